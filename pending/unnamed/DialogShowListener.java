package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Map;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final AlertDialog dialog;
   public final DriveFragment host;
   public final EditText input;

   public DialogShowListener(AlertDialog dialog, DriveFragment host, EditText input) {
      this.dialog = dialog;
      this.host = host;
      this.input = input;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      Map pidMap = DriveFragment.ELM_PID_MAP;
      AlertDialog dialog = this.dialog;
      dialog.getButton(-1).setOnClickListener(new ButtonClickListener(dialog, this.host, this.input));
   }
}
