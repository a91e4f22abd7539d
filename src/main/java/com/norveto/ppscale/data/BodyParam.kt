/*
 * Enumerates body-composition measures as constants, each with a rawValue string that spells
 * exactly its own constant name. The entries cover whole-body figures, per-limb and trunk fat and
 * muscle amounts and rates, and level and balance grades. No member holds logic, so the only
 * behaviour comes from Kotlin's enum support: declaration order, name, ordinal, values() and
 * valueOf().
 */
package com.norveto.ppscale.data

/**
 * The enum BodyParam
 */
enum class BodyParam (val rawValue: String) {
    /**
     * Every rawValue equals the constant's name, so looking up a constant by rawValue gives the
     * same result as Kotlin's name property. valueOf("BodyParam_Weight") returns this entry, and
     * valueOf throws IllegalArgumentException for any string that matches no name. If a constant
     * is renamed without changing its string, the two lookups stop agreeing.
     */
    BodyParam_Weight("BodyParam_Weight"), //体重
    BodyParam_Bodystandard("BodyParam_Bodystandard"), //身体评估

    /**
     * Kotlin assigns ordinals in declaration order, and values() returns entries in that order.
     * Inserting an entry here shifts the ordinal of every entry after it, so ordinals should not
     * be stored where they must stay stable.
     */
    BodyParam_BodyControl("BodyParam_BodyControl"), //体重控制
    BodyParam_BodyLBW("BodyParam_BodyLBW"), //去脂体重
    BodyParam_BodyFat("BodyParam_BodyFat"), //体脂百分比
    BodyParam_BodyFatKg("BodyParam_BodyFatKg"), //脂肪量
    BodyParam_Water("BodyParam_Water"), //水分
    BodyParam_MusRate("BodyParam_MusRate"), //肌肉率
    BodyParam_Mus("BodyParam_Mus"), //肌肉量
    BodyParam_Bone("BodyParam_Bone"), //骨量
    BodyParam_BMR("BodyParam_BMR"), //基础代谢
    BodyParam_BMI("BodyParam_BMI"),   //BMI

    BodyParam_VisFat("BodyParam_VisFat"),       //内脏脂肪
    /**
     * Some raw strings continue in lowercase after the prefix, as in physicalAgeValue. String
     * comparison is case-sensitive, so a lookup spelled "BodyParam_PhysicalAgeValue" matches
     * nothing.
     */
    BodyParam_physicalAgeValue("BodyParam_physicalAgeValue"), //身体年龄
    BodyParam_proteinPercentage("BodyParam_proteinPercentage"), //蛋白质
    BodyParam_BodyType("BodyParam_BodyType"), //体型
    BodyParam_BodyScore("BodyParam_BodyScore"), //身体评分
    BodyParam_BodySubcutaneousFat("BodyParam_BodySubcutaneousFat"), //皮下脂肪
    BodyParam_BodySkeletal("BodyParam_BodySkeletal"), //骨骼肌率
    BodyParam_SkeletalMuscleKg("BodyParam_SkeletalMuscleKg"), //骨骼肌量

    BodyParam_MuscleControl("BodyParam_MuscleControl"), //肌肉控制
    BodyParam_BodyControlLiang("BodyParam_BodyControlLiang"), //体重控制量
    BodyParam_FatGrade("BodyParam_FatGrade"), //肥胖等级
    BodyParam_BodyHealth("BodyParam_BodyHealth"), //身体健康
    BodyParam_heart("BodyParam_heart"), //心脏
    BodyParam_waterKg("BodyParam_waterKg"), //水分量
    BodyParam_proteinKg("BodyParam_proteinKg"), //蛋白质量
    BodyParam_bodyFatSubCutKg("BodyParam_bodyFatSubCutKg"), //皮下脂肪量
    BodyParam_cellMassKg("BodyParam_cellMassKg"), //体细胞量
    BodyParam_dCI("BodyParam_dCI"), //体质指数(DCI)
    BodyParam_mineralKg("BodyParam_mineralKg"), //矿物质量
    BodyParam_obesity("BodyParam_obesity"), //肥胖
    BodyParam_waterECWKg("BodyParam_waterECWKg"), // 细胞外液量
    BodyParam_waterICWKg("BodyParam_waterICWKg"), // 细胞内液量
    /**
     * The fat-mass entries and the fat-rate entries that follow each list five regions in the same
     * order: left arm, left leg, right arm, right leg, trunk. The muscle-mass and muscle-rate
     * entries use that order too, so code that walks these groups by position gets matching
     * regions.
     */
    BodyParam_bodyFatKgLeftArm("BodyParam_bodyFatKgLeftArm"), //左臂脂肪(Kg)

