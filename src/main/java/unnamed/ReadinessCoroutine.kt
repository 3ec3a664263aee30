package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/** Coroutine bodies of the codes screen. */
internal class ReadinessCoroutine(
    /** Screen whose views and state the coroutines use. */
    private val screen: CodesFragment,
    /** Case selector: 0=readCodes 1=read readiness 2=session state flow 3=connection state flow 4=case 3 while STARTED. */
    private val caseIndex: Int,
) {
    /** Runs the selected extracted coroutine body. */
    suspend fun execute() {
        // Any caseIndex above 3 starts a new case-3 instance inside the STARTED block, so case 3
        // runs again each time that block runs.
        when (caseIndex) {
            /** Reads the codes. */
            0 -> CodesFragment.readCodes(screen)
            /** Resets the readiness view when the session is gone or changed, then reads readiness behind the button label. */
            1 -> {
                val manager = screen.requireConnectionManager()
                val session = manager.getActiveSource()
                // The check uses identity (!==), so a different session object resets the
                // readiness view even if it is equal.
                if (screen.lastSession !== session) screen.resetReadiness()
                // The session is stored before the read so that the next run compares against it.
                screen.lastSession = session
                val label = screen.readinessButton.text
                screen.readinessButton.text = "READING\u2026"
                try {
                    loadReadiness(screen, manager, session)
                } finally {
                    screen.readinessButton.text = label
                }
            }
            /** Collects the shared session state; never returns normally. */
            2 -> ThemeHolder.paletteFlow.collect { ObdSessionCollector(2, screen).emit(it) }
            /** Reacts to each connection state. */
            3 -> screen.requireConnectionManager().connectionState.collectLatest(
                SuspendTask3(screen, null, 6) as suspend (ActiveProfileState) -> kotlin.Unit,
            )
            /** Runs case 3 while this screen is at least STARTED. */
            else -> screen.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
            ) { ReadinessCoroutine(screen, 3).execute() }
        }
    }
}
