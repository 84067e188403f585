// Stand-in for LitePal (org.litepal): told on the main thread how many rows an asynchronous delete removed.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
