package com.dornenex.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dornenex.mvpbase.ui.WebBrowserActivity

/**
 * The food trend page (the H5 page of a day's food records) in the in-app browser, opened from the
 * Health tab's food report.
 */
class FoodDataTrendH5Activity : WebBrowserActivity() {

    companion object {
        fun start(context: Context, url: String) {
            // An empty url opens nothing and gives no feedback.
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, FoodDataTrendH5Activity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
