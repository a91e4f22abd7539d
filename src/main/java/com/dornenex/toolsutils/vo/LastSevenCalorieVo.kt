/*
 * Pairs a total, held as text, with a date string as a Java-serializable value.
 */
package com.dornenex.toolsutils.vo

import java.io.Serializable

data class LastSevenCalorieVo(val total:String,val dateStr:String): Serializable
