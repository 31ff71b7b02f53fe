/*
 * Turns one batch of serial messages into alarm state and an alert overlay. For a positive length
 * it parses messages from last to first, sends a running alarm flag and highest level to
 * earlyDataHolder, draws each frame with a positive header onto one shared bitmap, then overlays
 * the warning and updates the alert box. A length of 0 resets both, and a negative one does
 * nothing.
 */
package com.example.lambdaai_uvc.activity

import android.graphics.Bitmap
import android.util.Log

internal class TtlFrameCallback(private val activity: MainActivity) : Function2<List<String>, Int, Unit> {
    override fun invoke(t: List<String>, s: Int)
    {
        val receivedData = t
        val length = s
        if (length > 0) {
            var bitmap: Bitmap? = null

            var frame: MainActivity.FrameXY
            var alarm = 0
            var alarmLevel = 0

            // Every 0x26 (38) units of length hold one message; check them from the last one back to the first
            for (index in length / 38 - 1 downTo 0) {
                val fields: Map<String, String?>? = activity.parseMessage(receivedData[index ])
                if(fields == null)
                {
                    Log.e("SerialManager", "报文格式错误或校验和错误 ！")
                }
                // A failed parse, a missing key or a null value gives 0, so that frame raises no
                // alarm and is not drawn; a non-numeric value makes toInt throw.
                val header : Int = if (fields != null) fields["header"]?.toInt() ?: 0 else 0
                val x1 : Int = if (fields != null) fields["x1"]?.toInt() ?: 0 else 0
                val y1 : Int = if (fields != null) fields["y1"]?.toInt() ?: 0 else 0
                val x2 : Int = if (fields != null) fields["x2"]?.toInt() ?: 0 else 0
                val y2 : Int = if (fields != null) fields["y2"]?.toInt() ?: 0 else 0
                val frameAlarmLevel : Int = if (fields != null) fields["alarmLevel"]?.toInt() ?: 0 else 0
                val distance : Int = if (fields != null) fields["distance"]?.toInt() ?: 0 else 0
                frame =  MainActivity.FrameXY(header,x1,y1,x2,y2,frameAlarmLevel,distance)

                    // Once a message has header 1, the alarm stays on for the rest of the batch
                    if (frame.header == 1) {
                        alarm = 1
                    }

                    // The level only grows while the alarm is on: if index 1 has header 2, level 3
                    // and index 0 has header 1, level 2, the result is alarm 1, level 2.
                    if (alarm > 0) {
                        if (frame.alarmLevel > alarmLevel) {
                            alarmLevel = frame.alarmLevel
                        }
                    }

                    activity.earlyDataHolder.setPCWData(alarm, alarmLevel)

                    if (frame.header > 0) {
                        // Each draw receives the bitmap returned by the previous one (null at
                        // first) and uses the frame's own alarm level.
                        bitmap = if (activity.mMenuData.falseColorFilling) {
                            activity.bitmapDrawFrameFalseColor(frame, frame.alarmLevel, bitmap)
                        } else {
                            activity.bitmapDrawFrame(frame, frame.alarmLevel, bitmap)
                        }
                    }
                }
                // Runs once per batch with the final alarm values; the bitmap is still null if no
                // frame had a positive header.
                val alertAreaBitmap = activity.bitmapDrawWarning(alarm, alarmLevel, bitmap)
                activity.updateAlertBox(alertAreaBitmap)
            }
         else if (length == 0) {
            activity.earlyDataHolder.setPCWData(0, 0)
            // 置空红框
            activity.updateAlertBox(null)
        }
    }
}
