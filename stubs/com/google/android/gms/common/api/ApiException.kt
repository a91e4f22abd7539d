// Stand-in for Play services' ApiException (not served): a failed call with its status code.
package com.google.android.gms.common.api

/**
 * Built from a bare code; the library's ApiException takes a Status.
 */
class ApiException(val statusCode: Int) : Exception("status $statusCode")
