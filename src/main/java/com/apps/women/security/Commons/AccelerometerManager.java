/*
 * Static shake detector on the device accelerometer. isSupported must run before startListening,
 * because it stores the Context that startListening uses to reach the SensorManager. Each reading
 * goes first to the listener. It is then compared with the previous reading, taking the length of
 * the change in x, y and z as the force. A force above THRESHOLD counts as a shake only if
 * INTERVAL has passed since the last accepted one. All state is static, so only one listener is
 * active at a time.
 */
package com.apps.women.security.Commons;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer: every reading goes to onAccelerationChanged, and a change between
 * two readings larger than THRESHOLD calls onShake, at most once per INTERVAL milliseconds.
 */
public class AccelerometerManager {

    /**
     * Compared against the length of the change between two readings, in the sensor's units, and
     * it must be strictly exceeded.
     */
    private static final float THRESHOLD = 15.0f;
    /**
     * Milliseconds of wall-clock time that must pass after an accepted shake before another is
     * accepted.
     */
    private static final long INTERVAL = 1000;

    private static Context aContext;
    private static SensorManager sensorManager;
    private static AccelerometerListener listener;
    private static boolean running = false;

    private static float lastX, lastY, lastZ;
    /**
     * Reset on each start, so the first reading only sets the baseline and can never count as a
     * shake.
     */
    private static boolean hasLast = false;
    /**
     * Starting at 0 means the first shake always passes the interval check.
     */
    private static long lastShake = 0;

    public static boolean isListening() {
        return running;
    }

    public static void stopListening() {
        running = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    public static boolean isSupported(Context context) {
        aContext = context;
        sensorManager = (SensorManager) aContext.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    public static void startListening(AccelerometerListener accelerometerListener) {
        // aContext is null unless isSupported ran first, so this line would throw.
        sensorManager = (SensorManager) aContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            listener = accelerometerListener;
            hasLast = false;
            // running takes registerListener's result, so it stays false if registration fails; if
            // no sensor exists, running is left unchanged.
            running = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private static final SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            long now = System.currentTimeMillis();
            listener.onAccelerationChanged(x, y, z);
            if (hasLast) {
                // Example: going from (10, 10, 9.8) to (25, 25, 9.8) gives sqrt(225 + 225) ≈ 21.2,
                // which is over 15. Going from (0, 0, 9.8) to (5, 5, 9.8) gives ≈ 7.07, which is
                // not.
                float force = (float) Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ));
                if (force > THRESHOLD && now - lastShake >= INTERVAL) {
                    lastShake = now;
                    listener.onShake(force);
                }
            }
            // The baseline moves on every reading, shakes included, so each comparison is always
            // between two consecutive readings.
            lastX = x;
            lastY = y;
            lastZ = z;
            hasLast = true;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
