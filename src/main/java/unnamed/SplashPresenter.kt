package unnamed

/**
 * The splash screen's presenter; the screen decides where to go on its own, so everything comes
 * from PresenterBase.
 */
class SplashPresenter(splashView: SplashView) : PresenterBase<SplashView>(splashView)
