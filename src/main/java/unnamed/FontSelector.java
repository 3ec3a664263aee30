/*
 * Runs one of five actions for a PullReviewFragment, chosen by kind. Kinds 0 and 1 move the ghost
 * offset down or up by 0.5, kind 2 resets it to zero, kind 3 loads the titillium_web font
 * resource, and any other kind loads chivo_mono.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.Typeface;

import com.ecupulse.app.R;

public final class FontSelector implements ValueSupplier {
  public final int kind;
  public final PullReviewFragment owner;

  public FontSelector(PullReviewFragment fragment, int i) {
    this.kind = i;
    this.owner = fragment;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        this.owner.setGhostOffset(this.owner.ghostOffset - 0.5f);
        return Unit.INSTANCE;
      case 1:
        this.owner.setGhostOffset(this.owner.ghostOffset + 0.5f);
        return Unit.INSTANCE;
      case 2:
        this.owner.setGhostOffset(0.0f);
        return Unit.INSTANCE;
      case 3: {
        Typeface typeface = FontLoader.getFont(this.owner.requireContext(), R.font.titillium_web);
        // Falls back to a platform typeface when the resource can't be loaded, so this branch
        // never returns null.
        return typeface == null ? Typeface.DEFAULT : typeface;
      }
      default: {
        Typeface typeface = FontLoader.getFont(this.owner.requireContext(), R.font.chivo_mono);
        return typeface == null ? Typeface.MONOSPACE : typeface;
      }
    }
  }
}
