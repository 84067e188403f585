// Stand-in for LitePal (org.litepal): an asynchronous save.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean> {

    public SaveExecutor(Callable<Boolean> job) {
        super(job, false);
    }

    public void listen(SaveCallback callback) {
        setListener(callback);
    }

    @Override
    protected void onResult(Object listener, Boolean result) {
        ((SaveCallback) listener).onFinish(result);
    }
}
