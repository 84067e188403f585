/*
 * Runs the account screen: a header with avatar, nickname, points, invite-code entry, a clock-in
 * button and a custom background image, plus rows that each open SwipeBackCommonActivity with an
 * integer TAG. Login state comes from the "is_logined" preference, and logged-out users are sent
 * to the tag 21 screen instead. initData sizes the header, binds the views and registers this
 * fragment on the event bus and for "point" broadcasts; onDestroyView undoes both registrations.
 * User data comes from loadUserInfo, which runs from refreshUserUi, the Slot event and each
 * "point" broadcast. Changing the background goes onClick, then the action sheet, then
 * onItemClick, then onActivityResult, then uploadPhoto, then updateHeadBackground, then
 * loadHeadBackground.
 */
package cn.e23.wellarix.fragment.mine.child;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.databinding.FragmentMineBinding;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Flag;
import cn.e23.wellarix.event.KeyValue;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.LoginResponse;
import cn.e23.wellarix.model.MessageResponse;
import cn.e23.wellarix.model.PhotoUploadResponse;
import cn.e23.wellarix.news.PlaceholderPresenter;
import cn.wellarix.utils.AssetUtils;
import cn.wellarix.utils.PickerImageLoader;
import cn.wellarix.utils.Placeholder;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ToastUtils;
import cn.e23.wellarix.views.ActionSheetDialog;
import cn.e23.wellarix.views.BadgeRadioTextView;
import cn.e23.wellarix.views.CircularImage;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.ExchangePointDialog;
import cn.e23.wellarix.views.InviteCodeDialog;

