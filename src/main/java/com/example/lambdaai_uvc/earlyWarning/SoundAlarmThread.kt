/*
 * Polls the shared warning state every 500 ms on its own HandlerThread and plays a ringtone
 * through AudioManager. It plays only when a pedestrian alarm is active, the night check passes,
 * and the cached speed and GPS conditions are met. The speed threshold and per-level switches are
 * read from the cache once at construction, and after that they change only through the new*
 * setters. startThread begins polling, stopThread halts it, and release ends the thread. Playback
 * is throttled by isPlaying, which a delayed message on the same handler clears.
 */
package com.example.lambdaai_uvc.earlyWarning

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.generalProject.SunriseSunset
import com.example.lambdaai_uvc.generalProject.TimeProject
import com.example.lambdaai_uvc.mediaPlayer.AudioManager

class SoundAlarmThread(
    private val earlyDataHolder: EarlyDataHolder,
    private val audioManager: AudioManager,
    private val context: Context
) {
    private val handlerThread = HandlerThread("SoundAlarmThread")
    private lateinit var handler: Handler
    private var sunriseSunset : SunriseSunset? = null
    private var currentRing = 0
    /**
     * Milliseconds passed to playAudio and added to the gap before the next ring; it is reloaded
     * only when the ring id changes.
     */
    private var currentDuration = 0L

    // Speed Switch
    private var carSpeed: Long = 0
    private var farSwitch: Boolean = false
    private var middleSwitch: Boolean = false
    private var nearSwitch: Boolean = false
    private var isPlaying = false

    @Volatile
    private var isRunning = false  // 執行緒執行狀態

    @Volatile
    private var isPaused = true    // 執行緒暫停控制

    private var isInNight = true   // 夜晚狀態

    /**
     * The thread is started and its handler made in the constructor, so the thread exists until
     * release() even if startThread is never called.
     */
    init {
        handlerThread.start()
        handler = Handler(handlerThread.looper)

        // 启动时读取一次缓存值
        loadInitialCacheValues()
    }
    // 启动时只读取缓存一次
    private fun loadInitialCacheValues() {
        carSpeed = CacheUtils.readLongFromCache(context, "CAR_SPEED_CACHE_KEY_2131231041")
        farSwitch = CacheUtils.readBooleanFromCache(context, "FAR_CACHE_KEY_2131231044")
        middleSwitch = CacheUtils.readBooleanFromCache(context, "MIDDLE_CACHE_KEY_2131231048")
        nearSwitch = CacheUtils.readBooleanFromCache(context, "NEAR_CACHE_KEY_2131231049")
    }
    //更新車速與警報開關配置
    fun newCarSpeed(newCarSpeed: Long) {
        carSpeed = newCarSpeed
    }
    fun newFarSwitch(newFarSwitch: Boolean) {
        farSwitch = newFarSwitch
    }
    fun newMiddleSwitch(newMiddleSwitch: Boolean) {
        middleSwitch = newMiddleSwitch
    }
    fun newNearSwitch(newNearSwitch: Boolean) {
        nearSwitch = newNearSwitch
    }
    private val runnable = object : Runnable {
        override fun run() {
            // This check runs every time because a run already executing when stopThread is called
            // still reposts itself; that reposted run ends here.
            if (isPaused) return  // 若 isPaused 為 true，停止 Runnable

            checkNightMode()

            if (isInNight) {
                val alarmLevel = earlyDataHolder.getAlarmLevel()
                val isPedHeader = earlyDataHolder.getIsPedHeader()
                // Both values must be positive, so an alarm level without the pedestrian flag
                // plays nothing.
                if (alarmLevel > 0 && isPedHeader > 0) {
                    handleAlarm(alarmLevel)
                }
            }
            // Reposted even when nothing plays, so polling continues every 500 ms until paused.
            handler.postDelayed(this, 500)
        }
    }

    //  啟動執行緒
    @Synchronized
    fun startThread() {
        // Repeat calls while running do nothing, so only one runnable chain is ever queued.
        if (!isRunning) {
            isPaused = false
            isRunning = true
            handler.post(runnable)
        }
    }
    //  停止執行緒
    @Synchronized
    fun stopThread() {
        if (isRunning) {
            isPaused = true
            isRunning = false
            // Only the next poll is dropped; the thread stays for a later startThread, and
            // release() ends it.
            handler.removeCallbacks(runnable)
        }
    }
    fun isThreadRunning(): Boolean = isRunning

    //  夜晚模式檢查
    private fun checkNightMode() {
        // When this flag is false, every hour counts as night and alarms are not limited by time
        // of day.
        val inNightMode = CacheUtils.readBooleanFromCache(context, "IN_NIGHT_KEY_2131231047")
        if(inNightMode){
            // Stays false if calculateSunriseSunset returns null, so nothing plays on that tick.
            isInNight = false
            val latitude = earlyDataHolder.getLatitude()
            val longitude = earlyDataHolder.getLongitude()
            val milliseconds = System.currentTimeMillis()
            sunriseSunset = TimeProject.calculateSunriseSunset(latitude, longitude)

            // milliseconds < sunrise || milliseconds > sunset || (latitude == 0.0 && longitude == 0.0)
            sunriseSunset?.let {
                // Counts as daytime only when now lies between sunrise and sunset and a position
                // is known. For example, with sunrise 06:00 and sunset 18:00, a time of 12:00 with
                // nonzero coordinates gives false, while the same time at 0.0, 0.0 gives true.
                isInNight = !(it.sunrise <= milliseconds && milliseconds <= it.sunset &&
                        (latitude != 0.0 || longitude != 0.0))
            }
        }else{
            isInNight = true
        }
    }

    private fun getRingAndDuration(){
        // 鈴聲
        var ring = CacheUtils.readIntFromCache(context, "ALARM_RINGTONES_CACHE_KEY")
        // A stored 0 means no ringtone was chosen, so the bundled sine tone is used.
        if (ring == 0) ring = R.raw.sine

        // 只有鈴聲改變才更新時長
        if (currentRing != ring) {
            // currentRing starts at 0, so the first call always loads the duration.
            currentRing = ring
            currentDuration = CacheUtils.readLongFromCache(context, "ALARM_RINGTONES_TIMES_CACHE_KEY")
        }

    }

    //  處理警報顯示
    private fun handleAlarm(alarmLevel: Int) {
        // GPS狀態
        var gpsState = false
        // 衛星數量
        var satelliteNumber = 0
        // 車輛當前速度
        var currentCarSpeed: Long = 0
        // 測試模式開關
        val testModes = CacheUtils.readBooleanFromCache(context, "ALARM_TEST_MODE_CACHE_KEY")
        //是否開啟測試模式
        if (!testModes) {
            //實際數據
            gpsState = CacheUtils.readBooleanFromCache(context, "GPS_STATE_CACHE_KEY")
            satelliteNumber = CacheUtils.readIntFromCache(context, "SATELLITES_NUMBER_CACHE_KEY")
            currentCarSpeed = CacheUtils.readLongFromCache(context, "CURRENT_CAR_SPEED_CACHE_KEY")
        } else {
            //開啟測試模式
            gpsState = true
            // These fixed values pass the speed, satellite and GPS checks whenever the stored
            // threshold is 100 or less.
            satelliteNumber = 1
            currentCarSpeed = 100
        }
        //響鈴時長可以更新
        //確保不會多次讀取緩存
        getRingAndDuration()
        //車速判斷
        //衛星數量
        //GPS狀態
        if ((currentCarSpeed >= carSpeed || carSpeed == 0L)  && (satelliteNumber != 0 || currentCarSpeed != 0L) && gpsState) {
            // Levels 3, 2 and 1 wait 200, 400 and 800 ms after the ring before the next playback;
            // any other level plays nothing.
            when (alarmLevel) {
                3 -> {  // 近 (nearSwitch)
                    if (nearSwitch) playAlarm(200, currentDuration)
                }
                2 -> {  // 中 (middleSwitch)
                    if (middleSwitch) playAlarm(400, currentDuration)
                }
                1 -> {  // 遠 (farSwitch)
                    if (farSwitch) playAlarm(800, currentDuration)
                }
            }
        }
    }

    // 播放警報聲
    private fun playAlarm(interval: Int, sleepTime: Long) {
        // While a ring and its gap are pending, polls return here. For example, level 2 with a
        // 1500 ms ring blocks new playback for 1900 ms, which covers about three polls.
        if (isPlaying) return
        isPlaying = true
        audioManager.playAudio(currentRing, sleepTime)
        // stopThread leaves this reset queued, so isPlaying is still cleared after stopping.
        handler.postDelayed({ isPlaying = false }, interval + sleepTime)
    }

    // 資源釋放
    fun release() {
        stopThread()
        // Removes the pending isPlaying reset and every other queued message before the looper
        // quits.
        handler.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
    }
}
