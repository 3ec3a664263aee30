/*
 * Applies each value from a DriveFragment flow to that fragment's views and state. Alarms drive
 * the banner and latched ribbon, and connection state drives the status dot, page dimming and
 * banner prefix. Recording status drives the record button and timer job, and telemetry snapshots
 * are filtered to samples newer than the current connection. Kinds 1 and 3 share the fragment's
 * StateTracker: whichever first sees a new connection state resets its start time and pushes empty
 * telemetry. emit does all work synchronously and never suspends. Most view fields that are still
 * null raise Kotlin's uninitialized-property exception.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ecupulse.app.ui.ember.ConnectionDotView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One collector for DriveFragment, and kind picks what it handles. Kinds 0 to 7 each take their
 * own value type, and any other kind advances the gauge pager. Every handled path returns
 * Unit.INSTANCE.
 */
public final class HomeScreenUpdater implements FlowCollector {
    /**
     * Selects the branch of emit and stays fixed for the collector's lifetime.
     */
    public final int kind;
    public final DriveFragment fragment;

    public HomeScreenUpdater(DriveFragment driveFragment, int n) {
        this.kind = n;
        this.fragment = driveFragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int n = this.kind;
        String string = "";
        // 8 is View.GONE, the hidden visibility used by branches 0 and 4.
        int n2 = 8;
        Unit result = Unit.INSTANCE;
        DriveFragment driveFragment = this.fragment;
        switch (n) {
            case 0: {
                AlarmUiState alarmUiState = (AlarmUiState) object;
                // Only the first active alarm drives the banner, and an empty active list clears
                // both message and severity.
                ActiveAlarm activeAlarm = (ActiveAlarm) CollectionsKt.firstOrNull(alarmUiState.active);
                if (activeAlarm != null) {
                    Severity2 severity;
                    AlarmRule alarmRule = activeAlarm.rule;
                    Number number = activeAlarm.worstValue;
                    if (number != null) {
                        // For example, worstValue 104.26 and rule name "coolant hot" give "COOLANT
                        // HOT 104.3". String.format uses the default locale, so the decimal
                        // separator can be a comma.
                        string = String.format(" %.1f", new Double(number.doubleValue()));
                    }
                    // Locale.ROOT keeps the upper-casing independent of the device language.
                    String name = alarmRule.name.toUpperCase(Locale.ROOT);
                    driveFragment.bannerMessage = name.concat(string);
                    int n3 = alarmRule.severity.ordinal();
                    // Ordinal 0 maps to DANGER and ordinals 1 and 2 to CAUTION. Any other ordinal
                    // throws NoWhenBranchMatchedException before the banner is touched.
                    switch (n3) {
                        case 0: {
                            severity = Severity2.DANGER;
                            break;
                        }
                        case 1:
                        case 2: {
                            severity = Severity2.CAUTION;
                            break;
                        }
                        default: {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    driveFragment.bannerAction = severity;
                } else {
                    driveFragment.bannerMessage = null;
                    driveFragment.bannerAction = null;
                }
                DriveFragment.updateBanner(driveFragment);
                LatchedRibbonView ribbon = driveFragment.statusBanner;
                if (ribbon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ribbon");
                    throw null;
                }
                Iterable alarms = alarmUiState.latched;
                // Latched alarms feed the ribbon separately from the active list. The initial
                // capacity comes from the collection size, or 10 when the iterable is not a
                // Collection.
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(alarms, 10));
                for (ActiveAlarm alarm : (Iterable<ActiveAlarm>) alarms) {
                    names.add(alarm.rule.name);
                }
                // 0 is View.VISIBLE, so the ribbon shows only while at least one alarm is latched.
                ribbon.setVisibility(!names.isEmpty() ? 0 : n2);
                // A limit of -1 joins every name, so the "..." marker never appears. Two latched
                // names A and B give "A · B" after each passes through the transform.
                ribbon.label = CollectionsKt.joinToString(names, " \u00b7 ", "", "", -1, "...", name -> (String) new PidDecoder(11).invoke(name));
                // The display text is rebuilt before invalidate so the next draw uses the new
                // label.
                ribbon.updateDisplayText();
                ribbon.invalidate();
                int n4 = alarmUiState.announceSeq;
                if (n4 != driveFragment.savedPageIndex) {
                    driveFragment.savedPageIndex = n4;
                }
                return result;
            }
            case 1: {
                ActiveProfileState s = (ActiveProfileState) object;
                ConnectionDotView dot = driveFragment.connectionDot;
                if (dot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connDot");
                    throw null;
                }
                ConnectionState state;
                // ConnectedEcu maps to the DEMO dot while DeviceConnected maps to CONNECTED, and
                // both count as connected further down.
                if (s instanceof ConnectedEcu) {
                    state = ConnectionState.DEMO;
                } else if (s instanceof IdleState) {
                    state = ConnectionState.DISCONNECTED;
                } else if (s instanceof ConnectingState || s instanceof Reconnecting) {
                    state = ConnectionState.CONNECTING;
                } else if (s instanceof DeviceConnected) {
                    state = ConnectionState.CONNECTED;
                } else if (s instanceof StaleState) {
                    state = ConnectionState.STALE;
                } else if (s instanceof ConnectionError) {
                    state = ConnectionState.ERROR;
                } else {
                    // A connection state type not listed above makes emit throw here before the
                    // dot changes.
                    throw new NoWhenBranchMatchedException();
                }
                dot.setState(state);

                // Observe connection state for telemetry
                StateTracker tracker = driveFragment.telemetryPoller;
                long n6 = System.currentTimeMillis();
                // Only a state that is not equal to the tracked one resets connectionSince and
                // clears telemetry, so repeated equal emissions keep the original start time.
                if (!Intrinsics.areEqual((ActiveProfileState) tracker.currentState, s)) {
                    tracker.currentState = s;
                    tracker.connectionSince = n6;
                    driveFragment.pushEmptyTelemetry();
                }

                boolean connected = s instanceof DeviceConnected || s instanceof ConnectedEcu;
                // Every page layout in frameListeners is dimmed to 0.45 while not connected and
                // restored to 1.0 when connected.
                driveFragment.surfaceAlpha = connected ? 1.0f : 0.45f;
                Iterable<PageHolder> views = driveFragment.frameListeners.values();
                for (PageHolder entry : views) {
                    View view = entry.layout;
                    view.setAlpha(driveFragment.surfaceAlpha);
                }
                // Prefix order: connected gives none, then STALE, then RECONNECTING for connecting
                // or reconnecting. Idle, error and any other state give DISCONNECTED.
                driveFragment.bannerPrefix = connected ? "" :
                        (s instanceof StaleState) ? "[STALE] " :
                                (s instanceof Reconnecting || s instanceof ConnectingState) ? "[RECONNECTING] " :
                                        "[DISCONNECTED] ";
                DriveFragment.updateBanner(driveFragment);
                return result;
            }
            case 2: {
                RecordingStatus state = (RecordingStatus) object;
                // Disarmed and Armed both cancel the refresh and show the idle button, and they
                // differ only in what updateAutoLogStatus does below.
                BaseState idle = IdleState.IDLE;
                if (state instanceof Disarmed) {
                    driveFragment.cancelRefresh();
                    RecordButtonView button = driveFragment.recordButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recControl");
                        throw null;
                    }
                    button.applyState(idle);
                } else if (state instanceof ArmedState) {
                    driveFragment.cancelRefresh();
                    RecordButtonView button = driveFragment.recordButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recControl");
                        throw null;
                    }
                    button.applyState(idle);
                } else if (state instanceof PullRecording) {
                    // Any earlier timer job is cancelled before a new TimerCoroutine starts from
                    // startedAtMillis in the view lifecycle scope, so repeated Recording emissions
                    // replace the timer instead of stacking it. This branch leaves the button
                    // unchanged.
                    long startedAt = ((PullRecording) state).startedAtMillis;
                    Job job = driveFragment.activeRefreshJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    driveFragment.activeRefreshJob = EcuPulseUtils.startCoroutineDeferred(LifecycleOwnerKt.getLifecycleScope(driveFragment.getViewScope()), null, null, new TimerCoroutine(driveFragment, startedAt, null), 3);
                } else if (state instanceof SavedSession) {
                    driveFragment.cancelRefresh();
                    RecordButtonView button = driveFragment.recordButton;
                    if (button != null) {
                        button.applyState(new SummaryState(((SavedSession) state).summary));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recControl");
                        throw null;
                    }
                } else {
                    throw new NoWhenBranchMatchedException();
                }

                // Reached by every branch that does not throw, after the button and timer are
                // updated.
                driveFragment.updateAutoLogStatus(state);
                return result;
            }
            case 3: {
                TelemetrySnapshot snapshot = (TelemetrySnapshot) object;
                StateTracker tracker = driveFragment.telemetryPoller;
                // The state is read from the connection manager directly, so a snapshot that
                // arrives before kind 1 sees a reconnect is still judged against the new start
                // time.
                ActiveProfileState s = driveFragment.getAppModel().getConnectionManager().getConnectionState();
                long now = System.currentTimeMillis();
                if (!Intrinsics.areEqual((ActiveProfileState) tracker.currentState, s)) {
                    tracker.currentState = s;
                    tracker.connectionSince = now;
                    driveFragment.pushEmptyTelemetry();
                }
                Map values = snapshot.values;
                long timestamp = snapshot.timestampMillis;
                Map updatedAt = snapshot.sampleTimestamps;
                ActiveProfileState current = (ActiveProfileState) tracker.currentState;
                boolean connected = current instanceof DeviceConnected;
                TelemetrySnapshot sentSnapshot;
                // Any state other than DeviceConnected or ConnectedEcu sends a snapshot with an
                // empty value map, keeping the original timestamp.
                if (!connected && !(current instanceof ConnectedEcu)) {
                    sentSnapshot = new TelemetrySnapshot(EmptyMaps.EMPTY, timestamp, null, 10);
                } else if (timestamp < tracker.connectionSince) {
                    sentSnapshot = new TelemetrySnapshot(EmptyMaps.EMPTY, timestamp, null, 10);
                } else {
                    // Values without their own timestamp count as fresh only if no key predates the connection
                    boolean untimedFresh = true;
                    for (Object key : values.keySet()) {
                        Number keyTime = (Long) updatedAt.get((String) key);
                        if (keyTime != null && keyTime.longValue() < tracker.connectionSince) {
                            untimedFresh = false;
                            break;
                        }
                    }
                    LinkedHashMap fresh = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                        String key = (String) entry.getKey();
                        boolean keep;
                        // abs(x) <= Double.MAX_VALUE is false for NaN and for both infinities, so
                        // those readings are dropped.
                        if (Math.abs(((Number) entry.getValue()).doubleValue()) <= Double.MAX_VALUE) {
                            Number keyTime = (Long) updatedAt.get(key);
                            // Example with connectionSince 1000: rpm stamped 1200 is kept and
                            // coolant stamped 800 is dropped. That coolant reading also made
                            // untimedFresh false, so an unstamped speed value is dropped as well.
                            keep = keyTime != null ? keyTime.longValue() >= tracker.connectionSince : untimedFresh;
                        } else {
                            keep = false;
                        }
                        if (keep) {
                            fresh.put(entry.getKey(), entry.getValue());
                        }
                    }
                    Map units = snapshot.units;
                    // Units and per-key times are cut down to the kept keys so all three maps
                    // cover the same keys.
                    LinkedHashMap freshUnits = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) units.entrySet()) {
                        if (fresh.containsKey((String) entry.getKey())) {
                            freshUnits.put(entry.getKey(), entry.getValue());
                        }
                    }
                    LinkedHashMap freshTimes = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) updatedAt.entrySet()) {
                        if (fresh.containsKey((String) entry.getKey())) {
                            freshTimes.put(entry.getKey(), entry.getValue());
                        }
                    }
                    sentSnapshot = new TelemetrySnapshot(fresh, freshUnits, snapshot.timestampMillis, freshTimes);
                }
                driveFragment.pushTelemetry(sentSnapshot, false);
                return result;
            }
            case 4: {
                VideoRecordingState config = (VideoRecordingState) object;
                View view = driveFragment.recordingChip;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vidChip");
                    throw null;
                }
                // The chip shows only while the state is VideoRecording, and any other state hides
                // it with GONE.
                if (config instanceof VideoRecording) n2 = 0;
                view.setVisibility(n2);
                return result;
            }
            case 5: {
                VoiceState event = (VoiceState) object;
                driveFragment.updateMicChip(event);
                return result;
            }
            case 6: {
                String text = (String) object;
                // Nothing is recoloured unless the mic chip exists and is VISIBLE (0), and this
                // check comes before any uninitialized-property check.
                if (driveFragment.micChip == null || driveFragment.micChip.getVisibility() != 0) return result;
                EmberPalette emberPalette = ThemeHolder.current();
                View view = driveFragment.micDot;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("micDot");
                    throw null;
                }
                Drawable drawable = view.getBackground();
                GradientDrawable gradientDrawable;
                // Only a GradientDrawable background takes the accent colour, and the label is
                // recoloured either way.
                if (drawable instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) drawable;
                } else {
                    gradientDrawable = null;
                }
                if (gradientDrawable != null) {
                    gradientDrawable.setColor(emberPalette.accent);
                }
                TextView view2 = driveFragment.micLabel;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("micLabel");
                    throw null;
                }
                view2.setTextColor(emberPalette.accent);
                view = driveFragment.micChip;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("micChip");
                    throw null;
                }
                // Schedules a DispatchRunnable bound to the fragment on the chip's handler 350 ms
                // later.
                view.postDelayed(new DispatchRunnable(25, driveFragment), 350L);
                return result;
            }
            case 7: {
                // The Unit value carries no data, and the emission only triggers a refresh of
                // filter preferences and auto-log status.
                Unit unit = (Unit) object;
                driveFragment.applyFilterPrefs();
                // Reads the pull engine's current recording state, so the status updates without
                // waiting for a kind 2 emission.
                driveFragment.updateAutoLogStatus((RecordingStatus) driveFragment.getEcuPulseApp().getPullEngine().getRecordingState().getValue());
                return result;
            }
            default: {
                Unit unit = (Unit) object;
                int n3 = driveFragment.pageList.size();
                // Paging is skipped while the video page is selected or when there is at most one
                // page, which also avoids a modulo by zero. With 3 pages and current item 2, (2 +
                // 1) % 3 = 0 wraps to the first page with a smooth scroll.
                if (!driveFragment.isVideoPageSelected() && n3 > 1) {
                    ViewPager2 pager = driveFragment.gaugePager;
                    if (pager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % n3, true);
                }
                return result;
            }
        }
    }
}
