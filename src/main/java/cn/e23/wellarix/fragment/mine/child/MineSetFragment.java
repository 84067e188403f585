/*
 * Settings screen. initView wires each row to onClick, which opens sub-screens, terms pages, the
 * update check, logout or account cancellation. Login and push state are read from and written to
 * PrefsUtils keys such as "is_logined", "is_push_open" and "token". Cache clearing runs on a
 * BackgroundTask and reports back through the event bus. The fragment registers on the bus in
 * onCreateView and unregisters in onDestroyView, so the size label is refreshed only while the
 * view exists. Account cancellation sends the stored token to the server and, on success,
 * continues into the same logout confirmation the quit button uses.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.event.TextHolder;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Flag;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.model.BaseResponse;
import cn.wellarix.utils.BackgroundTask;
import cn.wellarix.utils.CacheUtils;
import cn.wellarix.utils.ImageCacheManager;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ToastUtils;
import cn.wellarix.utils.UpdateChecker;
import cn.e23.wellarix.views.ConfirmDialog;
import cn.e23.wellarix.views.DialogUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

import com.jaeger.library.StatusBarUtil;

public class MineSetFragment extends BaseSupportFragment implements View.OnClickListener {

    private RelativeLayout clearCacheLayout, aboutUsLayout, voicerLayout, serviceLayout, checkUpdateLayout;
    private TextView quitButton, versionText;
    private ToggleButton pushSwitch;
    private TextView cacheSizeText;

    /**
     * Shows a progress dialog first, then works on a background thread: it clears the image cache,
     * deletes the app cache directory tree and posts a TextHolder with the new size.
     * onClearCaheEvent dismisses the progress dialog when that event arrives.
     */
    private void clearCache() {
        DialogUtils.showProgress(_mActivity, "");
        new BackgroundTask() {
            @Override
            public void doWork() {
                // The image cache is cleared before the directory is deleted, and the size is read
                // only after both steps, so the posted value reflects the state after deletion.
                ImageCacheManager.getInstance().clearCache(_mActivity);
                //文件夹删除
                File file = getContext().getApplicationContext().getCacheDir()
                        .getAbsoluteFile();
                deleteFile(file);
                // This is posted from the worker thread, which is why the subscriber switches to
                // the UI thread before it touches the label.
                EventBusProvider.getEventBus(_mActivity).post(new
                        TextHolder(CacheUtils.getCacheSize()));
            }
        }.start();
    }

    private void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, null);
        final ImageView returnImg = view.findViewById(R.id.toolbar_left_back);
        returnImg.setOnClickListener(this);
        returnImg.setVisibility(View.VISIBLE);

        TextView title = view.findViewById(R.id.toolbar_center_title);
        title.setText(getString(R.string.fragment_mine_set));
        title.setVisibility(View.VISIBLE);

        clearCacheLayout = view.findViewById(R.id
                .fragment_mime_set_rl_clearCache);
        clearCacheLayout.setOnClickListener(this);
        cacheSizeText = view.findViewById(R.id.fragment_mime_set_tv_clearCache);
        // Any exception while reading the size is printed, and the label then keeps the text set
        // in the layout.
        try {
            cacheSizeText.setText(CacheUtils.getCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        aboutUsLayout = view.findViewById(R.id.fragment_mime_set_rl_aboutUs);
        aboutUsLayout.setOnClickListener(this);
        voicerLayout = view.findViewById(R.id.fragment_mime_set_rl_voicer);
        voicerLayout.setOnClickListener(this);
        serviceLayout = view.findViewById(R.id.fragment_mime_set_rl_service);
        serviceLayout.setOnClickListener(this);

        // The second and third terms rows are kept as locals because only their ids are needed
        // later, in onClick.
        RelativeLayout serviceLayout2 = view.findViewById(R.id.fragment_mime_set_rl_service2);
        serviceLayout2.setOnClickListener(this);

        RelativeLayout serviceLayout3 = view.findViewById(R.id.fragment_mime_set_rl_service3);
        serviceLayout3.setOnClickListener(this);

        RelativeLayout cancelAccount = view.findViewById(R.id.rl_cancel_account);
        cancelAccount.setOnClickListener(this);

        quitButton = view.findViewById(R.id.mine_btn_quit);
        quitButton.setOnClickListener(this);

        versionText = view.findViewById(R.id.setting_check_update_version);
        versionText.setText(App.getInstance().getVersionName());
        checkUpdateLayout = view.findViewById(R.id.setting_check_update);
        checkUpdateLayout.setOnClickListener(this);

        // The quit button is made visible only for a logged-in user; otherwise it stays as the
        // layout defines it.
        if (PrefsUtils.getBoolean("is_logined", false)) {
            quitButton.setVisibility(View.VISIBLE);
        }

        pushSwitch = view.findViewById(R.id.fragment_mine_tgb_switch);
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not write it back to prefs.
        pushSwitch.setChecked(PrefsUtils.getBoolean("is_push_open", false));

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; this screen takes no other action on the push
                // setting.
                PrefsUtils.putBoolean("is_push_open", isChecked);
            }
        });
    }

    /**
     * A user who is not logged in is sent to the common activity with TAG 21, and no dialog
     * appears. A logged-in user gets a confirmation dialog in which only the positive button calls
     * cancelAccount; the negative button just closes the dialog.
     */
    private void showCancelAccountDialog() {
        if (!PrefsUtils.getBoolean("is_logined", false)) {
            Intent intent = new Intent(_mActivity, SwipeBackCommonActivity.class);
            intent.putExtra("TAG", 21);
            startActivity(intent);
            return;
        }

        new AlertDialog.Builder(getContext()).setTitle("确定注销账号吗")
                .setMessage("此操作将会删除账号并清空您的信息！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“确认”后的操作
                        cancelAccount();

                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“返回”后的操作,这里不设置没有任何操作
                    }
                }).show();
    }

    // Deletes a file, or a directory together with everything inside it
    public void deleteFile(File file) {
        // Deletion is depth-first: the recursion removes every child before the delete at the end
        // runs on the directory itself, because a non-empty directory cannot be deleted. For
        // cache/a/b.txt the order is b.txt, then a, then cache. The boolean results of delete()
        // are ignored.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * The arguments bundle is empty; this fragment reads nothing from it.
     */
    public static MineSetFragment newInstance() {
        Bundle args = new Bundle();
        MineSetFragment fragment = new MineSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The stored token is posted, or an empty string if none is stored. Code 200 shows the server
     * message and then starts logout; any other code only shows the message. onError is empty, so
     * a failed request leaves the screen unchanged.
     */
    private void cancelAccount() {
        OkHttpUtils.post().url("https://portal.example/index.php?m=api&c=user&a=cancelAccount")
                .addParams("token", PrefsUtils.getString("token", "")).build().execute(new
                ObjectCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse data, int id) {
                        if (data.getCode() == 200) {
                            ToastUtils.showToast(getContext(), data.getMessage());
                            // Local login data is cleared only after the user also confirms the
                            // logout dialog.
                            logout();
                        } else {
                            ToastUtils.showToast(getContext(), data.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
    }

    /**
     * EventBus delivers on the posting thread by default, which here is the worker from
     * clearCache, so the label update is sent to the UI thread. The event's payload is ignored and
     * the size is read again.
     */
    @Subscribe
    public void onClearCaheEvent(TextHolder textHolder) {
        DialogUtils.dismissProgress();
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cacheSizeText.setText(CacheUtils.getCacheSize());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One intent is built for every click, but only the three terms rows use it, each passing
        // TAG 1 and a page URL.
        Intent intent = new Intent(_mActivity, SwipeBackCommonActivity.class);
        switch (view.getId()) {
            case R.id.toolbar_left_back:
                _mActivity.onBackPressed();
                break;
            case R.id.fragment_mime_set_rl_clearCache:
                // Clearing begins only after the user confirms.
                new ConfirmDialog(_mActivity, getResources().getString(R.string.confirm_clear),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                clearCache();
                            }
                        }).show();
                break;
            case R.id.fragment_mime_set_rl_aboutUs:
                start(MineAboutUsFragment.newInstance());
                break;
            case R.id.fragment_mime_set_rl_voicer:
                start(MineVoicerFragment.newInstance());
                break;
            case R.id.fragment_mime_set_rl_service:
                intent.putExtra("TAG", 1);
                intent.putExtra("URL", "https://portal.example/htmlinc/userTerms/agreement.html");
                startActivity(intent);
                break;
            case R.id.fragment_mime_set_rl_service2:

                intent.putExtra("TAG", 1);
                intent.putExtra("URL", "https://portal.example/htmlinc/userTerms/index3.html");
                startActivity(intent);

                break;
            case R.id.fragment_mime_set_rl_service3:

                intent.putExtra("TAG", 1);
                intent.putExtra("URL", "https://portal.example/htmlinc/userTerms/sdk.html");
                startActivity(intent);

                break;
            case R.id.mine_btn_quit:
                logout();
                break;
            case R.id.rl_cancel_account:
                showCancelAccountDialog();
                break;
            case R.id.setting_check_update:
                UpdateChecker.checkUpdate(_mActivity, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing changes until the user confirms. Then the login flag is set to false and six user
     * keys are removed. A Flag event is posted, the quit button is hidden, and the screen is left.
     */
    private void logout() {

        new ConfirmDialog(_mActivity, getResources().getString(R.string.confirm_exit) , new ConfirmDialog
                .ConfirmListener() {
            @Override
            public void onConfirm() {

                PrefsUtils.putBoolean("is_logined", false);
                PrefsUtils.remove("user_id");
                PrefsUtils.remove("user_name");
                PrefsUtils.remove("nick_name");
                PrefsUtils.remove("token");
                PrefsUtils.remove("mine_head_bgimg");
                PrefsUtils.remove("user_avatar");

                // Any other subscriber on this activity's bus can react to the logout through this
                // event.
                EventBusProvider.getEventBus(_mActivity).post(new Flag());
                quitButton.setVisibility(View.GONE);
                _mActivity.onBackPressed();
            }
        }).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_set, container, false);
        initView(view);
        // Registration happens after initView, so cacheSizeText exists before any event can
        // arrive. It is paired with the unregister call in onDestroyView.
        EventBusProvider.getEventBus(_mActivity).register(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned bundle is not used.
        getArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getEventBus(_mActivity).unregister(this);
    }
}
