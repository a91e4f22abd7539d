/*
 * Carries a list of file names, empty unless one is given.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable
import java.util.ArrayList

data class OssFileInfoVo (
    val fileNames:ArrayList<String> = arrayListOf()
):Serializable
