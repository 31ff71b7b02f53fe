/*
 * Runs the main screen of a USB camera app: it opens a UVC camera through a CameraHelper, whose
 * attach, open, close and detach events arrive in MyCameraHelperCallback. When the camera opens,
 * it probes for a USB serial adapter, starts a SerialManager reader, and installs a frame callback
 * that converts each NV21 frame into rgbMat and can run a TFLite model whose output goes to the GL
 * renderer. Internal helpers parse checksummed serial messages and draw boxes, icons and false
 * colour onto shared bitmaps, gated by CacheUtils flags. updateCacheDate loads the settings file
 * into CacheUtils and mMenuData, and menu dialogs report changes through the listener callbacks.
 */
package com.example.lambdaai_uvc.activity

import android.app.AlertDialog
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.media.MediaCodec
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.databinding.ActivityMainBinding
import com.example.lambdaai_uvc.earlyWarning.EarlyDataHolder
import com.example.lambdaai_uvc.earlyWarning.SoundAlarmThread
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fileControl.FileControl
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.generalProject.SunriseSunset
import com.example.lambdaai_uvc.locateServe.LocateServe
import com.example.lambdaai_uvc.locateServe.LocationCallback
import com.example.lambdaai_uvc.mediaPlayer.AudioManager
import com.example.lambdaai_uvc.myGl.MyGLRenderer
import com.example.lambdaai_uvc.serialManager.SerialManager
import com.google.android.material.appbar.AppBarLayout
import com.herohan.uvcapp.ICameraHelper
import com.hoho.android.usbserial.driver.UsbSerialDriver
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.opencv.android.OpenCVLoader
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Environment
import android.os.StatFs
import android.view.TextureView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import android.hardware.usb.UsbManager
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import com.example.lambdaai_uvc.fragment.MenuSetting
import com.herohan.uvcapp.CameraHelper
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.serenegiant.usb.Size
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.example.lambdaai_uvc.fragment.DeviceListFragment
import com.example.lambdaai_uvc.fragment.DeviceListFragmentListener
import com.example.lambdaai_uvc.fragment.MenuAbout
import com.example.lambdaai_uvc.fragment.VideoFormatSettings
import com.google.gson.Gson
import com.serenegiant.usb.Format
import com.serenegiant.usb.USBMonitor
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.example.lambdaai_uvc.generalProject.TimeProject
import com.hoho.android.usbserial.driver.UsbSerialProber
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import kotlin.streams.toList
import org.opencv.android.Utils
import org.opencv.imgproc.Imgproc
import android.view.MotionEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowInsets
import com.example.lambdaai_uvc.MenuProto
import android.content.BroadcastReceiver
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

/**
 * Implements the GPS callback and the three dialog listener interfaces, so the settings, about and
 * video format dialogs push changes and close events back into this activity. Most view lookups
 * happen inside the delayed block at the end of onCreate, so those view fields stay null until it
 * runs.
 */
