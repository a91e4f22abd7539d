/*
 * Turns one body-composition measurement into display rows by walking a fixed table of indices.
 * Each entry in that table pairs a row type with a formatting kind and an accessor on
 * BodyFatDetailMapper. For each entry, the accessor's report entry is formatted by kind into a
 * value string and a unit label. applyGrade then sets the grade text, the colour and the progress
 * bar from the entry's boundaries and current grade. buildDefaultIndexItems walks the same table
 * to give placeholder rows, so both lists keep the table's order. All state is read-only tables
 * built once, so calls need no set-up or ordering.
 */
package unnamed

import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.data.PPBodyDetailInfoModel
import com.norveto.ppscale.vo.PPBodyFatModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builds the rows of a body-composition result (BodyFatItemVo) from a measurement: each index's
 * report entry comes from BodyFatDetailMapper (value, grade boundaries, grade), and this turns it
 * into the shown value in the user's unit, the unit label, and the grade's text key and colour.
 * Indices the mapper cannot build (no context yet) are left out.
 */
object BodyFatIndexCalculator {

    /**
     * Kind picks both how a value is formatted and which unit label it gets; GRADE values instead
     * name their grade directly in applyGrade.
     */
    private enum class Kind { WEIGHT, PERCENT, KCAL, AGE, SCORE, BPM, PLAIN, GRADE }

    /**
     * One row definition: detail picks the report entry off the mapper and may give null, which
     * drops the row.
     */
    private class Index(
        val type: BodyFatItemType,
        val kind: Kind,
        val detail: (BodyFatDetailMapper) -> PPBodyDetailInfoModel?
    )

