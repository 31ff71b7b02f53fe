/*
 * Robolectric tests of start-up and exit: the welcome video and then the main screen, the default
 * settings written to the cache, and the exit dialog on back or going to the background. They also
 * cover the self-start modes used when the app is opened by a USB attach intent. Timings are
 * checked by advancing the main looper.
 */
package com.example.lambdaai_uvc

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.example.lambdaai_uvc.activity.MainActivity
import com.example.lambdaai_uvc.fileControl.CacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun opensWithTheWelcomeVideoThenTheMainScreenAndLoadsSettings() {
        // Started without Rig, so the stored settings are the app's defaults and the welcome video
        // plays.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = activity.mBinding
        assertEquals(View.VISIBLE, binding.videoView.visibility)
        assertEquals(View.GONE, binding.tvConnectUSBCameraTip.visibility)
        assertEquals("android.resource://com.example.lambdaai_uvc/${R.raw.wellcom2}", shadowOf(binding.videoView).videoURIString)

        // After about 2 s the video gives way to the connect-camera tip.
        Rig.idle(2100)
        assertEquals(View.GONE, binding.videoView.visibility)
        assertEquals(View.VISIBLE, binding.tvConnectUSBCameraTip.visibility)
        assertEquals("Please connect a USB camera", binding.tvConnectUSBCameraTip.text)
        assertTrue(binding.toolbar.menu.findItem(R.id.get_gps_power).isVisible)
        assertFalse(binding.toolbar.menu.findItem(R.id.action_video_stetting).isVisible)
        // Loading the settings writes the defaults to the cache, including the ads switch on and a
        // car speed of 30.
        assertTrue(CacheUtils.readBooleanFromCache(activity, "ADS_SWITCH_KEY_2131231034"))
        assertEquals(30L, CacheUtils.readLongFromCache(activity, "CAR_SPEED_CACHE_KEY_2131231041"))
        assertEquals(30L, activity.mMenuData.carSpeed)
        assertNull(ShadowToast.getLatestToast()) // no "image enhancement is not available": OpenCV loaded
    }

    @Test
    fun withoutTheWelcomeVideoTheMainScreenShowsAtOnce() {
        Rig.settings { adsSwitch = false }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.mBinding.videoView.visibility)
        assertEquals(View.VISIBLE, activity.mBinding.tvConnectUSBCameraTip.visibility)
    }

    @Test
    fun backAsksBeforeExiting() {
        val activity = Rig.start().get()
        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Without permanent mode, back asks for confirmation and Yes finishes the activity.
        assertEquals("Exit the app?", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Rig.idle(100)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backGoesToTheBackgroundWhenPermanent() {
        Rig.settings { permanent = true }
        val activity = Rig.start().get()
        activity.onBackPressed()
        // With permanent mode on, back shows no dialog and the activity stays alive.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun startedByUsbAttachClosesAfterTenSecondsWithoutATouch() {
        Rig.settings { selfStartingOperation = 1 }
        val activity = Rig.start(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).get()
        Rig.idle(8000)
        // Self-start mode 1 closes the app between 8 and 10 s after a USB attach start, unless the
        // screen is touched.
        assertFalse(activity.isFinishing)
        Rig.idle(2000)
        assertTrue(activity.isFinishing)
        assertEquals("No action, the app closes", Rig.toast())
    }

    @Test
    fun aTouchKeepsTheAppStartedByUsbAttachOpen() {
        Rig.settings { selfStartingOperation = 1 }
        val activity = Rig.start(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).get()
        val now = SystemClock.uptimeMillis()
        // A touch within the delay cancels the automatic close.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        Rig.idle(12000)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun startedByUsbAttachInBackgroundMode() {
        Rig.settings { selfStartingOperation = 2 }
        val activity = Rig.start(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).get()
        // Self-start mode 2 shows the background toast and does not finish the activity.
        assertEquals("The app is running in the background", Rig.toast())
        assertFalse(activity.isFinishing)
    }
}
