/*
 * Tracks the device's GPS provider and reports position, speed in km/h, a count of strong
 * satellites and the GPS on/off state to locationCallback, always on the main thread.
 * requestLocationUpdates registers a fix listener on the main looper and a one-shot GNSS status
 * callback on a single-thread executor, marks GPS on and starts a 3 s timer. Each fix cancels the
 * timer, derives speed, reports and restarts it; a timeout zeroes speed, reports the last position
 * and re-arms the satellite callback. lastLocation, speedKmh, mSatellitesNumber and gpsState are
 * shared by the main thread, IO coroutines and the executor. stopLocationUpdates also shuts down
 * that executor.
 */
package com.example.lambdaai_uvc.locateServe

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.Looper
import android.util.Log

import androidx.core.location.GnssStatusCompat
import androidx.core.location.LocationManagerCompat

import com.example.lambdaai_uvc.fileControl.CacheUtils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * context supplies the location service and the cache used for GPS state; every report goes
 * through locationCallback.onGpsCallback.
 */
class LocateServe(private val context: Context, private val locationCallback: LocationCallback) {

    /**
     * Resolved on first use, which is the first call to requestLocationUpdates or
     * stopLocationUpdates.
     */
    private val locationManager: LocationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    /**
     * SupervisorJob keeps one failed child, such as a report or the timer, from cancelling the
     * other coroutines in this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        // 记录上次定位时间的时间戳
        var lastFixTimeStamp: Long = 0

        /**
         * Holds the pending timeout; it is cancelled on each fix and replaced when the next one
         * starts.
         */
        private var timerJob: Job? = null
        private val delayMillis = 3000L // 3秒的延时

        /**
         * The provider does not deliver a fix that moved less than 5 m from the previous one, so a
         * stopped device relies on the timer to report zero speed.
         */
        private val minTimeBetweenUpdates: Long = 2000 // 位置更新的最小时间间隔（毫秒）
        private val minDistanceChangeForUpdates = 5.0f // 位置更新的最小位移（米)

        /**
         * Written by the fix handler, the satellite coroutine and the timer task.
         */
        var speedKmh = 0.0f // 速度（千米/小时）
        /**
         * Counts only satellites at or above 30 dB-Hz in the latest processed status update, not
         * every satellite seen.
         */
        private var mSatellitesNumber = 0  // 卫星数量
        /**
         * Set from the registration result, so it stays false if registration fails and the next
         * add call retries.
         */
        private var gnssStatusListenerAdded = false // 记录GnssStatusListener是否已添加
        /**
         * Thread on which GNSS status callbacks are delivered.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor() // 线程池

        private var gpsState = false  // GPS状态

        /**
         * Holds the Location object itself; the timer task later sets its speed to zero.
         */
        private var lastLocation: Location? = null // 上次的位置信息

        // 更新 GPS 状态并通知回调
        private fun updateGpsState(state: Boolean) {
            // Repeated calls with the same state do nothing, so there is no repeated callback or
            // cache write.
            if (gpsState != state) {
                gpsState = state
                // Only the switch to off sends a zeroed report; the switch to on waits for the
                // next fix or satellite update.
                if (!gpsState) {
                    coroutineScope.launch {
                        withContext(Dispatchers.Main) {
                            locationCallback.onGpsCallback(
                                0.0,
                                0.0,
                                0.0f,
                                mSatellitesNumber,
                                false
                            )
                        }
                    }
                }
                // Runs on every change, including the switch to on.
                CacheUtils.writeBooleanToCache(context, "GPS_STATE_CACHE_KEY", gpsState)
            }
        }


