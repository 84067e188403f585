/*
 * Asks the server whether a newer build exists by posting the current version code, then either
 * shows a non-cancelable UpdateDialog or reports that the app is current. The two flags separate
 * manual checks from silent ones: showDialog controls the loading indicator, the error toast and
 * the server message, and showLatest controls the already-latest toast. The callback runs
 * onBefore, then onResponse or onError, then onAfter, so the loading shown in onBefore is
 * dismissed in onAfter whichever way the request ends.
 */
package cn.wellarix.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.e23.wellarix.R;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.CheckUpDateResponseModel;
import cn.e23.wellarix.model.UpdateModel;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.UpdateDialog;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @Description:检查升级更新
 */
public class UpdateChecker {

    /**
     * On Android 6.0 and later the context is cast to Activity for the permission check, so
     * callers must pass an Activity there.
     */
    public static void checkUpdate(final Context context, final boolean showDialog, final boolean showLatest) {//适配6.0版本 android 动态权限
        try {
        String url = "https://update.example/index.php?m=api&c=content&a=check_version";

        // Tagging the request with the context lets it be cancelled by that tag through
        // OkHttpUtils.
        OkHttpUtils.post()
                    .url(url)
                    .tag(context)
                    .addParams("version", App.getInstance().getVersionCode()+"")
                    .build()
                    .execute(new ObjectCallback<CheckUpDateResponseModel>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (showDialog)
                                DialogUtils.showToast(context, "error" + e.getMessage());
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (showDialog)
                                DialogUtils.showLoading(context);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (showDialog)
                                DialogUtils.dismissLoading();
                        }

                        @Override
                        public void onResponse(CheckUpDateResponseModel data, int id) {
                            // Only code 200 with a non-null body opens the update dialog; any
                            // other code, or a null body, takes the no-update branch.
                            if (data != null && data.getCode() == 200) {
                                UpdateModel updateModel = data.getData();

                                //Android6.0需要动态获取权限
                                String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // On Android 6.0 and later, storage permission is requested
                                // whenever one of the two is missing. The dialog opens without
                                // waiting for the user's answer, because requestPermissions
                                // returns at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    for (String permission : permissions) {
                                        if (((Activity) context).checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                            ((Activity) context).requestPermissions(permissions, 100);
                                        }
                                    }
                                }

                                showUpdateDialog(context, updateModel);

                            } else {
                                if (showDialog) {
                                    if(data != null && !TextUtils.isEmpty(data.getMessage())) {
                                        DialogUtils.showToast(context, data.getMessage());
                                    }
                                }
                                // For example, a silent startup check with both flags false shows
                                // nothing here, while a manual check with both true shows the
                                // server message and then the latest-version string.
                                if (showLatest)
                                    ToastUtils.showShortToast(context.getString(R.string.check_islastversion));
                            }
                        }

                    });
        }catch (Exception e) {
            // Only failures while building or submitting the request land here; network errors are
            // reported to the callback's onError.
            e.printStackTrace();
        }
    }

    /**
     * With setCancelable(false) and setCanceledOnTouchOutside(false), back presses and outside
     * taps cannot close the dialog, so only the dialog's own controls dismiss it.
     */
    private static void showUpdateDialog(Context context, UpdateModel updateModel) {
        Dialog dialog = new UpdateDialog(context, updateModel);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
