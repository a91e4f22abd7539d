/*
 * Supplies a fallback when no Main dispatcher can be created. tryCreateDispatcher catches any
 * failure from the factory and passes the cause and hint to missingDispatcher. While
 * FAST_SERVICE_ENABLED is true, missingDispatcher returns a MissingMainDispatcher instead of
 * throwing, and isMissing lets callers detect that fallback later.
 */
package unnamed

import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Name of the property used to turn on the fast service loader.
 */
const val FAST_SERVICE_LOADER_PROPERTY = "kotlinx.coroutines.fast.service.loader"

// When true, a missing dispatcher is returned instead of throwing
@JvmField
val FAST_SERVICE_ENABLED: Boolean = true

fun missingDispatcher(cause: Throwable? = null, errorHint: String? = null): MissingMainDispatcher =
    if (FAST_SERVICE_ENABLED) MissingMainDispatcher(cause, errorHint)
    else cause?.let { throw it } ?: missingMainDispatcherError()

@InternalCoroutinesApi
public val MainDispatcher.isMissing: Boolean get() = this.getDispatcher() is MissingMainDispatcher

fun missingMainDispatcherError(): Nothing = error(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
)

@InternalCoroutinesApi
@Suppress("LocalVariableName")
fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainDispatcher =
    try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        missingDispatcher(cause, hintOnError())
    }
