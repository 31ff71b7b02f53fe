/*
 * Waits one second without blocking the thread, then sets isButtonLocked to false.
 */
package com.example.lambdaai_uvc.activity

import kotlinx.coroutines.delay

internal suspend fun MainActivity.unlockButtonAfterDelay() {
    delay(1000) // 延迟1秒
    isButtonLocked = false
}
