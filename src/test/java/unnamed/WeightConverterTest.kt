package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceAccuracyType
import org.junit.Assert.assertEquals
import org.junit.Test

/** A food scale's grams shown in pounds and in pounds and ounces. */
class WeightConverterTest {
    @Test
    fun gramsInPoundsAndOunces() {
        val grams = WeightConverter(1000f)
        val lb = grams.poundUnitResult(PPDeviceAccuracyType.PPDeviceAccuracyTypePointG)
        assertEquals(PPUnitType.Unit_LB, lb.unit)
        // 1000 g is 2.2046 lb, kept to one decimal as 2.2.
        assertEquals(2.2f, lb.value, 0.0001f)
        val lbOz = grams.getPoundsOunces(PPDeviceAccuracyType.PPDeviceAccuracyTypePointG)
        assertEquals(2, lbOz.pounds)
        // The 0.2046 lb past 2 whole pounds is 3.27 oz, shown as 3.3.
        assertEquals(3.3f, lbOz.ounces, 0.001f)
    }
}
