/*
 * Runs the BhBody270 eight-electrode calculation for one reading and copies its output back. Both
 * public entry points end in the private calculate and differ only in the version prefix and in
 * whether the 100 kHz inputs are the measured ones or copies of the 20 kHz ones. The fat model's
 * weight, height, age and sex must already be set, as PPBodyFatModel's init does before
 * dispatching. On success the decoded impedances go into the base model, and the composition
 * values and grade lists go into the fat model. On an error only BMI and two lists are set.
 */
package unnamed

import com.norveto.ppscale.vo.BodyFatCalcuteHelper
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPUserGender
import com.zenretor.bhBodyComposition.BhBody270
import com.zenretor.bhBodyComposition.BhErrorType
import com.zenretor.bhBodyComposition.BhSex

/**
 * Eight-electrode body composition with the BhBody270 library, from the ten segment impedances of
 * the base model (right arm, left arm, trunk, right leg, left leg at 20 and 100 kHz).
 */
object AlternateBodyFatCalculator {

    /**
     * Single-frequency eight-electrode scales: only the 20 kHz segments were measured, so they stand
     * for the 100 kHz ones too.
     */
    fun calculateAlternate(bodyBaseModel: PPBodyBaseModel, bodyFatModel: PPBodyFatModel) {
        // Single-frequency readings are tagged "HT_8_20K_" in ppSDKVersion.
        calculate(bodyBaseModel, bodyFatModel, "HT_8_20K_", false)
    }

    /**
     * Two-frequency eight-electrode scales; [variant] is the scale model's code, which the SDK
     * version carries ("HT_8_<variant>_...").
     */
    fun applyAlternateLists(bodyFatModel: PPBodyFatModel, variant: Int) {
        // Without a base model it returns before anything is written, so errorType stays as it
        // was. A variant of 3 gives the prefix "HT_8_3_".
        val base = bodyFatModel.ppBodyBaseModel ?: return
        calculate(base, bodyFatModel, "HT_8_${variant}_", true)
    }

