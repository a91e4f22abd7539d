package unnamed

/**
 * The splash screen's view: it takes no results beyond those of RepositoryCallback.
 */
interface SplashView : RepositoryCallback
