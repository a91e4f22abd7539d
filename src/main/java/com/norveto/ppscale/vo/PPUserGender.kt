/*
 * User sex; type is the numeric code, female 0 and male 1.
 */
package com.norveto.ppscale.vo

enum class PPUserGender(val type: Int) {
    PPUserGenderFemale(0),
    PPUserGenderMale(1);
}
