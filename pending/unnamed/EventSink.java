package unnamed;

public interface EventSink {
   void onEvent(ResponseMessage event);
}
