package com.example.lambdaai_uvc.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowInsets
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.example.lambdaai_uvc.MenuProto
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.databinding.ActivityMainBinding
import com.example.lambdaai_uvc.earlyWarning.SoundAlarmThread
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fileControl.FileControl
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.locateServe.LocationCallback

/**
 * Main activity. Handles UI, menu (protobuf-backed) settings, location updates
 * and the auto-shutdown timers.
 */
class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener, MenuAboutListener,
    VideoFormatListener {

    // ────────────────────────── UI / Binding ──────────────────────────
    lateinit var mBinding: ActivityMainBinding
    internal var mSpeedView: ImageView? = null
    internal var mIconView: ImageView? = null
    private var mFrameCallbackPreview: ImageView? = null
    private var transparentTouchView: View? = null

    // ────────────────────────── State / Flags ─────────────────────────
    private var isFullScreen = false
    private var mIsCameraConnected = false
    private var isRunnablePosted = false

    // Auto-shutdown timers
    private var isCloseApp = false
    private var isAutomaticOpenApp = false

    // ────────────────────────── Handlers / Runnables ───────────────────
    private val handler = Handler(Looper.getMainLooper())
    /**
     * With a zero delay the runnable still goes to the back of the main queue, so it runs after
     * the current message finishes.
     */
    private val delayMillis = 0L

    /**
     * This runs later than it was posted, so it checks the camera and fullscreen state again at
     * run time instead of trusting the state at posting time.
     */
    private val fullScreenRunnable = Runnable {
        if (mIsCameraConnected && !isFullScreen) fullScreen()
    }

    private val closeApp = Runnable {
        finish()
        showErrorToast(R.string.disconnect_usb_device_closure_app)
    }

    private val automaticOpenApp = Runnable {
        finish()
        showErrorToast(R.string.disconnect_no_action_closure_app)
    }

    // ────────────────────────── Audio / Alarm ──────────────────────────
    private var myThread: SoundAlarmThread? = null

    // ────────────────────────── Settings model & state ─────────────────
    internal val mMenuData: MenuData = MenuData(
        true, true, true, true, true, true, true, false, true, false, true, false,
        false, false, false, 30L, 100L, 1L, 1L, 1L, 1L, 0L, 2L, 120L, 100L, 100L, 100L
    )

    private var mStrokeWidth = 0f
    private var mSpeedIconSize = 0
    private var mAutomaticShutdownNumber = 0
    private var mSelfStartingOperation = 0

    private var locationData: LocationData = LocationData()

    // ────────────────────────── MenuSettings listeners ─────────────────
    override fun spinnerCallback(menuSpinnerId: Int, number: Int) {
        when (menuSpinnerId) {
            R.id.menu_frame_lines_size -> {
                mMenuData.frameLinesSize = number.toLong()
                setStrokeWidth()
            }

            R.id.menu_speed_icon_size -> {
                mMenuData.speedIconSize = number.toLong()
                setSpeedIconSize()
                // The view is redrawn at once with the last known speed, so the new size shows
                // without waiting for a location update.
                updateSpeedView(locationData.speedKmh)
            }

            R.id.menu_automatic_shutdown_app -> {
                mMenuData.automaticShutdown = number.toLong()
                setAutomaticShutdownNumber()
            }

            R.id.menu_self_starting_operation -> {
                mMenuData.selfStartingOperation = number.toLong()
                setSelfStartingOperation()
            }

            R.id.menu_alarm_ringtone -> {
                mMenuData.alarmRingtones = number.toLong()
                setAlarmRingtones()
            }

            else -> { /* no-op */
            }
        }
    }

    /**
     * Index 1 and any unknown index fall to the else branch, so index 1 gives 3f, between index 0
     * (2f) and index 2 (5f).
     */
    private fun setStrokeWidth() {
        mStrokeWidth = when (mMenuData.frameLinesSize) {
            0L -> 2f
            2L -> 5f
            3L -> 7f
            4L -> 10f
            else -> 3f
        }
    }

    private fun setSpeedIconSize() {
        // A higher menu index yields a smaller number. Index 0 and unknown indexes give 9.
        mSpeedIconSize = when (mMenuData.speedIconSize) {
            1L -> 6
            2L -> 4
            3L -> 3
            else -> 9
        }
    }

    private fun setAutomaticShutdownNumber() {
        mAutomaticShutdownNumber = when (mMenuData.automaticShutdown) {
            // Menu index to delay in milliseconds: 1 is 5 s, 2 is 30 s, 3 is 5 min and 4 is 30
            // min. Index 5 maps to -1, and any other index maps to 0.
            1L -> 5_000
            2L -> 30_000
            3L -> 300_000
            4L -> 1_800_000
            5L -> -1
            else -> 0
        }
    }

    private fun setSelfStartingOperation() {
        // Any index other than 1 or 2 collapses to 0.
        mSelfStartingOperation = when (mMenuData.selfStartingOperation) {
            1L -> 1
            2L -> 2
            else -> 0
        }
    }

    private fun setAlarmRingtones() {
        // Index 1 picks a voice notice matched to the first configured locale language: Chinese,
        // Russian, or English for all others. Every other index picks the sine tone.
        if (mMenuData.alarmRingtones == 1L) {
            // Locale lists exist only from API 24, so older versions read the single deprecated
            // locale.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                resources.configuration.locales[0]
            else resources.configuration.locale

            when (locale.language) {
                "zh" -> CacheUtils.writeIntToCache(
                    this,
                    "ALARM_RINGTONES_CACHE_KEY",
                    R.raw.notice_ch
                )

                "ru" -> CacheUtils.writeIntToCache(
                    this,
                    "ALARM_RINGTONES_CACHE_KEY",
                    R.raw.notice_ru
                )

                else -> CacheUtils.writeIntToCache(
                    this,
                    "ALARM_RINGTONES_CACHE_KEY",
                    R.raw.notice_en
                )
            }
        } else {
            CacheUtils.writeIntToCache(this, "ALARM_RINGTONES_CACHE_KEY", R.raw.sine)
        }

        // The duration is recomputed on every call, so the cached length follows the ringtone just
        // written.
        val duration = getWavFileDuration(getRingAndDuration())
        CacheUtils.writeLongToCache(this, "ALARM_RINGTONES_TIMES_CACHE_KEY", duration)
    }

    private fun alarmTestMode(state: Boolean) {
        // Test mode on hides the warning icon and the speed view. Test mode off shows both again.
        if (!state) {
            mIconView?.visibility = VISIBLE
            mSpeedView?.visibility = VISIBLE
        } else {
            mIconView?.visibility = GONE
            mSpeedView?.visibility = GONE
        }
    }

    override fun switchCallback(menuSwitchId: Int, state: Boolean) {
        when (menuSwitchId) {
            R.id.menu_far_key -> {
                mMenuData.far = state
                // If the alarm thread is null, only the stored setting changes.
                myThread?.newFarSwitch(state)
            }

            R.id.menu_middle_key -> {
                mMenuData.middle = state
                myThread?.newMiddleSwitch(state)
            }

            R.id.menu_near_key -> {
                mMenuData.near = state
                myThread?.newNearSwitch(state)
            }

            R.id.menu_pwsIcon_key -> mMenuData.pwsIcon = state
            R.id.menu_pedDtm_key -> mMenuData.pedDtm = state
            R.id.menu_pedFrame_key -> mMenuData.pedFrame = state
            R.id.menu_bsf_key -> mMenuData.bsf = state
            R.id.menu_inNight_key -> {
                mMenuData.inNight = state
                updateViewIcon()
            }

            R.id.menu_adsSwitch_key -> mMenuData.adsSwitch = state
            R.id.menu_permanent_key -> mMenuData.permanent = state
            R.id.alarm_test_mode_key -> {
                mMenuData.alarmTestMode = state
                alarmTestMode(state)
            }

            R.id.false_color_filling_key -> mMenuData.falseColorFilling = state
            R.id.menu_silentModeSwitch_key -> {
                // state == silent mode on: the alarm sound thread is stopped
                if (state) myThread?.stopThread()
                else myThread?.startThread()
                // The flag is stored after the thread is stopped or started.
                mMenuData.silentModeSwitch = state
            }

            R.id.menu_carSpeedSwitch_key -> {
                // The speed view's visibility follows the switch directly, in the same call that
                // stores the setting.
                if (state) mSpeedView?.visibility = VISIBLE else mSpeedView?.visibility = GONE
                mMenuData.carSpeedSwitch = state
            }

            else -> { /* no-op */
            }
        }
    }

    // ────────────────────────── Auto-shutdown management ───────────────
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch restarts the close-app countdown from its full length, so the app closes only
        // after that long without input. A touch also cancels the idle-close timer for good.
        if (isCloseApp) startCloseApp(mAutomaticShutdownNumber.toLong())
        if (isAutomaticOpenApp) stopAutomaticOpenApp()
        return super.dispatchTouchEvent(ev)
    }

    private fun stopCloseApp() {
        if (isCloseApp) {
            handler.removeCallbacks(closeApp)
            isCloseApp = false
        }
    }

    private fun startCloseApp(seconds: Long) {
        // Removing the pending runnable first keeps at most one closeApp queued, so repeated
        // touches do not stack finish() calls.
        stopCloseApp()
        // The delay is passed to postDelayed, so it is in milliseconds despite the parameter name.
        handler.postDelayed(closeApp, seconds)
        isCloseApp = true
    }

    private fun stopAutomaticOpenApp() {
        if (isAutomaticOpenApp) {
            handler.removeCallbacks(automaticOpenApp)
            isAutomaticOpenApp = false
        }
    }

    private fun startAutomaticOpenApp(seconds: Long) {
        stopAutomaticOpenApp()
        handler.postDelayed(automaticOpenApp, seconds)
        isAutomaticOpenApp = true
    }

    // ────────────────────────── Fullscreen toggles ─────────────────────
    private fun stopDelayExecution() {
        // The flag allows removeCallbacks to be skipped when nothing is queued. It is cleared
        // whenever the runnable is removed.
        if (isRunnablePosted) {
            handler.removeCallbacks(fullScreenRunnable)
            isRunnablePosted = false
        }
    }

    private fun startDelayExecution() {
        stopDelayExecution()
        handler.postDelayed(fullScreenRunnable, delayMillis)
        isRunnablePosted = true
    }

    private fun requestWindowFeature() {
        // A tap toggles fullscreen only while a camera is connected. Entering fullscreen cancels
        // any pending re-entry. Leaving it queues fullScreenRunnable, which returns to fullscreen.
        transparentTouchView?.setOnClickListener {
            if (mIsCameraConnected) {
                if (!isFullScreen) {
                    fullScreen()
                    stopDelayExecution()
                } else {
                    noFullScreen(); startDelayExecution()
                }
            }
        }
    }

    private fun fullScreen() {
        mBinding.appBarLayout.visibility = GONE
        // From API 30 both system bars are hidden through WindowInsetsController. Older versions
        // use SYSTEM_UI_FLAG_FULLSCREEN, which hides only the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController!!.hide(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
        isFullScreen = true
    }

    private fun noFullScreen() {
        mBinding.appBarLayout.visibility = VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.show(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        isFullScreen = false
    }

    // ────────────────────────── File/cache helpers ─────────────────────
    private var mFileControl: FileControl? = null

    private fun verifyFileControl() {
        // The FileControl for "menu_config" is created on first use and then reused.
        if (mFileControl == null) {
            val file = "menu_config"
            mFileControl = FileControl(file, this)
        }
    }

    private fun updateCacheDate() {
        verifyFileControl()
        // If readFile yields null, the method returns before touching the cache or mMenuData, so
        // both keep their previous values.
        val menuConfig: MenuProto.MenuInfo = mFileControl?.readFile() ?: return

        with(CacheUtils) {
            writeBooleanToCache(this@MainActivity, "FAR_CACHE_KEY_2131231044", menuConfig.far)
            writeBooleanToCache(this@MainActivity, "MIDDLE_CACHE_KEY_2131231048", menuConfig.middle)
            writeBooleanToCache(this@MainActivity, "NEAR_CACHE_KEY_2131231049", menuConfig.near)
            writeBooleanToCache(this@MainActivity, "PWS_ICON_CACHE_KEY_2131231059", menuConfig.pwsIcon)
            writeBooleanToCache(this@MainActivity, "PED_DTM_CACHE_KEY_2131231053", menuConfig.pedDtm)
            writeBooleanToCache(this@MainActivity, "PED_FRAME_CACHE_KEY_2131231054", menuConfig.pedFrame)
            writeBooleanToCache(this@MainActivity, "BSF_CACHE_KEY_2131231039", menuConfig.bsf)
            writeBooleanToCache(this@MainActivity, "IN_NIGHT_KEY_2131231047", menuConfig.inNight)
            writeBooleanToCache(this@MainActivity, "ADS_SWITCH_KEY_2131231034", menuConfig.adsSwitch)
            writeBooleanToCache(this@MainActivity, "PERMANENT_KEY_2131231055", menuConfig.permanent)
            writeBooleanToCache(this@MainActivity, "ALARM_TEST_MODE_CACHE_KEY", menuConfig.alarmTestMode)
            writeBooleanToCache(this@MainActivity, "FALSE_COLOR_FILLING_KEY", menuConfig.falseColorFilling)
            writeBooleanToCache(this@MainActivity, "ENHANCEMENT_KEY_2131230920", menuConfig.enhancement)
            writeBooleanToCache(this@MainActivity, "SILENT_MODE_SWITCH_KEY_2131231066", menuConfig.silentModeSwitch)
            writeBooleanToCache(this@MainActivity, "CAR_SPEED_SWITCH_KEY_2131231040", menuConfig.carSpeedSwitch)
            writeLongToCache(this@MainActivity, "CAR_SPEED_CACHE_KEY_2131231041", menuConfig.carSpeed)
            writeLongToCache(this@MainActivity, "VOLUME_CACHE_KEY_2131231069", menuConfig.volume)
        }

        // Each raw value is assigned before its setX helper runs, because the helpers read from
        // mMenuData. Swapping the order would derive the value from the old setting.
        mMenuData.apply {
            far = menuConfig.far
            middle = menuConfig.middle
            near = menuConfig.near
            pwsIcon = menuConfig.pwsIcon
            pedDtm = menuConfig.pedDtm
            pedFrame = menuConfig.pedFrame
            bsf = menuConfig.bsf
            inNight = menuConfig.inNight
            adsSwitch = menuConfig.adsSwitch
            silentModeSwitch = menuConfig.silentModeSwitch
            carSpeedSwitch = menuConfig.carSpeedSwitch
            permanent = menuConfig.permanent
            alarmTestMode = menuConfig.alarmTestMode
            falseColorFilling = menuConfig.falseColorFilling
            enhancement = menuConfig.enhancement
            // Exactly one of the two preview views is visible at a time, and the enhancement flag
            // decides which.
            if (enhancement) {
                mBinding.viewMainPreview.visibility = GONE
                mFrameCallbackPreview?.visibility = VISIBLE
            } else {
                mBinding.viewMainPreview.visibility = VISIBLE
                mFrameCallbackPreview?.visibility = GONE
            }
            carSpeed = menuConfig.carSpeed
            volume = menuConfig.volume
            frameLinesSize = menuConfig.frameLinesSize
            setStrokeWidth()
            speedIconSize = menuConfig.speedIconSize
            setSpeedIconSize()
            automaticShutdown = menuConfig.automaticShutdown
            setAutomaticShutdownNumber()
            selfStartingOperation = menuConfig.selfStartingOperation
            setSelfStartingOperation()
            alarmRingtones = menuConfig.alarmRingtones
            // This also rewrites the ringtone and duration cache entries.
            setAlarmRingtones()
            falseColor = menuConfig.falseColor
            yellowAlpha = menuConfig.yellowAlpha
            orangeAlpha = menuConfig.orangeAlpha
            redAlpha = menuConfig.redAlpha
            purpleAlpha = menuConfig.purpleAlpha
        }
    }

    /**
     * Converts a packed ARGB pixel to one gray level using the 0.299/0.587/0.114 luma weights. The
     * alpha byte is masked off and the result is truncated. For example, pure red 0xFFFF0000 gives
     * 255 * 0.299 = 76.245, which becomes 76.
     */
    private fun calculateGrayscaleValue(pixel: Int): Int {
        return ((pixel shr 16 and 0xff) * 0.299 + (pixel shr 8 and 0xff) * 0.587 + (pixel and 0xff) * 0.114).toInt()
    }
}
