/*
 * Exposes food scale network calls as plain callback functions. Each method gets the food API from
 * ApiProvider, subscribes to the request it returns, and wraps the caller's callback in a matching
 * observer, so the result reaches the caller through that observer's onResponse.
 */
package unnamed

import com.dornenex.mvpbase.api.FoodDetailHistoryVo
import com.dornenex.mvpbase.api.UserRecommendKcalVo
import com.dornenex.toolsutils.vo.FoodScaleDetailAllVo
import com.dornenex.toolsutils.vo.FoodScaleDetailVo
import com.dornenex.toolsutils.vo.LastSevenCalorieVo

object FoodScaleRepo {

    /**
     * The date string is passed on as given; its yyyyMMdd shape is suggested by the name and not
     * checked here.
     */
    fun loadDailyFoodCount(uid: String, yyyyMMddTime: String, callback: (FoodScaleDetailAllVo?) -> Unit) {
        ApiProvider.getFoodApi().countByDateByUid(uid, yyyyMMddTime)
            .subscribe(FoodScaleAllObserver(callback))
    }

    fun loadTodayNutrition(uid: String, yyyyMMddTime: String, callback: (FoodScaleDetailVo?) -> Unit) {
        ApiProvider.getFoodApi().countTodayNutrition(uid, yyyyMMddTime)
            .subscribe(FoodScaleObserver(callback))
    }

    /**
     * Takes no uid, unlike the daily calls; through LastSevenCalorieObserver the callback gets
     * null on error or failure.
     */
    fun loadLastSevenCalories(callback: (ArrayList<LastSevenCalorieVo>?) -> Unit) {
        ApiProvider.getFoodApi().countLastSevenCalorie()
            .subscribe(LastSevenCalorieObserver(callback))
    }

    fun loadRecommendNutrition(uid: String, callback: (FoodScaleDetailVo?) -> Unit) {
        ApiProvider.getFoodApi().getRecommendNutrition(uid)
            .subscribe(RecommendNutritionObserver(callback))
    }

    /**
     * pageNum and pageSize go to the request unchecked.
     */
    fun loadFoodHistory(pageNum: Int, pageSize: Int, callback: (List<FoodDetailHistoryVo>?) -> Unit) {
        ApiProvider.getFoodApi().groupFoodDateByUid(pageNum, pageSize)
            .subscribe(FoodHistoryObserver(callback))
    }

    /**
     * The callback gets true on any response and false on error or failure, as SaveCalorieObserver
     * maps them.
     */
    fun saveRecommendCalories(recommendCalorie: UserRecommendKcalVo, callback: (Boolean) -> Unit) {
        ApiProvider.getFoodApi().saveRecommendCalorie(recommendCalorie).subscribe(SaveCalorieObserver(callback))
    }
}
