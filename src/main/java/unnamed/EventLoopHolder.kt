/*
 * Keeps one EventLoop per thread: getEventLoop creates and stores one on first use,
 * getEventLoopOrNull never creates one, and after clearEventLoop the next getEventLoop creates a
 * fresh loop.
 */
package unnamed

internal object EventLoopHolder{
    val eventLoopHolder = ThreadLocal<EventLoop>()

    internal fun getEventLoopOrNull(): EventLoop? = eventLoopHolder.get()

    internal fun getEventLoop(): EventLoop {
        var eventLoop = eventLoopHolder.get()
        if (eventLoop == null) {
            eventLoop = createEventLoop()
            eventLoopHolder.set(eventLoop)
        }
        return eventLoop
    }

    internal fun clearEventLoop() {
        eventLoopHolder.set(null)
    }

    internal fun setEventLoop(eventLoop: EventLoop) {
        eventLoopHolder.set(eventLoop)
    }
}
