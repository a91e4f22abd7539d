package com.norveto.ppscale.vo

/** Fatness grade from BMI; type is the stored code. */
enum class PPBodyFatGrade(val type: Int) {
    /**
     * Stored codes 0 to 5 run from thin to third-grade obesity.
     */
    PPBodyGradeThin(0), // 偏瘦
    PPBodyGradeLThinStandard(1), // 标准
    PPBodyGradeThin2(2), // 偏胖
    PPBodyGradeFatOne(3), // 肥胖1级
    PPBodyGradeFatTwo(4), // 肥胖2级
    PPBodyGradeFatThree(5); // 肥胖3级
}
