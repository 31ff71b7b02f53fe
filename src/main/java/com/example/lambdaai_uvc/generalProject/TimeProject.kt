package com.example.lambdaai_uvc.generalProject

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator
import com.luckycatlabs.sunrisesunset.dto.Location

import java.util.Calendar
import java.util.TimeZone

object TimeProject {
    /**
     * 计算指定纬度和经度的日出日落时间戳
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @return SunriseSunset 日出日落时间戳数据类, null in polar day or night
     */
    fun calculateSunriseSunset(latitude: Double, longitude: Double): SunriseSunset? {
        return SunriseSunset(
            sunrise = getSunriseTimestamp(latitude, longitude) ?: return null,
            sunset = getSunsetTimestamp(latitude, longitude) ?: return null
        )
    }
    /**
     * 计算指定纬度和经度的日出时间戳
     * @param latitude 纬度
     * @param longitude 经度
     * @return 日出时间戳（毫秒）, null when the sun does not rise or set that day
     */
    @JvmStatic
    fun getSunriseTimestamp(latitude: Double, longitude: Double): Long? {
        val location = Location(latitude, longitude)

        // Uses the default time zone and today's date, so results change with either.
        val calculator = SunriseSunsetCalculator(location, TimeZone.getDefault())
        val sunriseCalendar = calculator.getOfficialSunriseCalendarForDate(Calendar.getInstance())
        return sunriseCalendar?.timeInMillis
    }

    /**
     * 计算指定纬度和经度的日落时间戳
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @return 日落时间戳（毫秒）, null when the sun does not rise or set that day
     */
    @JvmStatic
    fun getSunsetTimestamp(latitude: Double, longitude: Double): Long? {
        // 创建Location对象
        val location = Location(latitude, longitude)

        // 创建计算器，使用默认时区
        val calculator = SunriseSunsetCalculator(location, TimeZone.getDefault())

        // 计算日落时间并返回时间戳
        val sunsetCalendar = calculator.getOfficialSunsetCalendarForDate(Calendar.getInstance())
        return sunsetCalendar?.timeInMillis
    }

    /**
     * 将时间戳转换为可读的时间字符串
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    fun timestampToString(timestamp: Long): String {
        // Each call makes its own SimpleDateFormat, so no formatter is shared between threads. The
        // output is in the default time zone.
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        return dateFormat.format(java.util.Date(timestamp))
    }

    /**
     * 判断两个时间戳是否是同一天
     */
    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        val calendar1 = Calendar.getInstance().apply { timeInMillis = timestamp1 }
        val calendar2 = Calendar.getInstance().apply { timeInMillis = timestamp2 }

        // Compares dates in the default time zone. The year must match too, because day-of-year
        // repeats each year: 1 Jan of any year is day 1.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }
}
