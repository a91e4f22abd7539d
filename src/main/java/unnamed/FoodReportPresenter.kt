/*
 * Loads one page of food history and passes it to the view if one is still attached: page 1
 * replaces the shown list, and later pages are appended to it.
 */
package unnamed

class FoodReportPresenter(historyFoodReportView: FoodReportView) :
    PresenterBase<FoodReportView>(historyFoodReportView) {
    fun loadFoodHistory(pageNum: Int, pageSize: Int) {
        viewOrNull?.showLoading()
        FoodScaleRepo.loadFoodHistory(
            pageNum, pageSize
        ) { dailyMeals ->
            viewOrNull?.hideLoading()

            if (pageNum == 1) {
                viewOrNull?.showFoodHistoryReportList(dailyMeals)
            } else {
                viewOrNull?.addFoodHistoryReportList(dailyMeals)
            }
        }
    }
}
