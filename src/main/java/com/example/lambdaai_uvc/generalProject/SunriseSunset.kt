/*
 * Holds one sunrise and one sunset time, both as Long values.
 */
package com.example.lambdaai_uvc.generalProject

data class SunriseSunset(
    val sunrise: Long,
    val sunset: Long
)
