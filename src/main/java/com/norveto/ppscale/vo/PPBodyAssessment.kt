package com.norveto.ppscale.vo

/** Health assessment from the body score; type is the stored code. */
enum class PPBodyAssessment(val type: Int) {
    /**
     * Codes run from 0 for the worst to 4 for the best, and the lookup matches codes, not
     * ordinals.
     */
    PPBodyAssessment1(0), // 健康存在隐患
    PPBodyAssessment2(1), // 亚健康
    PPBodyAssessment3(2), // 一般
    PPBodyAssessment4(3), // 良好
    PPBodyAssessment5(4); // 非常好
}

/** The assessment stored as [type]; an unknown code gives null. */
fun getPPBodyAssessmentByType(type: Int): PPBodyAssessment? = PPBodyAssessment.values().firstOrNull { it.type == type }
