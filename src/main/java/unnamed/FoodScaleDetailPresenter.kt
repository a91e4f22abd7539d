package unnamed

/**
 * The food scale's detail screen: its latest day of food records (the first of the history, the
 * newest day) for the intake and target shown under the scale.
 */
class FoodScaleDetailPresenter(view: ReportHistoryView) : PresenterBase<ReportHistoryView>(view) {

    fun loadFoodReportHistory() {
        // Both arguments are 1, so this is a single day, the newest. The result is dropped once
        // the view is gone.
        FoodScaleRepo.loadFoodHistory(1, 1) { dailyMeals ->
            viewOrNull?.showFoodReportHistory(dailyMeals)
        }
    }
}
