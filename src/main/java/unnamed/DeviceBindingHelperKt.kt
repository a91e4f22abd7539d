/*
 * Drives the scale binding sequence for DeviceBindingConnectActivity through chained callbacks on
 * ScaleDeviceManager2. A type 2 event with a nonzero value fetches the scale's member IDs and
 * sends them with the device MAC to the server. The returned IDs are removed from the scale one at
 * a time, then the device info is refreshed and the device is bound to the server. A separate mode
 * 1 path waits for an unbound event, syncs the time, deletes the account user and then syncs user
 * info, reporting bind success when that sync finishes or stops. State lives on the activity:
 * deleteNum is the deletion cursor and mWifiSettingTipsTV shows status text.
 */
package unnamed

import com.dornenex.device.ui.bind.DeviceBindingConnectActivity
import com.dornenex.mvpbase.api.SyncUserVo
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleSendState
import com.norveto.ppscale.vo.PPUserModel

fun startSync(activity: DeviceBindingConnectActivity) {
    showSyncProgress(activity)
}

/**
 * Only type 2 events are handled. A value of 0 unbinds all users on the activity, and any other
 * value starts the user list fetch.
 */
fun registerBindStateListener(activity: DeviceBindingConnectActivity) {
    ScaleDeviceManager2
        .setDefaultDeviceMode(object : DeviceListener {
            override fun onDeviceStateChanged(type: Int, value: Int, unitType: PPUnitType?) {
                if (type == 2) {
                    val isUnbound = value == 0
                    if (isUnbound) {
                        activity.unBindAllUserDevice()
                    } else {
                        AppLogger.info("${activity.TAG} checkBindState bindStateCallBack 设备已绑定")
                        fetchUserList(activity)
                    }
                }
            }
        })
}

/**
 * This registers a members-loaded listener instead of fetching directly, so the server sync runs
 * only when the scale reports its member IDs.
 */
fun fetchUserList(activity: DeviceBindingConnectActivity) {
    AppLogger.info("${activity.TAG}  getUserList")
    ScaleDeviceManager2.setUserInfoListener(object : UserSyncCallback {
        override fun onMembersLoaded(memberIDs: List<String>?) {
            AppLogger.info("${activity.TAG}  getUserList memberIDs:$memberIDs")
            if (NetworkChecker.isNetworkAvailable(activity)) {
                // A missing device model or MAC ends the callback without any message, and the
                // binding chain stops there.
                val deviceModel =
                    DeviceBindingConnectActivity.getDeviceInfo() ?: return
                val macAddress = deviceModel.deviceMac ?: return

                // A null member list is sent as a null array. UserListSyncObserver handles the
                // response and starts the deletion loop.
                DeviceApiProvider.getDeviceApi()
                    .syncUser(SyncUserVo(memberIDs?.toTypedArray(), macAddress))
                    .subscribe(
                        UserListSyncObserver(
                            activity,
                            memberIDs
                        )
                    )
            } else {
                // Without network only a toast is shown, and nothing further in the chain runs.
                ToastUtils.show(StringResources.getString("WANG_LUO_YI_CHANG"))
            }
        }
    })
}

/**
 * Walks userIds with activity.deleteNum as the cursor, so the caller must reset it to 0 first. For
 * two IDs, the removal callbacks move the cursor from 0 to 1 to 2, and at 2 (equal to the size)
 * the call falls through to updateDeviceAndBind. A null or empty array binds at once.
 */
