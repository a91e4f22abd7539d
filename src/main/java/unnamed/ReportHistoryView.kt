/*
 * Contract for a view that shows food report history and repository callbacks.
 */
package unnamed

import com.dornenex.mvpbase.api.FoodDetailHistoryVo

interface ReportHistoryView : RepositoryCallback {
    fun showFoodReportHistory(foodDetailHistoryVo: List<FoodDetailHistoryVo>?);
}
