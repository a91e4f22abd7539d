package unnamed

/**
 * What the forgot-password screen shows for the outcomes of ForgotPasswordPresenter.
 */
interface ForgotPasswordView : RepositoryCallback {
    /**
     * The reset email request succeeded.
     */
    fun sendEmailSuccess()
    fun updatePasswordSuccess()
}
