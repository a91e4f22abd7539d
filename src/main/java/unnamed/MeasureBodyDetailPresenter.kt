package unnamed

/**
 * Presenter of the measurement detail screen: the pages are built from the item list that the
 * result and trend screens hand over, so it only holds the view.
 */
class MeasureBodyDetailPresenter(view: MeasureBodyDetailView) : PresenterBase<MeasureBodyDetailView>(view)
