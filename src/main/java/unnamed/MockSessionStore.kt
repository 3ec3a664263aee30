package unnamed

import android.content.Context

/** The saved demo sessions and demo values (the demo's snapshots); clear() forgets them all. */
class MockSessionStore(private val context: Context) {
    fun clear() {
        context.getSharedPreferences("mock_sessions", Context.MODE_PRIVATE).edit().clear().apply()
        SnapshotRecordStore(context).removeDemoRecords()
    }
}
