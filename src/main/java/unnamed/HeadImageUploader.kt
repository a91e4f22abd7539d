/*
 * Uploads a head image file to object storage in two asynchronous steps. StsTokenObserver receives
 * temporary STS credentials from the user API, stores them in stsVo and calls uploadWithSts.
 * uploadWithSts builds an OSS client from those credentials and puts the file under
 * head-image/<fileName>. UploadCallback then reports either a public URL or a failure to the
 * caller's UploadListener. A null token response ends the flow without notifying the listener.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.aliyun.AliYunStsVo

object HeadImageUploader {
    /**
     * Holds the last credentials received, replaced on every non-null token response; nothing in
     * this object reads it back.
     */
    var stsVo: AliYunStsVo? = null

    /**
     * onFailure and uploadFail have empty defaults, so callers need only implement onSuccess; of
     * the two, only onFailure is called here.
     */
    interface UploadListener {
        fun onSuccess(imageUrl: String)

        fun onFailure() {}

        fun uploadFail() {}
    }

    fun uploadImage(context: Context, fileName: String, filePath: String, listener: UploadListener) {
        ApiProvider.getUserApi().getStsToken()
            .subscribe(StsTokenObserver(context, listener, fileName, filePath))
    }

    private fun uploadWithSts(
        stsVoVal: AliYunStsVo,
        context: Context,
        listener: UploadListener,
        fileName: String,
        imagePath: String
    ) {
        val conf = ClientConfiguration().apply {
            // The values are in milliseconds: 120 s socket timeout, 60 s connect timeout, and at
            // most three retries on error.
            socketTimeout = 120 * 1000
            connectionTimeout = 60 * 1000
            maxErrorRetry = 3
        }

        val stsCredentialProvider = OSSStsTokenCredentialProvider(
            stsVoVal.accessKeyId,
            stsVoVal.accessKeySecret,
            stsVoVal.securityToken
        )

        val oss = OSSClient(context, stsVoVal.endPoint, stsCredentialProvider, conf)

        // The key depends only on fileName, so two uploads with the same name write to the same
        // object.
        val put = PutObjectRequest("example-bucket", "head-image/$fileName", imagePath)
        oss.asyncPutObject(put, UploadCallback(listener, stsVoVal, fileName))
    }

    private class UploadCallback(
        private val listener: UploadListener,
        private val stsVo: AliYunStsVo,
        private val fileName: String
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
            ToastUtils.debug("上传图片成功")
            listener.onSuccess("https://example-bucket.${stsVo.endPoint}/head-image/$fileName")
        }

        override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException, serviceException: ServiceException) {
            listener.onFailure()
            ToastUtils.debug("上传图片失败")
        }
    }

    private class StsTokenObserver(
        private val context: Context,
        private val listener: UploadListener,
        private val fileName: String,
        private val imagePath: String
    ) : NetDataObserverImpl<AliYunStsVo>() {

        /**
         * When data is null, no upload starts and the listener is never called.
         */
        override fun onResponse(data: AliYunStsVo?, state: Int) {
            data?.let {
                stsVo = it
                uploadWithSts(it, context, listener, fileName, imagePath)
            }
        }
    }
}
