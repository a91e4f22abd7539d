/*
 * Plays short voice prompts for measurement stages through one shared MediaPlayer. Each play
 * method first checks the device calculation type, the voice-broadcast setting and a Chinese
 * language code. It then stops and releases the previous player before creating and starting a new
 * one, so a new prompt cuts off the one still playing. stopPlaying halts playback but does not
 * release the player.
 */
package unnamed

import android.media.MediaPlayer
import com.dornenex.theme.R
import com.dornenex.toolsutils.AppConfigCommon

object MeasureSoundPlayer {

    /**
     * Null until the first prompt plays; MediaPlayer.create returns null on failure, and the safe
     * calls then skip start.
     */
    var mediaPlayer: MediaPlayer? = null

    fun playStartMeasuring(deviceCalcuteType: Int) {
        if (!DeviceProtocolChecker.isAlternate8Calcute(deviceCalcuteType)) return
        if (!AppSettings.isVoiceBroadcast) return
        // Only a language code of zh, in any letter case, plays audio; every other language gets
        // no prompt.
        if (AppSettings.defaultLanguageCode.equals("zh", ignoreCase = true)) {
            mediaPlayer?.stop()
            // Releasing before reassigning frees the old player's native resources; without it,
            // each prompt would keep another player alive.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(AppConfigCommon.appContext, R.raw.start_mearsure)
            mediaPlayer?.start()
        }
    }

    fun playMeasureCompleted(deviceCalcuteType: Int) {
        if (!DeviceProtocolChecker.isAlternate8Calcute(deviceCalcuteType)) return
        if (!AppSettings.isVoiceBroadcast) return
        if (AppSettings.defaultLanguageCode.equals("zh", ignoreCase = true)) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(AppConfigCommon.appContext, R.raw.measure_completed)
            mediaPlayer?.start()
        }
    }

    fun playHeartRateMeasuring(deviceCalcuteType: Int) {
        if (!DeviceProtocolChecker.isAlternate8Calcute(deviceCalcuteType)) return
        if (!AppSettings.isVoiceBroadcast) return
        if (AppSettings.defaultLanguageCode.equals("zh", ignoreCase = true)) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(AppConfigCommon.appContext, R.raw.heart_rate_measuring)
            mediaPlayer?.start()
        }
    }

    fun playDataMeasuring(deviceCalcuteType: Int) {
        if (!DeviceProtocolChecker.isAlternate8Calcute(deviceCalcuteType)) return
        if (!AppSettings.isVoiceBroadcast) return
        if (AppSettings.defaultLanguageCode.equals("zh", ignoreCase = true)) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(AppConfigCommon.appContext, R.raw.data_measuring)
            mediaPlayer?.start()
        }
    }

    fun stopPlaying() {
        // The stopped player is released only when a later play call replaces it.
        mediaPlayer?.stop()
    }
}
