/*
 * Builds one fixed male reading (age 35, weight field 7200, impedance 480) and checks what
 * PPBodyFatModel derives from it. Each test varies only the device's calculation type, the height
 * or the impedance through reading(), then checks the error type, the prefix of ppSDKVersion that
 * names the calculator taken, and the derived figures. One test instead hands BodyFatCalcuteHelper
 * a model whose fields it sets itself.
 */
package com.norveto.ppscale

import com.norveto.ppscale.vo.BodyFatCalcuteHelper
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyDetailType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType
import com.norveto.ppscale.vo.PPUserGender
import com.norveto.ppscale.vo.PPUserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PPBodyFatModel(base) runs the app's BodyCalcDispatcher for the device's calculation type. */
@RunWith(RobolectricTestRunner::class)
class BodyCompositionTest {

    /**
     * The assertions read the weight field 7200 as 72 kg: the BMI and the fat mass below both
     * follow from that.
     */
    private fun reading(type: PPDeviceCalcuteType, heightCm: Int = 175, impedance: Long = 480) = PPBodyBaseModel().apply {
        weight = 7200
        this.impedance = impedance
        userModel = PPUserModel.Builder().setAge(35).setHeight(heightCm).setSex(PPUserGender.PPUserGenderMale).build()
        deviceModel = PPDeviceModel("CF:E7:00:00:00:01", "Scale").apply { deviceCalcuteType = type }
    }

    @Test
    fun twoLegScaleGoesThroughTheTwoLegCalculator() {
        val model = PPBodyFatModel(reading(PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_0))
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_NONE, model.errorType)
        assertTrue(model.ppSDKVersion!!.startsWith("HT_4_Leg2_"))
        // 72 / 1.75² = 72 / 3.0625 ≈ 23.51, within 0.05 of 23.5.
        assertEquals(23.5f, model.ppBMI, 0.05f)
        assertTrue(model.ppFat in 10f..30f)
        // Fat mass is the fat percentage times 72 kg / 100, so for example 20% gives 14.4 kg.
        assertEquals(model.ppFat * 0.72f, model.ppBodyfatKg, 0.01f)
        // For this calculation type the decoded two-leg impedance is expected to equal the raw 480
        // unchanged.
        assertEquals(480f, model.ppBodyBaseModel!!.zTwoLegsDeCode, 0f)
    }

    @Test
    fun eightElectrodeScaleGoesThroughTheSegmentCalculation() {
        val base = reading(PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8).apply {
            // Only 20 kHz segment values are set, and the trunk's 210 is the lowest of the five.
            z20KhzRightArmEnCode = 310; z20KhzLeftArmEnCode = 315; z20KhzTrunkEnCode = 210
            z20KhzRightLegEnCode = 260; z20KhzLeftLegEnCode = 265
        }
        val model = PPBodyFatModel(base)
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_NONE, model.errorType)
        assertTrue(model.ppSDKVersion!!.startsWith("HT_8_20K_"))
        // the dispatcher takes the 20 kHz right arm as the impedance of a single-frequency scale
        assertEquals(310L, base.impedance)
        assertTrue(model.ppBodyFatKgTrunk > model.ppBodyFatKgLeftArm)
        // The five segment fat masses must add up to the whole-body fat mass within 0.5 kg.
        assertEquals(model.ppBodyfatKg, model.ppBodyFatKgTrunk + model.ppBodyFatKgLeftArm + model.ppBodyFatKgRightArm +
            model.ppBodyFatKgLeftLeg + model.ppBodyFatKgRightLeg, 0.5f)
    }

    @Test
    fun leanBodyTypeFollowsTheMuscleBand() {
        // The same model is reused, and each apply overwrites ppMuscleKg. With fat at 8%, a muscle
        // mass of 45 (between 40 and 50) is expected to give thin, 55 thin muscle, and 65
        // muscular.
        val lean = PPBodyFatModel(null).apply { ppFat = 8f; ppMuscleKgList = listOf(40f, 50f, 60f, 70f) }
        assertEquals(PPBodyDetailType.LF_BODY_TYPE_THIN, BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(lean.apply { ppMuscleKg = 45f }))
        assertEquals(PPBodyDetailType.LF_BODY_TYPE_THIN_MUSCLE, BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(lean.apply { ppMuscleKg = 55f }))
        assertEquals(PPBodyDetailType.LF_BODY_TYPE_MUSCULAR, BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(lean.apply { ppMuscleKg = 65f }))
    }

    @Test
    fun inputOutOfRangeGivesItsErrorType() {
        // A height of 230 cm is rejected, yet the BMI is still filled in (72 / 2.3² = 72 / 5.29 ≈
        // 13.61) while the fat percentage stays 0.
        val tall = PPBodyFatModel(reading(PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate, heightCm = 230))
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_HEIGHT, tall.errorType)
        assertEquals(13.6f, tall.ppBMI, 0.05f)
        assertEquals(0f, tall.ppFat, 0f)
        // An impedance of 90 on Alternate4_1 and one of 1500 on Direct both end in the same
        // two-leg impedance error.
        val badContact = PPBodyFatModel(reading(PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_1, impedance = 90))
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS, badContact.errorType)
        val direct = PPBodyFatModel(reading(PPDeviceCalcuteType.PPDeviceCalcuteTypeDirect, impedance = 1500))
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS, direct.errorType)
    }
}
