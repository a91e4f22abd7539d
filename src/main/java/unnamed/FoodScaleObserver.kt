/*
 * Passes a possibly null food scale detail from a network response straight to the supplied
 * callback, ignoring the integer argument.
 */
package unnamed

import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.vo.FoodScaleDetailVo

class FoodScaleObserver(val callback: (FoodScaleDetailVo?) -> Unit) :
	NetDataObserverImpl<FoodScaleDetailVo>() {
	override fun onResponse(foodScaleDetailVo: FoodScaleDetailVo?, ignore: Int) {
		callback(foodScaleDetailVo)
	}
}
