/*
 * A serializable data class that holds one integer value.
 */
package com.dornenex.custom.model

import java.io.Serializable

data class test(val test: Int): Serializable {

}
