/*
 * Turns accelerometer readings into a smoothed tilt pair clamped to -1..1. The sensor listener
 * only stores a copy of the latest reading. The owner must call update() to smooth that reading,
 * turn the change in x and z into small steps, add them to the running tilt and report it to the
 * listener. start registers the listener only when mode is nonzero and an accelerometer exists.
 * stop unregisters it and reports a zero tilt.
 */
package com.cylatra.wallpaper2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltSensor {

    private int mode;
    private SensorManager sensorManager;
    private Sensor sensor;
    private TiltListener listener;
    private float[] previousValues = new float[2];
    private float[] sensorValues;
    public SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                // Android may reuse the event's values array, so it is copied. Replacing the
                // reference also gives update() one whole reading.
                sensorValues = event.values.clone();

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private float tiltX;
    private float tiltY;

    /**
     * Exponential smoothing that moves each output 13% toward its input, in place. From 0 toward
     * 10 it goes 1.3, then 2.431. If output is null, the input array itself comes back.
     */
    private float[] smooth(float[] input, float[] output) {
        if (output == null) return input;

        final float ALPHA = 0.13f;

        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }

        return output;
    }


    private float[] smoothedValues=new float[3];

    public void update() {
        float[] values = this.sensorValues;

        applyTilt(values);

    }

    private void applyTilt(float[] eventValues) {
        if (eventValues == null) return;

        smoothedValues=smooth(eventValues,smoothedValues);

        float newX = smoothedValues[0];
        // Vertical tilt follows the z axis, so previousValues holds x in slot 0 and z in slot 1.
        float newY = smoothedValues[2];
        float dx = newX - previousValues[0];
        float dy = newY - previousValues[1];
        previousValues[0] = newX;
        previousValues[1] = newY;

        // ignore jumps and jitter
        if (Math.abs(dx) > 1f || Math.abs(dx) < 0.01) {
            dx=0;
        }

        if (Math.abs(dy) > 1f || Math.abs(dy) < 0.01) {
            dy=0;
        }

        // Horizontal steps are halved and vertical ones cut to a fifth; for example, dx 0.5 adds
        // 0.25 to tiltX.
        dx = dx / 2;
        dy = dy / 5;

        tiltX += dx;
        tiltY += dy;

        if (tiltX < -1f) tiltX = -1f;

        if (tiltX > 1f) tiltX = 1f;

        if (tiltY < -1f) tiltY = -1f;

        if (tiltY > 1f) tiltY = 1f;

        if (listener != null) {
            listener.onTilt(tiltX, tiltY);
        }
    }


    public void stop(Context context) {
        if (context == null) return;

        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager == null) return;

        sensorManager.unregisterListener(this.sensorListener);
        this.tiltX = 0;
        this.tiltY = 0;
        if (this.listener != null) {
            this.listener.onTilt(this.tiltX, this.tiltY);
        }
    }

    public void setListener(TiltListener listener) {
        this.listener = listener;
    }

    public TiltSensor setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void start(Context context) {
        if (context == null) return;

        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager == null) return;


        if (this.sensor == null) {
            this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (this.sensor == null) return;
        // With mode 0 the sensor is looked up but never registered, so update() has no readings to
        // use.
        if (mode == 0) return;

        this.tiltX = 0;
        this.tiltY = 0;
        if (this.listener != null) {
            this.listener.onTilt(this.tiltX, this.tiltY);
        }

        sensorManager.registerListener(this.sensorListener,
                sensor,
                SensorManager.SENSOR_DELAY_GAME);

    }


    public interface TiltListener {
        void onTilt(float tiltX, float tiltY);
    }
}
