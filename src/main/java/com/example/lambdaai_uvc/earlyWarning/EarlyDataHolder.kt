/*
 * Keeps the latest warning state and GPS position, with each field in its own atomic. Writers and
 * the polling alarm thread can use these values without locking. setEarlyData and setPCWData
 * update several fields one after another, but each write is separate, so a reader may see some
 * new values mixed with old ones.
 */
package com.example.lambdaai_uvc.earlyWarning

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class EarlyDataHolder {
    private val isPedHeader = AtomicInteger(0)
    private val isCarHeader = AtomicInteger(0)
    private val intentAlarmLevel = AtomicInteger(0)
    private val intentDistance = AtomicInteger(0)
    /**
     * Both coordinates start at 0.0 until set, and SoundAlarmThread treats 0.0, 0.0 as having no
     * known position.
     */
    private val latitude = AtomicReference(0.0)
    private val longitude = AtomicReference(0.0)

    fun setEarlyData(isPed: Int, isCar: Int, alarmLevel: Int, distance: Int) {
        isPedHeader.set(isPed)
        isCarHeader.set(isCar)
        intentAlarmLevel.set(alarmLevel)
        intentDistance.set(distance)
    }

    /**
     * Leaves the car flag and distance at their previous values.
     */
    fun setPCWData(isPed: Int, alarmLevel: Int) {
        isPedHeader.set(isPed)
        intentAlarmLevel.set(alarmLevel)
    }

    fun setLatitude(isLatitude: Double) {
        latitude.set(isLatitude)
    }

    fun setLongitude(isLongitude: Double) {
        longitude.set(isLongitude)
    }

    fun setPedData(isPed: Int) {
        isPedHeader.set(isPed)
    }

    fun setCarData(isCar: Int) {
        isCarHeader.set(isCar)
    }

    fun setAlarmLevelData(alarmLevel: Int) {
        intentAlarmLevel.set(alarmLevel)
    }

    fun setDistanceData(distance: Int) {
        intentDistance.set(distance)
    }

    fun getLatitude(): Double = latitude.get()
    fun getLongitude(): Double = longitude.get()
    fun getIsPedHeader(): Int = isPedHeader.get()
    fun getIsCar(): Int = isCarHeader.get()
    fun getAlarmLevel(): Int = intentAlarmLevel.get()
    fun getDistance(): Int = intentDistance.get()
}
