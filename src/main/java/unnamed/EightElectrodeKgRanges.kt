package unnamed

/*
 * Grade boundaries in kilograms of the eight-electrode report values that BodyFatConverter sets on
 * records read back from the database: the percentage boundaries of each value for the sex, applied
 * to the weight.
 */

private fun kg(weightKg: Float, percents: List<Float>) = percents.map { it * weightKg / 100f }

/**
 * Each value's boundaries are rising percentages of the weight. For example, a 70 kg man gives
 * 2.1, 2.8, 3.5 and 4.55 kg.
 */
fun boneKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, if (isMale) listOf(3f, 4f, 5f, 6.5f) else listOf(2.5f, 3.5f, 4.5f, 6f))

fun cellMassKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, if (isMale) listOf(30f, 38f, 45f, 55f) else listOf(25f, 33f, 40f, 50f))

fun mineralKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, if (isMale) listOf(3.5f, 4.5f, 5.5f, 7.5f) else listOf(3f, 4f, 5f, 7f))

fun proteinKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, if (isMale) listOf(12f, 16f, 20f, 30f) else listOf(10f, 14f, 18f, 28f))

/**
 * For subcutaneous fat, the woman's boundaries start higher than the man's but end lower: 45 %
 * against 50 %.
 */
fun bodyFatSubCutKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, if (isMale) listOf(5f, 10f, 20f, 50f) else listOf(10f, 20f, 30f, 45f))

/** Intracellular water: 62 % of the body water boundaries. */
fun waterIcwKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, (if (isMale) listOf(40f, 55f, 65f, 80f) else listOf(35f, 50f, 60f, 75f)).map { it * 0.62f })

/** Extracellular water: 38 % of the body water boundaries. */
fun waterEcwKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, (if (isMale) listOf(40f, 55f, 65f, 80f) else listOf(35f, 50f, 60f, 75f)).map { it * 0.38f })

fun bodySkeletalKgList(weightKg: Float, isMale: Boolean) = kg(weightKg, if (isMale) listOf(22f, 35f, 40f, 65f) else listOf(17f, 30f, 35f, 55f))
