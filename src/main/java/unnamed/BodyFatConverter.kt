/*
 * Converts body-composition measurements between the scale SDK's models (PPBodyBaseModel,
 * PPBodyFatModel, PPUserModel, PPDeviceModel) and the app's own records (BodyFat,
 * DeviceHistoryData, UserInfo, Device). In one direction, a fresh reading or a stored history row
 * becomes a PPBodyBaseModel and is wrapped in a PPBodyFatModel, and toBodyFat flattens the result
 * into a BodyFat. In the other, toPPBodyFatModel rebuilds a base model from a stored BodyFat and
 * recalculates or restores values, then copyToPPBodyFatModel writes the stored figures and
 * reference range lists back onto the SDK model. Several encodings must stay in step across both
 * directions: the scaleType codes, the accuracy codes, the sign of controlWeightKg, and weight
 * held in hundredths of a kilogram.
 */
package unnamed

import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceAccuracyType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType
import com.norveto.ppscale.vo.PPUserModel
import com.norveto.ppscale.vo.getPPBodyAssessmentByType
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

object BodyFatConverter {
    /**
     * 计算身体质量指数
     */
    @JvmStatic
    fun calcBmi(lfWeightKg: Double, lfHeightCm: Double): Double {
        // Height is in centimetres, so it is divided by 100 before squaring. A zero or negative
        // height skips the division and yields 0.0 instead of infinity or NaN.
        val bmi = if (lfHeightCm > 0) {
            // Results below 10 are raised to 10. Example: 70 kg at 175 cm gives 70 / 1.75² =
            // 22.857…, which roundToOneDecimal turns into 22.9. Example: 20 kg at 200 cm gives
            // 5.0, which is raised to 10.0.
            max(10.0, lfWeightKg / (lfHeightCm / 100).pow(2))
        } else {
            0.0
        }
        // A height of 0 still passes through rounding: 0.0 becomes 0.005 inside roundToOneDecimal
        // and rounds back to 0.0.
        return roundToOneDecimal(bmi)
    }

