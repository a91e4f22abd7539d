package com.norveto.ppscale.vo

import com.zenretor.bhBodyComposition.BhErrorType

/** Grades and error mapping shared by the body-composition calculations. */
object BodyFatCalcuteHelper {

    /** BhErrorType and BodyFatErrorType list the same failures in the same order. */
    fun calculateHTErrorType(errorType: BhErrorType): BodyFatErrorType {
        return BodyFatErrorType.values()[errorType.ordinal]
    }

    /** The direct-current calculation returns the same codes as BodyFatErrorType.type. */
    fun calculateZLefuErrorType(code: Int): BodyFatErrorType {
        return BodyFatErrorType.values().firstOrNull { it.type == code }
            ?: BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS
    }

    /**
     * Keeps a computed fat rate inside what the scale can show: 5 to 45 % for men and 5 to 50 % for
     * women; eight-electrode calculations allow up to 75 %.
     */
    fun filterBodyfatPercentage(rate: Float, sex: PPUserGender, calcuteType: PPScaleDefine.PPDeviceCalcuteType): Float {
        val eight = calcuteType.name.startsWith("PPDeviceCalcuteTypeAlternate8")
        val max = if (eight) 75f else if (sex == PPUserGender.PPUserGenderMale) 45f else 50f
        return rate.coerceIn(5f, max)
    }

    /**
     * Body type from where fat rate and muscle mass fall: fat below, in or above the standard band
     * for the sex, muscle below, in or above the muscle list's standard band.
     */
    fun bodyDetailTypeWithFatRate(model: PPBodyFatModel): PPBodyDetailType {
        val fatBand = if (model.ppSex == PPUserGender.PPUserGenderMale) listOf(11f, 21f) else listOf(21f, 31f)
        val fat = when {
            model.ppFat < fatBand[0] -> 0
            model.ppFat <= fatBand[1] -> 1
            else -> 2
        }
        val muscleList = model.ppMuscleKgList
        val muscle = if (muscleList == null || muscleList.size < 4) 1 else when {
            model.ppMuscleKg < muscleList[1] -> 0
            model.ppMuscleKg <= muscleList[2] -> 1
            else -> 2
        }
        return when (fat * 3 + muscle) {
            0 -> PPBodyDetailType.LF_BODY_TYPE_THIN
            1 -> PPBodyDetailType.LF_BODY_TYPE_THIN_MUSCLE
            2 -> PPBodyDetailType.LF_BODY_TYPE_MUSCULAR
            3 -> PPBodyDetailType.LF_BODY_TYPE_LACK_EXERCISE
            4 -> PPBodyDetailType.LF_BODY_TYPE_STANDARD
            5 -> PPBodyDetailType.LF_BODY_TYPE_STANDARD_MUSCLE
            6 -> PPBodyDetailType.LF_BODY_TYPE_OBESE_FAT
            7 -> PPBodyDetailType.LF_BODY_TYPE_FAT_MUSCLE
            else -> PPBodyDetailType.LF_BODY_TYPE_MUSCLE_FAT
        }
    }

    /** Fatness grade by BMI: below 18.5, 25, 30, 35, 40 and above. */
    fun bodyFatGrade(bmi: Float): PPBodyFatGrade = when {
        bmi < 18.5f -> PPBodyFatGrade.PPBodyGradeThin
        bmi < 25f -> PPBodyFatGrade.PPBodyGradeLThinStandard
        bmi < 30f -> PPBodyFatGrade.PPBodyGradeThin2
        bmi < 35f -> PPBodyFatGrade.PPBodyGradeFatOne
        bmi < 40f -> PPBodyFatGrade.PPBodyGradeFatTwo
        else -> PPBodyFatGrade.PPBodyGradeFatThree
    }

    /** Assessment by body score: below 60, 70, 80, 90 and 90 or more. */
    fun healthScore(score: Int): PPBodyAssessment = when {
        score < 60 -> PPBodyAssessment.PPBodyAssessment1
        score < 70 -> PPBodyAssessment.PPBodyAssessment2
        score < 80 -> PPBodyAssessment.PPBodyAssessment3
        score < 90 -> PPBodyAssessment.PPBodyAssessment4
        else -> PPBodyAssessment.PPBodyAssessment5
    }
}
