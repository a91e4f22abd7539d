package unnamed

import com.dornenex.health.model.BodyFatIndexStandardVo
import com.norveto.ppscale.data.PPBodyDetailInfoModel

/**
 * The grade scales that the result and detail screens draw under a value: one entry (grade text
 * key and colour) for each grade between the boundaries of an index's report entry.
 */
object BodyFatDataUtils {

    // grade text keys and colours from low to high, as BodyFatIndexCalculator grades the values
    private val gradeKeys = listOf("PIAN_DI", "BIAO_ZHUN", "PIAN_GAO", "GUO_GAO", "YAN_ZHONG")
    /**
     * Index-aligned with gradeKeys, so both lists must keep the same length and order.
     */
    private val gradeColors = listOf("#2A7FFF", "#00D864", "#FEA600", "#FF651A", "#FF445F")

    /** The grades of a measured index: as many as its boundaries make; none without a grade. */
    fun getIndexStandardListVo(detail: PPBodyDetailInfoModel?): List<BodyFatIndexStandardVo> {
        if (detail == null || !detail.hasStandard) return emptyList()
        // n boundaries make n-1 grades, capped at five. For example, four boundaries give PIAN_DI,
        // BIAO_ZHUN, PIAN_GAO.
        return grades(detail.standardArray.size - 1)
    }

    /**
     * The grades of an index without a measurement, as the body-type chart labels its axes: body
     * fat and muscle rate each read low, standard, high, in the four-electrode and the
     * eight-electrode (H8) report alike (BodyCompositionRanges' fat levels have four boundaries).
     */
    @Suppress("UNUSED_PARAMETER")
    fun getIndexTypeStandardListVo(indexType: Int, isH8: Boolean = false): List<BodyFatIndexStandardVo> {
        // Always three: indexType and isH8 do not change the result.
        return grades(3)
    }

    private fun grades(count: Int): List<BodyFatIndexStandardVo> {
        val list = ArrayList<BodyFatIndexStandardVo>()
        // Counts above the five known keys are cut off, and zero or negative counts give an empty
        // list.
        for (i in 0 until count.coerceAtMost(gradeKeys.size)) {
            list.add(BodyFatIndexStandardVo(indexName = gradeKeys[i], indexColorStr = gradeColors[i]))
        }
        return list
    }
}
