package com.example.lambdaai_uvc.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.earlyWarning.EarlyDataHolder
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.generalProject.SunriseSunset
import com.example.lambdaai_uvc.generalProject.TimeProject
import com.example.lambdaai_uvc.locateServe.LocationCallback
import com.example.lambdaai_uvc.serialManager.SerialManager
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialProber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This file is one part of the MainActivity class. It holds the USB device and permission
// handling, the night and speed alarm checks, the TTL serial start-up, the bitmap drawing
// helpers and the parsing of serial messages.
//
// Members used here but declared in other parts:
//   private fun showErrorToast(message: Int)
//   class LocationData
//   class MenuData
//   inner class UsbPermissionResultReceiver : BroadcastReceiver
// earlyDataHolder and coroutineScope are assigned by the initialization code in another part.
class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener, MenuAboutListener,
    VideoFormatListener {
    companion object {
        private const val ACTION_USB_SERIAL_PERMISSION = "com.example.lambdaai_uvc.USB_SERIAL"
        private const val ACTION_USB_CAMERA_PERMISSION = "com.example.lambdaai_uvc.USB_CAMERA"
        private const val TAG = "SerialManager"

        // 设备信息
        private const val QINHENG_VID = 0x10C4  // 4292
        private const val QINHENG_PID = 0xEA60  // 60000

        private const val BRAND_VID = 0x1A86  // 6790
        private const val BRAND_PID = 0x7523  // 29987
    }

    internal var myUsbSerialDriver: UsbSerialDriver? = null
    private var myUsbDevice: UsbDevice? = null
    private var mUsbDevice: UsbDevice? = null
    private var mAlertBoxView: ImageView? = null


    private var isUsbPermissionResultReceiver: Boolean = false


    //菜单数据 menu data
    internal val mMenuData = MenuData(
        true, true, true, true, true, true,
        true, false, true, false, true, false, false, false, false,
        30L,
        100L, 1L, 1L, 1L, 1L, 0L, 2L, 120L, 100L, 100L, 100L //开箱默认值
    )

    private lateinit var sunriseSunset: SunriseSunset
    private var mSpeedIconSize = 0

    private fun censorUsbPower(): Boolean { // 检查 USB 是否有权限 Check if USB has permission.
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val hasPermission = usbManager.hasPermission(mUsbDevice)
        return hasPermission
    }


    internal var mVendorId = 0
    internal var mProductId = 0

    // 返回 0：没有串口驱动或第一个驱动不是TTL；1：已有权限；2：没有权限
    private fun hasUsbPermission(): Int {
        // Blocks the calling thread for one second before probing. On the main thread, the UI
        // stalls for that time.
        Thread.sleep(1000L)
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val serialDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager)
        if (serialDrivers.isEmpty()) return 0
        for (serialDriver in serialDrivers) {
            myUsbSerialDriver = serialDriver
            myUsbDevice = serialDriver.device

            // 只检查第一个驱动：匹配已知的USB转串口设备或名称为 USB Serial 的设备时，判断找到了TTL。
            if (myUsbDevice!!.vendorId == QINHENG_VID && myUsbDevice!!.productId == QINHENG_PID ||
                myUsbDevice!!.vendorId == BRAND_VID && myUsbDevice!!.productId == BRAND_PID ||
                myUsbDevice!!.productName == "USB Serial"
            ) {
                // These two fields change only when a matching device is found. Otherwise they
                // keep their previous values.
                mVendorId = myUsbDevice!!.vendorId
                mProductId = myUsbDevice!!.productId
                return if (usbManager.hasPermission(myUsbDevice)) 1 else 2
            }
            // Returns on the first driver whether it matches or not, so later drivers are never
            // examined. myUsbSerialDriver and myUsbDevice stay set to that first driver even when
            // the result is 0.
            return 0
        }
        return 2
    }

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
        // From API 31 on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there.
        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val mPermissionIntent =
            PendingIntent.getBroadcast(this, 0, Intent(action), flags)
        val usbPMRReceiver = IntentFilter(action)
        // Every call registers a new receiver. The flag records that at least one is registered.
        registerReceiver(UsbPermissionResultReceiver(), usbPMRReceiver)
        this.isUsbPermissionResultReceiver = true
        manager!!.requestPermission(usbDevice, mPermissionIntent)
    }


    internal var mySerialManager: SerialManager? = null
    internal val earlyDataHolder: EarlyDataHolder
    private fun getTtl() {
        if (mySerialManager == null) mySerialManager = SerialManager()
        coroutineScope.launch {
            // Initialization runs on the IO dispatcher. Reading then starts back on
            // coroutineScope's own dispatcher.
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

    private lateinit var locationData: LocationData
    private val coroutineScope: CoroutineScope


    // 判断夜间报警 Judging night alarm
    private fun checkNightAlarm(): Boolean {
        // A coordinate of exactly 0.0 is treated as having no fix.
        if (locationData.latitude == 0.0 || locationData.longitude == 0.0) return false //定位为“未获取 无法判断 待机等等
        if (!mMenuData.inNight) return false //如果夜间报警没开 无需检测夜晚
        val nowTime = System.currentTimeMillis()// 当前系统时间
        sunriseSunset = TimeProject.calculateSunriseSunset(
            locationData.latitude, locationData.longitude
        )
        val sunRise = sunriseSunset.sunrise // 日出时间
        val sunSet = sunriseSunset.sunset  // 日落时间
        // True only when the current time lies from sunrise to sunset, inclusive.
        return !(nowTime > sunSet || sunRise > nowTime)
    }

    // 判断限速报警 Judging speed alarm
    private fun checkSpeedAlarm(): Boolean {
        // Strictly below the configured speed, so equal speed gives false.
        return locationData.speedKmh < mMenuData.carSpeed
    }

    internal fun updateAlertBox(map: Bitmap) {
        // Posts to the UI thread, so this can be called from the serial-reading thread.
        runOnUiThread {
            mAlertBoxView?.setImageBitmap(map)
        }
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap {
        // A cached bitmap wins, and the drawable argument is then ignored.
        val newDrawable: Bitmap? = CacheUtils.getBitmap(this, "R_DRAWABLE_NEW_SPEED_BITMAP")
        if (newDrawable != null) {
            return newDrawable
        } else {
            val bm: Bitmap = if (drawable is BitmapDrawable) {
                (drawable).bitmap
            } else {
                // A non-bitmap drawable needs a positive intrinsic width and height for
                // createBitmap to succeed.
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

    private lateinit var transparentSpeedBitmap: Bitmap
    private lateinit var transparentIconBitmap: Bitmap

    internal fun drawTextOnBitmap(number: String): Bitmap {
        //如果是限速 用这个图片
        val newDrawableBitmap = drawableToBitmap(
            ContextCompat.getDrawable(this, R.drawable.new_speed)
        )
        // Drawing goes onto a mutable copy, so the cached base image stays free of text.
        val workingBitmap: Bitmap = newDrawableBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(workingBitmap)
        val paint = Paint()
        paint.color = Color.BLUE
        // Text size is half the bitmap width, so a 200-pixel-wide image gets 100-pixel text.
        paint.textSize = workingBitmap.width / 2f
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.isAntiAlias = true
        val textWidth: Float = paint.measureText(number)
        val textHeight: Float = paint.descent() - paint.ascent()
        val x = (workingBitmap.width - textWidth) / 2f
        val y = (workingBitmap.height + textHeight / 2f) / 2f
        canvas.drawText(number, x, y, paint)
        // The "- -" placeholder is cached under its own key so it can be reused without redrawing.
        if (number == "- -") CacheUtils.putBitmap("NO_R_DRAWABLE_NEW_SPEED_BITMAP", workingBitmap)
        return workingBitmap
    }

    internal fun numberToImages(number: Bitmap): Bitmap {
        // The same bitmap is reused and returned on every call, so the previous result is
        // overwritten.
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

    private fun bitmapDrawSound(muted: Int?, gpsStatus: Int?): Bitmap {
        transparentIconBitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(transparentIconBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        // Icons are drawn only for non-null arguments, and their values are not read. Both cached
        // bitmaps must already exist, or the !! throws.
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
            try {
                // 分割各字段
                val parts = message.substring(1).split(',')
                if (parts.size < 7) {
                    Log.e(TAG, "报文部分数量错误 ！")
                    return null
                }
                // ####校验和验证####
                val checksum = calculateChecksum(message.substring(1 until message.length - 6))
                val hexChecksum = String.format("%02x", checksum).takeLast(2)
                // Characters 6 to 8 of the seventh field carry the checksum, while characters 0 to
                // 4 of the same field carry the frame ID.
                val expectedChecksum = parts[6].substring(6, 8)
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
        var checksum = 0
        for (char in data) checksum += char.code
        return checksum
    }
}
