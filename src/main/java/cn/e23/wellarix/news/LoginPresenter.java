/*
 * Runs three account flows and reports their outcomes to the view through postSuccess and
 * postFailure codes. Third-party login starts at authorize, whose listener, on a completed
 * user-info action, passes the platform's user ID and name to loginByWeixin; register sends a
 * mobile number and a code, and sendSmsCode requests that code. Both login paths post a form to
 * the server and, on success, store the returned account data in preferences through saveLoginInfo
 * before posting code 3, while the SMS path posts code 2.
 */
package cn.e23.wellarix.news;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BasePresenter;
import cn.e23.wellarix.http.PostFormHelper;
import cn.e23.wellarix.http.ResultCallback;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.LoginResponse;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ToastUtils;
import cn.e23.wellarix.views.DialogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter {

    /**
     * Each callback acts only when the action is ACTION_USER_INFOR; callbacks for any other action
     * do nothing.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int action) {
            if (action == Platform.ACTION_USER_INFOR) {
                ToastUtils.showLongToast(getString(R.string.auth_cancel));
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            if (action == Platform.ACTION_USER_INFOR) {
                // Fetches the platform again by name and reads the user ID and name from its
                // stored data, which become the openid and nickname sent to the server.
                Platform newPlat = ShareSDK.getPlatform(platform.getName());
                String userId = newPlat.getDb().getUserId();//获取用户账号
                String userName = newPlat.getDb().getUserName();//获取用户名字
                loginByWeixin(userId, userName);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            if (action == Platform.ACTION_USER_INFOR) {
                ToastUtils.showLongToast(getString(R.string.auth_error));
                throwable.printStackTrace();
            }
        }
    };

    public void authorize(Platform plat) {
        // The listener has to be set before showUser so the authorization result reaches
        // shareListener.
        plat.setPlatformActionListener(shareListener);//设置监听器
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        plat.showUser(null);//授权并获取用户信息

    }

    /**
     * 微信登录
     */
    public void loginByWeixin(String userId, String userName) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("openid", userId);
        params.put("nickname", userName);
        // Latitude and longitude come from stored preferences and are sent as empty strings when
        // none were saved.
        params.put("lat", PrefsUtils.getString("lat", ""));
        params.put("lon", PrefsUtils.getString("lon", ""));

        params.put("deviceID", CommonUtils.getDeviceId());
        params.put("deviceName", CommonUtils.getDeviceModel());
        PostFormHelper.postForm("https://app.example/index.php?m=api&c=user&a=wxregister", params, new ResultCallback<LoginResponse>() {
            @Override
            protected void onFailure(int code, String message) {
                // Closes the progress dialog and shows a fixed failure message; the server's code
                // and message are not shown.
                DialogUtils.dismissProgress();
                ToastUtils.showLongToast(getString(R.string.fragment_mine_login_fail));
            }

            @Override
            protected void onSuccess(LoginResponse response) {
                // Login data is saved before postSuccess, so anything reacting to code 3 already
                // reads the new user ID and token from preferences.
                hideLoading();
                saveLoginInfo(response);
                postSuccess(3, null);
            }
        });
    }

    /**
     * 获取验证码
     */
    public void sendSmsCode(String phoneNum) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        PostFormHelper.postForm("https://app.example/index.php?m=api&c=content&a=send_sms", params, new ResultCallback<BaseResponse>() {
            @Override
            protected void onFailure(int code, String message) {
                // Reports failure with code 2, the same code the success path uses, and no
                // payload.
                postFailure(2, null);
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                hideLoading();
                showToast(response.getMessage());
                // The server message is shown as a toast and also passed as the payload with code
                // 2.
                postSuccess(2, response.getMessage());
            }
        });
    }

    /**
     * 注册
     */
    public void register(String mobile, String pwd) {
        // Only an exact empty string is rejected; whitespace-only or null values go on to the
        // request.
        if ("".equals(mobile)) {
            showToast(getString(R.string.fragment_mine_login_inputphoneno));
            return;
        }
        if ("".equals(pwd)) {
            showToast(getString(R.string.fragment_mine_login_inputyzm));
            return;
        }
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The second argument is sent under the key code, matching the verification-code prompt
        // shown when it is empty.
        params.put("code", pwd);
        params.put("lat", PrefsUtils.getString("lat", ""));
        params.put("lon", PrefsUtils.getString("lon", ""));
        params.put("deviceID", CommonUtils.getDeviceId());
        params.put("deviceName", CommonUtils.getDeviceModel());
        PostFormHelper.postForm("https://app.example/index.php?m=api&c=user&a=register", params, new ResultCallback<LoginResponse>() {
            @Override
            protected void onFailure(int code, String message) {
                // Unlike the third-party path, a failure here shows the server's own message.
                hideLoading();
                showToast(message);
            }

            @Override
            protected void onSuccess(LoginResponse response) {
                hideLoading();
                saveLoginInfo(response);
                postSuccess(3, null);
            }
        });
    }

    /**
     * Writes six values from the response data plus an is_logined flag set to true; it calls
     * getData for each value, so the response must carry a data object.
     */
    private void saveLoginInfo(LoginResponse response) {
        PrefsUtils.putString("shop_url", response.getData().getShopurl());
        PrefsUtils.putBoolean("is_logined", true);
        PrefsUtils.putString("user_id", response.getData().getUserid());
        PrefsUtils.putString("user_name", response.getData().getUsername());
        PrefsUtils.putString("nick_name", response.getData().getNickname());
        PrefsUtils.putString("token", response.getData().getToken());
        PrefsUtils.putString("user_avatar", response.getData().getAvatar());
    }

    /**
     * Nothing to set up here; each flow starts from its own public method.
     */
    @Override
    public void init() {

    }
}