    /**
     * The row order of both result lists follows this table, so adding an index here adds a row to
     * the measured and the default lists alike.
     */
    private val indices = listOf(
        Index(BodyFatItemType.WEIGHT, Kind.WEIGHT) { it.weight },
        Index(BodyFatItemType.FAT, Kind.PERCENT) { it.bodyFat },
        Index(BodyFatItemType.BMI, Kind.PLAIN) { it.bmi },
        Index(BodyFatItemType.MUSCLE, Kind.WEIGHT) { it.muscle },
        Index(BodyFatItemType.BMR, Kind.KCAL) { it.bmr },
        Index(BodyFatItemType.WATER, Kind.PERCENT) { it.water },
        Index(BodyFatItemType.BODY_FAT_KG, Kind.WEIGHT) { it.bodyFatKg },
        Index(BodyFatItemType.PROTEIN, Kind.PERCENT) { it.proteinPercentage },
        Index(BodyFatItemType.NO_FAT_WEIGHT, Kind.WEIGHT) { it.bodyLbw },
        Index(BodyFatItemType.SUB_FAT, Kind.PERCENT) { it.bodySubcutaneousFat },
        Index(BodyFatItemType.BODY_SKELETAL, Kind.PERCENT) { it.bodySkeletal },
        Index(BodyFatItemType.MUSCLE_RATE, Kind.PERCENT) { it.muscleRate },
        Index(BodyFatItemType.MUSCLE_CONTROL, Kind.WEIGHT) { it.muscleControl },
        Index(BodyFatItemType.FAT_CONTROL_KG, Kind.WEIGHT) { it.fatControlKg },
        Index(BodyFatItemType.CONTROL_WEIGHT, Kind.WEIGHT) { it.bodyControl },
        Index(BodyFatItemType.BONE, Kind.WEIGHT) { it.bone },
        Index(BodyFatItemType.VFAL, Kind.PLAIN) { it.visceralFat },
        Index(BodyFatItemType.BODY_GRADE, Kind.SCORE) { it.bodyScore },
        Index(BodyFatItemType.HEART_RATE, Kind.BPM) { it.heartRate },
        Index(BodyFatItemType.PROTEIN_KG, Kind.WEIGHT) { it.proteinKg },
        Index(BodyFatItemType.WATER_KG, Kind.WEIGHT) { it.waterKg },
        Index(BodyFatItemType.BODY_FAT_SUBCUT_KG, Kind.WEIGHT) { it.bodyFatSubCutKg },
        Index(BodyFatItemType.BODY_FAT_RATE_LEFT_ARM, Kind.PERCENT) { it.bodyFatRateLeftArm },
        Index(BodyFatItemType.BODY_FAT_RATE_RIGHT_ARM, Kind.PERCENT) { it.bodyFatRateRightArm },
        Index(BodyFatItemType.BODY_FAT_KG_LEFT_ARM, Kind.WEIGHT) { it.bodyFatKgLeftArm },
        Index(BodyFatItemType.BODY_FAT_KG_RIGHT_ARM, Kind.WEIGHT) { it.bodyFatKgRightArm },
        Index(BodyFatItemType.MUSCLE_RATE_LEFT_ARM, Kind.PERCENT) { it.muscleRateLeftArm },
        Index(BodyFatItemType.MUSCLE_RATE_RIGHT_ARM, Kind.PERCENT) { it.muscleRateRightArm },
        Index(BodyFatItemType.MUSCLE_KG_LEFT_ARM, Kind.WEIGHT) { it.muscleKgLeftArm },
        Index(BodyFatItemType.MUSCLE_KG_RIGHT_ARM, Kind.WEIGHT) { it.muscleKgRightArm },
        Index(BodyFatItemType.BODY_FAT_RATE_LEFT_LEG, Kind.PERCENT) { it.bodyFatRateLeftLeg },
        Index(BodyFatItemType.BODY_FAT_RATE_RIGHT_LEG, Kind.PERCENT) { it.bodyFatRateRightLeg },
        Index(BodyFatItemType.BODY_FAT_KG_LEFT_LEG, Kind.WEIGHT) { it.bodyFatKgLeftLeg },
        Index(BodyFatItemType.BODY_FAT_KG_RIGHT_LEG, Kind.WEIGHT) { it.bodyFatKgRightLeg },
        Index(BodyFatItemType.MUSCLE_RATE_LEFT_LEG, Kind.PERCENT) { it.muscleRateLeftLeg },
        Index(BodyFatItemType.MUSCLE_RATE_RIGHT_LEG, Kind.PERCENT) { it.muscleRateRightLeg },
        Index(BodyFatItemType.MUSCLE_KG_LEFT_LEG, Kind.WEIGHT) { it.muscleKgLeftLeg },
        Index(BodyFatItemType.MUSCLE_KG_RIGHT_LEG, Kind.WEIGHT) { it.muscleKgRightLeg },
        Index(BodyFatItemType.BODY_FAT_RATE_TRUNK, Kind.PERCENT) { it.bodyFatRateTrunk },
        Index(BodyFatItemType.BODY_FAT_KG_TRUNK, Kind.WEIGHT) { it.bodyFatKgTrunk },
        Index(BodyFatItemType.MUSCLE_RATE_TRUNK, Kind.PERCENT) { it.muscleRateTrunk },
        Index(BodyFatItemType.MUSCLE_KG_TRUNK, Kind.WEIGHT) { it.muscleKgTrunk },
        Index(BodyFatItemType.WATER_ICW_KG, Kind.WEIGHT) { it.waterIcw },
        Index(BodyFatItemType.WATER_ECW_KG, Kind.WEIGHT) { it.waterEcw },
        Index(BodyFatItemType.BODY_SKELETAL_KG, Kind.WEIGHT) { it.skeletalMuscle },
        Index(BodyFatItemType.SMI, Kind.PLAIN) { it.smi },
        Index(BodyFatItemType.BODY_TYPE, Kind.GRADE) { it.bodyType },
        Index(BodyFatItemType.BODY_AGE, Kind.AGE) { it.physicalAge },
        Index(BodyFatItemType.BODY_HEALTH, Kind.GRADE) { it.bodyHealth },
        Index(BodyFatItemType.CELL_MASS_KG, Kind.WEIGHT) { it.cellMassKg },
        Index(BodyFatItemType.MINERAL_KG, Kind.WEIGHT) { it.mineralKg },
        Index(BodyFatItemType.WHR, Kind.PLAIN) { it.whr },
        Index(BodyFatItemType.DCI, Kind.KCAL) { it.dci },
        Index(BodyFatItemType.OBE_LEVEL, Kind.GRADE) { it.fatGrade },
        Index(BodyFatItemType.OBESITY, Kind.PERCENT) { it.obesity },
        Index(BodyFatItemType.IDEAL_WEIGHT, Kind.WEIGHT) { it.bodyStandard }
    )

