/*
 * Builds and shows a custom long-duration toast: a padded TextView inside a LinearLayout, placed
 * near the bottom of the screen. create must run before the setters and show, because the setters
 * do nothing while the views are null and show displays the layout from the most recent create.
 * createStatusToast runs that whole sequence with dark grey background and white text.
 */
package com.soldebex.update;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TastyToast {
    private Toast toast;
    private LinearLayout layout;
    private TextView tv;
    private Context context;

    public TastyToast(Context context) {
        this.context = context;
    }

    public void createStatusToast(String message) {
        // This must come first, or the colour and text setters below silently do nothing.
        this.create();
        this.setBackgroundColor(context.getResources().getColor(R.color.text_darkest_grey));
        this.setTextColor(context.getResources().getColor(R.color.text_white));
        this.setText(message);
        this.show();
    }

    public void create() {
        // Each call replaces the previous layout and text view, so any earlier styling is dropped.
        layout = new LinearLayout(context.getApplicationContext());
        tv = new TextView(context.getApplicationContext());
        // The size is in scaled pixels, TextView's default unit, while the padding below is in raw
        // pixels.
        tv.setTextSize(25);
        tv.setLineSpacing(0, 1.2f);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(30, 15, 30, 15);
        layout.addView(tv);
    }

    public void show() {
        // A new Toast wraps the layout from the latest create and sits 50 pixels above the bottom
        // edge.
        toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void setBackgroundColor(int color) {
        // The null check makes this a no-op until create has run.
        if (layout != null) {
            layout.setBackgroundColor(color);
        }
    }

    public void setTextColor(int color) {
        if (tv != null) {
            tv.setTextColor(color);
        }
    }

    public void setText(String message) {
        if (tv != null) {
            tv.setText(message);
        }
    }

    public TextView getTextView() {
        return tv;
    }
}
