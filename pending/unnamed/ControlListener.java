/*
 * Callbacks for resetting, attaching a ControlSink, muting, playback state and item events.
 */
package unnamed;

public interface ControlListener {
   void reset();

   void setSink(ControlSink sink);

   void setMuted(boolean muted);

   boolean handleMessage(Item item, Event event);

   void setPlaying(boolean playing);
}
