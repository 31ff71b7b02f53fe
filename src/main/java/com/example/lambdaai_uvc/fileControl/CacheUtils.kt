package com.example.lambdaai_uvc.fileControl

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.example.lambdaai_uvc.R
import java.util.concurrent.ConcurrentHashMap

/**
 * Settings cache shared by the activity, the dialogs and the alarm thread. Values persist across
 * starts in SharedPreferences; a key never written reads false, 0 or 0L. Bitmaps are kept in
 * memory only.
 */
object CacheUtils {
    private const val PREFERENCES = "cache"

    // The drawables named by the R_DRAWABLE_<NAME>_BITMAP keys, decoded on first use.
    private val drawableKeys = mapOf(
        "R_DRAWABLE_MUTED_BITMAP" to R.drawable.muted,
        "R_DRAWABLE_GPS_WEAK_SIGNAL_EN_BITMAP" to R.drawable.gps_weak_signal_en,
        "R_DRAWABLE_L1_BITMAP" to R.drawable.l1,
        "R_DRAWABLE_L2_BITMAP" to R.drawable.l2,
        "R_DRAWABLE_NEW_SPEED_BITMAP" to R.drawable.new_speed
    )
    private val bitmaps = ConcurrentHashMap<String, Bitmap>()

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun readBooleanFromCache(context: Context, key: String): Boolean =
        preferences(context).getBoolean(key, false)

    fun writeBooleanToCache(context: Context, key: String, value: Boolean) =
        preferences(context).edit().putBoolean(key, value).apply()

    fun readIntFromCache(context: Context, key: String): Int = preferences(context).getInt(key, 0)

    fun writeIntToCache(context: Context, key: String, value: Int) =
        preferences(context).edit().putInt(key, value).apply()

    fun readLongFromCache(context: Context, key: String): Long = preferences(context).getLong(key, 0L)

    fun writeLongToCache(context: Context, key: String, value: Long) =
        preferences(context).edit().putLong(key, value).apply()

    fun getBitmap(context: Context, key: String): Bitmap? = bitmaps[key]
        ?: drawableKeys[key]?.let { id ->
            BitmapFactory.decodeResource(context.resources, id)?.also { bitmaps[key] = it }
        }

    fun putBitmap(key: String, bitmap: Bitmap) {
        bitmaps[key] = bitmap
    }
}
