package unnamed

import android.app.Activity

/** Opens the home screen from an account screen (sign-in, sign-up, a visitor's profile). */
fun Activity.openHome() = ActivityBootstrap.launchMain(this, false, null)
