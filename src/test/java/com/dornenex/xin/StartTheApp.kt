package com.dornenex.xin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.dornenex.standin.server.SharedServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test (its name keeps surefire from running it by default):
 * starts the stand-in server, opens the manifest's launcher activity, follows each activity that the
 * app starts, prints their names in order and writes a screenshot of each to target/screens/.
 *   mvn -B test -Dtest=StartTheApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
class StartTheApp {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // before the application is created, so that the app's base URL points at this server;
            // the run's one shared server, which ApiProvider keeps once built
            val s = SharedServer.use()
            // The URL also goes into a system property before the application starts.
            System.setProperty("xin.serverUrl", s.baseUrl)
            println("Stand-in server: ${s.baseUrl}")
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Cleared each run, so only this run's screens are left.
        val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(launcher, 0).firstOrNull()
            ?: error("the manifest names no launcher activity")
        var intent: Intent? = launcher.setClassName(app.packageName, found.activityInfo.name)
        var index = 1
        // At most 12 screens, so a screen that keeps starting another cannot loop forever.
        while (intent != null && index <= 12) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            println("Activity ${index}: ${type.name}")
            settle()
            shoot(activity, File(screens, "%02d-%s.png".format(index, type.simpleName)))
            // the time that delayed moves on (the splash's) wait for
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            settle()
            // Null once no screen starts another, which ends the loop.
            intent = shadowOf(app).nextStartedActivity
            index++
        }
        println("Screenshots: ${screens.absolutePath}")
    }

    /** Lets replies of the stand-in server, which come on other threads, reach the main thread. */
    private fun settle() {
        // Twenty rounds of 100 ms, about two seconds for the replies.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shoot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // createBitmap throws on a zero size, so a window that is not laid out gets no screenshot.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
