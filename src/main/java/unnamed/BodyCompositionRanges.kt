/*
 * Supplies reference ranges and level thresholds for one user's body composition readings, derived
 * from the sex, age, height and weight held in a PPBodyFatModel. update must run first: it stores
 * the model in fatModel and fills weightKg and idealWeight, which the range builders then read.
 * Builders return raw threshold lists. The Bounded variants wrap those lists in fixed outer limits
 * through applyBounds, and some also convert between percentages and kilograms of the truncated
 * body weight. rangeIndex then locates a measured value among such thresholds.
 */
package unnamed

import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPUserGender
import kotlin.math.abs
import kotlin.math.pow

object BodyCompositionRanges {

    /**
     * Read by most builders; being lateinit, any read before update assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fatModel: PPBodyFatModel
    /**
     * Kilograms set by update from a BMI factor times height in metres squared; stays 0 until
     * then.
     */
    var idealWeight: Float = 0f
    /**
     * Copied from the model by update; base for the percent conversions below.
     */
    var weightKg: Float = 0f

    /**
     * Every sex value other than male, including any unknown one, takes the second pair.
     */
    fun bodyFatRangeBySex(): List<Float> {
        return if (fatModel.ppSex == PPUserGender.PPUserGenderMale) {
            listOf(8.6f, 16.7f)
        } else {
            listOf(18.5f, 26.7f)
        }
    }

    fun weightSteps(): List<Float> {
        return listOf(0f, 55f, 80f, 100f, 200f)
    }

    fun ageSteps(): List<Int> {
        // Age 30 gives [0, 30, 60].
        return listOf(0, fatModel.ppAge, fatModel.ppAge * 2)
    }

    fun adultBmiRange(): List<Float> {
        return listOf(20f, 35f)
    }

    fun percentSteps(): List<Int> {
        return listOf(60, 70, 80, 90, 100)
    }

    fun bmiLevelsAlt(): List<Float> = listOf(10f, 18.5f, 23f, 50f)

    fun bmiLevels(): List<Float> = listOf(10f, 18.5f, 25f, 30f, 50f)

    fun fatRateLevels(): List<Float> = listOf(1f, 10f, 15f, 50f)

    // Index of the interval in standardArray that contains number, clamped to the first and last interval
    fun rangeIndex(number: Float, standardArray: List<Float>): Int {
        var index = 0
        val count = standardArray.size

        // With bmiLevels [10, 18.5, 25, 30, 50]: 5 gives 0, 27 falls in 25 ≤ 27 < 30 and gives 2,
        // and 50 or 60 gives 3.
        if (number < standardArray.first()) {
            return 0
        }

        if (number >= standardArray.last()) {
            // n thresholds bound n − 1 intervals, so count − 2 is the index of the last interval.
            return count - 1 - 1
        }

        for (i in 1 until count) {
            if (number >= standardArray[i - 1] && number < standardArray[i]) {
                index = i - 1
                break
            }
        }
        return index
    }

    fun bmiBaseRange(): List<Float> = listOf(16f, 18f)

    /**
     * ±10% of idealWeight: 67.375 gives about [60.64, 74.11].
     */
    fun idealWeightBand(): List<Float> = listOf(idealWeight * 0.9f, idealWeight * 1.1f)

    fun sexBasedRange(): List<Float> {
        return if (fatModel.ppSex == PPUserGender.PPUserGenderMale) listOf(55f, 65f) else listOf(45f, 60f)
    }

    /**
     * Heights of 160–170 cm for males and 150–160 cm for females, both ends inclusive, take the
     * middle row. For example, a male of 165 cm gives 48.2 ± 4.2 = [44.0, 52.4].
     */
    fun rangeByHeight(): List<Float> {
        val sex = fatModel.ppSex
        val height = fatModel.ppHeightCm

        val criterion: Float
        val half: Float

        if (sex == PPUserGender.PPUserGenderMale) {
            if (height < 160) {
                criterion = 42.5f; half = 4.0f
            } else if (height > 170) {
                criterion = 54.5f; half = 5.0f
            } else {
                criterion = 48.2f; half = 4.2f
            }
        } else {
            if (height < 150) {
                criterion = 31.9f; half = 2.8f
            } else if (height > 160) {
                criterion = 39.5f; half = 3.0f
            } else {
                criterion = 35.2f; half = 2.3f
            }
        }
        return listOf(criterion - half, criterion + half)
    }

