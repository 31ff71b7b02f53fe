/*
 * Callback run when the about dialog is dismissed.
 */
package com.example.lambdaai_uvc.fragment

interface MenuAboutListener {
    fun menuAboutClosure()
}
