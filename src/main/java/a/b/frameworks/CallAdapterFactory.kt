/*
 * Retrofit factory that gives a CallAdapter to service methods returning this package's
 * Observable. For any other return type it returns null, so Retrofit moves on to its other
 * registered factories.
 */
package a.b.frameworks

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Retrofit

class CallAdapterFactory: retrofit2.CallAdapter.Factory() {

    companion object {

        @JvmStatic
        @JvmName("create")
        fun create(): CallAdapterFactory {

            return CallAdapterFactory()
        }
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): retrofit2.CallAdapter<*, *>? {

        // Drops the generics, so Observable<List<User>> becomes Observable.
        val rawType = retrofit2.CallAdapter.Factory.getRawType(returnType)

        // Only adapts the Observable type declared in this package
        return if(rawType == Observable::class.java && rawType.canonicalName.orEmpty().startsWith("a.b.frameworks")) {

            // For Observable<List<User>>, index 0 gives List<User> as the response type. A raw
            // Observable with no type argument fails this cast with ClassCastException.
            val type = retrofit2.CallAdapter.Factory.getParameterUpperBound(0, returnType as ParameterizedType)

            CallAdapter<Any>(type)

        } else null
    }
}
