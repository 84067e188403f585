/*
 * Signs the user in either with a phone number plus an SMS code or through a third-party platform
 * via ShareSDK, all gated by an agreement checkbox. initView wires up the listeners, and onClick
 * hands the input or the chosen platform to LoginPresenter. Results come back through
 * onStateChanged as ResponseEvent codes. Sending a code locks the send button behind a 60-second
 * countdown; the button is released by the timer's onFinish or by onSendCodeFailed, and the timer
 * is cancelled in onDestroy.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.event.Token;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.news.LoginPresenter;
import cn.e23.wellarix.databinding.FragmentMineLoginBinding;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.ToastUtils;
import cn.e23.wellarix.views.DialogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;

public class MineLoginFragment extends BaseFragment<FragmentMineLoginBinding, LoginPresenter> implements View.OnClickListener {

    public static MineLoginFragment newInstance() {
        Bundle bundle = new Bundle();
        MineLoginFragment fragment = new MineLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "登录";
    }

    /**
     * Nothing is loaded up front; all work starts from user clicks.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onStateChanged(ResponseEvent event) {
        // Code 2 carries the result of sending the code. On success, focus moves to the code
        // field; on failure, the send button and timer are reset.
        if (event.getCode() == 2) {
            if (event.isSuccess()) {
                binding.fragmentMineLoginEtYanzhengma.requestFocus();
            } else {
                onSendCodeFailed();
            }
        } else if (event.getCode() == 3) {
            // Code 3 posts Token and then Slot on the activity's event bus, then closes the
            // hosting activity.
            EventBusProvider.getEventBus(activity).post(new Token());
            EventBusProvider.getEventBus(activity).post(new Slot());
            activity.finish();
        }
    }

    @Override
    protected FragmentMineLoginBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, which leaves attaching it to the fragment
        // machinery.
        return FragmentMineLoginBinding.inflate(inflater, container, false);
    }

    @Override
    protected LoginPresenter createViewModel() {
        return new LoginPresenter();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);


        // This resets the field's initializer value, so every newly created view starts unchecked
        // and matches the uncheck image set below.
        agreeChecked = false;
        binding.fragmentMineLoginTvPostyzm.setOnClickListener(this);
        binding.fragmentMineLoginBtnLogin.setOnClickListener(this);
        binding.fragmentMineLoginLlWechat.setOnClickListener(this);
        binding.fragmentMineLoginLlQq.setOnClickListener(this);
        binding.fragmentMineLoginLlWeibo.setOnClickListener(this);

        binding.agreementCheck.setImageResource(R.mipmap.uncheck);
        binding.agreementCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips agreeChecked and swaps the icon so the image always reflects the
                // flag.
                if (!agreeChecked) {
                    binding.agreementCheck.setImageResource(R.mipmap.check);
                    agreeChecked = true;
                } else {
                    binding.agreementCheck.setImageResource(R.mipmap.uncheck);
                    agreeChecked = false;
                }
            }
        });

        // Both terms links open fixed pages through NewsNavigator and do not change agreeChecked.
        binding.fragmentMineLoginBtnAccept.setBackgroundColor(Color.TRANSPARENT);
        binding.fragmentMineLoginBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsNavigator.openUrl(activity, "https://news.portal.example/htmlinc/userTerms/agreement.html");
            }
        });

        binding.fragmentMineLoginBtnAccept2.setBackgroundColor(Color.TRANSPARENT);
        binding.fragmentMineLoginBtnAccept2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsNavigator.openUrl(activity, "https://news.portal.example/htmlinc/userTerms/index3.html");
            }
        });

    }

    /**
     * Must be true before phone login or any platform authorization is allowed.
     */
    boolean agreeChecked = true;
    /**
     * Runs for 60000 ms in total with a tick every 1000 ms. Each tick shows whole seconds left
     * through integer division, so 45300 ms remaining displays as 45 followed by the resend
     * suffix.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.fragmentMineLoginTvPostyzm.setText(millisUntilFinished / 1000 + getString(R.string.fragment_mine_login_miaohouchongfa));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the send button is re-enabled and its text is set to the
            // code hint string.
            binding.fragmentMineLoginTvPostyzm.setEnabled(true);
            binding.fragmentMineLoginTvPostyzm.setText(getString(R.string.fragment_mine_login_et_yanzhengma_hint));
        }
    };

    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view id. The back id simply defers to the activity's back
        // handling.
        switch (v.getId()) {
            case R.id.fragment_mine_login_btn_login:
                // The raw phone and code text go to register without local checks. Only the
                // agreement flag can block the call.
                if (agreeChecked) {
                    viewModel.register(binding.fragmentMineLoginEtPhoneno.getText().toString(), binding.fragmentMineLoginEtYanzhengma.getText().toString());
                } else {
                    ToastUtils.showLongToast("请先勾选用户服务条款");
                }
                break;
            case R.id.fragment_mine_login_tv_postyzm:
                sendCode(binding.fragmentMineLoginEtPhoneno.getText().toString());
                break;
            case R.id.fragment_mine_login_ll_qq:
                if (agreeChecked) {

                    // QQ, WeChat and Weibo each look up their platform by NAME and pass it to
                    // authorize, and each is blocked by the same toast while the agreement is
                    // unchecked.
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    viewModel.authorize(qq);
                } else {
                    ToastUtils.showLongToast("请先勾选用户服务条款");
                }
                break;
            case R.id.fragment_mine_login_ll_wechat:
                if (agreeChecked) {

                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    viewModel.authorize(wechat);
                } else {
                    ToastUtils.showLongToast("请先勾选用户服务条款");
                }
                break;
            case R.id.fragment_mine_login_ll_weibo:
                if (agreeChecked) {

                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    viewModel.authorize(weibo);
                } else {
                    ToastUtils.showLongToast("请先勾选用户服务条款");
                }
                break;
            case R.id.toolbar_left_back:
                activity.onBackPressed();
                break;

            default:
                break;
        }

    }

    /**
     * Only an empty string is rejected here. Any other input disables the button and starts the
     * timer before the request is sent, so repeated taps are blocked until the countdown ends or
     * the send fails.
     */
    private void sendCode(String phoneNum) {

        if ("".equals(phoneNum)) {
            ToastUtils.showLongToast(getString(R.string.fragment_mine_login_inputphoneno));
            return;
        }
        binding.fragmentMineLoginTvPostyzm.setEnabled(false);
        countDownTimer.start();
        viewModel.sendSmsCode(phoneNum);

    }

    private void onSendCodeFailed() {
        // This undoes what sendCode set up: the button is re-enabled and the timer is cancelled.
        // The text is reset to the send label, which differs from the hint that onFinish shows.
        DialogUtils.dismissProgress();
        ToastUtils.showLongToast(getString(R.string.fragment_mine_login_yzmpostfail));
        binding.fragmentMineLoginTvPostyzm.setEnabled(true);
        countDownTimer.cancel();
        binding.fragmentMineLoginTvPostyzm.setText(getString(R.string.fragment_mine_login_et_postyzm_text));
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and dropped so no later tick or finish callback touches the
        // binding after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
