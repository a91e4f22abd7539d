/*
 * Forwards a possibly null list of seven-day calorie entries to the callback. On error or failure
 * it runs the base handling first and then calls the callback with null, so the caller hears back
 * on those paths too.
 */
package unnamed

import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.vo.LastSevenCalorieVo

class LastSevenCalorieObserver(val callback: (ArrayList<LastSevenCalorieVo>?) -> Unit) :
	NetDataObserverImpl<ArrayList<LastSevenCalorieVo>>() {
	override fun onResponse(t: ArrayList<LastSevenCalorieVo>?, ignore: Int) {
		callback(t)
	}

	override fun onError(error: Throwable) {
		super.onError(error)
		callback(null)
	}

	override fun onFailure(error: String?) {
		super.onFailure(error)
		callback(null)
	}
}
