package unnamed

import com.dornenex.mvpbase.api.FoodDetailHistoryVo

/**
 * The food scale's report history screen: the first page of daily food records replaces the list,
 * later pages are appended (FoodReportPresenter.loadFoodHistory).
 */
interface FoodReportView : RepositoryCallback {
    fun showFoodHistoryReportList(historyFoodList: List<FoodDetailHistoryVo>?)
    /**
     * Appends a later page; the first page goes through showFoodHistoryReportList.
     */
    fun addFoodHistoryReportList(historyFoodList: List<FoodDetailHistoryVo>?)
}
