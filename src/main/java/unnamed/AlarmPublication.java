/*
 * Pairs a required AlarmUiState with an optional AlarmState source and gives them value equality,
 * hashing and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmPublication {
    public final AlarmUiState ui;
    public final AlarmState source;

    public AlarmPublication(AlarmUiState alarmUiState, AlarmState alarmSource) {
        // Calling getClass() throws NullPointerException for a null ui, so ui is never null after
        // construction.
        alarmUiState.getClass();
        this.ui = alarmUiState;
        this.source = alarmSource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AlarmPublication) {
            AlarmPublication alarmPublication = (AlarmPublication) obj;
            if (Intrinsics.areEqual(this.ui, alarmPublication.ui) && Intrinsics.areEqual(this.source, alarmPublication.source)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is ui·31 plus the source hash, with a null source counting as 0. Example: a ui hash
        // of 2 and a source hash of 5 give 67.
        return (this.source == null ? 0 : this.source.hashCode()) + (this.ui.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AlarmPublication(ui=" + this.ui + ", source=" + this.source + ")";
    }
}
