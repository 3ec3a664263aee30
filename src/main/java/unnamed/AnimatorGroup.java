package unnamed;

import java.util.ArrayList;

/** Animations run together; the listener hears the first start and the last end. */
public final class AnimatorGroup {
    public final ArrayList animators = new ArrayList();
    public AnimationCallback listener;
    public boolean running;
}
