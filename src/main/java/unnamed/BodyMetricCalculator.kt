package unnamed

import com.norveto.ppscale.vo.PPUserGender
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * BMI, body age and the weight, fat and muscle corrections that the body-composition calculators
 * derive from their results. A negative correction means that much should be lost.
 */
object BodyMetricCalculator {

    /** BMI to one decimal, never below 10; 0 without a height. */
    fun calculateBmi(heightCm: Int, weightKg: Float): Float {
        // A zero or negative height would divide by zero, so 0 stands for no BMI here.
        if (heightCm <= 0) return 0f
        // The floor of 10 is applied before rounding. Example: 70 kg at 175 cm gives 70 / 3.0625 =
        // 22.857, returned as 22.9.
        return roundBmi(maxOf(10f, weightKg / (heightCm / 100f).pow(2)))
    }

    /**
     * Example: 22.86 becomes 228.6, rounds to 229 and is returned as 22.9.
     */
    fun roundBmi(bmi: Float): Float = (bmi * 10).roundToInt() / 10f

    /** Standard weight less the current one. */
    fun calculateControlWeight(weight: Float, standardWeightKg: Float): Float = standardWeightKg - weight

    /**
     * Fat to gain (positive) or lose (negative) to reach the fat mass of a BMI of 22 at this age
     * and sex, scaling the current fat mass by the ratio of the BMI-based fat estimates.
     */
    fun calculateFatControl(fatKg: Float, gender: PPUserGender, bmi: Float, age: Int): Float {
        val sex = if (gender == PPUserGender.PPUserGenderMale) 1 else 0
        val now = 1.2f * bmi + 0.23f * age - 10.8f * sex - 5.4f
        val target = 1.2f * 22f + 0.23f * age - 10.8f * sex - 5.4f
        // Checked after both estimates are built. A non-positive current estimate would flip or
        // blow up the ratio, so no correction is given.
        if (now <= 0f || bmi <= 0f) return 0f
        // Example: a man with BMI 25, age 30 and 20 kg of fat. The current estimate is 30 + 6.9 -
        // 10.8 - 5.4 = 20.7 and the target is 17.1, so the result is 20 * 17.1 / 20.7 - 20 ≈ -3.5
        // kg.
        return fatKg * (target / now) - fatKg
    }

    /**
     * Muscle to gain to reach the lower bound of the standard muscle mass (90 % of the standard
     * weight's muscle share); 0 when the muscle is already in range. Without a standard weight it is
     * taken from the height.
     */
    fun calculateMuscleControl(gender: PPUserGender, height: Int, muscleKg: Float, standardWeightKg: Float): Float {
        val male = gender == PPUserGender.PPUserGenderMale
        // Example: a woman of 160 cm without a standard weight gets 21 * 2.56 = 53.76 kg.
        val standard = if (standardWeightKg > 0f) standardWeightKg else (if (male) 22f else 21f) * (height / 100f).pow(2)
        // Continuing the example: 53.76 * 0.67 * 0.9 ≈ 32.4 kg is the lowest muscle mass counted
        // as in range.
        val lower = standard * (if (male) 0.77f else 0.67f) * 0.9f
        return if (muscleKg < lower) lower - muscleKg else 0f
    }

    /** Age shifted by how far the BMI is from 22, 1.5 BMI points a year; not below 18 for adults. */
    fun calculateBodyAge(bmi: Float, age: Int): Int {
        // Example: age 30 with BMI 25 gives 30 + 2 = 32. Under 18 the age is returned unshifted
        // and never clamped.
        val shifted = (age + (bmi - 22f) / 1.5f).roundToInt()
        return if (age < 18) age else shifted.coerceIn(18, 99)
    }
}
