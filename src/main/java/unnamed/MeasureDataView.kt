/*
 * Callback contract for receiving paged history measurements and confirming deletion by position.
 */
package unnamed

import com.dornenex.xin.db.bean.HistoryBodyFatItemVo

interface MeasureDataView : RepositoryCallback {
    fun getHistoryMeasureDataListSuccess(bodyFatList: List<HistoryBodyFatItemVo>?, page: Int)
    fun deleteBodyDataSuccess(position: Int)
}
