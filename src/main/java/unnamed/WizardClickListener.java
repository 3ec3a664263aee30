/*
 * Handles a tap on a dialog button raised by SetupWizardFragment, with action choosing the
 * behavior. Action 0 commits the wizard profile at most once. If nothing is committed yet and
 * validateCommit passes, it creates a profile under the fragment's key, using the draft name or
 * the suggested name when that is blank. It then logs a skip line and dismisses the fragment. Any
 * other action only dismisses.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.ScheduledExecutorService;

public final class WizardClickListener implements DialogInterface.OnClickListener {

   public final int action;
   public final SetupWizardFragment fragment;

   public WizardClickListener(SetupWizardFragment wizardClickListener, int red) {
      this.action = red;
      this.fragment = wizardClickListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int red;
      SetupWizardFragment wizardClickListener;
      red = action;
      wizardClickListener = fragment;
	  switch(red) {
	  case 0:
	     if(!wizardClickListener.profileCommitted && wizardClickListener.validateCommit()) {
	         // The flag is set before the profile is created, so a repeated tap cannot create it
	         // twice.
	         wizardClickListener.profileCommitted= true;
	         WizardProfileStore index = new WizardProfileStore(wizardClickListener);
	         String profileKey = wizardClickListener.getProfileKey();
	         String name = wizardClickListener.draft.name;
	         if(StringUtils.isBlank(name)) {
	        	 name = wizardClickListener.getSuggestedName();
	         }

	         index.createProfile(profileKey, name);
	         ScheduledExecutorService executor = FileLogger.executor;

	         String message = "[WIZARD] SKIPPED key=".concat(wizardClickListener.getProfileKey());
	         FileLogger.log(LogCategory.UI, message);
	         wizardClickListener.dismiss();
	      }
	     // When the profile was already committed or validation fails, the fragment is not
	     // dismissed.
	     return;
	  default:
		  wizardClickListener.dismiss();
		  return;
	  }
   }
}
