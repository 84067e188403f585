/*
 * Lets the user pick one of two point-conversion options and sends the choice to the server. Two
 * check icons act as a radio pair backed by firstOptionChecked, which starts true. The confirm
 * button posts the stored token to one of two conversion actions and cancels the dialog at once.
 * The response callbacks then show toasts, dismiss the shared progress indicator and, on success,
 * send a "point" broadcast.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.UpdateModel;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

public class ExchangePointDialog extends Dialog implements View.OnClickListener {

    // ----------属性----------
    private Context context;
    private UpdateModel updateModel;
    private Button updateButton;
    private Button cancelButton;
    /**
     * True selects the first conversion and false the second; the two icon listeners keep exactly
     * one icon checked.
     */
    boolean firstOptionChecked = true;
    ImageView firstCheckIcon;
    ImageView secondCheckIcon;

    // ----------构造----------

    /**
     * 直接构造提示框
     *
     * @param context context
     */
    public ExchangePointDialog(Context context) {
        super(context, R.style.dm_alert_dialog);
        this.context = context;
        this.updateModel = updateModel;
        setContentView(R.layout.exchangepoint_dialog_layout);
        updateButton = findViewById(R.id.message_dialog_layout_btn_update);
        cancelButton = findViewById(R.id.message_dialog_layout_btn_cancel);
        firstOptionChecked = true;
        firstCheckIcon = findViewById(R.id.exhangepoint_dialog_check_agreement1);
        secondCheckIcon = findViewById(R.id.exhangepoint_dialog_check_agreement2);
        // The second option starts unchecked to match firstOptionChecked being true.
        secondCheckIcon.setImageResource(R.mipmap.uncheck);
        firstCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the option that is already checked does nothing, so the pair can never
                // end up with no selection.
                if (!firstOptionChecked) {
                    firstCheckIcon.setImageResource(R.mipmap.check);
                    secondCheckIcon.setImageResource(R.mipmap.uncheck);
                    firstOptionChecked = true;
                }
            }
        });
        secondCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstOptionChecked) {
                    secondCheckIcon.setImageResource(R.mipmap.check);
                    firstCheckIcon.setImageResource(R.mipmap.uncheck);
                    firstOptionChecked = false;
                }
            }
        });
        updateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Posts the saved login token, or an empty string when none is stored, to the conversion
     * action. The server's message is toasted on every response, and only code 200 goes on to the
     * broadcast.
     */
    private void convertPoints() {
        DialogUtils.showProgress(context, "请稍后...");
        OkHttpUtils.post()
                .url("https://api.portal.example/index.php?m=api&c=user&a=conversion")
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showShortToast(response.getMessage());
                        // Any other code stops after the toast, so receivers of the "point"
                        // broadcast only hear about successful conversions.
                        if (response.getCode() != 200) {
                            return;
                        }
                        // 发送积分变更广播
                        Intent intent = new Intent("point");
                        // Receivers find the string "TYPE2" under the "point" extra key.
                        intent.putExtra("point", "TYPE2");
                        intent.putExtra("testString","Hello world!");
                        // A plain broadcast with action "point"; any receiver registered for that
                        // action gets it.
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showShortToast("兑换失败");
                    }
                });
    }

    /**
     * Sends the same request as convertPoints to the conversionToPlatform action. The server
     * message is shown only on failure, and on code 200 a fixed success toast is shown instead.
     */
    private void convertToPlatformPoints() {
        DialogUtils.showProgress(context, "请稍后...");
        OkHttpUtils.post()
                .url("https://api.portal.example/index.php?m=api&c=user&a=conversionToPlatform")
                .addParams("token", PrefsUtils.getString("token", ""))
                .build()
                .execute(new ObjectCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        DialogUtils.dismissProgress();
                        if (response.getCode() != 200){
                            ToastUtils.showShortToast(response.getMessage());
                            return;
                        }
                        ToastUtils.showShortToast("兑换成功");
                        // 发送积分变更广播
                        Intent intent = new Intent("point");
                        intent.putExtra("point", "TYPE2");
                        intent.putExtra("testString","Hello world!");
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                        ToastUtils.showShortToast("兑换失败");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_dialog_layout_btn_update:
                // The radio state picks the action: true calls convertPoints, false calls
                // convertToPlatformPoints.
                if (firstOptionChecked) {
                    convertPoints();
                } else {
                    convertToPlatformPoints();
                }
                // The dialog is cancelled as soon as the request starts. The callbacks use only
                // the context and the shared helpers, not this dialog's views, so they still work
                // after it closes.
                this.cancel();
                break;
            case R.id.message_dialog_layout_btn_cancel:
                this.cancel();
                break;
            default:
                break;
        }
    }
}
