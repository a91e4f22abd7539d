package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Utilities for converting between various units and for parsing strings to numbers.
 */
object UnitConverter {
    /**
     * Converts a weight in stones to kilos.
     *
     * @param st The weight in stones
     * @return Equivalent weight in kilos
     */
    fun stonesToKg(st: Double): Double {
        return poundsToKg(st * 14)
    }

    /**
     * Converts a length in feet to centimeters.
     *
     * @param ft The length in feet
     * @return Equivalent length in centimeters
     */
    fun feetToCm(ft: Double): Float {
        return (ft * 30.48).toFloat()
    }

    /**
     * Converts a height in centimeters to a string representation in feet & inches.
     *
     * @param cm The height in centimeters
     * @return Equivalent height in feet & inches
     */
    fun cmToFeetInches(cm: Float): String {
        val realInches = cm / 2.54f
        val remFeet = (realInches / 12).toInt()
        // Rounding can give 12 inches, so 182.8 cm shows as 5'12" rather than 6'0".
        val remInches = Math.round(realInches - remFeet * 12)
        return "$remFeet'$remInches\""
    }

    /**
     * Converts a weight in pounds to Kilos.
     *
     * @param lb The weight in pounds
     * @return Equivalent weight in Kilos
     */
    fun poundsToKg(lb: Double): Double {
        return lb / 2.2046
    }

    /**
     * Returns the supplied weight value halved.
     *
     * @param lbOrStOrKg The number to be halved
     * @return Input value halved.
     */
    fun halve(lbOrStOrKg: Double): Double {
        return lbOrStOrKg / 2
    }

    /**
     * Parses a String representing a weight in Stone:Pounds and converts to kilos (eight decimal places).
     * @param lbOrStOrKg The weight in Stone:Pounds as a delimited String ("10:4", "12:8" etc.)
     * @return Equivalent weight in Kilos or zero if the string does not contain both parts
     */
    fun parseStonePoundsToKg(lbOrStOrKg: String): Double {
        val splitValue = lbOrStOrKg.split(":")
        // Input without a colon splits into one part and yields zero; a non-numeric part throws
        // NumberFormatException.
        return if (splitValue.isEmpty() || splitValue.size < 2) 0.0 else
            BigDecimal(splitValue[0]).multiply(BigDecimal("14")).add(
                BigDecimal(splitValue[1])
            )
                .divide(BigDecimal("2.2046"), 8, RoundingMode.DOWN)
                .toDouble()
    }

    /**
     * Converts a height in feet & inches to cm as a float with one decimal place.
     *
     * @param feet The height (feet) to convert
     * @param inches The height (inches) to convert
     * @return Equivalent Cm representation
     */
    fun feetInchesToCm(feet: Int, inches: Int): Float {
        //2.54×12=30.48 cm
        val feetTo = BigDecimal("30.48")
        val inchesTo = BigDecimal("2.54")
        return feetTo.multiply(BigDecimal(feet)).add(inchesTo.multiply(BigDecimal(inches)))
            .setScale(1, RoundingMode.DOWN).toFloat()
    }


    /**
     * Given a weight value in Kg, use an instance of BigDecimal to establish an int representation.
     *
     * @param tempKg The weight in Kg to convert to int
     * @return the int value of the converted BigDecimal representation of the supplied value, or zero if it is NaN or infinite
     */
    fun roundToInt(tempKg: Float): Int {
        // BigDecimal cannot hold NaN or infinity, so these return zero instead of throwing.
        if (tempKg.isNaN() || tempKg.isInfinite()) return 0
        // Goes through toString so the decimal shown for the float is rounded, not its binary
        // expansion; 2.5 gives 3.
        return BigDecimal(tempKg.toString()).setScale(0, RoundingMode.HALF_UP).toInt()
    }

    /**
     * Given a weight value in Kg, returns a double with one decimal place.
     *
     * @param tempKg The weight in kG to convert
     * @return Value to one decimal place
     */
    fun roundToOneDecimal(tempKg: Double): Double {
        return BigDecimal(tempKg.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * Given a weight value in Kg, returns a float with two decimal places.
     *
     * @param tempKg The weight in kG to convert
     * @return Value to two decimal places
     */
    fun roundToTwoDecimals(tempKg: Double): Float {
        return BigDecimal(tempKg.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()
    }

    /**
     * Convert the supplied double value to a String with one decimal place.
     *
     * @return Value as a String to one decimal place.
     */
    fun formatOneDecimal(value: Double): String {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format(
            "%.1f",
            BigDecimal(value.toString())
                .setScale(1, RoundingMode.HALF_UP).toDouble()
        )
    }

    /**
     * Convert a weight value from kG to representation as String in stones and pounds
     * (pounds represented as a decimal).
     *
     * @param tempKg The double value to display as stones and lbs.
     * @return String with weight value in stones and Lbs
     */
    fun formatStonePounds(tempKg: Double): String{
        // Zero skips the conversion and returns "0.0" without the stones:pounds form.
        return if (0.0 == tempKg) {
            tempKg.toString()
        } else {
            // pounds multiplied by ten, so one decimal place survives the integer maths
            val pounds = (Math.round(tempKg * 10).toInt() / 10.0f) * 10.0f * 22046.0f / 10000.0f
            val lb = Math.floor(pounds.toDouble()).toInt()
            // 140 tenths of a pound make one stone of 14 pounds.
            val st = lb / 140
            val lb2 = lb % 140
            val pounds2 = lb2 / 10.0f
            "$st:${formatOneDecimal(pounds2.toDouble())}"
        }
    }

    /**
     * Parse a supplied string to a double value in Kilos.
     *
     */
    fun parseWeightToKg(lbOrStOrKg: String): Double {
        // Unit 4 accepts "st:lb" text; the other units need a plain number and throw on anything
        // else.
        return when (AppSettings.instance.weightUnit) {
            1 -> poundsToKg(lbOrStOrKg.toDouble())
            2 -> stonesToKg(lbOrStOrKg.toDouble())
            // Unit 3 values are halved to give kilos.
            3 -> halve(lbOrStOrKg.toDouble())
            4 -> parseStonePoundsToKg(lbOrStOrKg)
            else -> lbOrStOrKg.toDouble()
        }
    }

}
