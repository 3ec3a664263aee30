package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Map;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final AppAlertDialog dialog;
   public final DriveFragment host;
   public final EditText input;

   public DialogShowListener(AppAlertDialog dialog, DriveFragment host, EditText input) {
      this.dialog = dialog;
      this.host = host;
      this.input = input;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      Map pidMap = DriveFragment.ELM_PID_MAP;
      AppAlertDialog dialog = this.dialog;
      dialog.getButton(-1).setOnClickListener(new ButtonClickListener(dialog, this.host, this.input));
   }
}