    /**
     * Four ascending thresholds, chosen by sex and by the first age cap the age does not exceed; a
     * female aged 30 gets [21, 28, 35, 40].
     */
    fun bodyFatLevels(): List<Float> {
        var standard = listOf<Float>()
        val sex = fatModel.ppSex
        val age = fatModel.ppAge

        if (sex == PPUserGender.PPUserGenderMale) {
            when {
                age <= 7 -> standard = listOf(7f, 16f, 25f, 30f)
                age <= 11 -> standard = listOf(7f, 16f, 26f, 30f)
                age <= 13 -> standard = listOf(7f, 16f, 25f, 30f)
                age <= 14 -> standard = listOf(7f, 15f, 25f, 29f)
                age <= 15 -> standard = listOf(8f, 15f, 24f, 29f)
                age <= 16 -> standard = listOf(8f, 16f, 24f, 28f)
                age <= 17 -> standard = listOf(9f, 16f, 23f, 28f)
                age <= 39 -> standard = listOf(11f, 17f, 22f, 27f)
                age <= 59 -> standard = listOf(12f, 18f, 23f, 28f)
                else -> standard = listOf(14f, 20f, 25f, 30f)
            }
        } else {
            when {
                age <= 6 -> standard = listOf(8f, 16f, 25f, 29f)
                age <= 7 -> standard = listOf(9f, 17f, 25f, 30f)
                age <= 8 -> standard = listOf(10f, 18f, 26f, 31f)
                age <= 9 -> standard = listOf(10f, 19f, 28f, 32f)
                age <= 10 -> standard = listOf(11f, 20f, 29f, 33f)
                age <= 11 -> standard = listOf(13f, 22f, 31f, 35f)
                age <= 12 -> standard = listOf(14f, 23f, 32f, 36f)
                age <= 13 -> standard = listOf(15f, 25f, 34f, 38f)
                age <= 14 -> standard = listOf(17f, 26f, 35f, 39f)
                age <= 15 -> standard = listOf(18f, 27f, 36f, 40f)
                // Compares the Int age with a Float literal; for whole ages it selects the same
                // rows as age <= 16.
                age <= 16f -> standard = listOf(19f, 28f, 37f, 41f)
                age <= 17 -> standard = listOf(20f, 28f, 37f, 41f)
                age <= 39 -> standard = listOf(21f, 28f, 35f, 40f)
                age <= 59 -> standard = listOf(22f, 29f, 36f, 41f)
                else -> standard = listOf(23f, 30f, 37f, 42f)
            }
        }
        return standard
    }

    /**
     * Returns a single value: weight times a factor chosen by sex and age band. A 30-year-old male
     * weighing 70 kg gives 22.3 × 70 = 1561.
     */
    fun scaledWeightByAge(): List<Float> {
        val sex = fatModel.ppSex
        val weight = weightKg
        val age = fatModel.ppAge

        val scale = if (sex == PPUserGender.PPUserGenderMale) {
            when {
                age < 29 -> 24f
                age < 49 -> 22.3f
                else -> 21.5f
            }
        } else {
            when {
                age < 29 -> 23.6f
                age < 49 -> 21.7f
                else -> 20.7f
            }
        }
        return listOf(weight * scale)
    }

    /**
     * The middle band includes both ends; a male of 60–75 kg gets center 2.9, so the range is
     * [2.8, 3.0].
     */
    fun toleranceRangeByWeight(): List<Float> {
        val sex = fatModel.ppSex
        val weight = weightKg

        val center: Float
        if (sex == PPUserGender.PPUserGenderMale) {
            center = when {
                weight < 60 -> 2.5f
                weight > 75 -> 3.2f
                else -> 2.9f
            }
        } else {
            center = when {
                weight < 45 -> 1.8f
                weight > 60 -> 2.5f
                else -> 2.2f
            }
        }
        return listOf(center - 0.1f, center + 0.1f)
    }