    /** Name keys that the trend chart and home card use; the others follow "<BodyParam>_name". */
    private val nameKeys = mapOf(
        BodyFatItemType.WEIGHT to "TI_ZHONG",
        BodyFatItemType.FAT to "Bodyfat_name",
        BodyFatItemType.BMI to "BMI_name",
        BodyFatItemType.MUSCLE to "mus_name",
        BodyFatItemType.BMR to "BMR_name",
        BodyFatItemType.WATER to "water_name",
        BodyFatItemType.VFAL to "visfat_name",
        BodyFatItemType.BONE to "bone_name",
        BodyFatItemType.FAT_CONTROL_KG to "BodyControlLiang_name"
    )

    // grade text keys and colours from low to high, by the number of grades an index has
    private val gradeKeys = listOf("PIAN_DI", "BIAO_ZHUN", "PIAN_GAO", "GUO_GAO", "YAN_ZHONG")
    /**
     * Positions match gradeKeys, and one grade index reads both lists, so they must keep the same
     * length.
     */
    private val gradeColors = listOf("#2A7FFF", "#00D864", "#FEA600", "#FF651A", "#FF445F")

    /**
     * Positional alias of calculateIndexList: hintSymbol becomes the weight unit label, baseSuiTxt
     * the age suffix and baseFenTxt the score suffix.
     */
    fun buildIndexItems(
        model: PPBodyFatModel,
        unitType: PPUnitType,
        accuracyType: Int,
        hintSymbol: String,
        baseSuiTxt: String,
        baseFenTxt: String
    ): MutableList<BodyFatItemVo> = calculateIndexList(model, unitType, accuracyType, hintSymbol, baseSuiTxt, baseFenTxt)

    /**
     * One row for each index the measurement's report holds, in BodyFatItemType order. Weight-like
     * values are shown in [weightUnit] with the device's accuracy and labelled [weightUnitStr];
     * ages take [sui], scores [fen].
     */
    fun calculateIndexList(
        bodyFatModel: PPBodyFatModel,
        weightUnit: PPUnitType,
        accuracyType: Int,
        weightUnitStr: String,
        sui: String,
        fen: String
    ): MutableList<BodyFatItemVo> {
        val mapper = BodyFatDetailMapper(bodyFatModel)
        // Marks every row as eight-electrode when the SDK version begins with HT_8, the same test
        // BodyDetailInfoHelper uses for two-decimal rounding.
        val isH8 = bodyFatModel.ppSDKVersion?.startsWith("HT_8") == true
        val result = ArrayList<BodyFatItemVo>()
        for (index in indices) {
            // A null entry skips this index entirely rather than adding an empty row.
            val detail = index.detail(mapper) ?: continue
            val item = BodyFatItemVo(
                indexType = index.type.type,
                indexName = nameKey(index.type, detail.bodyParam),
                value = valueText(index.kind, detail.currentValue, weightUnit, accuracyType),
                valueUnit = unitText(index.kind, weightUnitStr, sui, fen),
                bodyFat = detail,
                isSDKVersionH8 = isH8,
                indexGradeCircularBg = com.dornenex.bodyindex.R.drawable.bg_circular_progressbar
            )
            // Grade fields are set after construction because they depend on both the kind and the
            // entry's boundaries.
            applyGrade(item, index, detail)
            result.add(item)
        }
        return result
    }

    /** Rows with no measurement ("0", shown as "--"), for a user who has not measured yet. */
    fun buildDefaultIndexItems(weightUnitStr: String): MutableList<BodyFatItemVo> {
        val result = ArrayList<BodyFatItemVo>()
        for (index in indices) {
            // Every table index gets a row here, since no mapper is asked; the name falls back to
            // the enum constant's name, not the BodyParam key used for measured rows.
            result.add(
                BodyFatItemVo(
                    indexType = index.type.type,
                    indexName = nameKeys[index.type] ?: index.type.name,
                    value = "0",
                    valueUnit = unitText(index.kind, weightUnitStr, "", ""),
                    indexGradeStr = "--",
                    indexGradeCircularBg = com.dornenex.bodyindex.R.drawable.bg_circular_progressbar
                )
            )
        }
        return result
    }

