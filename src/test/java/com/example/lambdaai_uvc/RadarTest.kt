/*
 * Robolectric tests of the radar path: a Radar keeps appending messages to the file the serial
 * stub reads, MainActivity parses them, and the tests watch the alarm level and pedestrian flag in
 * earlyDataHolder, the bitmap on alertBoxView and the sources handed to media players. Settings go
 * in through Rig.settings before the activity starts, and Rig.until runs the main looper in 50 ms
 * steps, failing after 5 s. The last tests call parseMessage, TtlFrameCallback, AudioManager and
 * TimeProject directly.
 */
package com.example.lambdaai_uvc

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.hardware.usb.UsbManager
import com.example.lambdaai_uvc.Radar.Companion.message
import com.example.lambdaai_uvc.activity.MainActivity
import com.example.lambdaai_uvc.activity.TtlFrameCallback
import com.example.lambdaai_uvc.generalProject.TimeProject
import com.example.lambdaai_uvc.mediaPlayer.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class RadarTest {
    private fun overlayBitmap(activity: MainActivity) = (activity.mBinding.alertBoxView.drawable as? BitmapDrawable)?.bitmap

    /**
     * Gives Robolectric's record of what was drawn into the bitmap, such as "drawable/l2 at
     * (284,36)", or an empty string when there is no bitmap, so the in checks below just keep
     * waiting.
     */
    private fun overlay(activity: MainActivity) =
        (activity.mBinding.alertBoxView.drawable as? BitmapDrawable)?.bitmap?.let { shadowOf(it).description } ?: ""

    private fun startWithRadar(): MainActivity {
        // The serial device (1A86:7523) is listed with permission before start, so the activity
        // can find it at once.
        Rig.plugIn(Rig.serial())
        return Rig.startWithCamera().get()
    }

    @Test
    fun radarMessagesDrawTheOverlayAndAnEmptyReadClearsIt(): Unit = Radar().use { radar ->
        val activity = startWithRadar()
        radar.sending = message("p", 5)
        Rig.until { activity.earlyDataHolder.getAlarmLevel() == 3 && "drawable/l2 at (284,36)" in overlay(activity) }
        // A bad checksum makes parseMessage return null (see the parse tests), which clears the
        // pedestrian flag and the overlay.
        radar.sending = message("p", 5, checksumOk = false)
        Rig.until { activity.earlyDataHolder.getIsPedHeader() == 0 && overlayBitmap(activity) == null }
        radar.sending = message("p", 45)
        // Distance 45 falls in the 40 to 59 band, so the level drops to 1.
        Rig.until { activity.earlyDataHolder.getAlarmLevel() == 1 && "drawable/l1 at (284,36)" in overlay(activity) }
        // With nothing sent the radar stops appending, so the port reads come back empty and the
        // level returns to 0.
        radar.sending = ""
        Rig.until { activity.earlyDataHolder.getAlarmLevel() == 0 && overlayBitmap(activity) == null }
    }

    @Test
    fun withoutPermissionTheSerialPortIsAskedForAndAGrantStartsReading(): Unit = Radar().use { radar ->
        val serial = Rig.serial()
        // Listed without permission, so the app has to ask for it through its USB_SERIAL
        // broadcast.
        shadowOf(Rig.usbManager).addOrUpdateUsbDevice(serial, false)
        val controller = Rig.startWithCamera()
        val activity = controller.get()
        assertTrue(shadowOf(Rig.app).registeredReceivers.any { it.intentFilter.hasAction("com.example.lambdaai_uvc.USB_SERIAL") })
        Rig.usbManager.grantPermission(serial)
        radar.sending = message("p", 25)
        // Stands in for the reply Android would broadcast once the user grants access.
        activity.sendBroadcast(Intent("com.example.lambdaai_uvc.USB_SERIAL").putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        Rig.until { activity.earlyDataHolder.getAlarmLevel() == 2 }
        controller.pause().stop().destroy()
    }

    @Test
    fun aNearAlarmPlaysTheRingtoneInTestMode(): Unit = Radar().use { radar ->
        Rig.settings { alarmTestMode = true }
        startWithRadar()
        // Must come before the message is sent, since only players created from here on are
        // recorded.
        val played = Rig.soundsPlayed()
        radar.sending = message("p", 5)
        Rig.until { Rig.raw(R.raw.sine) in played }
    }

    private fun assertSilentWithNearAlarm(activity: MainActivity, radar: Radar) {
        val played = Rig.soundsPlayed()
        radar.sending = message("p", 5)
        Rig.until { activity.earlyDataHolder.getAlarmLevel() == 3 }
        // About 1.8 s of looper time after level 3 is reached, in which a sound could start but
        // must not.
        repeat(6) { Rig.idle(250) }
        assertEquals(emptyList<Any>(), played)
    }

    @Test
    fun noAlarmSoundWithTheNearSwitchOff(): Unit = Radar().use { radar ->
        Rig.settings { alarmTestMode = true; near = false }
        assertSilentWithNearAlarm(startWithRadar(), radar)
    }

    @Test
    fun noAlarmSoundInSilentMode(): Unit = Radar().use { radar ->
        Rig.settings { alarmTestMode = true; silentModeSwitch = true }
        assertSilentWithNearAlarm(startWithRadar(), radar)
    }

    @Test
    fun alarmsSoundAgainWhenSilentModeIsSwitchedOffAgain(): Unit = Radar().use { radar ->
        Rig.settings { alarmTestMode = true }
        val activity = startWithRadar()
        // Turns silent mode on and back off through the same callback the menu switch uses.
        activity.switchCallback(R.id.menu_silentModeSwitch_key, true)
        activity.switchCallback(R.id.menu_silentModeSwitch_key, false)
        val played = Rig.soundsPlayed()
        radar.sending = message("p", 5)
        Rig.until { Rig.raw(R.raw.sine) in played }
    }

    @Test
    fun aSoundThatEndedEarlyDoesNotCutTheNextOneShort() {
        // sine lasts 500 ms and every other source 5000 ms. The second sound starts at 1000 ms and
        // is checked at 2200 ms: later than 2000 ms after the first call, but sooner than 2000 ms
        // after the second.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(if (it == Rig.raw(R.raw.sine)) 500 else 5000, 0) }
        val audio = AudioManager(Rig.app)
        audio.playAudio(R.raw.sine, 2000)
        Rig.idle(1000)
        audio.playAudio(R.raw.notice_en, 2000)
        Rig.idle(1200)
        assertFalse(audio.isIdle)
    }

    /**
     * No assertion: the test passes if neither latitude makes the calculation throw.
     */
    @Test
    fun theNightRuleTakesPolarDayAndNightAsHavingNoSunriseOrSunset() {
        // Away from the equinoxes one pole has polar day and the other polar night.
        listOf(89.9, -89.9).forEach { TimeProject.calculateSunriseSunset(it, 0.0) }
    }

    @Test
    fun parseMessageReadsTheFieldsAndTheAlarmLevelBands() {
        val activity = Rig.start().get()
        // Header p becomes "1" and b "2", the distance keeps its two digits, and the level comes
        // from the distance band.
        assertEquals(
            mapOf("header" to "1", "y1" to "0100", "x1" to "0200", "y2" to "0300", "x2" to "0400",
                "alarmLevel" to "3", "distance" to "05", "frameID" to "0001"),
            activity.parseMessage(message("p", 5))
        )
        assertEquals("2", activity.parseMessage(message("b", 19))!!["header"])
        // Bands traced: 1 and 19 give 3, 20 and 39 give 2, 40 and 59 give 1, and 60 and 0 give 0.
        val levels = listOf(1, 19, 20, 39, 40, 59, 60, 0).map { activity.parseMessage(message("p", it))!!["alarmLevel"] }
        assertEquals(listOf("3", "3", "2", "2", "1", "1", "0", "0"), levels)
    }

    @Test
    fun parseMessageRejectsAWrongChecksumLengthPrefixOrFieldCount() {
        val activity = Rig.start().get()
        assertNull(activity.parseMessage(message("p", 5, checksumOk = false)))
        // Dropping the final newline leaves 37 characters instead of the 38 that message builds.
        assertNull(activity.parseMessage(message("p", 5).dropLast(1)))
        assertNull(activity.parseMessage("#" + message("p", 5).drop(1)))
        assertNull(activity.parseMessage(message("p", 5).replace(',', ';')))
    }

    @Test
    fun aBatchTakesTheHighestLevelFromTheLastPedestrianMessageBackwards() {
        val activity = Rig.start().get()
        val callback = TtlFrameCallback(activity)
        // The second argument is the total length: 2 messages × 38 = 76. The near b message does
        // not count, so only p45 sets the level, to 1.
        callback(listOf(message("p", 45), message("b", 5)), 76)
        assertEquals(1, activity.earlyDataHolder.getIsPedHeader())
        assertEquals(1, activity.earlyDataHolder.getAlarmLevel())
        // Going back from the last p message, p25 gives 2 and p5 gives 3, so the highest, 3, wins;
        // 3 × 38 = 114.
        callback(listOf(message("b", 45), message("p", 5), message("p", 25)), 114)
        assertEquals(3, activity.earlyDataHolder.getAlarmLevel())
        callback(emptyList(), 0)
        assertEquals(0, activity.earlyDataHolder.getIsPedHeader())
        // Runs the main-thread work the empty batch queued, so the overlay is gone before it is
        // checked.
        Rig.idle(0)
        assertNull(overlayBitmap(activity))
    }
}