fun deleteUsersSequentially(
    activity: DeviceBindingConnectActivity,
    userIds: Array<String>?
) {
    val hasUsersToDelete = userIds != null && userIds.size > 0 && activity.deleteNum < userIds.size
    if (hasUsersToDelete) {
        val seenId = userIds!![activity.deleteNum]
        val userModel = PPUserModel.Builder().setUserID(seenId).build()

        // The model carries only the user ID. onUserRemoved continues the loop, while onUserAdded
        // skips any remaining IDs and goes straight to binding.
        ScaleDeviceManager2
            .addUserInfo(userModel, object : UserSyncCallback {
                override fun onUserAdded(userModel: PPUserModel?) {
                    updateDeviceAndBind(activity)
                }

                override fun onUserRemoved(userModel: PPUserModel?) {
                    activity.deleteNum += 1
                    deleteUsersSequentially(activity, userIds)
                }
            })
    } else {
        updateDeviceAndBind(activity)
    }
}

fun deleteDeviceHistoryData(activity: DeviceBindingConnectActivity) {
    ScaleDeviceManager
        .deleteHistory(object : SendResultCallback {
            override fun onResult(sendState: PPScaleSendState?) {
                AppLogger.info("deleteDeviceHistoryData : $sendState")
                // The bind runs whatever send state is reported, including null.
                activity.bindDeviceToServer()
            }
        })
}

/**
 * The reported device is stored on the activity before the bind, so the bind sees the refreshed
 * device. A null bean is passed through as is.
 */
fun updateDeviceAndBind(activity: DeviceBindingConnectActivity) {
    ScaleDeviceManager2
        .requestDeviceInfo(object : DeviceInfoListener {
            override fun onDeviceInfo(bean: Device?) {
                activity.updateDevice(bean)
                activity.bindDeviceToServer()
            }
        })
}

/**
 * After mode 1 is set, a type 1 event with value 0 starts the chain syncTime,
 * bindAfterAccountLogin, startSync.
 */
fun listenForUnbindState(activity: DeviceBindingConnectActivity) {
    ScaleDeviceManager2
        .setDeviceMode(1, object : DeviceListener {
            override fun onDeviceStateChanged(type: Int, value: Int, unitType: PPUnitType?) {
                val isUnbound = type == 1 && value == 0
                if (isUnbound) {
                    syncTime(activity)
                }
            }
        })
}

/**
 * The success and failure callbacks both continue to startSync, so a failed delete never blocks
 * the user sync.
 */
fun bindAfterAccountLogin(activity: DeviceBindingConnectActivity) {
    ScaleDeviceManager2
        .deleteUser(StringResources.getAccountId(), object : DeleteUserInfoListener {
            override fun onDeleteSuccess(userId: String) {
                startSync(activity)
            }

            override fun onDeleteFailed(userId: String) {
                startSync(activity)
            }
        })
}

fun syncTime(activity: DeviceBindingConnectActivity) {
    ScaleDeviceManager2
        .syncTime {
            onTimeSynced(activity, it)
        }
}

/**
 * The send state is not checked, so every time-sync result proceeds to the account user delete.
 */
fun onTimeSynced(
    activity: DeviceBindingConnectActivity,
    state: PPScaleSendState?
) {
    bindAfterAccountLogin(activity)
}

fun showSyncProgress(activity: DeviceBindingConnectActivity) {
    ScaleDeviceManager2
        .startSyncUserInfo(object : SyncProgressListener {
            override fun onItemProgress(
                user: UserInfo?,
                total: Int,
                current: Int
            ) {
                // When user is null the template yields the text "null". When the view is null, no
                // text is set.
                activity.mWifiSettingTipsTV?.setText(
                    StringResources.getString("ZHENG_ZAI_TONG_BU") + " " + user?.userName
                )
            }

            // onFinish and onStop both call onDeviceBindSuccess, so it may run twice if both
            // fire.
            override fun onFinish() {
                activity.mWifiSettingTipsTV?.setText(StringResources.getString("CHENG_GONG"))
                activity.onDeviceBindSuccess()
            }

            override fun onStart() {
                activity.mWifiSettingTipsTV?.setText(
                    StringResources.getString("ZHENG_ZAI_TONG_BU").toString()
                )
            }

            override fun onStop() {
                activity.onDeviceBindSuccess()
            }
        })
}
