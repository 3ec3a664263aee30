// Build copy: attachSurfaceTexture (a camera library's SurfaceTexture provider, whose release callback
// ResourceReleaseConsumer stays out) and accept, modes 8-11 and its default (a media engine's audio-sink
// and renderer callbacks over AudioTrackOutput, SoundRenderer, BaseRenderer and TrackSelector; mode 8 is
// built only by AudioTrackOutput, an engine copy), are left out, with the SurfaceTextureProvider and
// ValueSink interfaces; the whole file stands in pending/leftout/unnamed/CodeSwitcher.java.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Surface;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The mode set at construction selects the branch in apply and createHandlers. The static helpers,
 * closeQuietly, loadEntries and the insets handler do not read mode.
 */
public final class CodeSwitcher implements ExtractorListFactory, DecoderLookup, ResourceCloser, androidx.core.view.OnApplyWindowInsetsListener, WindowInsetsHandler {
   /**
    * Shared instances for modes 0 to 3. Neither switch has a case for these values, so each of
    * them uses the default branch of apply and of createHandlers.
    */
   public static final CodeSwitcher MODE_0 = new CodeSwitcher(0);
   public static final CodeSwitcher MODE_1 = new CodeSwitcher(1);
   public static final CodeSwitcher MODE_2 = new CodeSwitcher(2);
   public static final CodeSwitcher MODE_3 = new CodeSwitcher(3);
   /**
    * Fixed at construction, so an instance always takes the same branch.
    */
   public final int mode;

   public CodeSwitcher(int mode) {
      this.mode = mode;
   }

   /**
    * Fixes mode at 20, which matches no case, so both switches take their default branch.
    */
   public CodeSwitcher(PidStatusTracker tracker) {
      this.mode = 20;
   }

   public static void throwIllegalArgument() {
      throw new IllegalArgumentException();
   }

   public static void throwIllegalState(String message) {
      throw new IllegalStateException(message);
   }

   public static void illegalState(String message) {
      throw new IllegalStateException(message);
   }

   /** Throws the checked IOException undeclared, like throwIoException. */
   public static void fail(String message) {
      throwIoException(message);
   }

