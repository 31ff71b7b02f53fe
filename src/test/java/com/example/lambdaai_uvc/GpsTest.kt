/*
 * Robolectric tests of GPS speed: simulated fixes pass through LocateServe to the speed sign and
 * to the status icons, and the tests also cover what happens without location permission. fix
 * moves each fix a step north and waits the update interval first. locateServeAfterFixes drives
 * LocateServe alone through a callback that keeps every reported speed and latitude. Speeds in m/s
 * come back in km/h: above 30 km/h, 3 is added, and a stale or first fix gives 0.
 */
package com.example.lambdaai_uvc

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import com.example.lambdaai_uvc.locateServe.LocateServe
import com.example.lambdaai_uvc.locateServe.LocationCallback
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GpsTest {
    private val locationManager get() = Rig.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Counts the fixes sent, so each new fix lies 0.001 degrees further north.
     */
    private var fixes = 0

    /** A GPS fix 111 m north of the last one, after the 2 s that LocateServe asks between updates. */
    private fun fix(metresPerSecond: Float) {
        Rig.idle(2100)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.54 + 0.001 * fixes++
            longitude = 114.05
            speed = metresPerSecond
            // The wall-clock time, which LocateServe uses to measure the gap between fixes.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    private fun drawn(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap?.let { shadowOf(it).description } ?: ""

    @Test
    fun gpsSpeedIsDrawnOnTheSpeedSignWithTheWeakSignalAndMutedIcons() {
        val activity = Rig.start().get()
        val sign = activity.mBinding.speedLogoView
        val icons = activity.mBinding.iconView
        val speed = { Rig.field<Float>(Rig.field(activity, "locationData"), "speedKmh") }
        // Before any fix, the weak-signal and muted icons are both drawn.
        assertTrue("drawable/gps_weak_signal_en at (530,5)" in drawn(icons))
        assertTrue("drawable/muted at (575,5)" in drawn(icons))
        fix(10f)
        Rig.until { " at (5,5) with height=60 and width=60 taken from Rect(0, 0 - 96, 96)" in drawn(sign) }
        fix(10f)
        // 10 m/s is 36 km/h, which is above 30, so 3 is added to give 39; at this speed no icon is
        // drawn.
        Rig.until { speed() == 39f && "drawable" !in drawn(icons) }
        fix(5f)
        // 5 m/s is 18 km/h with nothing added, and the muted icon comes back.
        Rig.until { speed() == 18f && "drawable/muted" in drawn(icons) }
        assertFalse("gps_weak" in drawn(icons))
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Turning the GPS provider off brings the weak-signal icon back.
        Rig.until { "drawable/gps_weak_signal_en" in drawn(icons) }
    }

    @Test
    fun theSpeedSignIsHiddenWithTheCarSpeedSwitchOff() {
        Rig.settings { carSpeedSwitch = false }
        assertEquals(View.GONE, Rig.start().get().mBinding.speedLogoView.visibility)
    }

    @Test
    fun withoutLocationPermissionGpsStaysOffAndItsMenuItemStays() {
        val activity = Rig.start(grantAll = false).get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Rig.idle(100)
        assertEquals("No location permission, GPS is off", Rig.toast())
        // The GPS menu item stays visible when location permission is denied.
        assertTrue(activity.mBinding.toolbar.menu.findItem(R.id.get_gps_power).isVisible)
    }

    private class Reports : LocationCallback {
        val speeds = CopyOnWriteArrayList<Float>()
        val latitudes = CopyOnWriteArrayList<Double>()
        override fun onGpsCallback(longitude: Double, latitude: Double, speedKmh: Float, satellitesNumber: Int, gpsState: Boolean) {
            speeds += speedKmh
            latitudes += latitude
        }
    }

    /** LocateServe started on its own, given these fixes one after another, each reported before the next. */
    private fun locateServeAfterFixes(vararg metresPerSecond: Float) = Reports().also { reports ->
        Rig.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        LocateServe(Rig.app, reports).requestLocationUpdates()
        metresPerSecond.forEachIndexed { i, speed ->
            fix(speed)
            // Each fix must be reported before the next one is sent, so reports line up with
            // fixes.
            Rig.until { reports.speeds.size == i + 1 }
        }
    }

    @Test
    fun aFixAfterMoreThanFourSecondsIsForcedToZeroAndSpeedsAboveThirtyGainThree() {
        val reports = locateServeAfterFixes(10f, 5f, 10f)
        Thread.sleep(4100) // LocateServe measures the gap between fixes on the wall clock
        fix(10f)
        Rig.until { reports.speeds.size == 5 }
        // The first fix reports 0, then 18 and 39. After the 4.1 s gap, the late fix is forced to
        // 0 and one more 0 is reported, giving five reports.
        assertEquals(listOf(0f, 18f, 39f, 0f, 0f), reports.speeds)
    }

    @Test
    fun withoutAFixForThreeSecondsZeroSpeedIsReportedAtTheLastPosition() {
        val reports = locateServeAfterFixes(10f, 10f)
        assertEquals(39f, reports.speeds[1])
        Rig.until(5000) { reports.speeds.size == 3 }
        assertEquals(0f, reports.speeds[2])
        // With no new fix, the third report is 0 at the latitude of the second fix, 22.54 + 0.001.
        assertEquals(22.541, reports.latitudes[2], 1e-9)
    }
}
