/*
 * A presenter that sends password-reset emails and submits new passwords through the user API.
 * Success is forwarded to the view only while viewOrNull is non-null. A failure response shows its
 * msg as a toast, and a null response shows nothing.
 */
package unnamed

import com.dornenex.mvpbase.api.ForgotPasswordVo
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl

class ForgotPasswordPresenter(forgotPasswordView: ForgotPasswordView) :
    PresenterBase<ForgotPasswordView>(forgotPasswordView) {
    fun sendResetEmail(email: String) {
        ApiProvider.getUserApi().sendForgotPasswordEmail(email)
            .subscribe(object : NetDataObserverImpl<Any>() {
                override fun onResponse(data: Any?, i: Int) {
                    // If the view is already gone, the success notification is silently dropped.
                    viewOrNull?.sendEmailSuccess()
                }

                override fun onResponseCode(data: ContentVo<*>?) {
                    if (data != null) {
                        // The toast shows data.msg converted with toString, so a null msg appears
                        // as the text "null".
                        ToastUtils.show(data.msg.toString())
                    }
                }
            })
    }

    fun resetPassword(forgotPasswordVo: ForgotPasswordVo) {
        ApiProvider.getUserApi().updatePassword(forgotPasswordVo)
            .subscribe(object : NetDataObserverImpl<Any>() {
                override fun onResponse(data: Any?, i: Int) {
                    viewOrNull?.updatePasswordSuccess()
                }

                override fun onResponseCode(data: ContentVo<*>?) {
                    if (data != null) {
                        ToastUtils.show(data.msg.toString())
                    }
                }
            })
    }
}
