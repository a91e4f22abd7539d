package unnamed

import com.dornenex.health.model.BodyFatIndexStandardVo
import com.norveto.ppscale.vo.PPBodyFatModel

/**
 * Callbacks of the measurement result screen from MeasureBodyFatResultPresenter: the result rows
 * and the newest record come through RepositoryCallback; these add the weight's grade scale and
 * the H5 measurement report (whether it can be opened, its page, or its failure).
 */
interface MeasureBodyFatResultView : RepositoryCallback {

    /**
     * The list may be null.
     */
    fun getWeightIndexStandardSuccess(bodyFatIndexStandardVos: List<BodyFatIndexStandardVo>?)

    /**
     * fatModel may be null; hasReportInlet says whether the report can be opened.
     */
    fun showMeasureReportInlet(fatModel: PPBodyFatModel?, hasReportInlet: Boolean)

    /**
     * url is the H5 report page to open.
     */
    fun jumperMeasureReportDetailsH5(url: String)

    fun showMeasureReportFail()
}
