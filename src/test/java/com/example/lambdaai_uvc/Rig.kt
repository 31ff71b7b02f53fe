package com.example.lambdaai_uvc

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.example.lambdaai_uvc.activity.MainActivity
import com.example.lambdaai_uvc.fileControl.FileControl
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/** What the tests share: USB devices, starting MainActivity as Android does, time and toasts. */
object Rig {
    val app get() = RuntimeEnvironment.getApplication()
    val usbManager get() = app.getSystemService(Context.USB_SERVICE) as UsbManager

    fun device(path: String, vendorId: Int, productId: Int, product: String): UsbDevice =
        UsbDevice.Builder(path, vendorId, productId, 0, 0, 0, "maker", product, "1.0", arrayOf(), "1",
            false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "1"
        })

    fun camera(product: String = "USB Camera", path: String = "/dev/bus/usb/001/002") =
        device(path, 0x0C45, 0x6366, product)

    fun serial() = device("/dev/bus/usb/001/009", 0x1A86, 0x7523, "USB Serial")

    fun plugIn(device: UsbDevice, broadcast: Boolean = false) {
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        if (broadcast) send(UsbManager.ACTION_USB_DEVICE_ATTACHED, device)
    }

    fun unplug(device: UsbDevice) {
        shadowOf(usbManager).removeUsbDevice(device)
        send(UsbManager.ACTION_USB_DEVICE_DETACHED, device)
    }

    private fun send(action: String, device: UsbDevice) {
        app.sendBroadcast(Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device))
        idle(100)
    }

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** Starts MainActivity with the permissions it asks for granted and runs it past the start-up delay. */
    fun start(intent: Intent? = null, grantAll: Boolean = true): ActivityController<MainActivity> {
        if (grantAll) grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle(3000)
        return controller
    }

    /** Runs the main looper for the given time; background work gets real time to finish. */
    fun idle(millis: Long) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets time pass, 50 ms a step, until check holds, failing after the given time. */
    fun until(millis: Long = 5000, check: () -> Boolean) {
        var waited = 0L
        while (!check()) {
            assertTrue("timed out", waited < millis)
            idle(50)
            waited += 50
        }
    }

    /** Edits the stored settings (menu_config) as the settings dialog would. */
    fun settings(edit: MenuProto.MenuInfo.Builder.() -> Unit) {
        val file = FileControl("menu_config", app)
        file.writeFile(file.readFile().toBuilder().apply(edit).build().toByteArray())
    }

    /** Starts MainActivity with a camera attached and waits until it is open (fullscreen). */
    fun startWithCamera(camera: UsbDevice = camera()): ActivityController<MainActivity> {
        plugIn(camera)
        val controller = start()
        val binding = controller.get().mBinding
        until { binding.alertBoxView.visibility == View.VISIBLE && binding.appBarLayout.visibility == View.GONE }
        return controller
    }

    fun menu(activity: MainActivity, id: Int) {
        shadowOf(activity).clickMenuItem(id)
        idle(100)
    }

    fun <T : DialogFragment> dialog(activity: MainActivity, tag: String): T =
        @Suppress("UNCHECKED_CAST") (activity.supportFragmentManager.findFragmentByTag(tag) as T)

    /** From now on, what the app gives its media players to play; each plays for 800 ms. */
    fun soundsPlayed(): List<DataSource> = CopyOnWriteArrayList<DataSource>().also { played ->
        ShadowMediaPlayer.setMediaInfoProvider { source -> played += source; ShadowMediaPlayer.MediaInfo(800, 0) }
    }

    fun raw(id: Int): DataSource = DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/$id"))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun <T> field(target: Any, name: String): T = ReflectionHelpers.getField(target, name)
}
