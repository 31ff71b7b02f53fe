package com.example.lambdaai_uvc

import java.io.Closeable
import java.io.File
import kotlin.concurrent.thread

/** The radar behind the serial stand-in: appends what it is sending to the port's input every 50 ms. */
class Radar : Closeable {
    private val file = File.createTempFile("radar", ".txt")
    @Volatile var sending = ""
    @Volatile private var running = true
    private val writer = thread {
        while (running) {
            if (sending.isNotEmpty()) file.appendText(sending)
            Thread.sleep(50)
        }
    }

    init {
        System.setProperty("usbserial.input", file.path)
    }

    override fun close() {
        running = false
        writer.join()
        file.delete()
    }

    companion object {
        /** One 38-character radar message: header p (pedestrian) or b, a box, the distance and a checksum. */
        fun message(header: String, distance: Int, checksumOk: Boolean = true): String {
            val body = "$header,0100,0200,0300,0400,DS%02d,0001".format(distance)
            val checksum = "%02x".format(body.sumOf { it.code } + if (checksumOk) 0 else 1).takeLast(2)
            return "$$body" + "00" + checksum + "\r\n"
        }
    }
}
