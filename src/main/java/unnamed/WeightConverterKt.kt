/*
 * Builds WeightConverter values from milk, water, pound and ounce inputs, and provides rounding
 * and formatting helpers. The milk and water conversions choose their formula from
 * AppSettings.weightUnit.
 */
package unnamed

import android.content.Context
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 牛奶克数（ml 毫升）
 */
fun fromMilkMl(mlMilk: Float): WeightConverter {
    return if (AppSettings.weightUnit == 1) {
        WeightConverter(mlMilk * 10000 / 0.03283732f / 10000)
    } else {
        // This branch truncates the mapped value to a whole number with toInt before wrapping it.
        WeightConverter(((mlMilk * 10 * 65535 - 32768) / 22446).toInt().toFloat())
    }
}

/**
 * 水克数（ml 毫升）
 */
fun fromWaterMl(mlWater: Float): WeightConverter {
    return if (AppSettings.weightUnit == 1) {
        WeightConverter(mlWater * 10000 / 0.03381805f / 10000)
    } else {
        WeightConverter(((mlWater * 10 * 65535 - 32768) / 23117).toInt().toFloat())
    }
}

/**
 * 磅格式的重量
 */
fun fromPounds(lb: Float): WeightConverter {
    // For 1 lb: baseValue is 10, and 10 * 1000 * 10000 / 22046 / 10 gives about 453.6.
    val baseValue = (lb * 10)
    return WeightConverter(baseValue * 1000 * 10000 / 22046 / 10)
}

/**
 * 磅盎司格式的重量
 */
fun fromPoundsOunces(lb: Int, oz: Float): WeightConverter {
    // For 1 lb 4 oz the total is 20 ounces, and fromOunces turns that into about 567.
    val ounces = 16.0f * lb + oz
    return fromOunces(ounces)
}

/**
 * 牛奶克数（ml 毫升）
 */
fun fromMilkMlRaw(mlMilk: Float): WeightConverter {
    return if (AppSettings.weightUnit == 1) {
        WeightConverter(mlMilk / 0.971f)
    } else {
        WeightConverter(mlMilk * 10000 * 1.0288f / 10000)
    }
}

/**
 * 水克数（ml 毫升）
 */
fun fromWaterMlRaw(mlWater: Float): WeightConverter {
    return WeightConverter(mlWater)
}

/**
 * 盎司格式的重量
 */
fun fromOunces(oz: Float): WeightConverter {
    // Multiplying by 10000 here and dividing by it below cancel out, so the result is oz /
    // 0.03527396.
    val baseValue = (10000 * 1 * oz)
    return WeightConverter(baseValue / 0.03527396f / 10000)
}

// 定义安全的四舍五入函数
fun roundToDecimals(value: Double, places: Int): Double {
    // For 1.25 with 1 place: 12.5 rounds to 13, giving 1.3, because roundToInt breaks ties upward.
    // A NaN input throws.
    val factor = 10.0.pow(places.toDouble())
    return (value * factor).roundToInt() / factor
}

// Float 占位符专用版本
fun roundFloatToDecimals(value: Float, places: Int): Double {
    return roundToDecimals(value.toDouble(), places)
}

// 格式化辅助函数
fun formatWithDecimals(format: String, value: Float, decimalPlaces: Int): String {
    // 确保使用正确的 Locale 适配 Float （如用 Locale.US）
    return String.format(Locale.US, format, roundFloatToDecimals(value, decimalPlaces))
}

// 多算一位小数，加 4 后截断到 accuracy 位小数
fun roundToUnitPlaces(weightKG: Float, accuracy: Int): Float {
    // At accuracy 1, 1.25 scales to 125, and (125 + 4) / 10 = 12 gives 1.2. 1.27 gives 1.3, so the
    // extra digit must reach 6 to round up. Float-to-int conversion truncates toward zero.
    val tens = 10.0.pow((accuracy + 1).toDouble())
    val scaledAccuracy = 1
    return (((weightKG / scaledAccuracy * tens.toFloat()).toInt() + 4) / 10 * scaledAccuracy).toFloat() / 10.0.pow(accuracy.toDouble()).toFloat()
}

// 同上，但以 5 为步长
fun roundToHalfUnitPlaces(weightKG: Float, accuracy: Int): Float {
    // Dividing by 5 first and multiplying back afterward puts results on multiples of 0.5 at
    // accuracy 1. For example, 2.5 stays 2.5 and 2.7 gives 2.5.
    val tens = 10.0.pow((accuracy + 1).toDouble())
    val scaledAccuracy = 5
    return (((weightKG / scaledAccuracy * tens.toFloat()).toInt() + 4) / 10 * scaledAccuracy).toFloat() / 10.0.pow(accuracy.toDouble()).toFloat()
}


fun getEnergyUnitLabel(context: Context): String {
    // Returns "kcal" for every context.
    return "kcal"
}