class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener, MenuAboutListener,
    VideoFormatListener {
    /**
     * Assigned in onCreate before updateCacheDate runs, which matters because updateCacheDate
     * already toggles viewMainPreview through this binding.
     */
    lateinit var mBinding: ActivityMainBinding

    //服务相关
    private var sunriseTimestamp: Long = 0
    /**
     * Both timestamps start at zero and only seed the initial SunriseSunset; checkNightAlarm
     * replaces sunriseSunset with a freshly computed value on every call that gets past its early
     * returns.
     */
    private var sunsetTimestamp: Long = 0
    private var sunriseSunset: SunriseSunset = SunriseSunset(sunriseTimestamp, sunsetTimestamp)
    //BLE相关
    private var mSatellitesNumber = 0
    /**
     * The serial adapter device picked by hasUsbPermission, kept apart from mUsbDevice (the
     * camera). It is set back to null whenever the serial port is closed.
     */
    private var myUsbDevice: UsbDevice? = null
    /**
     * Holds 0, 1 or 2 as mapped by setSelfStartingOperation. broadcastStartControl only acts on 1
     * or 2, and onCreate only calls it when the value is above zero.
     */
    private var mSelfStartingOperation = 0
    /**
     * Milliseconds derived by setAutomaticShutdownNumber. 0 keeps the screen on, -1 clears the
     * keep-on flag, and the four positive values start the closeApp timer in
     * handleAutomaticShutdown.
     */
    private var mAutomaticShutdownNumber = 0
    /**
     * The camera device. attachNewDevice only accepts a new device while this is null, and
     * onDetach and onCancel reset it for camera product names, so a replugged camera can be taken
     * again.
     */
    private var mUsbDevice: UsbDevice? = null
    /**
     * Vendor and product ids of the serial adapter that matched in hasUsbPermission; they stay 0
     * until a match is found.
     */
    var mProductId = 0
    var mVendorId = 0
    /**
     * Visibility of both overlay image views is switched by alarmTestMode and by the car speed
     * switch; the speed view also starts hidden when the cached car speed switch is off.
     */
    var mIconView: ImageView? = null
    var mSpeedView: ImageView? = null

    /**
     * Replaced by setStrokeWidth as soon as updateCacheDate reads the settings file, so 6f only
     * applies if that file cannot be read.
     */
    private var mStrokeWidth: Float = 6.0f//绘制图像的线宽度
    /**
     * Divisor for the speed icon's side in numberToImages: 360 / 6 gives a 60 px square.
     * setSpeedIconSize overwrites it.
     */
    private var mSpeedIconSize: Int = 6//绘制图像的速度标志大小
    /**
     * Becomes true at the first requestUsbPermission call, and onDestroy unregisters the receiver
     * only when it is true, since unregistering a receiver that was never registered throws.
     */
    private var isUsbPermissionResultReceiver = false//是否已注册USB权限接收器
    private val usbPermissionResultReceiver = UsbPermissionResultReceiver()
    /**
     * Built during field initialisation with the activity as its context, and later handed to
     * SoundAlarmThread in the delayed onCreate block.
     */
    private var audioManager: AudioManager = AudioManager(this)

    //早期预警相关
    val earlyDataHolder = EarlyDataHolder()
    /**
     * Filled by onGpsCallback. A latitude or longitude of 0.0 is read as "no fix" by
     * checkNightAlarm, and onGpsCallback skips updating earlyDataHolder in that case.
     */
    private var locationData: LocationData = LocationData(0.0, 0.0, 0.0F)
    /**
     * Shared background scope on the Default dispatcher for screenshots, speed and icon bitmap
     * work, and serial initialisation. Each launch switches to IO or Main explicitly where views
     * or blocking reads are involved.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    //语音相关

    private var myThread: SoundAlarmThread? = null

    companion object {
        // 权限常量
        const val ACTION_USB_CAMERA = "com.example.lambdaai_uvc.USB_CAMERA"
        /**
         * The serial action string equals ACTION_USB_SERIAL_PERMISSION below, and both camera
         * constants share one value too; UsbPermissionResultReceiver matches incoming intents
         * against the same literal strings.
         */
        const val ACTION_USB_SERIAL = "com.example.lambdaai_uvc.USB_SERIAL"
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes. startRecording and recordFrame compare against
         * local constants that have the same value.
         */
        private const val REQUIRED_MINIMUM_SPACE = 100 * 1024 * 1024L // 100MB
        private const val ACTION_USB_SERIAL_PERMISSION = "com.example.lambdaai_uvc.USB_SERIAL"
        private const val ACTION_USB_CAMERA_PERMISSION = "com.example.lambdaai_uvc.USB_CAMERA"
        /**
         * Log tag used by parseMessage and its errors.
         */
        private const val TAG = "SerialManager"

        // 设备信息
        private const val SILABS_VID = 0x10C4  // 4292
        /**
         * The hex value is the id and the trailing number is its decimal form. hasUsbPermission
         * accepts the first driver's device when its vendor/product pair matches either pair here
         * or its product name is "USB Serial".
         */
        private const val SILABS_PID = 0xEA60  // 60000

        private const val QINHENG_VID = 0x1A86  // 6790
        private const val QINHENG_PID = 0x7523  // 29987
    }

    //视频录制
    private var videoTrackIndex = -1
    /**
     * The coroutine running recordFrames on the IO dispatcher; stopRecording cancels it and drops
     * the reference.
     */
    private var recordingJob: Job? = null
    /**
     * Read by the recordFrames loop on every pass. stopRecording clears it before releasing the
     * codec so that the loop's next check ends recording.
     */
    private var isRecording: Boolean = false
    /**
     * Set from System.nanoTime() in initMediaRecorder; encodeFrame subtracts it to get
     * presentation times in microseconds from the start of recording.
     */
    private var startTime: Long = 0 // 定义开始时间
    /**
     * Created in initMediaRecorder but only started inside encodeFrame, once the encoder hands
     * back its first output buffer and a track can be added.
     */
    private var mediaMuxer: MediaMuxer? = null
    private var mediaCodec: MediaCodec? = null
    /**
     * Wraps the "menu_config" settings file and is created lazily by verifyFileControl.
     * renewEnhancementData dereferences it with !!, relying on updateCacheDate having created it
     * during onCreate.
     */
    private var mFileControl: FileControl? = null//初始化文件控制
    /**
     * Receives enhanced frames as Mats through glSurfaceView.queueEvent, and receives the flip
     * mode from flipAnimation.
     */
    private lateinit var renderer: MyGLRenderer //I420渲染器
    private lateinit var glSurfaceView: GLSurfaceView

    //GL相关
    private var mFrameCallbackPreview: ImageView? = null//I420原始数据预览，从opengl获取截图
    /**
     * Starts true. newDeviceFormat sets it false after closing the current camera, so that the
     * next onAttach of a connected device calls onDeviceOpen directly.
     */
    var isOpenCamera = true//是否打开了相机设备
    /**
     * Tracks whether fullScreen or noFullScreen ran last; the tap handler and fullScreenRunnable
     * branch on it.
     */
    private var isFullScreen = false     // 是否处于全屏状态
    private var mCameraHelper: ICameraHelper? = null    //相机助手类
    /**
     * True from the permission callback or onCameraOpen until onCameraClose or onDeviceClose. It
     * drives updateUIControls, onPrepareOptionsMenu, and whether newVideoFormat does anything.
     */
    private var mIsCameraConnected = false

    //菜单设置
    internal val mMenuData = MenuData(
        true, true, true, true, true, true, true, false, true, false, true, false,
        false, false, false, 30L, 100L, 1L, 1L, 1L, 1L, 0L, 2L, 120L, 100L, 100L, 100L
    )
    /**
     * Busy flag for the frame callback's enhancement pass; see the comment inside that callback.
     */
    var isEnhancementIdle = true
    private val mainTag = "MainActivity"
    /**
     * When true, the Log.v calls throughout this class are emitted.
     */
    private val mainDeBug = true
    private val defaultWidth: Int = 1920
    private val defaultHeight: Int = 1080
    /**
     * Neither value is reassigned in this class, so every format change resets the preview's
     * layout size and aspect ratio to 1920x1080, whatever the camera size is.
     */
    private var mPreviewWidth = 1920
    private var mPreviewHeight = 1080

    //【相机】状态回调
    private val mStateCallback = MyCameraHelperCallback()

    /**
     * A 640x360 layer reused whenever a warning or frame method gets a null map. It is erased
     * before each such use, so callers get the same instance back and must not keep earlier
     * results.
     */
    private var transparentAlertBoxBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
    /**
     * Reused by numberToImages and erased on each call.
     */
    private var transparentSpeedBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
    /**
     * Reused by bitmapDrawSound and erased on each call.
     */
    private var transparentIconBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
    /**
     * The composite target for screenshots and recorded frames. It is not cleared between calls,
     * and it matches the encoder's 1920x1080 so convertBitmapToNV21 yields 3,110,400 bytes per
     * frame.
     */
    private val pictureFramesBitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)

    /**
     * Same 640x360 size as falseColorMat, so matToBitmap in bitmapDrawFrameFalseColor can copy
     * without scaling.
     */
    private var falseColorBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)

    /**
     * 640x480, matching resizedMat and the 1x480x640x1 input tensor of the enhancement model.
     */
    private var matBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)

    /**
     * True while closeApp is pending on handler; startCloseApp and stopCloseApp keep the flag and
     * the posted runnable in step.
     */
    private var isCloseApp: Boolean = false
    /**
     * True while automaticOpenApp is pending; any touch cancels it through dispatchTouchEvent.
     */
    private var isAutomaticOpenApp: Boolean = false
    /**
     * True while fullScreenRunnable is pending, so stopDelayExecution only removes callbacks when
     * one was posted.
     */
    private var isRunnablePosted = false


    //界面选择
    private lateinit var transparentTouchView: View
    /**
     * Bound in the delayed onCreate block. Until then the click setup functions find them null and
     * do nothing.
     */
    private var mActionVideo: View? = null
    private var mActionCamera: View? = null
    private var mEnhancementFab: View? = null
    private var mAlertBoxView: ImageView? = null

    /**
     * Blink counter for level 3 warnings, advanced only by bitmapDrawWarning. Calls at values 0 to
     * 4 show and count up, 5 to 7 hide and count up, and 8 shows and resets to 0, so the icon
     * shows on 6 of every 9 calls. bitmapDrawFrame only reads it.
     */
    private var isFlashing = 0
    /**
     * Set when a press starts recording. While it is set, further presses only show a toast; after
     * every accepted press a Main coroutine calls unlockButtonAfterDelay.
     */
    var isButtonLocked = false

    //帧预览
    private val frameIntervalMs = 33 // 每帧的间隔，单位为毫秒（例如30fps，即33ms一帧）

    //GPS
    private var mIsGpsPower = false
    /**
     * Set by onGpsCallback. False makes updateViewIcon show the weak-signal icon and, through
     * that, the muted icon too.
     */
    private var mGpsState = false

    //防抖
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Delay before fullScreenRunnable fires after a dialog closes or after the user leaves
     * fullscreen by tapping.
     */
    private val delayMillis: Long = 10000 // 10秒

    /**
     * With the permanent setting on, Back sends the task to the background instead of finishing;
     * otherwise the user picks finish, cancel or background from a dialog.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (mMenuData.permanent) {
            // 模拟 Home 键行为
            moveTaskToBack(true)
        } else {
            // 显示确认对话框
            showExitConfirmationDialog()
        }
    }

    /**
     * The neutral button does the same as the permanent path in onBackPressed, moving the task
     * back without finishing.
     */
    private fun showExitConfirmationDialog() {
        val dialogBuilder = AlertDialog.Builder(this)

        dialogBuilder.setMessage(R.string.exit_confirmation_copy)
            .setPositiveButton(R.string.sure_button) { _, _ ->
                // 用户点击确定时关闭Activity
                finish()
            }
            .setNegativeButton(R.string.cancel_button) { dialog, _ ->
                // 用户点击取消时关闭对话框
                dialog.dismiss()
            }
            .setNeutralButton(R.string.background_process) { _, _ ->
                // 模拟 Home 键行为
                moveTaskToBack(true)
            }
        // 创建对话框并显示
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Posts to the UI thread, so coroutines, binder callbacks and the frame callback can all call
     * it.
     */
    private fun showErrorToast(message: Int) {
        runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Formats the string resource with key as its single argument, for example "100" for the
     * megabyte threshold or the saved screenshot path.
     */
    private fun showErrorToastPlaceholder(message: Int, key: String) {
        val msg = getString(message, key)
        runOnUiThread {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Order matters here: the binding and GL view are set up first; updateCacheDate then fills
     * mMenuData before the delayed block reads it; and the model is loaded only when OpenCV loads.
     * View binding, callbacks, camera helper and alarm thread setup all wait for the delayed
     * block, which runs after the optional splash video.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 获取视图绑定对象，并将 activity_main.xml 作为内容视图
        keepScreenOn(true)
        super.onCreate(savedInstanceState)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)//xml转View -> 显示到屏幕上
        glSurfaceView = findViewById(R.id.GLView)
        // The GLES client version has to be set before setRenderer, because GLSurfaceView fixes
        // its configuration once a renderer is attached.
        glSurfaceView.setEGLContextClientVersion(3)
        renderer = MyGLRenderer()
        glSurfaceView.setRenderer(renderer)
        //获取UI资源
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        val videoView = findViewById<VideoView>(R.id.videoView)

        // Only logs the attached USB devices; it does not claim or lock any of them.
        lockUsbDevice()
        // Must run before the delayed block, since that block reads alarmTestMode,
        // silentModeSwitch and mSelfStartingOperation, which are all set here from the settings
        // file.
        updateCacheDate()//缓存的数据更新

        // The Mats below are only created when OpenCV loads. The frame callback and
        // bitmapDrawFrameFalseColor use rgbMat, resizedMat and falseColorMat, and those are
        // lateinit.
        if (OpenCVLoader.initLocal()) {
            if (mainDeBug) {
                Log.v(mainTag," 加载OpenCV库成功 : 开始初始化超分辨率模型 ！")
            }
            try {
                // 使用 GPU 委托加载模型
                // 获取 CompatibilityList 实例
                val compatList = CompatibilityList()
                // The GPU delegate is added only when CompatibilityList reports support. Otherwise
                // -1 lets the TFLite runtime choose the CPU thread count.
                val options = Interpreter.Options()
                if(compatList.isDelegateSupportedOnThisDevice){
                    val gpuDelegateOptions = compatList.bestOptionsForThisDevice
                    val gpuDelegate = GpuDelegate(gpuDelegateOptions)
                    // Kept in a field so onDestroy can close the delegate after the interpreter
                    // that uses it.
                    this.gpuDelegate = gpuDelegate
                    options.addDelegate(gpuDelegate)//只有设备支持GPU委托才能成功,否则需要可以转为CPU暂停
                } else {
                    options.setNumThreads(-1)
                }
                // The model is memory-mapped from the APK's assets rather than copied into the
                // heap; see loadModelFile.
                val modelBuffer: ByteBuffer = loadModelFile(this)

                // If loading throws, tfLiteModel stays uninitialised and only the log line records
                // it; onDestroy guards its close with isInitialized.
                tfLiteModel = Interpreter(modelBuffer, options)
                Log.d("tfLiteModel", "Model loaded successfully.")

            } catch (e: Exception) {
                Log.e("tfLiteModel", "Error loading model: ${e.message}")
            }

            rgbMat = Mat()
            // 480 rows by 640 columns; Imgproc.resize in the frame callback takes this Mat's size
            // as its target.
            resizedMat = Mat(480, 640, CvType.CV_8UC1)
            // 360 rows by 640 columns, the false colour working size; resize reallocates the data
            // to match the source type when needed.
            falseColorMat = Mat(360, 640, CvType.CV_8UC1)
        } else {
            if (mainDeBug) {
                Log.v(mainTag,"加载OpenCV库失败 : 超分辨率增强图像功能不可用 ！")
            }
            showErrorToast(R.string.image_enhancement_err)
        }
        // With the cached flag on, a locale-dependent intro clip plays for 2000 ms, hiding the app
        // bar and the connect tip; otherwise the delayed block runs with a 0 ms delay.
        val adConfigBoolean = CacheUtils.readBooleanFromCache(this, "ADS_SWITCH_KEY_2131231034")
        var time: Long = 0
        if (adConfigBoolean) {
            time = 2000
            mBinding.tvConnectUSBCameraTip.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            appBarLayout.visibility = View.GONE
            val configuration = resources.configuration
            // Configuration.locales exists from API 24 (N); older devices fall back to the
            // deprecated single locale.
            val locales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }

            // Any "zh" language picks the first clip and every other language the second.
            val uri: Uri = if (locales.language == "zh") {
                // 中文环境
                Uri.parse("android.resource://$packageName/${R.raw.wellcom1}")
            } else {
                // 非中文环境
                Uri.parse("android.resource://$packageName/${R.raw.wellcom2}")
            }
            videoView.setVideoURI(uri)
            videoView.start()
        }
        // Handler() without a looper binds to the calling thread's looper, the main thread here,
        // so all view setup inside runs on the UI thread after the delay.
        Handler().postDelayed({

            if (adConfigBoolean) {
                // 在这里停止视频播放
                videoView.stopPlayback()
                appBarLayout.visibility = View.VISIBLE
                mBinding.tvConnectUSBCameraTip.visibility = View.VISIBLE
                videoView.visibility = View.GONE
            }
            // The toolbar becomes the action bar only now, so the options menu first appears after
            // the splash delay.
            setSupportActionBar(mBinding.toolbar)
            mAlertBoxView = findViewById(R.id.alertBoxView)
            mIconView = findViewById(R.id.iconView)
            mSpeedView = findViewById(R.id.speedLogoView)
            mActionVideo = findViewById(R.id.fabRecord)
            mActionCamera = findViewById(R.id.fabScreenshot)
            mEnhancementFab = findViewById(R.id.enhancementFab)
            transparentTouchView = findViewById(R.id.transparentTouchView)
            // Reads the flag that updateCacheDate copied into the cache; when it is off, the speed
            // view starts hidden.
            val carSpeedSwitch = CacheUtils.readBooleanFromCache(this, "CAR_SPEED_SWITCH_KEY_2131231040")
            if (!carSpeedSwitch) {
                mSpeedView?.visibility = View.GONE
            }
            //UVC：初始化、注册广播、注册回调 相关代码，现在是初始化
            alarmTestMode(mMenuData.alarmTestMode)
            // Creates the CameraHelper and registers mStateCallback; from here on, attach events
            // reach MyCameraHelperCallback.
            checkCameraHelper()
            // The block runs after a delay, so the activity may already be destroyed; the location
            // permission request is skipped in that case.
            if (!isDestroyed) {
                getGPSPower()
                //命令GPS设备发送GPS数据
            }

            // Installs the tap handler on the transparent overlay that toggles fullscreen.
            requestWindowFeature()
            // Each of these three calls only attaches a click listener to a view bound just above.
            screenshotCallback() //拍一张照片
            mEnhancementFabCallback() //超分图像处理按钮回调
            recordCallback() //视频录制按钮回调

            // The alarm thread shares earlyDataHolder with onGpsCallback and getTtl, and
            // switchCallback later starts, stops and reconfigures it.
            myThread = SoundAlarmThread(earlyDataHolder, audioManager, this)
            // 非静音模式下启动语音报警线程
            if (!mMenuData.silentModeSwitch && !myThread!!.isThreadRunning()) {
                // Not started in silent mode; switching silent mode off later starts it from
                // switchCallback.
                myThread?.startThread()
            }
            // Draws the initial GPS and mute icons before any location update arrives.
            updateViewIcon()

            // Only a non-zero self-start setting reacts to how the activity was launched; see
            // broadcastStartControl.
            if (mSelfStartingOperation > 0) {
                broadcastStartControl()
            }
        }, time)
    }

    /**
     * Maps the asset's byte range at startOffset with length declaredLength as read-only.
     * AssetManager.openFd only works for assets stored uncompressed in the APK.
     */
    @Throws(IOException::class)
    private fun loadModelFile(context: Context): MappedByteBuffer {
        val fileDescriptor: AssetFileDescriptor = context.assets.openFd("enhanced.tflite")
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel: FileChannel = inputStream.channel
        val startOffset: Long = fileDescriptor.startOffset
        val declaredLength: Long = fileDescriptor.declaredLength
        // The mapping stays valid once the descriptor is closed.
        return fileDescriptor.use { fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength) }
    }



    /**
     * Free space on the external storage volume is block size times available blocks; for example
     * 4,096 × 25,600 = 104,857,600 bytes, exactly 100 MiB, which passes the "<" checks.
     */
    private fun getAvailableStorageInBytes(): Long {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    /**
     * Each tap launches screenshotAllView on the Default dispatcher, away from the main thread.
     */
    private fun screenshotCallback() {
        mActionCamera?.setOnClickListener {
            coroutineScope.launch {
                screenshotAllView()
            }
        }
    }

    /**
     * Applies the saved state's tint once. Each tap then flips mMenuData.enhancement, retints the
     * button, persists the new value, and swaps the visible preview.
     */
    private fun mEnhancementFabCallback() {
        changeEnhancementStyle()
        mEnhancementFab?.setOnClickListener {
            mMenuData.enhancement = !mMenuData.enhancement
            changeEnhancementStyle()
            renewEnhancementData(mMenuData.enhancement)
            renewEnhancementUI()
        }
    }

    /**
     * Red marks enhancement on and gray marks it off.
     */
    private fun changeEnhancementStyle() {
        if (mMenuData.enhancement) {
            mEnhancementFab?.setBackgroundTintList(ColorStateList.valueOf(Color.RED))
        } else {
            mEnhancementFab?.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY))
        }
    }

    /**
     * Writes the flag to the cache, then does a read-modify-write of the protobuf settings so the
     * other stored fields keep their values.
     */
    private fun renewEnhancementData(enhancement: Boolean) {
        CacheUtils.writeBooleanToCache(
            this,
            "ENHANCEMENT_KEY_2131230920",
            enhancement
        )
        val newMenuData = mFileControl!!.readFile().toBuilder()
            .setEnhancement(enhancement)
            .build()

        val menuData = newMenuData.toByteArray()
        mFileControl!!.writeFile(menuData)
    }

    /**
     * With enhancement on, the GL view shows the renderer output and the TextureView preview is
     * hidden; off reverses this. The frame callback keeps filling rgbMat either way.
     */
    private fun renewEnhancementUI() {
        if (mMenuData.enhancement) {
            mBinding.viewMainPreview.visibility = View.GONE
            mFrameCallbackPreview?.visibility = View.VISIBLE
            glSurfaceView.visibility = View.VISIBLE
        } else {
            mBinding.viewMainPreview.visibility = View.VISIBLE
            mFrameCallbackPreview?.visibility = View.GONE
            glSurfaceView.visibility = View.GONE
        }
    }

    /**
     * Only the start path sets the lock, so a stop press goes through at once while rapid start
     * presses are refused with a toast.
     */
    private fun recordCallback() {
        mActionVideo?.setOnClickListener {
            if (isButtonLocked) {
                showErrorToast(R.string.button_foolproof_design)
            } else {
                if (isRecording) {
                    stopRecording()
                } else {
                    isButtonLocked = true
                    startRecording()
                }
                CoroutineScope(Dispatchers.Main).launch {
                    unlockButtonAfterDelay()
                }
            }
        }
    }

    /**
     * Refuses to start below 100 MiB free. Otherwise it creates the Downloads folder if needed,
     * names the file video_<epoch millis>.mp4, and sets up encoder and muxer before any frame is
     * captured.
     */
    private fun startRecording() {
        if (!isRecording) {
            val minAvailableStorage = 100 * 1024 * 1024 // 100MB

            if (getAvailableStorageInBytes() < minAvailableStorage) {
                showErrorToastPlaceholder(R.string.insufficient_storage_start_recording_err, "100")
            } else {
                try {
                    val timestamp = System.currentTimeMillis()
                    val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    checkFilePath(storageDir)

                    val filePath = "${storageDir.absolutePath}/video_$timestamp.mp4"
                    initMediaRecorder(filePath)

                    // Must be true before the job launches, because recordFrames checks it first
                    // and would exit at once.
                    isRecording = true

                    recordingJob = CoroutineScope(Dispatchers.IO).launch {
                        recordFrames()
                    }

                    val recordButton = findViewById<FloatingActionButton>(R.id.fabRecord)
                    recordButton.backgroundTintList = ColorStateList.valueOf(Color.RED)

                } catch (e: Exception) {
                    // Any failure in encoder or muxer setup lands here, leaving isRecording false
                    // and the button tint unchanged.
                    Log.e("startRecording", "Error starting recording: ${e.message}")
                    showErrorToast(R.string.start_recording_err)
                }
            }
        }
    }

    /**
     * The flag is cleared and the job cancelled before the codec and muxer are stopped and
     * released, so the capture loop does not start another frame on them.
     */
    private fun stopRecording() {
        if (isRecording) {
            try {
                isRecording = false
                recordingJob?.cancel()
                recordingJob = null

                mediaCodec?.apply {
                    stop()
                    release()
                }
                mediaCodec = null

                // MediaMuxer.stop throws IllegalStateException when the muxer was never started,
                // for example when no output buffer ever arrived; the catch turns that into a
                // toast.
                mediaMuxer?.apply {
                    stop()
                    release()
                }
                mediaMuxer = null

                val recordButton = findViewById<FloatingActionButton>(R.id.fabRecord)
                recordButton.backgroundTintList = ColorStateList.valueOf(Color.BLUE)
            } catch (e: IllegalStateException) {
                showErrorToast(R.string.stop_recording_err)
            }
        }
    }

    /**
     * Encoder settings: H.264 at 1920x1080 with semi-planar YUV420 input, 5,242,880 bits per
     * second, 30 frames per second, and one key frame per second.
     */
    private fun initMediaRecorder(filePath: String) {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 5242880)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)

        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        mediaCodec?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        mediaCodec?.start()

        mediaMuxer = MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // -1 tells encodeFrame that no track has been added yet, so the first real output buffer
        // adds one and starts the muxer.
        videoTrackIndex = -1
        startTime = System.nanoTime()
    }

    /**
     * NV21 needs width*height luma bytes plus half as many chroma bytes: 1920x1080 gives 2,073,600
     * + 1,036,800 = 3,110,400 bytes.
     */
    private fun convertBitmapToNV21(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val nv21Size = width * height * 3 / 2
        val nv21 = ByteArray(nv21Size)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        encodeYUV420SP(nv21, pixels, width, height)
        return nv21
    }

    /**
     * Writes one luma byte per pixel from the front, and one chroma pair per even row and even
     * column after the luma plane, so the V/U area fills (w/2)*(h/2)*2 bytes.
     */
    private fun encodeYUV420SP(yuv420sp: ByteArray, argb: IntArray, width: Int, height: Int) {
        val frameSize = width * height
        var yIndex = 0
        var uvIndex = frameSize

        for (j in 0 until height) {
            for (i in 0 until width) {
                // Infix shr and and apply left to right, so each line takes one 8-bit channel out
                // of the packed ARGB int.
                val R = argb[j * width + i] shr 16 and 0xff
                val G = argb[j * width + i] shr 8 and 0xff
                val B = argb[j * width + i] and 0xff

                // Kotlin's infix shr binds looser than + and *, so each weighted sum (plus 128 for
                // rounding) is divided by 256 before the offset. For a white pixel: Y =
                // ((220*255+128) shr 8) + 16 = 219 + 16 = 235, and both chroma sums are 0, giving
                // 128.
                val Y = (66 * B + 129 * G + 25 * R + 128 shr 8) + 16
                val U = (-38 * B - 74 * G + 112 * R + 128 shr 8) + 128
                val V = (112 * B - 94 * G - 18 * R + 128 shr 8) + 128

                // Clamps into 0..255 before narrowing to a byte, so sums outside the range
                // saturate instead of wrapping.
                yuv420sp[yIndex++] = if (Y > 255) 255.toByte() else if (Y < 0) 0.toByte() else Y.toByte()
                // One interleaved chroma pair per 2x2 block
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv420sp[uvIndex++] = if (V > 255) 255.toByte() else if (V < 0) 0.toByte() else V.toByte()
                    yuv420sp[uvIndex++] = if (U > 255) 255.toByte() else if (U < 0) 0.toByte() else U.toByte()
                }
            }
        }
    }

    /**
     * Returns at once without a codec. It waits up to 10 ms for an input buffer and drops the
     * frame if none is free, then drains every ready output buffer into the muxer.
     */
    private fun encodeFrame(nv21: ByteArray) {
        val codec = mediaCodec ?: return
        try {
            val inputBufferIndex = codec.dequeueInputBuffer(10000)
            if (inputBufferIndex >= 0) {
                val inputBuffer = mediaCodec?.getInputBuffer(inputBufferIndex)
                inputBuffer?.clear()
                inputBuffer?.put(nv21)
                // Presentation time in microseconds since initMediaRecorder; for example
                // 66,000,000 ns elapsed gives 66,000.
                val timeStamp = (System.nanoTime() - startTime) / 1000
                mediaCodec?.queueInputBuffer(inputBufferIndex, 0, nv21.size, timeStamp, 0)
            }

            val bufferInfo = MediaCodec.BufferInfo()
            var outputBufferIndex = mediaCodec?.dequeueOutputBuffer(bufferInfo, 10000) ?: return
            // Negative indices, such as the try-again or format-changed codes, end the drain loop;
            // the format is read from the codec when the first real buffer arrives.
            while (outputBufferIndex >= 0) {
                val outputBuffer = mediaCodec?.getOutputBuffer(outputBufferIndex)
                if (outputBuffer != null) {
                    if (videoTrackIndex == -1) {
                        val format = mediaCodec?.outputFormat
                        // The track is added and the muxer started exactly once, before the first
                        // writeSampleData, which MediaMuxer requires.
                        videoTrackIndex = mediaMuxer?.addTrack(format!!) ?: return
                        mediaMuxer?.start()
                    }
                    mediaMuxer?.writeSampleData(videoTrackIndex, outputBuffer, bufferInfo)
                }
                mediaCodec?.releaseOutputBuffer(outputBufferIndex, false)
                // Later dequeues use a zero timeout, so draining never waits for more output.
                outputBufferIndex = mediaCodec?.dequeueOutputBuffer(bufferInfo, 0) ?: return
            }
        } catch (e: IllegalStateException) {
            Log.e("MediaCodec", "IllegalStateException: ${e.message}")
            e.printStackTrace()
        }
    }


    /**
     * Composites into the shared 1920x1080 bitmap: a snapshot of the TextureView at the view's
     * left/top offset, then the three overlay views drawn onto the same canvas.
     * TextureView.getBitmap gives null when no surface is available, and then the snapshot steps
     * are skipped.
     */
    private fun drawImageFrame(view: View): Bitmap {
        val canvas = Canvas(pictureFramesBitmap)
        val surfaceTextureBitmap = view.findViewById<TextureView>(R.id.viewMainPreview).bitmap
        surfaceTextureBitmap?.let {
            val previewTop = view.findViewById<TextureView>(R.id.viewMainPreview).top
            val previewLeft = view.findViewById<TextureView>(R.id.viewMainPreview).left
            canvas.drawBitmap(it, previewLeft.toFloat(), previewTop.toFloat(), null)
        }

        // The same snapshot is drawn a second time: at the origin with enhancement on, or at the
        // preview offset with it off.
        val alertBoxBitmap = surfaceTextureBitmap

        alertBoxBitmap?.let {
            if (mMenuData.enhancement) {
                canvas.drawBitmap(it, 0f, 0f, null)
            } else {
                val previewTop = view.findViewById<TextureView>(R.id.viewMainPreview).top
                val previewLeft = view.findViewById<TextureView>(R.id.viewMainPreview).left
                canvas.drawBitmap(it, previewLeft.toFloat(), previewTop.toFloat(), null)
            }
        }
        // Drawing AlertBoxView
        mBinding.alertBoxView.draw(canvas)

        // Drawing IconView
        mBinding.iconView.draw(canvas)

        // Drawing SpeedLogoView
        mBinding.speedLogoView.draw(canvas)

        return pictureFramesBitmap
    }

    /**
     * Checks storage on every frame and stops recording below 100 MiB; otherwise it composites,
     * converts to NV21 and feeds the encoder, in that order.
     */
    internal fun recordFrame(view: View) {
        val minAvailableStorage = 100 * 1024 * 1024 // 100MB
        if (getAvailableStorageInBytes() < minAvailableStorage) {
            showErrorToastPlaceholder(R.string.insufficient_storage_stop_recording_err, "100")
            stopRecording()
            return
        }
        val drawImageBitmap = drawImageFrame(view)
        val nv21 = convertBitmapToNV21(drawImageBitmap)
        encodeFrame(nv21)
    }



    //保持屏幕常亮-------------------------------------------------------------------------------
    fun keepScreenOn(keepOn: Boolean) {
        // The flag only works while this window is shown; handleAutomaticShutdown sets or clears
        // it after a device closes.
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }


    /**
     * Lists every attached USB device with a running index starting at 1, printing path, product
     * name, vendor id, product id and class to stdout.
     */
    private fun lockUsbDevice() {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList

        var index = 1 // 从1开始编号
        for (device in deviceList.values) {
            val devicePath = device.deviceName
            val deviceName = device.productName
            val vendorId = device.vendorId
            val productId = device.productId
            val deviceClass = device.deviceClass
            // 打印设备信息
            println("设备$index 绝对路径: $devicePath, 设备名称: $deviceName, 生产厂商: $vendorId, 设备编号: $productId, 类型: $deviceClass")
            index++
        }
    }

    /**
     * Teardown order: location updates stop first, then the serial port, the alarm thread and the
     * camera helper are released, then the interpreter, its GPU delegate, and the USB permission
     * receiver.
     */
    override fun onDestroy() {
        if (::locationUtils.isInitialized) {
            locationUtils.stopLocationUpdates()
        }
        super.onDestroy()
        // Mirrors the serial cleanup in onDeviceClose and onDetach, clearing the device, driver
        // and manager together.
        mySerialManager?.let {
            it.closeSerialPort()
            myUsbDevice = null
            myUsbSerialDriver = null
            mySerialManager = null
        }
        myThread?.release()
        clearCameraHelper()
        // The interpreter first, then the delegate it runs on.
        if (::tfLiteModel.isInitialized) tfLiteModel.close()
        gpuDelegate?.close()
        if (isUsbPermissionResultReceiver) {
            unregisterReceiver(usbPermissionResultReceiver)
        }
    }

    /**
     * Both callback arguments are ignored. On return it marks the camera connected, refreshes the
     * UI, and asks the helper to select the device; opening then continues in onDeviceOpen and
     * onCameraOpen.
     */
    private fun getCameraPower(device: UsbDevice) {
        if (mainDeBug) Log.v(mainTag, "selectDevice:device=${device.deviceName}")
        XXPermissions.with(this).permission(Permission.CAMERA).permission(Permission.RECORD_AUDIO)
            .request { _, _ ->
                this.mIsCameraConnected = true
                this.updateUIControls()
                mCameraHelper?.selectDevice(device)
            }
    }


    /**
     * Ignores a new device while one is already held, so a second camera plugged in meanwhile is
     * not taken over.
     */
    fun attachNewDevice(device: UsbDevice) {
        if (mUsbDevice == null) {
            mUsbDevice = device
            isDestroyed.let {
                if (!it) {
                    mIsCameraConnected = true //设备接入,更新UI状态
                    getCameraPower(mUsbDevice!!)
                }
            }
        }
    }

    /**
     * Runs on the UI thread and dereferences mAlertBoxView with !!, so it needs the delayed
     * onCreate block to have bound that view. invalidateOptionsMenu then reruns
     * onPrepareOptionsMenu with the new connection state.
     */
    private fun updateUIControls() {
        runOnUiThread {
            if (mIsCameraConnected) {
                mBinding.viewMainPreview.visibility = View.VISIBLE
                mAlertBoxView!!.visibility = View.VISIBLE
                mBinding.tvConnectUSBCameraTip.visibility = View.GONE
                mEnhancementFab?.visibility = View.VISIBLE
                if (mMenuData.enhancement) {
                    glSurfaceView.visibility = View.VISIBLE
                }
            } else {
                mBinding.viewMainPreview.visibility = View.GONE
                mFrameCallbackPreview?.visibility = View.GONE
                mAlertBoxView!!.visibility = View.GONE
                mBinding.tvConnectUSBCameraTip.visibility = View.VISIBLE
                mEnhancementFab?.visibility = View.GONE
                glSurfaceView.visibility = View.GONE
            }
            invalidateOptionsMenu() //每次更新都重新绘制选项菜单
        }
    }

    /**
     * When no camera is connected, the old helper is released and a fresh one created; when
     * connected, initCameraHelper finds the existing helper and keeps it.
     */
    private fun checkCameraHelper() {
        if (!mIsCameraConnected) {
            clearCameraHelper()
        }
        initCameraHelper()
    }

    /**
     * Release first, then null, so initCameraHelper can build a new instance.
     */
    private fun clearCameraHelper() {
        if (mainDeBug) Log.v(mainTag, "清除对象CameraHelper:")
        mCameraHelper?.let {
            it.release()
            mCameraHelper = null
        }
    }

    /**
     * Does nothing while a helper exists, so repeated calls never register the callback twice.
     */
    private fun initCameraHelper() {
        if (mainDeBug) Log.v(mainTag, "初始化对象CameraHelper:")
        if (mCameraHelper == null) {
            mCameraHelper = CameraHelper()
            mCameraHelper?.setStateCallback(mStateCallback)
        }
    }

    /**
     * Reallocates yuvMat for NV21 frames of the new size: 1.5 times the height in rows by the
     * width in columns, for example 1620 x 1920 = 3,110,400 bytes for 1080p, which the frame
     * callback's put must fill exactly.
     */
    private fun resizePreviewView(size: Size) {
        mCameraHelper?.previewSize = size
        // YUV420 帧缓冲：高度为预览高度的 1.5 倍
        yuvMat = Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1)
        mBinding.viewMainPreview.setAspectRatio(mPreviewWidth, mPreviewHeight)
        fitPreviewHeight(size)
    }

    //自适应尺寸
    private fun fitPreviewHeight(size: Size) {
        // Height is derived from the current view width and the camera aspect ratio; for example
        // 1280/720 = 1.78 with a 1920 px wide view gives 1080. Both callers then overwrite the
        // layout height with mPreviewHeight.
        val ratio: Float = size.width.toFloat() / size.height.toFloat()
        val layoutParams = mBinding.viewMainPreview.layoutParams
        layoutParams.height = (mBinding.viewMainPreview.width / ratio).toInt()
    }

    //录制播放帧----------------------------------------------------------------------------------------
    private suspend fun recordFrames() {
        // Captures one frame per pass until isRecording turns false. delay() is also where
        // cancellation from stopRecording takes effect.
        while (isRecording) {
            withContext(Dispatchers.IO) {
                // 抓取当前预览帧
                recordAllView()
            }
            delay(frameIntervalMs.toLong())
        }
    }

    // 检查文件路径
    private fun checkFilePath(f: File) {
        // mkdirs creates missing parents; its result is not checked, and a failure only shows up
        // later when the file is opened.
        if (!f.exists()) {
            f.mkdirs()
        }
    }

    //截取屏幕保存
    suspend fun takeScreenshot(_rootView: View) {
        // Composites on the Default dispatcher and saves the result as a PNG, sharing
        // pictureFramesBitmap with recording.
        withContext(Dispatchers.Default) {
            val bitmap = drawImageFrame(_rootView)
            saveBitmapToFile(bitmap)
        }
    }

    //捕获屏幕保存后的对象
    private fun saveBitmapToFile(_bitmap: Bitmap) {
        // Writes Downloads/screenshot_<epoch millis>.png. PNG is lossless, so the quality value 90
        // has no effect. The toast shows the full path, and an IOException shows the error toast
        // instead.
        val timeStamp = System.currentTimeMillis()
        val photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        checkFilePath(photoDir)
        val photoPath = "${photoDir.absolutePath}/screenshot_$timeStamp.png"
        val file = File(photoPath)
        try {
            val outputStream = FileOutputStream(file)
            _bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.flush()
            outputStream.close()
            runOnUiThread {
                showErrorToastPlaceholder(R.string.save_bitmap_to_file_remind, photoPath)
            }
        } catch (e: IOException) {
            runOnUiThread {
                showErrorToast(R.string.save_bitmap_to_file_err)
            }
        }
    }

    /**
     * Set only when openGpsService gets location permission; onDestroy checks isInitialized before
     * stopping it.
     */
    private lateinit var locationUtils: LocateServe


    //设置样式菜单
    private fun showMenuSetting() {
        //弹出设置对话框
        val setting = MenuSetting(this, this, mCameraHelper)
        // Cancels the pending fullscreen switch while the dialog is open; menuSettingClosure
        // restarts the 10 second timer.
        setting.show(supportFragmentManager, "menu_setting_fragment_tag")
        stopDelayExecution()
    }

    //菜单对象
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Returns true for every item, so the activity reports every selection as handled, including
     * ids not listed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.about_app -> showMenuAbout()
            R.id.action_flip_horizontally -> flipAnimation(true)
            R.id.action_video_stetting -> showMenuSetting()
            R.id.action_flip_vertically -> flipAnimation(false)
            R.id.new_action_video_format -> showVideoFormatSettingsDialog()
            R.id.device_list -> newDeviceList()
            R.id.get_gps_power -> getGPSPower()
        }
        return true
    }


    /**
     * The GPS item stays visible until openGpsService has succeeded. The settings, flip and about
     * items appear only with a connected camera.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        //未获取定位时显示GPS按钮
        when (mIsGpsPower) {
            false -> menu.findItem(R.id.get_gps_power).isVisible = true
            true -> menu.findItem(R.id.get_gps_power).isVisible = false
        }
        //当设备未连接时，隐藏特定菜单项
        when (mIsCameraConnected) {
            true -> {
                menu.findItem(R.id.action_video_stetting).isVisible = true
                menu.findItem(R.id.action_flip_horizontally).isVisible = true
                menu.findItem(R.id.action_flip_vertically).isVisible = true
                menu.findItem(R.id.about_app).isVisible = true
            }

            false -> {
                menu.findItem(R.id.action_video_stetting).isVisible = false
                menu.findItem(R.id.action_flip_horizontally).isVisible = false
                menu.findItem(R.id.action_flip_vertically).isVisible = false
                menu.findItem(R.id.about_app).isVisible = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Acts only when the launch intent is the USB attach action. Mode 1 finishes the activity
     * after 10 s unless a touch cancels it first; mode 2 waits 1 s on the calling thread, then
     * sends the task to the background.
     */
    private fun broadcastStartControl() {
        intent?.let {
            if (it?.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                if (mSelfStartingOperation == 1) {
                    startAutomaticOpenApp(10000L)
                }
                if (mSelfStartingOperation == 2) {
                    Thread.sleep(1000L)
                    //背景后台启动时的进程功能
                    moveTaskToBack(true)
                    showErrorToast(R.string.background_running_reminder)
                }
            }
        }
    }



    // 菜单关于
    private fun showMenuAbout(){
        // Same pattern as the settings dialog: stop the fullscreen timer now and restart it in
        // menuAboutClosure.
        val menuAbout = MenuAbout()
        menuAbout.setMenuAboutListener(this)
        menuAbout.show(supportFragmentManager, "menu_about")
        stopDelayExecution()
    }

    /**
     * Called by the about dialog when it closes; restarts the 10 second fullscreen countdown.
     */
    override fun menuAboutClosure() {
        startDelayExecution()
    }

    override fun menuSettingClosure() {
        startDelayExecution()
    }

    /**
     * The dialog gets the current camera only while one is connected. Choosing a device closes the
     * current camera first, then sends the new one through the permission request and selectDevice
     * path.
     */
    private fun newDeviceList(){
        stopDelayExecution()
        // 初始化弹窗
        val newDeviceList = DeviceListFragment.newInstance(mCameraHelper, if (mIsCameraConnected) mUsbDevice else null)
        // 调用弹窗监听器
        newDeviceList.setDeviceListFragmentListener(object : DeviceListFragmentListener {
            override fun newDeviceFormat(usbDevice: UsbDevice) {
                if (mIsCameraConnected){
                    // isOpenCamera = false makes the following onAttach call onDeviceOpen
                    // directly.
                    mCameraHelper!!.closeCamera()
                    // 更新设备连接状态
                    isOpenCamera = false
                }
                mUsbDevice = usbDevice
                getCameraPower(mUsbDevice!!)
            }

            override fun deviceListFormatClosure() {
                startDelayExecution()
            }

        })
        newDeviceList.show(supportFragmentManager, "new_device_list")
    }

    /* * 公用接口 VideoFormatListener * */
    override fun videoFormatClosure() {
        // Called when the video format dialog closes; restarts the fullscreen countdown.
        startDelayExecution()
    }

    /**
     * Applies a new size only with a connected camera that is not recording. The preview is
     * stopped, resized and restarted, the view is resized, and the size is saved per device so
     * onDeviceOpen and onCameraOpen reuse it next time.
     */
    override fun newVideoFormat(size: Size) {
        if (mIsCameraConnected) {
            if (!mCameraHelper!!.isRecording) {
                mCameraHelper!!.stopPreview()
                mCameraHelper!!.setPreviewSize(size)
                mCameraHelper!!.startPreview()
                resizePreviewView(size)
                // resizePreviewView has just allocated a Mat of this same size, so this line
                // replaces it with a new, identical one.
                yuvMat = Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1)

                mBinding.viewMainPreview.layoutParams.width = mPreviewWidth
                mBinding.viewMainPreview.layoutParams.height = mPreviewHeight

                setSavedPreviewSize(size)

                updateViewIcon()
            }
        }
    }

    // 摄像头设置
    private fun showVideoFormatSettingsDialog() {
        // Dereferences the helper with !!, so it needs a helper to exist; the dialog reports back
        // through newVideoFormat and videoFormatClosure.
        stopDelayExecution()
        val supportedFormatList: List<Format> = mCameraHelper!!.supportedFormatList
        val currentSize: Size = mCameraHelper!!.previewSize

        VideoFormatSettings.newInstance(supportedFormatList, currentSize, this@MainActivity)
            .show(supportFragmentManager, "VideoFormatSettings")
    }

    /**
     * The preference key is the resource string plus USBMonitor's product key for mUsbDevice, so
     * each camera model keeps its own size. The value is Gson JSON in this activity's private
     * preferences.
     */
    private fun setSavedPreviewSize(size: Size?){
        val key = getString(R.string.saved_preview_size) + USBMonitor.getProductKey(mUsbDevice)
        val json = Gson().toJson(size)
        val preferences = this.getPreferences(MODE_PRIVATE)
        preferences.edit()
            .putString(key, json)
            .apply()
    }

    /**
     * With any attached device named "USB Serial", a missing value falls back to the built-in
     * 640x480 at 30 fps. Otherwise a missing value parses to null, and onCameraOpen falls back to
     * the helper's current preview size.
     */
    fun getSavedPreviewSize(): Size? {
        val key = getString(R.string.saved_preview_size) +
                USBMonitor.getProductKey(mUsbDevice)
        val preferences = getPreferences(MODE_PRIVATE)
        val json = preferences.getString(key, null)
        val usbManager = getSystemService(USB_SERVICE) as UsbManager
        // 仅在接入 USB Serial 设备时才回退到默认尺寸
        if (usbManager.deviceList.values.any {
                it.productName == "USB Serial"
            }) {
            return if (TextUtils.isEmpty(json)) {
                // 如果 JSON 字符串为空，返回默认的 Size 对象
                val defaultJson =
                    "{\"fps\":30,\"fpsList\":[60,50,30,20,10],\"height\":480,\"type\":7,\"width\":640}"
                Gson().fromJson(
                    defaultJson, Size::class.java
                )
            } else {
                // 解析 JSON 字符串为 Size 对象
                Gson().fromJson(
                    json, Size::class.java
                )
            }
        }
        return Gson().fromJson(
            json, Size::class.java
        )
    }

    // 画面翻转动画：true 为水平翻转，false 为垂直翻转
    private fun flipAnimation(flipHorizontal: Boolean) {
        // Mirrors the three views by moving scaleX or scaleY by 2 toward the other sign: 1 becomes
        // -1 and -1 becomes 1, animated together over 1000 ms. Calling it twice restores the
        // original orientation.
        val animatorSet = AnimatorSet() // 创建一个集合以同时播放多个动画

        val animatorList = ArrayList<Animator>()

        val views = arrayOf( mBinding.viewMainPreview, mBinding.alertBoxView, mBinding.GLView)
        for (view in views){
            val newScale = if (flipHorizontal) {
                if (view.scaleX > 0) view.scaleX - 2 else view.scaleX + 2
            } else {
                if (view.scaleY > 0) view.scaleY - 2 else view.scaleY + 2
            }
            val propertyName = if (flipHorizontal) "scaleX" else "scaleY"
            val animator = ObjectAnimator.ofFloat(view, propertyName, if (flipHorizontal) view.scaleX else view.scaleY, newScale)
            animator.duration = 1000 // 动画持续时间
            animatorList.add(animator)
        }

        // With enhancement on, the GL renderer also gets a flip mode and a redraw request, because
        // the GL view's content comes from textures rather than from its view scale alone.
        if (mMenuData.enhancement){
            if (flipHorizontal){
                renderer.setFlipMode(MyGLRenderer.FlipMode.HORIZONTAL)
            } else {
                renderer.setFlipMode(MyGLRenderer.FlipMode.VERTICAL)
            }
            glSurfaceView.requestRender()
        }
        animatorSet.playTogether(animatorList) // 同时播放这些动画
        animatorSet.start()
    }

    // 动态申请权限
    private fun getGPSPower(){
        // From API 23 (M) on, permissions are requested at run time. The callback ignores the
        // result because openGpsService checks fine location itself.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
            XXPermissions.with(this)
                .permission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request { _, _ ->
                    openGpsService()
                    invalidateOptionsMenu()
                }
        } else {
            openGpsService()
            invalidateOptionsMenu()
        }
    }

    /**
     * Starts location updates only when fine location is granted and keeps the LocateServe for
     * onDestroy; otherwise it shows a toast and leaves the GPS menu item visible.
     */
    @SuppressLint("MissingPermission")
    private fun openGpsService() {
        if (checkLocationPermission()) {
            mIsGpsPower = true
            val locateServe = LocateServe(this, this)
            locateServe.requestLocationUpdates()
            locationUtils = locateServe
        } else {
            showErrorToast(R.string.obtain_gps_power_err)
            if (mainDeBug) {
                Log.v(mainTag, "无GPS权限")
            }
            mIsGpsPower = false
        }
        invalidateOptionsMenu()
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked; coarse permission alone counts as not granted.
     */
    private fun checkLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Stores the fix and caches the satellite count and speed, truncated to a Long, so 57.9 km/h
     * is cached as 57. earlyDataHolder is only updated when both coordinates are non-zero; the
     * speed badge and icons are then redrawn.
     */
    override fun onGpsCallback(longitude: Double, latitude: Double, speedKmh: Float, satellitesNumber: Int, gpsState: Boolean) {
        mSatellitesNumber = satellitesNumber
        mGpsState = gpsState
        locationData.latitude = latitude
        locationData.longitude = longitude
        locationData.speedKmh = speedKmh
        CacheUtils.writeIntToCache(context = this@MainActivity, "SATELLITES_NUMBER_CACHE_KEY", satellitesNumber)
        CacheUtils.writeLongToCache(context = this@MainActivity, "CURRENT_CAR_SPEED_CACHE_KEY", speedKmh.toLong())

        if (latitude!= 0.0 && longitude != 0.0)
        {
            // 更新经纬度数据到Holder
            earlyDataHolder.setLatitude(latitude)
            earlyDataHolder.setLongitude(longitude)
        }

        updateSpeedView(speedKmh)
        updateViewIcon()
    }

    /**
     * Shows "- -" when there are no satellites and the speed is exactly 0; otherwise it shows the
     * integer part, so 42.7 becomes "42". The bitmap is built on IO and shown on Main.
     */
    private fun updateSpeedView(speedKmh: Float){
        coroutineScope.launch {
            val speedString = if (mSatellitesNumber == 0 && speedKmh == 0.0f) {
                "- -"
            } else {
                speedKmh.toInt().toString()
            }
            val currentSpeedBitmap = withContext(Dispatchers.IO){ speedBitmap(speedString)  }
            withContext(Dispatchers.Main) { showSpeedBitmap(currentSpeedBitmap) }
        }
    }

    /**
     * The weak-signal icon appears when GPS is off, or when there are zero satellites and zero
     * speed. The mute icon appears when GPS is weak, checkNightAlarm returns true, or
     * checkSpeedAlarm returns true. Both are drawn into one layer by bitmapDrawSound.
     */
    private fun updateViewIcon(){
        coroutineScope.launch {
            val context = this@MainActivity
            val disableGPS = if (!mGpsState) {
                R.drawable.gps_weak_signal_en
            } else {
                if (mSatellitesNumber == 0 && locationData.speedKmh == 0.0f) {
                    // 卫星数与 GPS 速度均为空，视为无法正常获取 GPS 速度值
                    R.drawable.gps_weak_signal_en
                } else {
                    null
                }
            }
            val mute = if (disableGPS != null || checkNightAlarm() || checkSpeedAlarm()) {
                R.drawable.muted
            } else {
                null
            }
            val drawableBitmap = bitmapDrawSound(mute, disableGPS)
            withContext(Dispatchers.Main) {
                showIconBitmap(drawableBitmap)
            }
        }
    }


    /**
     * Set together with myUsbDevice by hasUsbPermission, and cleared wherever the serial port is
     * closed.
     */
    internal var myUsbSerialDriver: UsbSerialDriver? = null



    /**
     * Checks permission for the camera device mUsbDevice, not for the serial adapter.
     */
    private fun checkUsbPower(): Boolean { // 检查 USB 是否有权限 Check if USB has permission.
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        return usbManager.hasPermission(mUsbDevice)
    }



    // 返回 0：没有串口驱动或第一个驱动不是TTL；1：已有权限；2：没有权限
    private fun hasUsbPermission(): Int {
        // Pauses the calling thread for 1 s before probing for serial drivers.
        Thread.sleep(1000L)
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val serialDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager)
        if (serialDrivers.isEmpty()) return 0
        // Both branches of the body return, so only the first driver is checked. For example, a
        // first driver with vendor 0x1A86 and product 0x7523 returns 1 when permission is held and
        // 2 when it is not; a first driver that matches nothing returns 0, even if a later one
        // would match.
        for (serialDriver in serialDrivers) {
            myUsbSerialDriver = serialDriver
            myUsbDevice = serialDriver.device

            // 只检查第一个驱动：匹配已知的USB转串口设备或名称为 USB Serial 的设备时，判断找到了TTL。
            if (myUsbDevice!!.vendorId == SILABS_VID && myUsbDevice!!.productId == SILABS_PID ||
                myUsbDevice!!.vendorId == QINHENG_VID && myUsbDevice!!.productId == QINHENG_PID ||
                myUsbDevice!!.productName == "USB Serial"
            ) {
                mVendorId = myUsbDevice!!.vendorId
                mProductId = myUsbDevice!!.productId
                return if (usbManager.hasPermission(myUsbDevice)) 1 else 2
            }
            return 0
        }
        return 2
    }

    /**
     * "USB Video" and "USB Camera" products get the camera action; anything else gets the serial
     * action. The reply arrives in UsbPermissionResultReceiver under that action.
     */
    private fun requestUsbPermission(usbDevice: UsbDevice) {
        val manager: UsbManager?
        val action: String
        when (usbDevice.productName) {
            "USB Video", "USB Camera" -> {
                manager = ContextCompat.getSystemService(this, UsbManager::class.java)
                action = ACTION_USB_CAMERA_PERMISSION
            }

            else -> {
                manager = getSystemService(USB_SERVICE) as UsbManager
                action = ACTION_USB_SERIAL_PERMISSION
            }
        }
        // FLAG_IMMUTABLE is chosen from API 31, where a PendingIntent must declare whether it is
        // mutable.
        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val mPermissionIntent =
            PendingIntent.getBroadcast(this, 0, Intent(action), flags)
        val usbPermissionFilter = IntentFilter(action)
        // Every call registers the same receiver, so onDestroy unregisters that one instance.
        registerReceiver(usbPermissionResultReceiver, usbPermissionFilter)
        this.isUsbPermissionResultReceiver = true
        manager!!.requestPermission(usbDevice, mPermissionIntent)
    }


    /**
     * Non-null means the serial path has been set up; onCameraOpen skips probing while it exists,
     * and every close path sets it back to null.
     */
    internal var mySerialManager: SerialManager? = null
    /**
     * Initialises the port on the IO dispatcher. On success it starts reading with the reader from
     * ttlReader; on failure it zeroes the PCW data in earlyDataHolder and shows a toast.
     */
    private fun getTtl() {
        if (mySerialManager == null) mySerialManager = SerialManager()
        coroutineScope.launch {
            val isInit = withContext(Dispatchers.IO) {
                mySerialManager!!.initializedCheck(this@MainActivity)
            }
            if (isInit) {
                mySerialManager!!.startReadingData(mySerialManager!!.ttlReader(this@MainActivity))
            } else {
                // TTL无法初始化，提示用户
                earlyDataHolder.setPCWData(0, 0) // 防止数据冗余，算法崩溃
                showErrorToast(R.string.ai_features_err)
            }
        }
    }



    // 判断夜间报警 Judging night alarm
    private fun checkNightAlarm(): Boolean {
        // Returns false without a fix or with the night setting off. Otherwise it returns true
        // when now is within [sunrise, sunset]: with sunrise 06:00 and sunset 18:30, 12:00 gives
        // true and 20:00 gives false.
        if (locationData.latitude == 0.0 || locationData.longitude == 0.0) return false //定位为“未获取 无法判断 待机等等
        if (!mMenuData.inNight) return false //如果夜间报警没开 无需检测夜晚
        val nowTime = System.currentTimeMillis()// 当前系统时间
        // No sunrise or sunset (polar day or night) counts as day, as in SoundAlarmThread.
        sunriseSunset = TimeProject.calculateSunriseSunset(
            locationData.latitude, locationData.longitude
        ) ?: return true
        val sunRise = sunriseSunset.sunrise // 日出时间
        val sunSet = sunriseSunset.sunset  // 日落时间
        return !(nowTime > sunSet || sunRise > nowTime)
    }

    // 判断限速报警 Judging speed alarm
    private fun checkSpeedAlarm(): Boolean {
        // True when the current speed is strictly below the threshold: 25 km/h against 30 gives
        // true, and 30 against 30 gives false. updateViewIcon then shows the mute icon.
        return locationData.speedKmh < mMenuData.carSpeed
    }

    /**
     * Posted to the UI thread because overlay bitmaps are built off the main thread; a null map
     * clears the image.
     */
    internal fun updateAlertBox(map: Bitmap?) {
        runOnUiThread {
            mAlertBoxView?.setImageBitmap(map)
        }
    }

    /**
     * The first call converts the drawable and caches it under a fixed key; every later call
     * returns the cached bitmap and ignores its argument.
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap {
        val newDrawable: Bitmap? = CacheUtils.getBitmap(this, "R_DRAWABLE_NEW_SPEED_BITMAP")
        if (newDrawable != null) {
            return newDrawable
        } else {
            val bm: Bitmap = if (drawable is BitmapDrawable) {
                (drawable).bitmap
            } else {
                val bitmap = Bitmap.createBitmap(
                    drawable!!.intrinsicWidth, drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
            CacheUtils.putBitmap("R_DRAWABLE_NEW_SPEED_BITMAP", bm)
            return bm
        }
    }


    /**
     * Draws onto a mutable copy so the cached base image stays clean. The text size is half the
     * bitmap width and the text is centred: width 200 with text 60 px wide gives x = 70; height
     * 200 with text height 120 gives baseline y = (200 + 60) / 2 = 130.
     */
    internal fun drawTextOnBitmap(number: String): Bitmap {
        //如果是限速 用这个图片
        val newDrawableBitmap = drawableToBitmap(
            ContextCompat.getDrawable(this, R.drawable.new_speed)
        )
        val workingBitmap: Bitmap = newDrawableBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(workingBitmap)
        val paint = Paint()
        paint.color = Color.BLUE
        paint.textSize = workingBitmap.width / 2f
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.isAntiAlias = true
        val textWidth: Float = paint.measureText(number)
        val textHeight: Float = paint.descent() - paint.ascent()
        val x = (workingBitmap.width - textWidth) / 2f
        val y = (workingBitmap.height + textHeight / 2f) / 2f
        canvas.drawText(number, x, y, paint)
        // The "- -" badge is cached under its own key; numeric badges are redrawn on every call.
        if (number == "- -") CacheUtils.putBitmap("NO_R_DRAWABLE_NEW_SPEED_BITMAP", workingBitmap)
        return workingBitmap
    }

    /**
     * Erases the shared layer and scales the badge into a square at (5, 5) whose side is 360 /
     * mSpeedIconSize: 6 gives Rect(5, 5, 65, 65), 4 gives a 90 px square, 3 gives 120 px and 9
     * gives 40 px.
     */
    internal fun numberToImages(number: Bitmap): Bitmap {
        transparentSpeedBitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(transparentSpeedBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        canvas.drawBitmap(
            number, Rect(0, 0, number.width, number.height),
            Rect(5, 5, 360 / mSpeedIconSize + 5, 360 / mSpeedIconSize + 5), paint
        )
        return transparentSpeedBitmap
    }

    /**
     * Erases the shared layer and draws each requested icon at 40x40 in the top-right of the
     * 640x360 layer: mute at x 575..615, GPS at x 530..570, both at y 5..45. Both bitmaps must
     * already be in CacheUtils because of the !!.
     */
    private fun bitmapDrawSound(muted: Int?, gpsStatus: Int?): Bitmap {
        transparentIconBitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(transparentIconBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        muted?.let { _ ->
            val bitmap = CacheUtils.getBitmap(this, "R_DRAWABLE_MUTED_BITMAP")!!
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmapWidth, bitmapHeight),
                Rect(575, 5, 575 + 40, 5 + 40),
                paint
            )
        }
        gpsStatus?.let { _ ->
            val bitmap = CacheUtils.getBitmap(this, "R_DRAWABLE_GPS_WEAK_SIGNAL_EN_BITMAP")!!
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmapWidth, bitmapHeight),
                Rect(530, 5, 530 + 40, 5 + 40),
                paint
            )
        }
        return transparentIconBitmap
    }

    /**
     * 解析TTL报文，返回各字段组成的map；长度、格式或校验和错误时返回 null。
     */
    internal fun parseMessage(message: String): Map<String, String>? {
        // 校验长度和前缀
        return if (message.length >= 38 && message.startsWith('$')) {
            // Fields follow the '$' and are comma-separated. Field 0 "p" gives header "1" and
            // anything else "2"; fields 1 to 4 pass through as y1, x1, y2, x2; characters 2-3 of
            // field 5 give distance and alarm level; characters 0-3 of field 6 give frameID.
            try {
                // 分割各字段
                val parts = message.substring(1).split(',')
                // Fewer than seven fields cannot supply field 6, so the message is rejected before
                // any substring is taken.
                if (parts.size < 7) {
                    Log.e(TAG, "报文部分数量错误 ！")
                    return null
                }
                // ####校验和验证####
                val checksum = calculateChecksum(message.substring(1 until message.length - 6))
                // The checksum covers everything after '$' except the last six characters, and is
                // compared as lowercase two-digit hex. A sum of 2,751 formats as "abf", and
                // takeLast(2) keeps "bf", which must equal characters 6-7 of field 6.
                val hexChecksum = String.format("%02x", checksum).takeLast(2)
                val expectedChecksum = parts[6].substring(6, 8)
                // Alarm level from the two distance digits: 1..19 gives "3", 20..39 gives "2",
                // 40..59 gives "1", and 0 or 60 and above give "0". For example "15" gives "3" and
                // "45" gives "1".
                if (hexChecksum != expectedChecksum) {
                    Log.e(TAG, "校验和验证失败！")
                    return null
                }

                // ####数据解析 构造返回map ####
                mapOf(
                    "header" to if (parts[0] == "p") "1" else "2", //0
                    "y1" to parts[1], //1
                    "x1" to parts[2], //2
                    "y2" to parts[3], //3
                    "x2" to parts[4], //4
                    "alarmLevel" to when (parts[5].substring(2, 4).toInt()) {
                        in 1 until 20 -> "3"
                        in 20 until 40 -> "2"
                        in 40 until 60 -> "1"
                        else -> "0"
                    },
                    "distance" to parts[5].substring(2, 4), //5
                    "frameID" to parts[6].substring(0, 4) //6
                )
            } catch (e: Exception) {
                // A field too short for its substring, or non-numeric distance digits, throw here
                // and turn into null like the other rejections.
                Log.e(TAG, "报文解析异常: ${e.message}")
                null
            }
        } else {
            Log.e(TAG, "TTL报文 长度/格式 错误 ！长度 : ${message.length} ! 报文是否以\$开头 : ${message.startsWith('$')}")
            null
        }
    }
    /**
     * 计算校验和
     *
     * @param data 输入字符串
     * @return 校验和
     */
    private fun calculateChecksum(data: String): Int {
        // Adds the UTF-16 code of each character into an Int; for example "AB" gives 65 + 66 =
        // 131.
        var checksum = 0
        for (char in data) checksum += char.code
        return checksum
    }

    /**
     * Box corners plus level and distance as integers. In the drawing methods, header 1 selects
     * the PED cache keys and an oval shape, and header 2 selects the BSF key and a rectangle.
     */
    internal class FrameXY(
        val header: Int,
        val startX: Int,
        val startY: Int,
        val endX: Int,
        val endY: Int,
        val alarmLevel: Int,
        val distance: Int
    )



    /**
     * Written by the frame callback with each frame's RGB conversion, and read by
     * bitmapDrawFrameFalseColor; it stays empty until the first frame arrives.
     */
    private lateinit var rgbMat: Mat
    private lateinit var falseColorMat: Mat

    /**
     * Draws a level icon only for header 1, a level above 0, and the cached PWS icon flag on. Each
     * of levels 1 to 3 then needs its own far, middle or near flag, and level 3 also blinks using
     * isFlashing. Whenever nothing is drawn, map is returned unchanged.
     */
    internal fun bitmapDrawWarning(
        isPedHeader: Int,
        intentAlarmLevel: Int,
        map: Bitmap?
    ): Bitmap? {
        val isAlertShown: Boolean

        if (isPedHeader == 1 && intentAlarmLevel > 0 && CacheUtils.readBooleanFromCache(
                this,
                "PWS_ICON_CACHE_KEY_2131231059"
            )
        ) {
            val isFarShown =
                CacheUtils.readBooleanFromCache(this, "FAR_CACHE_KEY_2131231044")
            val isMiddleShown = CacheUtils.readBooleanFromCache(
                this,
                "MIDDLE_CACHE_KEY_2131231048"
            )
            val isNearShown =
                CacheUtils.readBooleanFromCache(this, "NEAR_CACHE_KEY_2131231049")

            // Levels above 3 pass this gate but return map unchanged in the icon lookup below.
            when (intentAlarmLevel) {
                1 -> isAlertShown = isFarShown
                2 -> isAlertShown = isMiddleShown
                3 -> {
                    isAlertShown = if (!isNearShown) {
                        false
                    } else {
                        when {
                            isFlashing < 5 -> {
                                isFlashing++
                                true
                            }

                            isFlashing in 5..7 -> {
                                isFlashing++
                                false
                            }

                            else -> {
                                isFlashing = 0
                                true
                            }
                        }
                    }
                }

                else -> isAlertShown = true
            }

            if (!isAlertShown) {
                return map
            }

            // Levels 3 and 2 share the L2 image; level 1 uses L1.
            val iconBitmap = when (intentAlarmLevel) {
                3, 2 ->
                    CacheUtils.getBitmap(this, "R_DRAWABLE_L2_BITMAP")
                1 ->
                    CacheUtils.getBitmap(this, "R_DRAWABLE_L1_BITMAP")
                else -> return map
            }

            // A caller's map is drawn into directly and changed in place; without one, the shared
            // transparent layer is erased and used.
            val resultBitmap = map ?: transparentAlertBoxBitmap.apply { eraseColor(Color.TRANSPARENT) }

            val canvas = Canvas(resultBitmap)
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                isDither = true
            }

            // The 72x72 target from (284, 36) to (356, 108) is centred on x = 320, the middle of a
            // 640 px layer.
            canvas.drawBitmap(iconBitmap!!, Rect(0, 0, iconBitmap.width, iconBitmap.height), Rect(284, 36, 356, 108), paint)

            return resultBitmap
        } else {
            // 如果不满足条件，返回原始的 map
            return map
        }
    }

    /**
     * Returns null before the first frame. It shrinks the latest RGB frame to 640x360, scales the
     * box into that space, and for header 1 fills the ellipse with colours banded by the pixels'
     * gray levels. Unlike the other drawers, a null map gets a newly allocated layer here.
     */
    internal fun bitmapDrawFrameFalseColor(
        rectangle: FrameXY,
        intentAlarmLevel: Int,
        map: Bitmap?
    ): Bitmap? {
        if (rgbMat.empty()) {
            return null
        }

        Imgproc.resize(rgbMat, falseColorMat, falseColorMat.size())

        // Convert the falseColorMat (RGB format) to a Bitmap for processing pixels
        Utils.matToBitmap(falseColorMat, falseColorBitmap)

        // Scale factors from frame coordinates to canvas coordinates
        val xFactor = 0.50039095f
        // Frame coordinates are scaled by about one half: a box from (400, 300) to (800, 700)
        // becomes left 200, top 150, right 400, bottom 350 after truncation.
        val yFactor = 0.5006954f

        val scaledLeft = (rectangle.startX * xFactor).toInt()
        val scaledTop = (rectangle.startY * yFactor).toInt()
        val scaledRight = (rectangle.endX * xFactor).toInt()
        val scaledBottom = (rectangle.endY * yFactor).toInt()

        // Create a temporary bitmap for false color processing region if map is null
        val resultBitmap = map ?: Bitmap.createBitmap(
            transparentAlertBoxBitmap.width,
            transparentAlertBoxBitmap.height,
            Bitmap.Config.ARGB_8888
        ).apply { eraseColor(Color.TRANSPARENT) }

        val canvas = Canvas(resultBitmap)
        val paint = Paint().apply {
            strokeWidth = mStrokeWidth
        }
        paint.style = Paint.Style.FILL

        if (rectangle.header == 1) { // Apply false color gradient fill INSIDE the oval for PED
            // For that example the ellipse centre is (300, 250) and both radii are 100.
            val centerX = (scaledLeft + scaledRight) / 2f
            val centerY = (scaledTop + scaledBottom) / 2f
            val radiusX = (scaledRight - scaledLeft) / 2f
            val radiusY = (scaledBottom - scaledTop) / 2f

            // Precompute constants
            val radiusXSq = radiusX * radiusX
            val radiusYSq = radiusY * radiusY
            // The inverse squared radii go to the row workers so each pixel's ellipse test needs
            // only multiplications.
            val invRadiusXSq = 1f / radiusXSq
            val invRadiusYSq = 1f / radiusYSq

            // 1. Read pixel data
            val width = falseColorBitmap.width
            val height = falseColorBitmap.height
            val pixels = IntArray(width * height)
            falseColorBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            // 2. Create result array
            val resultPixels = IntArray(width * height) { 0 }

            // 3. Parallel gray statistics inside the ellipse
            val (graySum, maxGray, grayCount) = (scaledTop..scaledBottom)
                .toList()
                .parallelStream()
                .map(MainActivityIndexFunction(centerY, invRadiusYSq, scaledLeft, scaledRight, centerX, invRadiusXSq, width, pixels, this))
                .toList()
                .let { results ->
                    val total = results.sumOf { it.first }
                    // Each row yields a triple; the first parts are summed into graySum, the
                    // second parts maxed into maxGray, and the third parts summed into the pixel
                    // count.
                    val max = results.maxOf { it.second }
                    val count = results.sumOf { it.third }
                    Triple(total, max, count)
                }

            // Colouring runs only when some pixel fell inside the ellipse. For example a sum of
            // 12,000 over 100 pixels gives a mean of 120; with a maximum of 200, onePercentRange
            // is (200 - 120) / 2 = 40.
            if (grayCount > 0) {
                // 4. Parallel color processing
                val totalGray = graySum / grayCount
                val onePercentRange = (maxGray - totalGray) / 2

                (scaledTop..scaledBottom).toList().parallelStream().forEach(
                    MainActivityIndexConsumer(centerY, invRadiusYSq, scaledLeft, scaledRight, centerX, invRadiusXSq, width, pixels, this, totalGray, resultPixels, maxGray, onePercentRange)
                )
            }

            // 5. Apply processed pixels to canvas
            val processedRoi = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                // resultPixels starts as all zeros, which is fully transparent, so drawing the
                // whole layer only changes the pixels the row workers wrote.
                setPixels(resultPixels, 0, width, 0, 0, width, height)
            }
            canvas.drawBitmap(processedRoi, 0f, 0f, null)
        }

        // Draw stroke for BSF or PED (Scale stroke rectangle coordinates)
        val isBsfShown = CacheUtils.readBooleanFromCache(this, "BSF_CACHE_KEY_2131231039")
        val isPedFrameShown = CacheUtils.readBooleanFromCache(this, "PED_FRAME_CACHE_KEY_2131231054")

        // The BSF rectangle is stroked when its flag is on; for header 1 the oval is stroked when
        // the PED frame flag is off.
        if ((isBsfShown && rectangle.header == 2) || (!isPedFrameShown && rectangle.header == 1)) {
            paint.style = Paint.Style.STROKE
            // 0xFF40C4FF is an opaque light blue for header 2; header 1 uses yellow.
            paint.color = if (rectangle.header == 2) 0xFF40C4FF.toInt() else Color.YELLOW
            val strokeRect = RectF(
                scaledLeft.toFloat(),
                scaledTop.toFloat(),
                scaledRight.toFloat(),
                scaledBottom.toFloat()
            )
            if (rectangle.header == 1) {
                canvas.drawOval(strokeRect, paint)
            } else {
                canvas.drawRect(strokeRect, paint)
            }
        }

        return resultBitmap // Return the processed bitmap
    }


    /**
     * Bands by gray level, for example with max 200, mean 120 and range 40: 255 gives yellow,
     * 160..254 orange, 120..159 red, and anything below 120 purple.
     */
    internal fun getColorByGrayValue(grayValue: Int, maxGrayValue: Int, totalGrayValue: Int, onePercentRange: Int): Int {
        return when {
            grayValue >= 255 -> Color.parseColor("#FFFF00")  // 255
            grayValue in (maxGrayValue - onePercentRange).. 254 -> Color.parseColor("#FFA500")  // maxGrayValue - onePercentRange ~ 254
            grayValue in totalGrayValue until (maxGrayValue - onePercentRange) -> Color.parseColor("#FF0000")  // totalGrayValue ~ maxGrayValue - onePercentRange
            else -> Color.parseColor("#800080")  // 0 ~ totalGrayValue
        }
    }

    /**
     * Same bands as getColorByGrayValue, returning the matching alpha from mMenuData, so seek bar
     * changes apply on the next draw.
     */
    internal fun getAlphaByGrayValue(grayValue: Int, maxGrayValue: Int, totalGrayValue: Int, onePercentRange: Int): Int {
        return when {
            grayValue >= 255 -> mMenuData.yellowAlpha.toInt()
            grayValue in (maxGrayValue - onePercentRange).. 254 -> mMenuData.orangeAlpha.toInt()
            grayValue in totalGrayValue until (maxGrayValue - onePercentRange) -> mMenuData.redAlpha.toInt()
            else -> mMenuData.purpleAlpha.toInt()
        }
    }


    /**
     * Scales the box like the false colour path, fills it by level when the PED distance flag is
     * on, then strokes it when the BSF or PED frame flag applies. It draws into map or the shared
     * transparent layer and never returns null.
     */
    internal fun bitmapDrawFrame(
        rectangle: FrameXY,
        intentAlarmLevel: Int,
        map: Bitmap?
    ): Bitmap {
        val startX = rectangle.startX
        val startY = rectangle.startY
        val endX = rectangle.endX
        val endY = rectangle.endY

        // Scale factors from frame coordinates to canvas coordinates
        val xFactor = 0.50039095f
        val yFactor = 0.5006954f

         val scaledStartX =  startX * xFactor
         val scaledStartY =  startY * yFactor
         val scaledEndX =  endX * xFactor
         val scaledEndY =  endY * yFactor


        // Use the shared transparent bitmap for drawing if map is null
        val resultBitmap = map ?: transparentAlertBoxBitmap.apply { eraseColor(Color.TRANSPARENT) }

        if (rectangle.header == 1) {
            val isPedAlertShown = CacheUtils.readBooleanFromCache(this, "PED_DTM_CACHE_KEY_2131231053")
            val isFarShown = CacheUtils.readBooleanFromCache(this, "FAR_CACHE_KEY_2131231044")
            val isMiddleShown = CacheUtils.readBooleanFromCache(this, "MIDDLE_CACHE_KEY_2131231048")
            val isNearShown = CacheUtils.readBooleanFromCache(this, "NEAR_CACHE_KEY_2131231049")

            if (isPedAlertShown) {
                val paint = Paint().apply {
                    strokeWidth = mStrokeWidth
                    style = Paint.Style.FILL
                }
                val canvas = Canvas(resultBitmap)

                when {
                    // The level 3 fill is skipped while isFlashing is in 5..7, the same calls in
                    // which bitmapDrawWarning hides the near icon, so box and icon blink together.
                    intentAlarmLevel == 3 && (isFlashing !in 5..7) && isNearShown -> {
                        paint.color = Color.RED
                        paint.alpha = 90
                        canvas.drawRoundRect(
                            scaledStartX,
                            scaledStartY,
                            scaledEndX,
                            scaledEndY,
                            0f, 0f, paint
                        )
                    }
                    intentAlarmLevel == 2 && isMiddleShown -> {
                        paint.color = Color.RED
                        paint.alpha = 90
                        canvas.drawRoundRect(
                            scaledStartX,
                            scaledStartY,
                            scaledEndX,
                            scaledEndY,
                            0f, 0f, paint
                        )
                    }
                    intentAlarmLevel == 1 && isFarShown -> {
                        paint.color = Color.YELLOW
                        paint.alpha = 60
                        canvas.drawRoundRect(
                            scaledStartX ,
                            scaledStartY ,
                            scaledEndX ,
                            scaledEndY ,
                            0f, 0f, paint
                        )
                    }
                }
            }
        }

        // Unlike bitmapDrawFrameFalseColor, the header 1 outline here is drawn when the PED frame
        // flag is on.
        if ((CacheUtils.readBooleanFromCache(this, "BSF_CACHE_KEY_2131231039") && rectangle.header == 2) ||
            (CacheUtils.readBooleanFromCache(this, "PED_FRAME_CACHE_KEY_2131231054") && rectangle.header == 1)) {
            val paint = Paint().apply {
                strokeWidth = mStrokeWidth
                color = if (rectangle.header == 2) 0xFF40C4FF.toInt() else Color.YELLOW
                style = Paint.Style.STROKE
            }
            val canvas = Canvas(resultBitmap)
            canvas.drawRoundRect(scaledStartX, scaledStartY, scaledEndX, scaledEndY, 0f, 0f, paint)
        }

        return resultBitmap
    }

    /**
     * A cached value of 0 (never written) falls back to the sine tone's resource id.
     */
    private fun getRingAndDuration(): Int {
        val savedRing = CacheUtils.readIntFromCache(this, "ALARM_RINGTONES_CACHE_KEY")
        return if (savedRing == 0) R.raw.sine else savedRing
    }

    /**
     * Reads the duration metadata in milliseconds; a missing entry gives 0.
     */
    private fun getWavFileDuration(resId: Int): Long {
        val mmr = MediaMetadataRetriever()
        val afd: AssetFileDescriptor = resources.openRawResourceFd(resId)
        mmr.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)

        val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

        afd.close()
        mmr.release()

        val duration = durationStr?.toLong() ?: 0L

        return duration
    }

    /**
     * Only the speed threshold is forwarded further, to the alarm thread and the icon redraw;
     * volume and the four alphas only change mMenuData and are read at their next use.
     */
    override fun seekBarCallback(seekBarId: Int, progress: Long) {
        when (seekBarId) {
            R.id.menu_carSpeed_key -> {
                mMenuData.carSpeed = progress
                myThread?.newCarSpeed(progress)
                updateViewIcon()
            }

            R.id.menu_volume_key -> {
                mMenuData.volume = progress
            }

            R.id.menu_red_alpha_key -> {
                mMenuData.redAlpha = progress
            }
            R.id.menu_yellow_alpha_key -> {
                mMenuData.yellowAlpha = progress
            }
            R.id.menu_orange_alpha_key -> {
                mMenuData.orangeAlpha = progress
            }
            R.id.menu_purple_alpha_key -> {
                mMenuData.purpleAlpha = progress
            }

        }
    }



    /**
     * Checked again when it fires, so a camera that disconnected during the 10 s wait does not
     * switch to fullscreen.
     */
    private val fullScreenRunnable = Runnable {
        if (mIsCameraConnected && !isFullScreen) fullScreen()
    }

    /**
     * Posted by startCloseApp after a device closes; finishes the activity and shows why.
     */
    private val closeApp = Runnable {
        finish()
        showErrorToast(R.string.disconnect_usb_device_closure_app)
    }

    /**
     * Posted by broadcastStartControl in self-start mode 1; finishes unless a touch cancels it
     * first.
     */
    private val automaticOpenApp = Runnable {
        finish()
        showErrorToast(R.string.disconnect_no_action_closure_app)
    }


    // ────────────────────────── MenuSettings listeners ─────────────────
    override fun spinnerCallback(menuSpinnerId: Int, number: Int) {
        // Each spinner stores its index in mMenuData and then recomputes the derived field; a
        // speed icon size change also redraws the badge at once.
        when (menuSpinnerId) {
            R.id.menu_frame_lines_size -> {
                mMenuData.frameLinesSize = number.toLong()
                setStrokeWidth()
            }

            R.id.menu_speed_icon_size -> {
                mMenuData.speedIconSize = number.toLong()
                setSpeedIconSize()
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
     * Index to stroke width in pixels: 0 gives 2, 2 gives 5, 3 gives 7, 4 gives 10, and anything
     * else (including 1) gives 3.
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

    /**
     * Index to divisor: 1 gives 6 (60 px), 2 gives 4 (90 px), 3 gives 3 (120 px), and anything
     * else 9 (40 px).
     */
    private fun setSpeedIconSize() {
        mSpeedIconSize = when (mMenuData.speedIconSize) {
            1L -> 6
            2L -> 4
            3L -> 3
            else -> 9
        }
    }

    /**
     * Index to milliseconds: 1 gives 5 s, 2 gives 30 s, 3 gives 5 min, 4 gives 30 min, 5 gives -1,
     * and anything else 0. handleAutomaticShutdown treats 0 as keep the screen on and -1 as let it
     * turn off.
     */
    private fun setAutomaticShutdownNumber() {
        mAutomaticShutdownNumber = when (mMenuData.automaticShutdown) {
            1L -> 5_000
            2L -> 30_000
            3L -> 300_000
            4L -> 1_800_000
            5L -> -1
            else -> 0
        }
    }

    /**
     * Only 1 and 2 pass through; anything else disables self-start.
     */
    private fun setSelfStartingOperation() {
        mSelfStartingOperation = when (mMenuData.selfStartingOperation) {
            1L -> 1
            2L -> 2
            else -> 0
        }
    }

    /**
     * Index 1 picks the notice clip for the device language ("zh", "ru", or English for everything
     * else); any other index picks the sine tone. Its duration is then cached next to it.
     */
    private fun setAlarmRingtones() {
        if (mMenuData.alarmRingtones == 1L) {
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

        val duration = getWavFileDuration(getRingAndDuration())
        CacheUtils.writeLongToCache(this, "ALARM_RINGTONES_TIMES_CACHE_KEY", duration)
    }

    /**
     * Called from the delayed onCreate block and from the test mode switch; before that block
     * runs, both views are still null and nothing changes.
     */
    private fun alarmTestMode(state: Boolean) {
        // Test mode on hides the warning icon and the speed view. Test mode off shows the icon
        // again, and the speed view while the car speed switch is on.
        if (!state) {
            mIconView?.visibility = VISIBLE
            mSpeedView?.visibility = if (mMenuData.carSpeedSwitch) VISIBLE else GONE
        } else {
            mIconView?.visibility = GONE
            mSpeedView?.visibility = GONE
        }
    }

    /**
     * The far, middle and near switches are also forwarded to the alarm thread. The other cases
     * only change mMenuData, or a view's visibility for the speed switch.
     */
    override fun switchCallback(menuSwitchId: Int, state: Boolean) {
        when (menuSwitchId) {
            R.id.menu_far_key -> {
                mMenuData.far = state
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
            // The thread is stopped or started before the flag is stored, following the switch's
            // new state.
            R.id.menu_silentModeSwitch_key -> {
                // state == silent mode on: the alarm sound thread is stopped
                if (state) myThread?.stopThread()
                else myThread?.startThread()
                mMenuData.silentModeSwitch = state
            }

            R.id.menu_carSpeedSwitch_key -> {
                if (state) mSpeedView?.visibility = VISIBLE else mSpeedView?.visibility = GONE
                mMenuData.carSpeedSwitch = state
            }

            else -> { /* no-op */
            }
        }
    }

    // ────────────────────────── Auto-shutdown management ───────────────
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch restarts a pending close timer with the full delay and cancels the
        // self-start close, so activity keeps the app open.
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

    /**
     * The value is milliseconds from mAutomaticShutdownNumber, for example 30,000 for 30 s. Any
     * pending post is removed first so only one stays queued.
     */
    private fun startCloseApp(seconds: Long) {
        stopCloseApp()
        handler.postDelayed(closeApp, seconds)
        isCloseApp = true
    }

    private fun stopAutomaticOpenApp() {
        if (isAutomaticOpenApp) {
            handler.removeCallbacks(automaticOpenApp)
            isAutomaticOpenApp = false
        }
    }

    /**
     * Same replace-then-post pattern as startCloseApp, using the automaticOpenApp runnable.
     */
    private fun startAutomaticOpenApp(seconds: Long) {
        stopAutomaticOpenApp()
        handler.postDelayed(automaticOpenApp, seconds)
        isAutomaticOpenApp = true
    }

    // ────────────────────────── Fullscreen toggles ─────────────────────
    private fun stopDelayExecution() {
        // Removes the runnable only when one was posted, keeping isRunnablePosted in step with the
        // handler queue.
        if (isRunnablePosted) {
            handler.removeCallbacks(fullScreenRunnable)
            isRunnablePosted = false
        }
    }

    /**
     * Restarts the 10 s countdown from now.
     */
    private fun startDelayExecution() {
        stopDelayExecution()
        handler.postDelayed(fullScreenRunnable, delayMillis)
        isRunnablePosted = true
    }

    /**
     * Ignored without a connected camera. Entering fullscreen cancels the countdown; leaving it
     * restarts the countdown so the screen returns to fullscreen after 10 s.
     */
    private fun requestWindowFeature() {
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

    /**
     * Hides the app bar and system bars; API 30 (R) and later use the insets controller, and older
     * versions use the deprecated fullscreen flag.
     */
    private fun fullScreen() {
        mBinding.appBarLayout.visibility = GONE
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

    /**
     * Reverses fullScreen on the same API split.
     */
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

    private fun verifyFileControl() {
        // Created once and reused, so every read and write goes to the same "menu_config" file.
        if (mFileControl == null) {
            val file = "menu_config"
            mFileControl = FileControl(file, this)
        }
    }

    /**
     * Returns early when the file cannot be read, leaving the defaults in mMenuData. Otherwise the
     * saved values go into the cache first, because the drawing code reads those keys, and then
     * into mMenuData, with each setter recomputing its derived field.
     */
    private fun updateCacheDate() {
        verifyFileControl()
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

        // Preview visibility follows the saved enhancement flag here; mFrameCallbackPreview is
        // never assigned in this class, so only the TextureView actually changes.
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
            // Also writes the ringtone and its duration to the cache, so every settings load
            // refreshes both.
            setAlarmRingtones()
            falseColor = menuConfig.falseColor
            yellowAlpha = menuConfig.yellowAlpha
            orangeAlpha = menuConfig.orangeAlpha
            redAlpha = menuConfig.redAlpha
            purpleAlpha = menuConfig.purpleAlpha
        }
    }

    /**
     * Weighted luma with 0.299, 0.587 and 0.114 for R, G and B, truncated; pure red 255 gives 76.
     */
    internal fun calculateGrayscaleValue(pixel: Int): Int {
        return ((pixel shr 16 and 0xff) * 0.299 + (pixel shr 8 and 0xff) * 0.587 + (pixel and 0xff) * 0.114).toInt()
    }



    /**
     * Mutable so onGpsCallback can update the single instance in place.
     */
    data class LocationData(
        var latitude: Double,
        var longitude: Double,
        var speedKmh: Float
    )



    /**
     * 更改菜单配置
     */
    internal data class MenuData(
        /** 第一个 ICON 是否显示 (莫兰迪绿 屏幕绿) */          var far:Boolean,
        /** 第二个 ICON 是否显示 (橘色 屏幕橘) */              var middle:Boolean,
        /** 第三个 ICON 是否显示 (东霓虹 屏幕紫*/             var near:Boolean,
        /** 车速大于十公里 ICON 是否显示  (车速警报) */         var pwsIcon:Boolean,
        /** 行人距离 是否显示 */                              var pedDtm:Boolean,
        /** 是否显示框线 */                                   var pedFrame:Boolean,
        /** 盲区预警 */                                      var bsf:Boolean,
        /** 夜间模式 */                                      var inNight:Boolean,
        /** 串口开关 */                                      var adsSwitch:Boolean,
        /** 静音模式 */                                      var silentModeSwitch:Boolean,
        /** 车速模式 */                                      var carSpeedSwitch:Boolean,
        /** 常顯警報 */                                      var permanent:Boolean,
        /** 警報測試模式 */                                  var alarmTestMode:Boolean,
        /** true 为伪彩开启 false 画质增强 */                   var  falseColorFilling:Boolean,
        /** 画质增强开关 */                                   var  enhancement:Boolean,
        /** 车速数值 */                                      var carSpeed:Long,
        /** 音量数值 */                                      var volume:Long,
        /** 边框/像素 */                                     var frameLinesSize:Long,
        /** 车速图标尺寸 /像素 */                              var speedIconSize:Long,
        /** 自动关机 0 一直在线 1: 5S 2: 30S 3: 5M 4: 30M 5: 永不开启 */ var automaticShutdown:Long,
        /** 自启动运行 1 运行  2 不运行 */                       var selfStartingOperation:Long,
        /** 警报铃声 1,2,3,4 */                                var alarmRingtones:Long,
        /** 伪彩颜色 1 jet  2 hot  3 bone */                   var falseColor:Long,
        /** 黄色透明度 */                                      var yellowAlpha:Long,
        /** 橙色透明度 */                                      var orangeAlpha:Long,
        /** 红色透明度 */                                      var redAlpha:Long,
        /** 紫色透明度 */                                      var purpleAlpha:Long,
    ){
        // Lists all 27 constructor properties in declaration order.
        override fun toString(): String {
            return "MenuData(far=$far, " +
                    "middle=$middle, " +
                    "near=$near, " +
                    "pwsIcon=$pwsIcon, " +
                    "pedDtm=$pedDtm, " +
                    "pedFrame=$pedFrame, " +
                    "bsf=$bsf, " +
                    "inNight=$inNight, " +
                    "adsSwitch=$adsSwitch, " +
                    "silentModeSwitch=$silentModeSwitch, " +
                    "carSpeedSwitch=$carSpeedSwitch, " +
                    "permanent=$permanent, " +
                    "alarmTestMode=$alarmTestMode, " +
                    "falseColorFilling=$falseColorFilling, " +
                    "enhancement=$enhancement, " +
                    "carSpeed=$carSpeed, " +
                    "volume=$volume, " +
                    "frameLinesSize=$frameLinesSize, " +
                    "speedIconSize=$speedIconSize, " +
                    "automaticShutdown=$automaticShutdown, " +
                    "selfStartingOperation=$selfStartingOperation, " +
                    "alarmRingtones=$alarmRingtones, " +
                    "falseColor=$falseColor, " +
                    "yellowAlpha=$yellowAlpha, " +
                    "orangeAlpha=$orangeAlpha, " +
                    "redAlpha=$redAlpha, " +
                    "purpleAlpha=$purpleAlpha)"
        }

    }


    /**
     *  TFLite 模型
     */
    private lateinit var tfLiteModel: Interpreter
    /**
     * Closed in onDestroy after tfLiteModel.
     */
    private var gpuDelegate: GpuDelegate? = null

    /**
     *  Global variables
     */
    private lateinit var yuvMat: Mat
    /**
     * Target of the 640x480 resize before the model input is built.
     */
    private lateinit var resizedMat: Mat

    /**
     * Normal order is onAttach, then selectDevice after permission, onDeviceOpen (opens with the
     * saved size), and onCameraOpen (preview, serial setup, frame callback). onCameraClose,
     * onDeviceClose and onDetach undo these steps.
     */
    inner class MyCameraHelperCallback : ICameraHelper.StateCallback{
        /**
         * Usb设备连接
         * 1、如果是以前保存的设备的话，做直接初始化
         * 2、如果是未保存的设备的话，先缓存到内存中，然后检查权限
         */
        override fun onAttach(device: UsbDevice) {
            // Only "USB Video" or "USB Camera" products are taken as cameras; other devices only
            // reach the reopen check below.
            if (mainDeBug)Log.v(mainTag, "onAttach:device=" + device.deviceName)
            //绑定USB摄像头
            if(device.productName == "USB Video" || device.productName == "USB Camera"){
                checkCameraHelper()
                attachNewDevice(device)
            }
            if (mIsCameraConnected && !isOpenCamera) onDeviceOpen(mUsbDevice!!, true) // 摄像头连接成功 未打开
        }

        /**
         * 1、在没有打开摄像头之前，先打开这个摄像头
         * 2、然后改变地址，同时将这个地址缓存起来，变成下次直接打开的地址
         */
        override fun onDeviceOpen(device: UsbDevice, isFirstOpen: Boolean) {
            // Reloads settings before opening so the saved size and flags belong to the current
            // device's session.
            if (mainDeBug) Log.v(mainTag, "onDeviceOpen:device=" + device.deviceName)
            //更新缓存数据
            updateCacheDate()
            mCameraHelper!!.openCamera(getSavedPreviewSize())
            isOpenCamera = true   //打开摄像头
        }

        /**
         * 开启预览
         */
        override fun onCameraOpen(device: UsbDevice) {
            // Starts the preview, sizes the view, attaches the TextureView surface, and
            // reallocates yuvMat for the current size.
            if (mainDeBug) Log.v(mainTag, "onCameraOpen:device=" + device.deviceName)
            // 预览摄像头
            mCameraHelper?.startPreview()

            // 设置预览大小
            val size = mCameraHelper?.getPreviewSize() ?: null
            if (size != null) {
                resizePreviewView(size);
                mBinding.viewMainPreview.layoutParams.width = mPreviewWidth
                mBinding.viewMainPreview.layoutParams.height = mPreviewHeight
            }

            // The surface is attached only when the TextureView already has one.
            if (mBinding.viewMainPreview.getSurfaceTexture() != null)
                mCameraHelper!!.addSurface(mBinding.viewMainPreview.getSurfaceTexture(),false)

            size?.apply {
                yuvMat = Mat(height + height / 2, width, CvType.CV_8UC1)
            }

            // The UI update and fullscreen come after the state flag, so the views and menu see
            // the camera as connected.
            mIsCameraConnected = true   //更新相机的连接状态
            updateUIControls()  //更新界面
            /**
             * 界面第一次设置 的时候隐藏导航栏
             */
            fullScreen()

            /**
             * 1，没有获取权限，检测并获取权限
             * 2，获取成功之后，开启串口
             * 3，已经开启串口 不做处理
             */
            if(mySerialManager == null){
                // Serial setup runs once per open: 1 starts the reader, 2 requests permission with
                // the result arriving in UsbPermissionResultReceiver, and 0 shows a toast.
                when(hasUsbPermission()){
                    1 -> getTtl()
                    2 -> requestUsbPermission(myUsbDevice!!)
                    else -> showErrorToast( R.string.obtain_usb_power_err)
                }
            }
            // An open camera cancels a pending automatic close.
            if(isCloseApp) stopCloseApp()

            // The saved per-device size wins over the helper's current size, and newVideoFormat
            // applies and saves whichever is chosen.
            val format = getSavedPreviewSize() ?: mCameraHelper?.previewSize ?: null
            newVideoFormat(format!!)

            renewEnhancementUI()

            // The frame bytes are treated as NV21 in cvtColor; the 3 passed below selects the
            // frame format requested from the helper.
            mCameraHelper!!.setFrameCallback(
                { frame ->
                    val data = ByteArray(frame.remaining())
                    // The frame is copied into yuvMat, whose size has to match the frame:
                    // 1920x1080 needs 3,110,400 bytes.
                    frame.get(data)
                    yuvMat.put(0 , 0 ,data)
                    Imgproc.cvtColor(yuvMat, rgbMat, Imgproc.COLOR_YUV2RGB_NV21)

                    if(mMenuData.enhancement)
                        // isEnhancementIdle is cleared for the whole enhancement pass and set again at the
                        // end, so a frame that reaches this check in the meantime skips
                        // enhancement instead of running a second inference on the same buffers.
                        if(isEnhancementIdle){
                            isEnhancementIdle =false
                            Imgproc.resize( rgbMat , resizedMat , resizedMat.size())
                            Utils.matToBitmap(resizedMat, matBitmap)

                            // Builds a 1x480x640x1 float input from the 640x480 bitmap.
                            val inputTensor = createTensorBuffer(matBitmap)
                            val outputTensor = TensorBuffer.createFixedSize(intArrayOf(1, 480, 640, 1), DataType.FLOAT32)

                            try {
                                tfLiteModel.run(inputTensor.buffer, outputTensor.buffer)
                            } catch (e: Exception) {
                                Log.e("tfLiteModel", "${e.message}")
                            }
                            // Converted and posted even when run threw, in which case the output
                            // buffer still holds its initial values.
                            val mat = bitmapToMat(float32TensorToBitmap(outputTensor))
                            // Renderer state is changed on the GL thread through queueEvent, not
                            // on the camera callback thread.
                            glSurfaceView.queueEvent {
                                renderer.setMatToTexture(mat)
                            }
                            isEnhancementIdle =true
                        }
                },
                3 // 帧数据像素格式
            )
        }
        private fun bitmapToMat(bitmap: Bitmap): Mat {
            val mat = Mat()
            Utils.bitmapToMat(bitmap, mat)
            return mat
        }
        /**
         * Uses only the red channel scaled to 0..1, so red 128 becomes about 0.502.
         */
        private fun createTensorBuffer(bitmap: Bitmap): TensorBuffer{
            val tensorBuffer = TensorBuffer.createFixedSize(intArrayOf(1, 480, 640, 1), DataType.FLOAT32)
            val buffer = FloatArray(1 * 480 * 640 )
            val intArray = IntArray(1 * 480 * 640 )
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight())
            for ( i in 0 until intArray.size )  buffer[i] = Color.red(intArray[i]) / 255.0f
            tensorBuffer.loadArray(buffer)
            return tensorBuffer
        }
        /**
         * Each float becomes an opaque gray pixel, clamped after scaling by 255: 0.5 gives 127
         * (0xFF7F7F7F), and 1.2 gives 306, clamped to 255.
         */
        private fun float32TensorToBitmap(outputTensor: TensorBuffer): Bitmap {
            val height = outputTensor.shape[1]  // 480
            val width = outputTensor.shape[2]   // 640
            // Create a new bitmap with the appropriate dimensions
            val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val pixels = IntArray(width * height)

            val floatArray = outputTensor.floatArray
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val index = y * width + x

                    // Convert the grayscale float value (0.0 to 1.0) to an RGB pixel
                    val grayValue = (floatArray[index] * 255).toInt().coerceIn(0, 255)
                    pixels[index] =
                        0xFF000000.toInt() or (grayValue shl 16) or (grayValue shl 8) or grayValue
                }
            }
            // Set the pixels to the output bitmap
            outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return outputBitmap
        }
        /**
         * 关闭摄像头
         */

        override fun onCameraClose(device: UsbDevice) {
            // Only the connection state and UI change here; serial and shutdown handling happen in
            // onDeviceClose.
            if(mainDeBug) Log.v(mainTag, "onCameraClose:device=" + device.deviceName)
            mIsCameraConnected = false
            updateUIControls()
        }

        /**
         * 关闭摄像头
         */
        override fun onDeviceClose(device: UsbDevice) {
            // Closes the camera, updates the UI, closes the serial port, leaves fullscreen,
            // recreates the helper (no camera is connected now), and then applies the automatic
            // shutdown setting.
            if(mainDeBug) Log.v(mainTag, "onDeviceClose:device=" + device.deviceName)
            mCameraHelper?.closeCamera()
            mIsCameraConnected = false  //更新状态
            updateUIControls()  //更新页面状态
            // 关闭串口
            if(mySerialManager != null){
                mySerialManager!!.closeSerialPort()
                myUsbDevice = null
                myUsbSerialDriver = null
                mySerialManager = null
            }

            noFullScreen()
            checkCameraHelper()

            handleAutomaticShutdown()
        }

        /**
         * 处理自动关机逻辑
         */
        private fun handleAutomaticShutdown() {
            // Any pending close is cancelled first. Then 0 keeps the screen on, the four timer
            // values schedule closeApp, and -1 lets the screen turn off.
            if (isCloseApp) {
                stopCloseApp()
            }

            when (mAutomaticShutdownNumber) {
                0 -> keepScreenOn(true)
                5000, 30000, 300000, 1800000 -> startCloseApp(mAutomaticShutdownNumber.toLong())
                else -> keepScreenOn(false)
            }
        }

        /**
         * 卸载设备
         */
        override fun onDetach(device: UsbDevice) {
            // For camera products it clears the device, closes the camera and removes every
            // fragment, so open dialogs do not keep a stale helper. The serial port closes on any
            // detach.
            if(mainDeBug) Log.v(mainTag, "onDetach:device=" + device.deviceName)
            if(device.productName == "USB Video" || device.productName == "USB Camera") {
                mUsbDevice = null
                mCameraHelper!!.closeCamera()  // 直接暴力杀死 相机和串口 没有做处理

                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }

            if(mySerialManager != null){
                mySerialManager!!.closeSerialPort()
                myUsbDevice = null
                myUsbSerialDriver = null
                mySerialManager = null
            }
            showErrorToast( R.string.disconnect_usb_device)
        }

        /**
         * Clearing the camera device lets attachNewDevice accept the next attach.
         */
        override fun onCancel(device: UsbDevice) {
            if(mainDeBug) Log.v(mainTag, "onCancel:device=" + device.deviceName)
            if(device.productName == "USB Video" || device.productName == "USB Camera") {
                mUsbDevice = null
            }
        }
    }

    /**
     * 第一次串口权限通知
     */
    inner class UsbPermissionResultReceiver : BroadcastReceiver() {
        /**
         * "permission" is the key of UsbManager.EXTRA_PERMISSION_GRANTED; the actions match the
         * strings used by requestUsbPermission.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // 处理广播
            if(intent.action == "com.example.lambdaai_uvc.USB_SERIAL") {//需要注意对应的action在配置中
                val permissionGranted = intent.getBooleanExtra("permission", false)
                if(permissionGranted) getTtl()
                else showErrorToast( R.string.obtain_usb_power_err)
            }

            // A granted camera permission continues through getCameraPower, which needs mUsbDevice
            // to still be set.
            if(intent.action == "com.example.lambdaai_uvc.USB_CAMERA"){ //USB摄像头权限通知
                val permissionGranted = intent.getBooleanExtra("permission", false)
                if(permissionGranted){
                    mIsCameraConnected = true
                    getCameraPower(mUsbDevice!!)
                } else
                    showErrorToast(R.string.disconnect_usb_camera_device)
            }
        }
    }
}
