package unnamed

import android.media.ToneGenerator
import kotlinx.coroutines.CoroutineScope

/** The voice commands, dispatched by ordinal in VoiceCommandController. */
enum class VoiceCommand { START_LOG, STOP_LOG, MARK, NEXT_PAGE, SILENCE, STATUS }

/** Matches a normalized utterance (lower case, single spaces) that holds one of [phrases] as whole words. */
class PhraseMatcher(vararg phrases: String) {
    private val pattern = Regex(phrases.joinToString("|", "\\b(?:", ")\\b") { Regex.escape(it) })

    fun matches(text: String): Boolean = pattern.containsMatchIn(text)
}

/** The phrases of each command, as the voice settings screen lists them; the first three may fire on a partial result. */
object VoiceCommands {
    @JvmField
    val commands: List<Pair<PhraseMatcher, VoiceCommand>> = listOf(
        PhraseMatcher("start log") to VoiceCommand.START_LOG,
        PhraseMatcher("stop log") to VoiceCommand.STOP_LOG,
        PhraseMatcher("mark") to VoiceCommand.MARK,
        PhraseMatcher("next page") to VoiceCommand.NEXT_PAGE,
        PhraseMatcher("silence") to VoiceCommand.SILENCE,
        PhraseMatcher("status") to VoiceCommand.STATUS,
    )

    /** An utterance that negates a command ("don't start log") runs nothing. */
    @JvmField
    val ignorePattern = Regex("^(?:don't|do not|never mind)\\b.*")
}

/** The short acknowledgement tone of a voice command (kind 6: MARK and SILENCE). */
class AlertTask(private val alarm: AlarmSoundPlayer, private val kind: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        alarm.playTone(ToneGenerator.TONE_PROP_ACK, 150)
    }
}

/** Speaks [message] (the STATUS reply), waiting a little for speech to get ready, else a tone. */
class SpeakTask(private val alarm: AlarmSoundPlayer, private val message: String, private val kind: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        alarm.speakOrBeep(message, 5)
    }
}
