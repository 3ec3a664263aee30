/*
 * Runs voice commands on the main thread. updateState uses isListeningAllowed to check the
 * settings flag, drive tab, suspension, microphone permission and recognizer availability, then
 * starts or cancels listening and publishes a VoiceState. startListening creates an on-device
 * recognizer when needed, waits while an alert is being spoken, and starts recognition. Every
 * retry is restartRunnable posted on mainHandler, with the delay chosen by scheduleRestart.
 * handleResults reduces a results bundle to a single command, runs its drive action and spoken
 * reply, then cancels and schedules a restart; the fields listening, commandHandled, errorCount
 * and lastStartTime tie these steps together.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

/**
 * Listens for voice commands while drive mode is active and dispatches them
 * (start or stop a log, speak a status summary and other drive actions).
 * Uses the on-device SpeechRecognizer and restarts it after each utterance.
 */
public final class VoiceCommandController {

    /** Buffered shared flow of voice events: no replay, room for eight. */
    public static final ResultChannel voiceEvents = new ResultChannel(0, 8, BufferOverflow.SUSPEND);
    /** Current voice state. */
    public static final MutableStateFlow recognitionState = AppUtils2.wrapNullable(VoiceState.OFF);
    /** Receives the name of each recognized command. */
    public static final ResultChannel commandLogger = new ResultChannel(0, 4, BufferOverflow.SUSPEND);

    /**
     * While null, startListening does nothing and isListeningAllowed returns false.
     */
    public MainActivity activity;
    public EcuPulseApp app;
    public SettingsStore settings;
    public kotlinx.coroutines.CoroutineScope commandHandler;
    /**
     * Created on demand in startListening and kept between utterances; cancelListening keeps it,
     * releaseRecognizer destroys it and sets it to null.
     */
    public SpeechRecognizer recognizer;
    /**
     * Set to true only after startListening returns without throwing; updateState reads it so it
     * neither starts twice nor cancels when idle.
     */
    public boolean listening;
    /** Consecutive failure count used for the restart backoff. */
    public int errorCount;
    /**
     * Set to true on the first result that matches a command. Guards against a
     * second partial or the final result of the same utterance firing the command again.
     * Reset to false in startListening().
     */
    public boolean commandHandled;
    /**
     * Set by releaseRecognizer; while true, isListeningAllowed returns false and updateState
     * reports UNAVAILABLE.
     */
    public boolean recognizerUnavailable;
    /** Latest sensor snapshot provided by the caller; used by the status command. */
    public volatile TelemetrySnapshot latestData;
    /** System time when startListening() was last called. */
    public long lastStartTime;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts out true, so isListeningAllowed returns false and scheduleRestart posts nothing until
     * it is cleared.
     */
    public boolean stopped = true;
    /**
     * Built on first use and then reused for every startListening call.
     */
    public final SynchronizedLazy recognizerIntent = new SynchronizedLazy(new MultiSupplier(5));
    /** Posted to restart listening; removed before every start, restart and cancel. */
    public final RunnableTask restartRunnable = new RunnableTask(2, this);
    /**
     * Attached to each recognizer that startListening creates.
     */
    public final SpeechRecognitionListener recognitionListener = new SpeechRecognitionListener(this);

