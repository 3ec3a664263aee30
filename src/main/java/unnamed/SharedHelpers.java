// Build copy: toSafeIntRatio (a media engine's scaleLargeValue), getViewModelScope (androidx's viewModelScope
// over ViewModel's hidden closeables), resumeWith (kotlinx's undispatched resume), checkNotNullReceiver and
// runSuspending (kotlinx internals over Receiver/SuspendingBody) are left out: copies of library internals
// that nothing calls. The whole file stands in pending/leftout/unnamed/SharedHelpers.java.
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.Unit;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import com.ecupulse.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gathers unrelated static helpers that settings, connection setup, view building and Kotlin-style
 * result handling call directly. The helpers cover precondition checks, small array, byte, JSON
 * and string conversions, themed button and label builders, device and display capability probes,
 * and file and font utilities. No shown method writes a static field, so calls need no particular
 * order, with one exception: getAppTypeface needs AppGlobals.appContext set before use below API
 * 28. The check helpers build their failure text through lenientFormat and badIndexMessage before
 * reporting or throwing. The button and label builders size everything through dpToPx and take
 * their font from getAppTypeface.
 */
public abstract class SharedHelpers
{
  /**
   * Volatile, so a write from one thread is seen by later reads on any other thread without extra
   * locking.
   */
  public static volatile GlobalState globalState;

  public static final byte[] signatureBytes015 = new byte[] { 0x30, 0x31, 0x35, 0x00 };

  public static final byte[] signatureBytes010 = new byte[] { 0x30, 0x31, 0x30, 0x00 };

  public static final byte[] signatureBytes009 = new byte[] { 0x30, 0x30, 0x39, 0x00 };

  public static final byte[] signatureBytes005 = new byte[] { 0x30, 0x30, 0x35, 0x00 };

  public static final byte[] signatureBytes001 = new byte[] { 0x30, 0x30, 0x31, 0x00 };

  /**
   * Has the same contents as signatureBytes001 but is a separate array object, so identity
   * comparisons between the two fail while Arrays.equals succeeds.
   */
  public static final byte[] signatureBytes001Copy = new byte[] { 0x30, 0x30, 0x31, 0x00 };

  public static final byte[] signatureBytes002 = new byte[] { 0x30, 0x30, 0x32, 0x00 };

  public static final ProtocolDescriptor RESUME_TOKEN = new ProtocolDescriptor("RESUME_TOKEN", 1);

  public static final ProtocolDescriptor COMPLETING_ALREADY = new ProtocolDescriptor("COMPLETING_ALREADY", 1);

  public static final ProtocolDescriptor COMPLETING_WAITING_CHILDREN = new ProtocolDescriptor("COMPLETING_WAITING_CHILDREN", 1);

  public static final ProtocolDescriptor COMPLETING_RETRY = new ProtocolDescriptor("COMPLETING_RETRY", 1);

  public static final ProtocolDescriptor TOO_LATE_TO_CANCEL = new ProtocolDescriptor("TOO_LATE_TO_CANCEL", 1);

  public static final ProtocolDescriptor SEALED = new ProtocolDescriptor("SEALED", 1);

  /**
   * Shared boolean tokens: callers can compare against these two instances instead of allocating
   * new ones.
   */
  public static final BooleanToken FALSE = new BooleanToken(false);

  public static final BooleanToken TRUE = new BooleanToken(true);

  public static final DirectExecutor lock = new DirectExecutor(4);

  /**
   * The order matters: the platform is set first, then each threshold override is written, then
   * the rule store is reseeded from state, and only then are the flags applied. Because the flags
   * come after reseed, they act on the reseeded rules and are not overwritten by it.
   */
  public static void applyModelState(
          PidStatusTracker tracker,
          DynoSettings model,
          String profileId,
          RomThresholdProfile state
  ) {
    EngineType ft = model.platform;
    RuleStore ruleStore = (RuleStore) tracker.secondary;
    SetupWizardFragment repo = (SetupWizardFragment) tracker.tertiary;

    repo.getProfileRepository().setPlatform(profileId, ft);

    // The thresholds are iterated over a map copy made by toMap rather than over model.thresholds
    // itself.
    Iterator iterator = kotlin.collections.MapsKt.toMap(model.thresholds).entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      ThresholdKey t = (ThresholdKey) entry.getKey();
      double v = ((Number) entry.getValue()).doubleValue();
      // getClass() throws NullPointerException on a null key, so this works as a null check before
      // the override is stored.
      t.getClass();
      repo.getProfileRepository().setOverride(profileId, t, v);
    }

