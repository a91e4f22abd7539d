package unnamed

import com.dornenex.xin.db.bean.BodyFat

/**
 * The device detail screens' view for DeviceBodyFatPresenter.
 */
interface DeviceDetailView : RepositoryCallback {
    /** The scale's owner stopped sharing it: masterName is the owner, msg the server's message. */
    fun noDeviceUsePermission(masterName: String, msg: String)

    /**
     * The uploaded measurement. It may be null, so implementers must check it before use.
     */
    fun uploadBodyDataSuccess(bodyFat: BodyFat?)

    /** How many measurements of this scale no user owns yet. */
    fun getDeviceHistoryDataForServerSuccess(size: Int)

    fun claimDataSuccess()
}
