/*
 * Makes a root view's height follow the bottom of the window's visible area, which moves up while
 * the soft keyboard is open. attach creates an instance that is kept alive only by the
 * global-layout listener it registers.
 */
package cn.e23.wellarix.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardAdjuster {

  private ViewGroup.LayoutParams rootLayoutParams;
  private View rootView;
  /**
   * Starts at 0, so the first layout pass with a nonzero visible bottom always applies a height.
   */
  private int lastVisibleBottom;

  private KeyboardAdjuster(View rootView) {
    if (rootView != null) {
      this.rootView = rootView;
      rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          adjustLayoutHeight();
        }
      });
      rootLayoutParams = rootView.getLayoutParams();
    }
  }

  // 让rootView的高度跟随窗口可见区域变化
  public static void attach(View rootView) {
    new KeyboardAdjuster(rootView);
  }

  // 获取根布局的可见底部
  private int getVisibleBottom() {
    Rect rect = new Rect();
    rootView.getWindowVisibleDisplayFrame(rect);
    return rect.bottom;
  }

  // 根据键盘展开还是收缩测量rootView的高度
  private void adjustLayoutHeight() {
    int visibleBottom = getVisibleBottom();
    // 屏幕尺寸无变化直接返回
    if (visibleBottom == lastVisibleBottom) {
      return;
    }
    // The visible frame's bottom coordinate becomes the height; for example, a frame ending at
    // 1200 px gives a 1200 px root.
    rootLayoutParams.height = visibleBottom;
    rootView.requestLayout();
    lastVisibleBottom = visibleBottom;
  }
}
