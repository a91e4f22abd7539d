/*
 * Supplies breakpoint tables for body measurements and turns a value into a 0–100 score against
 * such a table. Each range method returns a new DoubleArray that starts at 0.0 and has 3 to 7
 * entries; calculateScore takes tables of that shape as a Float list. Some tables are fixed, and
 * the others are chosen by gender, age, height or weight. Every gender test compares with 1, and
 * any other value selects the second table. weightRangeBounds calling idealWeight is the only call
 * between these methods.
 */
package unnamed

object HealthStandards {
    /**
     * 理想体重
     * @param gender 性别
     * @param age 年龄
     * @param weight 体重
     */
    fun idealWeight(gender: Int, age: Int, weight: Double): Float {
        // Multiplies weight by a factor chosen by age band (29 or below, 30 to 49, 50 and over)
        // and by gender, then rounds with FloatRounder. For example, gender 1, age 35 and weight
        // 3.0 give round(3.0 × 22.3f), about 66.9.
        val res: Float
        if (age <= 29) {
            res = if (gender == 1) FloatRounder.round(weight * 24) else FloatRounder.round(weight * 23.6f) //男24 女23.6
        } else if (age in 30..49) {
            res = if (gender == 1) FloatRounder.round(weight * 22.3f) else FloatRounder.round(weight * 21.7f) //男22.3 女21.7
        } else {
            res = if (gender == 1) FloatRounder.round(weight * 21.5f) else FloatRounder.round(weight * 20.7f) //男21.5 女20.7
        }
        return res
    }

    /**
     * Five points give four intervals for calculateScore. doubleArrayOf builds a new array on each
     * call, so a caller may change the returned array without affecting later calls.
     */
    fun bmiBreakpoints(): DoubleArray {
        return doubleArrayOf(0.0, 18.5, 24.0, 30.0, 60.0)
    }

    /**
     * The bounds are 0, the ideal weight and twice that weight. An ideal of 60 gives [0.0, 60.0,
     * 120.0], which is two intervals.
     */
    fun weightRangeBounds(sex: Int, age: Int, weight: Double): DoubleArray {
        val ideal =
            idealWeight(sex, age, weight)
        return doubleArrayOf(0.0, ideal.toDouble(), (ideal * 2).toDouble())
    }

    /**
     * Six evenly spaced points, 0.8 apart, giving five intervals.
     */
    fun bodyFatBreakpoints(): DoubleArray {
        return doubleArrayOf(0.0, 0.8, 1.6, 2.4, 3.2, 4.0)
    }

