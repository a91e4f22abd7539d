// Stand-in for XXPermissions' result callback (com.hjq.permissions, not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions that were granted; all is true when every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions that were refused; never is true when one of them may no longer be asked for. */
    default void onDenied(List<String> permissions, boolean never) {}
}
