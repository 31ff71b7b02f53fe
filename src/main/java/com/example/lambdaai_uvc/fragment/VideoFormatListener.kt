/*
 * Callbacks that deliver a new video Size or signal the format's closure.
 */
package com.example.lambdaai_uvc.fragment

import com.serenegiant.usb.Size

interface VideoFormatListener {
    fun newVideoFormat(videoFormat: Size)
    fun videoFormatClosure()
}
