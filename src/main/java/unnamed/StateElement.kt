package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 带有状态的协程上下文元素的接口。
 */
interface StateElement<S> : CoroutineContext.Element {

    /**
     * 加载状态以继续执行。
     *
     * @param context 当前上下文
     * @return 加载的状态
     */
    fun loadState(context: CoroutineContext): S

    /**
     * 保存状态。
     *
     * @param context 状态被存储的上下文
     * @param oldState 要保存的状态
     */
    fun saveState(context: CoroutineContext, oldState: S)
}
