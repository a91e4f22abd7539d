/*
 * Serializable data class wrapping a single Int value.
 */
package com.dornenex.health.model

import java.io.Serializable

data class test(val test:Int):Serializable{

}