    /**
     * Fixed keys win; otherwise a bodyParam of BodyParam_X gives X_name.
     */
    private fun nameKey(type: BodyFatItemType, bodyParam: String): String =
        nameKeys[type] ?: (bodyParam.removePrefix("BodyParam_") + "_name")

    private fun valueText(kind: Kind, value: Float, weightUnit: PPUnitType, accuracyType: Int): String {
        // Zero returns "0" before any formatting or unit conversion, the same value the default
        // rows carry.
        if (value == 0f) return "0"
        // PERCENT and PLAIN fall to the last branch, which rounds the float's decimal string half
        // up, so 22.45f gives 22.5 rather than following its binary value.
        return when (kind) {
            // Weight values go to WeightFormatter with the app unit code from appUnit, which does
            // the conversion and the accuracy.
            Kind.WEIGHT -> WeightFormatter.formatWeightWithUnit(value.toDouble(), accuracyType, appUnit(weightUnit))
            // Whole-number kinds round half up: 72.5 kcal gives 73.
            Kind.KCAL, Kind.AGE, Kind.SCORE, Kind.BPM, Kind.GRADE -> Math.round(value).toString()
            else -> BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toPlainString()
        }
    }

    /**
     * PLAIN and GRADE rows get an empty unit.
     */
    private fun unitText(kind: Kind, weightUnitStr: String, sui: String, fen: String): String = when (kind) {
        Kind.WEIGHT -> weightUnitStr
        Kind.PERCENT -> "%"
        Kind.KCAL -> "kcal"
        Kind.AGE -> sui
        Kind.SCORE -> fen
        Kind.BPM -> "bpm"
        else -> ""
    }

    // AppSettings.weightUnit codes of the SDK's weight units
    private fun appUnit(unitType: PPUnitType): Int = when (unitType) {
        // Any unit not listed, kilograms included, maps to code 0.
        PPUnitType.Unit_LB -> 1
        PPUnitType.PPUnitST -> 2
        PPUnitType.PPUnitJin -> 3
        PPUnitType.PPUnitST_LB -> 4
        else -> 0
    }

    private fun applyGrade(item: BodyFatItemVo, index: Index, detail: PPBodyDetailInfoModel) {
        // GRADE rows return before colour and progress are set, so those keep their defaults.
        if (index.kind == Kind.GRADE) {
            // body type, health and obesity level are grades themselves: the value names the grade
            val prefix = detail.bodyParam.removePrefix("BodyParam_")
            // The value is a zero-based grade: a value of 2 rounds to 2 and gives
            // <prefix>_leve3_name.
            item.indexGradeStr = prefix + "_leve" + (Math.round(detail.currentValue) + 1) + "_name"
            return
        }
        // n boundaries make n-1 grades; four boundaries give three.
        val grades = detail.standardArray.size - 1
        // A negative grade (an ungraded entry, or fewer than two boundaries, for which
        // BodyDetailInfoHelper gives -1) or no interval shows "--" with no colour or progress.
        if (detail.currentStandard < 0 || grades < 1) {
            item.indexGradeStr = "--"
            return
        }
        // two grades read low/standard, more grades go on upwards from standard
        val grade = detail.currentStandard.coerceIn(0, grades - 1).coerceAtMost(gradeKeys.size - 1)
        // currentStandard 4 with three grades clamps to 2, PIAN_GAO; more than five grades stop at
        // YAN_ZHONG.
        item.indexGradeStr = gradeKeys[grade]
        item.indexGradeColor16Str = gradeColors[grade]
        val low = detail.standardArray.first()
        val high = detail.standardArray.last()
        // Progress is the value's place between the outer boundaries in percent: with boundaries
        // 10 and 30, a value of 25 gives 75, and values outside them clamp to 0 or 100; equal or
        // reversed boundaries leave progress unset.
        if (high > low) {
            item.progress = ((detail.currentValue - low) / (high - low) * 100).toInt().coerceIn(0, 100)
        }
    }
}
