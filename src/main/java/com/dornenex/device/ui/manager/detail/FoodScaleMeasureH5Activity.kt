/*
 * Hosts the food scale web page and keeps a static list of weighed foods that the page reads and
 * trims through EventBus events. start and startForResult both ignore an empty URL and pass it
 * under the "url" extra. The screen registers with EventBus in initView and unregisters in
 * onDestroy, so events are handled only while it exists. The back key and the title-bar left
 * button share one rule. The screen closes on the food-select route, or on the
 * nutritional-analysis route once the list is empty. Otherwise it steps back in web history.
 */
package com.dornenex.device.ui.manager.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.hjq.bar.TitleBar
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.WebBrowserActivity
import com.dornenex.network.gson.GsonFactory
import com.dornenex.toolsutils.vo.CommonMessageEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.clearTempIds
import unnamed.getTempIds
import org.greenrobot.eventbus.Subscribe

class FoodScaleMeasureH5Activity : WebBrowserActivity() {

    companion object {
        val testH5Url = "http://192.168.8.88:5173/#/foodSelect"

        /**
         * Shared by all instances and never cleared here; entries leave it only through the
         * "action_delete_food" event.
         */
        val foodWeightListH5 = ArrayList<SingleWeightData>()

        fun start(context: Context, url: String) {
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(context, FoodScaleMeasureH5Activity::class.java)
                intent.putExtra("url", url)
                if (context !is Activity) {
                    // A context that is not an Activity can only start an activity in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        fun startForResult(context: AppActivity, url: String, requestCode: Int) {
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(context, FoodScaleMeasureH5Activity::class.java)
                intent.putExtra("url", url)
                context.startActivityForResult(intent, requestCode)
            }
        }
    }


    override fun initView() {
        super.initView()
        // onEvent is called on the main thread from here until onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        val wb = browserView
        if (wb != null) {
            // For example, on "/#/nutritionalAnalysis" with two stored foods the page goes back;
            // with none, the screen closes.
            if (wb.canGoBack()) {
                //可以后退，把webview后退一层
                if (browserView?.url?.contains("/#/foodSelect") == true) {
                    //如果是第一个页面，退出即可
                    finish()
                } else if (browserView?.url?.contains("/#/nutritionalAnalysis") == true
                    && foodWeightListH5.isEmpty()
                ) {
                    //如果是第二个页面并清空了所有的食物数据，也退出即可
                    finish()
                } else {
                    wb.goBack()
                }
            } else {
                // With no web history the screen closes; if browserView is null, the left button
                // does nothing.
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The base back handling runs only when there is no web view to check.
        val wb = browserView
        // Same routing as onLeftClick.
        if (wb != null) {
            if (wb.canGoBack()) {
                //可以后退，把webview后退一层
                if (browserView?.url?.contains("/#/foodSelect") == true) {
                    //如果是第一个页面，退出即可
                    finish()
                } else if (browserView?.url?.contains("/#/nutritionalAnalysis") == true &&
                    foodWeightListH5.isEmpty()
                ) {
                    //如果是第二个页面并清空了所有的食物数据，也退出即可
                    finish()
                } else {
                    wb.goBack()
                }
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commonMessageEvent: CommonMessageEvent) {
        when (commonMessageEvent.action) {
            "action_get_food_list" -> {
                // The whole list is wrapped and turned into JSON with the shared Gson, so the page
                // gets an object whose data field holds the foods.
                val foodWeightVo = FoodWeightVo(foodWeightListH5)
                val jsonStr = GsonFactory.getSingletonGson().toJson(foodWeightVo)
                jsInterface?.sendFoodListToH5(jsonStr)
            }

            "action_delete_food" -> {
                //处理已删除的数据
                jsInterface?.apply {
                    //本地缓存列表数据删除
                    getTempIds().forEach { tempId ->
                        foodWeightListH5.removeIf { it.tempId == tempId }
                    }
                }
                // Each stored tempId removes every matching food above, and ids with no match do
                // nothing. The ids are cleared afterwards so a later delete event does not apply
                // them again.
                jsInterface?.apply {
                    //本地缓存数据清理
                    clearTempIds()
                }
            }
        }
    }
}