   /**
    * Joins the parts with no separator; for example ("bad ", 3, "x") gives "bad 3x".
    */
   public static void throwIllegalStateWithArgs(String prefix, Object first, Object second) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(first);
      builder.append(second);
      throw new IllegalStateException(builder.toString());
   }

   /**
    * For example ("a", 1, 2, 3) gives the message "a123!".
    */
   public static void throwIllegalStateWithBang(String prefix, Object first, Object second, Object third) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append('!');
      throw new IllegalStateException(builder.toString());
   }

   /**
    * Completes a message the caller has already started in builder.
    */
   public static void throwIllegalArgumentWithBuilder(StringBuilder builder, Object value) {
      builder.append(value);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwIllegalStateWithBuilder(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      throw new IllegalStateException(builder.toString());
   }

   /**
    * The IOException is caught at once so that sneakyThrow can rethrow it from a method that
    * declares no checked exceptions. The throw of sneakyThrow's result is never reached, but the
    * compiler requires it.
    */
   public static void throwIoException(String message) {
      try {
         throw new IOException(message);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Object apply(Object input) {
      // Mode 16 expects a MediaExtractor, 25 a Bundle, 26 and 27 a TextCue, and every other mode a
      // DataChunk. A mismatch throws ClassCastException.
      switch (this.mode) {
         case 16: {
            MediaExtractor extractor = (MediaExtractor)input;
            // For example a ContainerExtractor yields "ContainerExtractor".
            return extractor.getClass().getSimpleName();
         }
         case 25: {
            // Rebuilds a TextCue from the layout that case 26 writes, with a fixed default for
            // each absent optional key.
            Bundle bundle = (Bundle)input;
            CharSequence text = bundle.getCharSequence(TextCue.KEY_TEXT);
            if (text != null) {
               // With no span list, the text is kept exactly as stored.
               ArrayList spanBundles = bundle.getParcelableArrayList(TextCue.KEY_CUSTOM_SPANS);
               if (spanBundles != null) {
                  // Spans are set on a SpannableString of the text, so their start and end must
                  // fit its length.
                  SpannableString spannable = SpannableString.valueOf(text);
                  text = spannable;

                  for (Object item : spanBundles) {
                     Bundle spanBundle = (Bundle)item;
                     int start = spanBundle.getInt(SpanBundles.KEY_START);
                     int end = spanBundle.getInt(SpanBundles.KEY_END);
                     int flags = spanBundle.getInt(SpanBundles.KEY_FLAGS);
                     // Codes 1 to 4 mean ruby, emphasis mark, placeholder and speaker, the same
                     // codes case 26 writes. A missing type reads as -1, and it adds no span, as
                     // any unknown code does.
                     int spanType = spanBundle.getInt(SpanBundles.KEY_TYPE, -1);
                     // Placeholders are written with null params. The other three types read
                     // values from params.
                     BaseBundle params = spanBundle.getBundle(SpanBundles.KEY_PARAMS);
                     if (spanType != 1) {
                        if (spanType != 2) {
                           if (spanType != 3) {
                              if (spanType == 4) {
                                 // A missing speaker name throws NullPointerException and aborts
                                 // the conversion.
                                 spannable.setSpan(
                                    new SpeakerSpan(Objects.requireNonNull(params.getString(SpeakerSpan.KEY_NAME))), start, end, flags
                                 );
                              }
                           } else {
                              spannable.setSpan(new PlaceholderImpl(), start, end, flags);
                           }
                        } else {
                           spannable.setSpan(
                              new EmphasisMarkSpan(
                                 params.getInt(EmphasisMarkSpan.KEY_MARK_SHAPE),
                                 params.getInt(EmphasisMarkSpan.KEY_MARK_FILL),
                                 params.getInt(EmphasisMarkSpan.KEY_POSITION)
                              ),
                              start,
                              end,
                              flags
                           );
                        }
                     } else {
                        // A missing ruby text also makes requireNonNull throw.
                        spannable.setSpan(
                           new RubyTextSpan(
                              Objects.requireNonNull(params.getString(RubyTextSpan.KEY_TEXT)), params.getInt(RubyTextSpan.KEY_POSITION)
                           ),
                           start,
                           end,
                           flags
                        );
                     }
                  }
               }
            }

            // A null alignment written by case 26 reads back as null.
            Layout.Alignment textAlignment = (Layout.Alignment)bundle.getSerializable(TextCue.KEY_TEXT_ALIGNMENT);
            Layout.Alignment multiRowAlignment = (Layout.Alignment)bundle.getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT);

            // A cue that carries a bitmap drops its text.
            Bitmap bitmap = (Bitmap)bundle.getParcelable(TextCue.KEY_BITMAP_PARCELABLE);
            // A parcelable bitmap takes priority over the PNG bytes that case 26 writes.
            if (bitmap == null) {
               byte[] bitmapBytes = bundle.getByteArray(TextCue.KEY_BITMAP_BYTES);
               if (bitmapBytes != null) {
                  bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                  text = null;
               }
            } else {
               text = null;
            }

            float line;
            int lineType;
            // Both keys must be present. Otherwise line becomes -3.4028235E38 (-Float.MAX_VALUE)
            // and lineType becomes Integer.MIN_VALUE.
            if (bundle.containsKey(TextCue.KEY_LINE) && bundle.containsKey(TextCue.KEY_LINE_TYPE)) {
               line = bundle.getFloat(TextCue.KEY_LINE);
               lineType = bundle.getInt(TextCue.KEY_LINE_TYPE);
            } else {
               line = -3.4028235E38F;
               lineType = Integer.MIN_VALUE;
            }

            int lineAnchor;
            // Absent single keys below default to Integer.MIN_VALUE for ints and -Float.MAX_VALUE
            // for floats. Window color, shear and z-index have their own defaults.
            if (bundle.containsKey(TextCue.KEY_LINE_ANCHOR)) {
               lineAnchor = bundle.getInt(TextCue.KEY_LINE_ANCHOR);
            } else {
               lineAnchor = Integer.MIN_VALUE;
            }

            float position;
            if (bundle.containsKey(TextCue.KEY_POSITION)) {
               position = bundle.getFloat(TextCue.KEY_POSITION);
            } else {
               position = -3.4028235E38F;
            }

            int positionAnchor;
            if (bundle.containsKey(TextCue.KEY_POSITION_ANCHOR)) {
               positionAnchor = bundle.getInt(TextCue.KEY_POSITION_ANCHOR);
            } else {
               positionAnchor = Integer.MIN_VALUE;
            }

            float textSize;
            int textSizeType;
            // Text size and its type are taken only as a pair, like line and line type.
            if (bundle.containsKey(TextCue.KEY_TEXT_SIZE) && bundle.containsKey(TextCue.KEY_TEXT_SIZE_TYPE)) {
               textSize = bundle.getFloat(TextCue.KEY_TEXT_SIZE);
               textSizeType = bundle.getInt(TextCue.KEY_TEXT_SIZE_TYPE);
            } else {
               textSize = -3.4028235E38F;
               textSizeType = Integer.MIN_VALUE;
            }

            float size;
            if (bundle.containsKey(TextCue.KEY_SIZE)) {
               size = bundle.getFloat(TextCue.KEY_SIZE);
            } else {
               size = -3.4028235E38F;
            }

            float bitmapHeight;
            if (bundle.containsKey(TextCue.KEY_BITMAP_HEIGHT)) {
               bitmapHeight = bundle.getFloat(TextCue.KEY_BITMAP_HEIGHT);
            } else {
               bitmapHeight = -3.4028235E38F;
            }

            int windowColor;
            boolean hasWindowColor;
            if (bundle.containsKey(TextCue.KEY_WINDOW_COLOR)) {
               windowColor = bundle.getInt(TextCue.KEY_WINDOW_COLOR);
               hasWindowColor = true;
            } else {
               // -16777216 is 0xFF000000, the color used whenever the key is absent.
               windowColor = -16777216;
               hasWindowColor = false;
            }

            // For example, a set flag with no color key gives false together with color -16777216.
            boolean windowColorSet = bundle.getBoolean(TextCue.KEY_WINDOW_COLOR_SET, false) && hasWindowColor;

            int verticalType;
            if (bundle.containsKey(TextCue.KEY_VERTICAL_TYPE)) {
               verticalType = bundle.getInt(TextCue.KEY_VERTICAL_TYPE);
            } else {
               verticalType = Integer.MIN_VALUE;
            }

            float shearDegrees;
            if (bundle.containsKey(TextCue.KEY_SHEAR_DEGREES)) {
               shearDegrees = bundle.getFloat(TextCue.KEY_SHEAR_DEGREES);
            } else {
               shearDegrees = 0.0F;
            }

            int zIndex;
            if (bundle.containsKey(TextCue.KEY_Z_INDEX)) {
               zIndex = bundle.getInt(TextCue.KEY_Z_INDEX);
            } else {
               zIndex = 0;
            }

            // textSizeType comes before textSize in this argument list.
            return new TextCue(
               text,
               textAlignment,
               multiRowAlignment,
               bitmap,
               line,
               lineType,
               lineAnchor,
               position,
               positionAnchor,
               textSizeType,
               textSize,
               size,
               bitmapHeight,
               windowColorSet,
               windowColor,
               verticalType,
               shearDegrees,
               zIndex
            );
         }
         case 26: {
            // Produces the bundle that case 25 reads: text, four span kinds, layout fields and
            // bitmap.
            TextCue cue = (TextCue)input;
            Bitmap bitmap = cue.bitmap;
            Bundle bundle = new Bundle();
            CharSequence text = cue.text;
            if (text != null) {
               bundle.putCharSequence(TextCue.KEY_TEXT, text);
               // Only spans of the four classes below get an entry, each tagged with the code case
               // 25 dispatches on. Other span classes are not listed.
               if (text instanceof Spanned) {
                  Spanned spanned = (Spanned)text;
                  String startKey = SpanBundles.KEY_START;
                  ArrayList spanBundles = new ArrayList();

                  // Collects the ruby spans across the whole text length.
                  for (RubyTextSpan rubySpan : spanned.getSpans(0, spanned.length(), RubyTextSpan.class)) {
                     Bundle params = new Bundle();
                     params.putString(RubyTextSpan.KEY_TEXT, rubySpan.rubyText);
                     params.putInt(RubyTextSpan.KEY_POSITION, rubySpan.position);
                     spanBundles.add(SpanBundles.toBundle(spanned, rubySpan, 1, params));
                  }

                  for (EmphasisMarkSpan emphasisSpan : spanned.getSpans(0, spanned.length(), EmphasisMarkSpan.class)) {
                     Bundle params = new Bundle();
                     params.putInt(EmphasisMarkSpan.KEY_MARK_SHAPE, emphasisSpan.markShape);
                     params.putInt(EmphasisMarkSpan.KEY_MARK_FILL, emphasisSpan.markFill);
                     params.putInt(EmphasisMarkSpan.KEY_POSITION, emphasisSpan.position);
                     spanBundles.add(SpanBundles.toBundle(spanned, emphasisSpan, 2, params));
                  }

                  for (PlaceholderImpl placeholderSpan : spanned.getSpans(0, spanned.length(), PlaceholderImpl.class)) {
                     // Placeholder spans carry no parameters.
                     spanBundles.add(SpanBundles.toBundle(spanned, placeholderSpan, 3, null));
                  }

                  for (SpeakerSpan speakerSpan : spanned.getSpans(0, spanned.length(), SpeakerSpan.class)) {
                     Bundle params = new Bundle();
                     params.putString(SpeakerSpan.KEY_NAME, speakerSpan.speakerName);
                     spanBundles.add(SpanBundles.toBundle(spanned, speakerSpan, 4, params));
                  }

                  // An empty list is omitted, and case 25 then leaves the text as stored.
                  if (!spanBundles.isEmpty()) {
                     bundle.putParcelableArrayList(TextCue.KEY_CUSTOM_SPANS, spanBundles);
                  }
               }
            }

            // Every field is written, sentinels included, so case 25 reads the same values back.
            bundle.putSerializable(TextCue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
            bundle.putSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
            bundle.putFloat(TextCue.KEY_LINE, cue.line);
            bundle.putInt(TextCue.KEY_LINE_TYPE, cue.lineType);
            bundle.putInt(TextCue.KEY_LINE_ANCHOR, cue.lineAnchor);
            bundle.putFloat(TextCue.KEY_POSITION, cue.position);
            bundle.putInt(TextCue.KEY_POSITION_ANCHOR, cue.positionAnchor);
            bundle.putInt(TextCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
            bundle.putFloat(TextCue.KEY_TEXT_SIZE, cue.textSize);
            bundle.putFloat(TextCue.KEY_SIZE, cue.size);
            bundle.putFloat(TextCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
            bundle.putBoolean(TextCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
            bundle.putInt(TextCue.KEY_WINDOW_COLOR, cue.windowColor);
            bundle.putInt(TextCue.KEY_VERTICAL_TYPE, cue.verticalType);
            bundle.putFloat(TextCue.KEY_SHEAR_DEGREES, cue.shearDegrees);
            bundle.putInt(TextCue.KEY_Z_INDEX, cue.zIndex);
            if (bitmap != null) {
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               // PNG ignores the quality value 0. AppUtils.checkState receives compress's success
               // flag.
               AppUtils.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
               // The bitmap is kept only as bytes, so case 25 decodes them and drops the text.
               bundle.putByteArray(TextCue.KEY_BITMAP_BYTES, stream.toByteArray());
            }

            return bundle;
         }
         case 27:
            // The zIndex is returned boxed as an Integer.
            return ((TextCue)input).zIndex;
         default: {
            long timeUs = ((DataChunk)input).timeUs;
            long result;
            // Only -9223372036854775807 (Long.MIN_VALUE + 1) maps to 0; any other time, such as
            // 1500000, passes through.
            if (timeUs == -9223372036854775807L) {
               result = 0L;
            } else {
               result = timeUs;
            }

            return result;
         }
      }
   }

   @Override
   public MediaExtractor[] createHandlers() {
      // Modes 4, 5 and 6 choose Stream, Packet and Frame extractors, and any other mode a
      // ContainerExtractor. Each call returns a new single-element array.
      switch (this.mode) {
         case 4:
            return new MediaExtractor[]{new StreamExtractor()};
         case 5:
            return new MediaExtractor[]{new PacketExtractor()};
         case 6:
            return new MediaExtractor[]{new FrameExtractor()};
         default:
            return new MediaExtractor[]{new ContainerExtractor()};
      }
   }

   @Override
   public void closeQuietly(CloseableHolder holder) {
      // An IllegalStateException is swallowed. Any other throwable, including a checked one from
      // close, escapes unchanged through sneakyThrow.
      try {
         try {
            // A null result leaves nothing to close.
            AutoCloseable closeable = holder.takeCloseable();
            if (closeable != null) {
               // Runs before close whenever a resource is present.
               ListUtils.beforeClose();
               Objects.toString(closeable);
               closeable.close();
            }
         } catch (IllegalStateException ignored) {
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public List loadEntries(String query, boolean secure, boolean tunneling) throws DecoderQueryException {
      // Query and flags go straight through, and DecoderQueryException propagates.
      return DecoderRegistry.findDecoders(query, secure, tunneling);
   }

   @Override
   public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
      // The mask 519 is used as given. Padding is replaced by those insets, and the insets are
      // returned unconsumed.
      androidx.core.graphics.Insets systemInsets = insets.getInsets(519);
      view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
      return insets;
   }

   public void onIdle() {
   }

   // Rethrows a checked throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The erased cast never fails, so the throwable keeps its own type and the method never
      // returns.
      throw (T)thrown;
   }
}
