// Stand-in for LitePal (org.litepal): runs one database job on a background thread and hands its result
// to the listener on the main thread, whether the listener comes before or after the job ends.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor<R> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    private R result;
    private boolean done;
    private boolean delivered;
    private Object listener;

    protected AsyncExecutor(final Callable<R> job, final R onError) {
        // Runs the job at once on one shared thread, while LitePal starts a new thread for it only
        // when listen() is called.
        WORKER.execute(() -> {
            R r;
            try {
                r = job.call();
            } catch (Exception e) {
                r = onError;
            }
            finish(r);
        });
    }

    private synchronized void finish(R r) {
        result = r;
        done = true;
        deliver();
    }

    protected synchronized void setListener(Object listener) {
        this.listener = listener;
        deliver();
    }

    private void deliver() {
        if (done && listener != null && !delivered) {
            delivered = true;
            final Object l = listener;
            final R r = result;
            new Handler(Looper.getMainLooper()).post(() -> onResult(l, r));
        }
    }

    protected abstract void onResult(Object listener, R result);
}
