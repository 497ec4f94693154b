/*
 * Derives a compass azimuth in degrees from accelerometer and magnetic field events. Each reading
 * is smoothed with a low-pass filter into gravity or geomagnetic. After every event of either
 * type, a rotation matrix is rebuilt from both smoothed vectors and, if that succeeds, the heading
 * plus a set offset is wrapped into 0 to 360 and stored in azimuth.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {
    /**
     * Filter weight: each new reading contributes 3%. For example, gravity[2] at 0 with a reading
     * of 9.8 becomes 0.294.
     */
    private final float alpha = 0.97f;
    private float azimuth;
    private float offset;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    /**
     * Both vectors start as zeros and build up over many events. Until then, getRotationMatrix can
     * return false and azimuth keeps its last value.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] inclinationMatrix = new float[9];

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Offset in degrees, added to the raw heading before wrapping.
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Holds the instance lock so the shared arrays and azimuth are updated as one step.
        synchronized (this) {
            // 使用低通滤波器来平滑加速度数据
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
                gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
                gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
            }
            // 使用低通滤波器来平滑地磁场数据
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
                geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
                geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
            }
            // Uses the latest smoothed value of the other sensor, so an event from either sensor
            // recomputes the heading.
            boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix,
                    gravity, geomagnetic);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                // orientation[0] is in radians from -π to π, giving degrees from -180 to 180.
                float degrees = (float) Math.toDegrees(orientation[0]);
                // Adding 360 before the modulo keeps the result non-negative. For example, -170
                // with offset 20 gives (-150 + 360) % 360 = 210. This holds while degrees + offset
                // is at least -360.
                azimuth = ((degrees + offset) + 360) % 360;
            }
        }
    }
}
