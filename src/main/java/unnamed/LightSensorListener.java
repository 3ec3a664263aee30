/*
 * Switches the app theme from ambient light readings. The constructor looks up the sensor service
 * and its default light sensor, either of which may be null. onSensorChanged maps the first
 * reading to NIGHT, DAY or SUN and calls ThemeHolder.setMode, after logging, only once the same
 * mode has been read on consecutive events for at least three seconds. Readings are ignored while
 * dayNightState is non-null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.ScheduledExecutorService;

public final class LightSensorListener implements SensorEventListener {
   public final SensorManager sensorManager;
   public final Sensor lightSensor;
   public ThemeMode dayNightState;
   public ThemeMode lastMode;
   public long lastChangeTime;

   public LightSensorListener(Context context) {
      super();

      Object service = context.getSystemService("sensor");
      SensorManager manager = null;
      if (service instanceof SensorManager) {
         manager = (SensorManager) service;
      }

      this.sensorManager = manager;
      Sensor sensor;
      if (manager != null) {
         // Type 5 is Sensor.TYPE_LIGHT; the field stays null on devices without one.
         sensor = manager.getDefaultSensor(5);
      } else {
         sensor = null;
      }

      this.lightSensor = sensor;
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public final void onSensorChanged(SensorEvent event) {
      if (this.dayNightState == null) {
         float[] values = event.values;
         Float first;
         // An event with no values gives no reading, and the method returns without touching the
         // timer state.
         if (values.length == 0) {
            first = null;
         } else {
            first = values[0];
         }

         if (first == null) {
            return;
         }

         float lux = first.floatValue();
         ThemeMode mode;
         // Both boundaries count as DAY: exactly 10 or exactly 8000 lux gives DAY.
         if (lux < 10.0F) {
            mode = ThemeMode.NIGHT;
         } else if (lux > 8000.0F) {
            mode = ThemeMode.SUN;
         } else {
            mode = ThemeMode.DAY;
         }

         long now = System.currentTimeMillis();
         // A changed mode only restarts the timer, and a switch happens only on a later reading.
         // Example: NIGHT read at 0 ms, again at 2000 ms (too soon), and again at 3100 ms
         // switches.
         if (mode != this.lastMode) {
            this.lastMode = mode;
            this.lastChangeTime = now;
         } else {
            MutableStateFlow themeState = ThemeHolder.state;
            // switch only after the reading has stayed in the new range for 3 seconds
            if (mode != ThemeHolder.current().mode && now - this.lastChangeTime >= 3000L) {
               ScheduledExecutorService executor = FileLogger.executor;
               String message = "lighting → " + mode + " (" + (int) lux + "";
               FileLogger.log(LogCategory.UI, message);
               ThemeHolder.setMode(mode);
            }
         }
      }

   }
}
