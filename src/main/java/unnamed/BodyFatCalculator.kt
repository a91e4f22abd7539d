/*
 * Fills a PPBodyFatModel with body-composition results and reference range lists from three
 * sources: the LFPeopleGeneral algorithm, the BhTwoLegs140 two-leg impedance algorithm, or values
 * the scale has already computed (checked by checkFatResult or extended by calculateInScale). Each
 * entry point sets errorType first and branches on PP_ERROR_TYPE_NONE. On error it only sets BMI,
 * the BMI list and the weight list. BodyCompositionRanges is shared state: update(bodyFatModel)
 * runs before its list builders in every branch, and calculateInScale reads its idealWeight after
 * update. Range lists come from fillDefaultLists, or for two-leg results from applyTwoLegs140
 * using the algorithm's own thresholds.
 */
package unnamed

import com.zenretor.bhBodyComposition.BhErrorType
import com.zenretor.bhBodyComposition.BhPeopleType
import com.zenretor.bhBodyComposition.BhSex
import com.zenretor.bhBodyComposition.BhTwoLegs140
import com.norveto.ppscale.vo.BodyFatCalcuteHelper
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPUserGender
import com.norveto.ppscale.vo.direct.LFPeopleGeneral

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds no fields of its own; all per-call state lives in the passed model and in the shared
 * BodyCompositionRanges.
 */
object BodyFatCalculator {

    /** Заполняет списки диапазонами по данным BhTwoLegs140 */
    fun applyTwoLegs140(bodyFatModel: PPBodyFatModel, twoLegs140: BhTwoLegs140) {
        // Only calculateTwoLegs calls this, after a successful getBodyComposition, so the
        // instance's threshold lists reflect that run.
        val p = BodyCompositionRanges

        // The four body-fat rate boundary lists feed both the fat kg list and the fat percentage
        // list below.
        val bfList = p.sortedNonNull(
            twoLegs140.bhBodyFatRateListUnderFatOrStandardMinus,
            twoLegs140.bhBodyFatRateListStandardMinusOrStandardPlus,
            twoLegs140.bhBodyFatRateListStandardPlusOrOverFat,
            twoLegs140.bhBodyFatRateListOverFatOrObese
        )
        val smList = p.sortedNonNull(
            twoLegs140.bhSkeletalMuscleKgListUnderOrStandard,
            twoLegs140.bhSkeletalMuscleKgListStandardOrExcellent
        )
        val prList = p.sortedNonNull(
            twoLegs140.bhProteinRateListUnderOrStandard,
            twoLegs140.bhProteinRateListStandardOrExcellent
        )
        val vfList = p.sortedNonNull(
            twoLegs140.bhBodyFatSubCutRateListUnderOrStandard,
            twoLegs140.bhBodyFatSubCutRateListStandardOrOver
        )
        // BMR has a single boundary, which is converted with toFloat before being passed.
        val bmrList = p.sortedNonNull(twoLegs140.bhBMRListUnderOrStandard.toFloat())

        // The weight list ignores the two-leg thresholds and uses the same unbounded ideal-weight
        // band as the error paths.
        bodyFatModel.ppWeightKgList = p.unboundedIdealWeightBand()

        // In every pair below, true is passed for the list named Kg and false for the percentage
        // list, with the same thresholds.
        bodyFatModel.ppBodyfatKgList   = p.bodyFatLevelsBounded(bfList, true)
        bodyFatModel.ppFatList         = p.bodyFatLevelsBounded(bfList, false)

        bodyFatModel.ppBodySkeletalList   = p.adultBmiRangeBounded(smList, false)
        bodyFatModel.ppBodySkeletalKgList = p.adultBmiRangeBounded(smList, true)

        bodyFatModel.ppProteinPercentageList = p.bmiBaseRangeBounded(prList, false)
        bodyFatModel.ppProteinKgList         = p.bmiBaseRangeBounded(prList, true)

        bodyFatModel.ppBodyFatSubCutPercentageList = p.bodyFatRangeBounded(vfList, false)
        bodyFatModel.ppBodyFatSubCutKgList         = p.bodyFatRangeBounded(vfList, true)

        // Heart rate, visceral fat, age and score lists don't use the instance; they come from the
        // same builders that fillDefaultLists uses.
        bodyFatModel.ppHeartRateList = p.weightSteps()

        bodyFatModel.ppBMRList = p.energyBounded(bmrList)

        bodyFatModel.ppVisceralFatList = p.fatRateLevels()

        // Health and fat grade lists are set to empty lists, as in fillDefaultLists.
        bodyFatModel.ppBodyHealthList  = listOf()
        bodyFatModel.ppBodyAgeList     = p.ageSteps().map { it.toFloat() }
        bodyFatModel.ppBodyScoreList   = p.percentSteps().map { it.toFloat() }
        bodyFatModel.ppFatGradeList    = listOf()
    }

