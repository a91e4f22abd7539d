package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceAccuracyType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A food scale's grams shown in pounds, in pounds and ounces, and in fluid ounces of milk and water. */
@RunWith(RobolectricTestRunner::class) // the converters log through android.util.Log
class WeightConverterTest {
    @Test
    fun gramsInPoundsAndOunces() {
        val grams = WeightConverter(1000f)
        val lb = grams.poundUnitResult(PPDeviceAccuracyType.PPDeviceAccuracyTypePointG)
        assertEquals(PPUnitType.Unit_LB, lb.unit)
        assertEquals(2.2f, lb.value, 0.0001f)
        val lbOz = grams.getPoundsOunces(PPDeviceAccuracyType.PPDeviceAccuracyTypePointG)
        assertEquals(2, lbOz.pounds)
        assertEquals(3.3f, lbOz.ounces, 0.001f)
    }

    @Test
    fun fluidOuncesOfMilkAndWaterReadBackAsTheirGrams() {
        val point = PPDeviceAccuracyType.PPDeviceAccuracyTypePointG
        val milk = ScaleUnitConverter.convert(100f, PPUnitType.PPUnitFL_OZ_MILK, point)
        assertEquals(PPUnitType.PPUnitFL_OZ_MILK, milk.unit)
        // with the kg setting, back to the scale's whole grams and shown again: at most the last tenth is lost
        assertEquals(milk.value, WeightConverter(fromMilkMl(milk.value).value).getMilkValue(point), 0.11f)
        val water = WeightConverter(100f).getFlOzWaterValue(point)
        assertEquals(water, WeightConverter(fromWaterMl(water).value).getFlOzWaterValue(point), 0.11f)
    }
}
