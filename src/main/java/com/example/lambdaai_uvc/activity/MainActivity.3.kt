package com.example.lambdaai_uvc.activity

import android.content.Context
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.opengl.GLSurfaceView
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.databinding.ActivityMainBinding
import com.example.lambdaai_uvc.earlyWarning.SoundAlarmThread
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSetting
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.locateServe.LocateServe
import com.example.lambdaai_uvc.locateServe.LocationCallback
import com.example.lambdaai_uvc.serialManager.SerialManager
import com.herohan.uvcapp.CameraHelper
import com.herohan.uvcapp.ICameraHelper
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.serenegiant.usb.Size
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.opencv.core.CvType
import org.opencv.core.Mat

/**
 * The activity acts as the listener for location, settings, about and video format events, so it
 * passes itself to MenuSetting.
 */
class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener,
    MenuAboutListener, VideoFormatListener {

    //保持屏幕常亮-------------------------------------------------------------------------------
    fun keepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }


    /**
     * This only prints the attached USB devices, numbered from 1. It changes no state. productName
     * can be null and then prints as null.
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

    override fun onDestroy() {
        // locationUtils is lateinit. The check avoids UninitializedPropertyAccessException when
        // the activity is destroyed before location was set up.
        if (::locationUtils.isInitialized) {
            locationUtils.stopLocationUpdates()
        }
        super.onDestroy()
        // The port is closed before the references are dropped, and only when a serial manager
        // exists.
        mySerialManager?.let {
            it.closeSerialPort()
            myUsbDevice = null
            myUsbSerialDriver = null
            mySerialManager = null
        }
        myThread?.stopThread()
        clearCameraHelper()
        if (isUsbPermissionResultReceiver) {
            unregisterReceiver(UsbPermissionResultReceiver())
        }
    }

    private fun getCameraPower(device: UsbDevice) {
        if (mainDeBug) Log.v(mainTag, "selectDevice:device=${device.deviceName}")
        XXPermissions.with(this).permission(Permission.CAMERA).permission(Permission.RECORD_AUDIO)
            .request { _, _ ->
                this.mIsCameraConnected = true
                this.updateUIControls()
                mCameraHelper?.selectDevice(device)
            }
    }


    fun attachNewDevice(device: UsbDevice) {
        // Only the first attached device is taken. Later calls do nothing while mUsbDevice is
        // non-null.
        if (mUsbDevice == null) {
            mUsbDevice = device
            // The permission request is skipped once the activity is destroyed.
            isDestroyed.let {
                if (!it) {
                    mIsCameraConnected = true //设备接入,更新UI状态
                    getCameraPower(mUsbDevice!!)
                }
            }
        }
    }

    private fun updateUIControls() {
        // This is reached from the permission callback, so view changes are posted to the UI
        // thread.
        runOnUiThread {
            if (mIsCameraConnected) {
                mBinding.viewMainPreview.visibility = View.VISIBLE
                // mAlertBoxView must be assigned before this runs, or the !! throws.
                mAlertBoxView!!.visibility = View.VISIBLE
                mBinding.tvConnectUSBCameraTip.visibility = View.GONE
                mEnhancementFab?.visibility = View.VISIBLE
                // The GL surface is shown only with enhancement on, but it is always hidden on
                // disconnect.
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
            // Menu item visibility depends on mIsCameraConnected, which onPrepareOptionsMenu
            // reads.
            invalidateOptionsMenu() //每次更新都重新绘制选项菜单
        }
    }

    private fun checkCameraHelper() {
        // When disconnected, the helper is released and a new one is created. When connected, the
        // existing helper is kept.
        if (!mIsCameraConnected) {
            clearCameraHelper()
        }
        initCameraHelper()
    }

    private fun clearCameraHelper() {
        if (mainDeBug) Log.v(mainTag, "清除对象CameraHelper:")
        mCameraHelper?.let {
            it.release()
            mCameraHelper = null
        }
    }

    private fun initCameraHelper() {
        if (mainDeBug) Log.v(mainTag, "初始化对象CameraHelper:")
        // The state callback is attached only when the helper is created, so repeated calls don't
        // register it twice.
        if (mCameraHelper == null) {
            mCameraHelper = CameraHelper()
            mCameraHelper?.setStateCallback(mStateCallback)
        }
    }

    private fun resizePreviewView(size: Size) {
        mCameraHelper?.previewSize = size
        // YUV420 帧缓冲：高度为预览高度的 1.5 倍
        yuvMat = Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1)
        mBinding.viewMainPreview.setAspectRatio(mPreviewWidth, mPreviewHeight)
        siteImageView(size)
    }

    //自适应尺寸
    private fun siteImageView(size: Size) {
        // A 1280x720 preview gives a ratio of about 1.78, so a view 1080 pixels wide gets a height
        // of 607. A view width of 0 gives a height of 0.
        val ratio: Float = size.width.toFloat() / size.height.toFloat()
        val layoutParams = mBinding.viewMainPreview.layoutParams
        layoutParams.height = (mBinding.viewMainPreview.width / ratio).toInt()
    }

    //注册监听---------------------------------------------------------------------------------
    private val mStateCallback: ICameraHelper.StateCallback = object : ICameraHelper.StateCallback {

        override fun onAttach(device: UsbDevice?) {
            if (mainDeBug) Log.v(mainTag, "connect:onAttach")
        }

        override fun onDeviceOpen(device: UsbDevice?, isFirstOpen: Boolean) {
            // The camera opens in steps, each started from the previous callback: onDeviceOpen
            // calls openCamera, which leads to onCameraOpen, which starts the preview and sizes
            // the views.
            mCameraHelper?.openCamera()
            if (mainDeBug) Log.v(mainTag, "connect:onDeviceOpen")
        }

        override fun onCameraOpen(device: UsbDevice?) {
            mCameraHelper?.startPreview()
            // The view's own size is read here, not the camera's. If the view has not been laid
            // out yet, both values are 0.
            mPreviewWidth = mBinding.viewMainPreview.width
            mPreviewHeight = mBinding.viewMainPreview.height
            if (mainDeBug) Log.v(mainTag, "connect:onCameraOpen")
            mCameraHelper?.previewSize?.let { resizePreviewView(it) }
        }

        override fun onCameraClose(device: UsbDevice?) {
            if (mainDeBug) Log.v(mainTag, "connect:onCameraClose")
        }

        override fun onDeviceClose(device: UsbDevice?) {
            if (mainDeBug) Log.v(mainTag, "connect:onDeviceClose")
        }

        override fun onDetach(device: UsbDevice?) {
            if (mainDeBug) Log.v(mainTag, "connect:onDetach")
        }

        override fun onCancel(device: UsbDevice?) {
            if (mainDeBug) Log.v(mainTag, "connect:onCancel")
        }
    }


    //录制播放帧----------------------------------------------------------------------------------------
    private suspend fun recordFrames() {
        // isRecording is checked once per frame. The real period is capture time plus
        // frameIntervalMs.
        while (isRecording) {
            withContext(Dispatchers.IO) {
                // 抓取当前预览帧
                drawImageFrame(mBinding.viewMainPreview)
            }
            delay(frameIntervalMs.toLong())
        }
    }

    // 检查文件路径
    private fun checkFilePath(f: File) {
        if (!f.exists()) {
            f.mkdirs()
        }
    }

    //截取屏幕保存
    suspend fun takeScreenshot(_rootView: View) {
        // CPU-bound capture and encoding run off the main thread.
        withContext(Dispatchers.Default) {
            val bitmap = drawImageFrame(_rootView)
            saveBitmapToFile(bitmap)
        }
    }

    //捕获屏幕保存后的对象
    private fun saveBitmapToFile(_bitmap: Bitmap) {
        // The file name uses milliseconds, so two saves in the same millisecond write the same
        // file.
        val timeStamp = System.currentTimeMillis()
        val photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        checkFilePath(photoDir)
        val photoPath = "${photoDir.absolutePath}/screenshot_$timeStamp.png"
        val file = File(photoPath)
        try {
            val outputStream = FileOutputStream(file)
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            _bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.flush()
            outputStream.close()
            // This runs on the Default dispatcher, so the toast is posted to the UI thread.
            runOnUiThread {
                showErrorToastPlaceholder(R.string.save_bitmap_to_file_remind, photoPath)
            }
        } catch (e: IOException) {
            runOnUiThread {
                showErrorToast(R.string.save_bitmap_to_file_err)
            }
        }
    }

    //日记标识1、调试标识2
    private val mainTag = "SignTAG:"
    /**
     * While this is true, every Log.v call in the class runs.
     */
    private val mainDeBug = true

    // 第一个控件变量 -------------------------------------------------------------------------------
    private lateinit var glSurfaceView: GLSurfaceView
    private var isRecording = false

    //菜单数据
    val mMenuData = MenuData(
        true, true, true, true,
        true, true, true, false,
        true, false, true, false,
        false, false, false, 30,
        100, 1, 1, 1, 1,
        0, 2, 120, 100,
        100, 100
    )

    //录制帧间隔（毫秒）
    private val frameIntervalMs: Int = (1000 / mMenuData.frameRate).toInt()

    //USB对象此属性仅接收设备对象
    private var mUsbDevice: UsbDevice? = null

    //增强功能Fab按钮
    private var mEnhancementFab: View? = null

    // 创建预警对话框全局变量
    private var mAlertBoxView: ImageView? = null

    lateinit var mBinding: ActivityMainBinding

    //预警声音线程
    private var myThread: SoundAlarmThread? = null

    //GPS控制模块
    private var mIsGpsPower = false
    private lateinit var locationUtils: LocateServe

    //摄像头是否已连接
    private var mIsCameraConnected: Boolean = false

    //创建USB对象
    private var mCameraHelper: ICameraHelper? = null


    //创建基本属性画像对象
    private var yuvMat: Mat? = null
    private var mPreviewWidth: Int = 0
    private var mPreviewHeight: Int = 0

    //创建默认图像显示器
    private var mFrameCallbackPreview: ImageView? = null

    //USB单回调
    private var isUsbPermissionResultReceiver: Boolean = false

    //自动启动持久化模式---------------------------------------------------------------------------
    //1为设备接入后延时自动打开应用
    //2为转入后台运行
    //-----------------------
    private var mSelfStartingOperation: Int = -1


    // 我的穿串口对象---------------------------------------------------------------------------
    //串口USB设备
    private var myUsbDevice: UsbDevice? = null
    var myUsbSerialDriver: UsbSerialDriver? = null

    //打印串口对象
    var mySerialManager: SerialManager? = null

    //设置样式菜单
    private fun showVideoFormatStetting() {
        //弹出设置对话框
        val setting = MenuSetting(this, this, mCameraHelper)
        setting.show(supportFragmentManager, "menu_setting_fragment_tag")
        stopDelayExecution()
    }

    //菜单对象
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Returns true for every item, including ids not listed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.about_app -> showVideoFormatAbout()
            R.id.action_flip_horizontally -> flipAnimation(true)
            R.id.action_video_stetting -> showVideoFormatStetting()
            R.id.action_flip_vertically -> flipAnimation(false)
            R.id.new_action_video_format -> showVideoFormatSettingsDialog()
            R.id.device_list -> newDeviceList()
            R.id.get_gps_power -> getGPSPower()
        }
        return true
    }


    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        //未获取定位时显示GPS按钮
        when (mIsGpsPower) {
            // The GPS item stays visible until mIsGpsPower becomes true.
            false -> menu.findItem(R.id.get_gps_power).isVisible = true
            true -> menu.findItem(R.id.get_gps_power).isVisible = false
        }
        //当设备未连接时，隐藏特定菜单项
        when (mIsCameraConnected) {
            // The video settings, flip and about items are only offered while a camera is
            // connected.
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

    private fun broadcastStartControl() {
        intent?.let {
            if (it?.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                // mSelfStartingOperation starts at -1, so only modes 1 and 2 do anything. Mode 1
                // opens the app after a 10000 ms delay.
                if (mSelfStartingOperation == 1) {
                    startAutomaticOpenApp(10000L)
                }
                if (mSelfStartingOperation == 2) {
                    // This blocks the calling thread for one second before the task moves to the
                    // background.
                    Thread.sleep(1000L)
                    //背景后台启动时的进程功能
                    moveTaskToBack(true)
                    showErrorToast(R.string.background_running_reminder)
                }
            }
        }
    }
}
