package com.example.lambdaai_uvc.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.opengl.GLSurfaceView
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.databinding.ActivityMainBinding
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.locateServe.LocationCallback
import com.example.lambdaai_uvc.myGl.MyGLRenderer
import com.example.lambdaai_uvc.serialManager.SerialManager
import com.herohan.uvcapp.ICameraHelper
import com.hoho.android.usbserial.driver.UsbSerialDriver
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class MainActivity : AppCompatActivity(), LocationCallback , MenuSettingListener , MenuAboutListener,
    VideoFormatListener {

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
     * 菜单配置  缓存初始化
     */
    internal val mMenuData = MenuData(
        far = true, middle = true, near = true, pwsIcon = true, pedDtm =true,
        pedFrame = true, bsf = true, inNight = false, adsSwitch =true,
        silentModeSwitch =false, carSpeedSwitch = true, permanent = false, alarmTestMode = false,
        falseColorFilling = false, enhancement = false, carSpeed = 30L, volume = 100L, frameLinesSize = 1L,
        speedIconSize = 1L, automaticShutdown = 1L, selfStartingOperation = 1L, alarmRingtones = 0L,
        falseColor = 2L, yellowAlpha = 120L, orangeAlpha = 100L, redAlpha = 100L, purpleAlpha = 100L
    )

    companion object

    internal lateinit var mBinding: ActivityMainBinding

    private val mainTag : String = MainActivity::class.java.simpleName
    /**
     * When true, every camera state change is logged at verbose level.
     */
    private val mainDeBug = true

    private var mPreviewWidth = 0
    private var mPreviewHeight = 0

    // 摄像头是否已打开
    var isOpenCamera = false

    /**
     * GLSurfaceView
     */
    private lateinit var glSurfaceView: GLSurfaceView

    private lateinit var renderer: MyGLRenderer

    //摄像头辅助类
    private var mCameraHelper: ICameraHelper? = null
    private var mUsbDevice: UsbDevice? = null
    private var myUsbDevice: UsbDevice? = null // 使用的串口设备

    private var isCloseApp = false

    internal var mySerialManager: SerialManager? = null // 串口控制对象
    internal var myUsbSerialDriver: UsbSerialDriver? = null // 已插拔的设备对象

    private var mIsCameraConnected = false  //摄像头链接状态

    /**
     * -1 matches none of the cases in handleAutomaticShutdown, so until it is set the screen is
     * not kept on and no close is scheduled.
     */
    private var mAutomaticShutdownNumber = -1

    /**
     *  TFLite 模型
     */
    private lateinit var tfLiteModel: Interpreter

    /**
     *  Global variables
     */
    private lateinit var yuvMat: Mat
    private lateinit var rgbMat: Mat
    /**
     * Fixed at 640x480 to match the model's 480x640 input and output.
     */
    private var matBitmap: Bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
    private lateinit var resizedMat: Mat

    inner class MyCameraHelperCallback : ICameraHelper.StateCallback{
        /**
         * Usb设备连接
         * 1、如果是以前保存的设备的话，做直接初始化
         * 2、如果是未保存的设备的话，先缓存到内存中，然后检查权限
         */
        override fun onAttach(device: UsbDevice) {
            if (mainDeBug)Log.v(mainTag, "onAttach:device=" + device.deviceName)
            //绑定USB摄像头
            if(device.productName == "USB Video" || device.productName == "USB Camera"){
                checkCameraHelper()
                attachNewDevice(device)
            }
            // A camera that is connected but not yet opened is opened here with mUsbDevice, which
            // must already be set or the !! throws.
            if (mIsCameraConnected && !isOpenCamera) onDeviceOpen(mUsbDevice!!, true) // 摄像头连接成功 未打开
        }

        /**
         * 1、在没有打开摄像头之前，先打开这个摄像头
         * 2、然后改变地址，同时将这个地址缓存起来，变成下次直接打开的地址
         */
        override fun onDeviceOpen(device: UsbDevice, isFirstOpen: Boolean) {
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

            // The preview surface is only attached when the view's texture already exists;
            // otherwise no surface is added at this point.
            if (mBinding.viewMainPreview.getSurfaceTexture() != null)
                mCameraHelper!!.addSurface(mBinding.viewMainPreview.getSurfaceTexture(),false)

            size?.apply {
                // NV21 keeps a full-size Y plane followed by an interleaved VU plane of half the
                // height, so a 640x480 frame needs 720 rows of 640 one-byte columns, 460800 bytes
                // in all.
                yuvMat = Mat(height + height / 2, width, CvType.CV_8UC1)
            }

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
                // 1 opens the serial port at once, 2 asks for permission for myUsbDevice, and any
                // other result only shows an error.
                when(hasUsbPermission()){
                    1 -> getTtl()
                    2 -> requestUsbPermission(myUsbDevice!!)
                    else -> showErrorToast( R.string.obtain_usb_power_err)
                }
            }
            // A newly opened camera stops any close countdown that is pending.
            if(isCloseApp) stopCloseApp()

            // The saved size wins, then the helper's current preview size; if both are null the !!
            // throws.
            val format = getSavedPreviewSize() ?: mCameraHelper?.previewSize ?: null
            newVideoFormat(format!!)

            renewEnhancementUI()

            mCameraHelper!!.setFrameCallback(
                { frame ->
                    val data = ByteArray(frame.remaining())
                    frame.get(data)
                    // The whole frame is copied into yuvMat, so its byte count should equal rows
                    // times columns of that Mat.
                    yuvMat.put(0 , 0 ,data)
                    Imgproc.cvtColor(yuvMat, rgbMat, Imgproc.COLOR_YUV2RGB_NV21)

                    if(mMenuData.enhancement)
                        // piston is cleared for the whole enhancement pass and set again at the
                        // end, so a frame that reaches this check in the meantime skips
                        // enhancement instead of running a second inference on the same buffers.
                        if(piston == true){
                            piston =false
                            // resizedMat has to match matBitmap's 640x480, because matToBitmap
                            // needs equal sizes and the tensors below are fixed at 480 rows by 640
                            // columns.
                            Imgproc.resize( rgbMat , resizedMat , resizedMat.size())
                            Utils.matToBitmap(resizedMat, matBitmap)

                            val inputTensor = createTensorBuffer(matBitmap)
                            val outputTensor = TensorBuffer.createFixedSize(intArrayOf(1, 480, 640, 1), DataType.FLOAT32)

                            try {
                                // A failed run is only logged; the output tensor is still
                                // converted and handed to the renderer below.
                                tfLiteModel.run(inputTensor.buffer, outputTensor.buffer)
                            } catch (e: Exception) {
                                Log.e("tfLiteModel", "${e.message}")
                            }
                            val mat = bitmapToMat(float32TensorToBitmap(outputTensor))
                            // setMatToTexture runs through queueEvent so the texture is uploaded
                            // on the GL thread, which owns the GL context.
                            glSurfaceView.queueEvent {
                                renderer.setMatToTexture(mat)
                            }
                            piston =true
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
        private fun createTensorBuffer(bitmap: Bitmap): TensorBuffer{
            val tensorBuffer = TensorBuffer.createFixedSize(intArrayOf(1, 480, 640, 1), DataType.FLOAT32)
            // 1 * 480 * 640 = 307200 values, one per pixel; a bitmap of any other size does not
            // fit these arrays.
            val buffer = FloatArray(1 * 480 * 640 )
            val intArray = IntArray(1 * 480 * 640 )
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight())
            // Only the red channel feeds the single-channel input, scaled to 0..1: red 255 gives
            // 1.0 and 128 gives about 0.502. Pixels are read row by row, so index i is y * width +
            // x.
            for ( i in 0 until intArray.size )  buffer[i] = Color.red(intArray[i]) / 255.0f
            tensorBuffer.loadArray(buffer)
            return tensorBuffer
        }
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
                    // Alpha is forced opaque and the same gray goes into R, G and B, so 127
                    // becomes 0xFF7F7F7F.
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
            if(mainDeBug) Log.v(mainTag, "onCameraClose:device=" + device.deviceName)
            mIsCameraConnected = false
            updateUIControls()
        }

        /**
         * 关闭摄像头
         */
        override fun onDeviceClose(device: UsbDevice) {
            if(mainDeBug) Log.v(mainTag, "onDeviceClose:device=" + device.deviceName)
            mCameraHelper?.closeCamera()
            mIsCameraConnected = false  //更新状态
            updateUIControls()  //更新页面状态
            // 关闭串口
            if(mySerialManager != null){
                mySerialManager!!.closeSerialPort()
                myUsbDevice = null
                myUsbSerialDriver = null
                // All three references are cleared together, because onCameraOpen only tries to
                // open the serial port again when mySerialManager is null.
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
            // A countdown that is already running is stopped first so that two countdowns never
            // overlap.
            if (isCloseApp) {
                stopCloseApp()
            }

            when (mAutomaticShutdownNumber) {
                0 -> keepScreenOn(true)
                // These are milliseconds matching the menu choices 5 s, 30 s, 5 min and 30 min,
                // for example 300000 ms = 5 min. 0 keeps the screen on; any other value, including
                // the initial -1, lets the screen turn off and schedules no close.
                5000, 30000, 300000, 1800000 -> startCloseApp(mAutomaticShutdownNumber.toLong())
                else -> keepScreenOn(false)
            }
        }

        /**
         * 卸载设备
         */
        override fun onDetach(device: UsbDevice) {
            if(mainDeBug) Log.v(mainTag, "onDetach:device=" + device.deviceName)
            if(device.productName == "USB Video" || device.productName == "USB Camera") {
                mUsbDevice = null
                // The camera is closed and every fragment is removed, each in its own transaction.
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
            // This toast is shown for any detached device, camera or not.
            showErrorToast( R.string.disconnect_usb_device)
        }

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
        override fun onReceive(context: Context, intent: Intent) {
            // 处理广播
            if(intent.action == "com.example.lambdaai_uvc.USB_SERIAL") {//需要注意对应的action在配置中
                val permissionGranted = intent.getBooleanExtra("permission", false)
                if(permissionGranted) getTtl()
                else showErrorToast( R.string.obtain_usb_power_err)
            }

            if(intent.action == "com.example.lambdaai_uvc.USB_CAMERA"){ //USB摄像头权限通知
                val permissionGranted = intent.getBooleanExtra("permission", false)
                if(permissionGranted){
                    mIsCameraConnected = true
                    // mUsbDevice is null after a detach or cancel, so a late grant would make this
                    // !! throw.
                    getCameraPower(mUsbDevice!!)
                } else
                    showErrorToast(R.string.disconnect_usb_camera_device)
            }
        }
    }

}
