/*
 * Callbacks reporting image picking, each image upload and all uploads finishing, the feedback
 * email result, and the log upload outcome with its file URL.
 */
package unnamed

import com.dornenex.mine.adapter.FeedbackUploadImageItem

interface FeedbackView : RepositoryCallback {

    //获取上传的图片
    fun addImage()

    //上传图片
    fun uploadImageSuccess(mUploadImageList: MutableList<FeedbackUploadImageItem>)

    //上传图片
    fun uploadImageFail()

    //所有图片上传完成
    fun uploadAllImageSuccess()

    //反馈邮箱
    fun feedbackEmailSuccess()

    //上传日志
    fun uploadLogSuccess(success: Boolean, fileUrl: String)
}
