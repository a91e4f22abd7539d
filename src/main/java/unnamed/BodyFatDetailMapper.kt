/*
 * Turns one body-composition measurement into a detail record for each metric, plus a JSON-ready
 * summary. The constructor first passes the measurement's SDK version and the whole measurement to
 * two helpers. Then populateAll runs one builder per metric. Each builder passes the raw value, a
 * history list and a flag to BodyDetailInfoHelper.createDetailInfo, and the result goes into the
 * matching property. buildJsonModel runs last and picks which of those stored properties to
 * include, based on the error type and then the SDK version prefix. The static appContext is
 * shared by every instance; while it is null every builder returns null and the summary list stays
 * empty.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.norveto.ppscale.data.BodyParam
import com.norveto.ppscale.data.PPBodyDetailInfoModel
import com.norveto.ppscale.data.PPBodyDetailInfoModelToJsonVo
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyFatModel

/**
 * 体测详情映射器。
 *
 * 将 [PPBodyFatModel] 的各项指标转换为 [PPBodyDetailInfoModel]，
 * 并按错误类型与 SDK 版本组装 [PPBodyDetailInfoModelToJsonVo]。
 *
 * 需在使用前设置 [appContext]，未设置时各项结果为 null。
 */
class BodyFatDetailMapper(fatModel: PPBodyFatModel) {

    companion object {
        /** 应用 Context，用于生成各项详情 */
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
    }

    // region Properties
    // 属性须声明在 init 之前，否则其初始值会覆盖 populateAll 的结果
    var weight: PPBodyDetailInfoModel? = null
    /**
     * Every detail property stays null until populateAll assigns it, and stays null for good when
     * appContext was null during construction. Each property has exactly one builder and is read
     * back with !! in buildJsonModel, so a property that is left null makes that method throw.
     */
    var bodyStandard: PPBodyDetailInfoModel? = null
    var bodyControl: PPBodyDetailInfoModel? = null
    var bodyLbw: PPBodyDetailInfoModel? = null
    var bodyFat: PPBodyDetailInfoModel? = null
    var bodyFatKg: PPBodyDetailInfoModel? = null
    var water: PPBodyDetailInfoModel? = null
    var muscleRate: PPBodyDetailInfoModel? = null
    var muscle: PPBodyDetailInfoModel? = null
    var bone: PPBodyDetailInfoModel? = null
    var bmr: PPBodyDetailInfoModel? = null
    var bmi: PPBodyDetailInfoModel? = null
    var visceralFat: PPBodyDetailInfoModel? = null
    var physicalAge: PPBodyDetailInfoModel? = null
    var proteinPercentage: PPBodyDetailInfoModel? = null
    var bodyType: PPBodyDetailInfoModel? = null
    var bodyScore: PPBodyDetailInfoModel? = null
    var bodySubcutaneousFat: PPBodyDetailInfoModel? = null
    var bodySkeletal: PPBodyDetailInfoModel? = null
    var skeletalMuscle: PPBodyDetailInfoModel? = null
    var muscleControl: PPBodyDetailInfoModel? = null
    var fatControlKg: PPBodyDetailInfoModel? = null
    var fatGrade: PPBodyDetailInfoModel? = null
    var bodyHealth: PPBodyDetailInfoModel? = null
    var heartRate: PPBodyDetailInfoModel? = null
    var waterKg: PPBodyDetailInfoModel? = null
    var proteinKg: PPBodyDetailInfoModel? = null
    var bodyFatSubCutKg: PPBodyDetailInfoModel? = null
    var cellMassKg: PPBodyDetailInfoModel? = null
    var dci: PPBodyDetailInfoModel? = null
    var mineralKg: PPBodyDetailInfoModel? = null
    var obesity: PPBodyDetailInfoModel? = null
    var waterEcw: PPBodyDetailInfoModel? = null
    var waterIcw: PPBodyDetailInfoModel? = null
    var bodyFatKgLeftArm: PPBodyDetailInfoModel? = null
    var bodyFatKgLeftLeg: PPBodyDetailInfoModel? = null
    var bodyFatKgRightArm: PPBodyDetailInfoModel? = null
    var bodyFatKgRightLeg: PPBodyDetailInfoModel? = null
    var bodyFatKgTrunk: PPBodyDetailInfoModel? = null
    var bodyFatRateLeftArm: PPBodyDetailInfoModel? = null
    var bodyFatRateLeftLeg: PPBodyDetailInfoModel? = null
    var bodyFatRateRightArm: PPBodyDetailInfoModel? = null
    var bodyFatRateRightLeg: PPBodyDetailInfoModel? = null
    var bodyFatRateTrunk: PPBodyDetailInfoModel? = null
    var muscleKgLeftArm: PPBodyDetailInfoModel? = null
    var muscleKgLeftLeg: PPBodyDetailInfoModel? = null
    var muscleKgRightArm: PPBodyDetailInfoModel? = null
    var muscleKgRightLeg: PPBodyDetailInfoModel? = null
    var muscleKgTrunk: PPBodyDetailInfoModel? = null
    var muscleRateLeftArm: PPBodyDetailInfoModel? = null
    var muscleRateLeftLeg: PPBodyDetailInfoModel? = null
    var muscleRateRightArm: PPBodyDetailInfoModel? = null
    var muscleRateRightLeg: PPBodyDetailInfoModel? = null
    var muscleRateTrunk: PPBodyDetailInfoModel? = null
    var smi: PPBodyDetailInfoModel? = null
    var whr: PPBodyDetailInfoModel? = null
    var rightArmMuscleLevel: PPBodyDetailInfoModel? = null
    var leftArmMuscleLevel: PPBodyDetailInfoModel? = null
    var trunkMuscleLevel: PPBodyDetailInfoModel? = null
    var rightLegMuscleLevel: PPBodyDetailInfoModel? = null
    var leftLegMuscleLevel: PPBodyDetailInfoModel? = null
    var rightArmFatLevel: PPBodyDetailInfoModel? = null
    var leftArmFatLevel: PPBodyDetailInfoModel? = null
    var trunkFatLevel: PPBodyDetailInfoModel? = null
    var rightLegFatLevel: PPBodyDetailInfoModel? = null
    var leftLegFatLevel: PPBodyDetailInfoModel? = null
    var balanceArmsLevel: PPBodyDetailInfoModel? = null
    var balanceLegsLevel: PPBodyDetailInfoModel? = null
    var balanceArmLegLevel: PPBodyDetailInfoModel? = null
    var balanceFatArmsLevel: PPBodyDetailInfoModel? = null
    var balanceFatLegsLevel: PPBodyDetailInfoModel? = null
    var balanceFatArmLegLevel: PPBodyDetailInfoModel? = null
    /**
     * Assigned last in populateAll, after all 72 detail properties, because buildJsonModel reads
     * them. It holds the error name and the chosen list of detail records.
     */
    var jsonModel: PPBodyDetailInfoModelToJsonVo? = null
    // endregion

