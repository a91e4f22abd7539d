/*
 * Presenter for MineView that adds nothing and only passes the view to PresenterBase.
 */
package unnamed

class MinePresenter(mineView: MineView) : PresenterBase<MineView>(mineView) {
}