    /**
     * With isWeight true, the bounded list [2, 16, 18, 30] is read as percentages of weightKg and
     * returned in kilograms; otherwise it is returned as is.
     */
    fun bmiBaseRangeBounded(isWeight: Boolean): List<Float> {
        val range = applyBounds(bmiBaseRange(), listOf(2f, 30f))
        return if (isWeight) fromPercentOfWeight(range) else range
    }

    /**
     * Here the direction is reversed: true keeps the values, and false turns them into percent of
     * weightKg, so 35 at 70 kg becomes 50.
     */
    fun adultBmiRangeBounded(isWeight: Boolean): List<Float> {
        val range = applyBounds(adultBmiRange(), listOf(8f, 100f))
        return if (isWeight) range else toPercentOfWeight(range)
    }

    fun heightRangeBounded(isWeight: Boolean): List<Float> {
        val range = applyBounds(rangeByHeight(), listOf(10f, 120f))
        return if (isWeight) range else toPercentOfWeight(range)
    }

    fun bodyFatRangeBounded(isWeight: Boolean): List<Float> {
        val range = applyBounds(bodyFatRangeBySex(), listOf(0.1f, 60f))
        return if (isWeight) fromPercentOfWeight(range) else range
    }

    fun sexBasedRangeBounded(isWeight: Boolean): List<Float> {
        val range = applyBounds(sexBasedRange(), listOf(35f, 75f))
        return if (isWeight) fromPercentOfWeight(range) else range
    }

    fun bodyFatLevelsBounded(isWeight: Boolean): List<Float> {
        val range = applyBounds(bodyFatLevels(), listOf(5f, 75f))
        return if (isWeight) fromPercentOfWeight(range) else range
    }

    /**
     * The single scaled value gets wrapped, e.g. [500, 1561, 5000].
     */
    fun energyRange(): List<Float> {
        return applyBounds(scaledWeightByAge(), listOf(500f, 5000f))
    }

    fun toleranceRangeBounded(): List<Float> {
        return applyBounds(toleranceRangeByWeight(), listOf(0.5f, 8f))
    }

    // Wraps old with the given lower and upper boundary; without a two-value boundary the ends are extrapolated
    fun applyBounds(old: List<Float>, boundary: List<Float>): List<Float> {
        // Any boundary that is not exactly two values long, such as the empty lists passed below,
        // switches to extrapolated ends.
        if (boundary.size == 2) {
            // Works on a copy, so old is left unchanged; [16, 18] with [2, 30] becomes [2, 16, 18,
            // 30].
            val list = ArrayList(old)
            list.add(0, boundary[0])
            list.add(list.size, boundary[1])
            return list
        }
        return extendedEnds(old)
    }

    fun toPercentOfIdealWeight(source: List<Float>): List<Float> {
        // Divides by idealWeight truncated to one decimal, so 67.375 becomes 67.3.
        val base = (idealWeight * 10).toInt() / 10f
        return source.map { it / base * 100f }
    }

    fun fromPercentOfWeight(source: List<Float>): List<Float> {
        // Weight is truncated to one decimal first: 70.37 becomes 70.3, so 18.5 percent maps to
        // about 13.0055 kg.
        val base = (weightKg * 10).toInt() / 10f
        return source.map { it * base / 100f }
    }

    fun toPercentOfWeight(source: List<Float>): List<Float> {
        // Uses the same truncated base; a weightKg below 0.1 gives base 0, and Float division then
        // yields infinite or NaN entries.
        val base = (weightKg * 10).toInt() / 10f
        return source.map { it / base * 100f }
    }

    /**
     * Each list-taking overload applies the same bounds and conversion direction as its
     * parameterless counterpart, but to a list the caller supplies.
     */
    fun heightBounded(old: List<Float>, isWeight: Boolean): List<Float> {
        var range = applyBounds(old, listOf(10f, 120f))
        if (isWeight) return range
        return toPercentOfWeight(range)
    }

    fun energyBounded(old: List<Float>): List<Float> {
        return applyBounds(old, listOf(500f, 5000f))
    }

    fun bmiBaseRangeBounded(old: List<Float>, isWeight: Boolean): List<Float> {
        var range = applyBounds(old, listOf(2f, 30f))
        if (isWeight) return fromPercentOfWeight(range)
        return range
    }