    ruleStore.reseed(state);

    Iterator iterator2 = model.flags.entrySet().iterator();
    while (iterator2.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator2.next();
      String ruleId = (String) entry.getKey();
      boolean enabled = (boolean) entry.getValue();
      ruleId.getClass();

      // loadRules is called again for every flag and scanned linearly; the first rule whose id
      // equals the flag key wins.
      Iterator iterator3 = ruleStore.loadRules().iterator();
      Object match = null;
      while (iterator3.hasNext()) {
        Object candidate = iterator3.next();
        AlarmRule it = (AlarmRule) candidate;
        if (Intrinsics.areEqual(it.id, ruleId)) {
          match = candidate;
          break;
        }
      }
      AlarmRule existing = (AlarmRule) match;
      // A flag whose id matches no loaded rule is skipped silently, so flags cannot create rules.
      if (existing != null) {
        // A copy of the matching rule is built carrying the flag's enabled value and written back
        // with upsertRule.
        AlarmRule updated = AlarmRule.copy(
                existing,
                null, null, enabled,
                null, null, null,
                null, null, false, false,
                0.0, 4091
        );
        ruleStore.upsertRule(updated);
      }
    }
  }

  public static long[] concatLongArrays(long[]... arrays) {
    // Calculate the total length and make sure it can be cast to int.
    long longTotalLength = 0;
    // The lengths are summed in a long so the total cannot wrap around before it is checked.
    for (long[] array : arrays) {
      longTotalLength += array.length;
    }

    // The cast is lossless only if the total fits in an int, which is what the equality passed to
    // the check tests. For example, arrays of lengths 2 and 3 give 5, which passes.
    int totalLength = (int) longTotalLength;
    checkArgumentWithLong(
            longTotalLength == totalLength,
            "the total number of elements (%s) in the arrays must fit in an int",
            longTotalLength);

    long[] result = new long[totalLength];
    int offset = 0;
    // The arrays are copied in argument order, each starting where the previous one ended; with
    // lengths 2 and 3, the second array lands at offsets 2 to 4.
    for (long[] array : arrays) {
      System.arraycopy(array, 0, result, offset, array.length);
      offset += array.length;
    }

    return result;
  }

  public static final void checkToIndex(int toIndex, int size) {
    // toIndex may equal size, since it is an exclusive end; only a toIndex strictly greater than
    // size fails.
    if (toIndex <= size) return;
    Errors.fail(Hashing.concat("toIndex (", toIndex, ") is greater than size (", size, ")."));
  }

  public static boolean copyRawResourceToFile(File destFile, Resources resources, int rawResId) {
    InputStream is = null;
    try {
      is = resources.openRawResource(rawResId);

      // allowThreadDiskWrites returns the previous policy, which the inner finally restores so the
      // relaxed policy never outlives this copy.
      StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskWrites();

      FileOutputStream fout = null;
      try {
        // Copy binary into local file system
        fout = new FileOutputStream(destFile, false);

        byte[] buffer = new byte[1024];
        int len;
        // The stream is read in 1 KB chunks until read returns -1; only the len bytes actually
        // read are written each time.
        while ((len = is.read(buffer)) != -1) {
          fout.write(buffer, 0, len);
        }
        return true;
      } catch (IOException e) {
        e.getMessage();
        return false;
      } finally {
        if (fout != null) {
          try {
            fout.close();
          } catch (IOException ignored) {}
        }

        StrictMode.setThreadPolicy(originalPolicy);
      }
    } finally {
      // The resource stream is closed in the outer finally, so it is closed on success, on false,
      // and when openRawResource itself fails.
      if (is != null) {
        try {
          is.close();
        } catch (IOException ignored) {}
      }
    }
  }

  public static final FailureResult wrapError(Throwable thrown) {
    // getClass() acts as a null check, so a null throwable fails here instead of being wrapped.
    thrown.getClass();
    return new FailureResult(thrown);
  }

  public static boolean isHdrSupported(Context appContext) {
    // Asks for the display service by its string name; a null manager or a missing default display
    // (id 0) both yield false.
    DisplayManager dm = (DisplayManager) appContext.getSystemService("display");
    Display display = dm != null ? dm.getDisplay(0) : null;
    // The capability list is consulted only when the display reports HDR at all.
    if (display != null && display.isHdr()) {
      Display.HdrCapabilities capabilities = display.getHdrCapabilities();
      if (capabilities == null) {
        return false;
      }
      for (int type : capabilities.getSupportedHdrTypes()) {
        // 1 is Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION
        if (type == 1) {
          return true;
        }
      }
    }
    return false;
  }

  public static final int dpToPx(Context context, int dp) {
    // The product is truncated, not rounded: with density 2.75, 10 dp gives 27.5 and returns 27.
    return (int) (dp * context.getResources().getDisplayMetrics().density);
  }

  public static final TextView createFilledButton(Context context, String label, ValueSupplier onClick) {
    MutableStateFlow st = ThemeHolder.state;
    EmberPalette p = ThemeHolder.current();

    TextView label2 = new TextView(context);
    label2.setText(label);
    label2.setTypeface(getAppTypeface(context));
    label2.setAllCaps(true);
    label2.setLetterSpacing(0.1f);
    label2.setTextSize(12.0f);
    label2.setGravity(Gravity.CENTER);
    // The label uses the palette's background colour as its text colour, drawn on an accent fill,
    // so the text contrasts with the filled button.
    label2.setTextColor(p.background);
    label2.setPadding(
            dpToPx(context, 14),
            dpToPx(context, 10),
            dpToPx(context, 14),
            dpToPx(context, 10)
    );

    GradientDrawable background = new GradientDrawable();
    background.setColor(p.accent);
    // A corner radius of 0 keeps the button square.
    background.setCornerRadius(0.0f);
    label2.setBackground(background);
    label2.setClickable(true);
    label2.setFocusable(true);
    label2.setOnClickListener(new ClickAdapter(onClick, 6));
    return label2;
  }

  public static final LinearLayout createHomeLabel(Context context, String title) {
    MutableStateFlow st = ThemeHolder.state;
    EmberPalette p = ThemeHolder.current();

    LinearLayout pills = Hashing.createGravityLayout(context, 0, 17);
    pills.setPadding(dpToPx(context, 6), 0, dpToPx(context, 7), 0);
    // Lets this layout show the pressed and focused state of its parent, so the ripple reacts when
    // the parent is touched.
    pills.setDuplicateParentStateEnabled(true);

    // Keeps the accent's RGB bits and sets alpha to 0x55 (85 of 255) for the ripple; for example,
    // accent 0xFFFF6A00 becomes 0x55FF6A00.
    ColorStateList colorStateList = ColorStateList.valueOf(p.accent & 0xffffff | 0x55000000);

    GradientDrawable pill = new GradientDrawable();
    int baseColor = p.accent;
    // The pill fill uses the same RGB with alpha 0x24 (36 of 255), a faint tint under the
    // full-strength 2 dp accent stroke.
    pill.setColor(0xffffff & baseColor | 0x24000000);
    pill.setStroke(dpToPx(context, 2), baseColor);
    pill.setCornerRadius(0.0f);
    // The RippleDrawable draws the tinted pill as its content and uses the 0x55 colour for the
    // press ripple; the null mask bounds the ripple by the content.
    pills.setBackground(new RippleDrawable(colorStateList, pill, null));

    TextView icon = new TextView(context);
    icon.setText("⌂");
    icon.setTextSize(15.0f);
    icon.setTextColor(baseColor);
    icon.setGravity(Gravity.CENTER);
    pills.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    TextView text = new TextView(context);
    text.setText(title);
    text.setTypeface(getAppTypeface(context));
    text.setTextSize(10.0f);
    text.setLetterSpacing(0.12f);
    text.setAllCaps(true);
    text.setTextColor(baseColor);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMarginStart(dpToPx(context, 4));
    pills.addView(text, lp);

    return pills;
  }

  public static final TextView createOutlinedButton(Context context, String label, ValueSupplier onClick) {
    MutableStateFlow st = ThemeHolder.state;
    EmberPalette p = ThemeHolder.current();

    TextView label2 = new TextView(context);
    label2.setText(label);
    label2.setTypeface(getAppTypeface(context));
    label2.setTextSize(11.0f);
    label2.setAllCaps(true);
    label2.setLetterSpacing(0.15f);
    label2.setGravity(Gravity.CENTER);
    label2.setTextColor(p.textPrimary);
    label2.setPadding(
            dpToPx(context, 16),
            dpToPx(context, 10),
            dpToPx(context, 16),
            dpToPx(context, 10)
    );

    GradientDrawable background = new GradientDrawable();
    background.setColor(p.surface);
    // The outlined variant draws a 1 dp hairline border on the surface colour, unlike the filled
    // variant, which draws the accent fill.
    background.setStroke(dpToPx(context, 1), p.hairline);
    background.setCornerRadius(0.0f);
    label2.setBackground(background);
    label2.setClickable(true);
    label2.setFocusable(true);
    label2.setOnClickListener(new ClickAdapter(onClick, 5));
    return label2;
  }

  public static AeMode findByCode(int code) {
    // A linear scan of ALL_MODES that returns the first mode whose value equals code, or null when
    // none does.
    Iterator iterator = ((Iterable) AeMode.ALL_MODES).iterator();
    while (iterator.hasNext()) {
      Object mode = iterator.next();
      if (((AeMode) mode).value == code) {
        return (AeMode) mode;
      }
    }
    return null;
  }

  public static File createTempFontFile(Context context) {
    File baseDir = context.getCacheDir();
    if (baseDir == null) return null;
    // The process and thread ids make the prefix unique per caller thread, and the numeric suffix
    // lets up to 100 names be tried.
    String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
    for (int i = 0; i < 100; i++) {
      File file = new File(baseDir, prefix + i);
      try {
        // createNewFile creates the file only if no file of that name exists, so a name already
        // taken moves on to the next index. The method returns null if the cache dir is null or
        // all 100 names fail.
        if (file.createNewFile()) return file;
      } catch (IOException ignored) {}
    }
    return null;
  }

  public static int hashLong(long l) {
    // Folds the high 32 bits into the low 32 bits with XOR. For example, 0x100000001 gives 1 ^ 1 =
    // 0.
    return (int) (l ^ (l >>> 32));
  }

  public static final HorizontalScrollView wrapInHorizontalScroll(SegmentedControl chipGroup) {
    HorizontalScrollView scrollView = new HorizontalScrollView(chipGroup.getContext());
    // fillViewport stretches the chip group to the viewport width when the chips are narrower than
    // the screen.
    scrollView.setFillViewport(true);
    scrollView.setHorizontalScrollBarEnabled(true);
    scrollView.addView(chipGroup, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    ));

    // The listener is given both the chip group and the scroll view, so it can adjust the scroll
    // position whenever the chip group's layout changes.
    chipGroup.addOnLayoutChangeListener(new CenterScrollListener(chipGroup, scrollView));
    return scrollView;
  }

  public static String lenientFormat(String template, Object... args) {
    // String.valueOf turns a null template into the text "null" instead of throwing.
    String template2 = String.valueOf(template);
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg == null) {
        arg = "null";
      } else {
        try {
          arg = arg.toString();
        } catch (Exception e) {
          String objectToString = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
          Logger.getLogger("com.google.common.base.Strings")
                  .log(Level.WARNING, "Exception during lenientFormat for ".concat(objectToString), e);
          arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
      }
      // Each argument is converted to a string in place, so the caller's args array is overwritten
      // with strings.
      args[i] = arg;
    }
    // The capacity guesses 16 characters per argument, so typical output needs no buffer growth.
    StringBuilder builder = new StringBuilder(template2.length() + (16 * args.length));
    int templateStart = 0;
    int i = 0;
    // Each %s in turn is replaced by the next argument. A %s left over after the arguments run out
    // stays literal: ("%s %s", 1) gives "1 %s".
    while (i < args.length) {
      int placeholderStart = template2.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template2, templateStart, placeholderStart);
      builder.append(args[i]);
      templateStart = placeholderStart + "%s".length();
      i++;
    }
    builder.append(template2, templateStart, template2.length());
    // Arguments without a placeholder are appended in brackets: ("a %s b", 1, 2) gives "a 1 b
    // [2]".
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ").append(args[i++]);
      }
      builder.append(']');
    }
    return builder.toString();
  }

  public static MappedByteBuffer mapFontBuffer(Context context, Uri uri) {
    ContentResolver resolver = context.getContentResolver();
    // Both resources are closed by try-with-resources; a mapped buffer stays valid after its
    // channel is closed, so the returned buffer is still usable.
    try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r", null)) {
      if (fd == null) {
        return null;
      }
      try (FileInputStream inputStream = new FileInputStream(fd.getFileDescriptor())) {
        FileChannel channel = inputStream.getChannel();
        long size = channel.size();
        // The whole file is mapped read-only from offset 0; a null descriptor or any IOException
        // gives null instead.
        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
      }
    } catch (IOException e) {
      return null;
    }
  }

  public static Pair parseNameAndValue(String trimmed) {
    RegexWrapper pvRegex = HeaderTable.primaryPattern;
    pvRegex.getClass();

    Matcher slash = pvRegex.pattern.matcher(trimmed);

    // The primary pattern is tried first; the fallback pattern is used only when the primary finds
    // no match.
    RegexMatch maybeMatch = AppUtils2.findMatchFrom(slash, 0, trimmed);
    if (maybeMatch == null) {
      pvRegex = HeaderTable.fallbackPattern;
      pvRegex.getClass();
      slash = pvRegex.pattern.matcher(trimmed);

      maybeMatch = AppUtils2.findMatchFrom(slash, 0, trimmed);
    }

    if (maybeMatch != null) {
      // Take everything up to where the match begins as name.
      String name = StringUtils.trim(trimmed.substring(0, maybeMatch.matcher.start())).toString();
      // The value is element 1 of the match groups, while the name is the trimmed text before the
      // match begins.
      Object value = maybeMatch.groups().get(1);
      return new Pair(name, value);
    } else {
      // No value (or unparseable). Use raw string as name.
      String name = StringUtils.trim(trimmed).toString();
      return new Pair(name, "");
    }
  }

  public static final Object appendToList(Object existing, Object newItem) {
    // Holds zero, one or many items without allocating a list for a single one. The caller must
    // store the returned object, because the first two branches return a new reference.
    if (existing == null) {
      return newItem;
    } else if (!(existing instanceof ArrayList)) {
      // On the second item, a list of capacity 4 is created holding both; an existing value that
      // is already an ArrayList is appended to directly instead.
      ArrayList<Object> list = new ArrayList(4);
      list.add(existing);
      list.add(newItem);
      return list;
    } else {
      ((ArrayList) existing).add(newItem);
      return existing;
    }
  }

  public static String formatDuration(long duration) {
    // 1. Scale the input down by 1000 to milliseconds
    long totalMs = duration / 1000L;

    // 2. Split into hours, minutes, seconds and remaining milliseconds
    long hours = totalMs / TimeUnit.HOURS.toMillis(1);
    long minutes = (totalMs - TimeUnit.HOURS.toMillis(hours)) / TimeUnit.MINUTES.toMillis(1);
    long seconds = (
            (totalMs - TimeUnit.HOURS.toMillis(hours))
                    - TimeUnit.MINUTES.toMillis(minutes))
            / TimeUnit.SECONDS.toMillis(1);
    long milliseconds =
            ((totalMs - TimeUnit.HOURS.toMillis(hours))
                    - TimeUnit.MINUTES.toMillis(minutes))
                    - TimeUnit.SECONDS.toMillis(seconds);

    // 3. Format components
    // Use %02d for two-digit padding (e.g., 01, 09, 30)
    // Use %03d for three-digit padding for milliseconds (e.g., 001, 018, 500)
    return String.format(
            Locale.US,
            "%02d:%02d:%02d.%03d",
            hours, minutes, seconds, milliseconds
    );
  }

  public static final ConnectionPlan applyProtocolOverride(
          ConnectionPlan plan,
          EcuProbeResult response) {

    ConnectionSelection conn = plan.selection;

    // The connection selection is copied with a fixed vehicle family and diagnostic protocol; the
    // trailing 28 is passed to copy as given.
    conn = ConnectionSelection.copy(
            conn,
            VehicleFamily.SUBARU_OBD_MODE22,
            DiagnosticProtocol.OBD_GENERIC,
            null,
            false,
            null,
            28
    );

    ObdProtocol protocol = ObdProtocol.ENHANCED_OBD;

    Character label;
    String source;
    // The source is the response's label as a string; when the response or its label is null, the
    // plan's existing protocolHint is used instead.
    if (response == null || (label = response.label) == null || (source = label.toString()) == null) {
      source = plan.protocolHint;
    }

    // Returns a new plan built from the original plus the replaced selection, the enhanced
    // protocol and the chosen source; the plan passed in is not changed.
    return ConnectionPlan.withDefaults(
            plan,
            conn,
            protocol,
            source,
            1870
    );
  }

  public static boolean isGoogleDeviceInQuirkList() {
    String m1 = Build.MANUFACTURER;
    m1.getClass();
    // A device matches if either its manufacturer or its brand equals the string, ignoring case.
    if (!m1.equalsIgnoreCase("Google")) {
      String m2 = Build.BRAND;
      m2.getClass();
      if (!m2.equalsIgnoreCase("Google")) return false;
    }
    String m3 = Build.MODEL;
    m3.getClass();
    // The model is uppercased with Locale.ROOT, so locale-specific case rules do not change it,
    // and must equal an entry of the set exactly.
    m3 = m3.toUpperCase(Locale.ROOT);
    return ExtraSupportedSurfaceCombinationsQuirk.c.contains(m3);
  }

  public static boolean isSamsungDevice() {
    String m1 = Build.MANUFACTURER;
    m1.getClass();
    if (!m1.equalsIgnoreCase("Samsung")) {
      String m2 = Build.BRAND;
      m2.getClass();
      if (!m2.equalsIgnoreCase("Samsung")) return false;
    }
    String m3 = Build.MODEL;
    m3.getClass();
    m3 = m3.toUpperCase(Locale.ROOT);

    Iterator iterator = ((Iterable) ExtraSupportedSurfaceCombinationsQuirk.d).iterator();
    while (iterator.hasNext()) {
      String model = (String) iterator.next();
      // Here a model matches when it starts with any entry of the list. The comparison is
      // case-sensitive, so since the model is uppercased, only uppercase entries can match.
      if (kotlin.text.StringsKt.startsWith(m3, model, false)) return true;
    }
    return false;
  }

  public static final void throwIfFailed(Object result) {
    // Any result other than FailureResult passes through unchanged; a failure rethrows its stored
    // exception as is, checked or not.
    if (result instanceof FailureResult) {
      throw sneakyThrow(((FailureResult) result).exception);
    }
  }

  public static final void populateModeMenu(BadgeView badge, NoteSource threshold) {
    BadgeStyle ok = BadgeStyle.OK;
    Pair snapshot;
    // Only ordinals 0 to 3 have labels. Any other ordinal reports an unreachable case and returns
    // without touching the badge.
    switch (threshold.ordinal()) {
      case 0 -> snapshot = new Pair("AUTO FROM ROM", ok);
      case 1 -> snapshot = new Pair("MAP NOTES", ok);
      case 2 -> snapshot = new Pair("USER", BadgeStyle.ACCENT);
      case 3 -> snapshot = new Pair("DEFAULT", BadgeStyle.NEUTRAL);
      default -> {
        Diagnostics.reportUnreachable();
        return;
      }
    }

    badge.setLabelAndStatus((String) snapshot.getFirst(), (BadgeStyle) snapshot.getSecond());
  }

  public static final Typeface getAppTypeface(Context context) {
    Typeface base = FontLoader.loadFont(context, R.font.titillium_web);
    // API 28 is the first level where a Typeface can be given an explicit numeric weight, here
    // 700.
    if (Build.VERSION.SDK_INT >= 28) {
      // Newer platforms can adjust weight directly
      Typeface tf = FontHelper.withWeight(base, 700);
      tf.getClass();
      return tf;
    } else {
      // Pre-28: go through the compat resolver
      Context appContext = AppGlobals.appContext;
      // The compat path needs the application context; when AppGlobals.appContext is unset, this
      // throws an uninitialized-property error instead of continuing.
      if (appContext == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        throw null;
      }

      FontCompatLoader resolver = FontHelper.loader;
      CollectionUtils.checkInRange(700, 1, 1000, "weight");

      Typeface resolved = FontHelper.loader.createWeighted(
              appContext,
              (base != null) ? base : Typeface.DEFAULT,
              700
      );
      resolved.getClass();
      return resolved;
    }
  }

  public static String operatingModeToString(int mode) {
    return "OperatingMode(mode=" + mode + ")";
  }

  public static final Object unwrapSymbol(Object v) {
    // Returns the wrapped symbol only when the wrapper holds one; a wrapper with a null symbol,
    // and any other value, is returned as it is.
    if (v instanceof SealedWrapper sw) {
      if (sw.symbol != null) {
        return (Object) sw.symbol;
      }
    }
    return v;
  }

  public static final String formatDecimal(double value) {
    // Whole numbers print with no decimals: 2.0 gives "2".
    if (value == (long) value) {
      return String.valueOf((long) value);
    } else {
      String formatted = String.format(Locale.US, "%.2f", value);
      // Trailing zeros, and then a dangling dot, are removed after rounding to two places: 2.5
      // gives "2.50", then "2.5", and 0.999 gives "1.00", then "1.", then "1".
      formatted = StringUtils.trimEnd(formatted, '0');
      return StringUtils.trimEnd(formatted, '.');
    }
  }

  public static final Double optDouble(String key, JSONObject obj) throws JSONException {
    // Returns null both when the key is absent and when it holds JSON null, so callers cannot tell
    // those two cases apart.
    return !obj.has(key) || obj.isNull(key) ? null : obj.getDouble(key);
  }

  public static final String optString(String key, JSONObject obj) throws JSONException {
    return !obj.has(key) || obj.isNull(key) ? null : obj.getString(key);
  }

  public static final void putNullableDouble(JSONObject obj, String key, Double value) throws JSONException {
    // A null value is stored as JSONObject.NULL, so the key stays present, and optDouble reads it
    // back as null.
    obj.put(key, value == null ? JSONObject.NULL : value);
  }

  public static final void attachSavedStateRegistry(
          final ViewModelBase viewModel, RecreationScheduler owner, ObserverRegistry lifecycle
  ) {
    owner.getClass();
    lifecycle.getClass();
    // The controller is found by its tag on the view model; nothing happens if no controller was
    // tagged or it is already attached, so repeated calls attach at most once.
    final SavedStateController controller = (SavedStateController) viewModel.getTag("androidx.lifecycle.savedstate.vm.tag");
    if (controller != null && !controller.attached) {
      controller.attach(owner, lifecycle);

      // When the lifecycle is INITIALIZED or at least STARTED, recreation is scheduled at once.
      // Otherwise an observer is added so the scheduling waits for a later state change.
      if (!(lifecycle.currentState == LifecycleState2.INITIALIZED || lifecycle.currentState.compareTo(LifecycleState2.STARTED) >= 0)) {
        lifecycle.addObserver(new OnStateChangeCallback(
                lifecycle, 3, owner
        ));
      } else {
        owner.scheduleRecreation();
      }
    }
  }

  public static String badIndexMessage(int index, int size, String desc) {
    // A negative index is reported first: ("index", -1, 5) gives "index (-1) must not be
    // negative", while (6, 5) gives "index (6) must not be greater than size (5)".
    if (index < 0) {
      return lenientFormat("%s (%s) must not be negative", new Object[]{desc, index});
    } else if (size < 0) {
      Diagnostics.reportFailure(Hashing.concatInt("negative size: ", size));
      return null;
    } else {
      return lenientFormat("%s (%s) must not be greater than size (%s)", new Object[]{desc, index, size});
    }
  }

  public static String bytesToHex(ByteBuffer buffer) {
    if (buffer == null) return "null";
    // Only the bytes from position to limit are read; the saved position is restored in finally,
    // so the caller's buffer looks unread afterwards.
    int originalPos = buffer.position();
    try {
      byte[] bytes = new byte[buffer.remaining()];
      buffer.get(bytes);
      StringBuilder sb = new StringBuilder();
      // Each byte becomes two uppercase hex digits followed by a space, which trim removes at the
      // end: bytes 0x0A and 0xFF give "0A FF", and an empty buffer gives "".
      for (byte b : bytes) sb.append(String.format("%02X ", b));
      return sb.toString().trim();
    } finally {
      ((Buffer) buffer).position(originalPos);
    }
  }

  public static void checkArgument(String pattern, boolean value) {
    if (!value) {
      Diagnostics.reportFailure(pattern);
    }
  }

  public static void checkState(boolean value) {
    if (!value) {
      // The exception carries no message; use checkStateWithMessage when a description is needed.
      throw new IllegalStateException();
    }
  }

  public static void checkArgumentWithInt(boolean value, String pattern, int arg) {
    if (!value) {
      Diagnostics.reportFailure(lenientFormat(pattern, arg));
    }
  }

  public static void checkArgumentWithInts(boolean value, String pattern, int arg1, int arg2) {
    if (!value) {
      Diagnostics.reportFailure(lenientFormat(pattern, arg1, arg2));
    }
  }

  public static void checkArgumentWithLong(boolean value, String pattern, long arg) {
    if (!value) {
      Diagnostics.reportFailure(lenientFormat(pattern, arg));
    }
  }

  public static void checkArgumentWithObject(boolean value, String pattern, Object arg) {
    if (!value) {
      Diagnostics.reportFailure(lenientFormat(pattern, arg));
    }
  }

  public static void checkElementIndex(int index, int size) {
    // Valid element indexes run from 0 to size - 1, so index 5 with size 5 throws "index (5) must
    // be less than size (5)".
    if (index < 0 || index >= size) {
      String message;
      if (index < 0) {
        message = lenientFormat("%s (%s) must not be negative", new Object[]{"index", index});
      } else {
        if (size < 0) {
          Diagnostics.reportFailure(Hashing.concatInt("negative size: ", size));
          return;
        }

        message = lenientFormat("%s (%s) must be less than size (%s)", new Object[]{"index", index, size});
      }

      throw new IndexOutOfBoundsException(message);
    }
  }

  public static void checkNotNullWithMessage(Object reference, String errorMessage) {
    if (reference == null) {
      NullChecks.failNull(errorMessage);
    }
  }

  public static void checkPositionIndex(int index, int size) {
    // Position indexes may equal size, unlike element indexes, so index 5 with size 5 passes.
    if (index < 0 || index > size) {
      Errors.fail(badIndexMessage(index, size, "index"));
    }
  }

  public static void checkPositionIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      String message;
      // The message picks the first problem: a bad start, then an end that is in range but before
      // start, then an end out of range. For example, (3, 2, 5) gives "end index (2) must not be
      // less than start index (3)".
      if (start < 0 || start > size) {
        message = badIndexMessage(start, size, "start index");
      } else if (end >= 0 && end <= size) {
        message = lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{end, start});
      } else {
        message = badIndexMessage(end, size, "end index");
      }

      throw new IndexOutOfBoundsException(message);
    }
  }

  public static void checkStateWithMessage(String message, boolean value) {
    if (!value) {
      Logger4.throwIllegalState(message);
    }
  }

  public static void checkStateSimple(boolean value) {
    if (!value) {
      Preconditions.fail();
    }
  }

  public abstract View getChildView(int index);

  public abstract boolean isCollapsed();

  // Rethrows any throwable without declaring checked exceptions
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
    // treats that path as ending in a throw.
    throw (T) thrown;
  }
}
