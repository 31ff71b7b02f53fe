package com.example.lambdaai_uvc.activity

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.opengl.GLSurfaceView
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.databinding.ActivityMainBinding
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fileControl.FileControl
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.locateServe.LocationCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), LocationCallback, MenuSettingListener,
    MenuAboutListener, VideoFormatListener {

    internal val mMenuData = MenuData(
        true, true, true, true, true, true, true, false, true, false, true, false,
        false, false, false, 30L, 100L, 1L, 1L, 1L, 1L, 0L, 2L, 120L, 100L, 100L, 100L
    )

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    internal lateinit var mBinding: ActivityMainBinding
    private var mFileControl: FileControl? = null

    // Camera and recording-related variables
    private var isRecording = false
    private var recordingJob: Job? = null
    private var mediaCodec: MediaCodec? = null
    private var mediaMuxer: MediaMuxer? = null
    private lateinit var glSurfaceView: GLSurfaceView
    private var startTime: Long = 0
    private var videoTrackIndex = 0

    // UI-related variables
    private var mActionCamera: View? = null
    private var mActionVideo: View? = null
    private var mEnhancementFab: View? = null
    private var mFrameCallbackPreview: ImageView? = null

    private fun getAvailableStorageInBytes(): Long {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // Free bytes are block size times available blocks, e.g. 4096 × 25,600 = 104,857,600,
        // exactly the 100 MB threshold.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    private fun screenshotCallback() {
        mActionCamera?.setOnClickListener {
            coroutineScope.launch {
            }
        }
    }

    private fun mEnhancementFabCallback() {
        changeEnhancementStyle()
        // The style is applied once before any click so the button matches the current state.
        mEnhancementFab?.setOnClickListener {
            // The flag is toggled first so that style, stored data and visibility all read the new
            // value.
            mMenuData.enhancement = !mMenuData.enhancement
            changeEnhancementStyle()
            renewEnhancementData(mMenuData.enhancement)
            renewEnhancementUI()
        }
    }

    private fun changeEnhancementStyle() {
        if (mMenuData.enhancement) {
            mEnhancementFab?.setBackgroundTintList(ColorStateList.valueOf(Color.RED))
        } else {
            mEnhancementFab?.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY))
        }
    }

    private fun renewEnhancementData(enhancement: Boolean) {
        CacheUtils.writeBooleanToCache(
            this,
            "ENHANCEMENT_KEY_2131230920",
            enhancement
        )
        // mFileControl must be set, because !! throws NullPointerException otherwise. Only the
        // enhancement field changes, and the rest of the stored data is kept.
        val newMenuData = mFileControl!!.readFile().toBuilder()
            .setEnhancement(enhancement)
            .build()

        val menuData = newMenuData.toByteArray()
        mFileControl!!.writeFile(menuData)
    }

    private fun renewEnhancementUI() {
        // With enhancement on, the GL surface and the frame preview replace the TextureView.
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
                    isButtonLocked = false
                }
            }
        }
    }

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

                    // The millisecond timestamp gives each recording its own file name.
                    val filePath = "${storageDir.absolutePath}/video_$timestamp.mp4"
                    // Encoder and muxer are created before isRecording is set, so a failure here
                    // leaves the flag false and only shows the error toast.
                    initMediaRecorder(filePath)

                    isRecording = true

                    // Frame capture runs on the IO dispatcher, which keeps encoding off the main
                    // thread.
                    recordingJob = CoroutineScope(Dispatchers.IO).launch {
                        recordFrames()
                    }

                    val recordButton = findViewById<FloatingActionButton>(R.id.fabRecord)
                    recordButton.backgroundTintList = ColorStateList.valueOf(Color.RED)

                } catch (e: Exception) {
                    Log.e("startRecording", "Error starting recording: ${e.message}")
                    showErrorToast(R.string.start_recording_err)
                }
            }
        }
    }

    private fun stopRecording() {
        if (isRecording) {
            try {
                // The flag is cleared and the job cancelled before the codec and muxer are
                // released, so frame capture stops feeding the encoder.
                isRecording = false
                recordingJob?.cancel()
                recordingJob = null

                mediaCodec?.apply {
                    stop()
                    release()
                }
                mediaCodec = null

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

    private fun initMediaRecorder(filePath: String) {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        // 5,242,880 bits per second is 5 × 1024 × 1024.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 5242880)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        // One key frame per second, about every 30 frames at the configured rate.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)

        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        mediaCodec?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        mediaCodec?.start()

        mediaMuxer = MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // Reset so that encodeFrame adds a fresh track to this muxer.
        videoTrackIndex = -1
        startTime = System.nanoTime()
    }

    private fun convertBitmapToNV21(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        // One Y byte per pixel plus one V/U pair per 2x2 block gives width * height * 3 / 2, e.g.
        // 1920x1080 needs 3,110,400 bytes. Width and height must be even for the chroma writes to
        // stay within this size.
        val nv21Size = width * height * 3 / 2
        val nv21 = ByteArray(nv21Size)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        encodeYUV420SP(nv21, pixels, width, height)
        return nv21
    }

    private fun encodeYUV420SP(yuv420sp: ByteArray, argb: IntArray, width: Int, height: Int) {
        val frameSize = width * height
        var yIndex = 0
        // Chroma starts right after the full Y plane; for 1920x1080 that is index 2,073,600 of a
        // 3,110,400-byte buffer.
        var uvIndex = frameSize

        for (j in 0 until height) {
            for (i in 0 until width) {
                // Infix calls evaluate left to right, so this is (pixel shr 16) and 0xff, taking
                // bits 16 to 23.
                val R = argb[j * width + i] shr 16 and 0xff
                val G = argb[j * width + i] shr 8 and 0xff
                val B = argb[j * width + i] and 0xff

                // Kotlin's infix shr binds more loosely than + and *, so the whole sum is shifted
                // by 8 before the offset is added. Pure white (255,255,255) gives Y = 56228 shr 8
                // + 16 = 235 and U = V = 128.
                val Y = (66 * B + 129 * G + 25 * R + 128 shr 8) + 16
                val U = (-38 * B - 74 * G + 112 * R + 128 shr 8) + 128
                val V = (112 * B - 94 * G - 18 * R + 128 shr 8) + 128

                yuv420sp[yIndex++] = if (Y > 255) 255.toByte() else if (Y < 0) 0.toByte() else Y.toByte()
                // One interleaved chroma pair per 2x2 block
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv420sp[uvIndex++] = if (V > 255) 255.toByte() else if (V < 0) 0.toByte() else V.toByte()
                    yuv420sp[uvIndex++] = if (U > 255) 255.toByte() else if (U < 0) 0.toByte() else U.toByte()
                }
            }
        }
    }

    private fun encodeFrame(nv21: ByteArray) {
        // Returns silently once stopRecording has released and cleared the codec.
        val codec = mediaCodec ?: return
        try {
            // Waits up to 10,000 µs (10 ms) for a free input buffer. On timeout this frame is
            // dropped and only output is drained.
            val inputBufferIndex = codec.dequeueInputBuffer(10000)
            if (inputBufferIndex >= 0) {
                val inputBuffer = mediaCodec?.getInputBuffer(inputBufferIndex)
                inputBuffer?.clear()
                inputBuffer?.put(nv21)
                // queueInputBuffer takes microseconds, so the nanosecond elapsed time is divided
                // by 1000. Timestamps start near 0 because startTime is set in initMediaRecorder.
                val timeStamp = (System.nanoTime() - startTime) / 1000
                mediaCodec?.queueInputBuffer(inputBufferIndex, 0, nv21.size, timeStamp, 0)
            }

            val bufferInfo = MediaCodec.BufferInfo()
            var outputBufferIndex = mediaCodec?.dequeueOutputBuffer(bufferInfo, 10000) ?: return
            while (outputBufferIndex >= 0) {
                val outputBuffer = mediaCodec?.getOutputBuffer(outputBufferIndex)
                if (outputBuffer != null) {
                    // -1 means no track exists yet. The track is added from the encoder's output
                    // format when the first output buffer arrives, and the muxer must be started
                    // before any writeSampleData.
                    if (videoTrackIndex == -1) {
                        val format = mediaCodec?.outputFormat
                        videoTrackIndex = mediaMuxer?.addTrack(format!!) ?: return
                        mediaMuxer?.start()
                    }
                    mediaMuxer?.writeSampleData(videoTrackIndex, outputBuffer, bufferInfo)
                }
                mediaCodec?.releaseOutputBuffer(outputBufferIndex, false)
                // A timeout of 0 drains output that is already ready without blocking.
                outputBufferIndex = mediaCodec?.dequeueOutputBuffer(bufferInfo, 0) ?: return
            }
        } catch (e: IllegalStateException) {
            Log.e("MediaCodec", "IllegalStateException: ${e.message}")
            e.printStackTrace()
        }
    }

    private lateinit var pictureFramesBitmap: Bitmap

    private fun drawImageFrame(view: View): Bitmap {
        // pictureFramesBitmap must be assigned before the first frame. The same bitmap is reused
        // and returned on every call.
        val canvas = Canvas(pictureFramesBitmap)
        // TextureView.getBitmap returns null when its surface is not available, and the preview
        // draw is then skipped.
        val surfaceTextureBitmap = view.findViewById<TextureView>(R.id.viewMainPreview).bitmap
        surfaceTextureBitmap?.let {
            val surfaceTextureHeightRatio = view.findViewById<TextureView>(R.id.viewMainPreview).top
            val surfaceTextureWidthRatio = view.findViewById<TextureView>(R.id.viewMainPreview).left
            // Offsetting by the view's left and top places the preview where it sits in its
            // parent.
            canvas.drawBitmap(it, surfaceTextureWidthRatio.toFloat(), surfaceTextureHeightRatio.toFloat(), null)
        }

        val alertBoxBitmap = surfaceTextureBitmap

        alertBoxBitmap?.let {
            if (mMenuData.enhancement) {
                val startX = (0).toFloat()
                val startY = (0).toFloat()
                canvas.drawBitmap(it, startX, startY, null)
            } else {
                val alertBoxHeightRatio = view.findViewById<TextureView>(R.id.viewMainPreview).top
                val alertBoxWidthRatio = view.findViewById<TextureView>(R.id.viewMainPreview).left
                canvas.drawBitmap(it, alertBoxWidthRatio.toFloat(), alertBoxHeightRatio.toFloat(), null)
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

    internal fun recordFrame(view: View) {
        val minAvailableStorage = 100 * 1024 * 1024 // 100MB
        // This is checked on every frame, so running low on space mid-recording ends the
        // recording.
        if (getAvailableStorageInBytes() < minAvailableStorage) {
            showErrorToastPlaceholder(R.string.insufficient_storage_stop_recording_err, "100")
            stopRecording()
            return
        }
        val drawImageBitmap = drawImageFrame(view)
        val nv21 = convertBitmapToNV21(drawImageBitmap)
        encodeFrame(nv21)
    }

    internal var isButtonLocked = false
}
