package com.example.lambdaai_uvc.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.opengl.GLSurfaceView
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.databinding.ActivityMainBinding
import com.example.lambdaai_uvc.earlyWarning.EarlyDataHolder
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fragment.DeviceListFragment
import com.example.lambdaai_uvc.fragment.DeviceListFragmentListener
import com.example.lambdaai_uvc.fragment.MenuAbout
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.fragment.VideoFormatSettings
import com.example.lambdaai_uvc.locateServe.LocateServe
import com.example.lambdaai_uvc.locateServe.LocationCallback
import com.example.lambdaai_uvc.myGl.MyGLRenderer
import com.google.gson.Gson
import com.herohan.uvcapp.ICameraHelper
import com.hjq.permissions.XXPermissions
import com.serenegiant.usb.Format
import com.serenegiant.usb.Size
import com.serenegiant.usb.USBMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.opencv.core.CvType
import org.opencv.core.Mat

class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener, MenuAboutListener, VideoFormatListener {

    companion object

    private lateinit var mBinding: ActivityMainBinding
    private var mCameraHelper: ICameraHelper? = null

    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private var mIsGpsPower = false
    private var mIsCameraConnected = false
    private var mUsbDevice: UsbDevice? = null
    private var locationUtils: LocateServe? = null

    private lateinit var glSurfaceView: GLSurfaceView
    private lateinit var renderer: MyGLRenderer

    private val mMenuData = MenuData(
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        false,
        true,
        false,
        true,
        false,
        false,
        false,
        false,
        30L,
        100L,
        1L,
        1L,
        1L,
        1L,
        0L,
        2L,
        120L,
        100L,
        100L,
        100L
    )

    private val mainTag = "MainActivity"
    private val mainDeBug = false

    private var mPreviewWidth = 0
    private var mPreviewHeight = 0

    private var yuvMat: Mat? = null

    private val earlyDataHolder = EarlyDataHolder()

    // 菜单关于
    private fun showVideoFormatAbout(){
        val menuAbout = MenuAbout()
        menuAbout.setMenuAboutListener(this)
        menuAbout.show(supportFragmentManager, "menu_about")
        // Paused while the dialog is open; menuAboutClosure resumes it. Every dialog that pauses
        // must lead to a closure callback that calls startDelayExecution.
        stopDelayExecution()
    }

    override fun menuAboutClosure() {
        startDelayExecution()
    }

    override fun menuSettingClosure() {
        startDelayExecution()
    }

