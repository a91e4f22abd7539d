package unnamed

import android.content.Context
import com.norveto.ppscale.data.PPBodyDetailInfoModel

/**
 * Builds the report entries of BodyFatDetailMapper: the value rounded to the report's precision
 * (one decimal; two for the eight-electrode SDK versions "HT_8"), and its grade among the boundaries
 * when the entry is graded and has at least two.
 */
object BodyDetailInfoHelper {
    private var sdkVersion: String? = null

    /**
     * Process-wide: every later entry uses this version until it is set again.
     */
    fun applySdkVersion(version: String?) {
        sdkVersion = version
    }

    fun createDetailInfo(bodyParam: String, standardList: List<Float>?, value: Number, hasStandard: Boolean, context: Context): PPBodyDetailInfoModel {
        // For example, 23.456 becomes 23.5 at scale 10, or 23.46 for "HT_8" at scale 100.
        val scale = if (sdkVersion?.startsWith("HT_8") == true) 100f else 10f
        val rounded = Math.round(value.toFloat() * scale) / scale
        val standards = standardList ?: emptyList()
        // -1 means ungraded, either because the entry isn't graded or because fewer than two
        // boundaries make no grade.
        val index = if (hasStandard && standards.size >= 2) BodyCompositionRanges.rangeIndex(rounded, standards) else -1
        return PPBodyDetailInfoModel(bodyParam, rounded, standards, index, hasStandard)
    }
}
