/*
 * Checks that ImageCropActivity, asked for a 1:1 crop of a 200×100 PNG, returns a 100×100 image
 * through its CropListener. A bare HostActivity starts the crop. Robolectric records the intent
 * started for a result, and the test builds ImageCropActivity from that intent. The crop
 * activity's result code and intent are then handed back to the host with receiveResult, and that
 * delivery is what calls onCropSuccess. MMKV is initialized under the application's files folder
 * before each test.
 */
package com.dornenex.mvpbase.ui.camer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.FrameLayout
import com.dornenex.mvpbase.ui.AppActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropActivityTest {

    /**
     * AppActivity with an empty FrameLayout set directly as its content and no-op init hooks, so
     * the crop can be started from a real activity without any layout resource.
     */
    class HostActivity : AppActivity() {
        override fun getLayoutId() = 0
        override fun initLayout() = setContentView(FrameLayout(this))
        override fun initView() {}
        override fun initData() {}
    }

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
    }

    @Test
    fun cropReturnsTheCentredSquareOfAWidePicture() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val source = File(host.cacheDir, "wide.png")
        source.outputStream().use {
            // Only the size matters: for a 1:1 crop of 200×100, the largest square has side 100,
            // which is what the assertions expect.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Stays null until the result is delivered at the receiveResult line, so the !! below
        // fails the test if no successful crop came back.
        var cropped: Uri? = null
        ImageCropActivity.startCrop(host, source, 1, 1, object : ImageCropActivity.CropListener {
            override fun onCropSuccess(fileUri: Uri, fileName: String) {
                cropped = fileUri
            }
        })

        // The crop screen runs and its result goes back to the screen that opened it.
        val request = shadowOf(host).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, request.intent).setup().get()
        shadowOf(host).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // The Uri's path is read as a local file path and decoded to check its pixel size.
        val bitmap = File(cropped!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(100, bitmap.width)
        assertEquals(100, bitmap.height)
    }
}
