/*
 * Builds the terms text from a string resource with the two bracketed names formatted into it.
 * Each name is then turned into a ClickableSpan, placed by where the name falls in the final text.
 * The confirm button records consent and starts the services that wait on it. The cancel button
 * leaves the stored flag untouched, so consent is still missing afterwards.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Marker;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.PushUtils;

import com.baidu.mobstat.StatService;

/**
 * The service terms, asked for on a first start (layout dialog_service). The two names in the text open the user
 * agreement and the privacy policy as web pages (TAG 1). Agreeing stores acceptService2, starts statistics and
 * push and posts Marker, so the home page loads again and caches; disagreeing only closes the dialog.
 */
public class ServiceDialog extends Dialog implements View.OnClickListener {

  private View contentView;
  /**
   * Kept for the resource strings, the link intents and the services started on confirm.
   */
  private Context context;

  public ServiceDialog(Context context) {
    super(context, R.style.dialog_style);
    this.context = context;
    // Inflated before setContentView, so initViews can find its children by id afterwards.
    contentView = View.inflate(context, R.layout.dialog_service, null);
    initViews();
  }

  private void initViews() {
    // A fixed width of 280 dp, with the height following the text.
    setContentView(contentView, new ViewGroup.LayoutParams(DensityUtils.dpToPx(context, 280.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
    // Only the two buttons close it.
    setCancelable(false);
    // The brackets are added before formatting, so indexOf below finds the exact bracketed run in
    // the full text.
    String agreement = "《" + context.getString(R.string.user_agreement) + "》";
    String policy = "《" + context.getString(R.string.privacy_policy) + "》";
    String text = context.getString(R.string.service_dialog_content, agreement, policy);
    SpannableStringBuilder content = new SpannableStringBuilder(text);
    // Each span covers the first occurrence of its bracketed name in the formatted text.
    link(content, text.indexOf(agreement), agreement.length(), "https://portal.example/htmlinc/userTerms/agreement.html");
    link(content, text.indexOf(policy), policy.length(), "https://portal.example/htmlinc/userTerms/index3.html");
    TextView contentText = findViewById(R.id.tv_content);
    contentText.setText(content);
    // Without LinkMovementMethod, taps on the ClickableSpans would not reach onClick.
    contentText.setMovementMethod(LinkMovementMethod.getInstance());
    findViewById(R.id.tv_confirm).setOnClickListener(this);
    findViewById(R.id.tv_cancel).setOnClickListener(this);
  }

  private void link(SpannableStringBuilder content, int start, int length, final String url) {
    content.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // Both links open SwipeBackCommonActivity on the dialog's context, with TAG set to 1 and
        // the address in URL.
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 1);
        intent.putExtra("URL", url);
        context.startActivity(intent);
      }
    }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_confirm:
        // The flag is written before the services start and Marker is posted, so any later read of
        // it already sees consent.
        PrefsUtils.putBoolean("acceptService2", true);
        StatService.start(context);
        PushUtils.registerPush(context);
        EventBusProvider.getEventBus(context).post(new Marker());
        dismiss();
        break;
      case R.id.tv_cancel:
        dismiss();
        break;
      default:
        break;
    }
  }
}
