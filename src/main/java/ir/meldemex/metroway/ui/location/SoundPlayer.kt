/*
 * Plays a bundled near-station announcement clip. The singleton holds the current MediaPlayer so
 * it can be released when playback completes, when the next announcement starts or when a
 * caller asks. The context is read once from CoreHelper.contextGetter the first time the object
 * is accessed.
 */
package ir.meldemex.metroway.ui.location

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.PowerManager

import ir.meldemex.metroway.R
import ir.meldemex.metroway.tools.CoreHelper

object SoundPlayer {
    private var mediaPlayer: MediaPlayer? = null
    private val context: Context = CoreHelper.contextGetter.invoke()

    fun announceNearStation() {
        // MediaPlayer.create returns null if the resource cannot be prepared. In that case the run
        // block is skipped and mediaPlayer is stored as null. Each call releases the previous
        // player, so its completion cannot release the new one, and stores the new player.
        releasePlayer()
        val player = MediaPlayer.create(context, R.raw.near_station_announce)
        mediaPlayer = player
        player?.run {
            // A partial wake lock keeps the CPU running so playback continues with the screen off.
            setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
            setAudioStreamType(AudioManager.STREAM_MUSIC)

            start()
            setOnCompletionListener { releasePlayer() }
        }
    }

    fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
