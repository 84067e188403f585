// Stand-in for Aliyun push's Xiaomi channel (com.alibaba.sdk.android.push): nothing is reached;
// the call is recorded (`appId`).
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    public static volatile String appId;

    public static void register(Context context, String appId, String appKey) {
        MiPushRegister.appId = appId;
    }
}
