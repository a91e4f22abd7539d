/*
 * Works as an activity with no screen of its own. startCrop puts the path and ratio into the
 * intent and registers a callback for the result. initData then decodes, crops, writes the file,
 * sets the result and finishes in one pass. The callback maps RESULT_OK with a uri to
 * onCropSuccess and RESULT_ERROR to onCropFail. Any other result, such as a back press or a
 * missing uri, goes to onCancel.
 */
package com.dornenex.mvpbase.ui.camer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import java.io.File
import java.io.FileOutputStream

/**
 * 裁剪图片: cuts the picture to the given width:height ratio around its centre, writes the cut
 * as a JPEG in the app's cache and hands its uri and file name back to the screen that opened it.
 */
class ImageCropActivity : AppActivity() {

    /**
     * These keys are shared by the launcher in startCrop and the reads and results in initData.
     */
    companion object {
        private const val INTENT_KEY_IN_SOURCE_PATH = "imagePath"
        private const val INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX"
        private const val INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY"
        private const val INTENT_KEY_OUT_FILE_URI = "fileUri"
        private const val INTENT_KEY_OUT_FILE_NAME = "fileName"
        private const val INTENT_KEY_OUT_ERROR = "error"

        fun startCrop(activity: BaseActivity, file: File, cropRatioX: Int, cropRatioY: Int, listener: CropListener?) {
            val intent = Intent(activity, ImageCropActivity::class.java)
            // File.toString gives its path, which initData turns back into a File.
            intent.putExtra(INTENT_KEY_IN_SOURCE_PATH, file.toString())
            intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX)
            intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY)
            activity.startActivityForResult(intent, object : BaseActivity.ActivityResultCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    val uri: Uri? = data?.getParcelableExtra(INTENT_KEY_OUT_FILE_URI)
                    when {
                        // Success needs both RESULT_OK and a uri; a missing file name becomes "".
                        resultCode == Activity.RESULT_OK && uri != null ->
                            listener?.onCropSuccess(uri, data.getStringExtra(INTENT_KEY_OUT_FILE_NAME) ?: "")
                        resultCode == BaseActivity.RESULT_ERROR ->
                            listener?.onCropFail(data?.getStringExtra(INTENT_KEY_OUT_ERROR) ?: "")
                        else -> listener?.onCancel()
                    }
                }
            })
        }
    }

    interface CropListener {
        /** 裁剪成功 */
        fun onCropSuccess(fileUri: Uri, fileName: String)

        /** 裁剪失败, with the reason. */
        fun onCropFail(details: String) {}

        /** 取消裁剪 */
        fun onCancel() {}
    }

    /**
     * Returns 0 as the layout id; all the work runs in initData, which always ends in finish.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {}

    override fun initData() {
        val path = getString(INTENT_KEY_IN_SOURCE_PATH)
        // A missing ratio reads as 0, which keeps the whole picture.
        val ratioX = getInt(INTENT_KEY_IN_CROP_RATIO_X, 0)
        val ratioY = getInt(INTENT_KEY_IN_CROP_RATIO_Y, 0)
        // A missing path, a path that is not a file, or a stream that cannot be decoded gives
        // null. use closes the stream.
        val source = path?.let { p -> File(p).takeIf { it.isFile }?.inputStream()?.use { BitmapFactory.decodeStream(it) } }
        if (source == null) {
            fail(getString(R.string.image_crop_error_not_support))
            return
        }
        // The largest centred area of the asked ratio; a ratio of 0 keeps the picture whole.
        var width = source.width
        var height = source.height
        if (ratioX > 0 && ratioY > 0) {
            // The sizes are multiplied crosswise in Long, so large sizes cannot overflow Int. For
            // 4000x3000 at 1:1, 4000 > 3000, so width becomes 3000.
            if (width.toLong() * ratioY > height.toLong() * ratioX) {
                width = (height.toLong() * ratioX / ratioY).toInt()
            } else {
                height = (width.toLong() * ratioY / ratioX).toInt()
            }
        }
        // The offsets centre the cut; in the 4000x3000 example, x is (4000 - 3000) / 2 = 500 and y
        // is 0.
        val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        // The current time in milliseconds makes the file name.
        val fileName = "CROP_" + System.currentTimeMillis() + ".jpg"
        val outFile = File(cacheDir, fileName)
        try {
            // JPEG at quality 90; use closes the stream whether or not the write succeeds.
            FileOutputStream(outFile).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            // A write failure goes back as an error with the exception's text.
            fail(e.toString())
            return
        }
        // The caller receives a file uri into the cache directory, plus the bare file name.
        setResult(RESULT_OK, Intent().putExtra(INTENT_KEY_OUT_FILE_URI, Uri.fromFile(outFile))
            .putExtra(INTENT_KEY_OUT_FILE_NAME, fileName))
        finish()
    }

    /**
     * Returns RESULT_ERROR with the reason, which startCrop passes to onCropFail.
     */
    private fun fail(details: String) {
        setResult(BaseActivity.RESULT_ERROR, Intent().putExtra(INTENT_KEY_OUT_ERROR, details))
        finish()
    }
}
