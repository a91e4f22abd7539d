package unnamed

/** Presenter of MyUserActivity; the screen uses only what PresenterBase gives. */
class MyUserPresenter(myUserView: MyUserView) : PresenterBase<MyUserView>(myUserView)
