/*
 * Turns one scale reading into body-composition results. calculateBodyComposition copies age,
 * height, weight, sex, athlete mode and the encoded impedances into a new BhTwoLegs240. It maps
 * the error code from bodyComposition through BodyFatCalcuteHelper. On success it writes the
 * scalar metrics into PPBodyFatModel and PPBodyBaseModel, then builds the range lists, ending with
 * applyBodyFatLists. On failure it sets only BMI and two lists. Both models are changed in place,
 * and nothing is returned.
 */
package unnamed

import com.zenretor.bh1BodyComposition.BhTwoLegs240
import com.zenretor.bhBodyComposition.BhErrorType
import com.zenretor.bhBodyComposition.BhPeopleType
import com.zenretor.bhBodyComposition.BhSex
import com.norveto.ppscale.vo.BodyFatCalcuteHelper
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPUserGender

object BodyCompositionCalculator {

    /**
     * Fills the range lists from the boundary fields that twoLegs140 already holds, so it needs a
     * calculator whose inputs are set and whose result has been read. It calls
     * BodyCompositionRanges.update on the model first, then builds each list. ppBodyHealthList and
     * ppFatGradeList are set to empty lists.
     */
    fun applyBodyFatLists(bodyFatModel: PPBodyFatModel, twoLegs140: BhTwoLegs240) {
        BodyCompositionRanges.update(bodyFatModel)
        // The same four fat-rate boundaries feed both the kilogram list (true) and the percentage
        // list (false) in the assignments below.
        val fatRangeList = BodyCompositionRanges.sortedNonNull(
            twoLegs140.bhBodyFatRateListUnderFatOrStandardMinus,
            twoLegs140.bhBodyFatRateListStandardMinusOrStandardPlus,
            twoLegs140.bhBodyFatRateListStandardPlusOrOverFat,
            twoLegs140.bhBodyFatRateListOverFatOrObese
        )
        val skeletalList = BodyCompositionRanges.sortedNonNull(
            twoLegs140.bhSkeletalMuscleKgListUnderOrStandard,
            twoLegs140.bhSkeletalMuscleKgListStandardOrExcellent
        )
        val proteinList = BodyCompositionRanges.sortedNonNull(
            twoLegs140.bhProteinRateListUnderOrStandard,
            twoLegs140.bhProteinRateListStandardOrExcellent
        )
        val subCutList = BodyCompositionRanges.sortedNonNull(
            twoLegs140.bhBodyFatSubCutRateListUnderOrStandard,
            twoLegs140.bhBodyFatSubCutRateListStandardOrOver
        )
        // Only one BMR boundary exists, so this list holds at most one value, converted to Float.
        val bmrList = BodyCompositionRanges.sortedNonNull(twoLegs140.bhBMRListUnderOrStandard.toFloat())

        bodyFatModel.ppWeightKgList = BodyCompositionRanges.unboundedIdealWeightBand()
        bodyFatModel.ppBodyfatKgList = BodyCompositionRanges.bodyFatLevelsBounded(fatRangeList, true)
        bodyFatModel.ppFatList = BodyCompositionRanges.bodyFatLevelsBounded(fatRangeList, false)
        bodyFatModel.ppBodySkeletalList = BodyCompositionRanges.adultBmiRangeBounded(skeletalList, false)
        bodyFatModel.ppBodySkeletalKgList = BodyCompositionRanges.adultBmiRangeBounded(skeletalList, true)
        bodyFatModel.ppProteinPercentageList = BodyCompositionRanges.bmiBaseRangeBounded(proteinList, false)
        bodyFatModel.ppProteinKgList = BodyCompositionRanges.bmiBaseRangeBounded(proteinList, true)
        bodyFatModel.ppBodyFatSubCutPercentageList = BodyCompositionRanges.bodyFatRangeBounded(subCutList, false)
        bodyFatModel.ppBodyFatSubCutKgList = BodyCompositionRanges.bodyFatRangeBounded(subCutList, true)
        bodyFatModel.ppHeartRateList = BodyCompositionRanges.weightSteps()
        bodyFatModel.ppBMRList = BodyCompositionRanges.energyBounded(bmrList)
        bodyFatModel.ppVisceralFatList = BodyCompositionRanges.fatRateLevels()
        bodyFatModel.ppBodyHealthList = emptyList()
        // The age and score steps are mapped to Float to match the element type of these model
        // lists.
        bodyFatModel.ppBodyAgeList = BodyCompositionRanges.ageSteps().map { it.toFloat() }
        bodyFatModel.ppBodyScoreList = BodyCompositionRanges.percentSteps().map { it.toFloat() }
        bodyFatModel.ppFatGradeList = emptyList()
    }

