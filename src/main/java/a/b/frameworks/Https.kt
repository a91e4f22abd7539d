/*
 * Top-level entry points, which Java sees as static methods of a facade class named Https. They
 * forward building to HttpBuilders and subscribing to Observables.
 */
@file:JvmMultifileClass
@file:JvmName("Https")

package a.b.frameworks

import unnamed.HttpUrl

@JvmOverloads
fun <API> HttpBuilder(httpUrl: HttpUrl, clazz: Class<API>, function: HttpFactoryDsl.() -> Unit = {}): HttpBuilder<API> {

    return HttpBuilders.HttpBuilder(httpUrl, clazz, function)
}

@JvmOverloads
fun <API> HttpBuilder(httpUrl: String, clazz: Class<API>, function: HttpFactoryDsl.() -> Unit = {}): HttpBuilder<API> {

    return HttpBuilders.HttpBuilder(httpUrl, clazz, function)
}

fun <T> subscribe(observable: Observable<T>, function: ObserverDsl<T>.() -> Unit): Disposable {

    return Observables.subscribe(observable, function)
}

fun <T> subscribe(observable: Observable<T>, next: T.() -> Unit, error: (Throwable.() -> Unit)? = null, completed: (() -> Unit)? = null, subscribed: (() -> Unit)? = null): Disposable {

    return Observables.subscribe(observable, next, error, completed, subscribed)
}
