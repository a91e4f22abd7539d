package com.dornenex.standin.server

import com.dornenex.toolsutils.AppConfigCommon

/**
 * One stand-in server for the whole test run, with the app's base URL pointed at it: the app's
 * ApiProvider keeps the API that it built first, with the base URL of that moment.
 */
object SharedServer {
    /**
     * Started on first use and kept for the rest of the JVM.
     */
    private val server: StandInServer by lazy { StandInServer().start() }

    fun use(): StandInServer {
        AppConfigCommon.isAutoBaseUrl = false
        AppConfigCommon.baseUrl = server.baseUrl
        return server
    }
}
