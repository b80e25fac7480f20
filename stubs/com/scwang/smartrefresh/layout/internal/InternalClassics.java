/* Stand-in for SmartRefreshLayout 1.1 internal.InternalClassics: a spinner beside a title, the body of the classic header and footer. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {
    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;

    public InternalClassics(Context context, CharSequence title) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        mProgressView = new ProgressBar(context);
        mTitleText = new TextView(context);
        mTitleText.setText(title);
        addView(mProgressView, new LayoutParams(dp(20), dp(20)));
        addView(mTitleText);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public android.view.View getView() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public T setDrawableSize(float dp) {
        // Only the spinner is resized in this stub; in the library, setDrawableSize also resizes
        // the arrow image of the classic header and footer.
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = lp.height = dp(dp);
        mProgressView.setLayoutParams(lp);
        return (T) this;
    }
}
