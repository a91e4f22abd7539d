/*
 * Shows a small overlay window on top of other apps from a started, unbound service. onCreate
 * first checks the overlay permission. Without it, the service opens the system permission screen
 * and stops itself. With it, the service builds window parameters for the running API level, pins
 * the window to the top-left corner and adds floatingWidgetView. A tap on the close button or on
 * the view itself removes the window, and onDestroy removes it too if it is still attached.
 */
package com.dornenex.layout.widget.floatview

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button

class FloatingWidgetService : Service() {

    //定义浮动窗口布局
    lateinit var floatingWidgetView: View

    //定义浮动窗口管理器
    lateinit var windowManager: WindowManager

    //关闭按钮
    lateinit var closeButton: Button

    /**
     * Returning null means clients cannot bind; the service only runs through startService.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null

    }

    override fun onCreate() {
        super.onCreate()
        //获取WindowManager服务
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        //检查浮动窗口权限
        if (!Settings.canDrawOverlays(this)) {
            // The "package:" URI opens the overlay permission page for this app rather than the
            // general list.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${packageName}"))
            // An activity started from a Service context has no task to join, so NEW_TASK is
            // required or startActivity throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            // The service stops and returns before addView, because adding an overlay window
            // without the permission fails.
            stopSelf()
            return
        }

        //设置浮动窗口参数
        val params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY, and older versions fall back
            // to TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the windows behind.
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        } else {
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        }

        //设置浮动窗口的初始位置
        params.gravity = Gravity.TOP or Gravity.START
        params.x = 0
        params.y = 0

        //添加浮动窗口
        windowManager.addView(floatingWidgetView, params)

        //设置关闭按钮的点击事件
        closeButton.setOnClickListener {
            // removeView throws on a view that is not attached, so the parent check makes repeated
            // taps harmless.
            if (floatingWidgetView.parent != null) {
                windowManager.removeView(floatingWidgetView)
            }
        }

        //设置浮动窗口的点击事件
        floatingWidgetView.setOnClickListener {
            if (floatingWidgetView.parent != null) {
                windowManager.removeView(floatingWidgetView)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除浮动窗口
        if (::floatingWidgetView.isInitialized && floatingWidgetView.parent != null) {
            windowManager.removeView(floatingWidgetView)
        }
    }
}
