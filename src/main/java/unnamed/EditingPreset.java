package unnamed;

/** The editor's state while a preset of this name is being edited. */
public final class EditingPreset {
    public final String name;

    public EditingPreset(String name) {
        this.name = name;
    }
}
