/*
 * Handles clicks for a video recording fragment's controls, one listener per kind. Kind 0 opens
 * the recordings list overlay and 1 shows the list. Kind 2 opens the app's system details page,
 * and 3 starts or stops recording after state and permission checks. Kind 4 loads overlay
 * parameters, and any other kind asks for a new preset name. Each case reads and changes fields on
 * the host fragment.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ecupulse.app.R;

import java.util.Objects;

public final class OverlayClickListener implements View.OnClickListener {

  public final int kind;
  public final VideoRecordingFragment host;

  public OverlayClickListener(VideoRecordingFragment host, int kind) {
    super();
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        RunListFragment overlayFragment = new RunListFragment();
        overlayFragment.viewModelHolder = new RecordingsListAction(this.host, 2);
        new RecordingActionHandler(this.host, 1);
        VideoRecordingFragment parent = this.host;
        FragmentManager fragmentManager = parent.getChildFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replaces whatever fragment is in the recordings container with the new list, then marks
        // recordings as shown.
        ft.replace(R.id.video_recordings_container, overlayFragment);
        ft.commit();
        parent.showRecordings(true);
        break;
      }
      case 1: {
        VideoRecordingFragment fragment = this.host;
        fragment.showRecordingsList();
        break;
      }
      case 2: {
        // Opens the system app-details screen for this app's own package.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Objects.requireNonNull(Uri.parse("package:" + this.host.requireContext().getPackageName())));
        this.host.startActivity(intent);
        break;
      }
      case 3: {
        VideoRecordingFragment fragment = this.host;
        androidx.activity.result.ActivityResultLauncher micLauncher = fragment.micPermissionLauncher;
        // A fragment that is not added ignores the click, and GoPro mode throws instead of
        // recording.
        if (!fragment.isAdded()) {
          return;
        } else if (!fragment.goProActive) {
          // A running recording is stopped here. The rest runs only when no permission request has
          // left pendingAction set.
          if (fragment.isRecording()) {
            fragment.getRecorder().stopBurnIn();
          } else if (fragment.pendingAction == null) {
            // While a previous video is still saving, the user is told to wait and nothing starts.
            if (fragment.getRecorder().stateHolder.getValue() instanceof SavingState) {
              TextView statusFooter = fragment.statusFooter;
              if (statusFooter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                throw null;
              }
              PaintFactory.showText(statusFooter, R.string.lint_ui_saving_video_wait_before_recording_again_f2ffdb);
            } else if (AppUtils2.checkPermissionStatus(fragment.requireContext(), "android.permission.CAMERA") != 0) {
              TextView statusFooter = fragment.statusFooter;
              if (statusFooter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                throw null;
              }
              statusFooter.setText(fragment.getString(R.string.video_permission_required));
              // cameraPermissionPending keeps repeated clicks from launching a second camera
              // request while one is open; the denied flag is reset for the new attempt.
              if (!fragment.cameraPermissionPending) {
                fragment.cameraPermissionDenied = false;
                fragment.cameraPermissionPending = true;
                fragment.permissionLauncher.launch("android.permission.CAMERA");
              }
            } else {
              EmberSwitch burnToggle = fragment.burnOverlayToggle;
              if (burnToggle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("burnToggle");
                throw null;
              }
              boolean checked = burnToggle.getChecked();
              OverlayConfigStore configStore = fragment.overlayConfigRepo;
              // With the burn-in overlay switched on, at least one overlay parameter must be
              // configured before anything starts.
              if (checked) {
                if (configStore == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                  throw null;
                }
                if (configStore.loadParams().isEmpty()) {
                  TextView statusFooter = fragment.statusFooter;
                  if (statusFooter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                    throw null;
                  }
                  statusFooter.setText(fragment.getString(R.string.video_overlay_params_hint));
                } else {
                  OverlayConfigStore currentStore = fragment.overlayConfigRepo;
                  if (currentStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                    throw null;
                  }
                  // Audio recording counts as on when the preference is missing; when it is off,
                  // no microphone check is made.
                  if (!currentStore.prefs.getBoolean("record_audio_with_video", true)) {
                    fragment.startPreviewWithOverlay();
                  } else if (AppUtils2.checkPermissionStatus(fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0 || fragment.hasPendingAction) {
                    fragment.startPreviewWithOverlay();
                  } else {
                    fragment.hasPendingAction = true;
                    // TRUE records that the overlay path asked for the microphone; the plain path
                    // below stores FALSE.
                    fragment.pendingAction = Boolean.TRUE;
                    micLauncher.launch("android.permission.RECORD_AUDIO");
                  }
                }
              } else {
                if (configStore == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                  throw null;
                }
                // Asks for the microphone only if audio is wanted, not yet requested and not
                // granted; in every other case recording starts directly.
                if (configStore.prefs.getBoolean("record_audio_with_video", true) && !fragment.hasPendingAction
                    && AppUtils2.checkPermissionStatus(fragment.requireContext(), "android.permission.RECORD_AUDIO") != 0) {
                  fragment.hasPendingAction = true;
                  fragment.pendingAction = Boolean.FALSE;
                  micLauncher.launch("android.permission.RECORD_AUDIO");
                } else {
                  fragment.startRecording();
                }
              }
            }
          }
        } else {
          CodeSwitcher.throwIllegalState("GoPro is dev-only");
        }
        break;
      }
      case 4: {
        VideoRecordingFragment host = this.host;
        TextView addParamButton = host.addParamButton;
        if (addParamButton == null) {
          Intrinsics.throwUninitializedPropertyAccessException("addParamButton");
          throw null;
        }

        // The button is disabled and dimmed to half opacity before the loader coroutine starts, so
        // further clicks cannot start a second load.
        addParamButton.setEnabled(false);
        addParamButton = host.addParamButton;
        if (addParamButton == null) {
          Intrinsics.throwUninitializedPropertyAccessException("addParamButton");
          throw null;
        }

        addParamButton.setAlpha(0.5f);
        // The load runs in the coroutine scope of the view's lifecycle.
        EcuPulseUtils.startCoroutineDeferred(CollectionUtils.scopeOf(host.getViewLifecycleOwner()), null, null, new OverlayParamLoader(host, null, 9), 3);
        break;
      }
      default: {
        Context context = this.host.requireContext();
        RecordingActionHandler handler = new RecordingActionHandler(this.host, 2);
        EditText editText = new EditText(context);
        editText.setHint(context.getString(R.string.preset_name_hint));
        // Padding values are in pixels, as setPadding takes them.
        editText.setPadding(48, 24, 48, 24);
        // DialogActionListener gets the text field, a kind-2 recording action handler and a
        // "Preset" label; only the OK button is wired, so the name is handled only when OK is
        // pressed.
        new AlertDialog.Builder(context, 0)
                .setTitle("New video overlay preset")
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogActionListener(editText, handler, "Preset", 0))
                .create()
                .show();
      }
    }
  }

}
