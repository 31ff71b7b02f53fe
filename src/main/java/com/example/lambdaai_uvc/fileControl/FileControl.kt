/*
 * Loads the app's menu settings as a protobuf MenuInfo from a named file in internal storage.
 * readFile returns the stored settings. When the file is missing, empty or unreadable, it writes
 * the built-in defaults to the file and returns those. writeFile replaces the whole file with the
 * given bytes.
 */
package com.example.lambdaai_uvc.fileControl

import android.content.Context
import com.example.lambdaai_uvc.MenuProto.MenuInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class FileControl(private val fileName: String, context: Context){
    private val internalDirectory = context.filesDir
    /**
     * Default settings, serialised once below and used whenever the stored data cannot be read.
     */
    private var menuInfo  = MenuInfo.newBuilder()
        .setFar(true)
        .setMiddle(true)
        .setNear(true)

        .setPwsIcon(true)
        .setPedDtm(true)
        .setPedFrame(true)
        .setBsf(true)
        .setInNight(false)
        .setAdsSwitch(true)
        .setSilentModeSwitch(false)

        .setCarSpeedSwitch(true)
        .setCarSpeedSwitch(true)
        .setEnhancement(false)
        .setFalseColor(2)
        .setVolume(100)

        .setYellowAlpha(120)
        .setOrangeAlpha(100)
        .setRedAlpha(100)
        .setPurpleAlpha(100)
        .setCarSpeed(30)
        .setFrameLinesSize(1)
        .setAutomaticShutdown(0)
        .setSpeedIconSize(1)
        .build()

    // menu 預設值
    private val menuByteArray = menuInfo.toByteArray()

    // 取得檔案
    private val file: File
        get() = File(internalDirectory, fileName)

    fun readFile(): MenuInfo {
        try {
            val fileInputStream = FileInputStream(file)
            // The array is sized from the file length, so an empty file gives a zero-length array
            // and takes the default branch.
            val fileByteArray = ByteArray(file.length().toInt())
            if (fileByteArray.isNotEmpty()) {
                fileInputStream.use { it.read(fileByteArray) }
            }else{
                fileInputStream.close()
                writeFile(menuByteArray)
                return MenuInfo.parseFrom(menuByteArray)
            }
            return MenuInfo.parseFrom(fileByteArray)
        }catch (e: IOException) {
            writeFile(menuByteArray)
            return MenuInfo.parseFrom(menuByteArray)
        }
    }

    /**
     * Errors are only printed, and readFile still returns the defaults when this write fails.
     */
    fun writeFile(content: ByteArray) {
        try {
            val fos = FileOutputStream(file)
            fos.use { it.write(content) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
