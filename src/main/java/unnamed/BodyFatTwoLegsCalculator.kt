/*
 * Runs the two-leg body composition library on one weighing and writes its results into
 * PPBodyFatModel, changing both models passed in. calculate copies age, height, weight, sex,
 * athlete mode and encoded impedance into the library, then maps the library's result code to the
 * app's error type. On success it copies and derives the metrics and calls fillRangeLists to build
 * the grading lists. On error it sets only BMI, the BMI list and the weight list.
 * BodyCompositionRanges.update(bodyFatModel) runs before the range helpers in both paths.
 */
package unnamed

import com.zenretor.bh1BodyComposition.BhTwoLegs140
import com.zenretor.bhBodyComposition.BhErrorType
import com.zenretor.bhBodyComposition.BhPeopleType
import com.zenretor.bhBodyComposition.BhSex
import com.norveto.ppscale.vo.BodyFatCalcuteHelper
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPUserGender

/**
 * Computes body composition for two-leg scales with the BhTwoLegs140 library.
 */
object BodyFatTwoLegsCalculator {

    /**
     * bodyFatModel must already hold age, height, weight and sex, because they are read as library
     * inputs before any result is written.
     */
    fun calculate(bodyBaseModel: PPBodyBaseModel, bodyFatModel: PPBodyFatModel) {
        val s = BhTwoLegs140()
        bodyFatModel.ppSDKVersion = "HT_4_Leg2_" + s.sdkVersion
        s.bhAge = bodyFatModel.ppAge
        s.bhHeightCm = bodyFatModel.ppHeightCm.toFloat()
        s.bhWeightKg = bodyFatModel.ppWeightKg
        // Any gender other than male becomes FEMALE. Sex and people type are passed as enum
        // ordinals, so reordering the BhSex or BhPeopleType constants changes the numbers sent.
        s.bhSex = (if (bodyFatModel.ppSex == PPUserGender.PPUserGenderMale) BhSex.MALE else BhSex.FEMALE).ordinal
        // A null userModel or a false flag gives NORMAL.
        s.bhPeopleType = (if (bodyBaseModel.userModel?.isAthleteMode == true) BhPeopleType.ATHLETE else BhPeopleType.NORMAL).ordinal
        // The impedance goes in encoded, and the decoded value is read back from bhZTwoLegsDeCode
        // on success.
        s.bhZTwoLegsEnCode = bodyBaseModel.impedance

        // The Int from bodyComposition indexes BhErrorType by ordinal, so a value outside the enum
        // throws ArrayIndexOutOfBoundsException.
        val errorType = BhErrorType.values()[s.bodyComposition]
        println("impedance：" + bodyBaseModel.impedance)
        println("错误信息：" + errorType)
        println(s.sdkVersion)
        bodyFatModel.errorType = BodyFatCalcuteHelper.calculateHTErrorType(errorType)
        // Only PP_ERROR_TYPE_NONE takes the full path; every other error falls to the reduced else
        // branch.
        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            println("體重(Kg)=" + s.bhWeightKg)
            println("身高(cm)=" + s.bhHeightCm)
            println("年齡(歲)=" + s.bhAge)
            println("性別=" + BhSex.values()[s.bhSex])
            println("用戶類型=" + s.bhPeopleType)
            println("加密阻抗-雙腳=" + s.bhZTwoLegsEnCode)
            println("解密阻抗-雙腳(Ω)=" + s.bhZTwoLegsDeCode)
            bodyBaseModel.zTwoLegsDeCode = (s.bhZTwoLegsDeCode)

            bodyFatModel.ppProteinPercentage = (s.bhProteinRate)
            bodyFatModel.ppIdealWeightKg = (s.bhIdealWeightKg)
            // BMI never drops below 10
            bodyFatModel.ppBMI = if (s.bhBMI >= 10f) s.bhBMI else 10f
            bodyFatModel.ppBMR = s.bhBMR
            bodyFatModel.ppVisceralFat = s.bhVFAL
            bodyFatModel.ppBoneKg = s.bhBoneKg
            // The device calculation type falls back to Alternate when deviceModel is null.
            bodyFatModel.ppFat = (BodyFatCalcuteHelper.filterBodyfatPercentage(s.bhBodyFatRate, bodyFatModel.ppSex, bodyBaseModel.deviceModel?.deviceCalcuteType
                    ?: PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate))
            bodyFatModel.ppWaterPercentage = s.bhWaterRate
            bodyFatModel.ppMuscleKg = s.bhMuscleKg
            bodyFatModel.ppBodyScore = s.bhBodyScore
            bodyFatModel.ppMusclePercentage = s.bhMuscleRate
            bodyFatModel.ppBodySkeletalKg = s.bhSkeletalMuscleKg
            // Divides by the input weight, so 25 kg of skeletal muscle at 70 kg gives 35.7%; a
            // zero weight gives NaN or Infinity.
            bodyFatModel.ppBodySkeletal = bodyFatModel.ppBodySkeletalKg / bodyFatModel.ppWeightKg * 100.0f
            // Uses the filtered ppFat from above, so it must stay after that line: 20% of 70 kg
            // gives 14 kg.
            bodyFatModel.ppBodyfatKg = bodyFatModel.ppFat * 0.01f * bodyFatModel.ppWeightKg
            BodyCompositionRanges.update(bodyFatModel)
            // The same muscle thresholds also feed ppMusclePercentageList below, where only the
            // boolean flag differs.
            bodyFatModel.ppMuscleKgList = (BodyCompositionRanges.heightBounded(BodyCompositionRanges.sortedNonNull(s.bhMuscleKgListUnderOrStandard, s.bhMuscleKgListStandardOrExcellent), true))
            // Reads the model itself, so it must run after fat and muscle values are set.
            bodyFatModel.ppBodyType = (BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(bodyFatModel))
            bodyFatModel.ppBodyStandardWeightKg = s.bhIdealWeightKg
            bodyFatModel.ppIdealWeightKg = s.bhIdealWeightKg
            // Weight minus fat mass, for example 70 − 14 = 56 kg.
            bodyFatModel.ppLoseFatWeightKg = bodyFatModel.ppWeightKg - bodyFatModel.ppBodyfatKg
            bodyFatModel.ppControlWeightKg = BodyMetricCalculator.calculateControlWeight(bodyFatModel.ppWeightKg, s.bhIdealWeightKg)
            // Receives the BMI after the floor of 10 has been applied.
            bodyFatModel.ppFatControlKg = BodyMetricCalculator.calculateFatControl(bodyFatModel.ppBodyfatKg, bodyFatModel.ppSex, bodyFatModel.ppBMI, bodyFatModel.ppAge)
            bodyFatModel.ppBodyMuscleControl = BodyMetricCalculator.calculateMuscleControl(bodyFatModel.ppSex, bodyFatModel.ppHeightCm, bodyFatModel.ppMuscleKg, s.bhIdealWeightKg)
            // Subcutaneous fat is taken as two thirds of the body fat percentage, for example 24%
            // gives 16%.
            bodyFatModel.ppBodyFatSubCutPercentage = bodyFatModel.ppFat * 2f / 3f
            // The grade comes from BMI, not from the fat percentage.
            bodyFatModel.ppFatGrade = (BodyFatCalcuteHelper.bodyFatGrade(bodyFatModel.ppBMI))
            bodyFatModel.ppBodyHealth = (BodyFatCalcuteHelper.healthScore(bodyFatModel.ppBodyScore))
            bodyFatModel.ppBodyAge = (BodyMetricCalculator.calculateBodyAge(bodyFatModel.ppBMI, bodyFatModel.ppAge))
            bodyFatModel.ppBMIList = BodyCompositionRanges.bmiLevels()
            bodyFatModel.ppMusclePercentageList = BodyCompositionRanges.heightBounded(BodyCompositionRanges.sortedNonNull(s.bhMuscleKgListUnderOrStandard, s.bhMuscleKgListStandardOrExcellent), false)
            bodyFatModel.ppWaterPercentageList = BodyCompositionRanges.sexBasedRangeBounded(BodyCompositionRanges.sortedNonNull(s.bhWaterRateListUnderOrStandard, s.bhWaterRateListStandardOrExcellent), false)
            // Reuses the water rate thresholds with the flag set to true to build the kilogram
            // list.
            bodyFatModel.ppWaterKgList = BodyCompositionRanges.sexBasedRangeBounded(BodyCompositionRanges.sortedNonNull(s.bhWaterRateListUnderOrStandard, s.bhWaterRateListStandardOrExcellent), true)
            bodyFatModel.ppBoneKgList = BodyCompositionRanges.toleranceBounded(BodyCompositionRanges.sortedNonNull(s.bhBoneKgListUnderOrStandard, s.bhBoneKgListStandardOrExcellent))
            fillRangeLists(bodyFatModel, s)
        } else {
            // Fields other than the three below keep whatever values they had, and BMI here is
            // computed directly with no floor of 10.
            BodyCompositionRanges.update(bodyFatModel)
            bodyFatModel.ppBMI = (BodyMetricCalculator.calculateBmi(bodyFatModel.ppHeightCm, bodyFatModel.ppWeightKg))
            bodyFatModel.ppBMIList = BodyCompositionRanges.bmiLevels()
            bodyFatModel.ppWeightKgList = BodyCompositionRanges.unboundedIdealWeightBand()
        }
    }

    /**
     * Fills the range lists used to grade each metric.
     */
    fun fillRangeLists(bodyFatModel: PPBodyFatModel, twoLegs140: BhTwoLegs140) {
        // Calling update again lets this method work when it is called on its own, outside
        // calculate.
        BodyCompositionRanges.update(bodyFatModel)
        val fat = BodyCompositionRanges.sortedNonNull(twoLegs140.bhBodyFatRateListUnderFatOrStandardMinus, twoLegs140.bhBodyFatRateListStandardMinusOrStandardPlus, twoLegs140.bhBodyFatRateListStandardPlusOrOverFat, twoLegs140.bhBodyFatRateListOverFatOrObese)
        val skeletal = BodyCompositionRanges.sortedNonNull(twoLegs140.bhSkeletalMuscleKgListUnderOrStandard, twoLegs140.bhSkeletalMuscleKgListStandardOrExcellent)
        val protein = BodyCompositionRanges.sortedNonNull(twoLegs140.bhProteinRateListUnderOrStandard, twoLegs140.bhProteinRateListStandardOrExcellent)
        val subFat = BodyCompositionRanges.sortedNonNull(twoLegs140.bhBodyFatSubCutRateListUnderOrStandard, twoLegs140.bhBodyFatSubCutRateListStandardOrOver)
        // The single BMR threshold is converted to Float to match the other threshold lists.
        val bmr = BodyCompositionRanges.sortedNonNull(twoLegs140.bhBMRListUnderOrStandard.toFloat())
        bodyFatModel.ppWeightKgList = BodyCompositionRanges.unboundedIdealWeightBand()
        // The same fat thresholds build both the kilogram list and the percentage list; only the
        // flag differs.
        bodyFatModel.ppBodyfatKgList = BodyCompositionRanges.bodyFatLevelsBounded(fat, true)
        bodyFatModel.ppFatList = BodyCompositionRanges.bodyFatLevelsBounded(fat, false)
        bodyFatModel.ppBodySkeletalList = BodyCompositionRanges.adultBmiRangeBounded(skeletal, false)
        bodyFatModel.ppBodySkeletalKgList = BodyCompositionRanges.adultBmiRangeBounded(skeletal, true)
        bodyFatModel.ppProteinPercentageList = BodyCompositionRanges.bmiBaseRangeBounded(protein, false)
        bodyFatModel.ppProteinKgList = BodyCompositionRanges.bmiBaseRangeBounded(protein, true)
        bodyFatModel.ppBodyFatSubCutPercentageList = BodyCompositionRanges.bodyFatRangeBounded(subFat, false)
        bodyFatModel.ppBodyFatSubCutKgList = BodyCompositionRanges.bodyFatRangeBounded(subFat, true)
        bodyFatModel.ppHeartRateList = BodyCompositionRanges.weightSteps()
        bodyFatModel.ppBMRList = BodyCompositionRanges.energyBounded(bmr)
        bodyFatModel.ppVisceralFatList = BodyCompositionRanges.fatRateLevels()
        // Health and fat grade get empty lists rather than thresholds.
        bodyFatModel.ppBodyHealthList = listOf()
        // Integer steps are converted to Float to fit the model's list type.
        bodyFatModel.ppBodyAgeList = BodyCompositionRanges.ageSteps().map { it.toFloat() }
        bodyFatModel.ppBodyScoreList = BodyCompositionRanges.percentSteps().map { it.toFloat() }
        bodyFatModel.ppFatGradeList = listOf()
    }
}
