package unnamed;

import android.content.Context;

/**
 * Builder of the video player: holds the context, and whether it has built its one player.
 */
public final class PlayerBuilder {
    public final Context context;
    /** Set by the caller once it has built a player; a builder builds only once. */
    public boolean built;

    public PlayerBuilder(Context context) {
        this.context = context.getApplicationContext();
    }
}