    // 根据当前值落在第几个区间及区间内的位置，换算成 0~100 的进度
    fun calculateScore(level: Int, currentValue: Float, rangValue: List<Float>): Int {
        // Returns 0 before looking at any interval when the list is empty, when the value is below
        // the first breakpoint, or when it is exactly 0.
        if (rangValue.isEmpty() || currentValue - rangValue[0] < 0 || currentValue == 0f)
            return 0
        // With n = size − 1 intervals, each branch computes (fraction through interval level +
        // level) × 100 / n, so interval k maps onto scores k·100/n to (k+1)·100/n. Only n from 2
        // to 6, that is lists of 3 to 7 entries, has a branch.
        if (rangValue.size - 1 == 2) {
            // Level 0 divides by rangValue[1] alone. This equals the general form only when the
            // first breakpoint is 0, as it is in every table this object returns.
            if (level == 0) return IntRounder.roundToInt(
                FloatDivider.divide(currentValue, rangValue[1]) * 100 / 2
            )
            // Example with [0, 60, 120] and level 1: a value of 90 gives (30 / 60 + 1) × 100 / 2 =
            // 75.
            if (level == 1) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[1], rangValue[2] - rangValue[1]) + 1) * 100 / 2
            )
        } else if (rangValue.size - 1 == 3) {
            // level is used as given and is not checked against the value. A value outside
            // interval level gives a fraction below 0 or above 1, so its score lands outside that
            // interval's share.
            if (level == 0) return IntRounder.roundToInt(
                FloatDivider.divide(currentValue, rangValue[1]) * 100 / 3
            )
            if (level == 1) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[1], rangValue[2] - rangValue[1]) + 1) * 100 / 3
            )
            if (level == 2) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[2], rangValue[3] - rangValue[2]) + 2) * 100 / 3
            )
        } else if (rangValue.size - 1 == 4) {
            if (level == 0) return IntRounder.roundToInt(
                FloatDivider.divide(currentValue, rangValue[1]) * 100 / 4
            )
            // Example with the BMI points [0, 18.5, 24, 30, 60] and level 1: a value of 21.25
            // gives ((21.25 − 18.5) / 5.5 + 1) × 100 / 4 = 37.5 before IntRounder rounds it.
            if (level == 1) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[1], rangValue[2] - rangValue[1]) + 1) * 100 / 4
            )
            if (level == 2) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[2], rangValue[3] - rangValue[2]) + 2) * 100 / 4
            )
            if (level == 3) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[3], rangValue[4] - rangValue[3]) + 3) * 100 / 4
            )
        } else if (rangValue.size - 1 == 5) {
            if (level == 0) return IntRounder.roundToInt(
                FloatDivider.divide(currentValue, rangValue[1]) * 100 / 5
            )
            if (level == 1) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[1], rangValue[2] - rangValue[1]) + 1) * 100 / 5
            )
            if (level == 2) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[2], rangValue[3] - rangValue[2]) + 2) * 100 / 5
            )
            if (level == 3) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[3], rangValue[4] - rangValue[3]) + 3) * 100 / 5
            )
            if (level == 4) return IntRounder.roundToInt(
                (FloatDivider.divide(currentValue - rangValue[4], rangValue[5] - rangValue[4]) + 4) * 100 / 5
            )
        } else if (rangValue.size - 1 == 6) {
            if (level == 0)
                return IntRounder.roundToInt(
                    FloatDivider.divide(currentValue, rangValue[1]) * 100 / 6
                )
            if (level == 1)
                return IntRounder.roundToInt(
                    (FloatDivider.divide(currentValue - rangValue[1], rangValue[2] - rangValue[1]) + 1) * 100 / 6
                )
            if (level == 2)
                return IntRounder.roundToInt(
                    (FloatDivider.divide(currentValue - rangValue[2], rangValue[3] - rangValue[2]) + 2) * 100 / 6
                )
            if (level == 3)
                return IntRounder.roundToInt(
                    (FloatDivider.divide(currentValue - rangValue[3], rangValue[4] - rangValue[3]) + 3) * 100 / 6
                )
            if (level == 4)
                return IntRounder.roundToInt(
                    (FloatDivider.divide(currentValue - rangValue[4], rangValue[5] - rangValue[4]) + 4) * 100 / 6
                )
            if (level == 5)
                return IntRounder.roundToInt(
                    (FloatDivider.divide(currentValue - rangValue[5], rangValue[6] - rangValue[5]) + 5) * 100 / 6
                )
        }
        // Reached when the list has fewer than 3 or more than 7 entries, or when level is negative
        // or not below n.
        return 0
    }

    fun waistBreakpoints(): DoubleArray {
        return doubleArrayOf(0.0, 70.0, 80.0, 90.0, 100.0)
    }

    /**
     * sex 1 selects the first table, and any other value selects the second.
     */
    fun hipBreakpoints(sex: Int): DoubleArray {
        return if (sex == 1) {
            doubleArrayOf(0.0, 40.0, 60.0, 80.0)
        } else {
            doubleArrayOf(0.0, 49.0, 69.0, 89.0)
        }
    }

    /**
     * The steps are uneven (40, 20, 40, 60 and 20 wide), so equal score shares cover spans of
     * different size.
     */
    fun weightDeltaBreakpoints(): DoubleArray {
        return doubleArrayOf(0.0, 40.0, 60.0, 100.0, 160.0, 180.0)
    }

    /**
     * Seven points give six intervals, the largest count calculateScore handles.
     */
    fun bmiCategories(): DoubleArray {
        return doubleArrayOf(0.0, 18.5, 24.9, 29.9, 35.0, 40.0, 90.0)
    }

    fun bodyWaterBreakpoints(): DoubleArray {
        return doubleArrayOf(0.0, 16.0, 20.0, 60.0)
    }

    fun fatMassBreakpoints(sex: Int): DoubleArray {
        return if (sex == 1) {
            doubleArrayOf(0.0, 8.6, 16.7, 20.7, 50.0)
        } else {
            doubleArrayOf(0.0, 18.5, 26.7, 30.8, 60.0)
        }
    }

    fun muscleBreakpoints(): DoubleArray {
        return doubleArrayOf(0.0, 9.0, 14.0, 16.0)
    }

    fun boneMassBreakpoints(gender: Int): DoubleArray {
        return if (gender == 1) {
            doubleArrayOf(0.0, 55.0, 65.0, 100.0)
        } else {
            doubleArrayOf(0.0, 45.0, 60.0, 100.0)
        }
    }

    /**
     * Built from age itself, so age 30 gives [0.0, 30.0, 40.0].
     */
    fun ageBreakpoints(age: Int): DoubleArray {
        return doubleArrayOf(0.0, age * 1.0, age * 1.0 + 10)
    }

    /**
     * For gender 1 the weight bands are under 60, 60 to 75 inclusive, and over 75. For other
     * genders they are under 45, 45 to 60 inclusive, and over 60.
     */
    fun waterIntakeRange(gender: Int, weight: Double): DoubleArray {
        var res: DoubleArray
        if (gender == 1) {
            if (weight < 60) {
                res = doubleArrayOf(0.0, 2.4, 2.6, 3.2)
            } else if (weight in 60.0..75.0) {
                res = doubleArrayOf(0.0, 2.8, 3.0, 3.2)
            } else if (weight > 75) {
                res = doubleArrayOf(0.0, 3.1, 3.3, 3.4)
            } else {
                // Reached only when weight is NaN, because every comparison with NaN is false.
                res = doubleArrayOf(0.0, 2.4, 2.6, 3.2)
            }
        } else {
            if (weight < 45.0) {
                res = doubleArrayOf(0.0, 1.7, 1.9, 2.5)
            } else if (weight in 45.0..60.0) {
                res = doubleArrayOf(0.0, 2.1, 2.3, 2.5)
            } else {
                if (weight > 60) {
                    res = doubleArrayOf(0.0, 2.4, 2.6, 3.0)
                } else {
                    // As above, this runs only for a NaN weight.
                    res = doubleArrayOf(0.0, 2.4, 2.6, 3.2)
                }
            }
        }
        return res
    }

    /**
     * The age bands are under 40, 40 to 59, and 60 or over, with one table per gender in each
     * band. Every table ends at 45.0.
     */
    fun metabolicRange(gender: Int, age: Int): DoubleArray {
        var res: DoubleArray
        if (gender == 1) {
            if (age < 40) {
                res = doubleArrayOf(0.0, 10.0, 21.0, 26.0, 45.0)
            } else if (age in 40..59) {
                res = doubleArrayOf(0.0, 11.0, 22.0, 27.0, 45.0)
            } else if (age >= 60) {
                res = doubleArrayOf(0.0, 13.0, 24.0, 29.0, 45.0)
            } else {
                res = doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0)
            }
        } else {
            if (age < 40) {
                res = doubleArrayOf(0.0, 20.0, 34.0, 39.0, 45.0)
            } else if (age in 40..59) {
                res = doubleArrayOf(0.0, 21.0, 35.0, 40.0, 45.0)
            } else {
                res = doubleArrayOf(0.0, 22.0, 36.0, 41.0, 45.0)
            }
        }
        return res
    }

    /**
     * The middle height band includes both ends: 160 to 170 for gender 1 and 150 to 160 for other
     * genders. The top point is 100.0 in every table.
     */
    fun heightWeightRange(gender: Int, height: Int): DoubleArray {
        var res: DoubleArray
        if (gender == 1) {
            if (height < 160) {
                res = doubleArrayOf(0.0, 38.5, 46.5, 100.0)
            } else if (height in 160..170) {
                res = doubleArrayOf(0.0, 44.0, 52.4, 100.0)
            } else {
                res = doubleArrayOf(0.0, 49.4, 59.4, 100.0)
            }
        } else {
            if (height < 150) {
                res = doubleArrayOf(0.0, 29.1, 34.7, 100.0)
            } else if (height in 150..160) {
                res = doubleArrayOf(0.0, 32.9, 37.5, 100.0)
            } else {
                res = doubleArrayOf(0.0, 36.5, 42.5, 100.0)
            }
        }
        return res
    }

    fun idealWeightRange(gender: Int, height: Int): DoubleArray {
        var weight: Double
        if (gender == 1) {
            // The base weight is (height − 80) × 0.7 for gender 1, and (height − 70) × 0.6
            // otherwise. It is computed in Float and then widened, so it carries Float rounding.
            weight = ((height - 80) * 0.7f).toDouble()
        } else {
            weight = ((height - 70) * 0.6f).toDouble()
        }
        // Returns 0, then 90%, 110% and 120% of the base. Height 180 with gender 1 gives a base of
        // about 70, so the result is about [0, 63, 77, 84].
        return doubleArrayOf(
            0.0,
            weight - weight * 0.1f,
            weight + weight * 0.1f,
            weight + weight * 0.2f
        )
    }
}
