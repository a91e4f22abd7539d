/*
 * Base for send channels: supplies the channel select symbol, with no undelivered-element handler
 * unless overridden.
 */
package unnamed

internal abstract class AbstractSendChannel<E> : Reference(), SendChannel<E> {
    override fun selectSymbol(): Symbol {
        return ChannelSymbols.SELECT_SYMBOL
    }

    open fun onUndeliveredElement(value: E): ((Throwable) -> Unit)? = null

    abstract fun handleClosed(closed: Closed<*>)
}
