/*
 * Receives a GPS update: position, speed in km/h, satellite count and state.
 */
package com.example.lambdaai_uvc.locateServe

interface LocationCallback {
    fun onGpsCallback(longitude: Double, latitude: Double,speedKmh:Float,satellitesNumber: Int,gpsState:Boolean)
}
