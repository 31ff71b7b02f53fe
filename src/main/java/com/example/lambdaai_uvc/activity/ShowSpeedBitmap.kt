/*
 * numberToImages runs only when mSpeedView is set, and its result is shown there.
 */
package com.example.lambdaai_uvc.activity

import android.graphics.Bitmap

internal fun MainActivity.showSpeedBitmap(bitmap: Bitmap) {
    mSpeedView?.setImageBitmap(numberToImages(bitmap))
}
