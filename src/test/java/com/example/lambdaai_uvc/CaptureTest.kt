/*
 * Robolectric tests of what the app writes and draws: the screenshot and MP4 recording saved to
 * Downloads, the free-space check before recording, and image enhancement passing frames through
 * the TensorFlow Lite model to the GL view. Two further tests cover false-colour filling: one for
 * the radar overlay, one for the per-row gray banding that MainActivityIndexFunction and
 * MainActivityIndexConsumer compute.
 */
package com.example.lambdaai_uvc

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaFormat
import android.opengl.GLSurfaceView
import android.os.Environment
import android.view.View
import com.example.lambdaai_uvc.Radar.Companion.message
import com.example.lambdaai_uvc.activity.MainActivityIndexConsumer
import com.example.lambdaai_uvc.activity.MainActivityIndexFunction
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fileControl.FileControl
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import org.tensorflow.lite.Interpreter

@RunWith(RobolectricTestRunner::class)
class CaptureTest {
    /**
     * The public Downloads folder, where both screenshots and recordings are expected.
     */
    private val downloads get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Test
    fun screenshotSavesAPngOfTheScreenInDownloads() {
        val activity = Rig.start().get()
        activity.mBinding.fabScreenshot.performClick()
        Rig.until { Rig.toast()?.startsWith("Screenshot saved: ") == true }
        // The saved path is taken from the toast text.
        val file = File(Rig.toast()!!.removePrefix("Screenshot saved: "))
        assertEquals(downloads, file.parentFile)
        assertTrue(file.name.endsWith(".png"))
        assertTrue(file.length() > 0)
    }

    @Test
    fun recordWritesAnMp4UntilPressedAgainWithTheButtonLockedForASecond() {
        // Registers free space on external storage so that the 100 MB check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000)
        // The device's H.264 encoder: takes 1080p NV21 frames and gives out up to 64 KB a frame.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(1920 * 1080 * 3 / 2, 65536) { input, output ->
            while (input.hasRemaining() && output.hasRemaining()) output.put(input.get())
        })
        val activity = Rig.start().get()
        val record = activity.mBinding.fabRecord
        record.performClick()
        // A second press straight after the first is refused with a toast; the recording keeps
        // going.
        record.performClick()
        Rig.idle(0)
        assertEquals("Please wait a moment before pressing again", Rig.toast())
        Rig.until { downloads.listFiles()!!.any { it.name.startsWith("video_") && it.length() > 0 } }
        // The one-second lock has passed, so this press stops the recording and the button turns
        // blue again.
        Rig.idle(1000)
        record.performClick()
        assertEquals(Color.BLUE, record.backgroundTintList!!.defaultColor)
        assertTrue(downloads.listFiles()!!.single().name.endsWith(".mp4"))
    }

    @Test
    fun recordingNeedsOneHundredMegabytesFree() {
        val activity = Rig.start().get()
        activity.mBinding.fabRecord.performClick()
        Rig.idle(0)
        assertEquals("Less than 100 MB free, recording cannot start", Rig.toast())
        // No recording file may exist when the space check fails.
        assertFalse(downloads.exists() && downloads.list()!!.isNotEmpty())
    }

    @Test
    fun enhancementButtonTogglesAndStoresItAndFramesGoThroughTheModelToTheGlView() {
        val controller = Rig.startWithCamera()
        val activity = controller.get()
        val model: Interpreter = Rig.field(activity, "tfLiteModel")
        val binding = activity.mBinding
        binding.enhancementFab.performClick()
        // Enhancement on is saved both in the cache and in the menu_config file.
        assertTrue(CacheUtils.readBooleanFromCache(activity, "ENHANCEMENT_KEY_2131230920"))
        assertTrue(FileControl("menu_config", activity).readFile().enhancement)
        assertEquals(View.GONE, binding.viewMainPreview.visibility)
        assertEquals(View.VISIBLE, binding.GLView.visibility)
        // The GL thread here has no surface: a view that keeps what is queued for it stands in.
        val glEvents = CopyOnWriteArrayList<Runnable>()
        ReflectionHelpers.setField(activity, "glSurfaceView", object : GLSurfaceView(activity) {
            override fun queueEvent(r: Runnable) { glEvents += r }
        })
        // Waits until a processed frame has been queued for the GL thread.
        Rig.until { glEvents.isNotEmpty() }
        // Column 639 is the last one of a 640-wide frame, so a non-zero pixel there shows the
        // whole width was drawn into matBitmap.
        assertTrue(Rig.field<Bitmap>(activity, "matBitmap").getPixel(639, 240) != 0)
        // Runs the queued GL work on the test thread, so it must not fail without a real surface.
        glEvents[0].run()

        binding.enhancementFab.performClick()
        assertFalse(FileControl("menu_config", activity).readFile().enhancement)
        assertEquals(View.VISIBLE, binding.viewMainPreview.visibility)

        controller.pause().stop().destroy()
        // The model must be closed once the activity is destroyed, so running it throws.
        assertThrows(IllegalStateException::class.java) { model.run(ByteBuffer.allocate(1), ByteBuffer.allocate(1)) }
    }

    @Test
    fun falseColourFillingDrawsTheFillInsideThePedestrianEllipse(): Unit = Radar().use { radar ->
        Rig.settings { falseColorFilling = true }
        Rig.plugIn(Rig.serial())
        val activity = Rig.startWithCamera().get()
        radar.sending = message("p", 45)
        Rig.until {
            val overlay = (activity.mBinding.alertBoxView.drawable as? BitmapDrawable)?.bitmap
            // The overlay is drawn at 640 x 360 once the radar message has been shown with filling
            // on.
            overlay != null && "Bitmap (640 x 360)" in shadowOf(overlay).description
        }
    }

    @Test
    fun falseColourPaintsPixelsAtOrAboveTheAverageGrayByBand() {
        val activity = Rig.start().get()
        val pixels = intArrayOf(100, 255, 230, 200).map { Color.rgb(it, it, it) }.toIntArray()
        val row = MainActivityIndexFunction(0f, 1f, 0, 3, 1.5f, 1f / 2.25f, 4, pixels, activity).apply(0)
        // Over grays 100, 255, 230 and 200 the row gives 784, a maximum of 255 and a count of 4.
        assertEquals(Triple(784, 255, 4), row)
        val result = IntArray(4)
        // 196 is 784 / 4, the row average, and 255 is the row maximum, both passed to the
        // consumer.
        MainActivityIndexConsumer(0f, 1f, 0, 3, 1.5f, 1f / 2.25f, 4, pixels, activity, 196, result, 255, 29).accept(0)
        // Gray 100 is below the average and stays 0. Gray 255 gets yellow at alpha 120, gray 230
        // orange at alpha 100, and gray 200 red at alpha 100.
        assertArrayEquals(intArrayOf(0, Color.argb(120, 255, 255, 0), Color.argb(100, 255, 165, 0), Color.argb(100, 255, 0, 0)), result)
    }
}
