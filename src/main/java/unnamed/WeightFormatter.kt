package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Formats a weight stored in kilograms as the text the screens show in a weight unit
 * (AppSettings.weightUnit codes: 0 kg, 1 lb, 2 st, 3 斤, 4 st:lb), without the unit label, which the
 * callers add themselves. The accuracy type is the device's (PPDeviceAccuracyType numbers:
 * 1 = 0.01 kg, 2 = 0.05 kg, 3 = 0.1 kg): 0.1 kg scales show one decimal, the others two, and
 * 0.05 kg scales step their kilograms by 0.05. The text uses '.' whatever the locale, since the
 * chart code parses it back with toFloat().
 */
object WeightFormatter {

    /** Formats with the device's accuracy in the user's weight unit. */
    fun formatWeightByAccuracy(weightKg: Double, accuracyType: Int): String =
        formatWeightWithUnit(weightKg, accuracyType, AppSettings.weightUnit)

    /**
     * Same result as formatWeightByAccuracy, under another name.
     */
    fun formatWeight(weightKg: Double, accuracyType: Int): String = formatWeightByAccuracy(weightKg, accuracyType)

    /** Formats with the default accuracy (0.05 kg) in the user's weight unit. */
    fun formatWeight(weightKg: Double): String = formatWeightByAccuracy(weightKg, 2)

    fun format(weightKg: Double): String = formatWeight(weightKg)

    /** Muscle mass is a weight in kilograms like the others. */
    fun formatMuscle(muscleKg: Double): String = formatWeight(muscleKg)

    /** The text a weight input starts with. */
    fun formatToWeight(weightKg: Double): String = formatWeight(weightKg)

    fun format(weightKg: Double, accuracyType: Int, unit: Int): String =
        formatWeightWithUnit(weightKg, accuracyType, unit)

    /** Formats with the device's accuracy in the given unit (a scale reports its own unit). */
    fun formatWeightWithUnit(weightKg: Double, accuracyType: Int, unit: Int): String {
        // BigDecimal(String) throws on "NaN" and "Infinity", so such weights show as 0.
        if (weightKg.isNaN() || weightKg.isInfinite()) return "0"
        // Only type 3 gets one decimal. Every other type, unknown ones too, gets two.
        val scale = if (accuracyType == 3) 1 else 2
        return when (unit) {
            // kg to lb: 70 kg gives 154.322, shown as 154.32.
            1 -> round(weightKg * 2.2046, scale)
            // A stone is 14 lb: 70 kg gives 154.322 / 14 = 11.023, shown as 11.02.
            2 -> round(weightKg * 2.2046 / 14, scale)
            // Code 3 counts half-kilograms: 70.04 kg shows as 140.08.
            3 -> round(weightKg * 2, scale)
            // The stone-and-pound text ignores the accuracy type.
            4 -> UnitConverter.formatStonePounds(weightKg)
            else -> {
                // For example, 70.37 doubles to 140.74, rounds to 140.7 and halves to 70.35. 70.38
                // gives 140.76, then 140.8, then 70.40.
                if (accuracyType == 2) {
                    // steps of 0.05 kg: twice the weight rounded to one decimal, halved again
                    BigDecimal(weightKg.toString()).multiply(BigDecimal(2)).setScale(1, RoundingMode.HALF_UP)
                        .divide(BigDecimal(2)).setScale(2, RoundingMode.HALF_UP).toPlainString()
                } else {
                    round(weightKg, scale)
                }
            }
        }
    }

    /**
     * value.toString() keeps the double's shortest decimal, so 2.675 rounds to 2.68 where
     * BigDecimal(2.675) would give 2.67. toPlainString never uses exponent notation.
     */
    private fun round(value: Double, scale: Int): String =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()
}
