/*
 * Static helpers that derive a stabilisation mode from attached camera use cases, start the wear
 * sync foreground service, classify UTF-8 bytes and test whether a use case captures video.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ecupulse.app.wear.WearSyncForegroundService;

import java.util.ArrayList;

public abstract class SyncUtils {
    public static final StabilizationMode resolveRecordingState(
            final ArrayList attached,
            final ItemSelectionListener accessor) {
        int preview = 0;
        int video = 0;
        // The last non-zero mode among the attached use cases wins; an empty list leaves both at 0
        // and yields UNSPECIFIED.
        for (final Object u : attached) {
            final int active = ((UseCaseConfigBase) accessor.invoke((MeteringUseCase) u)).getVideoMode();
            if (active != 0) video = active;
        }

        for (Object attached2 : attached) {
            final int mode = ((UseCaseConfigBase) accessor.invoke((MeteringUseCase) attached2)).getPreviewMode();
            if (mode != 0) preview = mode;
        }

        // A 1 on either side gives OFF before any 2 is checked, so video 2 with preview 1 gives
        // OFF.
        if (video == 1 || preview == 1) return StabilizationMode.OFF;
        if (video == 2) return StabilizationMode.ON;
        if (preview == 2) return StabilizationMode.PREVIEW;
        return StabilizationMode.UNSPECIFIED;
    }

    public static void startWearService(Context context) {
        try {
            context.startForegroundService(new Intent(context, WearSyncForegroundService.class));
        } catch (Exception e) {
            WearSyncForegroundService.startRefused.setValue(Boolean.TRUE);
            FileLogger.log(LogCategory.WEAR, "wear FGS start refused: " + e);
        }
    }

    /** True unless b is a UTF-8 continuation byte (10xxxxxx). */
    public static boolean isUtf8StartByte(byte b) {
        // Bytes are signed, so continuation bytes 0x80–0xBF are -128..-65: 0xBF (-65) gives false
        // and 0xC0 (-64) gives true.
        return b > -65;
    }

    public static final boolean isVideoRecording(MeteringUseCase hUseCase) {
        // A config without a capture type counts as not recording video.
        if (hUseCase.config.containsOption(UseCaseConfigBase.CAPTURE_TYPE)) {
            return hUseCase.config.getCaptureType() == CaptureType.VIDEO_CAPTURE;
        }
        hUseCase.toString();
        return false;
    }
}
