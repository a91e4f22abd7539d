/*
 * Crash-upload callback that ignores its Boolean and shows the tips text as a debug toast.
 */
package unnamed

val CrashTipReporter: (Boolean, String) -> Unit = {boo,tips->
    ToastUtils.debug("崩溃的" + tips)
}
