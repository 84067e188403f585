/*
 * Turns the two OkHttpUtils outcomes into onSuccess and onFailure, so subclasses handle only a
 * parsed success or a code with a message.
 */
package cn.e23.wellarix.http;

import cn.e23.wellarix.model.BaseResponse;

import okhttp3.Call;

/**
 * Sends a response with code 200 to onSuccess; any other code, an empty body and a failed request go
 * to onFailure (a failed request with code -1 and the error's message).
 */
public abstract class ResultCallback<T extends BaseResponse> extends ObjectCallback<T> {

    @Override
    public void onResponse(T response, int id) {
        // A null parse result, which is what Gson gives for an empty body, is reported as code -1
        // with a null message.
        if (response == null) {
            onFailure(-1, null);
        } else if (response.getCode() == 200) {
            onSuccess(response);
        } else {
            onFailure(response.getCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Network and parsing errors both end here with code -1; the message may be null.
        onFailure(-1, e.getMessage());
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(int code, String message);
}
