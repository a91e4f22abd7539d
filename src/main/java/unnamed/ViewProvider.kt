/*
 * Contract for anything that can supply a View, possibly null.
 */
package unnamed

import android.view.View

interface ViewProvider {
    val view: View?
}