    /**
     * 将 PP 体脂模型转换为本地 BodyFat
     */
    @JvmStatic
    fun toBodyFat(lfPeopleGeneral: PPBodyFatModel, timestamp: Long, infoId: String?, dataType: Int): BodyFat {
        // Builds a new BodyFat from the SDK result. The basic fields, device fields, dataType,
        // accuracyType and uid are always set. Impedance data needs a base model, and the detailed
        // composition figures also need positive fat and water percentages.
        return BodyFat().apply {
            age = lfPeopleGeneral.ppAge
            height = lfPeopleGeneral.ppHeightCm
            sex = GenderConverter.toSex(lfPeopleGeneral.ppSex)
            flag = 0
            this.timestamp = timestamp
            this.infoId = infoId
            // Going through the float's decimal string keeps the value as printed, so 65.3f is
            // stored as 65.3 rather than the widened binary value 65.30000305….
            val lfWeight = BigDecimal(lfPeopleGeneral.ppWeightKg.toString()).toDouble()
            AppLogger.info("锁定数据BigDecimal： v：${lfWeight}")
            this.weightKg = lfWeight
            this.bmi = roundToOneDecimal(lfPeopleGeneral.ppBMI.toDouble())
            // A null fat grade, body type or health assessment is stored as 0; a non-null one is
            // stored by its type code.
            this.fatGrade = lfPeopleGeneral.ppFatGrade?.type ?: 0
            this.errorType = lfPeopleGeneral.errorType.type
            this.SDKVersion = lfPeopleGeneral.ppSDKVersion
            val ppBodyBaseModel = lfPeopleGeneral.ppBodyBaseModel
            // Without a base model or device model, the MAC and calculate version become empty
            // strings and the calculate type becomes 0. The stored type code is later turned back
            // into an enum by toCalcuteType, which indexes by position.
            this.deviceMac = ppBodyBaseModel?.deviceModel?.deviceMac ?: ""
            this.calculateVersion = ppBodyBaseModel?.deviceModel?.calculateVersion ?: ""
            this.deviceCalcuteType = ppBodyBaseModel?.deviceModel?.deviceCalcuteType?.type ?: 0
            // This whole block is skipped when the result has no base model, so the impedance,
            // heart-rate and composition fields keep whatever a new BodyFat holds.
            ppBodyBaseModel?.let { bm ->
                // 原始阻抗
                this.z100KhzLeftArmEnCode = bm.z100KhzLeftArmEnCode
                this.z100KhzLeftLegEnCode = bm.z100KhzLeftLegEnCode
                this.z100KhzRightArmEnCode = bm.z100KhzRightArmEnCode
                this.z100KhzRightLegEnCode = bm.z100KhzRightLegEnCode
                this.z100KhzTrunkEnCode = bm.z100KhzTrunkEnCode
                this.z20KhzLeftArmEnCode = bm.z20KhzLeftArmEnCode
                this.z20KhzLeftLegEnCode = bm.z20KhzLeftLegEnCode
                this.z20KhzRightArmEnCode = bm.z20KhzRightArmEnCode
                this.z20KhzRightLegEnCode = bm.z20KhzRightLegEnCode
                this.z20KhzTrunkEnCode = bm.z20KhzTrunkEnCode

                // 解码阻抗
                this.zTwoLegsDeCode = bm.zTwoLegsDeCode
                this.z100KhzLeftArmDeCode = bm.z100KhzLeftArmDeCode
                this.z100KhzLeftLegDeCode = bm.z100KhzLeftLegDeCode
                this.z100KhzRightArmDeCode = bm.z100KhzRightArmDeCode
                this.z100KhzRightLegDeCode = bm.z100KhzRightLegDeCode
                this.z100KhzTrunkDeCode = bm.z100KhzTrunkDeCode
                this.z20KhzLeftArmDeCode = bm.z20KhzLeftArmDeCode
                this.z20KhzLeftLegDeCode = bm.z20KhzLeftLegDeCode
                this.z20KhzRightArmDeCode = bm.z20KhzRightArmDeCode
                this.z20KhzRightLegDeCode = bm.z20KhzRightLegDeCode
                this.z20KhzTrunkDeCode = bm.z20KhzTrunkDeCode
                this.heartRate = bm.heartRate
                // The base model's impedance is narrowed to Int here; toPPBodyFatModel widens it
                // back with toLong.
                this.impedance = bm.impedance.toInt()

                // Detailed figures are copied only when both fat and water percentage are
                // positive, so a weight-only result with zero fat keeps none of them.
                // copyToPPBodyFatModel applies the same test when restoring, so both directions
                // treat the same records as complete.
                if (lfPeopleGeneral.ppFat > 0 && lfPeopleGeneral.ppWaterPercentage > 0) {
                    this.fat = roundToOneDecimal(lfPeopleGeneral.ppFat.toDouble())
                    this.proteinPercentage = lfPeopleGeneral.ppProteinPercentage.toDouble()
                    this.bodyType = lfPeopleGeneral.ppBodyType?.type ?: 0
                    this.bodyScore = lfPeopleGeneral.ppBodyScore
                    this.bodyAge = lfPeopleGeneral.ppBodyAge
                    this.boneKg = lfPeopleGeneral.ppBoneKg.toDouble()
                    this.bmr = lfPeopleGeneral.ppBMR
                    this.muscleKg = lfPeopleGeneral.ppMuscleKg.toDouble()
                    // --- 体成分评估 ---
                    this.bodyHealth = (lfPeopleGeneral.ppBodyHealth)?.type ?: 0
                    this.visceralFat = lfPeopleGeneral.ppVisceralFat.toDouble()
                    this.waterPercentage = roundToOneDecimal(lfPeopleGeneral.ppWaterPercentage.toDouble())
                    this.loseFatWeightKg = lfPeopleGeneral.ppLoseFatWeightKg.toDouble()
                    this.vfPercentage = lfPeopleGeneral.ppBodyFatSubCutPercentage.toDouble()
                    // Athlete mode is stored as 1 or 0, and bodyFatToPPUserModel reads 1 back as
                    // athlete mode.
                    this.userModel = if (bm.userModel?.isAthleteMode == true) 1 else 0
                    this.bodyFatKg = lfPeopleGeneral.ppBodyfatKg.toDouble()
                    // With a positive impedance the magnitude is stored, and copyToPPBodyFatModel
                    // negates it when restoring. Example: −3.2 is stored as 3.2 and restored as
                    // −3.2. Without impedance the SDK value keeps its sign.
                    this.controlWeightKg = if (this.impedance > 0) {
                        abs(lfPeopleGeneral.ppControlWeightKg).toDouble()
                    } else {
                        lfPeopleGeneral.ppControlWeightKg.toDouble()
                    }
                    this.fatControlKg = lfPeopleGeneral.ppFatControlKg.toDouble()
                    this.bonePercentage = lfPeopleGeneral.ppBodySkeletal.toDouble()
                    this.bodyMuscleControl = lfPeopleGeneral.ppBodyMuscleControl.toDouble()
                    this.musclePercentage = lfPeopleGeneral.ppMusclePercentage.toDouble()
                    this.bodyStandardWeightKg = lfPeopleGeneral.ppBodyStandardWeightKg.toDouble()
                    this.waterKg = lfPeopleGeneral.ppWaterKg.toDouble()
                    this.proteinKg = lfPeopleGeneral.ppProteinKg.toDouble()
                    this.bodyFatSubCutKg = lfPeopleGeneral.ppBodyFatSubCutKg.toDouble()
                    this.cellMassKg = lfPeopleGeneral.ppCellMassKg.toDouble()
                    this.dCI = lfPeopleGeneral.ppDCI
                    this.mineralKg = lfPeopleGeneral.ppMineralKg.toDouble()
                    this.obesity = roundToOneDecimal(lfPeopleGeneral.ppObesity.toDouble())
                    this.waterECWKg = lfPeopleGeneral.ppWaterECWKg.toDouble()
                    this.waterICWKg = lfPeopleGeneral.ppWaterICWKg.toDouble()
                    this.bodyFatKgLeftArm = lfPeopleGeneral.ppBodyFatKgLeftArm.toDouble()
                    this.bodyFatKgLeftLeg = lfPeopleGeneral.ppBodyFatKgLeftLeg.toDouble()
                    this.bodyFatKgRightArm = lfPeopleGeneral.ppBodyFatKgRightArm.toDouble()
                    this.bodyFatKgRightLeg = lfPeopleGeneral.ppBodyFatKgRightLeg.toDouble()
                    this.bodyFatKgTrunk = lfPeopleGeneral.ppBodyFatKgTrunk.toDouble()

                    this.bodyFatRateLeftArm = lfPeopleGeneral.ppBodyFatRateLeftArm.toDouble()
                    this.bodyFatRateLeftLeg = lfPeopleGeneral.ppBodyFatRateLeftLeg.toDouble()
                    this.bodyFatRateRightArm = lfPeopleGeneral.ppBodyFatRateRightArm.toDouble()
                    this.bodyFatRateRightLeg = lfPeopleGeneral.ppBodyFatRateRightLeg.toDouble()
                    this.bodyFatRateTrunk = lfPeopleGeneral.ppBodyFatRateTrunk.toDouble()

                    this.muscleKgLeftArm = lfPeopleGeneral.ppMuscleKgLeftArm.toDouble()
                    this.muscleKgLeftLeg = lfPeopleGeneral.ppMuscleKgLeftLeg.toDouble()
                    this.muscleKgRightArm = lfPeopleGeneral.ppMuscleKgRightArm.toDouble()
                    this.muscleKgRightLeg = lfPeopleGeneral.ppMuscleKgRightLeg.toDouble()
                    this.muscleKgTrunk = lfPeopleGeneral.ppMuscleKgTrunk.toDouble()
                    this.skeletalMuscleKg = lfPeopleGeneral.ppBodySkeletalKg.toDouble()

                    this.smi = lfPeopleGeneral.ppSmi
                    this.whr = lfPeopleGeneral.ppWHR

                    this.muscleRateLeftArm = lfPeopleGeneral.ppMuscleRateLeftArm.toDouble()
                    this.muscleRateRightArm = lfPeopleGeneral.ppMuscleRateRightArm.toDouble()
                    this.muscleRateLeftLeg = lfPeopleGeneral.ppMuscleRateLeftLeg.toDouble()
                    this.muscleRateRightLeg = lfPeopleGeneral.ppMuscleRateRightLeg.toDouble()
                    this.muscleRateTrunk = lfPeopleGeneral.ppMuscleRateTrunk.toDouble()

                    //分段评分
                    this.rightArmMuscleLevel = lfPeopleGeneral.ppRightArmMuscleLevel
                    this.leftArmMuscleLevel = lfPeopleGeneral.ppLeftArmMuscleLevel
                    this.trunkMuscleLevel = lfPeopleGeneral.ppTrunkMuscleLevel
                    this.rightLegMuscleLevel = lfPeopleGeneral.ppRightLegMuscleLevel
                    this.leftLegMuscleLevel = lfPeopleGeneral.ppLeftLegMuscleLevel
                    this.rightArmFatLevel = lfPeopleGeneral.ppRightArmFatLevel
                    this.leftArmFatLevel = lfPeopleGeneral.ppLeftArmFatLevel
                    this.trunkFatLevel = lfPeopleGeneral.ppTrunkFatLevel
                    this.rightLegFatLevel = lfPeopleGeneral.ppRightLegFatLevel
                    this.leftLegFatLevel = lfPeopleGeneral.ppLeftLegFatLevel

                    //平衡评分
                    this.balanceArmsLevel = lfPeopleGeneral.ppBalanceArmsLevel
                    this.balanceLegsLevel = lfPeopleGeneral.ppBalanceLegsLevel
                    this.balanceArmLegLevel = lfPeopleGeneral.ppBalanceArmLegLevel
                    this.balanceFatArmsLevel = lfPeopleGeneral.ppBalanceFatArmsLevel
                    this.balanceFatLegsLevel = lfPeopleGeneral.ppBalanceFatLegsLevel
                    this.balanceFatArmLegLevel = lfPeopleGeneral.ppBalanceFatArmLegLevel
                }
            }
            // dataType is set outside the base-model block, so every record carries the code its
            // caller passed, such as 0, 3 or 4 from the create methods below.
            this.dataType = dataType
            // A missing accuracy type defaults to 2, which toAccuracyType maps to
            // PPDeviceAccuracyTypePoint005.
            this.accuracyType = ppBodyBaseModel?.deviceModel?.deviceAccuracyType?.type ?: 2
            // The uid comes from the SDK user's member ID, which userInfoToPPUserModel fills from
            // UserInfo.uid. It stays null when no user model is attached.
            this.uid = ppBodyBaseModel?.userModel?.memberID
        }
    }

