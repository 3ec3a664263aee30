/*
 * Produces a value on demand for a SupportFragment host, switching on an index fixed at
 * construction. The font cases fall back to platform typefaces when loading returns null. The
 * default case reads the ROM ID, calibration ID and adapter description from the host's
 * controller, turning each throw or null into "unknown", fills a margin-prefixed template with
 * these and device build data, strips the margins, and starts an email compose intent with the
 * text. It returns Unit after the launch attempt, showing a Snackbar instead when no email app can
 * take it.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * kind chooses the result of get(). 0 gives the diagnostic-mode preferences, 1 and 2 give fonts, and any other
 * value builds a bug report and opens an email app.
 */
public final class IndexedValueSupplier implements ValueSupplier {
    public final int kind;
    /**
     * Supplies the context for font loading, the controller for the report data, and the fragment
     * that starts the email activity.
     */
    public final SupportFragment host;

    public IndexedValueSupplier(SupportFragment supportFragment, int i) {
        this.kind = i;
        this.host = supportFragment;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The diagnostic-mode setting that Settings › DIAGNOSTICS switches (FileLogger follows it).
                return PaintFactory.setFlag(0, this.host.requireContext(), "diagnostic_mode");
            case 1:
                Typeface typefaceLoad = FontLoader.load(this.host.requireContext(), R.font.titillium_web);
                // A null result from FontLoader falls back to the platform default typeface.
                return typefaceLoad == null ? Typeface.DEFAULT : typefaceLoad;
            case 2:
                Typeface typefaceLoad2 = FontLoader.load(this.host.requireContext(), R.font.chivo_mono);
                // Same fallback pattern, with the platform monospace face.
                return typefaceLoad2 == null ? Typeface.MONOSPACE : typefaceLoad2;
            default:
                Object objFailure;
                try {
                    // Any throw, including one from getController or resolveIdentity, becomes a
                    // Result.Failure and then "unknown" below.
                    objFailure = this.host.getController().resolveIdentity().getRomId();
                } catch (Throwable th) {
                    objFailure = ResultKt.createFailure(th);
                }
                String str = (String) (objFailure instanceof Result.Failure ? null : objFailure);
                if (str == null) {
                    str = "unknown";
                }
                Object objFailure2;
                try {
                    // Calibration ID gets the same throw-to-"unknown" treatment as the ROM ID.
                    objFailure2 = this.host.getController().resolveIdentity().getCalibrationId();
                } catch (Throwable th2) {
                    objFailure2 = ResultKt.createFailure(th2);
                }
                String str2 = (String) (objFailure2 instanceof Result.Failure ? null : objFailure2);
                if (str2 == null) {
                    str2 = "unknown";
                }
                Object objFailure3;
                try {
                    ConnectionManager controller = this.host.getController();
                    // With no adapter connected there is none to name.
                    if (controller.connectedLink == null) {
                        throw new IllegalStateException("not connected");
                    }
                    SettingsStore settings = controller.settings;
                    String vin = controller.profileManager.profileKey;
                    // The decoded VIN is passed only when the profile has a key; otherwise null
                    // goes in.
                    ConnectionSummary descriptor = SettingsStore.buildTuningFrom(settings, vin != null ? VinDecoder.decode(vin) : null, 2).summary;
                    objFailure3 = descriptor;
                    // For this link type the summary is rebuilt from its name, model and
                    // protocols, with the fixed cable text as the remaining argument.
                    if (controller.connectedLink instanceof ExchangeChannel) {
                        String name = descriptor.name;
                        String model = descriptor.model;
                        Set protocols = descriptor.protocols;
                        objFailure3 = new ConnectionSummary(name, model, "K-line (KKL) cable", protocols);
                    }
                } catch (Throwable th3) {
                    objFailure3 = ResultKt.createFailure(th3);
                }
                ConnectionSummary ecuDescriptor = (ConnectionSummary) (objFailure3 instanceof Result.Failure ? null : objFailure3);
                // A failure or null descriptor leaves "unknown" on the Adapter line.
                Object obj = ecuDescriptor != null ? ecuDescriptor.connection : "unknown";
                String str3 = Build.MANUFACTURER;
                String str4 = Build.MODEL;
                String str5 = Build.VERSION.RELEASE;
                int i = Build.VERSION.SDK_INT;
                // Each template line starts with indentation and a "|" margin marker; the text
                // opens with a newline and ends with an indented blank line, both dropped by the
                // loop below.
                StringBuilder sbAppend = new StringBuilder("\n            |Describe the bug \u2014 what you did, what happened, what you expected:\n            |\n            |\n            |\n            |---- app info (please keep) ----\n            |App: EcuPulse 2.0.19 (24) play-release\n            |Source: a3e9d89fd6430853597ed2cb0b772686e8e54a14\n            |Candidate: developer\n            |Device: ");
                sbAppend.append(str3).append(" ").append(str4);
                sbAppend.append("\n            |Android: ");
                sbAppend.append(str5).append(" (SDK ").append(i).append(")");
                sbAppend.append("\n            |ROM ID: ");
                sbAppend.append(str);
                sbAppend.append("\n            |CAL ID: ");
                sbAppend.append(str2);
                sbAppend.append("\n            |Adapter: ");
                sbAppend.append(obj);
                sbAppend.append("\n        ");
                String strToString = sbAppend.toString();
                // The prefix is the non-blank literal "|", so the stripping branch is the one
                // taken and the require call after it is not reached.
                if (!StringUtils.isBlank("|")) {
                    List<String> strListSplitLines = StringUtils.splitLines(strToString);
                    // Only used as the starting capacity for the joined text.
                    int length = strToString.length();
                    strListSplitLines.size();
                    int lastIndex = strListSplitLines.size() - 1;
                    ArrayList arrayList = new ArrayList();
                    int i2 = 0;
                    for (Object obj2 : strListSplitLines) {
                        int i3 = i2 + 1;
                        // Guards against the index wrapping negative on an enormous list.
                        if (i2 < 0) {
                            ListUtils.throwCountOverflow();
                            throw null;
                        }
                        String str6 = (String) obj2;
                        // Only the first and last lines are dropped, and only when blank; blank
                        // lines in between are kept. Here the empty first line and the
                        // whitespace-only last line go.
                        if ((i2 != 0 && i2 != lastIndex) || !StringUtils.isBlank(str6)) {
                            // Отрезаем ведущие пробелы вместе с маркером "|".
                            int lineLength = str6.length();
                            int start = 0;
                            while (true) {
                                // A line of only whitespace has no first non-whitespace index, so
                                // start becomes -1.
                                if (start >= lineLength) {
                                    start = -1;
                                    break;
                                }
                                if (!kotlin.text.CharsKt.isWhitespace(str6.charAt(start))) {
                                    break;
                                }
                                start++;
                            }
                            String trimmed;
                            // Lines without the marker after their indentation stay unchanged.
                            // Example: "            |CAL ID: unknown" becomes "CAL ID: unknown",
                            // and "            |" becomes an empty line.
                            if (start == -1 || !str6.startsWith("|", start)) {
                                trimmed = null;
                            } else {
                                trimmed = str6.substring(start + 1);
                            }
                            if (trimmed != null) {
                                str6 = trimmed;
                            }
                        } else {
                            str6 = null;
                        }
                        if (str6 != null) {
                            arrayList.add(str6);
                        }
                        i2 = i3;
                    }
                    StringBuilder sb = new StringBuilder(length);
                    CollectionUtils2.joinTo(arrayList, sb);
                    String string = sb.toString();
                    // SENDTO with bare mailto: data restricts the chooser to email apps;
                    // recipient, subject and body travel as extras.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    Uri uri = Uri.parse("mailto:");
                    intent.setData(uri);
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", "EcuPulse bug report");
                    intent.putExtra("android.intent.extra.TEXT", string);
                    try {
                        this.host.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        View view = this.host.getView();
                        if (view != null) {
                            com.google.android.material.snackbar.Snackbar.make(view, "No email app installed \u2014 write support@app.example", -1).show();
                        }
                    }
                    // Unit is returned whether or not an activity was started.
                    return Unit.INSTANCE;
                }
                Preconditions.require("marginPrefix must be non-blank string.");
                return null;
        }
    }
}
