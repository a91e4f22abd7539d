/*
 * Drives the feedback screen: submits feedback, uploads picked images and a log file, and keeps
 * imageItems, the list the view shows. imageItems starts with one add-image placeholder; each
 * successful upload appends an image item, and updateAddButton then adds, keeps or drops the
 * placeholder before handing the list to the view. uploadedCount counts successful uploads in the
 * current batch and is reset by uploadImages and when a batch completes. Results go to the view
 * through viewOrNull and are skipped when it is null.
 */
package unnamed

import com.dornenex.mine.adapter.FeedbackUploadImageItem
import com.dornenex.mine.adapter.ViewType
import com.dornenex.mvpbase.api.FeedbackInfoVo
import com.dornenex.mvpbase.api.OssFileInfoVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.log.LogUtils
import java.io.File

class FeedbackPresenter(feedbackView: FeedbackView) : PresenterBase<FeedbackView>(feedbackView) {
    /**
     * Compared against the batch size in onSuccess; a failed upload never increments it, so
     * uploadAllImageSuccess is not reported for that batch.
     */
    var uploadedCount = 0
    val imageItems: MutableList<FeedbackUploadImageItem> = arrayListOf(
        FeedbackUploadImageItem(
            ViewType.ADDIMAGE.ordinal,
            ""
        )
    )

    fun submitFeedback(feedbackInfoVo: FeedbackInfoVo) {
        DeviceApiProvider.getDeviceApi().feedbackEmail(feedbackInfoVo)
            .subscribe(object : NetDataObserverImpl<Any>() {
                override fun onResponse(t: Any?, code: Int) {
                    viewOrNull?.feedbackEmailSuccess()
                }
            })
    }

    private fun compressAndUploadImage(file: File, data: List<String>) {
        // Falls back to the original file when compression returns null.
        val compressFile = LogFileRepository.compressFile(file, 1) ?: file
        val absolutePath = compressFile.absolutePath
        LogUtils.d(
            "fileName=${file.name} 和路径absolutePath=$absolutePath 压缩前大小${file.length()}字节,压缩后大小${compressFile.length()}字节"
        )
        LogUtils.d("压缩后fileName=${compressFile.name} 和路径absolutePath=$absolutePath")
        // Without context2 the image is neither uploaded nor counted.
        context2?.let {
            val name = compressFile.name
            HeadImageUploader.uploadImage(
                it,
                name, absolutePath, object : HeadImageUploader.UploadListener {
                    override fun onSuccess(imageUrl: String) {
                        uploadedCount++
                        imageItems.add(FeedbackUploadImageItem(ViewType.IMAGE.ordinal, imageUrl))
                        updateAddButton()
                        // Every upload in a batch shares the same data list, so this fires when
                        // the data.size-th upload succeeds, e.g. the third success for three
                        // paths.
                        if (uploadedCount == data.size){
                            uploadedCount = 0
                            viewOrNull?.uploadAllImageSuccess()
                        }
                        LogUtils.d("图片地址:imageUrl=$imageUrl")
                    }

                    override fun onFailure() {
                        viewOrNull?.uploadImageFail()
                    }
                })
        }
    }

    private fun updateAddButton() {
        val hasAddImage = imageItems.any { isAddButton(it) }
        when {
            // Fewer than three items and no placeholder adds one, e.g. two images become two
            // images plus a placeholder.
            imageItems.size < 3 && !hasAddImage -> {
                imageItems.add(FeedbackUploadImageItem(ViewType.ADDIMAGE.ordinal, ""))
            }

            // More than three items with a placeholder removes it, e.g. three images plus
            // placeholder become three images.
            imageItems.size > 3 && hasAddImage -> {
                imageItems.removeIf { isAddButton(it) }
            }

            else -> {
                // Each other case removes any placeholder and appends one, which also moves an
                // existing placeholder to the end.
                imageItems.removeIf { isAddButtonItem(it) }
                imageItems.add(FeedbackUploadImageItem(ViewType.ADDIMAGE.ordinal, ""))
            }
        }
        viewOrNull?.uploadImageSuccess(imageItems)
    }

    private fun isAddButton(it: FeedbackUploadImageItem) =
        it.viewType == ViewType.ADDIMAGE.ordinal

    fun uploadImages(data: List<String>) {
        // Resets the counter so the new batch counts from zero; each path is then compressed and
        // uploaded on its own.
        uploadedCount = 0
        data.forEach { path ->
            val file = File(path)
            compressAndUploadImage(file, data)
        }
    }

    fun uploadLogFile(file: File) {
        var fileName = file.name
        // Only names containing a dot are rewritten: app.log becomes app_ plus the current
        // milliseconds plus .txt; a name without a dot is uploaded unchanged.
        val dotIndex = fileName.lastIndexOf(".")
        if (dotIndex != -1) {
            fileName = fileName.substring(0, dotIndex)
            fileName = "${fileName}_${System.currentTimeMillis()}".plus(".txt")
        }

        // context2 must be non-null here, since the !! throws otherwise.
        AppLogUploader.uploadAppLogFile(
            context2!!,
            fileName = fileName,
            filePath = file.absolutePath
        ) { isSuccess, fileUrl ->
            LogUtils.d("上传日志文件是否成功 isSuccess=$isSuccess fileUrl=$fileUrl")
            viewOrNull?.uploadLogSuccess(isSuccess, fileUrl)
        }
    }

    fun onAddImageClick() {
        viewOrNull?.addImage()
    }

    fun deleteImage(imageVo: FeedbackUploadImageItem) {
        // Removes each item with the same imageUrl, and updateAddButton refreshes the view before
        // the server-side delete is requested.
        imageItems.removeIf { isSameImageUrl(imageVo, it) }
        updateAddButton()
        ApiProvider.getCommonApi().deleteOSSList(OssFileInfoVo(arrayListOf(imageVo.imageUrl)))
            .subscribe(object : NetDataObserverImpl<Any>() {
                override fun onResponse(t: Any?, code: Int) {
                    ToastUtils.show("删除成功")
                }
            })
    }

    private fun isSameImageUrl(
        imageVo: FeedbackUploadImageItem,
        item: FeedbackUploadImageItem
    ) = item.imageUrl == imageVo.imageUrl

    private fun isAddButtonItem(item: FeedbackUploadImageItem) =
        item.viewType == ViewType.ADDIMAGE.ordinal
}
