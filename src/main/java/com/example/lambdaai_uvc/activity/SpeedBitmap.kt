/*
 * Uses a cached bitmap for the "- -" speed, otherwise draws the speed text; a null result from
 * either branch falls back to drawing.
 */
package com.example.lambdaai_uvc.activity

import com.example.lambdaai_uvc.fileControl.CacheUtils

internal fun MainActivity.speedBitmap(speed: String) = (if (speed == "- -") {
    CacheUtils.getBitmap(
        this,
        "NO_R_DRAWABLE_NEW_SPEED_BITMAP"
    )
} else {
    drawTextOnBitmap(speed)
}) ?: drawTextOnBitmap(speed)
