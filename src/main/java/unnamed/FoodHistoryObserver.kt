/*
 * Passes a possibly null list of food history entries from a network response straight to the
 * supplied callback and ignores the integer argument.
 */
package unnamed

import com.dornenex.mvpbase.api.FoodDetailHistoryVo
import com.dornenex.network.net.NetDataObserverImpl

class FoodHistoryObserver(val callback: (List<FoodDetailHistoryVo>?) -> Unit) :
	NetDataObserverImpl<List<FoodDetailHistoryVo>>() {
	override fun onResponse(foodDetailHistoryVo: List<FoodDetailHistoryVo>?, ignore: Int) {
		callback(foodDetailHistoryVo)
	}
}
