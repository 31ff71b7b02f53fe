package com.example.lambdaai_uvc.activity

import androidx.appcompat.app.AppCompatActivity
import com.example.lambdaai_uvc.fragment.MenuAboutListener
import com.example.lambdaai_uvc.fragment.MenuSettingListener
import com.example.lambdaai_uvc.fragment.VideoFormatListener
import com.example.lambdaai_uvc.locateServe.LocationCallback

//VideoFormatListener 视频格式监听回调
class MainActivity : AppCompatActivity() , LocationCallback,// GPS监听回调
    MenuSettingListener, // 设置弹窗监听回调
    MenuAboutListener , VideoFormatListener {

    // Detection box corners with its alarm level and distance
    private class FrameXY(
        val header: Int,
        val startX: Int,
        val startY: Int,
        val endX: Int,
        val endY: Int,
        val alarmLevel: Int,
        val distance: Int
    )

    /**
     * Holds a latitude and longitude with a speed. The fields are var, and a data class bases
     * equals and hashCode on them. Changing a field on an instance already stored in a HashSet or
     * used as a HashMap key means later lookups can no longer find it.
     */
    data class LocationData(
        var latitude: Double,
        var longitude: Double,
        var speedKmh: Float
    )

    // Settings chosen in the menu
    data class MenuData(
        var far: Boolean,
        var middle: Boolean,
        var near: Boolean,
        var pwsIcon: Boolean,
        var pedDtm: Boolean,
        var pedFrame: Boolean,
        var bsf: Boolean,
        var inNight: Boolean,
        var adsSwitch: Boolean,
        var silentModeSwitch: Boolean,
        var carSpeedSwitch: Boolean,
        var permanent: Boolean,
        var alarmTestMode: Boolean,
        var falseColorFilling: Boolean,
        var enhancement: Boolean,
        var carSpeed: Long,
        var volume: Long,
        var frameLinesSize: Long,
        var speedIconSize: Long,
        var automaticShutdown: Long,
        var selfStartingOperation: Long,
        var alarmRingtones: Long,
        var falseColor: Long,
        var yellowAlpha: Long,
        var orangeAlpha: Long,
        var redAlpha: Long,
        var purpleAlpha: Long
    )
}
