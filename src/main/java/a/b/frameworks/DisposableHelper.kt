/*
 * Static helpers, callable from Java through @JvmStatic, that take a Disposable.
 */
package a.b.frameworks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DisposableHelper {

    companion object {

        private val coroutineContext get() = SupervisorJob() + Dispatchers.Main

        @JvmStatic
        fun disposed(disposable: Disposable) {
        }

        /**
         * Returns true for any Disposable without looking at it.
         */
        @JvmStatic
        fun isDisposed(disposable: Disposable): Boolean {

            return true
        }
    }
}
