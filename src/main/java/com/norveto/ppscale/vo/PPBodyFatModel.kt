/*
 * Holds one reading's body composition in mutable fields that a calculation fills in place. The
 * init block first copies weight, heart rate and, when a user is attached, height, age and sex
 * from the base model. Only then does it call BodyCalcDispatcher.calculate with both objects,
 * because calculators such as AlternateBodyFatCalculator read those copied inputs back from this
 * model. Fields that no calculation writes keep their zero, null or default values. A null base
 * model skips the calculation altogether.
 */
package com.norveto.ppscale.vo

import unnamed.BodyCalcDispatcher

/**
 * Body composition of one reading. Built from a PPBodyBaseModel, it takes weight and the user's
 * height, age and sex from it and runs the app's BodyCalcDispatcher, which picks the calculation for
 * the device's calculation type and fills the results, their range lists and errorType.
 */
class PPBodyFatModel(var ppBodyBaseModel: PPBodyBaseModel?) {

    /**
     * Stays PP_ERROR_TYPE_NONE unless a calculator sets it. AlternateBodyFatCalculator writes it
     * from the library result, and on any other value it fills only BMI and the BMI and weight
     * lists.
     */
    var errorType: BodyFatErrorType = BodyFatErrorType.PP_ERROR_TYPE_NONE
    /**
     * Written by the calculator as a model prefix plus the library's version, for example
     * "HT_8_20K_" followed by the BhBody270 version.
     */
    var ppSDKVersion: String? = null
    var bodyDetailModel: Any? = null

    /**
     * Inputs, copied in init. ppWeightKg is the base weight divided by 100, so a raw 6235 becomes
     * 62.35 kg.
     */
    var ppWeightKg: Float = 0f
    var ppHeightCm: Int = 0
    var ppAge: Int = 0
    /**
     * Male by default, and stays male when the base model has no user. A user whose sex is null is
     * taken as female instead.
     */
    var ppSex: PPUserGender = PPUserGender.PPUserGenderMale
    var ppStandTime: Int = 0
    var ppHeartRate: Int = 0

    /**
     * Results in kilograms, percent or plain counts, written by the calculation; any it does not
     * reach keep 0.
     */
    var ppBMI: Float = 0f
    var ppFat: Float = 0f
    var ppBodyfatKg: Float = 0f
    var ppMuscleKg: Float = 0f
    var ppMusclePercentage: Float = 0f
    var ppWaterPercentage: Float = 0f
    var ppWaterKg: Float = 0f
    var ppWaterICWKg: Float = 0f
    var ppWaterECWKg: Float = 0f
    var ppProteinPercentage: Float = 0f
    var ppProteinKg: Float = 0f
    var ppBoneKg: Float = 0f
    var ppBMR: Int = 0
    var ppVisceralFat: Int = 0
    var ppBodyScore: Int = 0
    var ppBodyAge: Int = 0
    var ppIdealWeightKg: Float = 0f
    var ppBodyStandardWeightKg: Float = 0f
    var ppControlWeightKg: Float = 0f
    var ppFatControlKg: Float = 0f
    var ppBodyMuscleControl: Float = 0f
    var ppLoseFatWeightKg: Float = 0f
    var ppBodySkeletal: Float = 0f
    var ppBodySkeletalKg: Float = 0f
    var ppBodyFatSubCutPercentage: Float = 0f
    var ppBodyFatSubCutKg: Float = 0f
    var ppCellMassKg: Float = 0f
    var ppMineralKg: Float = 0f
    var ppObesity: Float = 0f
    var ppDCI: Int = 0
    var ppWHR: Double = 0.0
    var ppSmi: Double = 0.0
    /**
     * Grades derived from fat, BMI and body score; they stay null until a calculation sets them.
     */
    var ppBodyType: PPBodyDetailType? = null
    var ppFatGrade: PPBodyFatGrade? = null
    var ppBodyHealth: PPBodyAssessment? = null