        // 生命函数：onLocationChanged 在定位信息发生改变时被调用
        private val locationListener: LocationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Cancelled first so the timeout cannot fire while this fix is being handled.
                stopDelayExecution()
                val newTimestamp = System.currentTimeMillis()
                if (lastLocation != null) {
                    // A fix arriving more than 4000 ms after the previous one has its speed forced
                    // to zero. The comparison must run before lastFixTimeStamp is overwritten at the
                    // end of this method.
                    if (newTimestamp > lastFixTimeStamp + 4000) {
                        // Setting speed on the stored Location makes the satellite coroutine's
                        // recomputation give 0 as well.
                        location.speed = 0.0f
                        speedKmh = 0.0f
                    }
                }
                lastLocation = location
                // The first fix after construction always reports 0 km/h, since lastFixTimeStamp is
                // still 0.
                speedKmh = if (lastFixTimeStamp != 0L) {
                    // 速度转换为千米/小时 (1m/s 等于 3.6km/h)
                    location.speed * 3.6f
                } else {
                    // The first fix after construction always reports 0 km/h, because
                    // lastFixTimeStamp is still 0.
                    0.0f
                }
                // Above 30 km/h a fixed 3 is added; for example, 10 m/s gives 36 km/h and is
                // reported as 39.
                if (speedKmh > 30.0f) {
                    speedKmh += 3
                }
                // Taken now: the satellite coroutine may change speedKmh before the report runs.
                val reportedSpeedKmh = speedKmh
                // The satellite count and gpsState are read when this coroutine runs, not when the
                // fix arrived.
                coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        locationCallback.onGpsCallback(
                            location.longitude,
                            location.latitude,
                            reportedSpeedKmh,
                            mSatellitesNumber,
                            gpsState
                        )
                    }
                }
                // Updated only after the 4000 ms check above, which needs the previous value.
                lastFixTimeStamp = newTimestamp
                startDelayExecution() // 开始倒计时以监测位置改变而停止
            }

            // Provider status is only logged here and never changes gpsState.
            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                when (status) {
                    LocationProvider.OUT_OF_SERVICE -> {
                        // GPS状态为不可用
                        Log.i("LocationGps", "GPS status is out of service")
                    }
                    LocationProvider.TEMPORARILY_UNAVAILABLE -> {
                        // GPS状态为临时不可用
                        Log.i("LocationGps", "GPS status is temporarily unavailable")
                    }
                    LocationProvider.AVAILABLE -> {
                        // GPS状态为可用
                        Log.i("LocationGps", "GPS status is available")
                    }
                    else -> {
                        // 未知状态
                        Log.i("LocationGps", "Unknown GPS status")
                    }
                }
            }

            override fun onProviderEnabled(provider: String) {
                updateGpsState(true)
                // Re-arms the one-shot satellite callback only if the last count found no strong
                // satellite.
                if (mSatellitesNumber == 0) {
                    addGnssStatusListener()
                }
            }

            override fun onProviderDisabled(provider: String) {
                updateGpsState(false)
            }
        }

        // 生命函数：onSatelliteStatusChanged 在卫星状态发生改变时被调用
        private val gnssStatusListener: GnssStatusCompat.Callback =
            object : GnssStatusCompat.Callback() {
                override fun onSatelliteStatusChanged(status: GnssStatusCompat) {
                    // Called on the executor thread; the counting and reporting run on an IO
                    // coroutine.
                    coroutineScope.launch {
                        // 提取卫星状态，如信噪比、可用卫星数量等
                        val numSatellites = status.satelliteCount
                        var numSatellitesAboveMask = 0

                        // 遍历所有卫星并获取它们的信噪比
                        for (i in 0 until numSatellites) {
                            // Carrier-to-noise density in dB-Hz; 30 is the threshold for a strong
                            // satellite.
                            val snr = status.getCn0DbHz(i)
                            if (snr >= 30.0f) {
                                numSatellitesAboveMask++
                            }
                        }
                        lastLocation?.let {
                            // Recomputed from the stored fix, so after a timeout or a late fix
                            // this gives 0; for example, 5 m/s gives 18 km/h.
                            speedKmh = it.speed * 3.6f
                            if (speedKmh > 30.0f) {
                                speedKmh += 3
                            }
                            // Reports are sent only when the count moves between zero and nonzero;
                            // a change from 4 to 7 sends nothing.
                            if (numSatellitesAboveMask == 0 && mSatellitesNumber != 0) {  //从有卫星到没卫星
                                withContext(Dispatchers.Main) {
                                    locationCallback.onGpsCallback(
                                        it.longitude,
                                        it.latitude,
                                        speedKmh,
                                        numSatellitesAboveMask,
                                        gpsState
                                    )
                                }
                            }
                            if (numSatellitesAboveMask != 0 && mSatellitesNumber == 0) {   //从无到有
                                withContext(Dispatchers.Main) {
                                    locationCallback.onGpsCallback(
                                        it.longitude,
                                        it.latitude,
                                        speedKmh,
                                        numSatellitesAboveMask,
                                        gpsState
                                    )
                                }
                            }
                        } ?: run {
                            // With no fix yet, every processed update reports zero coordinates
                            // with the new count.
                            withContext(Dispatchers.Main) {
                                locationCallback.onGpsCallback(
                                    0.0,
                                    0.0,
                                    0.0f,
                                    numSatellitesAboveMask,
                                    gpsState
                                )
                            }
                        }
                        // Stored after the transition checks, which compare against the previous
                        // count.
                        mSatellitesNumber = numSatellitesAboveMask
                        // One-shot: the callback unregisters after each processed update and
                        // clears the flag, so the timer task, onProviderEnabled or
                        // requestLocationUpdates can add it again.
                        removeGnssStatusListener()
                    }
                }
            }

        // 请求位置更新的功能
        fun requestLocationUpdates() {
            try {
                // Throws SecurityException without location permission, in which case the GNSS
                // callback, state update and timer below are all skipped.
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    minTimeBetweenUpdates,
                    minDistanceChangeForUpdates,
                    locationListener,
                    Looper.getMainLooper()
                )
                addGnssStatusListener()
                updateGpsState(true)
                startDelayExecution() //启动倒计时
            } catch (e: SecurityException) {
                Log.e("LocationGps", "SecurityException: ${e.message}")
            }
        }

        // 停止位置更新的功能
        fun stopLocationUpdates() {
            // Removing the listener first stops new fixes from restarting the timer after it is
            // cancelled below.
            locationManager.removeUpdates(locationListener)
            updateGpsState(false)
            removeGnssStatusListener()
            stopDelayExecution()
            // Shuts down the executor on which the GNSS status callback is delivered.
            executor.shutdown()
        }

        // 倒计时结束后：速度清零并上报上次的位置
        // Runs inside the timer's coroutine, so that stopping the timer cancels the task too.
        private suspend fun performTimerTask() {
            // A coroutine cancelled by stopDelayExecution during the report's main-thread switch
            // does not reach addGnssStatusListener.
            withContext(Dispatchers.IO) {
                var longitude = 0.0
                var latitude = 0.0
                lastLocation?.let {
                    // Zeroing the stored fix keeps the satellite coroutine from reporting the old
                    // speed again.
                    it.speed = 0.0f // 设置速度为 0
                    longitude = it.longitude
                    latitude = it.latitude
                }
                speedKmh = 0.0f
                withContext(Dispatchers.Main) {
                    locationCallback.onGpsCallback(
                        longitude,
                        latitude,
                        speedKmh,
                        mSatellitesNumber,
                        gpsState
                    )
                }
                // Re-arms the satellite callback so the count refreshes while no fixes arrive.
                addGnssStatusListener()
            }
        }

        private fun addGnssStatusListener() {
            if (!gnssStatusListenerAdded) {
                // Callbacks run on executor, so onSatelliteStatusChanged runs off the main thread.
                gnssStatusListenerAdded = LocationManagerCompat.registerGnssStatusCallback(
                    locationManager,
                    executor,
                    gnssStatusListener
                )
            }
        }

        private fun removeGnssStatusListener() {
            if (gnssStatusListenerAdded) {
                LocationManagerCompat.unregisterGnssStatusCallback(
                    locationManager,
                    gnssStatusListener
                )
                gnssStatusListenerAdded = false
            }
        }

        private fun stopDelayExecution() {
            // The reference is kept; a cancelled job is simply replaced by the next
            // startDelayExecution.
            timerJob?.cancel()
        }

        private fun startDelayExecution() {
            // The timer fires at most once; after a timeout nothing restarts it until the next
            // fix, so one zero report is sent per gap.
            timerJob = coroutineScope.launch {
                delay(delayMillis)
                performTimerTask()
            }
        }
    }
