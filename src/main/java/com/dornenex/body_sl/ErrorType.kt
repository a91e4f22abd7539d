package com.dornenex.body_sl

import androidx.annotation.Keep

/** Result of LFBody.fun_getBodyFat_sl: which input was out of range, NONE on success. */
@Keep
enum class ErrorType {
    /**
     * Success; every other constant names the rejected input.
     */
    NONE,
    AGE,
    HEIGHT,
    WEIGHT,
    SEX,
    IMPEDANCE
}
