/*
 * Turns commands from a watch into actions on the app, choosing the behaviour from a mode fixed at
 * construction. Mode 0 maps a button id to its configured action through a SettingsStore. Every
 * other mode takes an ActionType, checks the remote_enabled preference, and fetches the
 * CarCommandHandler from the app. It then switches on the action's ordinal to mark, log, toggle
 * burn-in video recording, drive a performance run, turn a page or silence. Each of those paths
 * that completes returns a CommandResult and writes it to the WEAR log; the early REMOTE_OFF
 * return does not.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import android.app.ActivityManager;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.os.Build;

import com.ecupulse.app.EcuPulseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommandDispatcher implements ItemSelectionListener {
    /**
     * Only 0 is special; any other value selects the ActionType branch.
     */
    public final int mode;
    public final EcuPulseApp app;

    public CommandDispatcher(EcuPulseApp app, int mode) {
        this.mode = mode;
        this.app = app;
    }

    @Override
    public final Object invoke(Object any) {
        CommandResult commandResult;
        switch (this.mode) {
            case 0: {
                String id = (String) any;
                EcuPulseApp app = this.app;
                int action = EcuPulseApp.DEFAULT_MODE;
                // getClass on a null id throws NullPointerException, so a null argument fails here
                // before any lookup.
                id.getClass();
                return new SettingsStore(app, 5).getButtonAction(id);
            }
            default: {
                ActionType action2 = (ActionType) any;
                EcuPulseApp app = this.app;
                int action3 = EcuPulseApp.DEFAULT_MODE;
                action2.getClass();
                // SILENCE skips the remote check, so a watch can silence even with remote control
                // turned off; a missing remote_enabled key counts as enabled.
                if (action2 != ActionType.SILENCE) {
                    boolean enabled = app.getApplicationContext().getSharedPreferences("wear_controls", Context.MODE_PRIVATE).getBoolean("remote_enabled", true);
                    if (!enabled) {
                        CommandResult result = CommandResult.REMOTE_OFF;
                        return result;
                    }
                }
                // The handler is only fetched once the remote check has passed, so a REMOTE_OFF
                // return never touches it.
                CarCommandHandler handler = (CarCommandHandler) app.seedingScheduler.getValue();
                // The commands act on the application held by the handler.
                EcuPulseApp target = handler.app;
                // Dispatch depends on declaration order: ordinals 0 to 6 map to none, mark, log,
                // video, performance run, next page and silence, and any other ordinal throws.
                switch (action2.ordinal()) {
                    case 0: {
                        commandResult = CommandResult.NONE;
                        break;
                    }
                    case 1: {
                        commandResult = handler.mark("watch");
                        break;
                    }
                    case 2: {
                        commandResult = handler.log("watch");
                        break;
                    }
                    case 3: {
                        int sdk = Build.VERSION.SDK_INT;
                        commandResult = CommandResult.VIDEO_FAILED;
                        // Below API 29 nothing is tried and the result stays VIDEO_FAILED.
                        if (sdk >= 29) {
                            BurnInRecorder recorder = target.getOverlayManager();
                            Executor executor = ContextCompat.getMainExecutor(target);
                            executor.getClass();
                            // A press while recording always stops and reports VIDEO_SAVED; the
                            // stop runs later on the main executor, not on this thread.
                            if (recorder.isRecording()) {
                                executor.execute(new StopBurnInTask(recorder, 0));
                                commandResult = CommandResult.VIDEO_SAVED;
                                break;
                            }
                            // checkSelfPermission returns 0 for a granted permission, so this
                            // holds 1 only when camera access is granted.
                            int activeConfigs = ContextCompat.checkSelfPermission(target, "android.permission.CAMERA") == 0 ? 1 : 0;
                            Context applicationContext = target.getApplicationContext();
                            String storedConfigs = applicationContext.getSharedPreferences("overlay_config", Context.MODE_PRIVATE).getString("overlay_params_json", null);
                            List parsedList;
                            // Both a missing preference and any parse failure give an empty list.
                            // For example, malformed JSON or the text [] both end with
                            // VIDEO_FAILED below.
                            if (storedConfigs != null) {
                                try {
                                    JSONArray jSONArray = new JSONArray(storedConfigs);
                                    int length = jSONArray.length();
                                    ArrayList<ParamEntry> arrayList = new ArrayList<>(length);
                                    for (int i = 0; i < length; i++) {
                                        JSONObject item = jSONArray.getJSONObject(i);
                                        item.getClass();
                                        ParamEntry param = OverlayConfigStore.parseParam(item);
                                        arrayList.add(param);
                                    }
                                    parsedList = arrayList;
                                } catch (Exception e) {
                                    parsedList = EmptyList.INSTANCE;
                                }
                            } else {
                                parsedList = EmptyList.INSTANCE;
                            }
                            // Starting needs all three conditions: camera permission, at least one
                            // parsed overlay parameter, and foreground importance of 100 or less.
                            // If any one fails, the result stays VIDEO_FAILED.
                            if (activeConfigs != 0 && !parsedList.isEmpty()) {
                                // Recording is only started while the app is in the foreground.
                                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                                ActivityManager.getMyMemoryState(info);
                                if (info.importance <= 100) {
                                    executor.execute(new MessageTask(recorder, 20, parsedList));
                                    commandResult = CommandResult.VIDEO_STARTED;
                                }
                            }
                        }
                        break;
                    }
                    case 4: {
                        RunRecorder rec = target.getAutoRecordController();
                        // By the checks below, RunIdle and SavedRun go on to staging. StoppedState
                        // and StartingState cancel with RunFinalizer mode 0, and RunActive
                        // finalizes with mode 3. RunFinishing reports busy. Any other state throws
                        // NoWhenBranchMatchedException out of invoke, so nothing is logged or
                        // returned.
                        EngineState curState = (EngineState) rec.getState().getValue();
                        // Connecting and SavedRun states go on to staging. Stopped and Starting
                        // cancel, Error finalizes and RunFinishing reports busy. Any other state
                        // reaches throw new NoWhenBranchMatchedException() and returns null.
                        if (!(curState instanceof RunIdle) && !(curState instanceof SavedRun)) {
                            if (curState instanceof StoppedState || curState instanceof StartingState) {
                                RunRecorder tgt = target.getAutoRecordController();
                                // The CommandResult is set as soon as the launch call returns, so
                                // it reports the request made, not the coroutine's outcome.
                                EcuPulseUtils.startCoroutineDeferred(tgt.scope, null, null, new RunFinalizer(tgt, 0), 3);
                                commandResult = CommandResult.PERF_CANCELLED;
                                break;
                            }
                            if (curState instanceof RunActive) {
                                RunRecorder tgt = target.getAutoRecordController();
                                EcuPulseUtils.startCoroutineDeferred(tgt.scope, null, null, new RunFinalizer(tgt, 3), 3);
                                commandResult = CommandResult.PERF_FINALIZING;
                                break;
                            }
                            if (curState instanceof RunFinishing) {
                                commandResult = CommandResult.PERF_BUSY;
                                break;
                            }
                            throw new NoWhenBranchMatchedException();
                        }
                        // A run can only be staged with an active car profile.
                        ActiveProfileState active = target.getSettingsStore().getConnectionState();
                        // Only DeviceConnected and ConnectedEcu allow staging; any other
                        // connection state yields NO_CAR.
                        if (!(active instanceof DeviceConnected) && !(active instanceof ConnectedEcu)) {
                            commandResult = CommandResult.NO_CAR;
                            break;
                        }
                        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(info);
                        // A staging request from the background is refused with PERF_FAILED
                        // instead of being queued.
                        if (info.importance <= 100) {
                            RunRecorder rec2 = target.getAutoRecordController();
                            EcuPulseUtils.startCoroutineDeferred(rec2.scope, null, null, new RunStagingTask(rec2, 2), 3);
                            commandResult = CommandResult.PERF_STAGED;
                            break;
                        }
                        commandResult = CommandResult.PERF_FAILED;
                        break;
                    }
                    case 5: {
                        // nextPage is called statically, so it does not go through the fetched
                        // handler instance.
                        commandResult = CarCommandHandler.nextPage();
                        break;
                    }
                    case 6: {
                        commandResult = handler.silence();
                        break;
                    }
                    default: {
                        // This throw leaves invoke before the log line, so an unknown ordinal is
                        // never recorded.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                ScheduledExecutorService es = FileLogger.executor;
                // The message joins the action and result, for example an action of SILENCE with
                // result R is logged as cmd SILENCE from watch -> R.
                FileLogger.log(LogCategory.WEAR, "cmd " + action2 + " from watch -> " + commandResult);
                return commandResult;
            }
        }
    }
}
