/*
 * Builds a SurfaceSession from a map whose values are Surfaces. createSession checks its arguments
 * for null, then gathers the values in map iteration order and passes them to the validator. If
 * validation fails, it flushes the telemetry logger and returns EcuLink.CODE_3. Otherwise it pairs
 * the map with the stored outputs.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class SurfaceSessionFactory implements SessionFactory {
    public final OrderingList outputs;

    public SurfaceSessionFactory(OrderingList outputs, CameraDevice2 cameraDevice) {
        // The camera device is only null-checked, never kept.
        cameraDevice.getClass();
        this.outputs = outputs;
    }

    @Override
    public final SurfaceSession createSession(OutputValidator outputValidator, Map map, TelemetryLogger telemetryLogger) {
        outputValidator.getClass();
        map.getClass();
        telemetryLogger.getClass();
        ArrayList surfaces = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A value that is not a Surface throws ClassCastException here.
            surfaces.add((Surface) entry.getValue());
        }
        if (!outputValidator.validate(surfaces, telemetryLogger)) {
            outputValidator.toString();
            telemetryLogger.toString();
            telemetryLogger.flush();
            return EcuLink.CODE_3;
        }
        return new SurfaceSessionImpl(EmptyCollections.INSTANCE, ListUtils.pairWith(map, this.outputs));
    }
}
