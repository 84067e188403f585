/*
 * Lets a user bind a phone number: they request an SMS code, enter it, and the fragment posts the
 * number, the code and the stored token, then fetches the user record again. Tapping send disables
 * the send button and starts a 60-second countdown before the SMS request goes out. A failed
 * request runs resetSendButton to re-enable the button early, while success leaves the countdown
 * to re-enable it in onFinish. A successful bind chains into fetchUserInfo, which saves shop_url
 * to preferences and finishes the host activity. The progress dialog shown before each request is
 * dismissed on every response and error path.
 */
package cn.e23.wellarix.fragment.weishangxing.child;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.LoginResponse;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ToastUtils;
import cn.e23.wellarix.views.DialogUtils;

import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class BindPhoneFragment extends BaseSupportFragment implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeButton;
    /**
     * Counts 60 s in 1 s ticks while the send button is disabled; the label shows whole seconds
     * left, e.g. 42500 ms remaining gives 42 followed by the suffix string.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText((millisUntilFinished / 1000) + getString(R.string.fragment_mine_login_miaohouchongfa));
        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.fragment_mine_login_et_yanzhengma_hint));
        }
    };
    /**
     * Hidden in initViews and shown only when the bind request answers with code 4001.
     */
    private TextView errorText;

    /**
     * Called after requestSmsCode has already disabled the button and started the countdown. On
     * code 200 the countdown keeps running, so the button stays disabled until it ends. Any other
     * code, or a network error, goes through resetSendButton, which also dismisses the dialog.
     */
    private void sendSms(String phoneno) {
        DialogUtils.showProgress(activity, getString(R.string.waiting));
        OkHttpUtils.post()
                .url("https://portal.example/index.php?m=api&c=content&a=send_sms")
                .addParams("mobile", phoneno)
                .build()
                .execute(new ObjectCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.getCode() == 200) {
                            DialogUtils.dismissProgress();
                            ToastUtils.showLongToast(response.getMessage());
                            // Moves the cursor to the code field so the user can type the SMS code
                            // right away.
                            codeEdit.requestFocus();
                        } else {
                            resetSendButton();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        resetSendButton();
                    }
                });
    }

    private void initViews(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        ImageView backImageView = view.findViewById(R.id.toolbar_left_back);
        backImageView.setOnClickListener(this);
        backImageView.setVisibility(View.VISIBLE);
        TextView titleTextView = view.findViewById(R.id.toolbar_center_title);
        titleTextView.setText(getString(R.string.bindphone));
        titleTextView.setVisibility(View.VISIBLE);
        phoneEdit = view.findViewById(R.id.fragment_mine_login_et_phoneno);
        codeEdit = view.findViewById(R.id.fragment_mine_login_et_yanzhengma);
        sendCodeButton = view.findViewById(R.id.fragment_mine_login_tv_postyzm);
        sendCodeButton.setOnClickListener(this);
        Button loginButton = view.findViewById(R.id.fragment_mine_login_btn_login);
        loginButton.setOnClickListener(this);
        errorText = view.findViewById(R.id.fragment_shop_bindphone_txterror);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Only exactly empty input is rejected, so a value made of spaces passes and is sent as typed.
     * The token comes from preferences and is sent as an empty string when none is stored.
     */
    private void bindPhone(String phoneno, String yanzhengma) {
        if ("".equals(phoneno)) {
            ToastUtils.showLongToast(getString(R.string.fragment_mine_login_inputphoneno));
            return;
        }
        if ("".equals(yanzhengma)) {
            ToastUtils.showLongToast(getString(R.string.fragment_mine_login_inputyzm));
            return;
        }
        DialogUtils.showProgress(activity, getString(R.string.waiting));
        OkHttpUtils.post()
                .url("https://portal.example/index.php?m=api&c=user&a=mallsms")
                .addParams("mobile", phoneno)
                .addParams("code", yanzhengma)
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response, int id) {
                        DialogUtils.dismissProgress();
                        if (response.getCode() == 200) {
                            // A bind on its own does not close the screen; the user record is
                            // fetched next, and that call decides whether to finish.
                            fetchUserInfo();
                        } else if (response.getCode() == 4001) {
                            errorText.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showLongToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showLongToast(activity.getString(R.string.fragment_mine_login_fail));
                    }
                });
    }

    public static BindPhoneFragment newInstance() {
        Bundle args = new Bundle();
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The button is disabled and the countdown started before the request, so a second tap during
     * the request cannot send another SMS.
     */
    private void requestSmsCode(String phoneno) {
        if ("".equals(phoneno)) {
            ToastUtils.showLongToast(getString(R.string.fragment_mine_login_inputphoneno));
            return;
        }
        sendCodeButton.setEnabled(false);
        countDownTimer.start();
        sendSms(phoneno);
    }

    private void fetchUserInfo() {
        // This also runs when the user left the screen while binding, so it asks the activity for
        // its texts.
        DialogUtils.showProgress(activity, activity.getString(R.string.waiting));
        OkHttpUtils.post()
                .url("https://portal.example/index.php?m=api&c=user&a=get_oneuser")
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response, int id) {
                        DialogUtils.dismissProgress();
                        if (response.getCode() == 200) {
                            ToastUtils.showLongToast("绑定成功");
                            // Stores the shop URL from the refreshed user record before closing
                            // the activity.
                            PrefsUtils.putString("shop_url",response.getData().getShopurl());
                            activity.finish();
                        } else if(response.getCode()==402){
                            ToastUtils.showLongToast("该手机号已被其他Hi威海账号绑定");
                        }else {
                            ToastUtils.showLongToast(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showLongToast(activity.getString(R.string.fragment_mine_login_fail));
                    }
                });
    }

    /**
     * Restores the send button to its initial text and cancels the running countdown. It is also
     * the path that dismisses the progress dialog on failure. After the user has left the screen
     * only the dialog is dismissed: onDestroy has already cancelled the countdown.
     */
    private void resetSendButton() {
        DialogUtils.dismissProgress();
        if (!isAdded()) {
            return;
        }
        // The toast and label reset are skipped once the fragment is detached, because getString
        // and the views need an attached fragment.
        ToastUtils.showLongToast(getString(R.string.fragment_mine_login_yzmpostfail));
        sendCodeButton.setEnabled(true);
        // Cancelling stops onTick from overwriting the restored label a second later.
        countDownTimer.cancel();
        sendCodeButton.setText(getString(R.string.fragment_mine_login_et_postyzm_text));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the toolbar back button, the send-code text and the bind
        // button; any other id is ignored.
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                activity.onBackPressed();
                break;
            case R.id.fragment_mine_login_tv_postyzm:
                requestSmsCode(phoneEdit.getText().toString());
                break;
            case R.id.fragment_mine_login_btn_login:
                bindPhone(phoneEdit.getText().toString(), codeEdit.getText().toString());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_bindphone, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
