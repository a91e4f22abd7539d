package unnamed

/**
 * The first-run privacy screen's view: it takes no results beyond those of RepositoryCallback.
 */
interface FirstRegisterPrivacyPolicyView : RepositoryCallback
