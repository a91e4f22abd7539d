package com.norveto.ppscale.vo

/** Body type from fat rate and muscle; type is the stored code. */
enum class PPBodyDetailType(val type: Int) {
    /**
     * Codes 0 to 8 are stored, so keep each entry's code when adding or moving entries.
     */
    LF_BODY_TYPE_THIN(0), // 偏瘦型
    LF_BODY_TYPE_THIN_MUSCLE(1), // 偏瘦肌肉型
    LF_BODY_TYPE_MUSCULAR(2), // 肌肉发达型
    LF_BODY_TYPE_LACK_EXERCISE(3), // 缺乏运动型
    LF_BODY_TYPE_STANDARD(4), // 标准型
    LF_BODY_TYPE_STANDARD_MUSCLE(5), // 标准肌肉型
    LF_BODY_TYPE_OBESE_FAT(6), // 浮肿肥胖型
    LF_BODY_TYPE_FAT_MUSCLE(7), // 偏胖肌肉型
    LF_BODY_TYPE_MUSCLE_FAT(8); // 肌肉型偏胖
}
