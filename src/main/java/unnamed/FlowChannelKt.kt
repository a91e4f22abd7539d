package unnamed

// Every collection opens its own subscription to the broadcast channel.
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "'BroadcastChannel' is obsolete and all corresponding operators are deprecated in the favour of StateFlow and SharedFlow"
)
public fun <T> BroadcastChannel<T>.asFlow(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emitAllAndConsume(openSubscription())
    }
}

// The channel is cancelled once the collection of the returned flow ends.
public fun <T> ReceiveChannel<T>.consumeAsFlow(): Flow<T> = ChannelAsFlow(this, true)

// The channel is left open once the collection of the returned flow ends.
public fun <T> ReceiveChannel<T>.receiveAsFlow(): Flow<T> = ChannelAsFlow(this, false)

/**
 * Emits all elements from the given channel to this flow collector and consumes the channel.
 */
public suspend fun <T> FlowCollector<T>.emitAllAndConsume(channel: ReceiveChannel<T>) {
    emitAllChannel(channel, true)
}

/**
 * Emits all elements from the given channel to this flow collector and, if [consume] is set,
 * cancels the channel afterwards with the failure cause, if any.
 */
private suspend fun <T> FlowCollector<T>.emitAllChannel(channel: ReceiveChannel<T>, consume: Boolean) {
    // A collector that is already cancelled fails here before any element is received, so a
    // closed-but-empty channel still reports the cancellation.
    ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            if (result.isClosed) {
                // A channel closed with a cause rethrows it to the collector; a normal close just
                // ends the loop.
                result.exceptionOrNull()?.let { throw it }
                break
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        // The failure is kept so the channel is cancelled with the same cause in the finally
        // block.
        cause = e
        throw e
    } finally {
        // Only the consuming variant cancels the channel; with consume false the channel stays
        // open after an error or a normal end.
        if (consume) {
            channel.cancelConsumed(cause)
        }
    }
}

@FlowPreview
public fun <T> Flow<T>.produceIn(scope: CoroutineScope): ReceiveChannel<T> {
    return asChannelFlow().produceImpl(scope)
}
