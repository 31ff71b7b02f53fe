package com.example.lambdaai_uvc

import android.view.View
import com.example.lambdaai_uvc.activity.MainActivity
import com.herohan.uvcapp.ICameraHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    @Test
    fun attachOpensThePreviewAndDetachClosesIt() {
        val camera = Rig.camera()
        Rig.plugIn(camera)
        val activity = Rig.start().get()
        Rig.idle(1500)
        assertEquals(View.GONE, activity.mBinding.tvConnectUSBCameraTip.visibility)
        assertEquals(View.VISIBLE, activity.mBinding.viewMainPreview.visibility)
        assertEquals(View.GONE, activity.mBinding.appBarLayout.visibility)
        val helper: ICameraHelper = Rig.field(activity, "mCameraHelper")
        assertEquals(640, helper.previewSize.width)

        Rig.unplug(camera)
        assertEquals(View.VISIBLE, activity.mBinding.tvConnectUSBCameraTip.visibility)
        assertEquals("USB device disconnected", Rig.toast())
    }
}
