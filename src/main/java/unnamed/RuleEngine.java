package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The alarm rule engine: evaluates the enabled rules of the "alarms_v2" store (RuleStore) against each set of
 * live values, keeps the active and latched alarms in state (AlarmUiState, read by the drive banner and the
 * watch), and announces an alarm through the alarm player when it starts, and again when it worsens by the
 * rule's retrigger step. Alarms with a log marker are recorded in eventLog, which the pull log writes as its
 * marker column.
 */
public final class RuleEngine {
    public final Application app;
    public final Object settings;
    public final RuleStore store;
    public final AlarmSoundPlayer alarmPlayer;
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(
            new AlarmUiState(Collections.emptyList(), Collections.emptyList(), null, 0));
    public final EventLog eventLog = new EventLog();
    public volatile RomThresholdProfile profile;
    public volatile List<AlarmRule> rules = Collections.emptyList();
    public volatile boolean running;
    /** Set while monitoring is stopped: the alarm player's scheduled sounds are dropped. */
    public volatile boolean muted;

    private final LinkedHashMap<String, Long> triggeredSince = new LinkedHashMap<>();
    private final LinkedHashMap<String, ActiveAlarm> active = new LinkedHashMap<>();
    private final LinkedHashMap<String, ActiveAlarm> latched = new LinkedHashMap<>();
    private final LinkedHashMap<String, Double> announcedValue = new LinkedHashMap<>();
    private final LinkedHashSet<String> silenced = new LinkedHashSet<>();
    private Map<String, Double> lastValues = Collections.emptyMap();
    private int announceSeq;
    private kotlinx.coroutines.Job feed;

    public RuleEngine(Application app, Object settings) {
        this.app = app;
        this.settings = settings;
        this.store = new RuleStore(app);
        this.alarmPlayer = new AlarmSoundPlayer(app, new ActionSupplier(this, 1));
    }

    /** Starts monitoring: creates the speech engine, loads the rules and evaluates the live snapshots. */
    public void start() {
        running = true;
        muted = false;
        alarmPlayer.runOnMainThread(new AlertSpeechAction(alarmPlayer, 0));
        refresh();
        if (feed == null && app instanceof com.ecupulse.app.EcuPulseApp) {
            feed = AlarmFeeds.evaluateSnapshots(this, (com.ecupulse.app.EcuPulseApp) app);
        }
    }

    /** Stops monitoring: clears every alarm and shuts the player down. */
    public synchronized void stop() {
        running = false;
        muted = true;
        if (feed != null) {
            feed.cancel(null);
            feed = null;
        }
        triggeredSince.clear();
        active.clear();
        latched.clear();
        announcedValue.clear();
        silenced.clear();
        publish();
        new AlertSpeechAction(alarmPlayer, 5).get();
    }

    /** Seeds the built-in rules if needed (re-merges them when the car's limits changed) and reloads the rules from the store. */
    public void refresh() {
        RomThresholdProfile previous = profile;
        RomThresholdProfile current = currentProfile();
        // When the car's limits changed since the last load (the setup wizard's, another car), its built-in rules follow;
        // a new process has no last load, so its first one re-merges them (rules the user changed or deleted stay so).
        if (previous == null ? store.prefs.getBoolean("seeded", false) : !previous.equals(current)) {
            store.reseed(current);
        } else {
            store.seedIfNeeded(current);
        }
        List<AlarmRule> loaded = store.loadRules();
        ArrayList<AlarmRule> enabled = new ArrayList<>();
        for (AlarmRule rule : loaded) {
            if (rule.enabled) {
                enabled.add(rule);
            }
        }
        synchronized (this) {
            rules = enabled;
            // Alarms of rules that were removed, disabled or changed are dropped.
            active.values().removeIf(a -> !enabled.contains(a.rule));
            latched.values().removeIf(a -> !enabled.contains(a.rule));
            publish();
        }
    }

    /** Re-merges the built-in rules for the current platform (after a platform change) and reloads. */
    public void rebuild() {
        store.reseed(currentProfile());
        refresh();
    }

    /** Evaluates the rules again on the last values. */
    public void trigger() {
        evaluate(lastValues, System.currentTimeMillis());
    }

    /** Stops what is playing and clears latched alarms; active alarms stay silent until they clear. */
    public synchronized void silenceAlarms() {
        alarmPlayer.runOnMainThread(new AlertSpeechAction(alarmPlayer, 4));
        silenced.addAll(active.keySet());
        latched.clear();
        publish();
    }

    public void silence() {
        silenceAlarms();
    }

