/*
 * Plays raw sound resources through one lazily created MediaPlayer, using isIdle to prevent
 * overlap. playAudio plays only when idle and launches a main-thread coroutine timer that stops
 * the sound after the given duration. playAudioTest interrupts any current sound and stops after
 * the file's own length. Timers, natural completion and interruptions all end in stopAudio, which
 * resets the player and marks it idle.
 */
package com.example.lambdaai_uvc.mediaPlayer

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri

import com.example.lambdaai_uvc.fileControl.CacheUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plays one raw resource at a time. isIdle is false while a sound is playing.
 */
class AudioManager(private val context: Context) {
    /**
     * Parent of every coroutine launched here, so cancelling it in release also cancels pending
     * stop timers.
     */
    private val globalJob = Job()
    private val scope = CoroutineScope(Dispatchers.Main + globalJob)
    private var playAudioJob : Job? = null
    private var playAudioTestJob : Job? = null

    //mediaPlayer懒加载
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer().apply {
            // A sound that ends naturally resets the player and sets isIdle before its timer
            // fires.
            setOnCompletionListener {
                stopAudio()
            }
        }
    }

    //标志
    var isIdle :Boolean = true

    //带异常捕获的代码块包裹
    private fun safeExecute(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //音频播放
    fun playAudio(ring :Int ,duration :Long){
        // Calls made while a sound is playing are dropped, not queued.
        if(isIdle){
            //改变标志
            isIdle = false
            //播放
            safeExecute {
                configureMediaPlayer(ring)
            }
            //播放音频协程（duration + 100毫秒之后停止）
            // A sound that ended early leaves its timer, which would stop this one.
            playAudioJob?.cancel()
            // Example: a duration of 2000 schedules the stop 2100 ms after this call.
            playAudioJob = scope.launch {
                delay(duration +100)
                stopAudio()
            }
        }
    }

    //测试音频（播放完音频时长后自动停止）
    fun playAudioTest(ring :Int){
        playAudioJob?.cancel()
        playAudioTestJob?.cancel()
        if(!isIdle){
            // stop and reset return the player to its idle state, where a new source can be set.
            stopAudio()
        }
        isIdle = false
        // Missing duration metadata yields 0, so the stop runs almost at once.
        val duration = getWavFileDuration( ring)
        //播放
        safeExecute {
            configureMediaPlayer(ring)
        }
        //自动停止
        playAudioTestJob = scope.launch {
            // 延迟指定的时长后停止音频播放
            delay(duration)
            stopAudio()
        }
    }

    //停止音频
    internal fun stopAudio() {
        //停止
        mediaPlayer.apply {
            if (isPlaying) {
                pause()
            }
            stop()
            reset()
        }
        //关闭播放标志
        isIdle = true
    }

    //获取音频时长
    private fun getWavFileDuration(resId: Int): Long {
        return MediaMetadataRetriever().run {
            // Duration metadata is in milliseconds; the descriptor and the retriever are both
            // closed before returning.
            val fd = context.resources.openRawResourceFd(resId)
            setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            val durationMs = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            fd.close()
            release()
            durationMs?.toLong() ?: 0
        }
    }

    //资源释放
    fun release() {
        globalJob.cancel()
        mediaPlayer.release()
    }

    //配置媒体播放器
    private fun configureMediaPlayer(ring :Int) {
        mediaPlayer.apply {
            setDataSource( context, Uri.parse("android.resource://${context.packageName}/$ring"))
            setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build())
            setVolume(cachedVolume, cachedVolume)
            setOnPreparedListener { start() }
            // start runs later from the prepared listener; stop timers count from the call, not
            // from start.
            prepareAsync()
        }
    }

    //获取音频音量
    private val cachedVolume: Float
        get() = try {
            // Stored as a percentage, so 50 gives 0.5f; a NumberFormatException falls back to full
            // volume.
            val cachedVolume = CacheUtils.readLongFromCache(context, "VOLUME_CACHE_KEY_2131231069")
            (cachedVolume.toFloat()) / 100F
        } catch (e: NumberFormatException) {
            1.0f
        }

}
