/*
 * Holds one body-composition result as a single immutable record, with each measurement kept in
 * its own typed object rather than a bare number. Whole-body values such as weight, fat, water and
 * protein sit beside separate left arm, right arm, left leg, right leg and trunk entries for fat
 * mass, fat rate and muscle mass. Because every property is a non-nullable val, a record can only
 * be built with all of them supplied, and none can be reassigned afterwards.
 */
package com.dornenex.mvpbase.model

/**
 * As a data class, equals and hashCode compare every property through that property type's own
 * equals. copy replaces chosen fields and keeps the rest. The componentN functions follow
 * constructor order, so reordering these parameters changes what destructuring returns.
 */
data class BodyParamJsonVo(
    val BodyParam_BMI: BodyParamBMI,
    val BodyParam_BMR: BodyParamBMR,
    val BodyParam_BodyControl: BodyParamBodyControl,
    val BodyParam_BodyControlLiang: BodyParamBodyControlLiang,
    val BodyParam_BodyFat: BodyParamBodyFat,
    val BodyParam_BodyFatKg: BodyParamBodyFatKg,
    val BodyParam_BodyHealth: BodyParamBodyHealth,
    val BodyParam_BodyLBW: BodyParamBodyLBW,
    val BodyParam_BodyScore: BodyParamBodyScore,
    val BodyParam_BodySkeletal: BodyParamBodySkeletal,
    val BodyParam_BodySubcutaneousFat: BodyParamBodySubcutaneousFat,
    val BodyParam_BodyType: BodyParamBodyType,
    val BodyParam_Bodystandard: BodyParamBodystandard,
    val BodyParam_Bone: BodyParamBone,
    val BodyParam_FatGrade: BodyParamFatGrade,
    val BodyParam_Mus: BodyParamMus,
    val BodyParam_MusRate: BodyParamMusRate,
    val BodyParam_MuscleControl: BodyParamMuscleControl,
    val BodyParam_VisFat: BodyParamVisFat,
    val BodyParam_Water: BodyParamWater,
    val BodyParam_Weight: BodyParamWeight,
    val BodyParam_bodyFatKgLeftArm: BodyParamBodyFatKgLeftArm,
    val BodyParam_bodyFatKgLeftLeg: BodyParamBodyFatKgLeftLeg,
    val BodyParam_bodyFatKgRightArm: BodyParamBodyFatKgRightArm,
    val BodyParam_bodyFatKgRightLeg: BodyParamBodyFatKgRightLeg,
    val BodyParam_bodyFatKgTrunk: BodyParamBodyFatKgTrunk,
    val BodyParam_bodyFatRateLeftArm: BodyParamBodyFatRateLeftArm,
    val BodyParam_bodyFatRateLeftLeg: BodyParamBodyFatRateLeftLeg,
    val BodyParam_bodyFatRateRightArm: BodyParamBodyFatRateRightArm,
    val BodyParam_bodyFatRateRightLeg: BodyParamBodyFatRateRightLeg,
    val BodyParam_bodyFatRateTrunk: BodyParamBodyFatRateTrunk,
    val BodyParam_bodyFatSubCutKg: BodyParamBodyFatSubCutKg,
    val BodyParam_cellMassKg: BodyParamCellMassKg,
    val BodyParam_dCI: BodyParamDCI,
    val BodyParam_heart: BodyParamHeart,
    val BodyParam_mineralKg: BodyParamMineralKg,
    val BodyParam_muscleKgLeftArm: BodyParamMuscleKgLeftArm,
    val BodyParam_muscleKgLeftLeg: BodyParamMuscleKgLeftLeg,
    val BodyParam_muscleKgRightArm: BodyParamMuscleKgRightArm,
    val BodyParam_muscleKgRightLeg: BodyParamMuscleKgRightLeg,
    val BodyParam_muscleKgTrunk: BodyParamMuscleKgTrunk,
    val BodyParam_obesity: BodyParamObesity,
    val BodyParam_physicalAgeValue: BodyParamPhysicalAgeValue,
    val BodyParam_proteinKg: BodyParamProteinKg,
    val BodyParam_proteinPercentage: BodyParamProteinPercentage,
    val BodyParam_waterECWKg: BodyParamWaterECWKg,
    val BodyParam_waterICWKg: BodyParamWaterICWKg,
    val BodyParam_waterKg: BodyParamWaterKg
)
