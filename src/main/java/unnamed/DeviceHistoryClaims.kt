package unnamed

import com.dornenex.mvpbase.api.ClaimDeviceHistoryDataVo
import com.dornenex.network.net.NetDataObserverImpl

/**
 * Tells the server what became of a scale's measurements that no user owned: the infoIds in the
 * body are claimed (isClaim 1) or discarded (isClaim 2); the server offers only unclaimed ones
 * (isClaim 0) again.
 */
fun claimHistoryData(claimDeviceHistoryDataVo: ClaimDeviceHistoryDataVo) {
    // Only a response is logged. Nothing here retries the call or restores the local rows when it
    // fails.
    DeviceApiProvider.getDeviceApi().claimDeviceHistoryData(claimDeviceHistoryDataVo)
        .subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(vo: Any?, status: Int) {
                AppLogger.info("claimDeviceHistoryData isClaim=" + claimDeviceHistoryDataVo.isClaim +
                        " infoIds=" + claimDeviceHistoryDataVo.infoIds.size)
            }
        })
}
