package com.cylatra.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylatra.application.ErrorReporter;
import com.cylatra.wallpaper2.DimenIds;

/**
 * A {@link ViewPager} which wraps the height of its first child.
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * -1 means not yet measured. Once set, the height stays fixed even if page content later
     * changes.
     */
    private int cachedHeightSpec = -1;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        applyPageMargin();
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPageMargin();
    }

    private void applyPageMargin(){
        int pagerMargin = (int) getContext().getResources().getDimension(DimenIds.pager_margin);
        setPageMargin(pagerMargin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // We grab the height by getting the height of the first pager which is in turn the first child view
        if(cachedHeightSpec == -1) {
            try {
                View child = getChildAt(0);
                if (child != null) {
                    // UNSPECIFIED lets the first page report its natural height under the pager's
                    // width.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    cachedHeightSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                }
            } catch (Exception ex) {
                ErrorReporter.report(ex);
                ex.printStackTrace();
            }
        }

        // With no child yet, the cache stays -1, the parent's spec is used and measuring is retried
        // on the next pass.
        super.onMeasure(widthMeasureSpec, cachedHeightSpec == -1 ? heightMeasureSpec : cachedHeightSpec);
    }


}