    /**
     * Matches recognition results against the known commands and runs the command if
     * exactly one matches. Returns true when a command has been handled for this utterance.
     */
    public static final boolean handleResults(VoiceCommandController controller, Bundle bundle, boolean partial) {
        // The utterance has already run its command, so later partial or final results return true
        // without running it again.
        if (controller.commandHandled) {
            return true;
        }
        EcuPulseApp app = controller.app;
        if (app != null) {
            RuleEngine engine = app.getRuleEngine();
            if (engine != null) {
                AlarmSoundPlayer alarm = engine.alarmPlayer;
                if (alarm != null) {
                    // Example: listening started at 1000 ms and an alert was spoken at 1200 ms;
                    // 1200 >= 1000, so everything heard afterwards is dropped. If app, rule engine
                    // or player is missing, this check is skipped.
                    long startTime = controller.lastStartTime;
                    // Ignore what was heard while, or since, an alert was spoken.
                    if (alarm.speaking.get() || alarm.lastSpokenAt >= startTime) {
                        return false;
                    }
                }
            }
        }
        if (bundle != null) {
            // This is the results key that SpeechRecognizer uses in its bundles.
            ArrayList<String> results = bundle.getStringArrayList("results_recognition");
            if (results != null) {
                Iterable commands = VoiceCommands.commands;
                // Only the first hypothesis is tried; an empty list gives null and no command.
                String first = (String) CollectionUtils.firstOrNull(results);
                VoiceCommand command;
                if (first != null) {
                    // Lower-cases with the root locale, turns curly apostrophes into straight ones
                    // and collapses whitespace runs to one space, so "Start  Log’s" becomes "start
                    // log's"; leading and trailing spaces are kept.
                    String lower = first.toLowerCase(Locale.ROOT);
                    String normalized = lower.replace('\u2019', '\'');
                    Pattern pattern = Pattern.compile("\\s+");
                    String text = pattern.matcher(normalized).replaceAll(" ");
                    if (!VoiceCommands.ignorePattern.matches(text)) {
                        // Partial results are tried against the first three commands only; final
                        // results are tried against all of them.
                        Iterable candidates = partial ? CollectionUtils.take(commands, 3) : commands;
                        ArrayList matches = new ArrayList<>();
                        for (Object entry : candidates) {
                            if (((PhraseMatcher) ((kotlin.Pair) entry).getFirst()).matches(text)) {
                                matches.add(entry);
                            }
                        }
                        // Only an unambiguous match counts.
                        kotlin.Pair match = (kotlin.Pair) (matches.size() == 1 ? matches.get(0) : null);
                        if (match != null) {
                            command = (VoiceCommand) match.getSecond();
                        } else {
                            command = null;
                        }
                    } else {
                        command = null;
                    }
                } else {
                    command = null;
                }
                if (command != null) {
                    // Set before the action runs, so a later result from the same utterance stops
                    // at the first check.
                    controller.commandHandled = true;
                    // Without an app the action is skipped, but listening is still cancelled and
                    // restarted and true is returned.
                    EcuPulseApp app1 = controller.app;
                    if (app1 != null) {
                        ScheduledExecutorService executor = FileLogger.executor;
                        FileLogger.log(LogCategory.VOICE, "voice command: " + command);
                        VoiceCommandController.commandLogger.publish(command.name());
                        AlarmSoundPlayer alarm = app1.getRuleEngine().alarmPlayer;
                        CarCommandHandler actions = (CarCommandHandler) app1.seedingScheduler.getValue();
                        // The action is chosen by the command's ordinal, so changing the order of
                        // VoiceCommand constants changes which action runs.
                        switch (command.ordinal()) {
                            case 0: {
                                EcuPulseApp owner = actions.app;
                                CommandResult result;
                                // If a recording is already running the result is LOG_ALREADY; if
                                // neither DeviceConnected nor ConnectedEcu is the connection state
                                // it is NO_CAR; otherwise recording is launched and the result is
                                // LOG_STARTED.
                                if (owner.getPullEngine().isRecording()) {
                                    result = CommandResult.LOG_ALREADY;
                                } else {
                                    ActiveProfileState state = owner.getConnectionManager().getConnectionState();
                                    if (!(state instanceof DeviceConnected) && !(state instanceof ConnectedEcu)) {
                                        result = CommandResult.NO_CAR;
                                    } else {
                                        WotLogRecorder recorder = owner.getPullEngine();
                                        BuildersKt.launch(recorder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PullEngineTask(recorder, null, 5));
                                        result = CommandResult.LOG_STARTED;
                                    }
                                }
                                // The spoken reply depends on the result's ordinal: 4 says
                                // "Already logging", 17 says "No car connected", and any other
                                // value says "Starting log".
                                int resultOrdinal = result.ordinal();
                                if (resultOrdinal != 4) {
                                    if (resultOrdinal != 17) {
                                        alarm.speak("Starting log");
                                    } else {
                                        alarm.speak("No car connected");
                                    }
                                } else {
                                    alarm.speak("Already logging");
                                }
                                break;
                            }
                            case 1:
                                // Stops and speaks whether or not a recording was active.
                                actions.app.getPullEngine().stopActiveRecording();
                                alarm.speak("Stopping log");
                                break;
                            case 2:
                                actions.mark("voice");
                                BuildersKt.launch(alarm.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlertTask(alarm, 6));
                                break;
                            case 3:
                                CarCommandHandler.nextPage();
                                break;
                            case 4:
                                actions.silence();
                                BuildersKt.launch(alarm.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlertTask(alarm, 6));
                                break;
                            case 5: {
                                // Read once into a local, because the volatile field may be
                                // replaced while the message is being built.
                                TelemetrySnapshot snapshot = controller.latestData;
                                // Spoken when there is no snapshot or when none of the readings
                                // below is present.
                                String message = "Status unavailable. No data yet.";
                                if (snapshot != null) {
                                    ArrayList parts = new ArrayList<>();
                                    Map aliases = ObdValueReader.pidCandidates;
                                    // The DAM value comes from the first matching key in the
                                    // snapshot, so 0.9876 is read as "DAM 0.99"; if there is no
                                    // key or no value, the part is left out.
                                    String damKey = ObdValueReader.findFirstPid(DataChannel.DAM, snapshot);
                                    if (damKey != null) {
                                        Number dam = snapshot.getValue(damKey);
                                        if (dam != null) {
                                            parts.add(String.format("DAM %.2f",
                                                    Double.valueOf(dam.doubleValue())));
                                        }
                                    }
                                    SeverityInput summary = ObdValueReader.buildDerivedValues(snapshot);
                                    Number boost = summary.boostPsi;
                                    if (boost != null) {
                                        parts.add(String.format("Boost %.1f P S I",
                                                Double.valueOf(boost.doubleValue())));
                                    }
                                    Number intake = summary.iatF;
                                    if (intake != null) {
                                        // Rounded to whole degrees, so 187.6 is read as "Intake
                                        // 188 degrees Fahrenheit".
                                        parts.add(String.format("Intake %d degrees Fahrenheit",
                                                Integer.valueOf(MathUtils.roundToInt(intake.doubleValue()))));
                                    }
                                    Number coolant = summary.coolantF;
                                    if (coolant != null) {
                                        parts.add(String.format("Coolant %d degrees Fahrenheit",
                                                Integer.valueOf(MathUtils.roundToInt(coolant.doubleValue()))));
                                    }
                                    // The live readings carry the air-fuel ratio as lambda; it is spoken on the gasoline scale.
                                    Number afr = summary.afrActual != null ? summary.afrActual * 14.7 : null;
                                    if (afr != null) {
                                        parts.add(String.format("Gasoline scale A F R %.1f",
                                                Double.valueOf(afr.doubleValue())));
                                    }
                                    if (!parts.isEmpty()) {
                                        // Parts are joined with ". " and end in a period, as in
                                        // "Boost 14.3 P S I. Coolant 188 degrees Fahrenheit.";
                                        // take caps the list at five.
                                        message = CollectionUtils.joinToString(CollectionUtils.take(parts, 5), ". ", null, null, null, 62).concat(".");
                                    }
                                }
                                BuildersKt.launch(alarm.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpeakTask(alarm, message, 1));
                                break;
                            }
                            default:
                                // Any ordinal not listed above ends here.
                                Errors.unreachable();
                                return false;
                        }
                    }
                    // After any command the current session is cancelled and a non-error restart
                    // follows 250 ms later.
                    controller.cancelListening();
                    controller.scheduleRestart(false);
                    return true;
                }
            }
        }
        // Also returned when there is no bundle, no results list, an ignored phrase, or no single
        // matching command.
        return false;
    }

