/*
 * Abstract base that joins BasePresenter's behaviour with the Cancelable contract.
 */
package unnamed

abstract class BaseHolder : BasePresenter(), Cancelable
