package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The state of the DRIVE preset editor: uiState holds the preset being edited (an EditingPreset)
 * or null when the editor is closed.
 */
public final class PresetEditorModel {
    public final MutableStateFlow<Object> uiState = StateFlowKt.MutableStateFlow(null);

    public void closeEditor() {
        uiState.setValue(null);
    }
}
