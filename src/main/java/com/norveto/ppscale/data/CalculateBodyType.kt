package com.norveto.ppscale.data

/**
 * The enum CalculateBodyType
 */
enum class CalculateBodyType(val type: Int) {
    /**
     * The type codes run 0 to 3 in declaration order. They are fixed values, independent of enum
     * ordinal.
     */
    body270(0),  // 270 模型
    bodyLegs140(1), // 腿部140 模型
    bodyArms140(2), // 手臂140 模型
    bodyNomal(3)     // 普通模型
}
