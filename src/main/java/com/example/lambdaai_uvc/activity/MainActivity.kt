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

class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener, MenuAboutListener,
    VideoFormatListener {
    lateinit var mBinding: ActivityMainBinding
    lateinit var mySerialManager: SerialManager

    //服务相关
    private var sunriseTimestamp: Long = 0
    private var sunsetTimestamp: Long = 0
    /**
     * This is built once, when the activity object is created, with both timestamps at 0. Later
     * changes to the two Long fields do not reach it.
     */
    private var sunriseSunset: SunriseSunset = SunriseSunset(sunriseTimestamp, sunsetTimestamp)
    //BLE相关
    private var mSatellitesNumber = 0
    private var myUsbDevice: UsbDevice? = null
    private var mSelfStartingOperation = 0
    private var mAutomaticShutdownNumber = 0
    private var mUsbDevice: UsbDevice? = null
    var mProductId = 0
    var mVendorId = 0
    lateinit var myUsbSerialDriver: UsbSerialDriver
    var mIconView: ImageView? = null
    var mSpeedView: ImageView? = null

    private var mStrokeWidth: Float = 6.0f//绘制图像的线宽度
    private var mSpeedIconSize: Int = 6//绘制图像的速度标志大小
    private var isUsbPermissionResultReceiver = false//是否已注册USB权限接收器
    private var audioManager: AudioManager = AudioManager(this)

    //早期预警相关
    val earlyDataHolder = EarlyDataHolder()
    private var locationUtils: LocateServe? = null
    private var locationData: LocationData = LocationData(0.0, 0.0, 0.0F)
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    //语音相关

    private var myThread: SoundAlarmThread? = null

    companion object {
        // 权限常量
        const val ACTION_USB_CAMERA = "com.example.lambdaai_uvc.USB_CAMERA"
        const val ACTION_USB_SERIAL = "com.example.lambdaai_uvc.USB_SERIAL"
        /**
         * 100 * 1024 * 1024L = 104,857,600 bytes. The L suffix makes the product a Long.
         */
        private const val REQUIRED_MINIMUM_SPACE = 100 * 1024 * 1024L // 100MB
    }

    //视频录制
    private var videoTrackIndex = -1
    private var recordingJob: Job? = null
    private var isRecording: Boolean = false
    private var startTime: Long = 0 // 定义开始时间
    private var mediaMuxer: MediaMuxer? = null
    private var mediaCodec: MediaCodec? = null
    private var mFileControl: FileControl? = null//初始化文件控制
    private lateinit var renderer: MyGLRenderer //I420渲染器
    private lateinit var glSurfaceView: GLSurfaceView

    //GL相关
    private lateinit var mFrameCallbackPreview: ImageView//I420原始数据预览，从opengl获取截图
    var isOpenCamera = true//是否打开了相机设备
    private var isFullScreen = false     // 是否处于全屏状态
    private var mCameraHelper: ICameraHelper? = null    //相机助手类
    private var mIsCameraConnected = false

    //菜单设置
    val mMenuData = MenuData(
        true, true, true, true, true, true, true, false, true, false, true, false,
        false, false, false, 30L, 100L, 1L, 1L, 1L, 1L, 0L, 2L, 120L, 100L, 100L, 100L
    )
    var piston = true
    private val mainTag = "MainActivity"
    private val mainDeBug = true
    private val defaultWidth: Int = 1920
    private val defaultHeight: Int = 1080
    private var mPreviewWidth = 1920
    private var mPreviewHeight = 1080

    //【相机】状态回调
    private val mStateCallback = MyCameraHelperCallback()

    /**
     * Each 640x360 ARGB_8888 bitmap holds 640*360*4 = 921,600 bytes. The 1920x1080 one holds
     * 8,294,400 bytes. All are allocated when the activity object is created.
     */
    private var transparentAlertBoxBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
    private var transparentSpeedBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
    private var transparentIconBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
    private val pictureFramesBitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)

    private var falseColorBitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)

    private var matBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)

    private var isCloseApp: Boolean = false
    private var isAutomaticOpenApp: Boolean = false
    private var isRunnablePosted = false

    //P图
    private var rgbMat: Mat? = null
    private var yuvMat: Mat? = null
    private var resizedMat: Mat? = null
    private var falseColorMat: Mat? = null

    //界面选择
    private lateinit var transparentTouchView: View
    private var mActionVideo: View? = null
    private var mActionCamera: View? = null
    private var mEnhancementFab: View? = null
    private var mAlertBoxView: ImageView? = null

    private var isFlashing = 0
    var isButtonLocked = false

    //帧预览
    private val frameIntervalMs = 33 // 每帧的间隔，单位为毫秒（例如30fps，即33ms一帧）
    private var tfLiteModel: Interpreter? = null

    //GPS
    private var mIsGpsPower = false
    private var mGpsState = false

    //防抖
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val delayMillis: Long = 10000 // 10秒
    private val closeApp: Runnable = Runnable({ closeAppLambda47(this@MainActivity) })
    private val automaticOpenApp: Runnable = Runnable({
        automaticOpenAppLambda48(
            this@MainActivity
        )
    })
    private val fullScreenRunnable: Runnable =
        Runnable({ fullScreenRunnableLambda49(this@MainActivity) })

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In permanent mode, Back sends the task to the background instead of finishing, so no
        // exit dialog is shown.
        if (mMenuData.permanent) {
            // 模拟 Home 键行为
            moveTaskToBack(true)
        } else {
            // 显示确认对话框
            showExitConfirmationDialog()
        }
    }

    /**
     * The neutral button also moves the task to the background instead of finishing.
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
     * The toast is posted to the UI thread, so this can be called from any thread.
     */
    private fun showErrorToast(message: Int) {
        runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The key fills the format placeholder of the string resource. The toast is posted to the UI
     * thread, so this can be called from any thread.
     */
    private fun showErrorToastPlaceholder(message: Int, key: String) {
        val mag = getString(message, key)
        runOnUiThread {
            Toast.makeText(this, mag, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 获取视图绑定对象，并将 activity_main.xml 作为内容视图
        keepScreenOn(true)
        super.onCreate(savedInstanceState)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)//xml转View -> 显示到屏幕上
        glSurfaceView = findViewById(R.id.GLView)
        // This must be called before setRenderer, or GLSurfaceView throws IllegalStateException.
        // It requests an OpenGL ES 3 context.
        glSurfaceView.setEGLContextClientVersion(3)
        renderer = MyGLRenderer()
        glSurfaceView.setRenderer(renderer)
        //获取UI资源
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        val videoView = findViewById<VideoView>(R.id.videoView)

        lockUsbDevice()
        updateCacheDate()//缓存的数据更新

        if (OpenCVLoader.initLocal()) {
            if (mainDeBug) {
                Log.v(mainTag," 加载OpenCV库成功 : 开始初始化超分辨率模型 ！")
            }
            try {
                // 使用 GPU 委托加载模型
                // 获取 CompatibilityList 实例
                val compatList = CompatibilityList()
                val options = Interpreter.Options()
                // The GPU delegate is added only when the device reports support. Otherwise the
                // interpreter runs on the CPU, and -1 lets TensorFlow Lite pick the thread count.
                if(compatList.isDelegateSupportedOnThisDevice){
                    val gpuDelegateOptions = compatList.bestOptionsForThisDevice
                    val gpuDelegate = GpuDelegate(gpuDelegateOptions)
                    options.addDelegate(gpuDelegate)//只有设备支持GPU委托才能成功,否则需要可以转为CPU暂停
                } else {
                    options.setNumThreads(-1)
                }
                // If loading fails, the exception is logged and tfLiteModel stays null.
                val modelBuffer: ByteBuffer = loadModelFile(this)

                tfLiteModel = Interpreter(modelBuffer, options)
                Log.d("tfLiteModel", "Model loaded successfully.")

            } catch (e: Exception) {
                Log.e("tfLiteModel", "Error loading model: ${e.message}")
            }

            // These Mats are created only when OpenCV loads; otherwise they stay null. Mat takes
            // rows then columns, so 480x640 matches the 640x480 matBitmap and 360x640 matches the
            // 640x360 bitmaps. Both are single-channel 8-bit.
            rgbMat = Mat()
            resizedMat = Mat(480, 640, CvType.CV_8UC1)
            falseColorMat = Mat(360, 640, CvType.CV_8UC1)
        } else {
            if (mainDeBug) {
                Log.v(mainTag,"加载OpenCV库失败 : 超分辨率增强图像功能不可用 ！")
            }
            showErrorToast(R.string.image_enhancement_err)
        }
        // With the flag on, setup waits 2000 ms while the welcome video plays; otherwise the delay
        // is 0.
        val adConfigBoolean = CacheUtils.readBooleanFromCache(this, "ADS_SWITCH_KEY_2131231034")
        var time: Long = 0
        if (adConfigBoolean) {
            time = 2000
            mBinding.tvConnectUSBCameraTip.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            appBarLayout.visibility = View.GONE
            val configuration = resources.configuration
            // Configuration.locales exists from API 24. Older releases only have the single locale
            // field.
            val locales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }

            // Only the language is compared, so every Chinese region gets the first video.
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
        // Everything below runs only after the delay, and it is posted to the queue even when the
        // delay is 0, so it always runs after onCreate returns. Until then the toolbar, the view
        // fields and the button callbacks are unset.
        Handler().postDelayed({

            if (adConfigBoolean) {
                // 在这里停止视频播放
                videoView.stopPlayback()
                appBarLayout.visibility = View.VISIBLE
                mBinding.tvConnectUSBCameraTip.visibility = View.VISIBLE
                videoView.visibility = View.GONE
            }
            setSupportActionBar(mBinding.toolbar)
            mAlertBoxView = findViewById(R.id.alertBoxView)
            mIconView = findViewById(R.id.iconView)
            mSpeedView = findViewById(R.id.speedLogoView)
            mActionVideo = findViewById(R.id.fabRecord)
            mActionCamera = findViewById(R.id.fabScreenshot)
            mEnhancementFab = findViewById(R.id.enhancementFab)
            transparentTouchView = findViewById(R.id.transparentTouchView)
            val carSpeedSwitch = CacheUtils.readBooleanFromCache(this, "CAR_SPEED_SWITCH_KEY_2131231040")
            if (!carSpeedSwitch) {
                mSpeedView?.visibility = View.GONE
            }
            //UVC：初始化、注册广播、注册回调 相关代码，现在是初始化
            alarmTestMode(mMenuData.alarmTestMode)
            checkCameraHelper()
            // The activity can be destroyed during the delay, so the GPS power request is skipped
            // in that case.
            if (!isDestroyed) {
                getGPSPower()
                //命令GPS设备发送GPS数据
            }

            requestWindowFeature()
            screenshotCallback() //拍一张照片
            mEnhancementFabCallback() //超分图像处理按钮回调
            recordCallback() //视频录制按钮回调

            myThread = SoundAlarmThread(earlyDataHolder, audioManager, this)
            // 非静音模式下启动语音报警线程
            if (!mMenuData.silentModeSwitch && !myThread!!.isThreadRunning) {
                myThread?.startThread()
            }
            updateViewIcon()

            // The start control is broadcast only for a positive value; the field starts at 0.
            if (mSelfStartingOperation > 0) {
                broadcastStartControl()
            }
        }, time)
    }

    @Throws(IOException::class)
    private fun loadModelFile(context: Context): MappedByteBuffer {
        // openFd works only for an asset stored uncompressed in the APK. The model sits inside the
        // APK file, so the mapping starts at startOffset and covers declaredLength bytes, not the
        // whole file.
        val fileDescriptor: AssetFileDescriptor = context.assets.openFd("enhanced.tflite")
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel: FileChannel = inputStream.channel
        val startOffset: Long = fileDescriptor.startOffset
        val declaredLength: Long = fileDescriptor.declaredLength
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
    }
}
