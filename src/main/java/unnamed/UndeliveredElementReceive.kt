package unnamed

/**
 * 接收实现：tryResume 失败时（元素未送达），用 onUndeliveredElement 处理 pollResult。
 */
class UndeliveredElementReceive<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : AbstractReceive<E>(pollResult, cont) {

    /**
     * A successful super.tryResume delivers pollResult. On failure it was not delivered, so the
     * undelivered handler gets it and false is returned.
     */
    override fun tryResume(): Boolean {
        if (!super.tryResume()) {
            callUndeliveredHandler()
            return false
        }
        return true
    }

    override fun callUndeliveredHandler() {
        callUndeliveredElement(onUndeliveredElement, pollResult as E, cont.context)
    }
}
