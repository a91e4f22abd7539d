/*
 * Passes an XXPermissions grant result on to an AppActivity.PermissionCallback unchanged, on the
 * calling thread.
 */
package com.dornenex.mvpbase.ui

import unnamed.PermissionResultCallback

class PermissionCallbackAdapter(val callback: AppActivity.PermissionCallback) : PermissionResultCallback() {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        callback.onGranted(permissions, all)
    }
}
