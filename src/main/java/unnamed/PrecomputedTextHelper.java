package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * PrecomputedText.Params exists only from API 28, so callers must check the version first.
 */
public abstract class PrecomputedTextHelper {

  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
    return new PrecomputedText.Params.Builder(paint);
  }

  /** Builds a {@link PrecomputedText.Params} from the given {@link PrecomputedText.Params.Builder}. */
  public static void buildParams(PrecomputedText.Params.Builder builder) {
    builder.build();
  }
}
