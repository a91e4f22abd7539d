/*
 * Sets per-thread state from a coroutine context's StateElement entries and later puts it back.
 * updateThreadContext works out how many such elements there are. It then returns
 * NO_THREAD_ELEMENTS for none, the single element's loaded state for one, or a ContextStack
 * holding each element's state. restoreThreadContext must get that returned value with the same
 * context to undo it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

@JvmField
internal val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

/**
 * The fold starts at 0, and the first StateElement replaces 0 with the element itself. A second
 * element finds a non-Int, so the count is taken as 1 and becomes 2, then 3 for a third. The
 * result is therefore 0, one element, or an Int of at least 2.
 */
private val countAll: (Any?, CoroutineContext.Element) -> Any? = { count, element ->
    if (element is StateElement<*>) {
        val inCount = count as? Int ?: 1
        if (inCount != 0) inCount + 1 else element
    } else count
}

/**
 * Keeps the first StateElement met in fold order.
 */
private val findStateElement: (StateElement<*>?, CoroutineContext.Element) -> StateElement<*>? = { state, element ->
    if (state != null) state else element as? StateElement<*>
}

private val updateState: (ContextStack, CoroutineContext.Element) -> ContextStack = { contextStack, element ->
    if (element is StateElement<*>) contextStack.push(element, element.loadState(contextStack.context))
    contextStack
}

/**
 * Restores context of the current thread.
 */
@PublishedApi
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Restore state
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path
    // A ContextStack means two or more elements, and each one is restored in turn.
    if (oldState is ContextStack) {
        oldState.restoreAll(context)
    } else {
        // Exactly one element was used, so it is found again and given the old state back.
        val element = context.fold(null, findStateElement) ?: throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
        (element as StateElement<Any?>).saveState(context, oldState)
    }
}

/**
 * Counts the state elements of the context, or returns the single one.
 */
internal fun countElements(context: CoroutineContext) = context.fold(0, countAll)!!

/**
 * Updates context of the current thread.  */
@PublishedApi
internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // A null value makes the count happen here. Callers may instead pass the result of
    // countElements to skip that fold.
    val current = countOrElement ?: countElements(context)
    return when {
        current == 0 -> NO_THREAD_ELEMENTS
        // An Int here is at least 2, and it sizes the stack that each element's loaded state is
        // pushed onto.
        current is Int -> context.fold(ContextStack(context, current), updateState)
        else ->  (current as StateElement<*>).loadState(context)
    }
}
