/*
 * Presenter bound to a CountrySelectorView, adding nothing beyond PresenterBase.
 */
package unnamed

class CountrySelectorPresenter(countrySelectorView: CountrySelectorView): PresenterBase<CountrySelectorView>(countrySelectorView)
