package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.ClipData;
import android.content.res.Resources;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import com.ecupulse.app.R;
import com.google.android.gms.wearable.Asset;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * kind fixes what value holds, and so which interface methods may be called. Calling a method
 * meant for another kind fails when value is cast.
 */
public class MultiAdapter implements ActionModeCallback, AsyncTransform, PlaneAccessor, androidx.core.view.OnApplyWindowInsetsListener, SegmentIndex, ContentInfoBuilder, ResultCallback, Action {
    public static MultiAdapter instance;

    public final int kind;

    public Object value;

    /**
     * Kind 20: builds a DataMapContent from a frozen data item's bytes and its assets.
     */
    public MultiAdapter(DataItemRecord item) {
        kind = 20;
        item.getUri();
        DataItemRecord dataItem = (DataItemRecord) item.freeze();
        byte[] data = dataItem.getData();
        // A data item with assets but no bytes cannot have come from a data map, so it is
        // rejected.
        if (data == null && !dataItem.getAssets().isEmpty()) {
            ErrorUtils.fail("Cannot create DataMapItem from a DataItem  that wasn't made with DataMapItem.");
            throw null;
        }
        DataMapContent map;
        // No bytes gives an empty map.
        if (data == null) {
            map = new DataMapContent();
        } else {
            DataMapContent parsed;
            try {
                if (false) {
                    throw (InvalidProtocolException) null;
                }
                ArrayList assets = new ArrayList();
                int size = dataItem.getAssets().size();
                // Assets are looked up by the decimal keys "0", "1", … in order. A missing key
                // aborts with IllegalStateException.
                for (int i = 0; i < size; i++) {
                    Named asset = (Named) dataItem.getAssets().get(Integer.toString(i));
                    if (asset == null) {
                        String dataItemString = dataItem.toString();
                        // This is only a capacity hint. The message text does not depend on it.
                        int messageLength = String.valueOf(i).length() + 53 + dataItemString.length();
                        throw new IllegalStateException(new StringBuilder(messageLength).append("Cannot find DataItemAsset referenced in data at ").append(i).append(" for ").append(dataItemString).toString());
                    }
                    String id = asset.getId();
                    id.getClass();
                    assets.add(new Asset(null, id, null, null));
                }
                ProtoRegistry registry = ProtoRegistry.EMPTY;
                int version = ProtoSupport.VERSION;
                DataMapMessage message = DataMapMessage.parseFrom(data, ProtoRegistry.EMPTY);
                parsed = new DataMapContent();
                for (SettingsMessage entry : (Iterable<SettingsMessage>) message.getEntries()) {
                    DataMapParser.putEntry(assets, parsed, entry.getTitle(), entry.getDetails());
                }
            } catch (InvalidProtocolException | NullPointerException e) {
                String uri = String.valueOf(dataItem.getUri());
                String encoded = Base64.encodeToString(data, 0);
                int uriLength = uri.length();
                int encodedLength = String.valueOf(encoded).length();
                new StringBuilder(uriLength + 50 + encodedLength);
                throw new IllegalStateException("Unable to parse datamap from dataItem.  uri=".concat(String.valueOf(dataItem.getUri())), e);
            }
            map = parsed;
        }
        value = map;
    }

    /**
     * Kind 17 keeps only the dialog. bar and view are not stored.
     */
    public MultiAdapter(AlertDialog dialog, ProgressBar bar, TextView view) {
        kind = 17;
        value = dialog;
    }

    public MultiAdapter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public MultiAdapter(TextView view) {
        kind = 26;
        value = new TextViewWrapper(view);
    }

    public MultiAdapter(EditText text) {
        kind = 25;
        value = new SessionOptions(text, 29);
    }

    public MultiAdapter(ClipData data, int flags) {
        kind = 18;
        value = ContentInfoHelper.newBuilder(data, flags);
    }

    public MultiAdapter(BottomSheetBehavior behavior) {
        kind = 12;
        value = behavior;
        // The ticker is created with this adapter but not stored here.
        new MeasuredRateTicker(1, this);
    }

    public MultiAdapter(Resources resources) {
        kind = 22;
        resources.getClass();
        value = resources;
    }

