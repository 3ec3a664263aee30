/*
 * Passes Android speech recognizer callbacks to a VoiceCommandController and updates the shared
 * static recognitionState flow. Ready-for-speech resets the controller's error count and sets
 * LISTENING, and start of speech sets PROCESSING. Partial and final results both go to
 * handleResults, and a final result that is not handled schedules a restart. Each error code leads
 * to a restart, a recreated recognizer, a stop for missing permission, or a release of the
 * recognizer. The buffer, end-of-speech, event and RMS callbacks do nothing.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

public final class SpeechRecognitionListener implements RecognitionListener {
    public final VoiceCommandController voiceController;

    public SpeechRecognitionListener(VoiceCommandController voiceCommandController) {
        this.voiceController = voiceCommandController;
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
        MutableStateFlow mutableStateFlow = VoiceCommandController.recognitionState;
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(VoiceState.PROCESSING);
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] bArr) {
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int i) {
        VoiceCommandController voiceCommandController = this.voiceController;
        // The cases are SpeechRecognizer error constants: 5 client, 6 speech timeout, 7 no match,
        // 8 busy, 9 insufficient permissions, 12 and 13 language not supported or unavailable.
        switch (i) {
            // A timeout or no-match is handled quietly, with no log line, by a restart with false.
            case 6:
            case 7:
                voiceCommandController.scheduleRestart(false);
                return;
            case 8:
            case 5:
                LogCategory logCategory = LogCategory.VOICE;
                FileLogger.log(logCategory, "recognizer error " + i + " — recreating instance");
                // Any exception from destroy is swallowed, so the field is still cleared and the
                // restart is still scheduled.
                try {
                    SpeechRecognizer speechRecognizer = voiceCommandController.recognizer;
                    if (speechRecognizer != null) {
                        speechRecognizer.destroy();
                    }
                } catch (Exception unused) {
                }
                // Clearing the field keeps the destroyed instance from being reused.
                voiceCommandController.recognizer = null;
                voiceCommandController.scheduleRestart(true);
                return;
            // No restart is scheduled here, so the listening loop ends and the state stays
            // NO_PERMISSION.
            case 9:
                LogCategory logCategory2 = LogCategory.VOICE;
                FileLogger.log(logCategory2, "recognizer reports no audio permission — voice loop stopping");
                voiceCommandController.cancelListening();
                MutableStateFlow mutableStateFlow = VoiceCommandController.recognitionState;
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(VoiceState.NO_PERMISSION);
                return;
            case 12:
            case 13:
                LogCategory logCategory3 = LogCategory.VOICE;
                FileLogger.log(logCategory3, "on-device language unavailable (err=" + i + ") — voice UNAVAILABLE");
                // This path schedules no restart and sets no state itself.
                voiceCommandController.releaseRecognizer();
                return;
            default:
                // Any other code is logged and answered with a restart with true, the same flag
                // used after recreating the recognizer.
                LogCategory logCategory4 = LogCategory.VOICE;
                FileLogger.log(logCategory4, "recognizer error " + i);
                voiceCommandController.scheduleRestart(true);
                return;
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int i, Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle bundle) {
        // true marks these as partial results, while onResults passes false for final ones.
        VoiceCommandController.handleResults(this.voiceController, bundle, true);
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
        // The error count is reset once the recognizer is ready again.
        this.voiceController.errorCount = 0;
        MutableStateFlow mutableStateFlow = VoiceCommandController.recognitionState;
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(VoiceState.LISTENING);
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        VoiceCommandController voiceCommandController = this.voiceController;
        // A restart is scheduled only when handleResults returns false.
        if (!VoiceCommandController.handleResults(voiceCommandController, bundle, false)) {
            voiceCommandController.scheduleRestart(false);
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float f) {
    }
}