    /**
     * Turns a raw reading into a device history row that historyToBodyFat can later rebuild into a
     * BodyFat through buildBodyBaseModel.
     */
    @JvmStatic
    fun toDeviceHistoryData(baseModel: PPBodyBaseModel, timestamp: Long): DeviceHistoryData {
        return DeviceHistoryData().apply {
            // Only the date formatted from the timestamp goes into timeYYMMDD; the full timestamp
            // is kept separately further down.
            timeYYMMDD = DateUtils.formatIsoDate(timestamp)
            deviceMac = baseModel.deviceModel?.deviceMac
            weight = baseModel.ppWeightKg.toDouble()
            // Each call creates a new random infoId, so converting the same reading twice gives
            // two rows with different IDs. historyToBodyFat later reuses this ID for the BodyFat.
            infoId = UUID.randomUUID().toString()
            // Kotlin's toString on a null value gives the text "null", so a missing device model
            // stores that string as the charge, not a null.
            charge = baseModel.deviceModel?.devicePower.toString()
            heartRate = baseModel.heartRate
            impedance = baseModel.impedance
            z100KhzLeftArmEnCode = baseModel.z100KhzLeftArmEnCode
            z100KhzLeftLegEnCode = baseModel.z100KhzLeftLegEnCode
            z100KhzRightArmEnCode = baseModel.z100KhzRightArmEnCode
            z100KhzRightLegEnCode = baseModel.z100KhzRightLegEnCode
            z100KhzTrunkEnCode = baseModel.z100KhzTrunkEnCode
            z20KhzLeftArmEnCode = baseModel.z20KhzLeftArmEnCode
            z20KhzLeftLegEnCode = baseModel.z20KhzLeftLegEnCode
            z20KhzRightArmEnCode = baseModel.z20KhzRightArmEnCode
            z20KhzRightLegEnCode = baseModel.z20KhzRightLegEnCode
            z20KhzTrunkEnCode = baseModel.z20KhzTrunkEnCode
            // Calculate types map to scaleType codes: Alternate8 → 1, Alternate8_2 → 2,
            // Alternate8_1 → 3, Alternate8_0 → 4, Alternate8_3 → 5, and anything else, including a
            // missing device model, → 0. buildBodyBaseModel reverses this table, so the two must
            // change together.
            if (baseModel.deviceModel?.deviceCalcuteType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8) {
                scaleType = 1
            } else if (baseModel.deviceModel?.deviceCalcuteType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0) {
                scaleType = 4
            } else if (baseModel.deviceModel?.deviceCalcuteType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1) {
                scaleType = 3
            } else if (baseModel.deviceModel?.deviceCalcuteType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_2) {
                scaleType = 2
            } else if (baseModel.deviceModel?.deviceCalcuteType == PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3) {
                scaleType = 5
            } else {
                scaleType = 0
            }
            sn = baseModel.deviceModel?.serialNumber
            // sourceType, isSelect and viewType get the same fixed values for every row made here.
            sourceType = 1
            this.timestamp = timestamp
            isSelect = false
            viewType = 1
        }
    }


    /**
     * Maps a stored user profile onto the SDK user model used by the body-fat calculation.
     */
    @JvmStatic
    fun userInfoToPPUserModel(userModel: UserInfo?): PPUserModel {
        val builder = PPUserModel.Builder()
        // A null profile yields an SDK user built from the builder's defaults only.
        if (userModel == null) return builder.build()
        // Age is derived from the birthday formatted as yyyy-MM-dd. If formatting fails or no age
        // comes back, age 1 is used.
        val age = formatDate(userModel.birthdayTime)?.let { birthdayStr ->
            DateUtils.getAgeFromBirthday(birthdayStr)
        } ?: 1
        // userType 3 switches on athlete mode, and pregnant mode is always off. Height is
        // truncated to whole centimetres, so 172.9 becomes 172.
        return builder
            .setAge(age)
            .setUserID(userModel.accountId)
            .setMemberId(userModel.uid)
            .setUserName(userModel.userName)
            .setAthleteMode(userModel.userType == 3)
            .setPregnantMode(false)
            .setHeight(userModel.height.toInt())
            .setSex(GenderConverter.toGender(userModel.sex))
            .setDeviceHeaderIndex(userModel.deviceHeaderIndex)
            .setTargetWeight(userModel.targetWeight)
            .setIdeaWeight(userModel.idealWeight)
            .build()
    }

    /**
     * Rebuilds an SDK user from the fields a BodyFat kept. Both the user ID and the member ID take
     * bodyFat.uid, and no name, target weight or ideal weight is set.
     */
    @JvmStatic
    fun bodyFatToPPUserModel(bodyFat: BodyFat): PPUserModel {
        val builder = PPUserModel.Builder()
        return builder
            .setAge(bodyFat.age)
            .setUserID(bodyFat.uid)
            .setMemberId(bodyFat.uid)
            .setAthleteMode(bodyFat.userModel == 1)
            .setPregnantMode(false)
            .setHeight(bodyFat.height)
            .setSex(GenderConverter.toGender(bodyFat.sex))
            .build()
    }

