package unnamed

/** Presenter of the visitor-mode treaty screen; the screen uses only what PresenterBase gives. */
class VisitorModeTreatyPresenter(view: BodyFatListView) : PresenterBase<BodyFatListView>(view)
