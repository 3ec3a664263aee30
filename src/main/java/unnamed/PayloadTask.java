/*
 * Supplier whose mode picks an action on a run-detail fragment. Modes 0 and 1 launch a
 * ReadWriteBlock in the view lifecycle scope for the clip's rendered or downloaded display name.
 * Unit is returned whenever it completes.
 */
package unnamed;

import kotlin.Unit;
import java.util.Objects;

public final class PayloadTask implements ValueSupplier {
   public final int mode;
   public final RunDetailFragment source;
   public final GoProClipRef arguments;

   public PayloadTask(RunDetailFragment source, GoProClipRef arguments, int mode) {
      this.mode = mode;
      this.source = source;
      this.arguments = arguments;
   }

   @Override
   public final Object get() {
      switch(this.mode) {
      case 0:
         String renderedName = this.arguments.renderedDisplayName;
         // A missing display name throws here, before anything is launched.
         Objects.requireNonNull(renderedName);
         EcuPulseUtils.launch(CollectionUtils.lifecycleScope(this.source.viewLifecycle()), null, null, new ReadWriteBlock(this.source, renderedName, null, 2), 3);
         break;
      case 1:
         String downloadedName = this.arguments.downloadedDisplayName;
         Objects.requireNonNull(downloadedName);
         EcuPulseUtils.launch(CollectionUtils.lifecycleScope(this.source.viewLifecycle()), null, null, new ReadWriteBlock(this.source, downloadedName, null, 2), 3);
         break;
      default:
         UiState state = (UiState)this.source.getViewModel().state.getValue();
      }

      return Unit.INSTANCE;
   }
}
