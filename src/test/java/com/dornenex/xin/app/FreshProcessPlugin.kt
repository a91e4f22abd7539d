package com.dornenex.xin.app

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test creates AppApplication again in one JVM, while a device runs its onCreate once per
 * process; the CrashHandler it installs as the default handler refuses to go over one of its own
 * ("are you ok?"). Before each test's application is created, the default handler goes back to
 * none, as in a new process (a handler kept from the first sandbox would be another sandbox's
 * CrashHandler). FileProvider's roots, which it keeps per authority for the process, go too: each
 * test's application has its own data folder; and so does EventBus's default bus, with the screens
 * that an earlier test left registered on it. Registered in META-INF/services.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        // Null is the state of a new JVM, with no default handler.
        Thread.setDefaultUncaughtExceptionHandler(null)
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The next EventBus.getDefault() then builds a new bus.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