    /**
     * Both array helpers keep the list order, so index i in the weights and in the timestamps
     * refers to the same record, as buildUserModelWithWeights needs.
     */
    fun toWeightArray(bodys: List<BodyFat>): DoubleArray {
        return bodys.map { it.weightKg }.toDoubleArray()
    }

    fun toTimestampArray(bodys: List<BodyFat>): LongArray {
        return bodys.map { it.timestamp }.toLongArray()
    }

    /**
     * - [scaleBaseModel] 体脂模型（中间数据结构）
     * - [timestamp] 时间戳
     * - [fat] 体脂率，-1表示不赋值
     * - [infoId] 可选infoId,默认自动生成
     */
    fun createBodyFat(
        scaleBaseModel: PPBodyBaseModel,
        timestamp: Long,
        fat: Double = -1.0,
        infoId: String? = null,
        dataType: Int
    ): BodyFat {
        // The SDK model is built from the base model first, so toBodyFat copies whatever values
        // the PPBodyFatModel constructor derives, unless fat is overridden next.
        val middleModel = PPBodyFatModel(scaleBaseModel)
        // Only a positive fat replaces the value; the default −1.0, zero or any negative leaves it
        // unchanged. createBodyFatFromUser passes the user's fat percentage here, and it then
        // reaches toBodyFat's positive-fat check.
        if (fat > 0.0) {
            middleModel.ppFat = fat.toFloat()
        }
        // Null and empty IDs both get a fresh UUID, so a history row with a blank infoId still
        // yields a record with an ID.
        val info = if (infoId.isNullOrEmpty()) UUID.randomUUID().toString() else infoId
        return toBodyFat(
            lfPeopleGeneral = middleModel,
            timestamp = timestamp,
            infoId = info,
            dataType = dataType
        )
    }

    /**
     * - 从用户+体重+体脂率快速构建BodyFat
     * - [userInfo] 用户信息
     * - [weightKg] 体重（kg）
     * - [fat] 体脂率（%）
     * - [timestamp] 时间戳
     */
    fun createBodyFatFromUser(
        userInfo: UserInfo,
        weightKg: Double,
        fat: Double,
        timestamp: Long
    ): BodyFat {
        // No history row or device is passed, so the base model carries only weight and user, with
        // no impedance or calculate type. These records get dataType 4.
        val bodyBaseModel = buildBodyBaseModel(userInfo, weightKg)
        return createBodyFat(
            scaleBaseModel = bodyBaseModel,
            timestamp = timestamp,
            fat = fat,
            infoId = null,
            dataType = 4
        )
    }

    /**
     * Rebuilds a full SDK model from a stored BodyFat and may also update bodyFat in place.
     * Outside the in-scale path, several derived fields of bodyFat are overwritten with SDK values
     * before copyToPPBodyFatModel writes them back.
     */
    fun toPPBodyFatModel(bodyFat: BodyFat): PPBodyFatModel {
        val scaleWeightKg = bodyFat.weightKg
        val userModel = bodyFatToPPUserModel(bodyFat)
        // The device name is left empty; only the MAC, accuracy, calculate type and calculate
        // version are restored.
        val deviceModel = PPDeviceModel(bodyFat.deviceMac ?: "", "").apply {
            deviceAccuracyType = toAccuracyType(bodyFat.accuracyType)
            deviceCalcuteType = toCalcuteType(bodyFat.deviceCalcuteType)
            calculateVersion = bodyFat.calculateVersion
        }
        val ppBodyBaseModel = PPBodyBaseModel().apply {
            // Weight is kept in hundredths of a kilogram, rounded half up by adding 0.005 before
            // toInt truncates. Example: 65.3 → 65.305 × 100 = 6530.5 → 6530. Example: 65.347 →
            // 6535.2 → 6535.
            this.weight = BigDecimal.valueOf(scaleWeightKg)
                .add(BigDecimal.valueOf(0.005))
                .multiply(BigDecimal("100"))
                .toInt()
            this.userModel = userModel
            this.z20KhzRightArmEnCode = bodyFat.z20KhzRightArmEnCode
            this.z100KhzRightArmEnCode = bodyFat.z100KhzRightArmEnCode
            this.z20KhzLeftArmEnCode = bodyFat.z20KhzLeftArmEnCode
            this.z100KhzLeftArmEnCode = bodyFat.z100KhzLeftArmEnCode
            this.z20KhzTrunkEnCode = bodyFat.z20KhzTrunkEnCode
            this.z100KhzTrunkEnCode = bodyFat.z100KhzTrunkEnCode
            this.z20KhzRightLegEnCode = bodyFat.z20KhzRightLegEnCode
            this.z100KhzRightLegEnCode = bodyFat.z100KhzRightLegEnCode
            this.z20KhzLeftLegEnCode = bodyFat.z20KhzLeftLegEnCode
            this.z100KhzLeftLegEnCode = bodyFat.z100KhzLeftLegEnCode
            this.impedance = bodyFat.impedance.toLong()
            this.deviceModel = deviceModel
            this.heartRate = bodyFat.heartRate
        }
        // Wrapping the rebuilt base model gives a PPBodyFatModel holding its constructor's values;
        // the branches below decide which of those survive.
        val middleModel = PPBodyFatModel(ppBodyBaseModel)
        // When the record's calculate type is the in-scale type and a fat value was stored, the
        // stored core figures and SDK version are put back onto the model and
        // BodyFatCalculator.calculateInScale is run on it.
        if (bodyFat.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeInScale.type && bodyFat.fat > 0.0) {
            middleModel.ppFat = bodyFat.fat.toFloat()
            middleModel.ppWaterPercentage = bodyFat.waterPercentage.toFloat()
            middleModel.ppBMR = bodyFat.bmr
            middleModel.ppMuscleKg = bodyFat.muscleKg.toFloat()
            middleModel.ppBMI = bodyFat.bmi.toFloat()
            middleModel.ppBoneKg = bodyFat.boneKg.toFloat()
            middleModel.ppVisceralFat = bodyFat.visceralFat.toInt()
            middleModel.ppSDKVersion = bodyFat.SDKVersion
            BodyFatCalculator.calculateInScale(middleModel)
        } else {
            // For every other record, only fat and muscle mass are forced to the stored values,
            // and the remaining fields of bodyFat are refreshed from middleModel.
            middleModel.ppFat = bodyFat.fat.toFloat()
            middleModel.ppMuscleKg = bodyFat.muscleKg.toFloat()
            //============= 以下数据再次从middleModel赋值更新
            bodyFat.waterPercentage = roundToOneDecimal(middleModel.ppWaterPercentage.toDouble())
            bodyFat.proteinPercentage = middleModel.ppProteinPercentage.toDouble()
            bodyFat.bodyFatKg = middleModel.ppBodyfatKg.toDouble()
            bodyFat.bmi = roundToOneDecimal(middleModel.ppBMI.toDouble())
            bodyFat.bmr = middleModel.ppBMR
            bodyFat.loseFatWeightKg = middleModel.ppLoseFatWeightKg.toDouble()
            bodyFat.vfPercentage = middleModel.ppBodyFatSubCutPercentage.toDouble()
            bodyFat.bonePercentage = middleModel.ppBodySkeletal.toDouble()
            bodyFat.visceralFat = middleModel.ppVisceralFat.toDouble()
            bodyFat.musclePercentage = middleModel.ppMusclePercentage.toDouble()
            bodyFat.bodyMuscleControl = middleModel.ppBodyMuscleControl.toDouble()
            // Same sign rule as in toBodyFat: when impedance is positive, the magnitude is stored.
            bodyFat.controlWeightKg = if (bodyFat.impedance > 0) {
                abs(middleModel.ppControlWeightKg).toDouble()
            } else {
                middleModel.ppControlWeightKg.toDouble()
            }
            bodyFat.fatControlKg = middleModel.ppFatControlKg.toDouble()
            bodyFat.boneKg = middleModel.ppBoneKg.toDouble()
            bodyFat.bodyScore = middleModel.ppBodyScore
        }
        // This copy must come after both branches. It writes bodyFat, including the values just
        // refreshed, onto middleModel and adds the reference range lists, but only when fat and
        // water percentage are positive.
        copyToPPBodyFatModel(middleModel, bodyFat)
        // The detail model is built last so that it sees the fully restored middleModel.
        middleModel.bodyDetailModel = BodyFatDetailMapper(middleModel)
        return middleModel
    }

