/*
 * Edits the signed-in user's profile: the avatar and nickname rows open an image picker or a
 * nickname dialog, and each change is sent to the server by POST. For the avatar,
 * configImagePicker runs, then ImageGridActivity opens with request code 100; onActivityResult
 * passes the first chosen image's path to uploadAvatar. For the nickname, showNicknameDialog opens
 * a dialog whose confirm button routes back through onClick to submitNickname. On success each
 * flow stores the new value in preferences, updates the on-screen view and posts a KeyValue on the
 * activity's event bus.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.KeyValue;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.UploadAvatarResponse;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.PickerImageLoader;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ToastUtils;
import cn.e23.wellarix.views.ActionSheetDialog;
import cn.e23.wellarix.views.CircularImage;
import cn.e23.wellarix.views.NicknameDialog;
import cn.e23.wellarix.views.DialogUtils;

import com.jaeger.library.StatusBarUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MineEditMeFragment extends BaseSupportFragment implements View.OnClickListener, ActionSheetDialog.OnSheetItemClickListener {
    private ImageView backButton;
    private TextView titleView;
    private CircularImage avatarView;
    private TextView nicknameView;
    private NicknameDialog nicknameDialog;
    private EditText nicknameEdit;
    /**
     * The picker singleton, fetched lazily by configImagePicker, which reapplies the avatar
     * settings each time it runs.
     */
    private ImagePicker imagePicker;
    /**
     * Items returned by the picker; only the first is used.
     */
    private ArrayList<ImageItem> selectedImages;


    /**
     * Sets the picker to a single image with a circular crop, a square focus frame and an 80 dp
     * square output size.
     */
    private void configImagePicker() {
        if (imagePicker == null) {
            imagePicker = ImagePicker.getInstance();
        }
        imagePicker.setImageLoader(new PickerImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);    //裁剪方式
        // Half the screen width, used for both setFocusWidth and setFocusHeight. For example, a
        // 1080 px wide screen gives 540.
        int focusSize = (int) (ScreenUtils.getScreenWidth(_mActivity) * 0.5);
        imagePicker.setFocusWidth(focusSize);
        imagePicker.setFocusHeight(focusSize);
        // The 80 dp output size is converted to pixels by DensityUtils for the current screen and
        // is used for both width and height.
        imagePicker.setOutPutX(DensityUtils.dpToPx(_mActivity, 80f));
        imagePicker.setOutPutY(DensityUtils.dpToPx(_mActivity, 80f));
    }

    private void initViews(View v) {
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, null);
        backButton = v.findViewById(R.id.toolbar_left_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        titleView = v.findViewById(R.id.toolbar_center_title);
        titleView.setText(getString(R.string.fragment_mine_editme_tv_editme_text));
        titleView.setVisibility(View.VISIBLE);
        RelativeLayout avatarLayout = v.findViewById(R.id.fragment_mine_editme_rl_avatar);
        avatarLayout.setOnClickListener(this);
        avatarView = v.findViewById(R.id.fragment_mine_editme_civ_avatar);
        RelativeLayout nicknameLayout = v.findViewById(R.id.fragment_mine_editme_rl_nickname);
        nicknameLayout.setOnClickListener(this);
        nicknameView = v.findViewById(R.id.fragment_mine_editme_tv_nickname);

        // Shows the avatar address cached in preferences; a missing or failing image falls back to
        // the default tab icon.
        Glide.with(_mActivity).load(PrefsUtils.getString("user_avatar", "")).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.tabbar_my_n).error(R.mipmap.tabbar_my_n)
                .into(avatarView);
        nicknameView.setText(PrefsUtils.getString("nick_name", ""));
    }

    public static MineEditMeFragment newInstance() {
        Bundle args = new Bundle();
        MineEditMeFragment fragment = new MineEditMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示修改昵称的对话框
     */
    private void showNicknameDialog() {
        // Later opens reuse the existing dialog, so the field keeps whatever was last typed
        // instead of being reloaded from preferences.
        if (nicknameDialog != null) {
            nicknameDialog.show();
            nicknameEdit.requestFocus();
            return;
        }
        nicknameDialog = new NicknameDialog(_mActivity, R.style.EditNicknamelDialog);
        nicknameDialog.show();
        nicknameEdit = nicknameDialog.findViewById(R.id.fragment_mine_editme_et_nickname);
        nicknameEdit.setText(PrefsUtils.getString("nick_name", ""));
        // Puts the cursor after the existing nickname, e.g. after the fifth character for a
        // five-character name.
        nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
        Button confirmButton = nicknameDialog.findViewById(R.id.fragment_mine_editme_btn_confirm);
        // Confirm is handled by this fragment's onClick, which calls submitNickname; cancel only
        // dismisses the dialog.
        confirmButton.setOnClickListener(this);
        Button cancelButton = nicknameDialog.findViewById(R.id.fragment_mine_editme_btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknameDialog.dismiss();
            }
        });
        nicknameEdit.requestFocus();
    }

    /**
     * 修改昵称
     */
    private void submitNickname() {
        DialogUtils.showProgress(_mActivity, getString(R.string.waiting));

        // The common parameters are built with no extras, and the trimmed nickname is added
        // separately, so leading and trailing spaces are never sent.
        Map<String, String> params = RequestParams.buildCommonParams(null);

        OkHttpUtils.post().url("https://main.portal.example/index.php?m=api&c=user&a=edituser")
                .params(params)
                .addParams("nickname", nicknameEdit.getText().toString().trim())
                .build()
                .execute(new ObjectCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        DialogUtils.dismissProgress();
                        // On a non-200 code the server's message is shown and the dialog stays
                        // open.
                        if (response.getCode() != 200) {
                            ToastUtils.showLongToast(response.getMessage());
                        } else {
                            // The event carries the new nickname in its second slot with an empty
                            // first slot, the reverse of the avatar event in uploadAvatar.
                            EventBusProvider.getEventBus(_mActivity).post(
                                    new KeyValue("", nicknameEdit.getText().toString().trim()));
                            nicknameView.setText(nicknameEdit.getText().toString().trim());
                            // Saving to preferences lets initViews show the new name on the next
                            // visit.
                            PrefsUtils.putString("nick_name", nicknameEdit.getText().toString().trim());
                            nicknameDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showLongToast(getString(R.string.nickname_edit_fail));
                    }
                });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String path) {
        DialogUtils.showProgress(_mActivity, getString(R.string.uploading));

        /** 拼装请求参数 */
        Map<String, String> params = RequestParams.buildCommonParams(null);

        // The multipart file name is the last path segment, e.g. a path ending in /DCIM/a.jpg is
        // sent as a.jpg.
        String[] splits = path.split("/");
        OkHttpUtils.post().url("https://main.portal.example/index.php?m=api&c=user&a=uploadhead")
                .params(params)
                .addParams("token", PrefsUtils.getString("token", ""))
                .addFile("uploadfile",
                        splits[splits.length - 1],
                        new File(path))
                .build()
                .execute(new ObjectCallback<UploadAvatarResponse>() {

                    @Override
                    public void onResponse(UploadAvatarResponse response, int id) {
                        // A non-200 code stops here with a failure toast, leaving the stored and
                        // displayed avatar unchanged.
                        if (response.getCode() != 200) {
                            DialogUtils.dismissProgress();
                            ToastUtils.showLongToast(getString(R.string.upload_fail));
                            return;
                        }
                        // Posts the new avatar address in the first slot with an empty second
                        // slot, then stores the address and reloads the image view from it.
                        EventBusProvider.getEventBus(_mActivity).post(
                                new KeyValue(response.getData().getHeadimg(), ""));
                        DialogUtils.dismissProgress();
                        PrefsUtils.putString("user_avatar", response.getData().getHeadimg());
                        Glide.with(_mActivity).load(response.getData().getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.tabbar_my_n).error(R.mipmap.tabbar_my_n)
                                .into(avatarView);
                        ToastUtils.showLongToast(getString(R.string.upload_succeed));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showLongToast(getString(R.string.upload_fail));
                    }
                });
    }

    @Override
    public void onItemClick(int which) {
        // Both choices use request code 100, so their results take the same path in
        // onActivityResult.
        switch (which) {
            case 1: // 照片库
                Intent photoAlbumIntent = new Intent(_mActivity, ImageGridActivity.class);
                startActivityForResult(photoAlbumIntent, 100);
                break;
            case 2: // 照相机
                Intent takePhotoIntent = new Intent(_mActivity, ImageGridActivity.class);
                takePhotoIntent.putExtra("TAKE", true);                   // 是否是直接打开相机
                startActivityForResult(takePhotoIntent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result that carries data, under request code 100, leads to an upload; any
        // other result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == 100) {
                try {
                    // A missing extra or a failing cast ends in the empty catch, so the pick is
                    // dropped without an upload or a message.
                    selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (selectedImages.size() > 0) {
                        uploadAvatar(selectedImages.get(0).path);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                _mActivity.onBackPressed();
                break;
            case R.id.fragment_mine_editme_rl_avatar:
                // The picker is configured right before launch, so the avatar crop settings apply
                // to this pick.
                configImagePicker();
                Intent intent = new Intent(_mActivity, ImageGridActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.fragment_mine_editme_rl_nickname:
                showNicknameDialog();
                break;

            case R.id.fragment_mine_editme_btn_confirm:
                submitNickname();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine_editme, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
