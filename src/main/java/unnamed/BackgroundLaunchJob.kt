package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** Collects [ThemeHolder.state] into [manager] while it is at least started. */
suspend fun backgroundLaunchJob(manager: HealthFragment) {
	// Collection is cancelled on stop and restarted on each start.
	manager.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		ThemeHolder.state.collect(ObdSessionCollector(5, manager))
	}
}
