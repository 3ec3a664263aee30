/*
 * Each button gets its own instance of this one listener, bound to the same fragment and told
 * apart by kind, so back and share share a single onClick.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Buttons of the playback screen: kind 0 goes back to the recordings list, 1 shares the video.
 */
public final class VideoDetailClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;
    public final int kind;

    public VideoDetailClickListener(VideoDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 falls through to the share path, not only kind 1.
        if (this.kind == 0) {
            ValueSupplier host = this.fragment.playerHost;
            if (host != null) {
                // The value get() returns is discarded, and with no host set the back button does
                // nothing.
                host.get();
            }
            return;
        }
        // requireArguments throws if the fragment has no arguments, and the arguments must hold a
        // "uri" string for the stream.
        Uri uri = Uri.parse(this.fragment.requireArguments().getString("uri"));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("video/mp4");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets whichever app is picked in the chooser read the content URI passed as the stream.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.fragment.startActivity(Intent.createChooser(send, null));
    }
}
