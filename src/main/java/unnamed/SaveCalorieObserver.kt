/*
 * Reduces a save request to a yes/no answer: any response body, even null, gives true. Error and
 * failure run the base handling first, then report false.
 */
package unnamed

import com.dornenex.network.net.NetDataObserverImpl

class SaveCalorieObserver(val callback: (Boolean) -> Unit) : NetDataObserverImpl<Any>() {
	override fun onError(error: Throwable) {
		super.onError(error)
		callback(false)
	}

	override fun onFailure(error: String?) {
		super.onFailure(error)
		callback(false)
	}

	override fun onResponse(body: Any?, ignore: Int) {
		callback(true)
	}
}
