/*
 * Builds a bottom-bar tab in code: a vertical LinearLayout holding a RelativeLayout with the icon.
 * In the flat style the layout also holds a title under the icon and a badge beside it. type 0
 * selects the flat style, and any other value gives a raised 70dp icon drawn partly above the bar.
 * setSelected swaps between the normal and selected icon and title color, and setTabPosition
 * selects the tab at position 0.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import cn.e23.wellarix.R;

public class TabItemView extends FrameLayout {
  // 未选中和选中时的图标
  private int normalIcon;
  private int selectedIcon;
  // 任务栏文字
  private TextView titleText;
  private ImageView iconView;
  // 显示红色圆点，提示新消息的badge
  private BadgeRadioTextView badgeView;
  private int tabIndex;
  /**
   * Stays -1 until setTabPosition assigns a position.
   */
  private int tabPosition = -1;
  private Context context;

  public TabItemView(Context context, @DrawableRes int normalIcon, @DrawableRes int selectedIcon, CharSequence title,
                     int type) {
    this(context, null, normalIcon, selectedIcon, title, type);
    // Assigned after the chained constructor has already built the views from the same type value.
    this.tabIndex = type;
  }

  public TabItemView(Context context, AttributeSet attrs, int normalIcon, int selectedIcon,
                     CharSequence title, int type) {
    this(context, attrs, 0, normalIcon, selectedIcon, title, type);
  }

  public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int normalIcon,
                     int selectedIcon, CharSequence title, int type) {
    super(context, attrs, defStyleAttr);
    setupViews(context, normalIcon, selectedIcon, title, type);

  }

  private void setupViews(Context context, int normalIcon, int selectedIcon, CharSequence title, int type) {
    this.context = context;
    // Clipping is turned off here and on the inner layouts so the raised icon, with its negative
    // top margin, can draw outside the tab's bounds.
    this.setClipChildren(false);
    this.normalIcon = normalIcon;
    this.selectedIcon = selectedIcon;
    //设置背景
    TypedArray ta = context.obtainStyledAttributes(new int[] { R.attr.selectableItemBackgroundBorderless });
    Drawable background = ta.getDrawable(0);
    setBackgroundDrawable(background);
    ta.recycle();

    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setClipChildren(false);
    //去除按下后背景渐变
    linearLayout.setBackgroundColor(0);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setGravity(Gravity.CENTER);
    LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    llParams.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(llParams);
    if (type != 0) {
      //type!=0,表示中间凸起的大图标样式，不显示文字
      RelativeLayout relativeLayout = new RelativeLayout(context);
      RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      relativeLayout.setLayoutParams(rlParams);
      //4.icon
      iconView = new ImageView(context);
      relativeLayout.setClipChildren(false);
      // 70 dp in pixels, for example 210 px at density 3; the icon is square.
      int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
          getResources().getDisplayMetrics());
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(h, h);
      iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      iconView.setImageResource(normalIcon);
      // The -20 top margin is in raw pixels, not dp, so how far the icon lifts depends on screen
      // density.
      iconParams.setMargins(0, -20, 0, 0);
      iconView.setLayoutParams(iconParams);
      // The same fixed id in both styles, so the badge's RIGHT_OF rule can refer to the icon.
      iconView.setId(Integer.MAX_VALUE - 1000);
      relativeLayout.addView(iconView);
      //6.check text
      titleText = new TextView(context);
      titleText.setText(title);
      linearLayout.addView(relativeLayout);

      addView(linearLayout);
    } else {
      //type=0,表示平铺的样式
      RelativeLayout relativeLayout = new RelativeLayout(context);
      RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      relativeLayout.setLayoutParams(rlParams);
      //4.icon
      iconView = new ImageView(context);
      // 28 dp in pixels, for example 84 px at density 3.
      int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
          getResources().getDisplayMetrics());
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(h, h);
      iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      iconView.setImageResource(normalIcon);
      iconView.setLayoutParams(iconParams);
      iconView.setId(Integer.MAX_VALUE - 1000);

      relativeLayout.addView(iconView);
      linearLayout.addView(relativeLayout);

      //6.check text
      titleText = new TextView(context);
      titleText.setText(title);
      LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      // Leaves a 2 dp gap between the icon and the title.
      tParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
          getResources().getDisplayMetrics());
      // The size is 12 sp, the default unit of setTextSize(float).
      titleText.setTextSize(12);
      titleText.setLayoutParams(tParams);
      if (type == 0) {
        linearLayout.addView(titleText);
      }
      addView(linearLayout);
      // The badge exists only in the flat style, over the icon's top right corner. In the raised
      // style badgeView stays null.
      badgeView = new BadgeRadioTextView(context);
      RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      badgeParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
      // A negative left margin of a third of the icon size pulls the badge back over the icon, for
      // example -28 px for an 84 px icon.
      badgeParams.leftMargin = -h / 3;
      relativeLayout.addView(badgeView, badgeParams);
    }

  }

  public int getTabPosition() {
    return tabPosition;
  }

  /**
   * Only flat (type 0) tabs show the count; raised tabs have no badgeView and ignore it.
   */
  public void setRedCount(int count) {
    if (badgeView != null) badgeView.setRedCount(count);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (selected) {
      // Both branches use iconView and titleText, which setupViews creates in either style.
      iconView.setImageResource(selectedIcon);
      titleText.setTextColor(ContextCompat.getColor(context, R.color.colorBlue4));
    } else {
      iconView.setImageResource(normalIcon);
      titleText.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
    }

  }

  public void setTabPosition(int tabPosition) {
    this.tabPosition = tabPosition;
    // Only position 0 is selected automatically; any other position leaves the current state
    // unchanged.
    if (tabPosition == 0) {
      setSelected(true);
    }
  }

}
