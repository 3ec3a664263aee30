/*
 * Implements one ActivityResultContract whose variant selects both the Intent to launch and how
 * the reply is read. Variant 0 creates a JSON document from a title and returns its Uri, 1 opens a
 * document for a list of MIME types, 2 and 3 request several permissions or one, 4 passes an
 * Intent through, and any other value launches an IntentSenderRequest. Variant 4 and the others
 * return an ActivityResult. Each method casts the input to the type its variant expects.
 */
package unnamed;

import androidx.activity.result.IntentSenderRequest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class StandardContracts extends androidx.activity.result.contract.ActivityResultContract {
    /**
     * Set once per instance; an input of the wrong type for it throws ClassCastException in
     * createIntent and getSynchronousResult.
     */
    public final int variant;

    public StandardContracts(int variant) {
        this.variant = variant;
    }

    @Override
    public androidx.activity.result.contract.ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        switch (this.variant) {
            // Variants 0 and 1 only reject null input and return null, so the picker is always
            // launched.
            case 0:
                ((String) input).getClass();
                return null;
            case 1:
                ((String[]) input).getClass();
                return null;
            case 2:
                String[] strArr = (String[]) input;
                strArr.getClass();
                // An empty request is answered at once with an empty map and launches nothing.
                if (strArr.length == 0) {
                    return new androidx.activity.result.contract.ActivityResultContract.SynchronousResult(EmptyMaps.INSTANCE);
                }
                for (String str : strArr) {
                    // If any one permission's status is not 0 (granted), the method returns null
                    // and the whole set is requested from the user.
                    if (AppUtils2.checkPermissionStatus(context, str) != 0) {
                        return null;
                    }
                }
                // When every permission is granted, each name maps to TRUE without a launch, e.g.
                // two granted names give a two-entry map; duplicate names collapse into one key,
                // and the capacity is at least 16.
                int mapCapacity = CollectionUtils.mapCapacity(strArr.length);
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
                for (String str2 : strArr) {
                    linkedHashMap.put(str2, Boolean.TRUE);
                }
                return new androidx.activity.result.contract.ActivityResultContract.SynchronousResult(linkedHashMap);
            case 3:
                String str3 = (String) input;
                str3.getClass();
                if (AppUtils2.checkPermissionStatus(context, str3) == 0) {
                    return new androidx.activity.result.contract.ActivityResultContract.SynchronousResult(Boolean.TRUE);
                }
                return null;
            default:
                // Variant 4 and every other value use the base contract, which gives no
                // synchronous result.
                return super.getSynchronousResult(context, input);
        }
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        Object obj;
        switch (this.variant) {
            case 0:
                // Any code other than -1 (RESULT_OK) discards the intent, so a cancelled request
                // and a reply without data both give a null Uri.
                if (resultCode != -1) {
                    intent = null;
                }
                Uri uri = null;
                if (intent != null) {
                    uri = intent.getData();
                }
                return uri;
            case 1:
                if (resultCode != -1) {
                    intent = null;
                }
                Uri uri2 = null;
                if (intent != null) {
                    uri2 = intent.getData();
                }
                return uri2;
            case 2:
                // Both extras must be present. Each grant code of 0 becomes true and any other
                // code false, and the names are zipped with these flags into a map, e.g. names [A,
                // B] with codes [0, -1] give {A=true, B=false}. Every other case returns an empty
                // map.
                if (resultCode == -1 && intent != null) {
                    String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (intArrayExtra != null && stringArrayExtra != null) {
                        ArrayList arrayList = new ArrayList(intArrayExtra.length);
                        for (int i : intArrayExtra) {
                            arrayList.add(Boolean.valueOf(i == 0));
                        }
                        return CollectionUtils.toMap(ListUtils.zip(ByteArrayUtils.asList(stringArrayExtra), arrayList));
                    }
                }
                return EmptyMaps.INSTANCE;
            case 3:
                if (intent == null || resultCode != -1) {
                    obj = Boolean.FALSE;
                } else {
                    int[] intArrayExtra2 = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    boolean z = false;
                    if (intArrayExtra2 != null) {
                        int length = intArrayExtra2.length;
                        int i2 = 0;
                        // Stops at the first granted code; a missing or empty results array leaves
                        // the answer false.
                        while (true) {
                            if (i2 >= length) {
                                break;
                            } else if (intArrayExtra2[i2] == 0) {
                                z = true;
                                break;
                            } else {
                                i2++;
                            }
                        }
                    }
                    obj = Boolean.valueOf(z);
                }
                return obj;
            case 4:
                // Variant 4 and the default wrap the result code and intent as received, whatever
                // the code is.
                return new androidx.activity.result.ActivityResult(resultCode, intent);
            default:
                return new androidx.activity.result.ActivityResult(resultCode, intent);
        }
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (this.variant) {
            case 0:
                String str = (String) input;
                str.getClass();
                // The title becomes the suggested file name, and the type is always
                // application/json.
                Intent putExtra = new Intent("android.intent.action.CREATE_DOCUMENT").setType("application/json").putExtra("android.intent.extra.TITLE", str);
                putExtra.getClass();
                return putExtra;
            case 1:
                String[] strArr = (String[]) input;
                strArr.getClass();
                Intent type = new Intent("android.intent.action.OPEN_DOCUMENT").putExtra("android.intent.extra.MIME_TYPES", strArr).setType("*/*");
                type.getClass();
                return type;
            case 2:
                String[] strArr2 = (String[]) input;
                strArr2.getClass();
                Intent putExtra2 = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr2);
                putExtra2.getClass();
                return putExtra2;
            case 3:
                String str2 = (String) input;
                str2.getClass();
                // A single permission is sent as a one-element array, so the reply has the same
                // shape as variant 2's and parseResult reduces it to one Boolean.
                Intent putExtra3 = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{str2});
                putExtra3.getClass();
                return putExtra3;
            case 4:
                Intent intent = (Intent) input;
                intent.getClass();
                // The caller's Intent is returned and launched unchanged.
                return intent;
            default:
                IntentSenderRequest request = (IntentSenderRequest) input;
                Intent intent2 = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent intent3 = request.getFillInIntent();
                if (intent3 != null) {
                    // An activity-options bundle on the fill-in intent is moved to the outer
                    // intent and removed from the fill-in, so only the outer intent carries it.
                    Bundle bundleExtra = intent3.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        intent2.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", bundleExtra);
                        intent3.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fill-in also carries the fragment options flag set to true, the
                        // request is rebuilt with the same sender and flags but no fill-in intent.
                        if (intent3.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            request = new IntentSenderRequest.Builder(request.getIntentSender()).setFillInIntent(null).setFlags(request.getFlagsValues(), request.getFlagsMask()).build();
                        }
                    }
                }
                intent2.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    intent2.toString();
                }
                return intent2;
        }
    }
}
