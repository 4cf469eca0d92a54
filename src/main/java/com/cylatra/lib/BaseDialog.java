/*
 * Base for the app's dialogs: onCreate removes the title, lets the subclass build its views, then
 * makes the window background transparent and stretches the window to full width.
 */
package com.cylatra.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title whose subclasses set up their views in setupViews, run from onCreate
 * (so on the first show).
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is set, so this runs before
        // setupViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupViews();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract void setupViews();
}
