/*
 * Abstract time source; each subclass returns the current time as a Long.
 */
package unnamed

abstract class Clock {
    abstract fun now(): Long
}
