/*
 * Validates protocol payloads, escapes raw bytes into printable text and binds a session's use
 * cases to a camera through a shared adapter provider. isValidSpec requires the payload's
 * describe() text to be a safe token and then runs checks specific to each payload type, reusing
 * isSafeToken for every string check. bindToCamera needs cameraUseCaseAdapterProvider to be set
 * beforehand. It builds a fresh CameraUseCaseAdapter, stores the session's use cases and
 * frame-rate range on it under its lock, and then computes stream specs for the combined use
 * cases.
 */
package unnamed;

import android.util.Range;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public abstract class SyncValidator {
    /**
     * Must be assigned before bindToCamera is called; while it is null, bindToCamera goes to the
     * illegal-state branch instead of building an adapter.
     */
    public static CameraUseCaseAdapterProvider cameraUseCaseAdapterProvider;

    /**
     * Returns true only when describe() is a safe token and the type-specific checks pass; payload
     * types other than NamedSpec, Reply and EmittedPoint need nothing beyond the describe() check.
     */
    public static boolean isValidSpec(Describable spec) {
        if (isSafeToken(spec.describe())) {
            boolean valid;
            if (spec instanceof NamedSpec) {
                valid = isSafeToken(((NamedSpec) spec).name);
            } else if (spec instanceof Reply) {
                Reply reply = (Reply) spec;
                if (isSafeToken(reply.nonce)) {
                    long phoneElapsed = reply.phoneElapsed;
                    // upper bound is 2^61
                    if (0L <= phoneElapsed && phoneElapsed < 2305843009213693952L) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
            } else if (!(spec instanceof EmittedPoint)) {
                valid = true;
            } else {
                EmittedPoint point = (EmittedPoint) spec;
                // A point whose count is zero or less is rejected before its time range is looked
                // at.
                if (point.count > 0L) {
                    long start = point.start;
                    if (0L <= start && start < 2305843009213693952L) {
                        long end = point.end;
                        // The window may be empty but no wider than 500: start 1000 with end 1500
                        // passes, while end 1501 or end 999 fails.
                        if (start <= end && end < 2305843009213693952L && end - start <= 500L) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
            }
            if (valid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each byte becomes one output character or one escape sequence, so the builder's initial
     * capacity is the input length; an empty array gives an empty string.
     */
    public static String escapeBytes(byte[] bs) {
        StringBuilder stringBuilder = new StringBuilder(bs.length);

        for (int i = 0; i < bs.length; i++) {
            byte c = bs[i];

            switch (c) {
                // ASCII 0x07
                case 7:
                    stringBuilder.append("\\a");
                    break;

                // ASCII 0x08
                case 8:
                    stringBuilder.append("\\b");
                    break;

                // ASCII 0x09
                case 9:
                    stringBuilder.append("\\t");
                    break;

                // ASCII 0x0A
                case 10:
                    stringBuilder.append("\\n");
                    break;

                // ASCII 0x0B
                case 11:
                    stringBuilder.append("\\v");
                    break;

                // ASCII 0x0C
                case 12:
                    stringBuilder.append("\\f");
                    break;

                // ASCII 0x0D
                case 13:
                    stringBuilder.append("\\r");
                    break;

                // ASCII 0x5C (backslash)
                case '\\':
                    stringBuilder.append("\\\\");
                    break;

                // ASCII 0x22 ("double-quote")
                case '"':
                    stringBuilder.append("\\\"");
                    break;

                // ASCII 0x27 ("single-quote")
                case '\'':
                    stringBuilder.append("\\'");
                    break;

                default:
                    // Printable ASCII from 0x20 to 0x7e is copied as it is; every other byte,
                    // including every negative one, falls through to a three-digit octal escape.
                    if ((c >= 0x20) && (c <= 0x7e)) {
                        stringBuilder.append((char) c);
                    } else {
                        stringBuilder.append('\\');
                        // The byte is widened to int with its sign, but masking after each shift
                        // keeps only its low eight bits: byte -1 gives the digits 3, 7, 7, that is
                        // \377, and byte 0 gives \000.
                        stringBuilder.append((char) (('0' + ((c >>> 6) & 0x3))));
                        stringBuilder.append((char) (('0' + ((c >>> 3) & 0x7))));
                        stringBuilder.append((char) (('0' + (c & 0x7))));
                    }
                    break;
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns whether the string is 1 to 64 characters long and consists only
     * of ASCII letters, digits or '-'.
     */
    public static boolean isSafeToken(String string) {
        int length = string.length();
        if ((length < 1) || (length > 64)) {
            return false;
        }

        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            // '{', '[' and ':' are the characters just after 'z', 'Z' and '9', so these half-open
            // ranges mean a-z, A-Z and 0-9.
            if (!(((c >= 'a') && (c < '{'))
                  || ((c >= 'A') && (c < '['))
                  || ((c >= '0') && (c < ':'))
                  || (c == '-'))) {
                return false;
            }
        }

        return true;
    }

    public static final void bindToCamera(CameraIdHolder cameraId, SessionConfig2 sessionConfig, PlayerHolder track)
            throws BindingException {
        CameraUseCaseAdapterProvider provider = cameraUseCaseAdapterProvider;
        if (provider != null) {
            // 获取相机信息
            CameraInfoInternal cameraInfoInternal = ((CameraRepository) provider.repository)
                    .getCameraInfo(cameraId.getId());
            TrackRef cameraSet = new TrackRef(cameraInfoInternal.getCameraId(), Defaults.EMPTY);
            ClientApi compatibility = ClientApi.DEFAULT;
            CameraUseCaseAdapter cameraUseCaseAdapter = new CameraUseCaseAdapter(cameraInfoInternal, null, cameraSet, null,
                    compatibility, compatibility, (DeviceAdapter) provider.deviceAdapter,
                    (ExtractorOutput) provider.extractorOutput, (ConfigResolver) provider.configResolver);
            synchronized (cameraUseCaseAdapter.lock) {
            }
            List useCases = (List) sessionConfig.useCases;
            synchronized (cameraUseCaseAdapter.lock) {
                cameraUseCaseAdapter.pendingUseCases = useCases;
            }

            synchronized (cameraUseCaseAdapter.lock) {
            }
            Range newFps = (Range) sessionConfig.fpsRange;
            synchronized (cameraUseCaseAdapter.lock) {
                cameraUseCaseAdapter.fpsRange = newFps;
            }
            List newUseCases = (List) sessionConfig.newUseCases;
            Objects.toString(newUseCases);
            Objects.toString(track);
            synchronized (cameraUseCaseAdapter.lock) {
                CameraHandle primaryCamera = cameraUseCaseAdapter.primaryCamera;
                CameraConfig cameraConfig = cameraUseCaseAdapter.cameraConfig;
                // The same camera config is applied to the primary camera and, when one is
                // present, to the secondary camera before the use cases are combined.
                primaryCamera.applyConfig(cameraConfig);
                CameraHandle secondaryCamera = cameraUseCaseAdapter.secondaryCamera;
                if (secondaryCamera != null) {
                    secondaryCamera.applyConfig(cameraConfig);
                }
                // LinkedHashSet keeps the attached use cases first, in their order, and drops any
                // new use case that is already attached.
                LinkedHashSet allUseCases = new LinkedHashSet<>(cameraUseCaseAdapter.attachedUseCases);
                allUseCases.addAll(newUseCases);
                // Configs are saved before stream specs are computed and put back in the finally
                // block, so they are restored both on success and when the computation fails.
                HashMap savedConfigs = CameraUseCaseAdapter.collectConfigs(allUseCases, track);
                try {
                    // The second argument tells computeStreamSpecs whether a secondary camera is
                    // present; an IllegalArgumentException from it is rethrown as
                    // BindingException.
                    cameraUseCaseAdapter.computeStreamSpecs(allUseCases, cameraUseCaseAdapter.secondaryCamera != null);
                } catch (IllegalArgumentException e) {
                    throw new BindingException(e);
                } finally {
                    CameraUseCaseAdapter.restoreConfigs(savedConfigs);
                }
            }
        } else {
            Checks.throwIllegalState("mCameraUseCaseAdapterProvider must be initialized first!");
        }
    }

}
