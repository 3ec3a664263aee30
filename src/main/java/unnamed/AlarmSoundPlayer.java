/*
 * Produces alarm audio in three ways: text-to-speech, a media player fed from a URI, and
 * ToneGenerator tones. All three share one AlarmFocus. Each path calls acquire before starting and
 * marks itself busy through the speaking flag, toneActive, or a non-null mediaPlayer. Ending paths
 * clear their marker and call stopIfIdle, which releases focus only once all three are idle.
 * Delayed work such as utterance timeouts, speech retries and tone ends is queued on the Gate
 * scheduler. finishUtterance moves its work onto the main thread.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AlarmSoundPlayer {
    public final Application application;
    public TextToSpeech tts;
    public boolean ttsReady;
    public final kotlin.Lazy audioManagerLazy;
    public final Gate scheduler;
    public final Handler mainHandler;
    public final LinkedHashSet pendingUtterances;
    public long utteranceCounter;
    public final AtomicBoolean speaking;
    public final AlarmFocus audioFocusController;
    public MediaPlayer mediaPlayer;
    public ToneGenerator toneGenerator;
    public long toneCounter;
    public boolean toneActive;
    public volatile long speakGeneration;
    public long lastSpokenAt;
    public final AudioAttributes audioAttributes;
    public final AudioFocusRequest audioFocusRequest;
    /** Runs the player's short alerts (voice command acknowledgements) on the main thread. */
    public final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.MainScope();

    public AlarmSoundPlayer(final Application application, final ValueSupplier scheduler) {
        this.application = application;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.scheduler = new Gate(scheduler, new DispatchFunction(0, this));
        this.pendingUtterances = new LinkedHashSet();
        this.speaking = new AtomicBoolean(false);
        this.audioManagerLazy = kotlin.LazyKt.lazy(() -> new AlertSpeechAction(this, 1).get());
        // Usage 4 and content type 4 are Android's alarm usage and sonification content type.
        // Builder(3) asks for transient focus that lets other apps duck.
        this.audioAttributes = new AudioAttributes.Builder().setUsage(4).setContentType(4).build();
        final AudioFocusRequest build = new AudioFocusRequest.Builder(3).setAudioAttributes(this.audioAttributes).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(new AudioFocusListener(0, this), this.mainHandler).build();
        this.audioFocusRequest = build;
        this.audioFocusController = new AlarmFocus(scheduler, new AlertSpeechAction(this, 2), new AlertSpeechAction(this, 3));
    }

    public final void stopIfIdle() {
        // held is cleared before the release action runs, so a repeated call does not release
        // twice. Errors from the release action are ignored.
        if (!this.speaking.get() && !this.toneActive && this.mediaPlayer == null) {
            AlarmFocus controller = this.audioFocusController;
            if (controller.held) {
                controller.held = false;
                try {
                    controller.releaseAction.get();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public final void speak(String message) {
        ActionTask task = new ActionTask(this, message, 0);
        Gate.schedule(this.scheduler, 0L, null, task, 3);
    }

    public final void releasePlayer(MediaPlayer player) {
        // Callbacks from a player that has already been replaced are ignored, so they cannot
        // release the current player.
        if (this.mediaPlayer != player) {
            return;
        }
        this.mediaPlayer = null;
        try {
            player.release();
        } catch (Exception ignored) {
        }
        stopIfIdle();
    }

    public final void finishUtterance(String utteranceId) {
        runOnMainThread(new ActionTask(utteranceId, this));
    }

    public final void runOnMainThread(final ValueSupplier action) {
        Looper looper = Looper.myLooper();
        Handler handler = this.mainHandler;
        // Runs the action inline when already on the main looper; otherwise posts it to the main
        // handler.
        if (Intrinsics.areEqual(looper, handler.getLooper())) {
            action.get();
            return;
        }
        handler.post(() -> action.get());
    }

    public final void playSound(String soundUri) {
        // Without focus nothing plays, not even the fallback tone.
        if (this.audioFocusController.acquire()) {
            MediaPlayer previous = this.mediaPlayer;
            this.mediaPlayer = null;
            if (previous != null) {
                try {
                    previous.release();
                } catch (Exception ignored) {
                }
            }
            MediaPlayer player;
            Throwable error;
            attempt: {
                try {
                    player = new MediaPlayer();
                } catch (Exception e) {
                    error = e;
                    player = null;
                    break attempt;
                }
                try {
                    // mediaPlayer is set before setup so that releasePlayer, reached through the
                    // listeners, can recognise this player. prepareAsync returns at once, and
                    // playback continues through the listeners.
                    this.mediaPlayer = player;
                    player.setAudioAttributes(this.audioAttributes);
                    Uri uri = Uri.parse(soundUri);
                    player.setDataSource(this.application, uri);
                    player.setOnCompletionListener(new PlaybackCompletionListener(this));
                    player.setOnErrorListener(new PlayerErrorListener(this));
                    player.setOnPreparedListener(new PlayerPreparedListener(this));
                    player.prepareAsync();
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }
            // On any failure the partly built player is detached and released, and the error is
            // logged. Focus may be released, and then playTone acquires it again for a 200 ms
            // tone.
            if (this.mediaPlayer == player) {
                this.mediaPlayer = null;
            }
            if (player != null) {
                try {
                    player.release();
                } catch (Exception ignored) {
                }
            }
            String logMessage = "custom sound failed: " + error.getMessage();
            FileLogger.log(LogCategory.ALARM, logMessage);
            stopIfIdle();
            // fall back to a short tone
            playTone(28, 200);
        }
    }

    public final void speakTts(String text) {
        TextToSpeech tts = this.tts;
        if (tts != null && this.ttsReady && this.audioFocusController.acquire()) {
            // The counter is incremented before use, so ids run alarm_1, alarm_2, and so on, and
            // are unique within this player.
            String utteranceId = "alarm_" + (this.utteranceCounter += 1L);
            LinkedHashSet pending = this.pendingUtterances;
            // QUEUE_ADD while other utterances are pending, otherwise QUEUE_FLUSH
            int queueMode = !pending.isEmpty() ? 1 : 0;
            pending.add(utteranceId);
            // speaking is set before speak, so a stopIfIdle call in the meantime cannot drop focus
            // while speech is queued.
            this.speaking.set(true);
            attempt: {
                try {
                    // A non-zero return code or an exception means the utterance was not queued.
                    // finishUtterance then cleans up at once instead of waiting the 8000 ms
                    // timeout.
                    if (tts.speak(text, queueMode, null, utteranceId) != 0) {
                        break attempt;
                    }
                } catch (Exception e) {
                    break attempt;
                }
                UtteranceTimeout timeout = new UtteranceTimeout(this, utteranceId, tts, 0);
                Gate.schedule(this.scheduler, 8000L, null, timeout, 2);
                return;
            }
            finishUtterance(utteranceId);
        }
    }

    public final void speakOrBeep(String text, int retriesLeft) {
        if (this.tts != null && this.ttsReady) {
            speakTts(text);
            return;
        }
        // While TTS is not ready, the call is retried 400 ms later as long as retries remain. At 0
        // retries the reply is logged as dropped and a 250 ms tone plays instead.
        if (retriesLeft > 0) {
            SpeakRetry retry = new SpeakRetry(this, text, retriesLeft, 0);
            Gate.schedule(this.scheduler, 400L, null, retry, 2);
            return;
        }
        FileLogger.log(LogCategory.ALARM, "STATUS reply dropped: TTS not ready");
        playTone(21, 250);
    }

    public final void playTone(int toneType, int durationMs) {
        if (!this.audioFocusController.acquire()) {
            return;
        }
        // Each tone gets a new generation number, which is passed to its end task.
        long generation = this.toneCounter += 1L;
        boolean started = false;
        try {
            ToneGenerator generator = this.toneGenerator;
            if (generator == null) {
                // The generator is created on first use and then reused. Stream 4 is Android's
                // alarm stream, and 90 is the volume.
                generator = new ToneGenerator(4, 90);
                this.toneGenerator = generator;
            }
            started = generator.startTone(toneType, durationMs);
        } catch (Exception ignored) {
        }
        // toneActive follows whether startTone succeeded. A failure or an exception leaves it
        // false and lets focus go if nothing else is playing.
        this.toneActive = started;
        if (!started) {
            stopIfIdle();
            return;
        }
        ToneEndTask endTask = new ToneEndTask(generation, this);
        // The end task runs 150 ms after the tone's nominal length. A 200 ms tone is checked at
        // 350 ms.
        Gate.schedule(this.scheduler, durationMs + 150, null, endTask, 2);
    }
}
