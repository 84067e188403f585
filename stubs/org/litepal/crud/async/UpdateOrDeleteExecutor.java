// Stand-in for LitePal (org.litepal): an asynchronous delete.
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer> {

    public UpdateOrDeleteExecutor(Callable<Integer> job) {
        super(job, 0);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        setListener(callback);
    }

    @Override
    protected void onResult(Object listener, Integer result) {
        ((UpdateOrDeleteCallback) listener).onFinish(result);
    }
}
