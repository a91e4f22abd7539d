package unnamed

import java.util.concurrent.CancellationException

/**
 * Runs [testBody] with [testContext] as receiver and fails if the context
 * recorded any exception other than a cancellation.
 */
@Deprecated("This API has been deprecated to integrate with Structured Concurrency.",
    ReplaceWith("testContext.runBlockingTest(testBody)", "kotlin.coroutines.test"),
    DeprecationLevel.ERROR)
public fun runTest(
    testContext: TestContext = TestContext(),
    testBody: TestContext.() -> Unit
) {
    testContext.testBody()
    // Exceptions are checked only after testBody returns normally. The message lists all recorded
    // exceptions, cancellations included.
    val exceptions = testContext.getExceptions()
    if (exceptions.any { it !is CancellationException }){
        throw AssertionError("Coroutine encountered unhandled exceptions:\n" + testContext.getExceptions())
    }
}
