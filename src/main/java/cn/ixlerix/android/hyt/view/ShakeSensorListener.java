/*
 * Detects a shake from accelerometer events by counting alternating strong pushes, and vibrates
 * once when enough have been seen.
 */
package cn.ixlerix.android.hyt.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class ShakeSensorListener implements SensorEventListener {

    final MainView mainView;

    ShakeSensorListener(MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 加速度变化事件
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;

        // The counter lives on mainView. Even values wait for a reading at or above the positive
        // threshold and odd values for one at or below the negative threshold, so x=19 moves 0 to
        // 1 and x=-19 moves 1 to 2. After ten alternations, the next accelerometer event of any
        // strength sets initialized, resets the counter and vibrates. Once initialized, counting
        // continues but never fires again.
        if (!mainView.initialized && mainView.counter >= 10) {
            mainView.initialized = true;
            mainView.counter = 0;
            mainView.vibrator.vibrate(1000);// 振动1秒 
        } else {
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];

            if ((x >= 18 || y >= 20 || z >= 20) && (mainView.counter % 2 == 0))
                mainView.counter++;
            else if ((x <= -18 || y <= -20 || z <= -20) && (mainView.counter % 2 == 1))
                mainView.counter++;
        }

    }
}
