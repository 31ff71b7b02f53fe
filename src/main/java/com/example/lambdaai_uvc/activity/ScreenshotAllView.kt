/*
 * Passes the binding's allView to takeScreenshot from a suspending context.
 */
package com.example.lambdaai_uvc.activity

internal suspend fun MainActivity.screenshotAllView() {
    takeScreenshot(mBinding.allView)
}
