/*
 * Lets the user write a post with a title, a body and up to nine images, and sends it to the
 * server under the category passed to newInstance. Images are chosen through the shared
 * ImagePicker singleton: the grid adapter reports taps, onItemClick starts the picker or the
 * preview with request codes 100 and 101, and onActivityResult folds the results back into
 * selectedImages. Tapping the right toolbar title runs submit, which checks the login flag and
 * both text fields, then uploads each compressed image and collects the returned URLs in
 * uploadedUrls. Once every upload has answered, submitPost sends the text with the joined URLs;
 * with no images it runs at once.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.ImagePickerAdapter;
import cn.e23.wellarix.base.BaseSwipeBackFragment;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.PhotoUploadResponse;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.LineEditText;
import cn.e23.wellarix.views.SelectDialog;
import cn.wellarix.utils.PickerImageLoader;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ToastUtils;

import com.jaeger.library.StatusBarUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BaoLiaoPostFragment extends BaseSwipeBackFragment implements View.OnClickListener, ImagePickerAdapter
        .OnItemClickListener {

    private ImagePicker imagePicker;
    /**
     * Filled by the upload callbacks in the order they complete, with "" for each failed image;
     * when its size reaches selectedImages.size(), every upload has answered.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTitleView;
    private TextView wordCountView;
    private LineEditText titleEditText;
    private LineEditText contentEditText;
    private RecyclerView photoList;
    private ImagePickerAdapter imageAdapter;
    /**
     * The same list instance the adapter was built with; onActivityResult edits it in place and
     * hands it back through setItems.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Upper bound on images: it is the picker's first limit, and the remaining slots before each
     * pick are computed from it.
     */
    private int maxImageCount = 9;
    /**
     * Holds the list from the latest picker result; it is only read within onActivityResult.
     */
    private ArrayList<ImageItem> resultImages;

    /**
     * String form of the catid argument, set in onCreateView before initViews compares it.
     */
    private String catId;

    /**
     * Shows how many characters remain of 3000, e.g. a 120-character body displays 2880.
     */
    TextWatcher wordCountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            wordCountView.setText((3000 - s.length()) + "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * When the user is not logged in, the TAG 21 screen opens and nothing is sent; otherwise the
     * title and the body must each be non-blank after trimming before any upload starts.
     */
    private void submit() {
        if (!PrefsUtils.getBoolean("is_logined", false)) {
            Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
            intent.putExtra("TAG", 21);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(titleEditText.getText().toString().trim())) {
                ToastUtils.showShortToast(getString(R.string.fragment_suggestion_yzjy_title_noempty));
                return;
            }
            if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                ToastUtils.showShortToast(getString(R.string.fragment_suggestion_yzjy_content_noempty));
                return;
            }

            // Cleared so that entries from an earlier attempt can't satisfy the completion check.
            uploadedUrls.clear();
            if (selectedImages.size() > 0) {
                DialogUtils.showProgress(activity, getString(R.string.waiting));
                // Uploads run concurrently, one request per image, and the progress dialog stays
                // up until the last callback closes it.
                for (int i = 0; i < selectedImages.size(); i++) {
                    String photoPath = selectedImages.get(i).path;
                    File uploadFile = new File(photoPath);
                    // Each image is compressed before upload, and the server gets the original
                    // file name taken from the last path segment, e.g. /sdcard/DCIM/a.jpg is sent
                    // as a.jpg.
                    File compressedFile = CompressHelper.getDefault(activity).compressToFile(uploadFile);
                    String[] photonames = photoPath.split("/");

                    OkHttpUtils
                            .post()
                            .url("https://portal.example/index.php?m=api&c=contentc&a=upload")
                            .addParams("token", PrefsUtils.getString("token", ""))
                            .addFile("uploadfile", photonames[photonames.length - 1],
                                    compressedFile)
                            .build()
                            .execute(new ObjectCallback<PhotoUploadResponse>() {
                                @Override
                                public void onResponse(PhotoUploadResponse response, int
                                        id) {
                                    // Success adds the returned URL. The callback that brings the
                                    // list up to the size of selectedImages triggers submitPost,
                                    // e.g. with three images the third reply of any kind sends the
                                    // post.
                                    if (response.getCode() == 200) {
                                        uploadedUrls.add(response.getData());
                                        if (uploadedUrls.size() == selectedImages.size()) {
                                            DialogUtils.dismissProgress();
                                            submitPost();
                                        }
                                    } else {
                                        ToastUtils.showLongToast(getString(R.string
                                                        .upload_fail));
                                        // Recorded as "" like a failed request, so the post still
                                        // goes out with the other images.
                                        uploadedUrls.add("");
                                        if (uploadedUrls.size() == selectedImages.size()) {
                                            DialogUtils.dismissProgress();
                                            submitPost();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A failed request counts as answered with "", so it still
                                    // moves the count toward the completion check.
                                    uploadedUrls.add("");
                                    if (uploadedUrls.size() == selectedImages.size()) {
                                        DialogUtils.dismissProgress();
                                        submitPost();
                                    }
                                }
                            });
                }
            } else {
                // With no images, the post goes straight out with an empty pics value.
                submitPost();
            }
        }
    }

    /**
     * Sets up the picker singleton for multi-select with no cropping; the limit set here is later
     * replaced with the remaining slots before each pick.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);                   //选中数量限制
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    private void initViews(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        titleView = view.findViewById(R.id.toolbar_center_title);
        // catId is the string form of the int argument, so 29 selects the first title resource and
        // any other value the second.
        if (catId.equals("29")){
            titleView.setText(getString(R.string.fragment_baoliao_post));
        }else {
            titleView.setText(getString(R.string.fragment_mine_myarticle_woyaotougao));
        }
        titleView.setVisibility(View.VISIBLE);
        rightTitleView = view.findViewById(R.id.toolbar_right_title);
        rightTitleView.setText(getString(R.string.fragment_suggestion_yzjy_tv_viewmessage));
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);
        backButton = view.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleEditText = view.findViewById(R.id.fragment_suggestion_yzjy_et_title);
        contentEditText = view.findViewById(R.id.fragment_suggestion_yzjy_et_content);
        contentEditText.addTextChangedListener(wordCountWatcher);
        photoList = view.findViewById(R.id.fragment_suggestion_yzjy_photo);

        // The grid shows the selected images four per row; the adapter is also given
        // maxImageCount.
        selectedImages = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(activity, selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        photoList.setLayoutManager(new GridLayoutManager(activity, 4));
        photoList.setHasFixedSize(true);
        photoList.setAdapter(imageAdapter);

        wordCountView = view.findViewById(R.id.fragment_suggestion_yzjy_tv_wordsshow);
    }

    /**
     * The catid int is stored in the arguments and read back in onCreateView.
     */
    public static BaoLiaoPostFragment newInstance( int catid) {
        BaoLiaoPostFragment baoLiaoPostFragment = new BaoLiaoPostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("catid",catid);

        baoLiaoPostFragment.setArguments(bundle);
        return baoLiaoPostFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baoliao_post, container, false);
        // Must run before initViews, which calls equals on catId.
        catId = "" + getArguments().getInt("catid");
        initImagePicker();
        initViews(view);
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any position other than -1 opens the preview on the adapter's items and is answered
        // under request code 101; -1 offers the camera or album choice instead.
        if (position != -1) {
            Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter
                    .getItems());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        } else {
            List<String> showStrings = new ArrayList<>();
            showStrings.add("拍照");
            showStrings.add("相册");
            showListDialog(new SelectDialog.OnItemSelectedListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: //拍照
                            // The limit is narrowed to the free slots, e.g. 4 images already
                            // chosen allows 5 more; the TAKE extra opens the camera directly.
                            ImagePicker.getInstance().setSelectLimit(maxImageCount -
                                    selectedImages.size());  //选中数量限制
                            Intent intent = new Intent(activity, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, 100);
                            break;
                        case 1: //相册选择
                            // Same narrowing for the album, which opens the image grid without the
                            // TAKE extra.
                            ImagePicker.getInstance().setSelectLimit(maxImageCount -
                                    selectedImages.size());  //选中数量限制
                            Intent albumIntent = new Intent(activity, ImageGridActivity.class);
                            startActivityForResult(albumIntent, 100);
                            break;
                    }
                }
            }, showStrings);
        }
    }

    private SelectDialog showListDialog(SelectDialog.OnItemSelectedListener
                                                itemSelectedListener, List<String> items) {
        SelectDialog dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle,
                itemSelectedListener, items);
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks from request 100 are appended to the current list; a return from the preview
        // under request 101 replaces the whole list with the one the preview sends back.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                resultImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (resultImages != null) {
                    selectedImages.addAll(resultImages);
                    imageAdapter.setItems(selectedImages);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                resultImages = (ArrayList<ImageItem>) data
                        .getSerializableExtra("extra_image_items");
                if (resultImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(resultImages);
                    imageAdapter.setItems(selectedImages);
                }
            }
        }
    }

    private void submitPost() {
        // Joins the non-empty URLs with commas and drops the trailing comma, e.g. [u1, "", u2]
        // gives u1,u2; with no usable URLs, pics is sent as "".
        String picUrls = "";
        if (uploadedUrls.size() > 0) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (!"".equals(uploadedUrls.get(i))) {
                    picUrls +=
                            uploadedUrls.get(i) + ",";
                }
            }
        }

        if (!"".equals(picUrls)) {
            picUrls = picUrls.substring(0, picUrls.length() - 1);
        }
        String finalPicUrls = picUrls;

        // Sends the trimmed title and body with the catid, the joined image URLs and the saved
        // token.
        DialogUtils.showProgress(activity, getString(R.string.waiting));
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=add")
                .addParams("title", titleEditText.getText().toString().trim())
                .addParams("content", contentEditText.getText().toString().trim())
                .addParams("catid", catId)
                .addParams("pics", finalPicUrls)
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        DialogUtils.dismissProgress();
                        // On success, the score toast and the Slot event on the event bus happen
                        // only while the login flag is still set; the screen closes either way.
                        if (response.getCode() == 200) {
                            if (PrefsUtils.getBoolean("is_logined", false)) {
                                DialogUtils.showToast(activity, "提交成功 +5分");
                                EventBusProvider.getEventBus(activity).post(new Slot());
                            }
                            activity.onBackPressed();
                        } else {
                            // Any other code shows the server's message and leaves the form open,
                            // so the user can submit again.
                            ToastUtils.showLongToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showLongToast(getString(R.string.fragment_suggestion_yzjy_submit_fail));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the right toolbar title starts submit.
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                activity.onBackPressed();
                break;
            case R.id.toolbar_right_title:
                submit();
                break;
        }
    }
}
