/*
 * Converts the single value it holds into fluid-ounce milk and water, ounce, pound,
 * pound-plus-ounce and milliliter results, each wrapped with its unit type. The public result
 * methods choose a formula by PPDeviceAccuracyType. PointG uses an inline integer-scaled formula,
 * while other types fall back to the sign-taking helpers. Most paths compute on the magnitude and
 * multiply the sign back in. calcOzValue also reads AppSettings.weightUnit.
 */
package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceAccuracyType

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.floor

/**
 * 重量单位转换工具类
 * 负责把重量值换算为磅、盎司、毫升、液体盎司等单位
 */
class WeightConverter(val value: Float) {


    /**
     * 按牛奶系数换算为 FL OZ，并乘以符号
     */
    fun milkValue(sign: Int): Float {
        // Scales by 10 and the factor, adds 5000, divides by 10000 and truncates. For example,
        // value 1000 gives assum 32837, which is below 100000, so the result is 32.837.
        var assum = ((abs(value) * 10 * 32837 + 5000) / 10000).toInt()

        val el: Float = if (assum >= 100000) {
            assum = assum + 5
            (assum / 10.0f).toInt() / 100.0f
        } else {
            assum.toFloat() / 1000.0f
        }
        return el.times(sign)
    }

    /**
     * 按水的系数换算为 FL OZ，并乘以符号
     */
    fun flOzWaterValue(sign: Int): Float {
        var assum = ((abs(value) * 10 * 33818 + 5000) / 10000).toInt()
        val el: Float = if (assum >= 100000) {
            assum = assum + 5
            (assum / 10.0f).toInt() / 100.0f
        } else {
            assum.toFloat() / 1000.0f
        }
        return el.times(sign)
    }


    /**
     * 换算为 OZ，并乘以符号
     */
    fun ounceValue(sign: Int): Float {
        var assum = ((abs(value) * 10 * 35274 + 5000) / 10000).toInt()
        // From 100000 upward only two decimals are kept. Value 3000 gives assum 105822, adding 5
        // makes 105827, and truncating at the tenth yields 105.82.
        val el: Float = if (assum >= 100000) {
            assum = assum + 5
            (assum / 10.0f).toInt() / 100.0f
        } else {
            assum.toFloat() / 1000.0f
        }
        return el.times(sign)
    }

    fun getMilkValue(accuracyType: PPDeviceAccuracyType): Float {
        val w1 = value
        var k = 1
        // k carries the sign, and zero counts as positive.
        if (w1 < 0){
            k = -1
        }
        var weight1 = 0F
        // For PointG, value 100 gives floor((2244600 + 32768) / 65535) = 34, which becomes 3.4.
        if (accuracyType == PPDeviceAccuracyType.PPDeviceAccuracyTypePointG) weight1 =
            floor((abs(w1) * 22446 + 32768) / 65535f).toFloat()/10*k
        else let { weight1 = milkValue(k) }
        AppLogger.info("getDevice3FlozMilk result = $weight1")
        return weight1
    }

    fun getFlOzWaterValue(accuracyType: PPDeviceAccuracyType): Float {
        val w1 = value
        var k = 1
        if (w1 < 0){
            k = -1
        }
        return if (accuracyType == PPDeviceAccuracyType.PPDeviceAccuracyTypePointG) floor((abs(w1) * 23117 + 32768) / 65535f).toFloat()/10*k
        else flOzWaterValue(k)
    }

    fun calcMilkMlValue(accuracyType: PPDeviceAccuracyType): Float {
        val w1 = value
        var k = 1
        if (w1 < 0){
            k = -1
        }
        var weight = 0F
        // With Point01G, value 100 gives 972500 / 1000, truncated to 972 and then divided to 97.2.
        // The other types scale by 63634 / 65536 without rounding.
        weight = if (accuracyType == PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01G) {
            (((abs(w1) * 10 * 972 + 500) / 1000)).toInt().toFloat() / 10
        } else if (accuracyType == PPDeviceAccuracyType.PPDeviceAccuracyTypePointG) {
            abs(w1) * 63634 / 65536
        } else {
            abs(w1) * 63634 / 65536
        }
        return weight * k
    }

