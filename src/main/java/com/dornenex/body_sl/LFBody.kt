/*
 * Declares one native call mapping BodyInput to BodyOutput; its library must be loaded first.
 */
package com.dornenex.body_sl

import androidx.annotation.Keep

@Keep
object LFBody {
    @JvmStatic
    external fun fun_getBodyFat_sl(input: BodyInput): BodyOutput
}