    /**
     * Attaches the user to the caller's base model, changing it, then builds a BodyFat with a new
     * UUID, no fat override and dataType 0.
     */
    fun createBodyFatWithUser(
        bodyFatModel: PPBodyBaseModel,
        userInfo: UserInfo,
        timestamp: Long
    ): BodyFat? {
        bodyFatModel.userModel = userInfoToPPUserModel(userInfo)
        return createBodyFat(
            bodyFatModel,
            timestamp,
            dataType = 0
        )
    }

    /**
     * Rebuilds a BodyFat from a history row. The device is looked up by the row's MAC so its
     * accuracy type can be applied. The row's infoId is reused when it is not empty, and dataType
     * is 3.
     */
    fun historyToBodyFat(user: UserInfo, history: DeviceHistoryData): BodyFat {
        return createBodyFat(
            scaleBaseModel = buildBodyBaseModel(
                user,
                history.weight,
                history,
                DeviceRepository.instance.getDeviceByMac(history.deviceMac)
            ),
            timestamp = history.timestamp,
            infoId = history.infoId,
            dataType = 3
        )
    }

    /**
     * Builds the SDK base model from a user, a weight in kilograms and, optionally, a history row
     * and a device. Without a history row, no impedance, heart rate or calculate type is set.
     */
    fun buildBodyBaseModel(
        userInfo: UserInfo,
        weightKg: Double,
        historyData: DeviceHistoryData? = null,
        device: Device? = null
    ): PPBodyBaseModel {
        val userModel = userInfoToPPUserModel(userInfo)
        // With no device, the MAC and name are empty. A null accuracy is passed explicitly, so
        // toAccuracyType's default of 2 does not apply, but its else branch still gives Point005.
        val deviceModel = PPDeviceModel(device?.deviceMac ?: "", device?.deviceName ?: "").apply {
            deviceAccuracyType = toAccuracyType(device?.deviceAccuracyType)
        }
        return PPBodyBaseModel().apply {
            // Uses the same hundredths-of-a-kilogram encoding as toPPBodyFatModel, so 72.5 kg
            // becomes 7250.
            weight = BigDecimal.valueOf(weightKg)
                .add(BigDecimal.valueOf(0.005))
                .multiply(BigDecimal("100"))
                .toInt()
            this.userModel = userModel
            this.deviceModel = deviceModel
            // The scaleType codes reverse the table in toDeviceHistoryData, with 0 becoming
            // Alternate. Any other code leaves the device model's default calculate type.
            historyData?.let { data ->
                if (data.scaleType == 0) {
                    deviceModel.deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate
                } else if (data.scaleType == 1) {
                    deviceModel.deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8
                } else if (data.scaleType == 2) {
                    deviceModel.deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_2
                } else if (data.scaleType == 3) {
                    deviceModel.deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1
                } else if (data.scaleType == 4) {
                    deviceModel.deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0
                } else if (data.scaleType == 5) {
                    deviceModel.deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3
                }
                // Impedance and the encoded segment impedances are restored from the row.
                // toDeviceHistoryData saves only the encoded values, so no decoded ones are set.
                this.impedance = data.impedance
                this.z20KhzRightArmEnCode = data.z20KhzRightArmEnCode
                this.z100KhzRightArmEnCode = data.z100KhzRightArmEnCode
                this.z20KhzLeftArmEnCode = data.z20KhzLeftArmEnCode
                this.z100KhzLeftArmEnCode = data.z100KhzLeftArmEnCode
                this.z20KhzTrunkEnCode = data.z20KhzTrunkEnCode
                this.z100KhzTrunkEnCode = data.z100KhzTrunkEnCode
                this.z20KhzRightLegEnCode = data.z20KhzRightLegEnCode
                this.z100KhzRightLegEnCode = data.z100KhzRightLegEnCode
                this.z20KhzLeftLegEnCode = data.z20KhzLeftLegEnCode
                this.z100KhzLeftLegEnCode = data.z100KhzLeftLegEnCode
                this.deviceModel = deviceModel
                this.heartRate = data.heartRate
            }
        }
    }

