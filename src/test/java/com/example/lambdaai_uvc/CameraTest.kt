/*
 * Robolectric tests of the camera screen, run through the Rig helpers: plugging and unplugging a
 * USB camera, the video format, device list, settings and about dialogs, mirroring, and the timed
 * fullscreen bar. Each test drives the activity through menus and dialog buttons. Each test then
 * checks three kinds of state: view visibility, the size and controls of the open camera, and the
 * values stored in the "menu_config" file, the cache or private fields. Rig.idle and Rig.until
 * advance or wait on the main looper, so timed behaviour is checked against the delays used here.
 */
package com.example.lambdaai_uvc

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.lambdaai_uvc.activity.MainActivity
import com.example.lambdaai_uvc.earlyWarning.SoundAlarmThread
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fileControl.FileControl
import com.example.lambdaai_uvc.fragment.DeviceListFragment
import com.example.lambdaai_uvc.fragment.MenuAbout
import com.example.lambdaai_uvc.fragment.MenuSetting
import com.example.lambdaai_uvc.fragment.VideoFormatSettings
import com.example.lambdaai_uvc.myGl.MyGLRenderer
import com.herohan.uvcapp.ICameraHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    /**
     * The activity's private camera helper, read by field name, gives the preview size and UVC
     * controls that the dialogs change.
     */
    private fun helper(activity: MainActivity): ICameraHelper = Rig.field(activity, "mCameraHelper")

    /**
     * Looks up the dialog fragment shown under a tag and returns its AlertDialog, so buttons and
     * views can be reached by id.
     */
    private fun alert(activity: MainActivity, tag: String) = Rig.dialog<androidx.fragment.app.DialogFragment>(activity, tag).dialog as AlertDialog

    @Test
    fun attachAsksPermissionAndOpensThePreviewAndDetachClosesIt() {
        // With automatic shutdown set to 1, the activity is expected to finish within about 5.1 s
        // after the camera is unplugged.
        Rig.settings { automaticShutdown = 1 }
        val camera = Rig.camera()
        Rig.plugIn(camera)
        // Starting without granted permissions makes the activity request them before it opens the
        // already plugged camera.
        val activity = Rig.start(grantAll = false).get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        Rig.grant(*request.requestedPermissions)
        // The grant is fed back by hand, just as the system would do it, and the preview opens
        // only after this call.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Rig.until { activity.mBinding.viewMainPreview.visibility == View.VISIBLE }
        val binding = activity.mBinding
        assertEquals(View.GONE, binding.tvConnectUSBCameraTip.visibility)
        assertEquals(View.GONE, binding.appBarLayout.visibility)
        assertTrue(binding.toolbar.menu.findItem(R.id.action_video_stetting).isVisible)
        // With no size stored for this camera, the preview opens 640 wide.
        assertEquals(640, helper(activity).previewSize.width)

        Rig.unplug(camera)
        assertEquals(View.VISIBLE, binding.tvConnectUSBCameraTip.visibility)
        assertEquals(View.VISIBLE, binding.appBarLayout.visibility)
        assertFalse(binding.toolbar.menu.findItem(R.id.action_video_stetting).isVisible)
        assertEquals("USB device disconnected", Rig.toast())
        Rig.idle(5100)
        assertTrue(activity.isFinishing)
        assertEquals("USB device disconnected, the app closes", Rig.toast())
    }

    @Test
    fun videoFormatRestartsThePreviewAtTheChosenSizeAndSavesItForTheCamera() {
        val camera = Rig.camera()
        val controller = Rig.startWithCamera(camera)
        val activity = controller.get()
        Rig.menu(activity, R.id.new_action_video_format)
        val dialog = alert(activity, "VideoFormatSettings")
        val sizes = dialog.findViewById<Spinner>(R.id.video_size_value)!!
        assertEquals(listOf("640x480", "1280x720", "1920x1080"), (0 until sizes.count).map { sizes.getItemAtPosition(it) })
        // Index 1 is 1280x720 in the list checked above; idling lets the spinner's selection
        // callback run before OK is pressed.
        sizes.setSelection(1)
        Rig.idle(100)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Rig.idle(100)
        assertEquals(1280, helper(activity).previewSize.width)
        assertEquals(720, helper(activity).previewSize.height)

        controller.pause().stop().destroy()
        // A fresh activity with the same camera opens at 1280, so the chosen size is stored for
        // that camera and read again on start.
        assertEquals(1280, helper(Rig.startWithCamera(camera).get()).previewSize.width)
    }

    @Test
    fun dialogsOpenWhenTheActivityIsRecreatedComeBackAndStillWork() {
        val controller = Rig.startWithCamera()
        Rig.menu(controller.get(), R.id.device_list)
        Rig.menu(controller.get(), R.id.new_action_video_format)
        // Both dialogs are open across the recreation. They must come back by their tags, with the
        // overlay shown and the app bar hidden.
        controller.recreate()
        val activity = controller.get()
        Rig.until { activity.mBinding.alertBoxView.visibility == View.VISIBLE && activity.mBinding.appBarLayout.visibility == View.GONE }
        val format = alert(activity, "VideoFormatSettings")
        format.findViewById<Spinner>(R.id.video_size_value)!!.setSelection(1)
        Rig.idle(100)
        format.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Rig.idle(100)
        assertEquals(1280, helper(activity).previewSize.width)
        // Cancel on the restored device list must remove its fragment, and not only hide the
        // dialog.
        alert(activity, "new_device_list").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Rig.idle(100)
        assertNull(activity.supportFragmentManager.findFragmentByTag("new_device_list"))
    }

    @Test
    fun deviceListSwitchesToThePickedCamera() {
        val second = Rig.camera("USB Video", "/dev/bus/usb/001/003")
        Rig.plugIn(second)
        val activity = Rig.startWithCamera().get()
        val current: UsbDevice = Rig.field(activity, "mUsbDevice")
        Rig.menu(activity, R.id.device_list)
        val list = alert(activity, "new_device_list").findViewById<RecyclerView>(R.id.rvDeviceList)!!
        // The camera from startWithCamera plus the second one plugged here.
        assertEquals(2, list.adapter!!.itemCount)
        // Picks the row that is not the open camera: row 0 when the second camera is open,
        // otherwise row 1.
        val other = if (current == second) 0 else 1
        list.findViewHolderForAdapterPosition(other)!!.itemView.performClick()
        // Picking a row opens that camera and closes the list.
        Rig.until { Rig.field<UsbDevice>(activity, "mUsbDevice") != current && activity.mBinding.viewMainPreview.visibility == View.VISIBLE }
        assertNull(activity.supportFragmentManager.findFragmentByTag("new_device_list"))
    }

    @Test
    fun deviceListShowsTheEmptyTipWithoutCameras() {
        val activity = Rig.start().get()
        Rig.menu(activity, R.id.device_list)
        val dialog = alert(activity, "new_device_list")
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvEmptyTip)!!.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rvDeviceList)!!.visibility)
    }

    @Test
    fun settingsShowStoredValuesAndOkStoresAndAppliesThem() {
        // The dialog must show these stored values rather than the defaults.
        Rig.settings { near = false; volume = 40 }
        val activity = Rig.startWithCamera().get()
        Rig.menu(activity, R.id.action_video_stetting)
        val dialog = alert(activity, "menu_setting_fragment_tag")
        val near = dialog.findViewById<Switch>(R.id.menu_near_key)!!
        assertFalse(near.isChecked)
        assertEquals(40, dialog.findViewById<SeekBar>(R.id.menu_volume_key)!!.progress)
        near.isChecked = true
        dialog.findViewById<Switch>(R.id.menu_silentModeSwitch_key)!!.isChecked = true
        dialog.findViewById<Spinner>(R.id.menu_automatic_shutdown_app)!!.setSelection(2)
        dialog.findViewById<SeekBar>(R.id.isbBrightness)!!.progress = 20
        // Brightness reaches the camera as soon as the bar moves, before OK is pressed.
        assertEquals(20, helper(activity).uvcControl.brightness)
        Rig.idle(100)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Rig.idle(100)

        val stored = FileControl("menu_config", activity).readFile()
        assertTrue(stored.near)
        assertTrue(stored.silentModeSwitch)
        // Spinner position 2 is stored as 2, and the activity turns it into 30000 for
        // mAutomaticShutdownNumber.
        assertEquals(2L, stored.automaticShutdown)
        assertTrue(CacheUtils.readBooleanFromCache(activity, "NEAR_CACHE_KEY_2131231049"))
        assertTrue(activity.mMenuData.silentModeSwitch)
        assertEquals(30000, Rig.field<Int>(activity, "mAutomaticShutdownNumber"))
        // With silent mode saved, the sound alarm thread is not left running.
        assertFalse(Rig.field<SoundAlarmThread>(activity, "myThread").isThreadRunning())
        assertEquals(View.GONE, activity.mBinding.appBarLayout.visibility)
    }

    @Test
    fun beforeAndroid8TheCameraBarsStartAtZeroAndAddTheCameraMinimum() {
        val activity = Rig.startWithCamera().get()
        val sdk = Build.VERSION.SDK_INT
        // Forces SDK_INT below Android 8 so that the settings dialog takes its older path for the
        // camera bars.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        try {
            Rig.menu(activity, R.id.action_video_stetting)
            val brightness = alert(activity, "menu_setting_fragment_tag").findViewById<SeekBar>(R.id.isbBrightness)!!
            // The camera starts at brightness 0 and the bar shows 64. The bar counts from zero and
            // the camera minimum is added back, so the minimum here is -64.
            assertEquals(64, brightness.progress)
            brightness.progress = 74
            // 74 on the bar plus the minimum of -64 gives 10 on the camera.
            assertEquals(10, helper(activity).uvcControl.brightness)
        } finally {
            // SDK_INT is a static field, so it is put back even when an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun settingsResetRestoresDefaultsAndCancelSavesNothing() {
        Rig.settings { near = false }
        val activity = Rig.startWithCamera().get()
        Rig.menu(activity, R.id.action_video_stetting)
        val dialog = alert(activity, "menu_setting_fragment_tag")
        dialog.findViewById<SeekBar>(R.id.isbBrightness)!!.progress = 20
        // Reset turns near back on and sets brightness on the camera back to 0 at once.
        dialog.findViewById<Button>(R.id.menu_reset)!!.performClick()
        assertTrue(dialog.findViewById<Switch>(R.id.menu_near_key)!!.isChecked)
        assertEquals(0, helper(activity).uvcControl.brightness)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Rig.idle(100)
        // Cancel after a reset leaves the stored near value at false.
        assertFalse(FileControl("menu_config", activity).readFile().near)
    }

    @Test
    fun touchingTheRingtoneSpinnerPreviewsTheChosenSound() {
        val activity = Rig.startWithCamera().get()
        val played = Rig.soundsPlayed()
        Rig.menu(activity, R.id.action_video_stetting)
        val ringtone = alert(activity, "menu_setting_fragment_tag").findViewById<Spinner>(R.id.menu_alarm_ringtone)!!
        ringtone.setSelection(1)
        Rig.idle(100)
        // Choosing a ringtone without a touch on the spinner plays nothing.
        assertEquals(emptyList<Any>(), played)
        val now = SystemClock.uptimeMillis()
        ringtone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        ringtone.setSelection(0)
        Rig.idle(100)
        // After a touch, picking position 0 plays the sine sound.
        assertEquals(listOf(Rig.raw(R.raw.sine)), played)
    }

    @Test
    fun flipMirrorsPreviewOverlayAndGlViewAndTheRendererFollowsWithEnhancement() {
        Rig.settings { enhancement = true }
        val activity = Rig.startWithCamera().get()
        val binding = activity.mBinding
        val renderer: MyGLRenderer = Rig.field(activity, "renderer")
        renderer.onSurfaceCreated(null, null) // as the GL thread does once a device shows the surface
        Rig.menu(activity, R.id.action_flip_horizontally)
        // Waits a little over a second so that the delayed flip work runs.
        Rig.idle(1100)
        // The preview, the overlay and the GL view are all mirrored together, so the boxes stay
        // over the image.
        listOf(binding.viewMainPreview, binding.alertBoxView, binding.GLView).forEach { assertEquals(-1f, it.scaleX) }
        assertEquals(MyGLRenderer.FlipMode.HORIZONTAL, Rig.field<MyGLRenderer.FlipMode>(renderer, "currentFlipMode"))
        Rig.menu(activity, R.id.action_flip_vertically)
        Rig.idle(1100)
        assertEquals(-1f, binding.GLView.scaleY)
        // A vertical flip on top of the horizontal one gives BOTH.
        assertEquals(MyGLRenderer.FlipMode.BOTH, Rig.field<MyGLRenderer.FlipMode>(renderer, "currentFlipMode"))
    }

    @Test
    fun aTapLeavesFullscreenWhichReturnsAfterTheDelayAndAfterADialogCloses() {
        val activity = Rig.startWithCamera().get()
        val bar = activity.mBinding.appBarLayout
        val touch = activity.mBinding.transparentTouchView
        assertEquals(View.GONE, bar.visibility)
        touch.performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        // The bar shown by a tap hides again after about 10 s.
        Rig.idle(10100)
        assertEquals(View.GONE, bar.visibility)

        touch.performClick()
        Rig.menu(activity, R.id.about_app)
        Rig.idle(11000)
        // While the about dialog is open, the bar stays visible past the 10 s delay.
        assertEquals(View.VISIBLE, bar.visibility)
        Rig.dialog<MenuAbout>(activity, "menu_about").dismiss()
        Rig.idle(10100)
        // Closing the dialog starts the 10 s delay again.
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun aboutButtonShowsAndHidesTheEnglishManual() {
        val activity = Rig.startWithCamera().get()
        Rig.menu(activity, R.id.about_app)
        val dialog = alert(activity, "menu_about")
        val pages = dialog.findViewById<LinearLayout>(R.id.manualImageViewLinearLayout)!!
        assertEquals(View.GONE, pages.visibility)
        // In the about dialog, the menu_reset button toggles the manual pages.
        dialog.findViewById<Button>(R.id.menu_reset)!!.performClick()
        assertEquals(View.VISIBLE, pages.visibility)
        assertEquals(R.drawable.manual_en_0, shadowOf(dialog.findViewById<ImageView>(R.id.manualImageView1)!!.drawable).createdFromResId)
        // The English manual fills all twelve image views, from manual_en_0 to manual_en_11.
        assertEquals(R.drawable.manual_en_11, shadowOf(dialog.findViewById<ImageView>(R.id.manualImageView12)!!.drawable).createdFromResId)
        dialog.findViewById<Button>(R.id.menu_reset)!!.performClick()
        assertEquals(View.GONE, pages.visibility)
    }

    @Test
    @Config(qualifiers = "zh")
    fun aboutButtonShowsTheChineseManualInChinese() {
        val activity = Rig.startWithCamera().get()
        Rig.menu(activity, R.id.about_app)
        val dialog = alert(activity, "menu_about")
        dialog.findViewById<Button>(R.id.menu_reset)!!.performClick()
        assertEquals(R.drawable.manual_ch_10, shadowOf(dialog.findViewById<ImageView>(R.id.manualImageView11)!!.drawable).createdFromResId)
        // The Chinese manual ends at manual_ch_10 in the eleventh view, so the twelfth stays
        // empty.
        assertNull(dialog.findViewById<ImageView>(R.id.manualImageView12)!!.drawable)
    }
}
