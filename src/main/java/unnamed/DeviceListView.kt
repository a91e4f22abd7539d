/*
 * Default methods that put the StatusLayout returned by getStatusLayout into loading, empty,
 * device-empty, error or custom states, so an implementer supplies only that layout. Each method
 * does nothing when the layout is null. The resource-id variants load the drawable through
 * ContextCompat with the layout's context and pass it to the Drawable-taking showLayout or
 * showLayoutHasBackground. Those methods show the layout and then set icon, hint, optional button
 * text and retry listener in turn. Texts come from AppSettings.translate keys.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.widget.StatusLayout

interface DeviceListView {
    /**
     * 显示带动画的加载视图
     */
    fun showLoading(@RawRes id: Int = R.raw.loading) {
        // Clears the hint and retry listener that an earlier empty or error state may have set, so
        // the loading state shows only the animation.
        getStatusLayout()?.let { layout ->
            layout.show()
            layout.setAnimResource(id)
            layout.setHint("")
            layout.setOnRetryListener(null)
        }
    }

    /**
     * 隐藏状态布局，恢复内容显示
     */
    fun showComplete() {
        // Hides only when the layout reports it is shown, so a call while nothing is shown leaves
        // the layout untouched.
        getStatusLayout()?.let { layout ->
            if (layout.isShow()) {
                layout.hide()
            }
        }
    }

    fun showEmpty() {
        view@ this
        // The empty state passes no retry listener.
        showLayoutStr(
            drawableId = R.drawable.icon_empty_status,
            stringTips = AppSettings.translate("ZAN_WU_SHU_JU"),
            listener = null
        )
    }

    fun showError(listener: StatusLayout.OnRetryListener?) {
        // Picks the icon from connectivity: a missing ConnectivityManager or a connected active
        // network counts as having a network (server error icon). No active network info gives
        // null, which is not true, so that case gets the network icon. Both branches use the same
        // translated text and the same listener; only the icon differs.
        getStatusLayout()?.let { layout ->
            val connectivityManager = ContextCompat.getSystemService(
                layout.context,
                ConnectivityManager::class.java
            )
            // 无法获取ConnectivityManager时按服务器异常处理
            val hasNetwork =
                connectivityManager == null || connectivityManager.activeNetworkInfo?.isConnected == true

            if (hasNetwork) {
                // 服务器异常
                showLayoutStr(
                    drawableId = R.drawable.status_error_ic,
                    stringTips = AppSettings.translate("WANG_LUO_YI_CHANG"),
                    listener = listener
                )
            } else {
                // 网络异常
                showLayoutStr(
                    drawableId = R.drawable.status_network_ic,
                    stringTips = AppSettings.translate("WANG_LUO_YI_CHANG"),
                    listener = listener
                )
            }
        }
    }

    fun showDeviceEmptyListener(listener: StatusLayout.OnRetryListener?) {
        // Adds a button with the add-device text; the listener given is set as the layout's retry
        // listener.
        showLayoutStr(
            drawableId = R.drawable.icon_empty_no_devices,
            stringTips = AppSettings.translate("ZAN_WU_SHE_BEI"),
            buttonText = AppSettings.translate("TIAN_JIA_SHE_BEI"),
            listener = listener
        )
    }

    fun showDeviceEmptyListener2(listener: StatusLayout.OnRetryListener?) {
        // Same as showDeviceEmptyListener but with the second no-devices drawable.
        showLayoutStr(
            drawableId = R.drawable.icon_empty_no_devices2,
            stringTips = AppSettings.translate("ZAN_WU_SHE_BEI"),
            buttonText = AppSettings.translate("TIAN_JIA_SHE_BEI"),
            listener = listener
        )
    }

    /**
     * Implementers return the layout to drive; returning null turns every method here into a
     * no-op.
     */
    fun getStatusLayout(): StatusLayout?


    fun showEmptyTwoTips(
        @DrawableRes drawableId: Int,
        hint: String?,
        hintTwo: String?
    ) {
        // Sets neither a retry listener nor button text, so any set by an earlier call are not
        // reset here.
        getStatusLayout()?.let { layout ->
            layout.show()
            layout.setIcon(drawableId)
            layout.setHint(hint)
            layout.setHintTwo(hintTwo)
        }
    }


    fun showLayout(
        drawable: Drawable?,
        hint: String?,
        listener: StatusLayout.OnRetryListener?
    ) {
        // Sets icon, hint and retry listener after show(); a null listener replaces any earlier
        // one.
        getStatusLayout()?.let { layout ->
            layout.show()
            layout.setIcon(drawable)
            layout.setHint(hint)
            layout.setOnRetryListener(listener)
        }
    }

    fun showLayout(
        drawable: Drawable?,
        hint: String?,
        buttonText: String,
        listener: StatusLayout.OnRetryListener?
    ) {
        // Same as the three-argument showLayout, plus the button label set before the listener.
        getStatusLayout()?.let { layout ->
            layout.show()
            layout.setIcon(drawable)
            layout.setHint(hint)
            layout.setButtonText(buttonText)
            layout.setOnRetryListener(listener)
        }
    }


    /**
     * 显示带背景色的布局
     */
    fun showLayoutHasBackground(
        drawable: Drawable?,
        hint: String?,
        @ColorRes colorId: Int,
        listener: StatusLayout.OnRetryListener?
    ) {
        // Uses showWithBackground with the colour resource in place of show(), then fills icon,
        // hint and listener.
        getStatusLayout()?.let { layout ->
            layout.showWithBackground(colorId)
            layout.setIcon(drawable)
            layout.setHint(hint)
            layout.setOnRetryListener(listener)
        }
    }

    /**
     * 使用drawable资源id显示不带背景色的布局
     */
    fun showLayoutStr(
        @DrawableRes drawableId: Int,
        stringTips: String,
        listener: StatusLayout.OnRetryListener?
    ) {
        getStatusLayout()?.let { layout ->
            // 使用ContextCompat加载drawable资源
            val drawable = ContextCompat.getDrawable(layout.context, drawableId)
            // The drawable comes from the layout's own context; showLayout looks the layout up
            // again and applies it.
            showLayout(drawable, stringTips, listener)
        }
    }

    /**
     * 使用drawable资源id显示带按钮、不带背景色的布局
     */
    fun showLayoutStr(
        @DrawableRes drawableId: Int,
        stringTips: String,
        buttonText: String,
        listener: StatusLayout.OnRetryListener?
    ) {
        getStatusLayout()?.let { layout ->
            // 使用ContextCompat加载drawable资源
            val drawable = ContextCompat.getDrawable(layout.context, drawableId)
            // Button variant: delegates to the four-argument showLayout with the loaded drawable.
            showLayout(drawable, stringTips, buttonText, listener)
        }
    }

    fun showLayoutHasBackgroundStr(
        @DrawableRes drawableId: Int,
        stringTips: String,
        @ColorRes colorId: Int,
        listener: StatusLayout.OnRetryListener?
    ) {
        getStatusLayout()?.let { layout ->
            // 使用ContextCompat加载drawable资源
            val drawable = ContextCompat.getDrawable(layout.context, drawableId)
            // Loads the drawable the same way and delegates to showLayoutHasBackground with the
            // colour resource.
            showLayoutHasBackground(drawable, stringTips, colorId, listener)
        }
    }
}
