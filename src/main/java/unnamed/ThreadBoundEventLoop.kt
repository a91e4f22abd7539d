/*
 * Event loop bound to one thread; delayed tasks go to DelayedTaskExecutor, and unpark wakes that
 * thread through the current TimeSources loop when one exists.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * 线程绑定的事件循环
 */
internal abstract class ThreadBoundEventLoop : EventLoop() {
	/**
	 * 线程
	 */
	abstract val thread: Thread

	/**
	 * 安排延迟任务
	 *
	 * @param now 现在
	 * @param delayedTask 延迟任务
	 */
	open fun scheduleDelayedTask(now: Long, delayedTask: SchedulingEventLoop.DelayedTask) {
		DelayedTaskExecutor.schedule(now, delayedTask)
	}

	/**
	 * 唤醒线程
	 */
	fun unpark() {
		val thread = thread
		// A call from the bound thread itself does nothing.
		if (Thread.currentThread() !== thread) {
			val loop = TimeSources.current()
			if (loop == null) {
				LockSupport.unpark(thread)
			} else {
				loop.unpark(thread)
			}
		}
	}

}