    /**
     * 根据时间戳格式化日期 yyyy-MM-dd
     */
    fun formatDate(time: Long): String? {
        // Formats epoch milliseconds as yyyy-MM-dd in the default locale and time zone. Any
        // exception gives null, which userInfoToPPUserModel turns into age 1.
        return try {
            // A new formatter is made on each call. SimpleDateFormat.format accepts the Long as a
            // Number and treats it as milliseconds.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            sdf.format(time)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 设备计算精度
     */
    fun toAccuracyType(deviceAccuracyType: Int?=2): PPDeviceAccuracyType {
        // 1 maps to Point001; 2, null and every other code map to Point005. The default of 2
        // applies only when the argument is omitted, not when null is passed.
        return when (deviceAccuracyType) {
            2 -> PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005
            1 -> PPDeviceAccuracyType.PPDeviceAccuracyTypePoint001
            else -> PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005
        }
    }

    /**
     * 设备计算方式
     */
    fun toCalcuteType(deviceCaculateType: Int?=3): PPDeviceCalcuteType {
        // The code is used as a position in values(), so stored codes must equal the enum
        // constants' positions; for example, 3 picks the fourth constant. Out-of-range or negative
        // codes throw, and the catch turns them, like null, into Alternate.
        return try {
            if (deviceCaculateType != null) {
                PPDeviceCalcuteType.values()[deviceCaculateType]
            } else {
                PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate
            }
        } catch (e: Exception) {
            PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate
        }
    }

    /**
     * - 按年龄分段的脂肪分层区间
     * - 20~40岁 [21.0, 32.0]
     * - 40~60岁 [23.0, 33.0]
     * - 其他    [24.0, 35.0]
     */
    fun getFatRangesByAge(age: Int): List<Float> =
        when (age) {
            in 20..39 -> listOf(21f, 32f)
            in 40..59 -> listOf(23f, 33f)
            else -> listOf(24f, 35f)
        }

    /**
     * - 通过现有的体脂历史数据刷新脂肪、肌肉量
     */
    fun refreshBodyFat(bodyFat: BodyFat): BodyFat {
        // toPPBodyFatModel may already have rewritten many fields of bodyFat. The lines below then
        // set fat, muscle mass and the same derived fields from the finished SDK model. Fat is
        // rounded to one decimal but muscle mass is not, and the same instance is returned.
        val middleModel = toPPBodyFatModel(bodyFat)
        bodyFat.fat = roundToOneDecimal(middleModel.ppFat.toDouble())
        bodyFat.muscleKg = middleModel.ppMuscleKg.toDouble()
        //============= 以下数据再次从middleModel赋值更新
        bodyFat.waterPercentage = roundToOneDecimal(middleModel.ppWaterPercentage.toDouble())
        bodyFat.proteinPercentage = middleModel.ppProteinPercentage.toDouble()
        bodyFat.bodyFatKg = middleModel.ppBodyfatKg.toDouble()
        bodyFat.bmi = roundToOneDecimal(middleModel.ppBMI.toDouble())
        bodyFat.bmr = middleModel.ppBMR
        bodyFat.loseFatWeightKg = middleModel.ppLoseFatWeightKg.toDouble()
        bodyFat.vfPercentage = middleModel.ppBodyFatSubCutPercentage.toDouble()
        bodyFat.bonePercentage = middleModel.ppBodySkeletal.toDouble()
        bodyFat.visceralFat = middleModel.ppVisceralFat.toDouble()
        bodyFat.musclePercentage = middleModel.ppMusclePercentage.toDouble()
        bodyFat.bodyMuscleControl = middleModel.ppBodyMuscleControl.toDouble()
        // Stores the magnitude when impedance is positive, as toBodyFat does.
        bodyFat.controlWeightKg = if (bodyFat.impedance > 0) {
            abs(middleModel.ppControlWeightKg).toDouble()
        } else {
            middleModel.ppControlWeightKg.toDouble()
        }
        bodyFat.fatControlKg = middleModel.ppFatControlKg.toDouble()
        bodyFat.boneKg = middleModel.ppBoneKg.toDouble()
        bodyFat.bodyScore = middleModel.ppBodyScore
        return bodyFat
    }

    /**
     * Builds the SDK user and attaches the recent weight history that BodyFatRepository returns
     * for the user's uid.
     */
    fun buildUserModelWithWeights(userInfo: UserInfo): PPUserModel {
        val user = userInfoToPPUserModel(userInfo)
        val weightList = BodyFatRepository.instance.getRecentWeekByUid(userInfo.uid)
        if (!weightList.isNullOrEmpty()) {
            user.userWeightArray = toWeightArray(weightList)
            user.userWeightTimeArray = toTimestampArray(weightList)
            // The current weight is the first element, in whatever order the repository returns
            // the list.
            user.weightKg = weightList[0].weightKg
        } else {
            // A null or empty history clears both arrays and sets the weight to 0.0.
            user.userWeightArray = null
            user.userWeightTimeArray = null
            user.weightKg = 0.0
        }
        return user
    }

    /**
     * 四舍五入保留1位小数
     */
    fun roundToOneDecimal(tempKg: Double): Double {
        // Adds 0.005 before rounding half up to one decimal, so the hundredths and thousandths
        // decide the result together. Examples: 22.857 → 22.862 → 22.9; 22.44 → 22.445 → 22.4;
        // 22.446 → 22.451 → 22.5. The toString step keeps the double's printed digits.
        return BigDecimal(((tempKg * 100.0 + 0.5) / 100.0).toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 补齐4段的正常脂肪等级体脂模型
     */
    fun adjustFatList(lfPeopleGeneral: PPBodyFatModel, isHT8: Boolean) {
        // Replaces the fat range list only when it already has at least four entries and the age
        // is 20 or more; otherwise the list stays as it is.
        if (!lfPeopleGeneral.ppFatList.isNullOrEmpty() && lfPeopleGeneral.ppFatList!!.size >= 4) {
            if (lfPeopleGeneral.ppAge >= 20) {
                val ranges = getFatRangesByAge(lfPeopleGeneral.ppAge)
                // When isHT8 is true, the unbounded range built from the age bands is used;
                // otherwise the bounded levels are used.
                if (isHT8) {
                    lfPeopleGeneral.ppFatList = BodyCompositionRanges.unboundedRange(ranges)
                } else {
                    lfPeopleGeneral.ppFatList = BodyCompositionRanges.bodyFatLevelsBounded(ranges, false)
                }
            }
        }
    }

    /**
     * 从数据库对象賦值为sdk对象
     */
    fun copyToPPBodyFatModel(lfPeopleGeneral: PPBodyFatModel, bodyFat: BodyFat) {
        // Weight, BMI and SDK version are restored for every record; the other fields only for
        // complete records below. Converting each double through its string keeps the decimal
        // digits, so 65.3 stays 65.3f.
        lfPeopleGeneral.ppWeightKg = BigDecimal(bodyFat.weightKg.toString()).toFloat()
        lfPeopleGeneral.ppBMI = BigDecimal(bodyFat.bmi.toString()).toFloat()
        lfPeopleGeneral.ppSDKVersion = bodyFat.SDKVersion
        // Uses the same completeness test as toBodyFat applies when storing. Records without fat
        // or water keep the SDK model's own values and get no range lists.
        if (bodyFat.fat > 0 && bodyFat.waterPercentage > 0) {
            lfPeopleGeneral.ppFat = BigDecimal(bodyFat.fat.toString()).toFloat()
            lfPeopleGeneral.ppProteinPercentage = BigDecimal(bodyFat.proteinPercentage.toString()).toFloat()
            lfPeopleGeneral.ppBodyScore = bodyFat.bodyScore
            lfPeopleGeneral.ppBodyAge = bodyFat.bodyAge
            lfPeopleGeneral.ppBoneKg = BigDecimal(bodyFat.boneKg.toString()).toFloat()
            lfPeopleGeneral.ppBMR = bodyFat.bmr
            lfPeopleGeneral.ppMuscleKg = BigDecimal(bodyFat.muscleKg.toString()).toFloat()
            lfPeopleGeneral.ppVisceralFat = bodyFat.visceralFat.toInt()
            lfPeopleGeneral.ppWaterPercentage = BigDecimal(bodyFat.waterPercentage.toString()).toFloat()
            lfPeopleGeneral.ppLoseFatWeightKg = BigDecimal(bodyFat.loseFatWeightKg.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatSubCutPercentage = BigDecimal(bodyFat.vfPercentage.toString()).toFloat()
            lfPeopleGeneral.ppBodyfatKg = BigDecimal(bodyFat.bodyFatKg.toString()).toFloat()
            // Restores the negative sign that toBodyFat removed for readings with impedance.
            lfPeopleGeneral.ppControlWeightKg = if (bodyFat.impedance > 0) {
                -BigDecimal(bodyFat.controlWeightKg.toString()).toFloat()
            } else {
                BigDecimal(bodyFat.controlWeightKg.toString()).toFloat()
            }
            lfPeopleGeneral.ppFatControlKg = BigDecimal(bodyFat.fatControlKg.toString()).toFloat()
            lfPeopleGeneral.ppBodySkeletal = BigDecimal(bodyFat.bonePercentage.toString()).toFloat()
            lfPeopleGeneral.ppBodyMuscleControl = BigDecimal(bodyFat.bodyMuscleControl.toString()).toFloat()
            lfPeopleGeneral.ppMusclePercentage = BigDecimal(bodyFat.musclePercentage.toString()).toFloat()
            lfPeopleGeneral.ppBodyStandardWeightKg = BigDecimal(bodyFat.bodyStandardWeightKg.toString()).toFloat()

            lfPeopleGeneral.ppWaterKg = BigDecimal(bodyFat.waterKg.toString()).toFloat()
            lfPeopleGeneral.ppProteinKg = BigDecimal(bodyFat.proteinKg.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatSubCutKg = BigDecimal(bodyFat.bodyFatSubCutKg.toString()).toFloat()
            lfPeopleGeneral.ppCellMassKg = BigDecimal(bodyFat.cellMassKg.toString()).toFloat()
            lfPeopleGeneral.ppDCI = bodyFat.dCI
            lfPeopleGeneral.ppMineralKg = BigDecimal(bodyFat.mineralKg.toString()).toFloat()
            lfPeopleGeneral.ppObesity = BigDecimal(bodyFat.obesity.toString()).toFloat()
            lfPeopleGeneral.ppWaterECWKg = BigDecimal(bodyFat.waterECWKg.toString()).toFloat()
            lfPeopleGeneral.ppWaterICWKg = BigDecimal(bodyFat.waterICWKg.toString()).toFloat()

            lfPeopleGeneral.ppBodyFatKgLeftArm = BigDecimal(bodyFat.bodyFatKgLeftArm.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatKgLeftLeg = BigDecimal(bodyFat.bodyFatKgLeftLeg.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatKgRightArm = BigDecimal(bodyFat.bodyFatKgRightArm.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatKgRightLeg = BigDecimal(bodyFat.bodyFatKgRightLeg.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatKgTrunk = BigDecimal(bodyFat.bodyFatKgTrunk.toString()).toFloat()

            lfPeopleGeneral.ppBodyFatRateLeftArm = BigDecimal(bodyFat.bodyFatRateLeftArm.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatRateLeftLeg = BigDecimal(bodyFat.bodyFatRateLeftLeg.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatRateRightArm = BigDecimal(bodyFat.bodyFatRateRightArm.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatRateRightLeg = BigDecimal(bodyFat.bodyFatRateRightLeg.toString()).toFloat()
            lfPeopleGeneral.ppBodyFatRateTrunk = BigDecimal(bodyFat.bodyFatRateTrunk.toString()).toFloat()

            lfPeopleGeneral.ppMuscleKgLeftArm = BigDecimal(bodyFat.muscleKgLeftArm.toString()).toFloat()
            lfPeopleGeneral.ppMuscleKgLeftLeg = BigDecimal(bodyFat.muscleKgLeftLeg.toString()).toFloat()
            lfPeopleGeneral.ppMuscleKgRightArm = BigDecimal(bodyFat.muscleKgRightArm.toString()).toFloat()
            lfPeopleGeneral.ppMuscleKgRightLeg = BigDecimal(bodyFat.muscleKgRightLeg.toString()).toFloat()
            lfPeopleGeneral.ppMuscleKgTrunk = BigDecimal(bodyFat.muscleKgTrunk.toString()).toFloat()

            lfPeopleGeneral.ppMuscleRateLeftArm = BigDecimal(bodyFat.muscleRateLeftArm.toString()).toFloat()
            lfPeopleGeneral.ppMuscleRateLeftLeg = BigDecimal(bodyFat.muscleRateLeftLeg.toString()).toFloat()
            lfPeopleGeneral.ppMuscleRateRightArm = BigDecimal(bodyFat.muscleRateRightArm.toString()).toFloat()
            lfPeopleGeneral.ppMuscleRateRightLeg = BigDecimal(bodyFat.muscleRateRightLeg.toString()).toFloat()
            lfPeopleGeneral.ppMuscleRateTrunk = BigDecimal(bodyFat.muscleRateTrunk.toString()).toFloat()

            lfPeopleGeneral.ppRightArmMuscleLevel = bodyFat.rightArmMuscleLevel
            lfPeopleGeneral.ppLeftArmMuscleLevel = bodyFat.leftArmMuscleLevel
            lfPeopleGeneral.ppTrunkMuscleLevel = bodyFat.trunkMuscleLevel
            lfPeopleGeneral.ppRightLegMuscleLevel = bodyFat.rightLegMuscleLevel
            lfPeopleGeneral.ppLeftLegMuscleLevel = bodyFat.leftLegMuscleLevel
            lfPeopleGeneral.ppRightArmFatLevel = bodyFat.rightArmFatLevel
            lfPeopleGeneral.ppLeftArmFatLevel = bodyFat.leftArmFatLevel
            lfPeopleGeneral.ppTrunkFatLevel = bodyFat.trunkFatLevel
            lfPeopleGeneral.ppRightLegFatLevel = bodyFat.rightLegFatLevel
            lfPeopleGeneral.ppLeftLegFatLevel = bodyFat.leftLegFatLevel

            lfPeopleGeneral.ppBalanceArmsLevel = bodyFat.balanceArmsLevel
            lfPeopleGeneral.ppBalanceLegsLevel = bodyFat.balanceLegsLevel
            lfPeopleGeneral.ppBalanceArmLegLevel = bodyFat.balanceArmLegLevel
            lfPeopleGeneral.ppBalanceFatArmsLevel = bodyFat.balanceFatArmsLevel
            lfPeopleGeneral.ppBalanceFatLegsLevel = bodyFat.balanceFatLegsLevel
            lfPeopleGeneral.ppBalanceFatArmLegLevel = bodyFat.balanceFatArmLegLevel
            //身体健康评估
            lfPeopleGeneral.ppBodyHealth = getPPBodyAssessmentByType(bodyFat.bodyHealth)

            // Both branches set the same BMI list; SDK versions containing HT_8 also go through
            // adjustFatList with the unbounded option.
            if (bodyFat.SDKVersion != null && bodyFat.SDKVersion!!.contains("HT_8")) {
                lfPeopleGeneral.ppBMIList = listOf(10f, 18.5f, 24.9f, 29.9f, 50f)
                adjustFatList(lfPeopleGeneral, true)
            } else {
                lfPeopleGeneral.ppBMIList = listOf(10f, 18.5f, 24.9f, 29.9f, 50f)
            }
            // sex 0 selects the first set of reference lists, and any other value selects the
            // second. The weight-based lists are derived from ppWeightKg, which must already be
            // set at the top of this method. Their helpers get false in this branch and true in
            // the other.
            if (bodyFat.sex == 0) {
                lfPeopleGeneral.ppBMRList = listOf(900f, 1400f, 1700f, 2300f)
                lfPeopleGeneral.ppWaterPercentageList = listOf(35f, 50f, 60f, 75f)
                lfPeopleGeneral.ppWaterKgList = BodyCompositionRanges.fromPercentOfWeight(
                    listOf(35f, 50f, 60f, 75f)
                )

                lfPeopleGeneral.ppBoneKgList = boneKgList(lfPeopleGeneral.ppWeightKg, false)
                lfPeopleGeneral.ppCellMassKgList = cellMassKgList(lfPeopleGeneral.ppWeightKg, false)
                lfPeopleGeneral.ppMineralKgList = mineralKgList(lfPeopleGeneral.ppWeightKg, false)

                lfPeopleGeneral.ppWHRList = listOf(0.7f, 0.85f, 0.90f, 1.2f)
                lfPeopleGeneral.ppFatList = listOf(0f, 21f, 34f, 100f)
                lfPeopleGeneral.ppProteinPercentageList = listOf(10f, 14f, 18f, 28f)
                lfPeopleGeneral.ppProteinKgList = proteinKgList(lfPeopleGeneral.ppWeightKg, false)
                lfPeopleGeneral.ppBodyFatSubCutPercentageList = listOf(10f, 20f, 30f, 45f)

                lfPeopleGeneral.ppBodyFatSubCutKgList = bodyFatSubCutKgList(lfPeopleGeneral.ppWeightKg, false)
                lfPeopleGeneral.ppWaterICWKgList = waterIcwKgList(lfPeopleGeneral.ppWeightKg, false)
                lfPeopleGeneral.ppWaterECWKgList = waterEcwKgList(lfPeopleGeneral.ppWeightKg, false)
                lfPeopleGeneral.ppBodySkeletalList = listOf(17f, 30f, 35f, 55f)
                lfPeopleGeneral.ppBodySkeletalKgList = bodySkeletalKgList(lfPeopleGeneral.ppWeightKg, false)
                lfPeopleGeneral.ppVisceralFatList = listOf(1f, 4f, 8f, 22f)
                lfPeopleGeneral.ppSmiList = listOf(5f, 9f, 13f)
            } else {
                lfPeopleGeneral.ppBMRList = listOf(1100f, 1600f, 2000f, 2500f)
                lfPeopleGeneral.ppWaterPercentageList = listOf(40f, 55f, 65f, 80f)
                lfPeopleGeneral.ppWaterKgList = BodyCompositionRanges.fromPercentOfWeight(
                    listOf(40f, 55f, 65f, 80f)
                )

                lfPeopleGeneral.ppBoneKgList = boneKgList(lfPeopleGeneral.ppWeightKg, true)
                lfPeopleGeneral.ppCellMassKgList = cellMassKgList(lfPeopleGeneral.ppWeightKg, true)
                lfPeopleGeneral.ppMineralKgList = mineralKgList(lfPeopleGeneral.ppWeightKg, true)

                lfPeopleGeneral.ppWHRList = listOf(0.7f, 0.85f, 0.90f, 1.2f)
                lfPeopleGeneral.ppFatList = listOf(4f, 12f, 21f, 100f)
                lfPeopleGeneral.ppProteinPercentageList = listOf(12f, 16f, 20f, 30f)
                lfPeopleGeneral.ppProteinKgList = proteinKgList(lfPeopleGeneral.ppWeightKg, true)
                lfPeopleGeneral.ppBodyFatSubCutPercentageList = listOf(5f, 10f, 20f, 50f)

                lfPeopleGeneral.ppBodyFatSubCutKgList = bodyFatSubCutKgList(lfPeopleGeneral.ppWeightKg, true)
                lfPeopleGeneral.ppWaterICWKgList = waterIcwKgList(lfPeopleGeneral.ppWeightKg, true)
                lfPeopleGeneral.ppWaterECWKgList = waterEcwKgList(lfPeopleGeneral.ppWeightKg, true)
                lfPeopleGeneral.ppBodySkeletalList = listOf(22f, 35f, 40f, 65f)
                lfPeopleGeneral.ppBodySkeletalKgList = bodySkeletalKgList(lfPeopleGeneral.ppWeightKg, true)
                lfPeopleGeneral.ppVisceralFatList = listOf(1f, 4f, 8f, 22f)
                lfPeopleGeneral.ppSmiList = listOf(6f, 10f, 14f)
            }
        }
    }
}
