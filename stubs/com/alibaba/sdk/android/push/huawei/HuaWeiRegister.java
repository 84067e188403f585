// Stand-in for Aliyun push's Huawei channel (com.alibaba.sdk.android.push): nothing is reached;
// the call is recorded (`registered`).
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static volatile boolean registered;

    public static void register(Application application) {
        registered = true;
    }
}
