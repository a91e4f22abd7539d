package com.dornenex.mvpbase.other

/**
 * description:app所需权限类型
 *
 */
enum class PermissionType {
    /**
     * Each constant names one permission group the app requests; order follows ordinal use.
     */
    SELECT_PIC, //图库
    BLUETOOTH_SCAN, //蓝牙
    CAMERA //相机
}
