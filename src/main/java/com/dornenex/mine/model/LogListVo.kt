/*
 * Data classes for entries and a test holder, all Serializable.
 */
package com.dornenex.mine.model

import java.io.File
import java.io.Serializable

data class LogListVo(val viewType: Int,  val file: File?,val fileTime: String?): Serializable