import com.jaeger.library.StatusBarUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Also listens to its own action sheet, so onItemClick receives the gallery/camera choice made
 * from the header tap.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, PlaceholderPresenter> implements View.OnClickListener
        , ActionSheetDialog.OnSheetItemClickListener {
    /**
     * Whether the base class shows a toolbar; filled from the "SHOWBAR" argument in onCreate and
     * returned by isToolbarEnabled.
     */
    private boolean showBar = false;
    private RelativeLayout headLayout, articlesLayout, friendsLayout, postsLayout
            , replyLayout, questionLayout, messageLayout, commentLayout
            , exchangeLayout, sysMessageLayout, settingLayout;
    private LinearLayout viewsLayout, cellLayout, inviteLayout;
    private TextView pointsText, inviteCodeText, editInfo, inputInviteCode, dakaButton;
    private CircularImage avatar;
    private TextView nickName;
    private BadgeRadioTextView commentBadge, messageBadge;
    private Placeholder helper;
    /**
     * Set by loadUserInfo from the server and passed on as the "yqm" extra when tag 24 opens; it
     * stays null until the first successful user-info reply.
     */
    private String inviteCode;
    /**
     * Kept in a field so onDestroyView can unregister the same instance that initData registered.
     */
    private PointReceiver pointReceiver;
    /**
     * Created on the first tap of the invite-code entry and reused on later taps, so one dialog
     * instance serves the whole view lifetime.
     */
    private InviteCodeDialog inviteDialog;


    //屏幕宽度和头部背景高度
    private int screenWidth;
    /**
     * Both values are set once in initData before initViews runs, because loadHeadBackground reads
     * them to size the Glide target and the header layout.
     */
    private int headHeight;


    //照片选择器
    private ImagePicker imagePicker;
    /**
     * Holds the picker result from onActivityResult; only the first item's path is uploaded.
     */
    private ArrayList<ImageItem> selectedImages;


    /**
     * The flag goes into the arguments bundle rather than a field so it survives fragment
     * re-creation; onCreate reads it back.
     */
    public static MineFragment newInstance(boolean showBar) {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        bundle.putBoolean("SHOWBAR", showBar);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 普通跳转，未登录时跳转登录页
     */
    private void openActivity(int tag) {
        // Logged-in users get the requested tag; everyone else gets tag 21 regardless of which row
        // was tapped.
        if (PrefsUtils.getBoolean("is_logined", false)) {
            Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
            intent.putExtra("TAG", tag);
            // Only tag 24 carries extra data: the invite code from the last loadUserInfo reply,
            // which may still be null if that call has not succeeded yet.
            if (tag == 24) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("yqm", inviteCode);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }else {
            Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
            intent.putExtra("TAG", 21);
            startActivity(intent);
        }

    }

    /**
     * Called on every header tap while logged in, so these settings are reapplied each time even
     * though the picker instance is shared.
     */
    private void configImagePicker() {
        if (imagePicker == null) {
            imagePicker = ImagePicker.getInstance();
        }
        //设置图片加载器
        imagePicker.setImageLoader(new PickerImageLoader());
        // Cropping is on with a rectangular frame, so the chosen photo is cut to the header's
        // shape before it is returned.
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        //设置裁剪时的样式
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //设置裁剪的宽高
        double width = (ScreenUtils.getScreenWidth(activity));
        // Same 0.54 ratio as headHeight; on a 1080-pixel-wide screen the crop frame is 1080 by 583
        // (583.2 truncated by the int cast).
        double height = width * 0.54;
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(activity));
        imagePicker.setFocusHeight((int) height);
        //设置输出图的宽高
        imagePicker.setOutPutX(750);
        imagePicker.setOutPutY(404);
    }


    /**
     * 初始化控件和点击事件
     */
    private void initViews(View view) {
        // Makes the status bar fully transparent (alpha 0) so the header image shows through it;
        // no view is passed to be offset.
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        avatar = view.findViewById(R.id.fragment_mine_avatar);
        avatar.setOnClickListener(this);
        nickName = view.findViewById(R.id.fragment_mine_name);
        nickName.setOnClickListener(this);
        editInfo = view.findViewById(R.id.fragment_mine_tv_editmyinfo);
        editInfo.setOnClickListener(this);

        headLayout = view.findViewById(R.id.fragment_mine_rl_head);
        headLayout.setOnClickListener(this);
        inputInviteCode = view.findViewById(R.id.fragment_mine_tv_inputyqm);
        inputInviteCode.setOnClickListener(this);
        pointsText = view.findViewById(R.id.fragment_mine_tv_points);
        inviteCodeText = view.findViewById(R.id.fragment_mine_tv_yqm);
        viewsLayout = view.findViewById(R.id.fragment_mine_ll_views);
        viewsLayout.setOnClickListener(this);
        cellLayout = view.findViewById(R.id.fragment_mine_ll_cell);
        cellLayout.setOnClickListener(this);
        inviteLayout = view.findViewById(R.id.fragment_mine_ll_yqm);
        inviteLayout.setOnClickListener(this);

        articlesLayout = view.findViewById(R.id.fragment_mine_rl_articles);
        articlesLayout.setOnClickListener(this);

        friendsLayout = view.findViewById(R.id.fragment_mine_rl_friends);
        friendsLayout.setOnClickListener(this);

        postsLayout = view.findViewById(R.id.fragment_mine_rl_posts);
        postsLayout.setOnClickListener(this);

        replyLayout = view.findViewById(R.id.fragment_mine_rl_reply);
        replyLayout.setOnClickListener(this);

        questionLayout = view.findViewById(R.id.fragment_mine_rl_question);
        questionLayout.setOnClickListener(this);
        messageLayout = view.findViewById(R.id.fragment_mine_rl_message);
        messageLayout.setOnClickListener(this);
        commentLayout = view.findViewById(R.id.fragment_mine_rl_comment);
        commentLayout.setOnClickListener(this);
        exchangeLayout = view.findViewById(R.id.fragment_mine_rl_exchange);
        exchangeLayout.setOnClickListener(this);
        // The badges are created in code and appended to their rows; loadMessageCount later writes
        // the unread counts into them, so they must exist before its reply arrives.
        commentBadge = new BadgeRadioTextView(getContext(), 1);
        commentLayout.addView(commentBadge);
        sysMessageLayout = view.findViewById(R.id.fragment_mine_sys_message);
        sysMessageLayout.setOnClickListener(this);
        messageBadge = new BadgeRadioTextView(getContext(), 1);
        sysMessageLayout.addView(messageBadge);
        settingLayout = view.findViewById(R.id.fragment_mine_rl_set);
        settingLayout.setOnClickListener(this);

        dakaButton = view.findViewById(R.id.fragment_mine_tv_daka);
        dakaButton.setOnClickListener(this);

        // A background URL saved by an earlier session is shown straight away; with no saved URL
        // the bundled default image is used until loadUserInfo answers.
        if (!TextUtils.isEmpty(PrefsUtils.getString("mine_head_bgimg", ""))) {
            loadHeadBackground(PrefsUtils.getString("mine_head_bgimg", ""));
        } else {
            headLayout.setBackground(getResources().getDrawable(R.mipmap.fragment_mine_ll_top_bg));
        }

    }

    /**
     * Loads the URL as a bitmap at exactly screenWidth by headHeight and installs it as the header
     * background once decoded; the layout size is fixed right away, before the image arrives.
     */
    private void loadHeadBackground(final String url) {
        // A SimpleTarget is used instead of an ImageView target because the image becomes a layout
        // background, not the content of an ImageView.
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>(screenWidth, headHeight) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                // View.setBackground exists only from API 16, so on older versions the bitmap is
                // decoded but never applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    headLayout.setBackground(drawable);
                }
            }
        });
        //重新设置下大小
        ViewGroup.LayoutParams lp;
        // Resizing here keeps the header at the same width-to-height ratio as the crop frame, e.g.
        // 720 by 388 on a 720-pixel screen.
        lp = headLayout.getLayoutParams();
        lp.width = screenWidth;
        lp.height = headHeight;
        headLayout.setLayoutParams(lp);
    }

    /**
     * The dialog can be closed only from inside itself: back presses and outside taps are both
     * ignored.
     */
    private void showExchangeDialog() {
        Dialog dialog = new ExchangePointDialog(getContext());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Posts the stored token to the clock-in endpoint; the button is disabled in onBefore so a
     * second tap cannot send a second request while one is pending.
     */
    private void clockIn() {
        OkHttpUtils.post()
                .url("https://api.newsapp.example/index.php?m=api&c=user&a=daka")
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The server message is toasted for every reply, including non-200 ones,
                        // before the code is checked. A user who left the screen sees only that.
                        ToastUtils.showShortToast(response.getMessage());
                        if (response.getCode() != 200 || !isAdded()) {
                            return;
                        }
                        // An empty or null server message falls back to the fixed success text, so
                        // the dialog always says something.
                        if (response.getMessage() != null && response.getMessage().length() > 0) {
                            DialogUtils.showToast(getContext(), response.getMessage());
                        } else {
                            DialogUtils.showToast(getContext(), "打卡成功+1分");
                        }
                        // The button is put into the same greyed, disabled state that loadUserInfo
                        // uses when the server reports daka == 1.
                        dakaButton.setTextColor(getResources().getColor(R.color.colorGray));
                        dakaButton.setText(getString(R.string.mine_daka_ok));
                        dakaButton.setBackgroundResource(R.drawable.dakaed_bg);
                        dakaButton.setEnabled(false);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Runs before the request is sent; onError turns the button back on so the
                        // user can retry, while success leaves it off.
                        dakaButton.setEnabled(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(activity.getString(R.string.mine_daka_fail));
                        dakaButton.setEnabled(true);
                    }
                });
    }

    @Override
    protected void initData() {
        // Example: a 720-pixel-wide screen gives 720 * 0.54 = 388.8, truncated to a header height
        // of 388.
        screenWidth = ScreenUtils.getScreenWidth(activity);
        double height = screenWidth * 0.54;
        headHeight = (int) height;

        // Must come after the size fields are set, since initViews may call loadHeadBackground
        // with the cached URL.
        initViews(rootView);
        // From here on the Flag, KeyValue and Slot subscribers below can fire; they touch views
        // that initViews has just bound.
        EventBusProvider.getEventBus(activity).register(this);

        helper = new Placeholder();
        // Fills the badges on first display; onResume calls it again so counts stay current each
        // time the screen returns.
        loadMessageCount();

        // Registered on the activity here and unregistered in onDestroyView. Every registration
        // needs that matching unregister.
        pointReceiver = new PointReceiver();
        IntentFilter filter = new IntentFilter("point");
        // The three-argument overload with RECEIVER_NOT_EXPORTED exists only from API 33, so older
        // versions fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(pointReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(pointReceiver, filter);
        }

    }

    @Override
    protected FragmentMineBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    protected PlaceholderPresenter createViewModel() {
        return new PlaceholderPresenter();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void onStateChanged(ResponseEvent object) {

    }

    /**
     * Fetches the user record with the stored token and fans it out to points, invite-code entry,
     * clock-in state and header background; failures are ignored and the views keep their previous
     * values.
     */
    public void loadUserInfo() {
        OkHttpUtils.post()
                .url("https://api.newsapp.example/index.php?m=api&c=user&a=userinfo")
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<LoginResponse>() {

                    @Override
                    public void onResponse(LoginResponse response, int id) {
                        // An answer that comes after the user left the screen has nothing to show.
                        if (response.getCode() != 200 || !isAdded()) {
                            return;
                        }
                        pointsText.setText(response.getData().getPoint() + "分");
                        inviteCode = response.getData().getInvitecode();
                        // The invite-code entry is shown only when the server returns an empty
                        // inviter; a non-empty value, or null (equals on a null argument gives
                        // false), hides it.
                        if ("".equals(response.getData().getInvitefrom())) {
                            inputInviteCode.setVisibility(View.VISIBLE);
                        } else {
                            inputInviteCode.setVisibility(View.GONE);
                        }
                        // A logout hid the clock-in button; a logged-in user sees it again.
                        dakaButton.setVisibility(View.VISIBLE);
                        // Only daka == 1 changes the button; any other value leaves it as it
                        // already is.
                        if (response.getData().getDaka() == 1) {
                            dakaButton.setTextColor(getResources().getColor(R.color.colorGray));
                            dakaButton.setText(getString(R.string.mine_daka_ok));
                            dakaButton.setBackgroundResource(R.drawable.dakaed_bg);
                            dakaButton.setEnabled(false);
                        }

                        // The server's background URL overwrites the saved one and is read
                        // straight back, so an empty value restores the bundled default image.
                        PrefsUtils.putString("mine_head_bgimg", response.getData().getBgpic());
                        if (!TextUtils.isEmpty(PrefsUtils.getString("mine_head_bgimg", ""))) {
                            loadHeadBackground(PrefsUtils.getString("mine_head_bgimg", ""));
                        } else {
                            headLayout.setBackground(getResources().getDrawable(R.mipmap.fragment_mine_ll_top_bg));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Positions 1 and 2 match the order in which onClick adds the gallery item and then the camera
     * item; both launch the picker with request code 100, which onActivityResult checks.
     */
    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 1:
                Intent galleryIntent = new Intent(activity, ImageGridActivity.class);
                startActivityForResult(galleryIntent, 100);
                break;
            case 2:
                Intent cameraIntent = new Intent(activity, ImageGridActivity.class);
                // The "TAKE" extra asks the picker to open the camera instead of the gallery; the
                // result comes back through the same request code.
                cameraIntent.putExtra("TAKE", true);
                startActivityForResult(cameraIntent, 100);
                break;
        }
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return showBar;
    }

    /**
     * Rebuilds the name and avatar from the saved preferences, falling back to the logged-out
     * avatar bitmap, and then pulls fresh server data only for a logged-in user.
     */
    @Override
    public void refreshUserUi() {
        super.refreshUserUi();
        if (PrefsUtils.getBoolean("is_logined", false)) {
            nickName.setText(PrefsUtils.getString("nick_name", ""));
            Glide.with(activity)
                    .load(PrefsUtils.getString("user_avatar", "")).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.fragment_mine_avatar_unlogin)
                    .error(R.mipmap.fragment_mine_avatar_unlogin)
                    .into(avatar);
            editInfo.setVisibility(View.VISIBLE);
        } else {
            avatar.setImageBitmap(AssetUtils.decodeRawBitmap(activity, R.mipmap.fragment_mine_avatar_unlogin));
            editInfo.setVisibility(View.GONE);
        }

        // loadUserInfo is skipped when logged out, so points and the clock-in button keep whatever
        // the logout handler set.
        if (PrefsUtils.getBoolean("is_logined", false)) {
            loadUserInfo();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and request code 100 must match, so results from other
        // activities started by this fragment are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // Only the first picked item is used; with crop enabled it is the cropped file's
                // path.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    uploadPhoto(selectedImages.get(0).path);
                }
            }
        }
    }

    /**
     * Saves the uploaded image's URL as the user's background on the server, and changes the local
     * preference and header only after a 200 reply, so a failed save leaves the old background in
     * place.
     */
    private void updateHeadBackground(final String url) {
        OkHttpUtils.post()
                .url("https://api.newsapp.example/index.php?m=api&c=user&a=edituser")
                .params(RequestParams.buildCommonParams(null))//公共参数
                .addParams("bgpic", url)
                .build()
                .execute(new ObjectCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.getCode() != 200) {
                            ToastUtils.showLongToast(response.getMessage());
                            return;
                        }
                        // Saving the URL lets initViews show this background immediately on the
                        // next launch, before any network call returns.
                        PrefsUtils.putString("mine_head_bgimg", url);
                        loadHeadBackground(url);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Shows a progress dialog, uploads the local file, and on success hands the returned URL to
     * updateHeadBackground; every outcome dismisses the progress dialog.
     */
    private void uploadPhoto(String url) {
        DialogUtils.showProgress(activity, getString(R.string.uploading));
        // The upload file name is the last path segment, e.g. "/storage/pics/crop.jpg" becomes
        // "crop.jpg".
        String[] str = url.split("/");
        String fileName = str[str.length - 1];
        File file = new File(url);
        OkHttpUtils.post()
                .url("https://api.newsapp.example/index.php?m=api&c=contentc&a=upload")
                .params(RequestParams.buildCommonParams(null))//公共参数
                .addParams("token", PrefsUtils.getString("token", ""))
                .addFile("uploadfile", fileName, file)
                .build()
                .execute(new ObjectCallback<PhotoUploadResponse>() {

                    @Override
                    public void onResponse(PhotoUploadResponse response, int id) {
                        if (response.getCode() == 200) {
                            DialogUtils.dismissProgress();
                            // response.getData() is the URL the server assigned to the file; it is
                            // sent back in a second request as the new background.
                            updateHeadBackground(response.getData());

                        } else {
                            DialogUtils.dismissProgress();
                            ToastUtils.showLongToast(getString(R.string.upload_fail));
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showLongToast(getString(R.string.upload_fail));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every row either goes through openActivity, which applies the login check, or checks
        // login itself before acting; only the settings row opens without any login check.
        switch (v.getId()) {
            case R.id.fragment_mine_tv_daka:
                // Logged-out users get the tag 21 screen instead of a clock-in request without a
                // valid token.
                if (PrefsUtils.getBoolean("is_logined", false)) {
                    clockIn();
                } else {
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 21);
                    startActivity(intent);
                }

                break;
            case R.id.fragment_mine_avatar:
            case R.id.fragment_mine_tv_editmyinfo:
            case R.id.fragment_mine_name:
                openActivity(22);
                break;
            case R.id.fragment_mine_rl_head:
                if (PrefsUtils.getBoolean("is_logined", false)) {
                    configImagePicker();
                    // Builds a fresh sheet on each tap; its two items route back to this
                    // fragment's onItemClick.
                    ActionSheetDialog mDialog = new ActionSheetDialog(activity).builder();
                    mDialog.setTitle(getString(R.string.fragment_mine_change_headbg));
                    mDialog.setCancelable(true);
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.addSheetItem(getString(R.string.fragment_mine_editme_fromgally), ActionSheetDialog.SheetColor.Blue, this);
                    mDialog.addSheetItem(getString(R.string.fragment_mine_editme_takeapicture), ActionSheetDialog.SheetColor.Blue, this);
                    mDialog.show();
                } else {
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 21);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_rl_articles:
                openActivity(31);
                break;
            case R.id.fragment_mine_rl_friends:
                openActivity(32);
                break;
            case R.id.fragment_mine_rl_posts:
                openActivity(33);
                break;
            case R.id.fragment_mine_rl_reply:
                openActivity(34);
                break;
            case R.id.fragment_mine_rl_question:
                openActivity(11);
                break;
            case R.id.fragment_mine_ll_yqm:
                openActivity(24);
                break;
            case R.id.fragment_mine_ll_views:
                openActivity(27);
                break;
            case R.id.fragment_mine_ll_cell:
                openActivity(26);
                break;
            case R.id.fragment_mine_rl_set:
                Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                intent.putExtra("TAG", 25);
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_comment:
                openActivity(28);
                break;
            case R.id.fragment_mine_rl_message:
                openActivity(29);
                break;
            case R.id.fragment_mine_sys_message:
                openActivity(51);
                break;
            case R.id.fragment_mine_rl_exchange:
                // The exchange row has two gates: login first, then a saved "shop_url"; without
                // that URL the user is sent to tag 53 and the dialog is not shown.
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent loginIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    loginIntent.putExtra("TAG", 21);
                    startActivity(loginIntent);
                    return;
                }
                // The null check covers a null preference value; an empty string also fails the
                // length test.
                String shopUrl = PrefsUtils.getString("shop_url", "");
                if (shopUrl == null || shopUrl.length() <= 0) {
                    Intent bindPhoneIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    bindPhoneIntent.putExtra("TAG", 53);
                    startActivity(bindPhoneIntent);
                    return;
                }
                showExchangeDialog();
                break;
            case R.id.fragment_mine_tv_inputyqm:
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent loginIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    loginIntent.putExtra("TAG", 21);
                    startActivity(loginIntent);
                    return;
                }
                // Reusing the dialog keeps one instance per view lifetime instead of building a
                // new one on every tap.
                if (inviteDialog != null) {
                    inviteDialog.show();
                    return;
                }
                inviteDialog = new InviteCodeDialog(activity);
                inviteDialog.show();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unread counts each time the fragment resumes, so badges reflect messages
        // read on other screens.
        loadMessageCount();

    }

    /**
     * Fetches unread counts and spreads them over the two row badges and bottom-bar tab 4, which
     * shows their sum, e.g. 3 unread views plus 2 messages gives 5.
     */
    private void loadMessageCount() {
        OkHttpUtils.post()
                .url("https://api.newsapp.example/index.php?m=api&c=user&a=viewmessagecount")
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<MessageResponse>() {

                    @Override
                    public void onResponse(MessageResponse response, int id) {
                        if (response.getCode() != 200) {
                            return;
                        }
                        // Non-200 replies return above without touching the badges, so they keep
                        // their last counts.
                        commentBadge.setRedCount(response.getData().getViewcount());
                        messageBadge.setRedCount(response.getData().getMessagecount());
                        ((App) activity.getApplication()).getBottomBar().getTab(4).setRedCount(
                                response.getData().getViewcount() + response.getData().getMessagecount());
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(activity.getString(R.string.mine_daka_fail));
                    }
                });
    }

    /**
     * Every Flag event posted on this bus is treated as a logout and resets the header to its
     * logged-out state, including hiding the clock-in button, set back to 签到 for the next
     * account, until loadUserInfo shows it again for the next login.
     */
    @Subscribe
    public void onLogoutEvent(Flag event) {
        avatar.setImageBitmap(AssetUtils.decodeRawBitmap(activity, R.mipmap.fragment_mine_avatar_unlogin));
        nickName.setText(getString(R.string.clicklogin));
        editInfo.setVisibility(View.GONE);
        dakaButton.setVisibility(View.GONE);
        dakaButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        dakaButton.setText(getString(R.string.mine_daka));
        dakaButton.setBackgroundResource(R.color.colorWhite);
        dakaButton.setEnabled(true);
        pointsText.setText("0分");
        headLayout.setBackground(getResources().getDrawable(R.mipmap.fragment_mine_ll_top_bg));
    }

    /**
     * Runs only while registered on the bus, i.e. between initData and onDestroyView.
     */
    @Subscribe
    public void onEditMeEvent(KeyValue event) {
        // nickName carries the new nickname and avatarUrl the new avatar URL. Each is applied only when
        // non-empty, and only if the view has been bound.
        if (!TextUtils.isEmpty(event.nickName)) {
            if (nickName != null)
                nickName.setText(event.nickName);
        }
        if (!TextUtils.isEmpty(event.avatarUrl)) {
            if (avatar != null)
                Glide.with(activity).load(event.avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.tabbar_my_n)
                        .error(R.mipmap.tabbar_my_n)
                        .into(avatar);
        }
    }

    /**
     * Reloads the name and avatar from preferences, shows the edit entry and calls loadUserInfo,
     * so after this event the header matches a logged-in user.
     */
    @Subscribe
    public void onRefreshMineInfoEvent(Slot event) {
        //刷新用户名 头像
        nickName.setText(PrefsUtils.getString("nick_name", ""));
        Glide.with(activity)
                .load(PrefsUtils.getString("user_avatar", "")).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.tabbar_my_n)
                .error(R.mipmap.tabbar_my_n)
                .into(avatar);
        editInfo.setVisibility(View.VISIBLE);
        loadUserInfo();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in initData, so no event or broadcast reaches this fragment
        // after its views are gone.
        EventBusProvider.getEventBus(activity).unregister(this);
        activity.unregisterReceiver(pointReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Runs before the views exist; showBar must be known early because isToolbarEnabled reports it
     * to the base class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments showBar keeps its default of false and no toolbar is shown.
        if (getArguments() != null) {
            showBar = getArguments().getBoolean("SHOWBAR");
        }
    }

    /**
     * A non-static inner class, so onReceive can call the enclosing fragment's loadUserInfo
     * directly.
     */
    public class PointReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "point" broadcast triggers a full user-info reload, so the points text is
            // refreshed from the server rather than from the broadcast itself.
            intent.getStringExtra("point");
            //刷新 获取用户信息
            loadUserInfo();
        }
    }

    /**
     * Receiver and event-bus cleanup happen in onDestroyView, which always runs before this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