    /**
     * Sets the initial value for each kind. Kinds not listed start with value null.
     */
    public MultiAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                int version = ProtoSupport.VERSION;
                ClassLookup[] lookups = new ClassLookup[]{SsmProtocol.INSTANCE_E, POOL};
                MessageFactoryDelegate delegate = new MessageFactoryDelegate(lookups);
                value = delegate;
                break;
            case 8:
                value = new AtomicReference(null);
                break;
            case 10:
                value = new CopyOnWriteArrayList();
                break;
            case 14:
                EmptyCollections empty = EmptyCollections.INSTANCE;
                value = empty;
                break;
            case 16: {
                EventHub hub = TelemetryHub.all;
                value = (CloseCameraDeviceOnCameraGraphCloseQuirk) TelemetryHub.getAll().findItemOfExactType(CloseCameraDeviceOnCameraGraphCloseQuirk.class);
                break;
            }
            case 19:
                value = new Buffer2();
                break;
            case 23: {
                EventHub hub = TelemetryHub.all;
                value = (SmallDisplaySizeQuirk) TelemetryHub.getAll().findItemOfExactType(SmallDisplaySizeQuirk.class);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Lazily created kind 0 singleton. synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized MultiAdapter getInstance() {
        if (instance == null) {
            instance = new MultiAdapter(0);
        }
        return instance;
    }

    /**
     * Returns a conflict naming the use cases that useCase's action needs but list lacks, or null
     * when list satisfies it. With an empty list every flag stays 0.
     */
    public static FeatureConflict validateUseCases(StaticInit useCase, List list) {
        int hasVideoRecording = 0;
        int hasImageCapture;
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            hasImageCapture = 0;
            while (it.hasNext()) {
                if (((MeteringUseCase) it.next()) instanceof ImageCaptureUseCase) {
                    hasImageCapture = 1;
                    break;
                }
            }
        } else {
            hasImageCapture = 0;
        }
        int hasAnalysisOrRecording;
        if (list == null || !list.isEmpty()) {
            hasAnalysisOrRecording = 0;
            for (MeteringUseCase v : (List<MeteringUseCase>) list) {
                if (v instanceof PreviewUseCase || UseCaseChecks.isVideoCapture(v)) {
                    hasAnalysisOrRecording = 1;
                    break;
                }
            }
        } else {
            hasAnalysisOrRecording = 0;
        }
        int hasAnalysisOrProcessing;
        if (list == null || !list.isEmpty()) {
            hasAnalysisOrProcessing = 0;
            for (MeteringUseCase v : (List<MeteringUseCase>) list) {
                if (v instanceof PreviewUseCase || (v instanceof ImageAnalysis) || UseCaseChecks.isVideoCapture(v)) {
                    hasAnalysisOrProcessing = 1;
                    break;
                }
            }
        } else {
            hasAnalysisOrProcessing = 0;
        }
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (UseCaseChecks.isVideoCapture((MeteringUseCase) it.next())) {
                    hasVideoRecording = 1;
                    break;
                }
            }
        }
        // Requirements by ordinal: 0 needs preview or video capture; 1 needs preview, video
        // capture or image analysis; 3 needs image capture; 4 needs video capture. Any other
        // ordinal yields null.
        int ordinal = useCase.createAction().ordinal();
        UseCaseType preview = UseCaseType.PREVIEW;
        UseCaseType videoCapture = UseCaseType.VIDEO_CAPTURE;
        String description;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            ErrorUtils.unexpected();
                            return null;
                        }
                        if (hasVideoRecording != 0) {
                            description = null;
                        } else {
                            description = videoCapture.toString();
                        }
                    } else if (hasImageCapture != 0) {
                        description = null;
                    } else {
                        description = UseCaseType.IMAGE_CAPTURE.toString();
                    }
                } else {
                    FeatureVariant cast = (FeatureVariant) useCase;
                    throw null;
                }
            } else if (hasAnalysisOrProcessing != 0) {
                description = null;
            } else {
                description = preview + " or " + videoCapture + " or " + UseCaseType.IMAGE_ANALYSIS;
            }
        } else if (hasAnalysisOrRecording != 0) {
            description = null;
        } else {
            description = preview + " or " + videoCapture;
        }
        if (description != null) {
            return new FeatureConflict(description, useCase);
        }
        return null;
    }

    @Override
    public int getNextEventIndex(long j) {
        if (j < 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public ListenableResult apply(Object obj) {
        return AppUtils2.wrapOptional(((ClickListener) value).transform(obj));
    }

    @Override
    public int getRowStride() {
        return ((Image.Plane) value).getRowStride();
    }

    @Override
    public ModelWrapper build() {
        return new ModelWrapper(new ContractResult(((ContentInfo.Builder) value).build()));
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // The first menu provider whose owner handles the item stops the search and returns true.
        MenuItemClickListener listener = ((ActionMenuView) value).mOnMenuItemClickListener;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((TypedHolder) listener).value;
            CopyOnWriteArrayList copyOnWriteArrayList = toolbar.mMenuHostHelper.mMenuProviders;
            int size = copyOnWriteArrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuProviderEntry) copyOnWriteArrayList.get(i)).owner.onItemSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getPixelStride() {
        return ((Image.Plane) value).getPixelStride();
    }

    @Override
    public long getEventTime(int i) {
        // Only index 0 exists, matching getEventCount.
        AppUtils.checkState(i == 0);
        return 0;
    }

    @Override
    public ByteBuffer getBuffer() {
        return ((Image.Plane) value).getBuffer();
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat2) {
        // Copies the bottom, left and right system insets, but not the top. The insets are
        // returned unchanged.
        AnimationRequest request = (AnimationRequest) value;
        androidx.core.graphics.Insets systemInsets = windowInsetsCompat2.getSystemWindowInsets();
        request.insetBottom = systemInsets.bottom;
        request.insetLeft = systemInsets.left;
        request.insetRight = systemInsets.right;
        request.applyInsets();
        return windowInsetsCompat2;
    }

    @Override
    public void onSelected(int i) {
    }

    @Override
    public List getCues(long j) {
        // The same cue list applies at every time from 0 on. Negative times get no cues.
        if (j >= 0) {
            return (List) value;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public void setData(Uri uri) {
        ContentInfoHelper.setData((ContentInfo.Builder) value, uri);
    }

    @Override
    public void onDestroyActionMode(MenuModel menuModel) {
        FileTarget callback = ((ActionMenuView) value).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menuModel);
        }
    }

    @Override
    public void onProgress(int i, float f) {
    }

    @Override
    public int getEventCount() {
        return 1;
    }

    @Override
    public void setFlags(int i) {
        CameraConfigFactory.setContentFlags((ContentInfo.Builder) value, i);
    }

    /**
     * "und" or an empty language means no language part. If both language and role are empty, the
     * label is used, and an empty label gives "".
     */
    public String buildTrackName(Format format) {
        String name;
        String language = format.language;
        String label = format.label;
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            name = "";
        } else {
            Locale locale = Locale.forLanguageTag(language);
            String deviceInfo = MathUtils.DEVICE_INFO;
            Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            String displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                name = displayName;
                try {
                    // Offsets by code point so that a leading surrogate pair is uppercased whole.
                    // On failure the display name is kept as it is.
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    name = displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale) + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException unused) {
                }
            } else {
                name = "";
            }
        }
        String joined = joinNonEmpty(name, buildRoleString(format));
        if (TextUtils.isEmpty(joined)) {
            return TextUtils.isEmpty(label) ? "" : label;
        }
        return joined;
    }

    /**
     * Role bits 2, 4 and 8 each append a role. 1088 is bits 64 and 1024, and either bit appends
     * closed captions last.
     */
    public String buildRoleString(Format format) {
        Resources resources = (Resources) value;
        String str = "";
        int i = format.roleFlags;
        if ((i & 2) != 0) {
            str = resources.getString(R.string.exo_track_role_alternate);
        }
        if ((i & 4) != 0) {
            str = joinNonEmpty(str, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((i & 8) != 0) {
            str = joinNonEmpty(str, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((i & 1088) != 0) {
            return joinNonEmpty(str, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return str;
    }

    /**
     * Depth-first search over including or excluding each use case from index on, trying inclusion
     * first. Returns the first supported combination, so the cost is up to 2^n leaf checks.
     */
    public FeatureState resolveCombinations(SessionConfig2 config, ArrayList useCases, int index, List currentSelection) {
        if (index >= useCases.size()) {
            // Config features come first in this ordered set, followed by the selected use cases.
            LinkedHashSet set = SetOps.union((Set) config.featureSet, currentSelection);
            set.toString();
            Objects.toString((List) config.useCaseList);
            ArrayList names = new ArrayList(CollectionUtils.collectionSizeOrDefault(set, 10));
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                names.add(((StaticInit) iterator.next()).createAction());
            }
            Iterator orderIterator = CollectionUtils2.toList(CollectionUtils2.toSet(names)).iterator();
            ArrayList matching;
            do {
                // Reached only when every category appeared at most once. Then each feature must
                // allow the cameras, and a trial bind must succeed.
                if (!orderIterator.hasNext()) {
                    CameraIdHolder cameraIds = (CameraIdHolder) value;
                    MultiAdapter adapter = new MultiAdapter(1, set);
                    Iterator setIterator = set.iterator();
                    StaticInit useCase;
                    do {
                        if (!setIterator.hasNext()) {
                            try {
                                CameraUseCaseUtil.bindToCamera(cameraIds, config, adapter);
                            } catch (IllegalArgumentException | BindingException e) {
                                return UnsupportedFeatureState.INSTANCE;
                            }
                            return new SupportedFeatureState(new MultiAdapter(1, set));
                        }
                        useCase = (StaticInit) setIterator.next();
                    } while (useCase.allow(cameraIds, config));
                    useCase.toString();
                    break;
                }
                FeatureCategory group = (FeatureCategory) orderIterator.next();
                matching = new ArrayList();
                Iterator candidates = set.iterator();
                while (candidates.hasNext()) {
                    Object element;
                    Object elementCopy = element = candidates.next();
                    if (((StaticInit) element).createAction() == group) {
                        matching.add(elementCopy);
                    }
                }
            } while (matching.size() <= 1);
            return UnsupportedFeatureState.INSTANCE;
        }
        FeatureState result = resolveCombinations(config, useCases, index + 1, CollectionUtils2.plus(currentSelection, useCases.get(index)));
        if (result instanceof SupportedFeatureState) {
            return result;
        }
        // Inclusion failed, so the same position is retried without this use case.
        return resolveCombinations(config, useCases, index + 1, currentSelection);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) value, bundle);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Only kind 1 holds a feature set and prints it this way.
                return "ResolvedFeatureGroup(features=" + ((LinkedHashSet) value) + ")";
            default:
                return super.toString();
        }
    }

    /**
     * Empty parts are skipped, and a null part throws NullPointerException. Parts are joined
     * pairwise through the localised list string, so three parts nest as list(list(a, b), c).
     */
    public String joinNonEmpty(String... strArr) {
        String str = "";
        for (String s : strArr) {
            if (!s.isEmpty()) {
                if (TextUtils.isEmpty(str)) {
                    str = s;
                } else {
                    str = ((Resources) value).getString(R.string.exo_item_list, str, s);
                }
            }
        }
        return str;
    }

    @Override
    public void onFailure(Throwable th) {
        ((NumberHandler) value).reportError(0, "Unable to acquire InputBuffer.", th);
    }

    @Override
    public void onSuccess(Object obj) {
        InputBuffer pending = (InputBuffer) obj;
        NumberHandler handler = (NumberHandler) value;
        // The time is bound before the closed check, so a closed buffer is still stamped before
        // the error is thrown.
        pending.bind(handler.timeSource.read());
        if (!pending.closed.get()) {
            pending.acquired = true;
            pending.start();
            // Wrapped as non-cancellation-propagating, so cancelling the wrapper does not cancel
            // pending.future.
            AppUtils2.addCompletionListener(AppUtils2.nonCancellationPropagating(pending.future), new ContractResult(17, this), handler.executor);
            return;
        }
        CodeSwitcher.throwIllegalState("The buffer is submitted or canceled.");
    }

    public static final ParcelableInfo DEFAULT_OPTIONS = new ParcelableInfo(0, false, false, 0, 0);
    public static final ValueKind POOL = new ValueKind(4);
}