    /**
     * Computes body-composition metrics from [bodyBaseModel] and [bodyFatModel], including ranges and health scores.
     */
    fun calculateBodyComposition(bodyBaseModel: PPBodyBaseModel, bodyFatModel: PPBodyFatModel) {

        // A new calculator is made on each call, so no results carry over between readings.
        val twoLegs140 = BhTwoLegs240()
        bodyFatModel.ppSDKVersion = "HT_4_2Channel_" + twoLegs140.sdkVersion
        twoLegs140.bhAge = bodyFatModel.ppAge
        twoLegs140.bhHeightCm = bodyFatModel.ppHeightCm.toFloat()
        twoLegs140.bhWeightKg = bodyFatModel.ppWeightKg
        // Only PPUserGenderMale maps to MALE; every other gender value maps to FEMALE. The
        // calculator takes the ordinal, not the enum.
        twoLegs140.bhSex = (if (bodyFatModel.ppSex == PPUserGender.PPUserGenderMale) BhSex.MALE else BhSex.FEMALE).ordinal
        // A missing userModel counts as non-athlete.
        val isAthlete = bodyBaseModel.userModel?.isAthleteMode ?: false
        twoLegs140.bhPeopleType = (if (isAthlete) BhPeopleType.ATHLETE else BhPeopleType.NORMAL).ordinal
        twoLegs140.bhZTwoLegsEnCode50Khz = bodyBaseModel.impedance
        var impedance100 = bodyBaseModel.ppImpedance100EnCode
        val code50 = twoLegs140.bhZTwoLegsEnCode50Khz
        // If no 100 kHz code was measured (0), the 50 kHz code is used for both frequencies. For
        // example, 100 = 0 and 50 = 520 gives 520 at 100 kHz. The substitute is also written back
        // into bodyBaseModel.
        if (impedance100 == 0L) bodyBaseModel.ppImpedance100EnCode = code50
        impedance100 = bodyBaseModel.ppImpedance100EnCode
        twoLegs140.bhZTwoLegsEnCode100Khz = impedance100
        // The Int from bodyComposition is used as an index into BhErrorType.entries; a value
        // outside that range throws IndexOutOfBoundsException.
        val errorType = BhErrorType.entries[twoLegs140.bodyComposition]
        println("erropType：$errorType")
        println(twoLegs140.sdkVersion)
        // The success check below tests this mapped BodyFatErrorType, not the raw BhErrorType.
        bodyFatModel.errorType =
            com.norveto.ppscale.vo.BodyFatCalcuteHelper.calculateHTErrorType(errorType)
        println("Weight(Kg)=" + twoLegs140.bhWeightKg)
        println("Height(cm)=" + twoLegs140.bhHeightCm)
        println("Age=" + twoLegs140.bhAge)
        println("Sex=" + BhSex.entries[twoLegs140.bhSex])
        println("PeopleType=" + twoLegs140.bhPeopleType)
        println("bhZTwoLegsEnCode50Khz=" + twoLegs140.bhZTwoLegsEnCode50Khz)
        println("bhZTwoLegsEnCode100Khz=" + twoLegs140.bhZTwoLegsEnCode100Khz)
        println("bhZTwoLegsDeCode50Khz(Ω)=" + twoLegs140.bhZTwoLegsDeCode50Khz)
        println("bhZTwoLegsDeCode100Khz(Ω)=" + twoLegs140.bhZTwoLegsDeCode100Khz)
        println("bodyFatModel.errorType=" + bodyFatModel.errorType)
        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            println("bhWaterRate=" + twoLegs140.bhWaterRate)
            println("BodyType=" + twoLegs140.bhBodyType)
            println("BodyFat=" + twoLegs140.bhBodyFatRate)
            println("bhBMI=" + twoLegs140.bhBMI)
            println("bhBodyFatSubCutRate=" + twoLegs140.bhBodyFatSubCutRate)
            println("bhMuscleKg=" + twoLegs140.bhMuscleKg)
            println("bhBoneKg=" + twoLegs140.bhBoneKg)
            println("bhBodyFatKg=" + twoLegs140.bhBodyFatKg)
            println("bhBodyFatFreeMassKg=" + twoLegs140.bhBodyFatFreeMassKg)
            println("bhMuscleRate=" + twoLegs140.bhMuscleRate)
            println("bhSkeletalMuscleKg=" + twoLegs140.bhSkeletalMuscleKg)
            println("bhBodyScore=" + twoLegs140.bhBodyScore)
            println("bhVFAL=" + twoLegs140.bhVFAL)
            println("bhIdealWeightKg=" + twoLegs140.bhIdealWeightKg)
            println("bhProteinRate=" + twoLegs140.bhProteinRate)
            println("bhSkeletalMuscleKg=" + twoLegs140.bhSkeletalMuscleKg)
            println("bhBodyAge=" + twoLegs140.bhBodyAge)

            // The decoded impedances are copied back only on success; on failure bodyBaseModel
            // keeps its earlier decoded values.
            bodyBaseModel.zTwoLegsDeCode = twoLegs140.bhZTwoLegsDeCode50Khz
            bodyBaseModel.ppImpedance100DeCode = twoLegs140.bhZTwoLegsDeCode100Khz

            bodyFatModel.ppProteinPercentage = twoLegs140.bhProteinRate
            bodyFatModel.ppIdealWeightKg = twoLegs140.bhIdealWeightKg
            // BMI is floored at 10, so a computed 8.5 is stored as 10. Fat control and fat grade
            // below read this floored value.
            bodyFatModel.ppBMI = if (twoLegs140.bhBMI >= 10f) twoLegs140.bhBMI else 10f
            bodyFatModel.ppBMR = twoLegs140.bhBMR
            bodyFatModel.ppVisceralFat = twoLegs140.bhVFAL

            bodyFatModel.ppBoneKg = twoLegs140.bhBoneKg
            // ppFat is the filtered body-fat rate, not bhBodyFatRate itself. Fat kg, fat control,
            // subcutaneous fat and body type below all use it. When no deviceModel is set,
            // Alternate4_1 is the calculation type.
            bodyFatModel.ppFat = BodyFatCalcuteHelper.filterBodyfatPercentage(
                twoLegs140.bhBodyFatRate,
                bodyFatModel.ppSex,
                bodyBaseModel.deviceModel?.deviceCalcuteType
                    ?: PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_1
            )

            bodyFatModel.ppWaterPercentage = twoLegs140.bhWaterRate
            bodyFatModel.ppMuscleKg = twoLegs140.bhMuscleKg
            bodyFatModel.ppBodyScore = twoLegs140.bhBodyScore
            bodyFatModel.ppMusclePercentage = twoLegs140.bhMuscleRate
            bodyFatModel.ppBodySkeletalKg = twoLegs140.bhSkeletalMuscleKg
            // Skeletal muscle percent is kilograms over body weight: 30 kg at 75 kg gives 40.
            bodyFatModel.ppBodySkeletal =
                bodyFatModel.ppBodySkeletalKg / bodyFatModel.ppWeightKg * 100f
            // Fat mass uses the filtered percentage: 25 % at 80 kg gives 20 kg.
            bodyFatModel.ppBodyfatKg = bodyFatModel.ppFat * 0.01f * bodyFatModel.ppWeightKg
            // The muscle kilogram list and the muscle percentage list are both built from the
            // muscle-kilogram boundaries; only the boolean flag differs.
            bodyFatModel.ppMuscleKgList = BodyCompositionRanges.heightBounded(
                BodyCompositionRanges.sortedNonNull(
                    twoLegs140.bhMuscleKgListUnderOrStandard,
                    twoLegs140.bhMuscleKgListStandardOrExcellent
                ), true
            )

            // This reads values from the model, so it must run after ppFat and the other fields
            // above are set.
            bodyFatModel.ppBodyType = BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(bodyFatModel)

            // Body index
            bodyFatModel.ppBodyStandardWeightKg = twoLegs140.bhIdealWeightKg

            // Fitness
            bodyFatModel.ppIdealWeightKg = twoLegs140.bhIdealWeightKg
            // Weight minus fat mass: 80 kg with 20 kg fat gives 60.
            bodyFatModel.ppLoseFatWeightKg =
                bodyFatModel.ppWeightKg - bodyFatModel.ppBodyfatKg

            // Control
            bodyFatModel.ppControlWeightKg = BodyMetricCalculator.calculateControlWeight(
                bodyFatModel.ppWeightKg,
                twoLegs140.bhIdealWeightKg
            )
            bodyFatModel.ppFatControlKg = BodyMetricCalculator.calculateFatControl(
                bodyFatModel.ppBodyfatKg,
                bodyFatModel.ppSex,
                bodyFatModel.ppBMI,
                bodyFatModel.ppAge
            )
            // Takes the device's muscle kilograms and the ideal weight, not the computed
            // percentage.
            bodyFatModel.ppBodyMuscleControl = BodyMetricCalculator.calculateMuscleControl(
                bodyFatModel.ppSex,
                bodyFatModel.ppHeightCm,
                bodyFatModel.ppMuscleKg,
                twoLegs140.bhIdealWeightKg
            )

            // Health
            bodyFatModel.ppBodyFatSubCutPercentage =
                bodyFatModel.ppFat * 2f / 3f
            // The fat grade comes from BMI alone, not from the fat percentage.
            bodyFatModel.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(bodyFatModel.ppBMI)
            bodyFatModel.ppBodyHealth = BodyFatCalcuteHelper.healthScore(bodyFatModel.ppBodyScore)
            bodyFatModel.ppBodyAge = twoLegs140.bhBodyAge

            // The BMI list takes no calculator boundaries; it is built only from
            // BodyCompositionRanges.
            bodyFatModel.ppBMIList = BodyCompositionRanges.bmiLevels()
            bodyFatModel.ppMusclePercentageList = BodyCompositionRanges.heightBounded(
                BodyCompositionRanges.sortedNonNull(
                    twoLegs140.bhMuscleKgListUnderOrStandard,
                    twoLegs140.bhMuscleKgListStandardOrExcellent
                ), false
            )
            // Percentage (false) and kilogram (true) water lists share the same two boundaries.
            bodyFatModel.ppWaterPercentageList = BodyCompositionRanges.sexBasedRangeBounded(
                BodyCompositionRanges.sortedNonNull(
                    twoLegs140.bhWaterRateListUnderOrStandard,
                    twoLegs140.bhWaterRateListStandardOrExcellent
                ), false
            )
            bodyFatModel.ppWaterKgList = BodyCompositionRanges.sexBasedRangeBounded(
                BodyCompositionRanges.sortedNonNull(
                    twoLegs140.bhWaterRateListUnderOrStandard,
                    twoLegs140.bhWaterRateListStandardOrExcellent
                ), true
            )
            bodyFatModel.ppBoneKgList = BodyCompositionRanges.toleranceBounded(
                BodyCompositionRanges.sortedNonNull(
                    twoLegs140.bhBoneKgListUnderOrStandard,
                    twoLegs140.bhBoneKgListStandardOrExcellent
                )
            )

            // Runs last, so the update call inside it sees a model whose scalar fields are all
            // filled.
            applyBodyFatLists(bodyFatModel, twoLegs140)

        } else {
            // On error only BMI, the BMI list and the weight list are set; the other metrics keep
            // whatever values the model held before.
            BodyCompositionRanges.update(bodyFatModel)

            // BMI is computed here from height and weight, without the 10 floor used on the
            // success path.
            bodyFatModel.ppBMI =
                BodyMetricCalculator.calculateBmi(bodyFatModel.ppHeightCm, bodyFatModel.ppWeightKg)

            bodyFatModel.ppBMIList = BodyCompositionRanges.bmiLevels()
            bodyFatModel.ppWeightKgList = BodyCompositionRanges.unboundedIdealWeightBand()
        }
    }
}
