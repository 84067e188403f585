/*
 * Drives the profile tab of the app's "mine" screen. It shows the avatar, name, points, invite
 * code, clock-in button and message badges, and opens feature pages in SwipeBackCommonActivity by
 * an integer TAG. Login state is read from PrefsUtils, and most user-facing actions are gated on
 * the "is_logined" flag. Views are filled from cached preferences first, then refreshed from the
 * server by loadUserInfo and refreshMessageCount. EventBus events and a "point" broadcast keep the
 * header in step with logins, logouts and profile edits. Changing the header background follows a
 * fixed chain: picker result, then file upload, then profile update, then cache and redraw.
 */
package cn.e23.wellarix.fragment.mine.child;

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
import cn.e23.wellarix.base.BaseSupportFragment;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Views are fields because the network callbacks, EventBus handlers and broadcast receiver all
 * write to them after onCreateView has assigned them.
 */
public class MineFragment2 extends BaseSupportFragment implements View.OnClickListener, ActionSheetDialog.OnSheetItemClickListener {

    /**
     * Registered on the host activity for action "point" in onCreateView. Each broadcast
     * re-fetches the whole profile, so points, invite-code visibility, clock-in state and
     * background are redrawn from the server's answer.
     */
    public class PointReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("point");
            loadUserInfo();
        }
    }

    private CircularImage avatar;
    private TextView nameView, editInfoText;
    private Placeholder helper;
    private ImagePicker imagePicker;
    /**
     * Holds the most recent picker result; only its first entry is ever uploaded.
     */
    private ArrayList<ImageItem> selectedImages;
    private RelativeLayout headLayout, articlesLayout, friendsLayout, postsLayout, replyLayout, questionLayout, messageLayout, commentLayout, sysMessageLayout, setLayout, exchangeLayout;
    private LinearLayout viewsLayout, cellLayout, inviteCodeLayout;
    private TextView inputInviteCodeText, inviteCodeText, dakaText, pointsText;
    /**
     * Filled only by a successful loadUserInfo. Until then it is null, and that null is what
     * openPage hands to the TAG 24 page.
     */
    private String inviteCode;
    private BadgeRadioTextView commentBadge, sysMessageBadge;
    private InviteCodeDialog inviteDialog;
    /**
     * Header size in pixels: the full screen width and 0.54 of it. Both loadHeadBackground and the
     * picker's crop box rely on this ratio.
     */
    private int headWidth, headHeight;
    private PointReceiver pointReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // These must be set before initViews, which may call loadHeadBackground and read them.
        // Example: a 1080 px wide screen gives headHeight (int) 583.2 = 583.
        headWidth = ScreenUtils.getScreenWidth(activity);
        headHeight = (int) (headWidth * 0.54);
        initViews(view);
        // This comes after initViews because the handlers write to view fields directly and expect
        // them to be non-null.
        EventBusProvider.getEventBus(activity).register(this);
        helper = new Placeholder();
        // Runs here on creation and again in every onResume, so on first display the counts are
        // requested twice.
        refreshMessageCount();

        //注册积分广播接收器
        pointReceiver = new PointReceiver();
        IntentFilter filter = new IntentFilter("point");
        // The receiver is kept in a field so onDestroyView can unregister the same instance.
        activity.registerReceiver(pointReceiver, filter);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A logged-in user sees the cached nickname and avatar at once. loadUserInfo below then
        // fills the server-side fields.
        if (PrefsUtils.getBoolean("is_logined", false)) {
            nameView.setText(PrefsUtils.getString("nick_name", ""));
            Glide.with(activity).load(PrefsUtils.getString("user_avatar", ""))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存网络原图以及转换后的缩略图
                    .placeholder(R.mipmap.fragment_mine_avatar_unlogin)//占位图
                    .error(R.mipmap.fragment_mine_avatar_unlogin).into(avatar);
            editInfoText.setVisibility(View.VISIBLE);
        } else {
            // In the logged-out state the bundled default avatar is shown and the edit-profile
            // link is hidden.
            avatar.setImageBitmap(AssetUtils.decodeRawBitmap(activity, R.mipmap.fragment_mine_avatar_unlogin));
            editInfoText.setVisibility(View.GONE);
        }
        if (PrefsUtils.getBoolean("is_logined", false)) {
            loadUserInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge counts are re-fetched each time the fragment resumes, for example after
        // returning from a message page.
        refreshMessageCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initViews(View view) {
        // Makes the status bar fully transparent (alpha 0) over the header image, with no view
        // offset.
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        avatar = view.findViewById(R.id.fragment_mine_avatar);
        avatar.setOnClickListener(this);
        nameView = view.findViewById(R.id.fragment_mine_name);
        nameView.setOnClickListener(this);
        editInfoText = view.findViewById(R.id.fragment_mine_tv_editmyinfo);
        editInfoText.setOnClickListener(this);
        headLayout = view.findViewById(R.id.fragment_mine_rl_head);
        headLayout.setOnClickListener(this);
        inputInviteCodeText = view.findViewById(R.id.fragment_mine_tv_inputyqm);
        inputInviteCodeText.setOnClickListener(this);
        pointsText = view.findViewById(R.id.fragment_mine_tv_points);
        inviteCodeText = view.findViewById(R.id.fragment_mine_tv_yqm);
        viewsLayout = view.findViewById(R.id.fragment_mine_ll_views);
        viewsLayout.setOnClickListener(this);
        cellLayout = view.findViewById(R.id.fragment_mine_ll_cell);
        cellLayout.setOnClickListener(this);
        inviteCodeLayout = view.findViewById(R.id.fragment_mine_ll_yqm);
        inviteCodeLayout.setOnClickListener(this);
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
        // Each badge is added as an extra child of its row layout. setRedCount in
        // refreshMessageCount later updates it.
        commentBadge = new BadgeRadioTextView(getContext(), 1);
        commentLayout.addView(commentBadge);
        sysMessageLayout = view.findViewById(R.id.fragment_mine_sys_message);
        sysMessageLayout.setOnClickListener(this);
        sysMessageBadge = new BadgeRadioTextView(getContext(), 1);
        sysMessageLayout.addView(sysMessageBadge);
        setLayout = view.findViewById(R.id.fragment_mine_rl_set);
        setLayout.setOnClickListener(this);
        dakaText = view.findViewById(R.id.fragment_mine_tv_daka);
        dakaText.setOnClickListener(this);

        //这部分是本地的背景图设置
        if (!TextUtils.isEmpty(PrefsUtils.getString("mine_head_bgimg", ""))) {
            loadHeadBackground(PrefsUtils.getString("mine_head_bgimg", ""));
        } else {
            headLayout.setBackground(getResources().getDrawable(R.mipmap.fragment_mine_ll_top_bg));
        }
    }

    /**
     * Loads the image as a bitmap sized to headWidth x headHeight and sets it as the header
     * background when it arrives. setBackground needs API 16, so on older devices the header keeps
     * its current background.
     */
    private void loadHeadBackground(String bgImg) {
        Glide.with(activity)
                .load(bgImg)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(headWidth, headHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            headLayout.setBackground(new BitmapDrawable(resource));
                        }
                    }
                });
        // The layout params are applied immediately, before the asynchronous load finishes, so the
        // header takes its 0.54-ratio height even while the image is still loading.
        ViewGroup.LayoutParams lp = headLayout.getLayoutParams();
        lp.width = headWidth;
        lp.height = headHeight;
        headLayout.setLayoutParams(lp);
    }

    /**
     * Every page requires login. When the user is not logged in, TAG 21 opens in place of the tag
     * requested.
     */
    private void openPage(int tag) {
        if (PrefsUtils.getBoolean("is_logined", false)) {
            Intent it = new Intent(activity, SwipeBackCommonActivity.class);
            it.putExtra("TAG", tag);
            // Only TAG 24 carries extra data: inviteCode, stored as a Serializable under key
            // "yqm".
            if (tag == 24) { //邀请好友
                Bundle bundle = new Bundle();
                bundle.putSerializable("yqm", inviteCode);
                it.putExtras(bundle);
            }
            startActivity(it);
        } else {
            Intent it = new Intent(activity, SwipeBackCommonActivity.class);
            it.putExtra("TAG", 21);
            startActivity(it);
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar, name and edit link all open TAG 22. Rows without their own logic go through
        // openPage and its login gate.
        switch (v.getId()) {
            case R.id.fragment_mine_avatar:
                openPage(22);
                break;
            case R.id.fragment_mine_name:
                openPage(22);
                break;
            case R.id.fragment_mine_tv_editmyinfo:
                openPage(22);
                break;
            case R.id.fragment_mine_rl_message:
                openPage(29);
                break;
            case R.id.fragment_mine_rl_question:
                openPage(11);
                break;
            case R.id.fragment_mine_ll_cell:
                openPage(26);
                break;
            case R.id.fragment_mine_ll_views:
                openPage(27);
                break;
            case R.id.fragment_mine_ll_yqm:     //邀请好友
                openPage(24);
                break;
            case R.id.fragment_mine_rl_reply:
                openPage(34);
                break;
            case R.id.fragment_mine_rl_posts:
                openPage(33);
                break;
            case R.id.fragment_mine_rl_comment: //评论消息
                openPage(28);
                break;
            case R.id.fragment_mine_sys_message://系统消息
                openPage(51);
                break;
            case R.id.fragment_mine_rl_friends:
                openPage(32);
                break;
            case R.id.fragment_mine_rl_articles:
                openPage(31);
                break;
            case R.id.fragment_mine_rl_set: //设置
                // Settings opens TAG 25 directly, without the login check that openPage applies.
                Intent it = new Intent(activity, SwipeBackCommonActivity.class);
                it.putExtra("TAG", 25);
                startActivity(it);
                break;
            case R.id.fragment_mine_rl_head:
                //修改背景图
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent loginIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    loginIntent.putExtra("TAG", 21);
                    startActivity(loginIntent);
                    return;
                }
                // The shared picker is configured before the sheet opens, so whichever item is
                // chosen starts ImageGridActivity with the header-crop settings.
                configImagePicker();
                ActionSheetDialog dialog = new ActionSheetDialog(activity)
                        .builder();
                dialog.setTitle(getString(R.string.fragment_mine_change_headbg));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // onItemClick maps position 1 to the gallery and position 2 to the camera. These
                // two items are added in that order.
                dialog.addSheetItem(getString(R.string.fragment_mine_editme_fromgally),
                        ActionSheetDialog.SheetColor.Blue, this);
                dialog.addSheetItem(getString(R.string.fragment_mine_editme_takeapicture),
                        ActionSheetDialog.SheetColor.Blue, this);
                dialog.show();
                break;
            case R.id.fragment_mine_rl_exchange:
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent loginIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    loginIntent.putExtra("TAG", 21);
                    startActivity(loginIntent);
                    return;
                }
                String shopUrl = PrefsUtils.getString("shop_url", "");
                // A non-empty cached "shop_url" opens the exchange dialog. Otherwise the user is
                // sent to the TAG 53 page.
                if (shopUrl != null && shopUrl.length() > 0) {
                    showShopDialog();
                } else {
                    Intent bindPhoneIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    bindPhoneIntent.putExtra("TAG", 53);
                    startActivity(bindPhoneIntent);
                }
                break;
            case R.id.fragment_mine_tv_inputyqm:
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent loginIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    loginIntent.putExtra("TAG", 21);
                    startActivity(loginIntent);
                    return;
                }
                // The invite-code dialog is created once, on first use, and then reused for later
                // clicks.
                if (inviteDialog != null) {
                    inviteDialog.show();
                } else {
                    inviteDialog = new InviteCodeDialog(activity);
                    inviteDialog.show();
                }
                break;
            case R.id.fragment_mine_tv_daka:
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent loginIntent = new Intent(activity, SwipeBackCommonActivity.class);
                    loginIntent.putExtra("TAG", 21);
                    startActivity(loginIntent);
                    return;
                }
                checkIn();
                break;
        }
    }

    private void showShopDialog() {
        ExchangePointDialog epDialog = new ExchangePointDialog(getContext());
        // Neither the back key nor an outside touch closes this dialog.
        epDialog.setCancelable(false);
        epDialog.setCanceledOnTouchOutside(false);
        epDialog.show();
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 1: // 相册选择
                Intent galleryIntent = new Intent(activity, ImageGridActivity.class);
                // Both picker launches use request code 100, which is the only code
                // onActivityResult accepts.
                startActivityForResult(galleryIntent, 100);
                break;
            case 2: // 相机拍摄
                Intent cameraIntent = new Intent(activity, ImageGridActivity.class);
                cameraIntent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(cameraIntent, 100);
                break;
        }
    }

    /**
     * ImagePicker is a shared singleton, so every setting is reapplied on each call rather than
     * only when the instance is first fetched.
     */
    private void configImagePicker() {
        if (imagePicker == null) {
            imagePicker = ImagePicker.getInstance();
        }
        //设置图片加载器
        imagePicker.setImageLoader(new PickerImageLoader());
        //显示拍照按钮
        imagePicker.setCrop(true);
        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);
        //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusWidth(ScreenUtils.getScreenWidth(activity));
        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        double width = ScreenUtils.getScreenWidth(activity);
        // The crop box keeps the header's 0.54 ratio: a 1080 px screen gives a 1080 x 583 box. The
        // saved file is then fixed at 750 x 404 whatever the screen size.
        imagePicker.setFocusHeight((int) (width * 0.54));
        //保存文件的宽度。单位像素
        imagePicker.setOutPutX(750);
        //保存文件的高度。单位像素
        imagePicker.setOutPutY(404);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its selection with its own result code rather than RESULT_OK. Any
        // other result, such as a cancel, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    uploadImage(selectedImages.get(0).path);
                }
            }
        }
    }

    private void uploadImage(String selectedImage) {
        DialogUtils.showProgress(activity, getString(R.string.uploading));
        // The multipart filename is the last path segment. For example, "/sdcard/DCIM/a.jpg" gives
        // "a.jpg", and a path with no slash is used whole.
        String[] split = selectedImage.split("/");
        String filename = split[split.length - 1];
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.example/index.php?m=api&c=contentc&a=upload");
        // The upload carries the common request parameters plus the user's token.
        postFormBuilder.params(RequestParams.buildCommonParams(null));
        postFormBuilder.addParams("token", PrefsUtils.getString("token", ""))
                .addFile("uploadfile", filename, new File(selectedImage)).build()
                .execute(new ObjectCallback<PhotoUploadResponse>() {
                    @Override
                    public void onResponse(PhotoUploadResponse response, int id) {
                        // The progress dialog is dismissed on every outcome: a non-200 code,
                        // success and transport error.
                        if (response.getCode() != 200) {
                            DialogUtils.dismissProgress();
                            ToastUtils.showLongToast(getString(R.string.upload_fail));
                            return;
                        }
                        DialogUtils.dismissProgress();
                        // On success, the returned data is the uploaded image's address, which is
                        // then saved to the profile as "bgpic".
                        updateHeadBackground(response.getData());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showLongToast(getString(R.string.upload_fail));
                    }
                });
    }

    /**
     * Second step of the background change. The new URL is cached in prefs and drawn only after
     * the server accepts it with code 200. A non-200 answer toasts the server message, and a
     * transport error leaves everything unchanged without any message.
     */
    private void updateHeadBackground(final String imgUrl) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.example/index.php?m=api&c=user&a=edituser");
        postFormBuilder.params(RequestParams.buildCommonParams(null));
        postFormBuilder.addParams("bgpic", imgUrl);
        postFormBuilder.build().execute(new ObjectCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.getCode() != 200) {
                    ToastUtils.showLongToast(response.getMessage());
                    return;
                }
                // Caching the URL here lets initViews show the new background the next time the
                // view is created.
                PrefsUtils.putString("mine_head_bgimg", imgUrl);
                loadHeadBackground(imgUrl);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * A Flag event resets the header to the logged-out state: default avatar, "click to log in"
     * name, a hidden clock-in button set back to 签到 for the next account, 0 points, and the
     * default background.
     */
    @Subscribe
    public void onLogoutEvent(Flag signEvent) {
        //退出登录后的处理
        avatar.setImageBitmap(AssetUtils.decodeRawBitmap(activity, R.mipmap.fragment_mine_avatar_unlogin));
        nameView.setText(getString(R.string.clicklogin));
        editInfoText.setVisibility(View.GONE);
        dakaText.setVisibility(View.GONE);
        dakaText.setTextColor(getResources().getColor(R.color.colorPrimary));
        dakaText.setText(getString(R.string.mine_daka));
        dakaText.setBackgroundResource(R.color.colorWhite);
        dakaText.setEnabled(true);
        pointsText.setText("0分");
        headLayout.setBackground(getResources().getDrawable(R.mipmap.fragment_mine_ll_top_bg));
    }

    @Subscribe
    public void onEditMeEvent(KeyValue keyValue) {
        if (!TextUtils.isEmpty(keyValue.nickName)) {
            if (nameView != null) {
                nameView.setText(keyValue.nickName);
            }
        }
        if (!TextUtils.isEmpty(keyValue.avatarUrl)) {
            if (avatar != null) {
                //加载头像
                Glide.with(activity).load(keyValue.avatarUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存网络原图以及转换后的缩略图
                        .placeholder(R.mipmap.tabbar_my_n)//占位图
                        .error(R.mipmap.tabbar_my_n).into(avatar);
            }

        }
    }

    @Subscribe
    public void onRefreshMineInfoEvent(Slot slot) {
        nameView.setText(PrefsUtils.getString("nick_name", ""));
        //加载头像
        Glide.with(activity).load(PrefsUtils.getString("user_avatar", ""))
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存网络原图以及转换后的缩略图
                .placeholder(R.mipmap.tabbar_my_n)//占位图
                .error(R.mipmap.tabbar_my_n).into(avatar);
        editInfoText.setVisibility(View.VISIBLE);
        loadUserInfo();
    }

    //请求签到接口
    private void checkIn() {
        // Button state over one request: onBefore disables it, onError re-enables it, and a 200
        // answer leaves it disabled with the "done" text, grey colour and clocked-in background.
        OkHttpUtils.post().url("https://app.example/index.php?m=api&c=user&a=daka")
                .addParams("token", PrefsUtils.getString("token", "")).build()
                .execute(new ObjectCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The server's message is toasted for every response code, not only on
                        // success. A user who left the screen sees only that.
                        ToastUtils.showShortToast(response.getMessage());
                        // The isAdded check keeps the callback from calling getResources or
                        // getString on a detached fragment.
                        if (response.getCode() != 200 || !isAdded()) {
                            return;
                        }
                        // A second, dialog-style message repeats the server text, or uses a
                        // built-in fallback text when the server sent none.
                        if (response.getMessage() != null && response.getMessage().length() > 0) {
                            DialogUtils.showToast(getContext(), response.getMessage());
                        } else {
                            DialogUtils.showToast(getContext(), "打卡成功+1分");
                        }
                        dakaText.setTextColor(getResources().getColor(R.color.colorGray));
                        dakaText.setText(getString(R.string.mine_daka_ok));
                        dakaText.setBackgroundResource(R.drawable.dakaed_bg);
                        dakaText.setEnabled(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(activity.getString(R.string.mine_daka_fail));
                        dakaText.setEnabled(true);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        dakaText.setEnabled(false);
                    }
                });
    }

    //获取评论数量、系统消息数量
    private void refreshMessageCount() {
        // Sends only the token, without the common parameters. The two counts feed the two badges
        // and their total.
        OkHttpUtils.post().url("https://app.example/index.php?m=api&c=user&a=viewmessagecount")
                .addParams("token", PrefsUtils.getString("token", "")).build()
                .execute(new ObjectCallback<MessageResponse>() {
                    @Override
                    public void onResponse(MessageResponse response, int id) {
                        if (response.getCode() != 200) {
                            return;
                        }
                        commentBadge.setRedCount(response.getData().getViewcount());
                        sysMessageBadge.setRedCount(response.getData().getMessagecount());
                        ((App) activity.getApplication()).getBottomBar().getTab(4)
                                .setRedCount(response.getData().getViewcount() + response.getData().getMessagecount());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(activity.getString(R.string.mine_daka_fail));
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
    }

    //获取积分
    public void loadUserInfo() {
        // This method is public and is called from onLazyInitView, the "point" receiver and the
        // refresh event. Every successful call rewrites points, invite code, input visibility,
        // clock-in state and the header background.
        OkHttpUtils.post().url("https://app.example/index.php?m=api&c=user&a=userinfo")
                .addParams("token", PrefsUtils.getString("token", "")).build().execute(new ObjectCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response, int id) {
                // An answer that comes after the user left the screen has nothing to show.
                if (response.getCode() != 200 || !isAdded()) {
                    return;
                }
                //积分
                pointsText.setText(response.getData().getPoint() + "分");
                //邀请码
                inviteCode = response.getData().getInvitecode();
                //是否显示填写邀请码
                if (!"".equals(response.getData().getInvitefrom())) {
                    inputInviteCodeText.setVisibility(View.GONE);
                } else {
                    inputInviteCodeText.setVisibility(View.VISIBLE);
                }
                // A logout hid the clock-in button; a logged-in user sees it again.
                dakaText.setVisibility(View.VISIBLE);
                //今日是否打卡
                if (response.getData().getDaka() == 1) {
                    dakaText.setTextColor(getResources().getColor(R.color.colorGray));
                    dakaText.setText(getString(R.string.mine_daka_ok));
                    dakaText.setBackgroundResource(R.drawable.dakaed_bg);
                    dakaText.setEnabled(false);
                }

                //背景
                PrefsUtils.putString("mine_head_bgimg", response.getData().getBgpic());
                //这部分是本地的背景图设置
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These pair with the EventBus register and registerReceiver calls in onCreateView.
        EventBusProvider.getEventBus(activity).unregister(this);
        // The receiver was registered on the same activity object, so the unregister call must use
        // that activity too.
        activity.unregisterReceiver(pointReceiver);
    }
}
