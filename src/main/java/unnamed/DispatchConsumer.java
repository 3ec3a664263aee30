/*
 * Delivers one load event to a MediaSourceEventListener. The stored LoadEventInfo and
 * MediaLoadData are passed together with the payload's eventId and mediaPeriodId. branch 0 calls
 * onLoadStarted, and any other value calls onLoadCompleted.
 */
package unnamed;

public final class DispatchConsumer implements Event2 {
   /**
    * Only 0 is distinguished; any other value gives onLoadCompleted.
    */
   public final int branch;
   public final ListenerDispatcher payload;
   public final LoadEventInfo listener;
   public final MediaLoadData errorListener;

   public DispatchConsumer(ListenerDispatcher payload, LoadEventInfo listener, MediaLoadData errorListener, int branch) {
      this.branch = branch;
      this.payload = payload;
      this.listener = listener;
      this.errorListener = errorListener;
   }

   @Override
   public final void accept(Object value) {
      int branch = this.branch;
      MediaLoadData loadData = this.errorListener;
      LoadEventInfo loadInfo = this.listener;
      ListenerDispatcher payload = this.payload;
      MediaSourceEventListener eventListener = (MediaSourceEventListener)value;
      switch (branch) {
         case 0:
            eventListener.onLoadStarted(payload.eventId, payload.mediaPeriodId, loadInfo, loadData);
            break;
         default:
            eventListener.onLoadCompleted(payload.eventId, payload.mediaPeriodId, loadInfo, loadData);
      }
   }
}