    fun adultBmiRangeBounded(old: List<Float>, isWeight: Boolean): List<Float> {
        var range = applyBounds(old, listOf(8f, 100f))
        if (isWeight) return range
        return toPercentOfWeight(range)
    }

    fun bodyFatRangeBounded(old: List<Float>, isWeight: Boolean): List<Float> {
        var range = applyBounds(old, listOf(0.1f, 60f))
        if (isWeight) return fromPercentOfWeight(range)
        return range
    }

    fun sexBasedRangeBounded(old: List<Float>, isWeight: Boolean): List<Float> {
        var range = applyBounds(old, listOf(35f, 75f))
        if (isWeight) return fromPercentOfWeight(range)
        return range
    }

    fun bodyFatLevelsBounded(old: List<Float>, isWeight: Boolean): List<Float> {
        var range = applyBounds(old, listOf(5f, 75f))
        if (isWeight) return fromPercentOfWeight(range)
        return range
    }

    fun toleranceBounded(old: List<Float>): List<Float> {
        return applyBounds(old, listOf(0.5f, 8f))
    }

    fun unboundedRange(old: List<Float>): List<Float> {
        return applyBounds(old, emptyList())
    }

    fun unboundedIdealWeightBand(): List<Float> {
        return applyBounds(idealWeightBand(), emptyList())
    }

    fun unboundedListAny(old: List<Float>): List<Any> {
        // The extrapolated Float list is returned typed as List<Any>.
        return applyBounds(old, emptyList())
    }

    // Adds a start and end value half the span beyond the first and last value (start not below zero)
    fun extendedEnds(old: List<Float>?): List<Float> {
        val list = old?.toMutableList() ?: mutableListOf()
        if (old == null) return emptyList()
        if (old.isEmpty()) return emptyList()
        // A single value x becomes [0, x, 2x]; for example, [1561] gives [0, 1561, 3122].
        if (old.size == 1) {
            list.add(0, 0f)
            list.add((list.last() * 2))
            return list.toList()
        }
        val first = old.first()
        val last = old.last()
        // Half the distance between the first and last values; [18.5, 26.7] gives delta 4.1 and
        // the result [14.4, 18.5, 26.7, 30.8].
        val delta = abs(first - last) * 0.5f
        var start = first - delta
        if (start < 0f) start = 0f
        // Only the start is clamped; the end has no upper limit.
        var end = last + delta
        list.add(0, start)
        list.add(end)
        return list.toList()
    }

    /**
     * Only a pair of Ints is ordered; any pair involving another type compares as equal.
     */
    private fun compareIntegers(a: Any, b: Any): Int {
        return if (a is Int && b is Int) {
            a.compareTo(b)
        } else {
            0
        }
    }

    fun sortedValues(dictionary: Map<Any, Any>): List<Any> {
        // sortedWith is stable, so values that compare as equal keep the iteration order of
        // dictionary.values.
        return dictionary.values.sortedWith { a, b ->
            compareIntegers(a, b)
        }
    }

    // The given boundaries in ascending order
    fun sortedNonNull(vararg values: Float): List<Float> = values.sorted()

    /**
     * Calling it again replaces the model, weightKg and idealWeight together, so later builder
     * calls reflect the new user.
     */
    fun update(fatModel: PPBodyFatModel) {
        this.fatModel = fatModel
        weightKg = fatModel.ppWeightKg
        // A null version counts as not HT_8_, and the prefix match is case-sensitive.
        val parts = fatModel.ppSDKVersion?.startsWith("HT_8_", false) ?: false

        // HT_8_ firmware uses a sex-dependent BMI factor for the ideal weight
        idealWeight = if (parts) {
            val coef = if (fatModel.ppSex == PPUserGender.PPUserGenderMale) {
                22f
            } else {
                21f
            }
            // At 175 cm, a male gets 22 × 1.75² = 67.375 kg and a female 21 × 3.0625 = 64.3125 kg.
            coef * (fatModel.ppHeightCm.toDouble() / 100.0).pow(2.0).toFloat()
        } else {
            // All other versions use factor 22 for both sexes, so 175 cm gives 67.375 kg.
            22f * (fatModel.ppHeightCm.toDouble() / 100.0).pow(2.0).toFloat()
        }

    }

}
