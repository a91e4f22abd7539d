package a.b.frameworks

import unnamed.Call
import unnamed.CallAdapter
import unnamed.Converter

/**
 * One HttpBuilder gets adapter, client and converter together from a single factory.
 */
interface IHttpFactory {

    val callAdapterFactory: CallAdapter.Factory

    val client: Call.Factory

    val converterFactory: Converter.Factory

}
