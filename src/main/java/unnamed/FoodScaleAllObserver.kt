/*
 * Passes a possibly null all-day food scale summary from a network response straight to the
 * supplied callback, ignoring the integer argument.
 */
package unnamed

import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.vo.FoodScaleDetailAllVo

class FoodScaleAllObserver(val callback: (FoodScaleDetailAllVo?) -> Unit) :
	NetDataObserverImpl<FoodScaleDetailAllVo>() {
	override fun onResponse(foodScaleDetailVo: FoodScaleDetailAllVo?, ignore: Int) {
		callback(foodScaleDetailVo)
	}
}