    fun calcOzValue(len: Int, accuracyType: PPDeviceAccuracyType): Float {
        val w1 = value
        var k = 1
        if (w1 < 0){
            k = -1
        }
        // The BigDecimal path covers PointG or any weightUnit other than 3. Value 100 gives w4
        // 35.274, which rounds half-up to 35 and becomes 3.5.
        return if (accuracyType == PPDeviceAccuracyType.PPDeviceAccuracyTypePointG || AppSettings.weightUnit != 3) {
            val w4 = abs(w1) * 35274 / 100000
            (BigDecimal(w4.toString()).setScale(0, BigDecimal.ROUND_HALF_UP)
                .toDouble() / 10 * k).toFloat()
        } else {
            ounceValue(k)
        }
    }

    /**
     * 将值转换为 FlOzMilk
     *
     * @return 转换后的重量结果
     */
    fun milkUnitResult(accuracyType: PPDeviceAccuracyType): ScaleUnit {
        return ScaleUnit(getMilkValue(accuracyType), PPUnitType.PPUnitFL_OZ_MILK)
    }

    /**
     * 将值转换为 FlOzWater
     *
     * @return 转换后的重量结果
     */
    fun flOzWaterUnitResult(accuracyType: PPDeviceAccuracyType): ScaleUnit {
        return ScaleUnit(getFlOzWaterValue(accuracyType), PPUnitType.PPUnitFL_OZ_WATER)
    }

    /**
     * 将值转换为 LB
     *
     * @return 转换后的重量结果
     */
    fun poundUnitResult(accuracyType: PPDeviceAccuracyType): ScaleUnit {
        var weight = 0F
        if (accuracyType == PPDeviceAccuracyType.PPDeviceAccuracyTypePointG) {
            // Keeps the sign of value. With PointG, 1000 gives 2.2046, which rounds half-up to 2.2
            // via its string. The other branch adds 50000 first and does not round, so 1000 gives
            // 2.2051.
            val lb = ((((value * 10.0f * 22046) / 10000) / 1000) / 10.0f)
            val s = lb.toString()
            weight = BigDecimal(s).setScale(2, RoundingMode.HALF_UP).toFloat()
        } else {
            weight = (((value * 10.0f * 22046 + 50000) / 10000) / 1000) / 10.0f
        }
        return ScaleUnit(weight, PPUnitType.Unit_LB)
    }

    fun getPoundsOunces(accuracyType: PPDeviceAccuracyType): PoundsOuncesScale {
        // toInt truncates toward zero and % keeps the dividend's sign, so 35.5 gives 2 lb 3.5 oz
        // and -35.5 gives -2 and -3.5.
        val totalOunces = ozUnitResult(1, accuracyType).value
        val lb = (totalOunces / 16).toInt()
        val res = totalOunces % 16
        return PoundsOuncesScale(lb, res)
    }


    /**
     * 将值转换为 MIL
     *
     * @return 转换后的重量结果
     */
    fun milkMlUnitResult(accuracyType: PPDeviceAccuracyType): ScaleUnit {
        return ScaleUnit(calcMilkMlValue(accuracyType), PPUnitType.PPUnitMLMilk)
    }


    /**
     * 将值转换为 ML
     *
     * @return 转换后的重量结果
     */
    fun waterUnitResult(): ScaleUnit {
        // Returns value unchanged.
        return ScaleUnit(value, PPUnitType.PPUnitMLWater)
    }

    /**
     * 将值转换为 OZ
     *
     * @return 转换后的重量结果
     */
    fun ozUnitResult(len: Int, accuracyType: PPDeviceAccuracyType): ScaleUnit {
        return ScaleUnit(calcOzValue(len, accuracyType), PPUnitType.PPUnitOZ)
    }
}
