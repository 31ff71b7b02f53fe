package com.example.lambdaai_uvc.activity

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import androidx.appcompat.app.AppCompatActivity
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.earlyWarning.SoundAlarmThread
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.locateServe.LocationCallback
import kotlin.streams.toList
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

@Suppress("DEPRECATED_IDENTITY_EQUALS")
class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener,
    MenuAboutListener, VideoFormatListener {
    /**
     * header 1 is treated as PED and 2 as BSF. alarmLevel 1..3 selects the far, middle or near
     * display.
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

    private var isFlashing = 0 // 0表示未开始闪烁, >0表示已开始闪烁, 5-7表示正在闪烁
    private var myThread: SoundAlarmThread? = null

    internal val mMenuData = MenuData(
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
        30,
        100,
        1,
        1,
        1,
        1,
        0,
        2,
        120,
        100,
        100,
        100,
    )


    private lateinit var rgbMat: Mat
    private lateinit var falseColorMat: Mat
    private var mStrokeWidth = 0f

    private lateinit var transparentAlertBoxBitmap: Bitmap
    private lateinit var falseColorBitmap: Bitmap

    internal fun bitmapDrawWarning(
        isPedHeader: Int,
        intentAlarmLevel: Int,
        map: Bitmap?
    ): Bitmap? {
        val isAlertShown: Boolean

        // The icon is drawn only for a PED header with a positive alarm level and the icon flag
        // on. Otherwise map is returned unchanged, which may be null.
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

            when (intentAlarmLevel) {
                1 -> isAlertShown = isFarShown
                2 -> isAlertShown = isMiddleShown
                3 -> {
                    isAlertShown = if (!isNearShown) {
                        false
                    } else {
                        when {
                            // The near-level icon blinks on a counter advanced once per call. From
                            // 0 the icon shows for calls at 0 to 4, hides for 5 to 7, then the
                            // call at 8 resets to 0 and shows. After the first pass each cycle is
                            // 9 calls: 6 shown, 3 hidden.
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

            val iconBitmap = when (intentAlarmLevel) {
                3, 2 ->
                    CacheUtils.getBitmap(this, "R_DRAWABLE_L2_BITMAP")
                1 ->
                    CacheUtils.getBitmap(this, "R_DRAWABLE_L1_BITMAP")
                else -> return map
            }

            // The shared bitmap is wiped before use. Any drawing left on it from an earlier call
            // is lost unless the caller passes the result back in as map.
            val resultBitmap = map ?: transparentAlertBoxBitmap.apply { eraseColor(Color.TRANSPARENT) }

            val canvas = Canvas(resultBitmap)
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                isDither = true
            }

            // Scales the icon into a fixed 72x72 area at 284,36 on the overlay. The cached bitmap
            // must exist, or the !! throws.
            canvas.drawBitmap(iconBitmap!!, Rect(0, 0, iconBitmap.width, iconBitmap.height), Rect(284, 36, 356, 108), paint)

            return resultBitmap
        } else {
            // 如果不满足条件，返回原始的 map
            return map
        }
    }

    internal fun bitmapDrawFrameFalseColor(
        rectangle: FrameXY,
        intentAlarmLevel: Int,
        map: Bitmap?
    ): Bitmap? {
        // Returns null, not map, when no frame is available, so anything passed in as map is not
        // returned.
        if (rgbMat.empty()) {
            return null
        }

        Imgproc.resize(rgbMat, falseColorMat, falseColorMat.size())

        // Convert the falseColorMat (RGB format) to a Bitmap for processing pixels
        Utils.matToBitmap(falseColorMat, falseColorBitmap)

        // Scale factors from frame coordinates to canvas coordinates
        val xFactor = 0.50039095f
        val yFactor = 0.5006954f

        // Coordinates are truncated to whole pixels because they index the pixel array below. For
        // example, startX 1279 gives about 640 and endY 719 gives about 360.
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
            val centerX = (scaledLeft + scaledRight) / 2f
            val centerY = (scaledTop + scaledBottom) / 2f
            val radiusX = (scaledRight - scaledLeft) / 2f
            val radiusY = (scaledBottom - scaledTop) / 2f

            // Precompute constants
            val radiusXSq = radiusX * radiusX
            val radiusYSq = radiusY * radiusY
            // For a zero-width or zero-height box this is infinity. The ellipse test then gives
            // NaN or infinity, never <= 1, so no pixel is counted and grayCount stays 0.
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
                .map { y ->
                    val dy = (y - centerY)
                    val dySqTerm = dy * dy * invRadiusYSq

                    var localTotal = 0
                    // A row with no pixels inside the ellipse keeps Int.MIN_VALUE, which never
                    // beats a real gray value in the merge.
                    var localMax = Int.MIN_VALUE
                    var localCount = 0

                    for (x in scaledLeft..scaledRight) {
                        val dx = (x - centerX)
                        val distanceSq = dx * dx * invRadiusXSq + dySqTerm

                        // Normalized ellipse test: a point is inside when (dx/rx)² + (dy/ry)² <=
                        // 1.
                        if (distanceSq <= 1f) {
                            val roiIndex = y * width + x
                            if (roiIndex >= 0 && roiIndex < pixels.size) { // 直接使用简单边界检查
                                val gray = calculateGrayscaleValue(pixels[roiIndex])
                                localTotal += gray
                                localMax = maxOf(localMax, gray)
                                localCount++
                            }
                        }
                    }
                    Triple(localTotal, localMax, localCount)
                }
                .toList()
                .let { results ->
                    val total = results.sumOf { it.first }
                    val max = results.maxOf { it.second }
                    val count = results.sumOf { it.third }
                    Triple(total, max, count)
                }

            if (grayCount > 0) {
                // 4. Parallel color processing
                val totalGray = graySum / grayCount
                val onePercentRange = (maxGray - totalGray) / 2

                (scaledTop..scaledBottom).toList().parallelStream().forEach { y ->
                    val dy = (y - centerY)
                    val dySqTerm = dy * dy * invRadiusYSq

                    for (x in scaledLeft..scaledRight) {
                        val dx = (x - centerX)
                        val distanceSq = dx * dx * invRadiusXSq + dySqTerm

                        if (distanceSq <= 1f) {
                            val roiIndex = y * width + x
                            if (roiIndex >= 0 && roiIndex < pixels.size) { // 直接使用简单边界检查
                                val originalPixel =
                                    pixels[roiIndex]
                                val grayValue = calculateGrayscaleValue(originalPixel)

                                if (grayValue >= totalGray) { // Only color pixels at or above the average gray value
                                    val overlayColor = Color.argb(
                                        getAlphaByGrayValue(
                                            grayValue,
                                            maxGray,
                                            totalGray,
                                            onePercentRange
                                        ), // Alpha
                                        Color.red(
                                            getColorByGrayValue(
                                                grayValue,
                                                maxGray,
                                                totalGray,
                                                onePercentRange
                                            )
                                        ), // Red component
                                        Color.green(
                                            getColorByGrayValue(
                                                grayValue,
                                                maxGray,
                                                totalGray,
                                                onePercentRange
                                            )
                                        ), // Green component
                                        Color.blue(
                                            getColorByGrayValue(
                                                grayValue,
                                                maxGray,
                                                totalGray,
                                                onePercentRange
                                            )
                                        ) // Blue component
                                    )

                                    // Assign the calculated overlay color to the result array
                                    // The alpha here controls transparency of this specific pixel in the overlay
                                    resultPixels[roiIndex] = overlayColor
                                }
                            }
                        }
                    }
                }
            }

            // 5. Apply processed pixels to canvas
            val processedRoi = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                setPixels(resultPixels, 0, width, 0, 0, width, height)
            }
            canvas.drawBitmap(processedRoi, 0f, 0f, null)
        }

        // Draw stroke for BSF or PED (Scale stroke rectangle coordinates)
        val isBsfShown = CacheUtils.readBooleanFromCache(this, "BSF_CACHE_KEY_2131231039")
        val isPedFrameShown = CacheUtils.readBooleanFromCache(this, "PED_FRAME_CACHE_KEY_2131231054")

        if ((isBsfShown && rectangle.header == 2) || (!isPedFrameShown && rectangle.header == 1)) {
            // The same Paint is switched from fill to stroke, so the outline uses the stroke width
            // set above.
            paint.style = Paint.Style.STROKE
            paint.color = if (rectangle.header == 2) 0xFF40C4FF.toInt() else Color.YELLOW
            val strokeRect = RectF(
                scaledLeft.toFloat(),
                scaledTop.toFloat(),
                scaledRight.toFloat(),
                scaledBottom.toFloat()
            )
            // Header 1 (PED) gets an oval matching the filled ellipse. Header 2 (BSF) gets a
            // rectangle.
            if (rectangle.header == 1) {
                canvas.drawOval(strokeRect, paint)
            } else {
                canvas.drawRect(strokeRect, paint)
            }
        }

        return resultBitmap // Return the processed bitmap
    }


    /**
     * Bands are checked from the top down. A gray value of 255 is always yellow, even when it also
     * falls in the orange range.
     */
    private fun getColorByGrayValue(grayValue: Int, maxGrayValue: Int, totalGrayValue: Int, onePercentRange: Int): Int {
        return when {
            grayValue >= 255 -> Color.parseColor("#FFFF00")  // 255
            grayValue in (maxGrayValue - onePercentRange).. 254 -> Color.parseColor("#FFA500")  // maxGrayValue - onePercentRange ~ 254
            grayValue in totalGrayValue until (maxGrayValue - onePercentRange) -> Color.parseColor("#FF0000")  // totalGrayValue ~ maxGrayValue - onePercentRange
            else -> Color.parseColor("#800080")  // 0 ~ totalGrayValue
        }
    }

    /**
     * Alpha uses the same bands as getColorByGrayValue. Menu values are passed straight to
     * Color.argb, so they are expected to be in 0..255.
     */
    private fun getAlphaByGrayValue(grayValue: Int, maxGrayValue: Int, totalGrayValue: Int, onePercentRange: Int): Int {
        return when {
            grayValue >= 255 -> mMenuData.yellowAlpha.toInt()
            grayValue in (maxGrayValue - onePercentRange).. 254 -> mMenuData.orangeAlpha.toInt()
            grayValue in totalGrayValue until (maxGrayValue - onePercentRange) -> mMenuData.redAlpha.toInt()
            else -> mMenuData.purpleAlpha.toInt()
        }
    }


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

         // Kept as floats because they only feed canvas drawing. For example, endX 1279 scales to
         // about 640.0.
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

            // Fill is drawn only when the PED flag and the flag for the current level are both on.
            // Other levels draw nothing here.
            if (isPedAlertShown) {
                val paint = Paint().apply {
                    strokeWidth = mStrokeWidth
                    style = Paint.Style.FILL
                }
                val canvas = Canvas(resultBitmap)

                when {
                    // Reads the blink counter without advancing it, so the near fill is skipped in
                    // the same 5..7 window in which bitmapDrawWarning hides its icon.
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

        // The outline is drawn on top of any fill, since it comes after the fill on the same
        // bitmap.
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

    private fun getRingAndDuration(): Int {
        val savedRing = CacheUtils.readIntFromCache(this, "ALARM_RINGTONES_CACHE_KEY")
        // A cached 0 means no ringtone was saved, so the default raw sound is used.
        val destinedRing = if (savedRing == 0) R.raw.sine else savedRing
        return destinedRing
    }

    private fun getWavFileDuration(resId: Int): Long {
        val mmr = MediaMetadataRetriever()
        val afd: AssetFileDescriptor = resources.openRawResourceFd(resId)
        mmr.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)

        // Duration is in milliseconds. Missing metadata yields 0.
        val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

        // The descriptor is closed before the retriever is released. Both are freed before
        // parsing, so a parse error cannot leave them open.
        afd.close()
        mmr.release()

        val duration = durationStr?.toLong() ?: 0L

        return duration
    }

    override fun seekBarCallback(seekBarId: Int, progress: Long) {
        when (seekBarId) {
            R.id.menu_carSpeed_key -> {
                mMenuData.carSpeed = progress
                // The new car speed is also pushed to the alarm thread if one is running. The
                // other values here are only stored and read at the next draw.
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
}