    private fun calculate(base: PPBodyBaseModel, model: PPBodyFatModel, prefix: String, twoFrequencies: Boolean) {
        // A new library object is made per call, so nothing carries over from an earlier reading.
        val bh = BhBody270()
        // Set before the run, so the version is recorded on the error path too.
        model.ppSDKVersion = prefix + bh.sdkVersion
        bh.bhAge = model.ppAge
        bh.bhHeightCm = model.ppHeightCm.toFloat()
        bh.bhWeightKg = model.ppWeightKg
        // The library takes sex as the BhSex ordinal: male 1, female 0.
        bh.bhSex = (if (model.ppSex == PPUserGender.PPUserGenderMale) BhSex.MALE else BhSex.FEMALE).ordinal
        bh.bhZ20KhzRightArmEnCode = base.z20KhzRightArmEnCode
        bh.bhZ20KhzLeftArmEnCode = base.z20KhzLeftArmEnCode
        bh.bhZ20KhzTrunkEnCode = base.z20KhzTrunkEnCode
        bh.bhZ20KhzRightLegEnCode = base.z20KhzRightLegEnCode
        bh.bhZ20KhzLeftLegEnCode = base.z20KhzLeftLegEnCode
        // With twoFrequencies false, each 100 kHz input repeats the same segment's 20 kHz code;
        // for example, the right arm's 20 kHz value fills both right arm inputs.
        bh.bhZ100KhzRightArmEnCode = if (twoFrequencies) base.z100KhzRightArmEnCode else base.z20KhzRightArmEnCode
        bh.bhZ100KhzLeftArmEnCode = if (twoFrequencies) base.z100KhzLeftArmEnCode else base.z20KhzLeftArmEnCode
        bh.bhZ100KhzTrunkEnCode = if (twoFrequencies) base.z100KhzTrunkEnCode else base.z20KhzTrunkEnCode
        bh.bhZ100KhzRightLegEnCode = if (twoFrequencies) base.z100KhzRightLegEnCode else base.z20KhzRightLegEnCode
        bh.bhZ100KhzLeftLegEnCode = if (twoFrequencies) base.z100KhzLeftLegEnCode else base.z20KhzLeftLegEnCode

        // The integer read from bodyComposition is taken as a BhErrorType ordinal, and the helper
        // translates it into the app's error type.
        model.errorType = BodyFatCalcuteHelper.calculateHTErrorType(BhErrorType.values()[bh.bodyComposition])
        // Runs before the error check, so it is applied on both paths.
        BodyCompositionRanges.update(model)
        // On any error it returns before the decoded impedances or library results are copied. BMI
        // is then computed from height and weight alone, with fixed BMI levels and an open weight
        // band.
        if (model.errorType != BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            model.ppBMI = BodyMetricCalculator.calculateBmi(model.ppHeightCm, model.ppWeightKg)
            model.ppBMIList = BodyCompositionRanges.bmiLevels()
            model.ppWeightKgList = BodyCompositionRanges.unboundedIdealWeightBand()
            return
        }
        // Decoded ohms go back into the shared base model, so its DeCode fields are written only
        // when the library reports no error.
        base.z20KhzRightArmDeCode = bh.bhZ20KhzRightArmDeCode
        base.z20KhzLeftArmDeCode = bh.bhZ20KhzLeftArmDeCode
        base.z20KhzTrunkDeCode = bh.bhZ20KhzTrunkDeCode
        base.z20KhzRightLegDeCode = bh.bhZ20KhzRightLegDeCode
        base.z20KhzLeftLegDeCode = bh.bhZ20KhzLeftLegDeCode
        base.z100KhzRightArmDeCode = bh.bhZ100KhzRightArmDeCode
        base.z100KhzLeftArmDeCode = bh.bhZ100KhzLeftArmDeCode
        base.z100KhzTrunkDeCode = bh.bhZ100KhzTrunkDeCode
        base.z100KhzRightLegDeCode = bh.bhZ100KhzRightLegDeCode
        base.z100KhzLeftLegDeCode = bh.bhZ100KhzLeftLegDeCode

        // BMI is floored at 10: a library value of 8.4 becomes 10.
        model.ppBMI = if (bh.bhBMI >= 10f) bh.bhBMI else 10f
        // The library's fat rate passes through the helper together with sex and calculation type.
        // A base model without a device is treated as Alternate8.
        model.ppFat = BodyFatCalcuteHelper.filterBodyfatPercentage(bh.bhBodyFatRate, model.ppSex,
            base.deviceModel?.deviceCalcuteType ?: PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8)
        // Fat mass comes from the rate: 25 percent of 80 kg gives 20 kg, and the remaining 60 kg
        // is stored as the lose-fat weight.
        model.ppBodyfatKg = model.ppFat * 0.01f * model.ppWeightKg
        model.ppLoseFatWeightKg = model.ppWeightKg - model.ppBodyfatKg
        model.ppMuscleKg = bh.bhMuscleKg
        model.ppMusclePercentage = bh.bhMuscleRate
        model.ppWaterKg = bh.bhWaterKg
        // Water, protein and skeletal percentages are the library's kilograms over body weight: 40
        // kg of water at 80 kg gives 50.
        model.ppWaterPercentage = bh.bhWaterKg / model.ppWeightKg * 100f
        model.ppWaterICWKg = bh.bhWaterICWKg
        model.ppWaterECWKg = bh.bhWaterECWKg
        model.ppProteinKg = bh.bhProteinKg
        model.ppProteinPercentage = bh.bhProteinKg / model.ppWeightKg * 100f
        model.ppBoneKg = bh.bhBoneKg
        model.ppMineralKg = bh.bhMineralKg
        model.ppCellMassKg = bh.bhCellMassKg
        model.ppBodySkeletalKg = bh.bhSkeletalMuscleKg
        model.ppBodySkeletal = bh.bhSkeletalMuscleKg / model.ppWeightKg * 100f
        model.ppBodyFatSubCutKg = bh.bhBodyFatSubCutKg
        model.ppBodyFatSubCutPercentage = bh.bhBodyFatSubCutRate
        model.ppVisceralFat = bh.bhVFAL
        model.ppBMR = bh.bhBMR
        model.ppIdealWeightKg = bh.bhIdealWeightKg
        // The standard weight reuses the library's ideal weight.
        model.ppBodyStandardWeightKg = bh.bhIdealWeightKg
        model.ppControlWeightKg = bh.bhWeightKgCon
        model.ppFatControlKg = bh.bhBodyFatKgCon
        model.ppBodyMuscleControl = bh.bhMuscleKgCon
        model.ppObesity = bh.bhObesity
        model.ppWHR = bh.bhWHR.toDouble()
        model.ppDCI = bh.bhDCI
        model.ppBodyScore = bh.bhBodyScore
        model.ppBodyAge = bh.bhBodyAge
        // SMI is the four limbs' muscle over height in metres squared: 24 kg of limb muscle at 170
        // cm gives 24 / 2.89, about 8.3.
        model.ppSmi = ((bh.bhMuscleKgLeftArm + bh.bhMuscleKgRightArm + bh.bhMuscleKgLeftLeg + bh.bhMuscleKgRightLeg) /
            (model.ppHeightCm / 100f).let { it * it }).toDouble()
        model.ppBodyFatKgLeftArm = bh.bhBodyFatKgLeftArm
        model.ppBodyFatKgRightArm = bh.bhBodyFatKgRightArm
        model.ppBodyFatKgLeftLeg = bh.bhBodyFatKgLeftLeg
        model.ppBodyFatKgRightLeg = bh.bhBodyFatKgRightLeg
        model.ppBodyFatKgTrunk = bh.bhBodyFatKgTrunk
        model.ppBodyFatRateLeftArm = bh.bhBodyFatRateLeftArm
        model.ppBodyFatRateRightArm = bh.bhBodyFatRateRightArm
        model.ppBodyFatRateLeftLeg = bh.bhBodyFatRateLeftLeg
        model.ppBodyFatRateRightLeg = bh.bhBodyFatRateRightLeg
        model.ppBodyFatRateTrunk = bh.bhBodyFatRateTrunk
        model.ppMuscleKgLeftArm = bh.bhMuscleKgLeftArm
        model.ppMuscleKgRightArm = bh.bhMuscleKgRightArm
        model.ppMuscleKgLeftLeg = bh.bhMuscleKgLeftLeg
        model.ppMuscleKgRightLeg = bh.bhMuscleKgRightLeg
        model.ppMuscleKgTrunk = bh.bhMuscleKgTrunk
        // Segment muscle rates are shares of total muscle, not of weight: 3 kg in the left arm out
        // of 50 kg of muscle gives 6.
        model.ppMuscleRateLeftArm = bh.bhMuscleKgLeftArm / model.ppMuscleKg * 100f
        model.ppMuscleRateRightArm = bh.bhMuscleKgRightArm / model.ppMuscleKg * 100f
        model.ppMuscleRateLeftLeg = bh.bhMuscleKgLeftLeg / model.ppMuscleKg * 100f
        model.ppMuscleRateRightLeg = bh.bhMuscleKgRightLeg / model.ppMuscleKg * 100f
        model.ppMuscleRateTrunk = bh.bhMuscleKgTrunk / model.ppMuscleKg * 100f
        // These read the fat rate, BMI and body score, so they must come after those assignments.
        model.ppBodyType = BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(model)
        model.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(model.ppBMI)
        model.ppBodyHealth = BodyFatCalcuteHelper.healthScore(model.ppBodyScore)

        // grade boundaries: the library's standard band of each value, widened by the fixed ends
        val r = BodyCompositionRanges
        // Each library band goes in as a two-element list of its minimum and maximum, and the
        // helpers differ in how they extend it.
        model.ppWeightKgList = r.unboundedRange(listOf(bh.bhWeightKgListMin, bh.bhWeightKgListMax))
        model.ppBMIList = r.bmiLevels()
        model.ppFatList = r.bodyFatLevelsBounded(listOf(bh.bhBodyFatRateListMin, bh.bhBodyFatRateListMax), false)
        model.ppBodyfatKgList = r.unboundedRange(listOf(bh.bhBodyFatKgListMin, bh.bhBodyFatKgListMax))
        model.ppLoseFatWeightKgList = r.unboundedRange(listOf(bh.bhBodyFatFreeMassKgListMin, bh.bhBodyFatFreeMassKgListMax))
        // One library band feeds both the kilogram and the percentage list, and only the boolean
        // differs; the same holds for the skeletal and subcutaneous pairs below.
        model.ppMuscleKgList = r.heightBounded(listOf(bh.bhMuscleKgListMin, bh.bhMuscleKgListMax), true)
        model.ppMusclePercentageList = r.heightBounded(listOf(bh.bhMuscleKgListMin, bh.bhMuscleKgListMax), false)
        model.ppWaterKgList = r.unboundedRange(listOf(bh.bhWaterKgListMin, bh.bhWaterKgListMax))
        // Built from the water kilogram list assigned just above, so that assignment must come
        // first; the same holds for protein.
        model.ppWaterPercentageList = r.toPercentOfWeight(model.ppWaterKgList!!)
        model.ppWaterICWKgList = r.unboundedRange(listOf(bh.bhWaterICWKgListMin, bh.bhWaterICWKgListMax))
        model.ppWaterECWKgList = r.unboundedRange(listOf(bh.bhWaterECWKgListMin, bh.bhWaterECWKgListMax))
        model.ppProteinKgList = r.unboundedRange(listOf(bh.bhProteinKgListMin, bh.bhProteinKgListMax))
        model.ppProteinPercentageList = r.toPercentOfWeight(model.ppProteinKgList!!)
        model.ppBoneKgList = r.toleranceBounded(listOf(bh.bhBoneKgListMin, bh.bhBoneKgListMax))
        model.ppMineralKgList = r.unboundedRange(listOf(bh.bhMineralKgListMin, bh.bhMineralKgListMax))
        model.ppCellMassKgList = r.unboundedRange(listOf(bh.bhCellMassKgListMin, bh.bhCellMassKgListMax))
        model.ppBodySkeletalKgList = r.adultBmiRangeBounded(listOf(bh.bhSkeletalMuscleKgListMin, bh.bhSkeletalMuscleKgListMax), true)
        model.ppBodySkeletalList = r.adultBmiRangeBounded(listOf(bh.bhSkeletalMuscleKgListMin, bh.bhSkeletalMuscleKgListMax), false)
        model.ppBodyFatSubCutPercentageList = r.bodyFatRangeBounded(listOf(bh.bhBodyFatSubCutRateListMin, bh.bhBodyFatSubCutRateListMax), false)
        model.ppBodyFatSubCutKgList = r.bodyFatRangeBounded(listOf(bh.bhBodyFatSubCutRateListMin, bh.bhBodyFatSubCutRateListMax), true)
        model.ppObesityList = r.unboundedRange(listOf(bh.bhObesityListMin, bh.bhObesityListMax))
        model.ppWHRList = r.unboundedRange(listOf(bh.bhWHRListMin, bh.bhWHRListMax))
        // The visceral fat, heart rate, body age and score lists come from fixed steps in
        // BodyCompositionRanges rather than from library bounds.
        model.ppVisceralFatList = r.fatRateLevels()
        model.ppBMRList = r.energyBounded(listOf(bh.bhBMRListMin, bh.bhBMRListMax))
        model.ppHeartRateList = r.weightSteps()
        // Age and score steps are converted to Float to fit the List<Float> fields.
        model.ppBodyAgeList = r.ageSteps().map { it.toFloat() }
        model.ppBodyScoreList = r.percentSteps().map { it.toFloat() }
        // After a successful run, the health and fat grade lists are empty rather than null.
        model.ppBodyHealthList = listOf()
        model.ppFatGradeList = listOf()
    }
}
