/*
 * Plays short sounds through a SoundPool of up to 10 streams. loadSound maps a caller-chosen key
 * to the pool's sample ID, and playSound looks the key up and plays it at a volume taken from the
 * ring stream. release frees the pool, after which loadSound returns false and playSound returns
 * -1.
 */
package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.util.SparseIntArray
import java.lang.ref.WeakReference

class SoundPlayer(aContext: Context) {

    private var audioManager: AudioManager? = null
    /**
     * Held weakly so this player does not keep the context alive; loadSound returns false once it
     * is collected.
     */
    private var contextRef: WeakReference<Context>? = null
    private var soundIds: SparseIntArray? = null
    private var soundPool: SoundPool? = null

    init {
        contextRef = WeakReference(aContext)
        soundIds = SparseIntArray()
        audioManager = contextRef?.get()?.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_GAME)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            soundPool = SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(audioAttributes)
                    .build()
        }
        else {
            @Suppress("DEPRECATION")
            soundPool = SoundPool(10, android.media.AudioManager.STREAM_MUSIC, 0)
        }
    }

    fun loadSound(key: Int, resId: Int): Boolean
    {
        val context = contextRef?.get()
        return if (context == null || soundPool == null) {
            false
        }
        else {
            // SoundPool loads asynchronously, so a key can be mapped before its sample is ready to
            // play.
            soundIds?.put(key, soundPool!!.load(context, resId, 1))
            true
        }
    }

    fun release() {
        contextRef = null
        soundPool?.release()
        soundPool = null
        soundIds?.clear()
        soundIds = null
        audioManager = null
    }

    fun playSound(soundId: Int, loop: Boolean): Int {
        // Ring level over its maximum as a float, e.g. 5 of 7 gives about 0.714, used for both
        // channels.
        val volume = (audioManager?.getStreamVolume(android.media.AudioManager.STREAM_RING) ?: 0) / (
                audioManager?.getStreamMaxVolume(android.media.AudioManager.STREAM_RING) ?: 0)
                .toFloat()
        return if (soundIds == null || soundPool == null) {
            -1
        }
        else {
            // An unmapped key yields sample ID 0 from SparseIntArray; a loop value of -1 repeats
            // until stopped, and 0 plays once.
            soundPool?.play(soundIds!!.get(soundId), volume, volume, 1, if (loop) -1 else 0, 1f) ?: -1
        }
    }

}