    /** Evaluates every enabled rule against one set of live values taken at nowMs. */
    public synchronized void evaluate(Map<String, Double> values, long nowMs) {
        lastValues = values;
        if (!running) {
            return;
        }
        for (AlarmRule rule : rules) {
            String id = rule.id;
            if (!rule.hasAllValues(values)) {
                continue;
            }
            if (!rule.isTriggered(values)) {
                triggeredSince.remove(id);
                ActiveAlarm ended = active.remove(id);
                announcedValue.remove(id);
                boolean wasSilenced = silenced.remove(id);
                if (ended != null) {
                    if (rule.latching && !wasSilenced) {
                        latched.put(id, ended);
                    }
                    if (rule.actions.logMarker) {
                        eventLog.add(nowMs, anyMarker());
                    }
                }
                continue;
            }
            Long since = triggeredSince.get(id);
            if (since == null) {
                since = nowMs;
                triggeredSince.put(id, since);
            }
            if (nowMs - since < rule.holdMs) {
                continue;
            }
            Double worst = rule.mostSevereValue(values);
            ActiveAlarm current = active.get(id);
            Double previousWorst = current != null ? current.worstValue : null;
            Double kept = worseOf(rule, previousWorst, worst);
            active.put(id, new ActiveAlarm(rule, kept, current != null ? current.sinceMillis : nowMs));
            latched.remove(id);
            if (current == null) {
                if (rule.actions.logMarker) {
                    eventLog.add(nowMs, true);
                }
                announce(rule, worst);
            } else if (rule.retriggerOnWorsening && rule.retriggerStep > 0 && worst != null
                    && !silenced.contains(id)) {
                Double last = announcedValue.get(id);
                if (last != null && excess(rule, worst) - excess(rule, last) >= rule.retriggerStep) {
                    announce(rule, worst);
                }
            }
        }
        publish();
    }

    private boolean anyMarker() {
        for (ActiveAlarm a : active.values()) {
            if (a.rule.actions.logMarker) {
                return true;
            }
        }
        return false;
    }

    private static double excess(AlarmRule rule, double value) {
        for (RuleCondition condition : rule.conditions) {
            if (condition.comparison == ComparisonOp.GREATER_THAN) {
                return value - condition.threshold;
            }
            return condition.threshold - value;
        }
        return value;
    }

    private static Double worseOf(AlarmRule rule, Double a, Double b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return excess(rule, b) > excess(rule, a) ? b : a;
    }

    /**
     * Plays the rule's alert by severity: LOW is silent, MED plays the custom sound or a short tone, HIGH plays
     * the custom sound or a long tone and speaks the phrase (or the rule name).
     */
    private void announce(AlarmRule rule, Double value) {
        announcedValue.put(rule.id, value);
        announceSeq++;
        FileLogger.log(LogCategory.ALARM, "announce '" + rule.name + "' sev=" + rule.severity + " value=" + value);
        AlarmActions actions = rule.actions;
        switch (rule.severity) {
            case HIGH:
            case CRITICAL:
                if (actions.soundUri != null) {
                    alarmPlayer.runOnMainThread(() -> { alarmPlayer.playSound(actions.soundUri); return Unit.INSTANCE; });
                } else if (actions.tone) {
                    alarmPlayer.runOnMainThread(() -> { alarmPlayer.playTone(93, 400); return Unit.INSTANCE; });
                }
                if (actions.voice) {
                    alarmPlayer.speak(actions.voicePhrase != null ? actions.voicePhrase : rule.name);
                }
                break;
            case MED:
                if (actions.soundUri != null) {
                    alarmPlayer.runOnMainThread(() -> { alarmPlayer.playSound(actions.soundUri); return Unit.INSTANCE; });
                } else if (actions.tone) {
                    alarmPlayer.runOnMainThread(() -> { alarmPlayer.playTone(28, 200); return Unit.INSTANCE; });
                }
                break;
            default:
                break;
        }
    }

    private void publish() {
        ArrayList<ActiveAlarm> activeList = new ArrayList<>(active.values());
        AlarmSeverity worst = null;
        for (ActiveAlarm a : activeList) {
            if (worst == null || a.rule.severity.ordinal() < worst.ordinal()) {
                worst = a.rule.severity;
            }
        }
        state.setValue(new AlarmUiState(activeList, new ArrayList<>(latched.values()), worst, announceSeq));
    }

    /** The active car's threshold profile (its platform and user overrides), as Settings › VEHICLE & PROTOCOL resolves it. */
    private RomThresholdProfile currentProfile() {
        if (app instanceof com.ecupulse.app.EcuPulseApp) {
            profile = new RomProfileStore(app).resolveFromIdentity(((com.ecupulse.app.EcuPulseApp) app).getConnectionManager().resolveIdentity());
        }
        RomThresholdProfile p = profile;
        return p != null ? p : VehicleProfiles.genericProfile();
    }

    /** Start and end times of alarms that mark the log, oldest first. */
    public static final class EventLog {
        public final ArrayList<Event> events = new ArrayList<>();

        public synchronized void add(long time, boolean active) {
            events.add(new Event(time, active));
            // Only the recent past matters to the log writer.
            if (events.size() > 512) {
                events.subList(0, events.size() - 512).clear();
            }
        }
    }

    public static final class Event {
        public final long time;
        public final boolean active;

        public Event(long time, boolean active) {
            this.time = time;
            this.active = active;
        }
    }
}
