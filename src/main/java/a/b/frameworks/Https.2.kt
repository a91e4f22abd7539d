/*
 * Top-level entry points that build an HttpBuilder from a URL and a config block applied to a
 * fresh HttpFactoryDsl, and that subscribe to an Observable through a DSL block or separate
 * callbacks, both adapted into an ObserverWrapper.
 */
@file:JvmName("Https")
@file:JvmMultifileClass

package a.b.frameworks

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The String form parses with toHttpUrl, which throws IllegalArgumentException on a malformed URL.
 */
@JvmOverloads
fun <API> HttpBuilder(httpUrl: String, clazz: Class<API>, init: HttpFactoryDsl.() -> Unit = {}): HttpBuilder<API> =
    HttpBuilder(httpUrl.toHttpUrl(), clazz, init)

@JvmOverloads
fun <API> HttpBuilder(httpUrl: HttpUrl, clazz: Class<API>, init: HttpFactoryDsl.() -> Unit = {}): HttpBuilder<API> = HttpFactoryDsl()
    .apply(init)
    .let { HttpBuilder(httpUrl, clazz, it) }

/**
 * The block runs fully before subscribing, so handlers it never sets keep ObserverDsl's no-op
 * defaults.
 */
fun <T> Observable<T>.subscribe(block: ObserverDsl<T>.() -> Unit): Disposable = ObserverDsl<T>().let {
    block(it)
    subscribe(
        ObserverWrapper(
            onStart = it._start,
            onNext = it._next,
            onError = it._error,
            onComplete = it._complete
        )
    )
}

/**
 * Passing null for a callback makes ObserverWrapper skip that event.
 */
fun <T> Observable<T>.subscribe(
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = {},
    onComplete: (() -> Unit)? = {},
    onStart: (() -> Unit)? = {}
) = subscribe(
    ObserverWrapper(
        onStart = onStart,
        onNext = onNext,
        onError = onError,
        onComplete = onComplete
    )
)
