/*
 * Sets the bitmap on mIconView; nothing happens while that view is null.
 */
package com.example.lambdaai_uvc.activity

import android.graphics.Bitmap

internal fun MainActivity.showIconBitmap(bitmap: Bitmap) {
    mIconView?.setImageBitmap(bitmap)
}
