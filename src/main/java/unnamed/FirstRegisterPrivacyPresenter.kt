/*
 * Presenter for the privacy policy view that adds nothing to PresenterBase.
 */
package unnamed

class FirstRegisterPrivacyPresenter constructor(firstRegisterAppUserPrivacyPolicyView: FirstRegisterPrivacyPolicyView) : PresenterBase<FirstRegisterPrivacyPolicyView>(firstRegisterAppUserPrivacyPolicyView) {

}
