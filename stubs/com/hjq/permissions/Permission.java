// Stand-in for XXPermissions' Permission (not served here): the permission names the app asks for.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    private Permission() {}

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
}
