package unnamed;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import com.ecupulse.app.EcuPulseApp;

/**
 * Carries out car voice commands against the live app state. Each verb returns a
 * {@link CommandResult} describing what actually happened.
 */
public final class CarCommandHandler {
    public final EcuPulseApp app;

    public CarCommandHandler(EcuPulseApp app) {
        this.app = app;
    }

    // Only acts on the Drive tab while its automatic pager is off.
    public static CommandResult nextPage() {
        // The cast unboxes the pager flag, so a null value throws instead of counting as off.
        if (SetupState.tab.getValue() == AppTab.DRIVE && !(Boolean) SetupState.autoPager.getValue()) {
            VoiceCommandController.voiceEvents.tryEmit(NextPageEvent.INSTANCE);
            return CommandResult.PAGE_NEXT;
        }
        return CommandResult.PAGE_IGNORED;
    }

    public final CommandResult mark(String note) {
        EcuPulseApp app = this.app;
        // Marks only land inside a running pull. Otherwise nothing is recorded.
        if (app.getPullEngine().isRecording()) {
            app.getPullEngine().markMoment(note);
            return CommandResult.MARKED;
        }
        return CommandResult.MARK_IGNORED;
    }

    public final CommandResult silence() {
        EcuPulseApp app = this.app;
        // With no active alarms this returns SILENCE_IDLE without calling into the rule engine.
        if (((AlarmUiState) app.getRuleEngine().state.getValue()).active.isEmpty()) {
            return CommandResult.SILENCE_IDLE;
        }
        app.getRuleEngine().silenceAlarms();
        return CommandResult.SILENCED;
    }

    public final CommandResult log(String note) {
        EcuPulseApp app = this.app;
        // The same command ends a running pull and saves it, so "log" works as a start/stop
        // toggle.
        if (app.getPullEngine().isRecording()) {
            app.getPullEngine().stopActiveRecording();
            return CommandResult.LOG_SAVED;
        }
        ActiveProfileState state = app.getSettingsStore().getConnectionState();
        // Only these two states count as a connected car. Any other state, including null, gives
        // NO_CAR.
        if (!(state instanceof DeviceConnected) && !(state instanceof ConnectedEcu)) {
            return CommandResult.NO_CAR;
        }
        // A car is connected: start a new pull on the engine's own scope.
        WotLogRecorder pullEngine = app.getPullEngine();
        BuildersKt.launch(pullEngine.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PullEngineTask(pullEngine, null, 5));
        return CommandResult.LOG_STARTED;
    }
}