    private fun newDeviceList(){
        stopDelayExecution()
        // 初始化弹窗
        val newDeviceList = DeviceListFragment.newInstance(mCameraHelper, if (mIsCameraConnected) mUsbDevice else null)
        // 调用弹窗监听器
        newDeviceList.setDeviceListFragmentListener(object : DeviceListFragmentListener {
            override fun newDeviceFormat(usbDevice: UsbDevice) {
                if (mIsCameraConnected){
                    // The open camera is closed and marked disconnected before permission is
                    // requested for the newly chosen device.
                    mCameraHelper!!.closeCamera()
                    // 更新设备连接状态
                    setOpenCamera(false)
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
        startDelayExecution()
    }

    override fun newVideoFormat(size: Size) {
        if (mIsCameraConnected) {
            // Size changes are ignored while recording, because restarting the preview would
            // interrupt it.
            if (!mCameraHelper!!.isRecording) {
                // The preview must be stopped before the size changes and restarted after, in that
                // order.
                mCameraHelper!!.stopPreview()
                mCameraHelper!!.setPreviewSize(size)
                mCameraHelper!!.startPreview()
                resizePreviewView(size)
                // YUV 4:2:0 frame: a full-size luma plane plus half as many rows of chroma, one
                // byte per sample. For 640x480 this is 720 rows by 640 columns.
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
        stopDelayExecution()
        val supportedFormatList: List<Format> = mCameraHelper!!.supportedFormatList
        val currentSize: Size = mCameraHelper!!.previewSize

        VideoFormatSettings.newInstance(supportedFormatList, currentSize, this@MainActivity)
            .show(supportFragmentManager, "VideoFormatSettings")
    }

    private fun setSavedPreviewSize(size: Size?){
        // The key is the resource prefix plus the USB product key, so each camera model keeps its
        // own size. getSavedPreviewSize must build the key the same way.
        val key = getString(R.string.saved_preview_size) + USBMonitor.getProductKey(mUsbDevice)
        val json = Gson().toJson(size)
        val preferences = this.getPreferences(MODE_PRIVATE)
        preferences.edit()
            .putString(key, json)
            .apply()
    }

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
        val animatorSet = AnimatorSet() // 创建一个集合以同时播放多个动画

        val animatorList = ArrayList<Animator>()

        val views = arrayOf( mBinding.viewMainPreview, mBinding.alertBoxView, mBinding.GLView)
        for (view in views){
            val newScale = if (flipHorizontal) {
                // Adding or subtracting 2 turns a scale of 1 into -1 and -1 back into 1. It
                // mirrors without resizing only while the scale is ±1; 0.5 would become -1.5.
                if (view.scaleX > 0) view.scaleX - 2 else view.scaleX + 2
            } else {
                if (view.scaleY > 0) view.scaleY - 2 else view.scaleY + 2
            }
            val propertyName = if (flipHorizontal) "scaleX" else "scaleY"
            // Starts from the current scale, so repeated flips toggle back and forth.
            val animator = ObjectAnimator.ofFloat(view, propertyName, if (flipHorizontal) view.scaleX else view.scaleY, newScale)
            animator.duration = 1000 // 动画持续时间
            animatorList.add(animator)
        }

        // The GL renderer mirrors its own output only while enhancement is on. Otherwise only the
        // view scales change.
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
        // Runtime permissions apply from API 23. The callback runs whether or not they were
        // granted; openGpsService checks again.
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

    @SuppressLint("MissingPermission")
    private fun openGpsService() {
        // Only fine location is checked; coarse location alone counts as no GPS permission.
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

    private fun checkLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private var mGpsState: Boolean = false
    private var mSatellitesNumber = 0

    private var locationData = LocationData(0.0, 0.0, 0.0f, FinalLegality.MANUAL_MODE_OFF)

    override fun onGpsCallback(longitude: Double, latitude: Double, speedKmh: Float, satellitesNumber: Int, gpsState: Boolean) {
        mSatellitesNumber = satellitesNumber
        mGpsState = gpsState
        locationData.latitude = latitude
        locationData.longitude = longitude
        locationData.speedKmh = speedKmh
        CacheUtils.writeIntToCache(context = this@MainActivity, "SATELLITES_NUMBER_CACHE_KEY", satellitesNumber)
        // Speed is cached truncated toward zero, e.g. 59.9 km/h is stored as 59.
        CacheUtils.writeLongToCache(context = this@MainActivity, "CURRENT_CAR_SPEED_CACHE_KEY", speedKmh.toLong())

        // A zero coordinate is treated as no fix, so the holder keeps the last valid position.
        if (latitude!= 0.0 && longitude != 0.0)
        {
            // 更新经纬度数据到Holder
            earlyDataHolder.latitude = latitude
            earlyDataHolder.longitude = longitude
        }

        updateSpeedView(speedKmh)
        updateViewIcon()
    }

    private fun updateSpeedView(speedKmh: Float){
        coroutineScope.launch {
            // No satellites together with zero speed is treated as no reading and shown as "- -"
            // rather than 0.
            val speedString = if (mSatellitesNumber == 0 && speedKmh == 0.0f) {
                "- -"
            } else {
                speedKmh.toInt().toString()
            }
            // The bitmap is drawn on IO, and the view is touched only on Main.
            val currentSpeedBitmap = withContext(Dispatchers.IO){ speedBitmap(speedString, this@MainActivity)  }
            withContext(Dispatchers.Main) { updateSpeedView(this@MainActivity, currentSpeedBitmap) }
        }
    }

    private fun updateViewIcon(){
        coroutineScope.launch {
            val context = this@MainActivity
            val disableGPS = if (!mGpsState) {
                R.drawable.gps_weak_signal_en
            } else {
                // The same no-reading rule as the speed text. A fix with no satellites and zero
                // speed shows the weak-signal icon.
                if (mSatellitesNumber == 0 && locationData.speedKmh == 0.0f) {
                    // 卫星数与 GPS 速度均为空，视为无法正常获取 GPS 速度值
                    R.drawable.gps_weak_signal_en
                } else {
                    null
                }
            }
            // The muted icon appears when GPS is unusable or either the night alarm or the speed
            // alarm check returns true.
            val mute = if (disableGPS != null || checkNightAlarm() || checkSpeedAlarm()) {
                R.drawable.muted
            } else {
                null
            }
            val drawableBitmap = bitmapDrawSound(mute, disableGPS)
            withContext(Dispatchers.Main) {
                updateViewIcon(context, drawableBitmap)
            }
        }
    }
}
