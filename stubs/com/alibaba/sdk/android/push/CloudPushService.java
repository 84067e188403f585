// Stand-in for Aliyun push (com.alibaba.sdk.android.push): no push service is reached.
// Registering records the call (`registered`, `deviceId`) and reports success with the device id.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {

    public static volatile boolean registered;
    public static volatile String deviceId;

    /**
     * Here the callback runs at once and never fails; Aliyun push answers later.
     */
    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        registered = true;
        if (callback != null) {
            callback.onSuccess(deviceId);
        }
    }
}
