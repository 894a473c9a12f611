/*
 * Turns a sensor into an RxJava stream of its readings: each subscription gets its own listener,
 * which is registered with the manager at the stored sampling period and unregistered when that
 * subscriber disposes.
 */
package base.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.Observable;

/**
 * Emits the sensor's readings while subscribed: subscribing registers a listener at the given rate,
 * disposing unregisters it.
 */
public class SensorEventObservable extends Observable<SensorEvent> {

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final int samplingPeriod;

    public SensorEventObservable(SensorManager sensorManager, Sensor sensor, int samplingPeriod) {
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.samplingPeriod = samplingPeriod;
    }

    @Override
    protected void subscribeActual(Observer<? super SensorEvent> observer) {
        // Only readings are forwarded; accuracy changes are dropped, and the stream never
        // completes or errors on its own.
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                observer.onNext(event);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // The disposable is handed over before registering, so a subscriber can dispose even on
        // the first reading and unregister this listener.
        observer.onSubscribe(Disposables.fromAction(() -> sensorManager.unregisterListener(listener)));
        sensorManager.registerListener(listener, sensor, samplingPeriod);
    }
}
