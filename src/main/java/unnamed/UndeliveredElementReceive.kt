package unnamed

/**
 * 接收实现：tryResume 成功后，再用 onUndeliveredElement 处理 pollResult。
 */
class UndeliveredElementReceive<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : AbstractReceive<E>(pollResult, cont) {

    /**
     * The undelivered handler runs only after super.tryResume succeeds. On failure pollResult is
     * left alone and false is returned.
     */
    override fun tryResume(): Boolean {
        if (!super.tryResume()) return false
        callUndeliveredHandler()
        return true
    }

    override fun callUndeliveredHandler() {
        callUndeliveredElement(onUndeliveredElement, pollResult as E, cont.context)
    }
}