    init {
        // Runs before any builder, so any version-dependent state BodyDetailInfoHelper keeps is
        // already in place when createDetailInfo is first called. ppSDKVersion is treated as
        // nullable elsewhere in this class, and it is passed here unchanged.
        BodyDetailInfoHelper.applySdkVersion(fatModel.ppSDKVersion)
        // Also precedes populateAll. If either of these two calls moved below it, the builders
        // would run before the update instead of after it.
        BodyCompositionRanges.update(fatModel)
        // Called from init, so a fresh instance already holds every result. A later call with
        // another measurement rebuilds all properties and jsonModel, but it does not repeat the
        // two calls above.
        populateAll(fatModel)
    }

    // region Builders

    fun buildWeight(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        // Every builder follows this pattern. It reads the value, returns null at once if
        // appContext is unset, and otherwise calls createDetailInfo with the parameter's rawValue,
        // a history list, the value, a boolean flag and the context. Weight passes its own history
        // list and true.
        val value = model.ppWeightKg
        // The Elvis return leaves the builder before createDetailInfo runs, so the value read
        // above is thrown away when no context is set. No builder ever calls the helper with a
        // null context.
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_Weight.rawValue, model.ppWeightKgList, value, true, ctx)
    }

    /**
     * Builders differ mainly in the list argument. Some pass the measurement's matching list, some
     * pass emptyList(), and a few pass null. Standard weight passes an empty list with false. Keep
     * the exact form when editing, because createDetailInfo receives null, empty and filled lists
     * as different arguments.
     */
    fun buildBodyStandard(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyStandardWeightKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_Bodystandard.rawValue, emptyList(), value, false, ctx)
    }

    /**
     * Passes null rather than an empty list for the history, as buildMuscleControl does, with
     * false as the flag.
     */
    fun buildControlWeight(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppControlWeightKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyControl.rawValue, null, value, false, ctx)
    }

    fun buildBodyLbw(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppLoseFatWeightKg
        val ctx = appContext ?: return null
        // Only versions that start with "HT_8_", trailing underscore included, set isHt8. For
        // "HT_8_1", isHt8 is true, so the lean-weight list and true are passed. For "HT_8" alone,
        // "LF_4x" or a null version, it is false, so null and false are passed. buildJsonModel and
        // bodyParamsFor test the shorter prefix "HT_8", so "HT_8" alone still gets the HT_8
        // summary there.
        val isHt8 = model.ppSDKVersion?.startsWith("HT_8_") == true
        val list = if (isHt8) model.ppLoseFatWeightKgList else null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyLBW.rawValue, list, value, isHt8, ctx)
    }

    fun buildBodyFat(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppFat
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyFat.rawValue, model.ppFatList, value, true, ctx)
    }

    fun buildBodyFatKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyfatKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyFatKg.rawValue, model.ppBodyfatKgList, value, true, ctx)
    }

    fun buildWater(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppWaterPercentage
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_Water.rawValue, model.ppWaterPercentageList, value, true, ctx)
    }

    fun buildMuscleRate(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMusclePercentage
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_MusRate.rawValue, model.ppMusclePercentageList, value, true, ctx)
    }

    fun buildMuscle(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_Mus.rawValue, model.ppMuscleKgList, value, true, ctx)
    }

    fun buildBone(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBoneKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_Bone.rawValue, model.ppBoneKgList, value, true, ctx)
    }

    fun buildBmr(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBMR
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BMR.rawValue, model.ppBMRList, value, true, ctx)
    }

    fun buildBmi(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBMI
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BMI.rawValue, model.ppBMIList, value, true, ctx)
    }

    fun buildVisceralFat(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppVisceralFat
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_VisFat.rawValue, model.ppVisceralFatList, value, true, ctx)
    }

    fun buildPhysicalAge(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyAge
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_physicalAgeValue.rawValue, model.ppBodyAgeList, value, true, ctx)
    }

    fun buildProteinPercentage(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppProteinPercentage
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_proteinPercentage.rawValue, model.ppProteinPercentageList, value, true, ctx)
    }

    fun buildBodyType(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val type = model.ppBodyType
        // A missing body type becomes 0f; otherwise its type code is converted to Float, so a code
        // of 3 is passed as 3.0f. The value is worked out before the context check, as in every
        // builder.
        val value = if (type == null) 0f else type.type.toFloat()
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyType.rawValue, emptyList(), value, true, ctx)
    }

    fun buildBodyScore(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyScore
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyScore.rawValue, model.ppBodyScoreList, value, true, ctx)
    }

    fun buildSubcutaneousFat(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatSubCutPercentage
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodySubcutaneousFat.rawValue, model.ppBodyFatSubCutPercentageList, value, true, ctx)
    }

    fun buildBodySkeletal(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodySkeletal
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodySkeletal.rawValue, model.ppBodySkeletalList, value, true, ctx)
    }

    /**
     * The result is included in the HT_4, LF_4 and HT_8 summaries, but BodyParam_SkeletalMuscleKg
     * appears in none of the arrays returned by bodyParamsFor.
     */
    fun buildSkeletalMuscleKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodySkeletalKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_SkeletalMuscleKg.rawValue, model.ppBodySkeletalKgList, value, true, ctx)
    }

    /**
     * Passes null for the history with false. This argument shape is shared only with
     * buildControlWeight.
     */
    fun buildMuscleControl(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyMuscleControl
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_MuscleControl.rawValue, null, value, false, ctx)
    }

    /**
     * Uses BodyParam_BodyControlLiang with an empty list and false. This is the parameter that
     * bodyParamsFor lists next to MuscleControl.
     */
    fun buildFatControlKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppFatControlKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyControlLiang.rawValue, emptyList(), value, false, ctx)
    }

    fun buildFatGrade(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val grade = model.ppFatGrade
        // The safe calls cover both a null grade and a null type code, and either one falls back
        // to 0f. Unlike body type and body health, this metric also passes its own history list,
        // with true.
        val value = grade?.type?.toFloat() ?: 0f
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_FatGrade.rawValue, model.ppFatGradeList, value, true, ctx)
    }

    fun buildBodyHealth(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val health = model.ppBodyHealth
        // A null health value maps to 0f. It is passed with an empty list and false, the same
        // argument shape as standard weight and DCI.
        val value = if (health == null) 0f else health.type.toFloat()
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_BodyHealth.rawValue, emptyList(), value, false, ctx)
    }

    fun buildHeartRate(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val base = model.ppBodyBaseModel
        // The heart rate is read from the nested base model, not from a top-level field. A null
        // base model or a null heartRate both give 0f, and a rate of 72 is passed as 72.0f. The
        // history list still comes from the top-level ppHeartRateList.
        val value = base?.heartRate?.toFloat() ?: 0f
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_heart.rawValue, model.ppHeartRateList, value, true, ctx)
    }

    fun buildWaterKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppWaterKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_waterKg.rawValue, model.ppWaterKgList, value, true, ctx)
    }

    fun buildProteinKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppProteinKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_proteinKg.rawValue, model.ppProteinKgList, value, true, ctx)
    }

    fun buildBodyFatSubCutKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatSubCutKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatSubCutKg.rawValue, model.ppBodyFatSubCutKgList, value, true, ctx)
    }

    /**
     * Like water kg, protein kg, subcutaneous fat kg, mineral, obesity, ICW, ECW and DCI, this
     * result is included only in the HT_8 summary.
     */
    fun buildCellMassKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppCellMassKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_cellMassKg.rawValue, model.ppCellMassKgList, value, true, ctx)
    }

    fun buildDci(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppDCI
        val ctx = appContext ?: return null
        // DCI is passed with an empty list and false, and the HT_8 summary places it right after
        // BMR.
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_dCI.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMineralKg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMineralKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_mineralKg.rawValue, model.ppMineralKgList, value, true, ctx)
    }

    fun buildObesity(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppObesity
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_obesity.rawValue, model.ppObesityList, value, true, ctx)
    }

    fun buildWaterEcw(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppWaterECWKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_waterECWKg.rawValue, model.ppWaterECWKgList, value, true, ctx)
    }

    fun buildWaterIcw(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppWaterICWKg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_waterICWKg.rawValue, model.ppWaterICWKgList, value, true, ctx)
    }

    fun buildBodyFatKgLeftArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatKgLeftArm
        val ctx = appContext ?: return null
        // Each segment builder for fat and muscle, in kilograms and as a rate, from here through
        // buildMuscleRateTrunk, passes an empty list and false. Only the BodyParam and the source
        // field change between them. The HT_8 summary is the only place these results are used.
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatKgLeftArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatKgLeftLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatKgLeftLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatKgLeftLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatKgRightArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatKgRightArm
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatKgRightArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatKgRightLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatKgRightLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatKgRightLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatKgTrunk(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatKgTrunk
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatKgTrunk.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatRateLeftArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatRateLeftArm
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatRateLeftArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatRateLeftLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatRateLeftLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatRateLeftLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatRateRightArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatRateRightArm
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatRateRightArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatRateRightLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatRateRightLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatRateRightLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildBodyFatRateTrunk(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBodyFatRateTrunk
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_bodyFatRateTrunk.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleKgLeftArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleKgLeftArm
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleKgLeftArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleKgLeftLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleKgLeftLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleKgLeftLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleKgRightArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleKgRightArm
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleKgRightArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleKgRightLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleKgRightLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleKgRightLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleKgTrunk(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleKgTrunk
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleKgTrunk.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleRateLeftArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleRateLeftArm
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleRateLeftArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleRateLeftLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleRateLeftLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleRateLeftLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleRateRightArm(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleRateRightArm
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleRateRightArm.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleRateRightLeg(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleRateRightLeg
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleRateRightLeg.rawValue, emptyList(), value, false, ctx)
    }

    fun buildMuscleRateTrunk(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppMuscleRateTrunk
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_muscleRateTrunk.rawValue, emptyList(), value, false, ctx)
    }

    fun buildSmi(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppSmi
        val ctx = appContext ?: return null
        // SMI is the one builder that passes its own history list together with false. WHR, just
        // below, passes its list with true. Both appear only in the HT_8 summary.
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_smi.rawValue, model.ppSmiList, value, false, ctx)
    }

    fun buildWhr(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppWHR
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_WHR.rawValue, model.ppWHRList, value, true, ctx)
    }

    fun buildRightArmMuscleLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppRightArmMuscleLevel
        val ctx = appContext ?: return null
        // The limb level and balance builders from here down each pass an empty list with true,
        // the opposite flag from the segment kilogram and rate builders above. Their sixteen
        // results appear at the end of the HT_8 summary in this order.
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_rightArmMuscleLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildLeftArmMuscleLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppLeftArmMuscleLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_leftArmMuscleLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildTrunkMuscleLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppTrunkMuscleLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_trunkMuscleLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildRightLegMuscleLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppRightLegMuscleLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_rightLegMuscleLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildLeftLegMuscleLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppLeftLegMuscleLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_leftLegMuscleLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildRightArmFatLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppRightArmFatLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_rightArmFatLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildLeftArmFatLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppLeftArmFatLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_leftArmFatLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildTrunkFatLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppTrunkFatLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_trunkFatLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildRightLegFatLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppRightLegFatLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_rightLegFatLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildLeftLegFatLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppLeftLegFatLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_leftLegFatLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildBalanceArmsLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBalanceArmsLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_balanceArmsLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildBalanceLegsLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBalanceLegsLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_balanceLegsLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildBalanceArmLegLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBalanceArmLegLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_balanceArmLegLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildBalanceFatArmsLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBalanceFatArmsLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_balanceFatArmsLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildBalanceFatLegsLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBalanceFatLegsLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_balanceFatLegsLevel.rawValue, emptyList(), value, true, ctx)
    }

    fun buildBalanceFatArmLegLevel(model: PPBodyFatModel): PPBodyDetailInfoModel? {
        val value = model.ppBalanceFatArmLegLevel
        val ctx = appContext ?: return null
        return BodyDetailInfoHelper.createDetailInfo(BodyParam.BodyParam_balanceFatArmLegLevel.rawValue, emptyList(), value, true, ctx)
    }
    // endregion

    // region JSON Model

    /** 按错误类型与 SDK 版本组装已生成的指标列表 */
    fun buildJsonModel(fatModel: PPBodyFatModel): PPBodyDetailInfoModelToJsonVo {
        // Entries are added in display order, and the order of the add calls below is the order of
        // the list handed to the result.
        val list = ArrayList<PPBodyDetailInfoModel>()
        // The enum constant's name becomes the result's error label, also when there is no error,
        // so the label is never null here.
        val errorName = fatModel.errorType.name
        val sdkVersion = fatModel.ppSDKVersion

        // Any error type other than PP_ERROR_TYPE_NONE skips the version check and keeps only
        // weight and BMI. The comparison is by identity, which for enum constants gives the same
        // result as equality.
        if (fatModel.errorType !== BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            // Each branch checks appContext again, so a null context gives an empty list instead
            // of a NullPointerException from the !! below.
            if (appContext != null) {
                // !! assumes populateAll filled the property while appContext was non-null. If
                // createDetailInfo returned null, or if appContext was assigned only after
                // construction and this method is called again, the dereference throws a
                // NullPointerException.
                list.add(weight!!)
                list.add(bmi!!)
            }
        } else {
            // Branches are tested from top to bottom on the version prefix, and a null version
            // fails every startsWith test and falls to else. For example, "LF_4x" fails HT_4 and
            // matches LF_4, and "HT_8_1" fails both and matches HT_8.
            when {
                // HT_4 and LF_4 add the same 25 entries in the same order. Editing one list
                // without the other makes these versions produce different summaries.
                sdkVersion?.startsWith("HT_4") == true -> {
                    if (appContext != null) {
                        list.add(weight!!)
                        list.add(bodyFat!!)
                        list.add(bmi!!)
                        list.add(muscle!!)
                        list.add(bmr!!)
                        list.add(water!!)
                        list.add(heartRate!!)
                        list.add(bodyFatKg!!)
                        list.add(proteinPercentage!!)
                        list.add(bodyLbw!!)
                        list.add(bodySubcutaneousFat!!)
                        list.add(bodySkeletal!!)
                        list.add(skeletalMuscle!!)
                        list.add(visceralFat!!)
                        list.add(muscleRate!!)
                        list.add(muscleControl!!)
                        list.add(fatControlKg!!)
                        list.add(bodyStandard!!)
                        list.add(bodyControl!!)
                        list.add(bone!!)
                        list.add(bodyType!!)
                        list.add(fatGrade!!)
                        list.add(bodyHealth!!)
                        list.add(physicalAge!!)
                        list.add(bodyScore!!)
                    }
                }
                sdkVersion?.startsWith("LF_4") == true -> {
                    if (appContext != null) {
                        list.add(weight!!)
                        list.add(bodyFat!!)
                        list.add(bmi!!)
                        list.add(muscle!!)
                        list.add(bmr!!)
                        list.add(water!!)
                        list.add(heartRate!!)
                        list.add(bodyFatKg!!)
                        list.add(proteinPercentage!!)
                        list.add(bodyLbw!!)
                        list.add(bodySubcutaneousFat!!)
                        list.add(bodySkeletal!!)
                        list.add(skeletalMuscle!!)
                        list.add(visceralFat!!)
                        list.add(muscleRate!!)
                        list.add(muscleControl!!)
                        list.add(fatControlKg!!)
                        list.add(bodyStandard!!)
                        list.add(bodyControl!!)
                        list.add(bone!!)
                        list.add(bodyType!!)
                        list.add(fatGrade!!)
                        list.add(bodyHealth!!)
                        list.add(physicalAge!!)
                        list.add(bodyScore!!)
                    }
                }
                // HT_8 is the fullest case, with 72 entries. It is the only branch that uses the
                // segment, SMI, WHR, level and balance properties. Fat rates and other values
                // alternate in the middle of the list, and that order is kept in the output.
                sdkVersion?.startsWith("HT_8") == true -> {
                    if (appContext != null) {
                        list.add(weight!!)
                        list.add(bodyFat!!)
                        list.add(bmi!!)
                        list.add(muscle!!)
                        list.add(bmr!!)
                        list.add(dci!!)
                        list.add(heartRate!!)
                        list.add(water!!)
                        list.add(proteinPercentage!!)
                        list.add(waterKg!!)
                        list.add(proteinKg!!)
                        list.add(bodyFatKg!!)
                        list.add(bodyLbw!!)
                        list.add(bodySubcutaneousFat!!)
                        list.add(bodySkeletal!!)
                        list.add(skeletalMuscle!!)
                        list.add(visceralFat!!)
                        list.add(bone!!)
                        list.add(bodyFatSubCutKg!!)
                        list.add(muscleRate!!)
                        list.add(bodyFatRateLeftArm!!)
                        list.add(cellMassKg!!)
                        list.add(bodyFatRateRightArm!!)
                        list.add(waterIcw!!)
                        list.add(bodyFatRateTrunk!!)
                        list.add(waterEcw!!)
                        list.add(bodyFatRateLeftLeg!!)
                        list.add(mineralKg!!)
                        list.add(bodyFatRateRightLeg!!)
                        list.add(muscleKgLeftArm!!)
                        list.add(bodyFatKgLeftArm!!)
                        list.add(muscleKgRightArm!!)
                        list.add(bodyFatKgRightArm!!)
                        list.add(muscleKgTrunk!!)
                        list.add(muscleRateLeftArm!!)
                        list.add(muscleRateLeftLeg!!)
                        list.add(muscleRateRightArm!!)
                        list.add(muscleRateRightLeg!!)
                        list.add(muscleRateTrunk!!)
                        list.add(bodyFatKgTrunk!!)
                        list.add(muscleKgLeftLeg!!)
                        list.add(bodyFatKgLeftLeg!!)
                        list.add(muscleKgRightLeg!!)
                        list.add(bodyFatKgRightLeg!!)
                        list.add(muscleControl!!)
                        list.add(fatControlKg!!)
                        list.add(bodyStandard!!)
                        list.add(bodyControl!!)
                        list.add(obesity!!)
                        list.add(bodyType!!)
                        list.add(fatGrade!!)
                        list.add(bodyHealth!!)
                        list.add(physicalAge!!)
                        list.add(bodyScore!!)
                        list.add(smi!!)
                        list.add(whr!!)
                        list.add(rightArmMuscleLevel!!)
                        list.add(leftArmMuscleLevel!!)
                        list.add(trunkMuscleLevel!!)
                        list.add(rightLegMuscleLevel!!)
                        list.add(leftLegMuscleLevel!!)
                        list.add(rightArmFatLevel!!)
                        list.add(leftArmFatLevel!!)
                        list.add(trunkFatLevel!!)
                        list.add(rightLegFatLevel!!)
                        list.add(leftLegFatLevel!!)
                        list.add(balanceArmsLevel!!)
                        list.add(balanceLegsLevel!!)
                        list.add(balanceArmLegLevel!!)
                        list.add(balanceFatArmsLevel!!)
                        list.add(balanceFatLegsLevel!!)
                        list.add(balanceFatArmLegLevel!!)
                    }
                }
                // LF_X keeps 8 basic metrics. bodyParamsFor has no LF_X case, so it gives these
                // versions only weight and BMI.
                sdkVersion?.startsWith("LF_X") == true -> {
                    if (appContext != null) {
                        list.add(weight!!)
                        list.add(bmi!!)
                        list.add(bodyFat!!)
                        list.add(bone!!)
                        list.add(muscle!!)
                        list.add(visceralFat!!)
                        list.add(water!!)
                        list.add(bmr!!)
                    }
                }
                else -> {
                    // Unknown and null versions fall back to the same two entries as the error
                    // case.
                    if (appContext != null) {
                        list.add(weight!!)
                        list.add(bmi!!)
                    }
                }
            }
        }

        // The list holds 2 entries for an error or an unknown version, 25 for HT_4 or LF_4, 72 for
        // HT_8, 8 for LF_X, and 0 whenever appContext is null.
        return PPBodyDetailInfoModelToJsonVo(errorName, list)
    }

    // endregion

    // region populateAll

    fun populateAll(fatModel: PPBodyFatModel) {
        // Each assignment replaces the previous value, so calling this again with another
        // measurement replaces every result. No builder reads another detail property, so the
        // order of the builder lines does not change what they return.
        weight = buildWeight(fatModel)
        bodyStandard = buildBodyStandard(fatModel)
        bodyControl = buildControlWeight(fatModel)
        bodyLbw = buildBodyLbw(fatModel)
        bodyFat = buildBodyFat(fatModel)
        bodyFatKg = buildBodyFatKg(fatModel)
        water = buildWater(fatModel)
        muscleRate = buildMuscleRate(fatModel)
        muscle = buildMuscle(fatModel)
        bone = buildBone(fatModel)
        bmr = buildBmr(fatModel)
        bmi = buildBmi(fatModel)
        visceralFat = buildVisceralFat(fatModel)
        physicalAge = buildPhysicalAge(fatModel)
        proteinPercentage = buildProteinPercentage(fatModel)
        bodyType = buildBodyType(fatModel)
        bodyScore = buildBodyScore(fatModel)
        bodySubcutaneousFat = buildSubcutaneousFat(fatModel)
        bodySkeletal = buildBodySkeletal(fatModel)
        skeletalMuscle = buildSkeletalMuscleKg(fatModel)
        muscleControl = buildMuscleControl(fatModel)
        fatControlKg = buildFatControlKg(fatModel)
        fatGrade = buildFatGrade(fatModel)
        bodyHealth = buildBodyHealth(fatModel)
        heartRate = buildHeartRate(fatModel)
        waterKg = buildWaterKg(fatModel)
        proteinKg = buildProteinKg(fatModel)
        bodyFatSubCutKg = buildBodyFatSubCutKg(fatModel)
        cellMassKg = buildCellMassKg(fatModel)
        dci = buildDci(fatModel)
        mineralKg = buildMineralKg(fatModel)
        obesity = buildObesity(fatModel)
        waterEcw = buildWaterEcw(fatModel)
        waterIcw = buildWaterIcw(fatModel)
        bodyFatKgLeftArm = buildBodyFatKgLeftArm(fatModel)
        bodyFatKgLeftLeg = buildBodyFatKgLeftLeg(fatModel)
        bodyFatKgRightArm = buildBodyFatKgRightArm(fatModel)
        bodyFatKgRightLeg = buildBodyFatKgRightLeg(fatModel)
        bodyFatKgTrunk = buildBodyFatKgTrunk(fatModel)
        bodyFatRateLeftArm = buildBodyFatRateLeftArm(fatModel)
        bodyFatRateLeftLeg = buildBodyFatRateLeftLeg(fatModel)
        bodyFatRateRightArm = buildBodyFatRateRightArm(fatModel)
        bodyFatRateRightLeg = buildBodyFatRateRightLeg(fatModel)
        bodyFatRateTrunk = buildBodyFatRateTrunk(fatModel)
        muscleKgLeftArm = buildMuscleKgLeftArm(fatModel)
        muscleKgLeftLeg = buildMuscleKgLeftLeg(fatModel)
        muscleKgRightArm = buildMuscleKgRightArm(fatModel)
        muscleKgRightLeg = buildMuscleKgRightLeg(fatModel)
        muscleKgTrunk = buildMuscleKgTrunk(fatModel)
        muscleRateLeftArm = buildMuscleRateLeftArm(fatModel)
        muscleRateLeftLeg = buildMuscleRateLeftLeg(fatModel)
        muscleRateRightArm = buildMuscleRateRightArm(fatModel)
        muscleRateRightLeg = buildMuscleRateRightLeg(fatModel)
        muscleRateTrunk = buildMuscleRateTrunk(fatModel)
        smi = buildSmi(fatModel)
        whr = buildWhr(fatModel)
        rightArmMuscleLevel = buildRightArmMuscleLevel(fatModel)
        leftArmMuscleLevel = buildLeftArmMuscleLevel(fatModel)
        trunkMuscleLevel = buildTrunkMuscleLevel(fatModel)
        rightLegMuscleLevel = buildRightLegMuscleLevel(fatModel)
        leftLegMuscleLevel = buildLeftLegMuscleLevel(fatModel)
        rightArmFatLevel = buildRightArmFatLevel(fatModel)
        leftArmFatLevel = buildLeftArmFatLevel(fatModel)
        trunkFatLevel = buildTrunkFatLevel(fatModel)
        rightLegFatLevel = buildRightLegFatLevel(fatModel)
        leftLegFatLevel = buildLeftLegFatLevel(fatModel)
        balanceArmsLevel = buildBalanceArmsLevel(fatModel)
        balanceLegsLevel = buildBalanceLegsLevel(fatModel)
        balanceArmLegLevel = buildBalanceArmLegLevel(fatModel)
        balanceFatArmsLevel = buildBalanceFatArmsLevel(fatModel)
        balanceFatLegsLevel = buildBalanceFatLegsLevel(fatModel)
        balanceFatArmLegLevel = buildBalanceFatArmLegLevel(fatModel)
        // Must stay after every builder assignment, because buildJsonModel dereferences those
        // properties with !!. If it ran earlier with appContext set, it would find them still null
        // and throw.
        jsonModel = buildJsonModel(fatModel)
    }

    // endregion

    // region Body params

    /** 返回该 SDK 版本对应的指标参数 */
    fun bodyParamsFor(sdkVersion: String): Array<BodyParam> {
        // Uses only the argument, not appContext or any instance state, and the first matching
        // prefix wins. The HT_8 array has 48 parameters in roughly the HT_8 summary order. It
        // leaves out skeletal muscle kg, the segment muscle rates, SMI, WHR and the level and
        // balance items.
        return when {
            sdkVersion.startsWith("HT_8") -> arrayOf(
                BodyParam.BodyParam_Weight,
                BodyParam.BodyParam_BodyFat,
                BodyParam.BodyParam_BMI,
                BodyParam.BodyParam_Mus,
                BodyParam.BodyParam_BMR,
                BodyParam.BodyParam_dCI,
                BodyParam.BodyParam_heart,
                BodyParam.BodyParam_Water,
                BodyParam.BodyParam_proteinPercentage,
                BodyParam.BodyParam_waterKg,
                BodyParam.BodyParam_proteinKg,
                BodyParam.BodyParam_BodyFatKg,
                BodyParam.BodyParam_BodyLBW,
                BodyParam.BodyParam_BodySubcutaneousFat,
                BodyParam.BodyParam_BodySkeletal,
                BodyParam.BodyParam_VisFat,
                BodyParam.BodyParam_Bone,
                BodyParam.BodyParam_bodyFatSubCutKg,
                BodyParam.BodyParam_MusRate,
                BodyParam.BodyParam_bodyFatRateLeftArm,
                BodyParam.BodyParam_cellMassKg,
                BodyParam.BodyParam_bodyFatRateRightArm,
                BodyParam.BodyParam_waterICWKg,
                BodyParam.BodyParam_bodyFatRateTrunk,
                BodyParam.BodyParam_waterECWKg,
                BodyParam.BodyParam_bodyFatRateLeftLeg,
                BodyParam.BodyParam_mineralKg,
                BodyParam.BodyParam_bodyFatRateRightLeg,
                BodyParam.BodyParam_muscleKgLeftArm,
                BodyParam.BodyParam_bodyFatKgLeftArm,
                BodyParam.BodyParam_muscleKgRightArm,
                BodyParam.BodyParam_bodyFatKgRightArm,
                BodyParam.BodyParam_muscleKgTrunk,
                BodyParam.BodyParam_bodyFatKgTrunk,
                BodyParam.BodyParam_muscleKgLeftLeg,
                BodyParam.BodyParam_bodyFatKgLeftLeg,
                BodyParam.BodyParam_muscleKgRightLeg,
                BodyParam.BodyParam_bodyFatKgRightLeg,
                BodyParam.BodyParam_MuscleControl,
                BodyParam.BodyParam_BodyControlLiang,
                BodyParam.BodyParam_Bodystandard,
                BodyParam.BodyParam_BodyControl,
                BodyParam.BodyParam_obesity,
                BodyParam.BodyParam_BodyType,
                BodyParam.BodyParam_FatGrade,
                BodyParam.BodyParam_BodyHealth,
                BodyParam.BodyParam_physicalAgeValue,
                BodyParam.BodyParam_BodyScore,
            )
            // HT_4 and LF_4 share one array of 24 parameters. It follows their summary order
            // except that skeletal muscle kg is missing. Any other version, LF_X included, gets
            // just weight and BMI.
            sdkVersion.startsWith("HT_4") || sdkVersion.startsWith("LF_4") -> arrayOf(
                BodyParam.BodyParam_Weight,
                BodyParam.BodyParam_BodyFat,
                BodyParam.BodyParam_BMI,
                BodyParam.BodyParam_Mus,
                BodyParam.BodyParam_BMR,
                BodyParam.BodyParam_Water,
                BodyParam.BodyParam_heart,
                BodyParam.BodyParam_BodyFatKg,
                BodyParam.BodyParam_proteinPercentage,
                BodyParam.BodyParam_BodyLBW,
                BodyParam.BodyParam_BodySubcutaneousFat,
                BodyParam.BodyParam_BodySkeletal,
                BodyParam.BodyParam_VisFat,
                BodyParam.BodyParam_MusRate,
                BodyParam.BodyParam_MuscleControl,
                BodyParam.BodyParam_BodyControlLiang,
                BodyParam.BodyParam_Bodystandard,
                BodyParam.BodyParam_BodyControl,
                BodyParam.BodyParam_Bone,
                BodyParam.BodyParam_BodyType,
                BodyParam.BodyParam_FatGrade,
                BodyParam.BodyParam_BodyHealth,
                BodyParam.BodyParam_physicalAgeValue,
                BodyParam.BodyParam_BodyScore,
            )
            else -> arrayOf(
                BodyParam.BodyParam_Weight,
                BodyParam.BodyParam_BMI,
            )
        }
    }

    // endregion
}
