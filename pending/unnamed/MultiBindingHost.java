package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controller hosting child controllers keyed by id; enabling, disabling,
 * error checks and release are forwarded to every child.
 */
public abstract class MultiBindingHost extends BaseController {
    public Handler handler;
    public final HashMap bindings = new HashMap();

    @Override
    public final void onDisable() {
        // Every bound child receives the call with its own forwarder.
        for (ChildBinding binding : (Collection<ChildBinding>) bindings.values()) {
            binding.device.disable(binding.info);
        }
    }

    @Override
    public final void onEnable() {
        for (ChildBinding binding : (Collection<ChildBinding>) bindings.values()) {
            binding.device.enable(binding.info);
        }
    }

    @Override
    public void checkError() {
        for (ChildBinding binding : (Collection<ChildBinding>) bindings.values()) {
            binding.device.checkError();
        }
    }

    @Override
    public void onRelease() {
        HashMap bindings = this.bindings;
        for (ChildBinding binding : (Collection<ChildBinding>) bindings.values()) {
            BaseController device = binding.device;
            MediaSourceEventForwarder2 state = binding.state;
            // Each child is released before its listeners are removed; the map is cleared only
            // after the loop, so the ids can be bound again.
            device.release(binding.info);
            device.removeEventListener(state);
            device.removeDirectListener(state);
        }
        bindings.clear();
    }

    /** Translates a child period id for the given binding. */
    public abstract PeriodRef remapPeriodId(Object host, PeriodRef child);

    /** Maps a child time onto the host; identity by default. */
    public long adjustTime(long value, Object sourceId) {
        // Subclasses override this to shift child times; the base returns the value unchanged.
        return value;
    }

    /** Maps a child index onto the host; identity by default. */
    public int adjustIndex(int window, Object sourceId) {
        return window;
    }

    public abstract void attachChild(Object binding, BaseController controller, PacketCodec codec);

    /**
     * Registers child under binding, subscribes the forwarders to its
     * dispatchers and prepares it; the child is disabled again while the
     * host has no active callers.
     */
    public final void bind(Integer binding, BaseController child) {
        HashMap bindings = this.bindings;
        // Each id may be bound once; a second bind with the same id fails the state check.
        Checks.checkState(!bindings.containsKey(binding));
        MediaSourceEventForwarder1 forwarder = new MediaSourceEventForwarder1(this, binding);
        MediaSourceEventForwarder2 state = new MediaSourceEventForwarder2(this, binding);
        // The binding is stored before listeners are added and the child is prepared.
        bindings.put(binding, new ChildBinding(child, forwarder, state));
        Handler handler = this.handler;
        // handler must be set before bind; it is posted with every event entry.
        Objects.requireNonNull(handler);
        Objects.requireNonNull(child);
        ListenerDispatcher eventDispatcher = child.eventDispatcher;
        Objects.requireNonNull(eventDispatcher);
        CopyOnWriteArrayList listeners = eventDispatcher.listeners;
        HandlerHolder handlerEntry = new HandlerHolder();
        handlerEntry.handler = handler;
        handlerEntry.callback = state;
        // Event listeners carry the host handler; the direct entry below has none.
        listeners.add(handlerEntry);
        Objects.requireNonNull(this.handler);
        ListenerDispatcher directDispatcher = child.directDispatcher;
        Objects.requireNonNull(directDispatcher);
        CopyOnWriteArrayList directListeners = directDispatcher.listeners;
        ConfigHolder3 directEntry = new ConfigHolder3();
        directEntry.config = state;
        directListeners.add(directEntry);
        // policy and tags must both be non-null before a child can be prepared.
        Policy policy = this.policy;
        Objects.requireNonNull(policy);
        Tags tags = this.tags;
        Objects.requireNonNull(tags);
        child.prepare(forwarder, policy, tags);
        // With no active callers, the child is disabled right after it is prepared.
        if (this.activeCallers.isEmpty()) {
            child.disable(forwarder);
        }
    }
}
