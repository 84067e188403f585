/*
 * Builds the toast's view by hand, a centred TextView with density-scaled padding on a rounded
 * GradientDrawable, and shows it for the short duration with zero offsets from the screen centre.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast in the middle of the screen: white text on a dark rounded box.
 */
public class CustomToast {

    public static void show(Context context, String message) {
        // The view, the sizes and the toast all come from the application context, never from the
        // caller's.
        Context app = context.getApplicationContext();
        float density = app.getResources().getDisplayMetrics().density;
        TextView text = new TextView(app);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        // Padding is in dp: at a density of 2.0 this gives 40 px left and right and 24 px top and
        // bottom.
        int padH = (int) (20 * density);
        int padV = (int) (12 * density);
        text.setPadding(padH, padV, padH, padV);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(8 * density);
        text.setBackground(box);

        Toast toast = new Toast(app);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
