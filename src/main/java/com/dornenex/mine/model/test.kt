/*
 * Serializable data class that wraps a single Int.
 */
package com.dornenex.mine.model

import java.io.Serializable

data class test(val test: Int):Serializable
