/*
 * Carries the native call's result: an error type plus measures that default to zero when not set.
 */
package com.dornenex.body_sl

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class BodyOutput(
    val ERRORTYPE: ErrorType,
    val BMI: Short = 0,
    val MUSCLE: Short = 0,
    val BDFAT: Short = 0,
    val WATER: Short = 0,
    val PROTEIN: Short = 0,
    val SKELETAL: Short = 0,
    val BMR: Short = 0,
    val SUBFAT: Short = 0,
    val BONE: Short = 0,
    val VFAL: Char = '\u0000',
    val AGE: Char = '\u0000',
    val NOFATWEIGHT: Short = 0
) : Serializable
