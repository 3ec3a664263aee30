/*
 * Groups several services around one stored context: an emptied scratch directory under the app's
 * files, a background load started on a one-thread executor, image MIME support flags, package
 * signature checks, and the choice of codec adapter factory. getInstance builds one shared
 * instance holding the application context and also seeds CertificateContext's context on its
 * first call. Signature checks read certificates from the platform's signing info or legacy
 * signatures and compare them byte for byte with a fixed list. When no certificate can be read,
 * they fall back to findMatchingSignature.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WearAssetStore implements Interceptor, Callback2 {

    /**
     * Set lazily by getInstance and never cleared, so it keeps the application context for as long
     * as the class is loaded.
     */
    public static WearAssetStore instance;

    public final Context appContext;

    /**
     * mode is ignored; only the application context is kept, so the instance does not hold on to
     * an activity.
     */
    public WearAssetStore(Context context, int mode) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Stores the given context as is; callers decide whether it is an application context.
     */
    public WearAssetStore(Context context, byte dummy) {
        this.appContext = context;
    }

    /**
     * Returns filesDir/wearos_assets/streamtmp after creating it if needed and deleting its direct
     * children, so each caller starts from an empty directory. listFiles gives null when the
     * directory cannot be read, and then nothing is deleted. Delete results are ignored, so a
     * non-empty subdirectory stays behind.
     */
    public Object getStreamTempDir() {
        File baseDir = this.appContext.getFilesDir();
        String basePath = baseDir.getPath();
        File assetDir = new File(basePath, "wearos_assets");
        String streamPath = assetDir.getPath();
        File streamTmp = new File(streamPath, "streamtmp");
        streamTmp.mkdirs();

        File[] files = streamTmp.listFiles();
        if (files != null) {
            int i = 0;
            while (i < files.length) {
                File child = files[i];
                child.delete();
                i = i + 1;
            }
        }

        return streamTmp;
    }

    /**
     * Runs the loading work on its own executor. With a core size of 0 and an unbounded queue,
     * ThreadPoolExecutor queues each task and runs at most one worker thread, so tasks run one at
     * a time. That thread ends after 15 idle seconds. The executor is also passed into
     * DispatchTask along with this store and the callback.
     */
    @Override
    public void onResult(LoadCallback callback) {
        NamedThreadFactory factory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();

        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0,
                1,
                15L,
                TimeUnit.SECONDS,
                queue,
                factory);

        executor.allowCoreThreadTimeOut(true);

        DispatchTask task = new DispatchTask(this, callback, executor, 13);
        executor.execute(task);
    }

    public static WearAssetStore getInstance(Context context) {
        ListUtils.checkNotNull(context);

        // The class lock means creation happens once even with concurrent callers; in this code
        // the CertificateContext lock is only ever taken inside it, never the other way round.
        synchronized (WearAssetStore.class) {
            if (instance == null) {
                CertificateStore holder = CertificateContext.store;

                synchronized (CertificateContext.class) {
                    // Seeds the shared CertificateContext.appContext only when it is still null;
                    // an existing value is left untouched.
                    if (CertificateContext.appContext == null) {
                        Context appContext = context.getApplicationContext();
                        CertificateContext.appContext = appContext;
                    }
                }

                WearAssetStore created = new WearAssetStore(context, 0);
                instance = created;
            }

            return instance;
        }
    }

    /**
     * Returns flags built from 0 for a null or non-image MIME type, from 4 for the listed image
     * types, and from 1 for any other image type. For example, image/avif on API 33 maps to index
     * 0, fails the SDK check, breaks out of the switch and reaches the value built from 1.
     */
    public static int supportsFormat(TrackFormat format) {
        String mime = format.mimeType;

        if (mime != null && MimeTypeUtil.isImage(mime)) {
            String mt = format.mimeType;
            String defaultMime = AudioTag.TAG;

            mt.getClass();

            int result = -1;
            // The first switch maps the string to an index and the second picks the flags, so
            // adding a type needs an entry in both.
            switch (mt) {
                case "image/avif":
                    result = 0;
                    break;
                case "image/heic":
                    result = 1;
                    break;
                case "image/heif":
                    result = 2;
                    break;
                case "image/jpeg":
                    result = 3;
                    break;
                case "image/webp":
                    result = 4;
                    break;
                case "image/bmp":
                    result = 5;
                    break;
                case "image/png":
                    result = 6;
                    break;
                default:
                    break;
            }

            switch (result) {
                case 0:
                    // AVIF decoding is only available from API 34.
                    if (Build.VERSION.SDK_INT >= 34) {
                        return RendererSupport.combineSupportFlags(4, 0, 0, 0);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    return RendererSupport.combineSupportFlags(4, 0, 0, 0);
                default:
                    break;
            }
            return RendererSupport.combineSupportFlags(1, 0, 0, 0);

        } else {
            return RendererSupport.combineSupportFlags(0, 0, 0, 0);
        }
    }

    // Checks the package's signing certificates against the trusted certificate lists.
    public static final boolean hasValidSignature(PackageInfo packageInfo, boolean isGoogleProduction) {
        boolean allowGoogleProd = isGoogleProduction;

        if (packageInfo != null) {
            // For these two package names, the production list is used only when the package's
            // application flags have a bit of mask 129 set, and a missing applicationInfo counts
            // as unset. For any other package the caller's flag is kept.
            if (allowGoogleProd && ("com.android.vending".equals(packageInfo.packageName)
                    || "com.google.android.gms".equals(packageInfo.packageName))) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                if (applicationInfo == null || (applicationInfo.flags & 129) == 0) {
                    allowGoogleProd = false;
                } else {
                    allowGoogleProd = true;
                }
            }

            try {
                // The chosen list decides both the byte comparison below and which fallback the
                // catch block uses.
                CertList trustedKeys = allowGoogleProd ? TrustedSignatures.productionCerts : TrustedSignatures.defaultCerts;
                int sdk = Build.VERSION.SDK_INT;
                CertArrayList certificates;
                // Below API 28 only packageInfo.signatures is read, and only a single-signer
                // package yields a certificate. Zero or several signatures give the empty list,
                // which is rejected below.
                if (sdk < 28) {
                    Signature[] signatures = packageInfo.signatures;
                    byte[] single = null;
                    if (signatures != null && signatures.length == 1) {
                        single = signatures[0].toByteArray();
                    }
                    if (single != null) {
                        CertListIterator emptyIterator = CertList.EMPTY_ITERATOR;
                        Object[] elements = {single};
                        ArrayChecks.checkElementsNotNull(1, elements);
                        certificates = new CertArrayList(1, elements);
                    } else {
                        CertListIterator emptyIterator = CertList.EMPTY_ITERATOR;
                        certificates = CertArrayList.EMPTY;
                    }
                } else {
                    if (sdk < 28) {
                        throw new IllegalStateException();
                    }
                    SigningInfo signingInfo = packageInfo.signingInfo;
                    // From API 28 the signing certificate history is used, which can hold several
                    // past certificates of one signer; a package with multiple signers yields an
                    // empty list.
                    if (signingInfo != null && !signingInfo.hasMultipleSigners()
                            && signingInfo.getSigningCertificateHistory() != null) {
                        CertListIterator emptyIterator = CertList.EMPTY_ITERATOR;
                        Object[] elements = new Object[4];
                        Signature[] history = signingInfo.getSigningCertificateHistory();
                        int length = history.length;
                        int index = 0;
                        int count = 0;
                        while (index < length) {
                            byte[] bytes = history[index].toByteArray();
                            bytes.getClass();
                            // Grows the backing array to capacity × 1.5 + 1, so the fifth
                            // certificate grows 4 slots to 4/2 + 4 + 1 = 7. The Integer.MAX_VALUE
                            // cap keeps an overflowed size positive.
                            int capacity = elements.length;
                            int needed = count + 1;
                            if (needed < 0) {
                                throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                            }
                            int newCapacity;
                            if (needed <= capacity) {
                                newCapacity = capacity;
                            } else {
                                newCapacity = (capacity >> 1) + capacity + 1;
                                if (newCapacity < needed) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                            }
                            if (newCapacity > capacity) {
                                elements = Arrays.copyOf(elements, newCapacity);
                            }
                            elements[count] = bytes;
                            index++;
                            count = needed;
                        }
                        certificates = count == 0 ? CertArrayList.EMPTY : new CertArrayList(count, elements);
                    } else {
                        CertListIterator emptyIterator = CertList.EMPTY_ITERATOR;
                        certificates = CertArrayList.EMPTY;
                    }
                }
                // An empty list is thrown as IllegalArgumentException so the catch block below
                // handles it with the single-signature fallback.
                if (certificates.isEmpty()) {
                    throw new IllegalArgumentException("Unable to obtain package certificate history.");
                }
                List list = certificates.asList();
                int size = list.size();
                int i = 0;
                outer:
                while (i < size) {
                    byte[] certificate = (byte[]) list.get(i);
                    CertListIterator iterator = trustedKeys.listIterator(0);
                    do {
                        boolean hasNext = iterator.hasNext();
                        int next = i + 1;
                        if (!hasNext) {
                            i = next;
                            continue outer;
                        }
                    } while (!Arrays.equals(certificate, (byte[]) iterator.next()));
                    return true;
                }
                return false;

            } catch (IllegalArgumentException exception) {
                // The fallback compares packageInfo.signatures against fallbackCerts, using the
                // whole array for production and only its first entry otherwise; any match returns
                // true.
                if ((allowGoogleProd
                        ? findMatchingSignature(packageInfo, TrustedSignatures.fallbackCerts)
                        : findMatchingSignature(packageInfo, TrustedSignatures.fallbackCerts[0])) == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first entry of trustedKeys that equals the package's signature. It returns null
     * when the package has no signatures, more than one, or no entry matches. Each key's equals is
     * called with a ByteSignatureData wrapping the raw bytes.
     */
    public static SignatureData findMatchingSignature(PackageInfo packageInfo, SignatureData... trustedKeys) {
        Signature[] signatures = packageInfo.signatures;

        if (signatures != null && signatures.length == 1) {
            byte[] bytes = packageInfo.signatures[0].toByteArray();
            ByteSignatureData signature = new ByteSignatureData(bytes);

            int index = 0;
            while (index < trustedKeys.length) {
                SignatureData key = trustedKeys[index];

                if (key.equals(signature)) {
                    return trustedKeys[index];
                }

                index++;
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * On API 31 and later, or on API 28 to 30 when the device reports a specific system feature,
     * builds an asynchronous codec adapter factory with separate callback and queueing thread
     * suppliers for the track type. Otherwise the request goes to CameraFactoryImpl(5).
     */
    @Override
    public CodecResult intercept(EcuStatusPanel request) throws IOException {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 31 || (this.appContext != null
                && sdk >= 28
                && this.appContext.getPackageManager()
                        .hasSystemFeature("com.amazon.hardware.tv_screen"))) {

            // The track type comes from the request format's MIME type and feeds both the log line
            // and the two thread suppliers.
            int trackType = MimeTypeUtil.trackTypeOf(((TrackFormat) request.format).mimeType);

            String logMessage = "Creating an asynchronous MediaCodec adapter for track type "
                    .concat(AudioTag.trackTypeName(trackType));
            AppGlobals.log(logMessage);

            CodecThreadSupplier callbackAdapter = new CodecThreadSupplier(trackType, 0);
            CodecThreadSupplier threadAdapter = new CodecThreadSupplier(trackType, 1);

            AsyncCodecAdapterFactory builder = new AsyncCodecAdapterFactory();
            builder.callbackThreadSupplier = callbackAdapter;
            builder.queueingThreadSupplier = threadAdapter;
            builder.asynchronous = true;
            builder.asynchronous = true;

            return builder.intercept(request);
        }

        CameraFactoryImpl fallback = new CameraFactoryImpl(5);
        return fallback.intercept(request);
    }
}