    BodyParam_bodyFatKgLeftLeg("BodyParam_bodyFatKgLeftLeg"), //左腿脂肪(Kg)
    BodyParam_bodyFatKgRightArm("BodyParam_bodyFatKgRightArm"), //右臂脂肪(Kg)
    BodyParam_bodyFatKgRightLeg("BodyParam_bodyFatKgRightLeg"), //右腿脂肪(Kg)
    BodyParam_bodyFatKgTrunk("BodyParam_bodyFatKgTrunk"), //躯干脂肪(Kg)
    BodyParam_bodyFatRateLeftArm("BodyParam_bodyFatRateLeftArm"), //左臂脂肪率(%)
    BodyParam_bodyFatRateLeftLeg("BodyParam_bodyFatRateLeftLeg"), //左腿脂肪率(%)
    BodyParam_bodyFatRateRightArm("BodyParam_bodyFatRateRightArm"), //右臂脂肪率(%)
    BodyParam_bodyFatRateRightLeg("BodyParam_bodyFatRateRightLeg"), //右腿脂肪率(%)
    BodyParam_bodyFatRateTrunk("BodyParam_bodyFatRateTrunk"), //躯干脂肪率(%)

    BodyParam_muscleKgLeftArm("BodyParam_muscleKgLeftArm"), //左臂肌肉量（Kg）
    BodyParam_muscleKgLeftLeg("BodyParam_muscleKgLeftLeg"), //左腿肌肉量（Kg）
    BodyParam_muscleKgRightArm("BodyParam_muscleKgRightArm"), //右臂肌肉量（Kg）
    BodyParam_muscleKgRightLeg("BodyParam_muscleKgRightLeg"), //右腿肌肉量（Kg）
    BodyParam_muscleKgTrunk("BodyParam_muscleKgTrunk"), //躯干肌肉量（Kg）
    BodyParam_smi("BodyParam_smi"), //骨骼肌指数（SMI）
    BodyParam_WHR("BodyParam_WHR"), //腰臀脂肪比（WHR）
    BodyParam_muscleRateLeftArm("BodyParam_muscleRateLeftArm"), //左臂肌肉率（%）
    BodyParam_muscleRateLeftLeg("BodyParam_muscleRateLeftLeg"), //左腿肌肉率（%）
    BodyParam_muscleRateRightArm("BodyParam_muscleRateRightArm"), //右臂肌肉率（%）

    BodyParam_muscleRateRightLeg("BodyParam_muscleRateRightLeg"), //右腿肌肉率（%）
    BodyParam_muscleRateTrunk("BodyParam_muscleRateTrunk"), //躯干肌肉率（%）
    /**
     * The muscle-level and fat-level entries use a different region order: right arm, left arm,
     * trunk, right leg, left leg. Pairing them by position with the mass or rate entries above
     * would mismatch regions.
     */
    BodyParam_rightArmMuscleLevel("BodyParam_rightArmMuscleLevel"), //右手臂肌肉水平（12345）
    BodyParam_leftArmMuscleLevel("BodyParam_leftArmMuscleLevel"), //左手臂肌肉水平（12345）
    BodyParam_trunkMuscleLevel("BodyParam_trunkMuscleLevel"), //躯干肌肉水平（12345）
    BodyParam_rightLegMuscleLevel("BodyParam_rightLegMuscleLevel"), //右腿肌肉水平（12345）
    BodyParam_leftLegMuscleLevel("BodyParam_leftLegMuscleLevel"), //左腿肌肉水平（12345）

    BodyParam_rightArmFatLevel("BodyParam_rightArmFatLevel"), //右手臂脂肪水平（12345）
    BodyParam_leftArmFatLevel("BodyParam_leftArmFatLevel"), //左手臂脂肪水平（12345）
    BodyParam_trunkFatLevel("BodyParam_trunkFatLevel"), //躯干脂肪水平（12345）
    BodyParam_rightLegFatLevel("BodyParam_rightLegFatLevel"), //右腿脂肪水平（12345）
    BodyParam_leftLegFatLevel("BodyParam_leftLegFatLevel"), //左腿脂肪水平（12345）
    BodyParam_balanceArmsLevel("BodyParam_balanceArmsLevel"), //手臂平衡水平（12345）
    BodyParam_balanceLegsLevel("BodyParam_balanceLegsLevel"), //腿部平衡水平（12345）
    BodyParam_balanceArmLegLevel("BodyParam_balanceArmLegLevel"), //手臂腿部平衡水平（12345）
    BodyParam_balanceFatArmsLevel("BodyParam_balanceFatArmsLevel"), //手臂脂肪平衡水平（12345）
    BodyParam_balanceFatLegsLevel("BodyParam_balanceFatLegsLevel"), //腿部脂肪平衡水平（12345）

    /**
     * This is the last entry, so it has the highest ordinal and values().last() returns it. The
     * semicolon ends the entry list.
     */
    BodyParam_balanceFatArmLegLevel("BodyParam_balanceFatArmLegLevel"); //手臂腿部脂肪平衡水平（12345）
}
