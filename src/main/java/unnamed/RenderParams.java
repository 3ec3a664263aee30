package unnamed;

/** The parameters that a MatrixDrawer draws with; drawers read what they need from it. */
public class RenderParams {
}
