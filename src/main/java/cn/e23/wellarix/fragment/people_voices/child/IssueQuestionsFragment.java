/*
 * Collects a title and a body from two edit fields, checks the stored login flag and that neither
 * field is blank, then posts both with the stored token through OkHttpUtils. The toolbar's right
 * title acts as the submit button: initView shows it and sends its clicks through onClick to
 * submit. A watcher on the content field keeps a remaining-character count on screen. A progress
 * dialog covers the request; on code 200 a Slot event goes out on the activity's event bus and the
 * screen closes, otherwise a toast shows the reason.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.databinding.FragmentIssueQuestionBinding;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.news.SimplePresenter;
import cn.e23.wellarix.views.DialogUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ToastUtils;

import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Form for a question to the hotline: a title and content, sent under catid 63, the category the
 * voices lists read, so it shows among the user's questions not yet replied to.
 */
public class IssueQuestionsFragment extends BaseFragment<FragmentIssueQuestionBinding, SimplePresenter> implements View.OnClickListener {

    /**
     * The toolbar's right-hand title, reused as the submit button; it is only set once initView
     * runs.
     */
    private TextView submitView;

    /**
     * Only onTextChanged does work, and it counts from the whole current text rather than from
     * start, before and count, so pastes and deletions of any size keep the number right.
     */
    TextWatcher wordCountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows how many of 3000 characters remain, e.g. 120 typed shows "2880".
            binding.fragmentIssueQuestionTvWordsshow.setText((3000 - s.length()) + "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The arguments bundle is left empty; nothing reads from it here.
     */
    public static IssueQuestionsFragment newInstance() {
        Bundle args = new Bundle();
        IssueQuestionsFragment fragment = new IssueQuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentIssueQuestionBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentIssueQuestionBinding.inflate(inflater, container, false);
    }

    @Override
    protected SimplePresenter createViewModel() {
        return new SimplePresenter();
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        // Relabels, shows and wires the right title inside toolbar so that it acts as the submit
        // button.
        submitView = toolbar.findViewById(R.id.toolbar_right_title);
        submitView.setText(getString(R.string.fragment_suggestion_yzjy_tv_viewmessage));
        submitView.setVisibility(View.VISIBLE);
        submitView.setOnClickListener(this);
        // The counter is only written on changes, so until the first edit it keeps whatever text
        // it already had.
        binding.fragmentIssueQuestionEtContent.addTextChangedListener(wordCountWatcher);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStateChanged(ResponseEvent event) {

    }

    /**
     * Without the login flag, submit only opens screen 21. Title and content are trimmed, so
     * whitespace-only input counts as empty.
     */
    private void submit() {
        // The flag is read from preferences on every tap, so a login completed on screen 21 counts
        // from the next tap; nothing is sent on this one.
        if (!PrefsUtils.getBoolean("is_logined", false)) {
            Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
            intent.putExtra("TAG", 21);
            startActivity(intent);
            return;
        }
        // Both fields are read before either is checked, and the title is checked first, so with
        // both blank only the title message shows.
        String title = binding.fragmentIssueQuestionEtTitle.getText().toString().trim();
        String content = binding.fragmentIssueQuestionEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(getString(R.string.fragment_suggestion_yzjy_title_noempty));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(getString(R.string.fragment_suggestion_yzjy_content_noempty));
            return;
        }

        // The progress dialog is dismissed in both onResponse and onError, so every outcome of the
        // request closes it.
        DialogUtils.showProgress(activity, getString(R.string.waiting));
        // The form carries title, content, catid 63 and the stored token (an empty string when
        // none is stored); the params are built here, not through RequestParams.
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=add")
                .addParams("title", title)
                .addParams("content", content)
                .addParams("catid", "63")
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        DialogUtils.dismissProgress();
                        // Only code 200 counts as success; the server's message is shown either
                        // way, as a dialog toast on success and as a long toast otherwise.
                        if (response.getCode() == 200) {
                            DialogUtils.showToast(activity, response.getMessage());
                            // The Slot is posted before onBackPressed, so subscribers on the
                            // activity's bus hear of the new question before this screen is
                            // popped.
                            EventBusProvider.getEventBus(activity).post(new Slot());
                            activity.onBackPressed();
                        } else {
                            ToastUtils.showLongToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        // The exception's text is not shown; every failed request shows the same
                        // message.
                        ToastUtils.showLongToast(getString(R.string.fragment_suggestion_yzjy_submit_fail));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right title is handled; clicks on any other id have no effect.
        switch (v.getId()) {
            case R.id.toolbar_right_title:
                submit();
                break;
        }
    }

    @Override
    public String getTitle() {
        return "发布问题";
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