    // eight-electrode segments
    var ppBodyFatKgLeftArm: Float = 0f
    var ppBodyFatKgLeftLeg: Float = 0f
    var ppBodyFatKgRightArm: Float = 0f
    var ppBodyFatKgRightLeg: Float = 0f
    var ppBodyFatKgTrunk: Float = 0f
    var ppBodyFatRateLeftArm: Float = 0f
    var ppBodyFatRateLeftLeg: Float = 0f
    var ppBodyFatRateRightArm: Float = 0f
    var ppBodyFatRateRightLeg: Float = 0f
    var ppBodyFatRateTrunk: Float = 0f
    var ppMuscleKgLeftArm: Float = 0f
    var ppMuscleKgLeftLeg: Float = 0f
    var ppMuscleKgRightArm: Float = 0f
    var ppMuscleKgRightLeg: Float = 0f
    var ppMuscleKgTrunk: Float = 0f
    var ppMuscleRateLeftArm: Float = 0f
    var ppMuscleRateLeftLeg: Float = 0f
    var ppMuscleRateRightArm: Float = 0f
    var ppMuscleRateRightLeg: Float = 0f
    var ppMuscleRateTrunk: Float = 0f
    var ppRightArmMuscleLevel: Int = 0
    var ppLeftArmMuscleLevel: Int = 0
    var ppTrunkMuscleLevel: Int = 0
    var ppRightLegMuscleLevel: Int = 0
    var ppLeftLegMuscleLevel: Int = 0
    var ppRightArmFatLevel: Int = 0
    var ppLeftArmFatLevel: Int = 0
    var ppTrunkFatLevel: Int = 0
    var ppRightLegFatLevel: Int = 0
    var ppLeftLegFatLevel: Int = 0
    var ppBalanceArmsLevel: Int = 0
    var ppBalanceLegsLevel: Int = 0
    var ppBalanceArmLegLevel: Int = 0
    var ppBalanceFatArmsLevel: Int = 0
    var ppBalanceFatLegsLevel: Int = 0
    var ppBalanceFatArmLegLevel: Int = 0

    // range lists: the boundaries between the grades of each value
    var ppWeightKgList: List<Float>? = null
    var ppBMIList: List<Float>? = null
    var ppFatList: List<Float>? = null
    var ppBodyfatKgList: List<Float>? = null
    var ppMuscleKgList: List<Float>? = null
    var ppMusclePercentageList: List<Float>? = null
    var ppWaterPercentageList: List<Float>? = null
    var ppWaterKgList: List<Float>? = null
    var ppWaterICWKgList: List<Float>? = null
    var ppWaterECWKgList: List<Float>? = null
    var ppProteinPercentageList: List<Float>? = null
    var ppProteinKgList: List<Float>? = null
    var ppBoneKgList: List<Float>? = null
    var ppBMRList: List<Float>? = null
    var ppVisceralFatList: List<Float>? = null
    var ppBodyScoreList: List<Float>? = null
    var ppBodyAgeList: List<Float>? = null
    var ppBodyHealthList: List<Float>? = null
    var ppFatGradeList: List<Float>? = null
    var ppHeartRateList: List<Float>? = null
    var ppBodySkeletalList: List<Float>? = null
    var ppBodySkeletalKgList: List<Float>? = null
    var ppBodyFatSubCutPercentageList: List<Float>? = null
    var ppBodyFatSubCutKgList: List<Float>? = null
    var ppCellMassKgList: List<Float>? = null
    var ppMineralKgList: List<Float>? = null
    var ppObesityList: List<Float>? = null
    var ppLoseFatWeightKgList: List<Float>? = null
    var ppWHRList: List<Float>? = null
    var ppSmiList: List<Float>? = null

    init {
        // With a null base model nothing is copied or calculated, so every field keeps its initial
        // value.
        ppBodyBaseModel?.let { base ->
            ppWeightKg = base.ppWeightKg
            ppHeartRate = base.heartRate
            base.userModel?.let { user ->
                ppHeightCm = user.userHeight
                ppAge = user.age
                ppSex = user.sex ?: PPUserGender.PPUserGenderFemale
            }
            // Receives the base model as well, and calculators may write into it:
            // AlternateBodyFatCalculator stores the decoded segment impedances there.
            BodyCalcDispatcher.calculate(base, this)
        }
    }
}
