// Stand-in for Play services' Task (com.google.android.gms.tasks, not served): an already finished
// result or failure, as the sign-in stand-in hands them out; listeners are told at once.
package com.google.android.gms.tasks

import android.app.Activity

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T> private constructor(private val result: T?, val exception: Exception?) {

    val isSuccessful: Boolean get() = exception == null

    /** The result, or the failure thrown when it is of the type asked for. */
    fun <X : Throwable> getResult(type: Class<X>): T? {
        val failure = exception ?: return result
        if (type.isInstance(failure)) throw type.cast(failure)!!
        // The library wraps other failures in RuntimeExecutionException instead.
        throw IllegalStateException(failure)
    }

    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    companion object {
        fun <T> forResult(result: T?): Task<T> = Task(result, null)
        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
