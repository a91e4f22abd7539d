package unnamed

// 16 位无符号整数最大值
const val MAX_UNSIGNED_SHORT = 65_535
