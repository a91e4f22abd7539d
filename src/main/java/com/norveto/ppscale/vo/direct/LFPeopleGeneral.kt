package com.norveto.ppscale.vo.direct

import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Direct-current (four-electrode) body composition from weight, height, age, sex, people type
 * (1 = athlete) and the two-leg impedance in ohms. getBodyfatParameters checks the inputs and returns
 * 0, or the BodyFatErrorType code of the first input out of range (age 6-99, height 90-220 cm,
 * weight 10-200 kg, sex 0-1, impedance 200-1200 Ω); the results are filled only on 0.
 */
class LFPeopleGeneral(
    val weightKg: Float,
    val heightCm: Int,
    val age: Int,
    val sex: Int,
    val peopleType: Int,
    val impedance: Long
) {
    var htBodyfatPercentage = 0f
    var htWaterPercentage = 0f
    var htMuscleKg = 0f
    var htBoneKg = 0f
    var htProteinPercentage = 0f
    var htIdealWeightKg = 0f
    var htBMI = 0f
    var htBMR = 0
    var htVFAL = 0
    var htBodyAge = 0
    var ppLoseFatWeightKg = 0f
    var ppVFPercentage = 0f
    var ppBonePercentage = 0f

    fun getBodyfatParameters(): Int {
        // Checks run in this order with inclusive ranges, so when several inputs are bad only the
        // first one's code is returned.
        when {
            age !in 6..99 -> return 1
            heightCm !in 90..220 -> return 2
            weightKg < 10f || weightKg > 200f -> return 3
            sex !in 0..1 -> return 4
            peopleType !in 0..1 -> return 5
            impedance !in 200L..1200L -> return 6
        }
        val male = sex == 1
        val heightM = heightCm / 100.0
        // fat-free mass from the impedance index height²/R
        // typical reactance of 50 Ω for the term that a direct-current scale does not measure
        var ffm = -4.104 + 0.518 * heightCm * heightCm / impedance + 0.231 * weightKg + 0.130 * 50 + if (male) 4.229 else 0.0
        if (peopleType == 1) ffm *= 1.04
        // The clamp to 40-95% of weight keeps body fat between 5 and 60 percent.
        ffm = ffm.coerceIn(weightKg * 0.4, weightKg * 0.95)
        htBodyfatPercentage = round1((weightKg - ffm) / weightKg * 100)
        htWaterPercentage = round1(ffm * 0.73 / weightKg * 100)
        htBoneKg = round1(ffm * 0.042)
        htMuscleKg = round1(ffm - htBoneKg)
        htProteinPercentage = round1((htMuscleKg - ffm * 0.73) / weightKg * 100)
        htBMI = round1(weightKg / heightM.pow(2))
        htIdealWeightKg = round1((if (male) 22.0 else 21.0) * heightM.pow(2))
        // This is the Mifflin-St Jeor equation. The same woman at 30 gets 700 + 1062.5 - 150 - 161
        // = 1451.5, which rounds to 1452.
        htBMR = (10 * weightKg + 6.25 * heightCm - 5 * age + if (male) 5 else -161).roundToInt()
        // Visceral fat level is clamped to 1-30.
        htVFAL = ((htBMI - 18) * 1.2 + age * 0.05 + if (male) 1 else 0).roundToInt().coerceIn(1, 30)
        htBodyAge = (age + (htBMI - 22) / 1.5).roundToInt().coerceIn(18, 99)
        // This holds the fat-free mass.
        ppLoseFatWeightKg = round1(ffm)
        ppVFPercentage = round1(htBodyfatPercentage * 2f / 3f)
        ppBonePercentage = round1(htMuscleKg * 0.55 / weightKg * 100)
        return 0
    }

    /**
     * Rounds to one decimal place: 30.66 becomes 30.7.
     */
    private fun round1(v: Number): Float = (v.toDouble() * 10).roundToInt() / 10f
}
