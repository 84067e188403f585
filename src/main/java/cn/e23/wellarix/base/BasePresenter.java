/*
 * Carries a presenter's results to the UI as ResponseEvent objects on one LiveData: postSuccess
 * and postFailure fill in a code, a flag and a payload and set the event on the main thread. The
 * constructor posts a code 0 success, then calls init. The helpers reach the app instance for
 * strings, toasts and the progress dialog.
 */
package cn.e23.wellarix.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import cn.e23.wellarix.app.App;
import cn.wellarix.utils.ToastUtils;
import cn.e23.wellarix.views.DialogUtils;

public abstract class BasePresenter {
    MutableLiveData<ResponseEvent> liveData = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * init runs here, before any subclass field initializer or constructor body, so init cannot
     * rely on values those set.
     */
    public BasePresenter() {
        postSuccess(0, "0");
        init();
    }

    public void postFailure(int code, Object data) {
        ResponseEvent event = new ResponseEvent();
        event.setCode(code);
        event.setSuccess(false);
        event.setData(data);
        // Each event is handed to the main thread on its own, so none is lost when several land together.
        mainHandler.post(() -> liveData.setValue(event));
    }

    public void postSuccess(int code, Object data) {
        ResponseEvent event = new ResponseEvent();
        event.setCode(code);
        event.setSuccess(true);
        event.setData(data);
        mainHandler.post(() -> liveData.setValue(event));
    }

    public abstract void init();

    public String getString(int id) {
        return App.instance.getString(id);
    }

    public void showProgress() {
        DialogUtils.showProgress(App.instance, "请稍后");
    }

    public void showToast(String message) {
        ToastUtils.showLongToast(message);
    }

    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

}
