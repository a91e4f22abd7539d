package com.dornenex.main.adapter

/**
 * value is the integer code for each scale type, from 0 (unknown) to 5 (Bluetooth WiFi scale).
 */
enum class DeviceType(val value: Int) {
    WEIZHI(0),//未知
    TIZHICHENG(1),//体脂称
    TIZHONGCHEGN(2),//体重称
    YINGERCHENG(3),//婴儿秤
    CHUFANGCHEGN(4),//厨房秤
    LANYAWIFICHENG(5)//蓝牙WiFi秤
}