    public final void startListening() {
        MainActivity act = this.activity;
        if (act == null) return;
        Handler h = mainHandler;
        RunnableTask r = restartRunnable;
        // Drops any pending restart so that a queued one cannot start a second session.
        h.removeCallbacks(r);
        EcuPulseApp app = this.app;
        RuleEngine engine = app != null ? app.getRuleEngine() : null;
        AlarmSoundPlayer alarm = engine != null ? engine.alarmPlayer : null;
        // Wait while an alert is being spoken so the recognizer doesn't hear it.
        if (alarm != null && alarm.speaking.get()) {
            // Retries every 150 ms through restartRunnable until the alert ends; listening stays
            // false in the meantime.
            VoiceCommandController.recognitionState.setValue(VoiceState.PAUSED);
            h.postDelayed(r, 150L);
            return;
        }
        SpeechRecognizer r2 = this.recognizer;
        LogCategory cat = LogCategory.VOICE;
        if (r2 == null) {
            SpeechRecognizer spec;
            // createOnDeviceSpeechRecognizer needs API 31, so on older devices the recognizer is
            // released and marked unavailable.
            if (Build.VERSION.SDK_INT < 31) {
                releaseRecognizer();
                spec = null;
            } else {
                try {
                    spec = SpeechRecognizer.createOnDeviceSpeechRecognizer(act);
                } catch (Exception e) {
                    ScheduledExecutorService executor = FileLogger.executor;
                    FileLogger.log(cat, "on-device recognizer unavailable: " + e.getMessage());
                    releaseRecognizer();
                    spec = null;
                }
            }
            if (spec != null) {
                spec.setRecognitionListener(recognitionListener);
                this.recognizer = spec;
                r2 = spec;
            }
            // No recognizer was created; releaseRecognizer has already published UNAVAILABLE.
            if (r2 == null) return;
        }
        // Both are reset before each start; handleResults compares lastStartTime with the time of
        // the last spoken alert.
        this.commandHandled = false;
        this.lastStartTime = System.currentTimeMillis();
        try {
            r2.startListening((Intent) recognizerIntent.getValue());
            this.listening = true;
        } catch (Exception e) {
            ScheduledExecutorService executor = FileLogger.executor;
            FileLogger.log(cat, "startListening failed: " + e.getMessage());
            // Goes through the error backoff instead of retrying right away.
            scheduleRestart(true);
        }
    }

