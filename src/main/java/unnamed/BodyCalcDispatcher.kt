/*
 * Routes a measurement to one body-fat calculation chosen by the device model's deviceCalcuteType,
 * and each routine writes its results into the shared bodyFatModel. A null deviceModel leaves
 * calcType null, which falls through to the two-leg calculation in the else branch.
 */
package unnamed

import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType

object BodyCalcDispatcher {

    fun calculate(
        bodyBaseModel: PPBodyBaseModel,
        bodyFatModel: PPBodyFatModel
    ) {
        val calcType = bodyBaseModel.deviceModel?.deviceCalcuteType

        when {
            // Branches are tried in order and compared by equality, so exactly one calculation
            // runs per call.
            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeDirect ->
                BodyFatCalculator.calculateGeneralResult(bodyFatModel)

            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_0 ->
                BodyFatTwoLegsCalculator.calculate(bodyBaseModel, bodyFatModel)

            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_1 ->
                BodyCompositionCalculator.calculateBodyComposition(bodyBaseModel, bodyFatModel)

            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0 ->
                AlternateBodyFatCalculator.applyAlternateLists(bodyFatModel, 4)

            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1 ->
                AlternateBodyFatCalculator.applyAlternateLists(bodyFatModel, 3)

            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_2 ->
                AlternateBodyFatCalculator.applyAlternateLists(bodyFatModel, 0)

            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3 ->
                AlternateBodyFatCalculator.applyAlternateLists(bodyFatModel, 5)

            calcType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8 -> {
                val z20KhzRightArmEnCode = bodyBaseModel.z20KhzRightArmEnCode
                val z100KhzRightArmEnCode = bodyBaseModel.z100KhzRightArmEnCode

                // Only a positive z20KhzRightArmEnCode combined with a non-positive
                // z100KhzRightArmEnCode takes this path. It overwrites bodyBaseModel.impedance
                // before calculateAlternate runs, so the caller's model is changed.
                if (z20KhzRightArmEnCode > 0 && z100KhzRightArmEnCode <= 0) {
                    bodyBaseModel.impedance = z20KhzRightArmEnCode
                    AlternateBodyFatCalculator.calculateAlternate(bodyBaseModel, bodyFatModel)
                } else {
                    // Every other combination, including both values positive, uses
                    // applyAlternateLists with 1.
                    AlternateBodyFatCalculator.applyAlternateLists(bodyFatModel, 1)
                }
            }

            else ->
                BodyFatCalculator.calculateTwoLegs(bodyBaseModel, bodyFatModel)
        }
    }
}
