/*
 * A BaseHandler that does not run on the main thread and handles QueuedTask items.
 */
package unnamed

class SelectDeviceHandler :
    BaseHandler<QueuedTask>(isMainHandler = false)