    /** True when recognition should be running given the current settings and state. */
    public final boolean isListeningAllowed() {
        // Each condition must hold; the preference defaults to false, and a permission status of 0
        // means granted.
        MainActivity act = this.activity;
        if (act != null) {
            SettingsStore s = this.settings;
            if (s != null && !this.stopped && s.prefs.getBoolean("voice_commands_enabled", false)
                    && SetupState.tab.getValue() == AppTab.DRIVE
                    && !(Boolean) SetupState.suspended.getValue()
                    && AppUtils2.checkPermissionStatus(act, "android.permission.RECORD_AUDIO") == 0
                    && !this.recognizerUnavailable && android.speech.SpeechRecognizer.isRecognitionAvailable(act)) {
                return true;
            }
        }
        return false;
    }

    /** Starts or stops listening to match the current state and publishes the resulting voice state. */
    public final void updateState() {
        if (this.isListeningAllowed()) {
            // Nothing is published here; only the not-allowed branch sets a state.
            if (!this.listening) this.startListening();
        } else {
            if (this.listening) this.cancelListening();
            // Stopped, no activity, the preference off, another tab or suspension all give OFF. If
            // those pass, a missing permission gives NO_PERMISSION, and otherwise an unavailable
            // recognizer gives UNAVAILABLE; the permission is checked first.
            VoiceState state = VoiceState.OFF;
            if (!this.stopped && this.activity != null) {
                SettingsStore s = this.settings;
                if (s != null && s.prefs.getBoolean("voice_commands_enabled", false)
                        && SetupState.tab.getValue() == AppTab.DRIVE
                        && !(Boolean) SetupState.suspended.getValue()) {
                    if (AppUtils2.checkPermissionStatus(this.activity, "android.permission.RECORD_AUDIO") != 0) {
                        state = VoiceState.NO_PERMISSION;
                    } else if (this.recognizerUnavailable || !android.speech.SpeechRecognizer.isRecognitionAvailable(this.activity)) {
                        state = VoiceState.UNAVAILABLE;
                    }
                }
            }
            recognitionState.setValue(state);
        }
    }

    public final void releaseRecognizer() {
        // Because of this flag, isListeningAllowed returns false after a release.
        this.recognizerUnavailable = true;
        mainHandler.removeCallbacks(restartRunnable);
        this.listening = false;
        try {
            // Any exception from destroy is ignored, so the reference is still cleared and the
            // state is still published.
            if (this.recognizer != null) this.recognizer.destroy();
        } catch (Exception ignored) {
            // ignored
        }
        this.recognizer = null;
        VoiceCommandController.recognitionState.setValue(VoiceState.UNAVAILABLE);
    }

    /**
     * Restart after a short delay. On error, back off exponentially so we don't
     * thrash the mic.
     */
    public final void scheduleRestart(boolean error) {
        this.listening = false;
        Handler h = mainHandler;
        RunnableTask r = restartRunnable;
        h.removeCallbacks(r);
        // The pending restart is cleared first, so a stopped controller keeps nothing queued.
        if (this.stopped) return;
        long delay = 250L;
        if (error) {
            // The count is capped at 3; from the second consecutive error on, ERROR is published.
            int count = this.errorCount + 1;
            if (count > 3) {
                count = 3;
            }
            this.errorCount = count;
            if (count >= 2) {
                VoiceCommandController.recognitionState.setValue(VoiceState.ERROR);
            }
            // The subtraction is evaluated before the shift, so counts 1, 2 and 3 give delays of
            // 500, 1000 and 2000 ms.
            delay = 500L << this.errorCount - 1;
            if (delay > 2000L) delay = 2000L;
        }
        h.postDelayed(r, delay);
    }

    public final void cancelListening() {
        // Cancels the current session but keeps the recognizer for reuse, and posts no restart.
        mainHandler.removeCallbacks(restartRunnable);
        this.listening = false;
        try {
            if (this.recognizer != null) this.recognizer.cancel();
        } catch (Exception ignored) {
            // ignored
        }
    }
}
