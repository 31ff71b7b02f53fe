// Stand-in for XXPermissions' callback (not served here): the permissions granted, and whether that is all.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);
}
