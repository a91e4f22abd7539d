/*
 * Declares the callbacks a home screen receives: results for food counts, user lists and device
 * history, prompts to set weight or body-fat targets, and the choice of which card to show. Every
 * method has an empty default, so implementers override only what they need.
 */
package unnamed

import com.dornenex.health.model.FoodDetailMoreItem
import com.dornenex.toolsutils.vo.FoodScaleDetailAllVo
import com.dornenex.xin.db.bean.UserInfo

interface HomeView : RepositoryCallback {
    fun countByDateByUidSuccess(foodScaleDetailAllVo: FoodScaleDetailAllVo?) {}

    fun getAllUserListSuccess(userListForAccountId: List<UserInfo>, position: Int) {}

    fun getDeviceHistoryDataByAccFail() {}

    fun getDeviceHistoryDataByAccSuccess(position: Int) {}

    fun getFoodCountDataSuccess(foodDetailMoreList: List<FoodDetailMoreItem>) {}

    fun setUserBodyFatTarget() {}

    fun setUserWeightTarget() {}

    fun showBindingGuide() {}

    fun showBodyFatCard() {}

    fun showDefaultCard() {}

    fun showFoodScaleCard() {}

    fun showTwoCardCard() {}
}
