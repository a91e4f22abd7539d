/*
 * Declares the callbacks a body-fat trend screen implements on top of RepositoryCallback,
 * receiving display strings, BodyFat lists or a TrendChartTipsVo.
 */
package unnamed

import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.mvpbase.config.TrendChartTipsVo

interface BodyFatTrendView : RepositoryCallback {

	fun getLastDataSuccess(lastDataValue: String, lastDataUnit: String)

	fun bodyDataIsNull(lastDataValue: String, lastDataUnit: String)

	fun getChartDataSuccess(list: List<BodyFat>)

	fun showDataTimeRange(timeRang: String, isCurrentDay: Boolean)

	fun selectBodyDataIsNull()

	/**
	 * Both bounds arrive already formatted as strings.
	 */
	fun getAllDataMinAndMaxDataInfo(minValue: String, maxValue: String)

	fun getMaxMinAndUnitIndexTextSuccess(trendChartTipsVo: TrendChartTipsVo)

	fun showEmptyNoData()

}