    /**
     * 检测脂肪结果
     * */
    fun checkFatResult(bodyFatModel: PPBodyFatModel) {
        println(bodyFatModel.ppSDKVersion)
        // Only a positive ppFat counts as a valid reading. For example, a ppFat of 0 sets the
        // two-leg impedance error, and then only BMI and the BMI and weight lists are filled.
        if (bodyFatModel.ppFat > 0) {
            bodyFatModel.errorType = BodyFatErrorType.PP_ERROR_TYPE_NONE
        } else {
            bodyFatModel.errorType = BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS
        }

        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            // 基本数据打印
            println("體重(Kg)=${bodyFatModel.ppWeightKg}")
            println("身高(cm)=${bodyFatModel.ppHeightCm}")
            println("年齡(歲)=${bodyFatModel.ppAge}")
            println("性別=" + bodyFatModel.ppSex)

            // No result values are recomputed on this path; update runs first so the list builders
            // work from this model.
            BodyCompositionRanges.update(bodyFatModel)
            fillDefaultLists(bodyFatModel)
        } else {
            val p = BodyCompositionRanges
            p.update(bodyFatModel)
            // On error, BMI is recomputed from height and weight rather than kept from the model.
            bodyFatModel.ppBMI = BodyMetricCalculator.calculateBmi(bodyFatModel.ppHeightCm, bodyFatModel.ppWeightKg)
            bodyFatModel.ppBMIList = p.bmiLevels()
            bodyFatModel.ppWeightKgList = p.unboundedIdealWeightBand()
        }
    }

    /** LFPeopleGeneral 计算 */
    fun calculateGeneralResult(bodyFatModel: PPBodyFatModel) {
        // 初始化 LF 核心算法实例
        bodyFatModel.ppSDKVersion = "LF_4_ZLefu_2023-05-15_V1.0.0"
        // Athlete mode maps to 1, and off or absent maps to 0; a missing impedance is passed as 0.
        val instance = LFPeopleGeneral(
            bodyFatModel.ppWeightKg,
            bodyFatModel.ppHeightCm,
            bodyFatModel.ppAge,
            SexConverter.toCode(bodyFatModel.ppSex),
            bodyFatModel.ppBodyBaseModel?.userModel?.isAthleteMode?.let { if (it) 1 else 0 } ?: 0,
            bodyFatModel.ppBodyBaseModel?.impedance ?: 0L
        )

        // 执行算法计算
        val calculateType = instance.getBodyfatParameters()

        // 集中式错误校验
        bodyFatModel.errorType = BodyFatCalcuteHelper.calculateZLefuErrorType(calculateType)

        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {

            val p = BodyCompositionRanges
            // This first update uses the incoming model; update runs again once the results are
            // written, so the later range calls see the new values.
            p.update(bodyFatModel)

            bodyFatModel.ppProteinPercentage = instance.htProteinPercentage
            bodyFatModel.ppIdealWeightKg = instance.htIdealWeightKg
            bodyFatModel.ppBMI = BodyMetricCalculator.roundBmi(instance.htBMI)
            bodyFatModel.ppBMR = instance.htBMR
            bodyFatModel.ppVisceralFat = instance.htVFAL
            bodyFatModel.ppBoneKg = instance.htBoneKg
            bodyFatModel.ppFat = instance.htBodyfatPercentage
            bodyFatModel.ppWaterPercentage = instance.htWaterPercentage
            bodyFatModel.ppMuscleKg = instance.htMuscleKg
            if (bodyFatModel.ppWeightKg > 0) {
                // Divides as BigDecimal built from the float strings, keeping 10 decimals half-up,
                // then scales to percent: 30 kg muscle at 60 kg weight gives 0.5, then 50.0. With
                // weight 0 or less, the percentage keeps its previous value.
                bodyFatModel.ppMusclePercentage = (BigDecimal(instance.htMuscleKg.toString()).divide(BigDecimal(bodyFatModel.ppWeightKg.toString()), 10, RoundingMode.HALF_UP).toFloat()) * 100
            }
            bodyFatModel.ppLoseFatWeightKg = instance.ppLoseFatWeightKg

            bodyFatModel.ppBodyFatSubCutPercentage = instance.ppVFPercentage
            // Скелетные
            bodyFatModel.ppBodySkeletal = instance.ppBonePercentage
            // ppBonePercentage over 100 times weight: 15 at 70 kg gives 10.5 kg.
            bodyFatModel.ppBodySkeletalKg = instance.ppBonePercentage / 100.0f * bodyFatModel.ppWeightKg
            bodyFatModel.ppBodyAge = instance.htBodyAge
            bodyFatModel.ppBodyStandardWeightKg = instance.htIdealWeightKg

            // количество жира в kg
            bodyFatModel.ppBodyfatKg = bodyFatModel.ppFat * 0.01f * bodyFatModel.ppWeightKg
            // 控制脂肪
            bodyFatModel.ppFatControlKg = BodyMetricCalculator.calculateFatControl(
                fatKg = bodyFatModel.ppBodyfatKg,
                gender = bodyFatModel.ppSex,
                bmi = bodyFatModel.ppBMI,
                age = bodyFatModel.ppAge
            )
            // 肌肉控制
            bodyFatModel.ppBodyMuscleControl = BodyMetricCalculator.calculateMuscleControl(
                gender = bodyFatModel.ppSex,
                height = bodyFatModel.ppHeightCm,
                muscleKg = bodyFatModel.ppMuscleKg,
                standardWeightKg = instance.htIdealWeightKg)
            // Control weight uses the algorithm's ideal weight, the same value written to
            // ppIdealWeightKg and ppBodyStandardWeightKg.
            bodyFatModel.ppControlWeightKg = BodyMetricCalculator.calculateControlWeight(weight = bodyFatModel.ppWeightKg, standardWeightKg = instance.htIdealWeightKg)
            // The score is fixed at 90 on this path, so ppBodyHealth here is healthScore(90).
            bodyFatModel.ppBodyScore = 90
            bodyFatModel.ppBodyHealth = BodyFatCalcuteHelper.healthScore(bodyFatModel.ppBodyScore)
            // The fat grade is derived from BMI, not from the fat percentage.
            bodyFatModel.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(bodyFatModel.ppBMI)
            // This second update runs after all results are set, so fillDefaultLists builds its
            // lists from the finished values.
            BodyCompositionRanges.update(bodyFatModel)
            fillDefaultLists(bodyFatModel)

            // Body type is set last, so it receives the fully filled model.
            bodyFatModel.ppBodyType = BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(bodyFatModel)

        } else {
            val p = BodyCompositionRanges
            p.update(bodyFatModel)

            // The error path matches checkFatResult: a recomputed BMI, the BMI list and the
            // unbounded weight band.
            bodyFatModel.ppBMI = BodyMetricCalculator.calculateBmi(
                bodyFatModel.ppHeightCm,
                bodyFatModel.ppWeightKg
            )
            bodyFatModel.ppBMIList = p.bmiLevels()
            bodyFatModel.ppWeightKgList = p.unboundedIdealWeightBand()
        }
    }

    /**
     * 双腿阻抗计算
     */
    fun calculateTwoLegs(bodyBaseModel: PPBodyBaseModel, bodyFatModel: PPBodyFatModel) {
        // 初始化 BH 核心算法实例
        val instance = BhTwoLegs140()

        // The version tag is a fixed prefix plus the instance's sdkVersion; it is set before the
        // run, so it is present even on error.
        bodyFatModel.ppSDKVersion = "HT_4_Leg_${instance.sdkVersion}"
        // 填入四大基础参数
        instance.bhAge = bodyFatModel.ppAge
        instance.bhHeightCm = bodyFatModel.ppHeightCm.toFloat()
        instance.bhWeightKg = bodyFatModel.ppWeightKg
        // Any gender other than PPUserGenderMale is sent as female, as a BhSex ordinal.
        instance.bhSex = if (bodyFatModel.ppSex == PPUserGender.PPUserGenderMale) BhSex.MALE.ordinal else BhSex.FEMALE.ordinal

        // 运动员模式
        instance.bhPeopleType = if (bodyBaseModel.userModel?.isAthleteMode == true) BhPeopleType.ATHLETE.ordinal else BhPeopleType.NORMAL.ordinal

        // 传入加密后的双腿阻抗电气指标
        instance.bhZTwoLegsEnCode = bodyBaseModel.impedance

        // 执行正式算法计算
        val errType = BhErrorType.values()[instance.getBodyComposition()]
        // errType above is BhErrorType.values() indexed by the code that getBodyComposition
        // returns; a code outside that range throws ArrayIndexOutOfBoundsException before this
        // logging.
        println("impedance：${bodyBaseModel.impedance}")
        println("错误信息：${errType}")

        println("${instance.sdkVersion}")
        // 集中式错误校验
        bodyFatModel.errorType = BodyFatCalcuteHelper.calculateHTErrorType(errType)

        // The BH error is first mapped to BodyFatErrorType, so both algorithms share one success
        // check.
        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {

            println("體重(Kg)=${instance.bhWeightKg}")
            println("身高(cm)=${instance.bhHeightCm}")
            println("年齡(歲)=${instance.bhAge}")
            println("性別=" + BhSex.values()[instance.bhSex])
            println("用戶類型=" + instance.bhPeopleType)
            println("加密阻抗-雙腳=" + instance.bhZTwoLegsEnCode)
            println("解密阻抗-雙腳(Ω)=" + instance.bhZTwoLegsDeCode)
            // Записывает результат расшифрованного импеданса Ω
            bodyBaseModel.setZTwoLegsDeCode(instance.bhZTwoLegsDeCode)

            /**
             * 中心赋值
             * */
            bodyFatModel.ppProteinPercentage = instance.bhProteinRate
            bodyFatModel.ppIdealWeightKg = instance.bhIdealWeightKg
            // A BMI below 10 is raised to 10: 8.5 gives 10.0, while 22.3 stays 22.3.
            bodyFatModel.ppBMI = instance.bhBMI.takeIf { it >= 10 } ?: 10.0f
            bodyFatModel.ppBMR = instance.bhBMR
            bodyFatModel.ppVisceralFat = instance.bhVFAL
            bodyFatModel.ppBoneKg = instance.bhBoneKg

            // The raw fat rate passes through filterBodyfatPercentage with the sex and the
            // device's calculation type, which defaults to PPDeviceCalcuteTypeAlternate when the
            // device model or its type is null.
            val ineedsounds = instance.bhBodyFatRate
            bodyFatModel.ppFat = BodyFatCalcuteHelper.filterBodyfatPercentage(
                ineedsounds,
                bodyFatModel.ppSex,
                bodyBaseModel.deviceModel?.deviceCalcuteType
                    ?: PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate
            )

            bodyFatModel.ppWaterPercentage = instance.bhWaterRate
            bodyFatModel.ppMuscleKg = instance.bhMuscleKg
            bodyFatModel.ppBodyScore = instance.bhBodyScore
            bodyFatModel.ppMusclePercentage = instance.bhMuscleRate
            bodyFatModel.ppBodySkeletalKg = instance.bhSkeletalMuscleKg
            // Skeletal percentage is derived from skeletal kg: 30 kg at 75 kg gives 40.
            bodyFatModel.ppBodySkeletal = bodyFatModel.ppBodySkeletalKg / bodyFatModel.ppWeightKg * 100.0f
            // Fat mass uses the filtered ppFat, not the raw rate.
            bodyFatModel.ppBodyfatKg = bodyFatModel.ppFat * 0.01f * bodyFatModel.ppWeightKg
            val p = BodyCompositionRanges
            p.sortedNonNull(
                instance.bhMuscleKgListUnderOrStandard,
                instance.bhMuscleKgListStandardOrExcellent)
            // The muscle kg and muscle percentage lists both use the muscle kg thresholds, with
            // true for kg and false for percent.
            bodyFatModel.ppMuscleKgList = p.heightBounded(p.sortedNonNull(
                instance.bhMuscleKgListUnderOrStandard,
                instance.bhMuscleKgListStandardOrExcellent),
                true)
            // Body type is computed before the later fields and before update, so it sees the
            // model as filled up to this point.
            bodyFatModel.ppBodyType = BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(bodyFatModel)
            bodyFatModel.ppBodyStandardWeightKg = instance.bhIdealWeightKg
            bodyFatModel.ppIdealWeightKg = instance.bhIdealWeightKg
            // Lose-fat weight is weight minus fat mass: 80 kg with 16 kg of fat gives 64 kg.
            bodyFatModel.ppLoseFatWeightKg = bodyFatModel.ppWeightKg - bodyFatModel.ppBodyfatKg

            bodyFatModel.ppControlWeightKg = BodyMetricCalculator.calculateControlWeight(bodyFatModel.ppWeightKg, instance.bhIdealWeightKg)

            bodyFatModel.ppFatControlKg = BodyMetricCalculator.calculateFatControl(bodyFatModel.ppBodyfatKg, bodyFatModel.ppSex, bodyFatModel.ppBMI, bodyFatModel.ppAge)
            bodyFatModel.ppBodyMuscleControl = BodyMetricCalculator.calculateMuscleControl(bodyFatModel.ppSex, bodyFatModel.ppHeightCm, bodyFatModel.ppMuscleKg, instance.bhIdealWeightKg)
            // Subcutaneous fat is two thirds of ppFat: 24 gives 16.
            bodyFatModel.ppBodyFatSubCutPercentage = bodyFatModel.ppFat * 2.0f / 3.0f
            bodyFatModel.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(bodyFatModel.ppBMI)

            bodyFatModel.ppBodyHealth = BodyFatCalcuteHelper.healthScore(bodyFatModel.ppBodyScore)
            // Body age is derived from BMI and age only.
            bodyFatModel.ppBodyAge = BodyMetricCalculator.calculateBodyAge(bodyFatModel.ppBMI, bodyFatModel.ppAge)

            bodyFatModel.ppBMIList = p.bmiLevels()
            bodyFatModel.ppMusclePercentageList = p.heightBounded(
                p.sortedNonNull(
                    instance.bhMuscleKgListUnderOrStandard,
                    instance.bhMuscleKgListStandardOrExcellent
                ),
                false)
            // The water lists use the water rate thresholds, with false for percent and true for
            // kg.
            bodyFatModel.ppWaterPercentageList = p.sexBasedRangeBounded(p.sortedNonNull(
                instance.bhWaterRateListUnderOrStandard,
                instance.bhWaterRateListStandardOrExcellent
            ), false)
            bodyFatModel.ppWaterKgList = p.sexBasedRangeBounded(p.sortedNonNull(
                instance.bhWaterRateListUnderOrStandard,
                instance.bhWaterRateListStandardOrExcellent
            ), true)
            bodyFatModel.ppBoneKgList = p.toleranceBounded(p.sortedNonNull(
                instance.bhBoneKgListUnderOrStandard,
                instance.bhBoneKgListStandardOrExcellent
            ))

            // update runs after all values are set, just before applyTwoLegs140 overwrites the
            // weight, fat, skeletal, protein, subcutaneous fat, heart rate, BMR, visceral fat,
            // health, age, score and fat grade lists; the BMI, muscle, water and bone lists set
            // above are kept.
            p.update(bodyFatModel)
            applyTwoLegs140(bodyFatModel, instance)

        } else {
            val p = BodyCompositionRanges
            p.update(bodyFatModel)

            bodyFatModel.ppBMI = BodyMetricCalculator.calculateBmi(
                bodyFatModel.ppHeightCm,
                bodyFatModel.ppWeightKg
            )
            bodyFatModel.ppBMIList = p.bmiLevels()
            bodyFatModel.ppWeightKgList = p.unboundedIdealWeightBand()
        }
    }

    /**
     * 填充默认列表
     */
    fun fillDefaultLists(bodyFatModel: PPBodyFatModel) {

        // Uses the builders' overloads that take no thresholds. Each caller shown calls update
        // before this. It sets every list that applyTwoLegs140 sets, plus BMI, muscle, water and
        // bone.
        val p = BodyCompositionRanges

        bodyFatModel.ppWeightKgList     = p.unboundedIdealWeightBand()
        bodyFatModel.ppBMIList          = p.bmiLevels()

        bodyFatModel.ppBodyfatKgList    = p.bodyFatLevelsBounded(true)
        bodyFatModel.ppFatList          = p.bodyFatLevelsBounded(false)

        bodyFatModel.ppMusclePercentageList = p.heightRangeBounded(false)
        bodyFatModel.ppMuscleKgList         = p.heightRangeBounded(true)

        // skeletal muscle percentage %
        bodyFatModel.ppBodySkeletalList      = p.adultBmiRangeBounded(false)
        bodyFatModel.ppBodySkeletalKgList    = p.adultBmiRangeBounded(true)

        bodyFatModel.ppWaterPercentageList = p.sexBasedRangeBounded(false)
        bodyFatModel.ppWaterKgList         = p.sexBasedRangeBounded(true)

        bodyFatModel.ppProteinPercentageList = p.bmiBaseRangeBounded(false)
        bodyFatModel.ppProteinKgList         = p.bmiBaseRangeBounded(true)

        bodyFatModel.ppBodyFatSubCutPercentageList = p.bodyFatRangeBounded(false)
        bodyFatModel.ppBodyFatSubCutKgList         = p.bodyFatRangeBounded(true)

        bodyFatModel.ppHeartRateList   = p.weightSteps()
        // BMR uses energyRange here, where applyTwoLegs140 uses energyBounded with the BMR
        // threshold.
        bodyFatModel.ppBMRList         = p.energyRange()
        bodyFatModel.ppVisceralFatList = p.fatRateLevels()
        bodyFatModel.ppBoneKgList      = p.toleranceRangeBounded()
        bodyFatModel.ppBodyHealthList  = listOf()
        bodyFatModel.ppBodyAgeList     = p.ageSteps().map { it.toFloat() }
        bodyFatModel.ppBodyScoreList   = p.percentSteps().map { it.toFloat() }
        bodyFatModel.ppFatGradeList    = listOf()
    }

    /**
     * Scales that compute in the scale: fat, water, muscle, bone, BMR, BMI and visceral fat are
     * already set; this derives the other values from them and fills the default lists.
     */
    fun calculateInScale(bodyFatModel: PPBodyFatModel) {
        // Uses the same validity rule as checkFatResult: only a positive ppFat counts as valid.
        bodyFatModel.errorType = if (bodyFatModel.ppFat > 0) BodyFatErrorType.PP_ERROR_TYPE_NONE else BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS
        // update runs once, before branching; on error only BMI and the BMI and weight lists are
        // set before returning.
        BodyCompositionRanges.update(bodyFatModel)
        if (bodyFatModel.errorType != BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            bodyFatModel.ppBMI = BodyMetricCalculator.calculateBmi(bodyFatModel.ppHeightCm, bodyFatModel.ppWeightKg)
            bodyFatModel.ppBMIList = BodyCompositionRanges.bmiLevels()
            bodyFatModel.ppWeightKgList = BodyCompositionRanges.unboundedIdealWeightBand()
            return
        }
        // idealWeight is read from the shared ranges after update, so it reflects this model; it
        // serves as ideal, standard and control-weight base.
        val standardWeight = BodyCompositionRanges.idealWeight
        // 25 percent fat at 80 kg gives 20 kg of fat mass and 60 kg lose-fat weight.
        bodyFatModel.ppBodyfatKg = bodyFatModel.ppFat * 0.01f * bodyFatModel.ppWeightKg
        bodyFatModel.ppLoseFatWeightKg = bodyFatModel.ppWeightKg - bodyFatModel.ppBodyfatKg
        // The percentage is set only when weight is positive: 30 kg of muscle at 60 kg gives 50.
        if (bodyFatModel.ppWeightKg > 0) bodyFatModel.ppMusclePercentage = bodyFatModel.ppMuscleKg / bodyFatModel.ppWeightKg * 100f
        bodyFatModel.ppIdealWeightKg = standardWeight
        bodyFatModel.ppBodyStandardWeightKg = standardWeight
        bodyFatModel.ppControlWeightKg = BodyMetricCalculator.calculateControlWeight(bodyFatModel.ppWeightKg, standardWeight)
        bodyFatModel.ppFatControlKg = BodyMetricCalculator.calculateFatControl(bodyFatModel.ppBodyfatKg, bodyFatModel.ppSex, bodyFatModel.ppBMI, bodyFatModel.ppAge)
        bodyFatModel.ppBodyMuscleControl = BodyMetricCalculator.calculateMuscleControl(bodyFatModel.ppSex, bodyFatModel.ppHeightCm, bodyFatModel.ppMuscleKg, standardWeight)
        // Two thirds of ppFat, as in the two-leg path.
        bodyFatModel.ppBodyFatSubCutPercentage = bodyFatModel.ppFat * 2f / 3f
        bodyFatModel.ppBodyAge = BodyMetricCalculator.calculateBodyAge(bodyFatModel.ppBMI, bodyFatModel.ppAge)
        bodyFatModel.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(bodyFatModel.ppBMI)
        // Lists are filled before the body type is set, the same order as calculateGeneralResult.
        fillDefaultLists(bodyFatModel)
        bodyFatModel.ppBodyType = BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(bodyFatModel)
    }
}
