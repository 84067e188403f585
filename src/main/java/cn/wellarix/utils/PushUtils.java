/*
 * Registers the device with the cloud push service and then with the Mi and HuaWei vendor
 * channels.
 */
package cn.wellarix.utils;

import android.content.Context;

import cn.e23.wellarix.app.App;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;

public class PushUtils {
    /**
     * 注册阿里推送
     *
     * @param context
     */
    public static void registerPush(Context context) {
        // prepare has an empty body, so this call changes nothing.
        prepare(context);
        /**
         * 注册推送
         */
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        MiPushRegister.register(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        // The HuaWei register takes the application instance, not the given context.
        HuaWeiRegister.register(App.getInstance());
    }

    /**
     * 准备操作——预留接口
     */
    public static void prepare(Context context) {
    }
}
