/*
 * View callbacks for the measurement report: index standards loaded, report entry shown with a
 * flag, H5 details opened, or failure.
 */
package unnamed

import com.dornenex.health.model.BodyFatIndexStandardVo
import com.norveto.ppscale.vo.PPBodyFatModel

interface MeasureReportView : RepositoryCallback {
    fun getWeightIndexStandardSuccess(bodyFatIndexStandardVos: List<BodyFatIndexStandardVo>?)
    fun showMeasureReportInlet(fatModel: PPBodyFatModel?, hasReportInlet: Boolean)
    fun jumperMeasureReportDetailsH5(url: String)
    fun showMeasureReportFail()
}
