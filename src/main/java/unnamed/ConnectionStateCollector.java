/*
 * Receives flow values on behalf of a GarageHostFragment. In mode 0 it maps the profile state to a
 * dot color before refreshing the car label, and in other modes it only refreshes the label. Each
 * emit completes at once by returning Unit.INSTANCE.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.ecupulse.app.ui.ember.ConnectionDotView;
import com.ecupulse.app.ui.shell.GarageHostFragment;

public final class ConnectionStateCollector implements FlowCollector {
	public final GarageHostFragment fragment;
	public final int mode;
	
	public ConnectionStateCollector(GarageHostFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}
	
	@Override
	public final Object emit(Object val, Continuation continuation) {
		int mode = this.mode;
		Unit unit = Unit.INSTANCE;
		GarageHostFragment fragment = this.fragment;
		
		// Mode 0 expects an ActiveProfileState and recolors the dot. Every other mode expects
		// Unit and only refreshes the car label.
		switch(mode) {
			case 0: {
				ActiveProfileState state = (ActiveProfileState)val;
				// The binding's valuePaint must be a ConnectionDotView for this cast to succeed.
				ConnectionDotView dot = (ConnectionDotView) fragment.binding.valuePaint;
				ConnectionState dotState;
				// ConnectedEcu maps to DEMO, IdleState to DISCONNECTED, ConnectingState and
				// Reconnecting to CONNECTING, DeviceConnected to CONNECTED, StaleState to STALE
				// and ConnectionError to ERROR.
				if (state instanceof ConnectedEcu) {
					dotState = ConnectionState.DEMO;
				} else if (state instanceof IdleState) {
					dotState = ConnectionState.DISCONNECTED;
				} else if (!(state instanceof ConnectingState) && !(state instanceof Reconnecting)) {
					if (state instanceof DeviceConnected) {
						dotState = ConnectionState.CONNECTED;
					} else if (state instanceof StaleState) {
						dotState = ConnectionState.STALE;
					} else {
						if (!(state instanceof ConnectionError)) {
							// Any other state type goes to Preconditions.unreachable and returns
							// null, skipping both the dot and the label updates.
							Preconditions.unreachable();
							return null;
						}
						dotState = ConnectionState.ERROR;
					}
				} else {
					dotState = ConnectionState.CONNECTING;
				}
				dot.setState(dotState);
				GarageHostFragment.updateCarLabel(fragment);
				return unit;
			}
			default: {
				// The cast rejects any non-Unit value with ClassCastException, and the value is
				// not used otherwise.
				Unit unitValue = (Unit)val;
				GarageHostFragment.updateCarLabel(fragment);
				return unit;
			}
		}
	}
}
