package unnamed;

public interface ControlListener {
   void reset();

   void setSink(Sink sink);

   void setMuted(boolean muted);

   boolean handleMessage(Item item, Event event);

   void setPlaying(boolean playing);
}
