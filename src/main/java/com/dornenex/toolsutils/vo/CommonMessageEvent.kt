package com.dornenex.toolsutils.vo

/**
 * An app-wide EventBus event: action names what happened; food events carry the changed totals.
 * The text to show with an event is kept in message until a screen shows and clears it.
 */
class CommonMessageEvent @JvmOverloads constructor(val action: String, val foodScaleDetailVo: FoodScaleDetailVo? = null) {

    companion object {
        /**
         * One slot shared by all events: a later postMessage replaces text that no screen has
         * shown yet.
         */
        var message: String? = ""

        fun postMessage(msg: String?) {
            message = msg
        }
    }
}
