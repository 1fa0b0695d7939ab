package com.sysafen.service.schedule;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Timer on the main thread that ticks its listener once after a delay, or repeatedly.
 * Starting a new schedule cancels the running one.
 */
public class PoRXScheduler {

    private PoScheduleListener mListener;
    private Subscription mSubscription;

    public void setListener(PoScheduleListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    /**
     * Does nothing when no schedule is running.
     */
    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public void startSchedule(int delayMs, boolean repeat) {
        // Ensures at most one schedule runs, so a new call replaces any earlier timer.
        cancel();
        // interval ticks first after delayMs and then every delayMs until cancelled; timer ticks
        // once. Both tick on the main thread.
        Observable<Long> timer = repeat ? Observable.interval(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                : Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        mSubscription = timer.subscribe(aLong -> {
            // While no listener is set, ticks are dropped but the timer keeps running.
            if (mListener != null) {
                mListener.OnTick();
            }
        });
    }
}
