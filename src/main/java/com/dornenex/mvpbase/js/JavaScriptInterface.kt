/*
 * Bridges a web page in a WebView and native code. The page calls sendDataToAndroid with a JSON
 * string whose "order" field selects an action, and handleH5Message turns each recognized order
 * into an EventBus CommonMessageEvent, for some orders setting AppSettings.instance.needRefresh
 * first. Ids from delete messages collect in tempIdList for readers of the delete event. Native
 * code answers by loading javascript: URLs into the WebView.
 */
package com.dornenex.mvpbase.js

import android.webkit.JavascriptInterface
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.widget.WebBrowserView
import com.dornenex.network.gson.GsonFactory
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.toolsutils.vo.FoodScaleDetailVo
import unnamed.AppSettings
import unnamed.LogHelper
import unnamed.openLink

class JavaScriptInterface(
    private val webView: WebBrowserView?,
    val appActivity: AppActivity?
) {
    /**
     * Ids are appended in arrival order across DELETEFOOD messages, duplicates included, and this
     * class never clears the list.
     */
    val tempIdList = mutableListOf<String>()

    fun handleH5Message(data: String) {
        LogHelper.log("收到H5的信息data=$data")

        // Input must be a JSON object with a string "order"; otherwise these calls throw to the
        // caller.
        val jsonObject = JsonParser.parseString(data).asJsonObject

        val order = jsonObject.get("order").asString

        LogHelper.log("h5的order:$order")

        // Orders match enum constant names exactly and case-sensitively; an unknown order does
        // nothing.
        if (order == ReceiveH5DataType.LOGOUT.name) {

            EventBus.getDefault().post(CommonMessageEvent("action_user_logout"))
        } else if (order == ReceiveH5DataType.SHARE_URL.name) {
            openLink(jsonObject)
        } else if (order == ReceiveH5DataType.GETFOODLIST.name) {
            EventBus.getDefault().post(CommonMessageEvent("action_get_food_list"))
        } else if (order == ReceiveH5DataType.DELETEFOOD.name) {
            val tempIdArray = jsonObject.getAsJsonArray("tempId")
            // submitFlag is required here. For
            // {"order":"DELETEFOOD","tempId":["a","b"],"submitFlag":1} the submit-success event is
            // posted, then "a" and "b" are appended, then the delete event is posted.
            val submitFlag = jsonObject.get("submitFlag").asInt

            if (submitFlag == 1) {
                AppSettings.instance.needRefresh = true

                EventBus.getDefault().post(CommonMessageEvent("action_submit_food_success"))
            }

            // With no "tempId" array nothing is added, but the delete event is still posted.
            tempIdArray?.forEach {
                tempIdList.add(it.asString)
            }

            EventBus.getDefault().post(CommonMessageEvent("action_delete_food"))
        } else if (order == ReceiveH5DataType.SAVEFOODSUCCESS.name) {
            EventBus.getDefault().post(CommonMessageEvent("action_save_food_success"))
        } else if (order == ReceiveH5DataType.UPDATENUTRITION.name) {
            AppSettings.instance.needRefresh = true

            // The whole message, order field included, is mapped onto FoodScaleDetailVo.
            val foodScaleDetailVo =
                GsonFactory.getSingletonGson().fromJson(data, FoodScaleDetailVo::class.java)
            EventBus.getDefault().post(CommonMessageEvent("action_update_food_nutrition", foodScaleDetailVo))
        }
    }

    /**
     * H5调用Native的接口
     */
    @JavascriptInterface
    fun sendDataToAndroid(data: String) {

        handleH5Message(data)
    }

    @JavascriptInterface
    fun sendDataToH5(data: String) {
        // 转义后放入JS单引号字符串中
        val escaped = data.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
        val h5Url = "javascript:receiveDataFromAndroid('$escaped')"
        webView?.loadUrl(h5Url)
        LogHelper.log("发送信息data:$data 给H5")
    }

    @JavascriptInterface
    fun sendFoodListToH5(data: String) {
        // Re-serializing checks that data is JSON (or throws) and inserts it as a literal
        // argument.
        val json = JsonParser.parseString(data).toString()
        val h5Url = "javascript:getFoodList($json)"
        webView?.loadUrl(h5Url)
        LogHelper.log("发送信息data:$data 给H5")
    }

    companion object {
        /**
         * Constant names are the exact "order" strings the page sends.
         */
        enum class ReceiveH5DataType {
            //退出登录
            LOGOUT,

            //分享链接
            SHARE_URL,

            //获取食物数据列表
            GETFOODLIST,

            //删除
            DELETEFOOD,

            //保存食物数据成功
            SAVEFOODSUCCESS,

            //修改营养成分
            UPDATENUTRITION
        }
    }
}
