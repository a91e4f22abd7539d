package unnamed

class FoodReportPresenter(historyFoodReportView: FoodReportView) :
    PresenterBase<FoodReportView?>(historyFoodReportView) {
    fun loadFoodHistoryReport(pageNum: Int, pageSize: Int) {
        getViewOrNull()?.showLoading()
        FoodScaleRepo.loadFoodHistory(
            pageNum, pageSize
        ) { dailyMeals ->
            getViewOrNull()?.hideLoading()

            // Page 1 replaces the shown list; any later page appends to it.
            if (pageNum == 1) {
                getViewOrNull()?.showFoodHistoryReportList(dailyMeals)
            } else {
                getViewOrNull()?.addFoodHistoryReportList(dailyMeals)
            }
        }
    }
}
