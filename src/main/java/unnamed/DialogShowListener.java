/*
 * Installs the positive-button click handler once the dialog is showing. Each instance is built
 * either with a CustomTriggerDialog or with a DriveFragment host and an EditText, and onShow picks
 * the handler by whether trigger is set.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Map;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final AlertDialog dialog;
   public final DriveFragment host;
   public final EditText input;
   /** Set for the custom trigger dialog, whose SAVE + ARM button validates and saves before it closes. */
   public final CustomTriggerDialog trigger;

   public DialogShowListener(AlertDialog dialog, DriveFragment host, EditText input) {
      this.dialog = dialog;
      this.host = host;
      this.input = input;
      this.trigger = null;
   }

   public DialogShowListener(AlertDialog dialog, CustomTriggerDialog trigger) {
      this.dialog = dialog;
      this.host = null;
      this.input = null;
      this.trigger = trigger;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      // The dialog's buttons exist only once it is shown. A listener set directly on a button also
      // replaces the dialog's default dismiss-on-click, so the handler decides when to close.
      if (this.trigger != null) {
         this.dialog.getButton(-1).setOnClickListener(new ParamPickerClickListener(this.trigger, 0));
         return;
      }
      Map pidMap = DriveFragment.ELM_PID_MAP;
      AlertDialog dialog = this.dialog;
      dialog.getButton(-1).setOnClickListener(new ButtonClickListener(dialog, this.host, this.input));
   }
}
