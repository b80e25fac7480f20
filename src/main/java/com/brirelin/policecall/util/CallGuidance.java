/*
 * Walks the user through a fixed series of hints on the call screen, shown in a GuidanceLayout
 * overlay. showCurrentStep reads the layout's current step index, marks the matching view of
 * rootView with a ripple, and adds an arrow and a caption above or below it; an index after the
 * last step hides the overlay. scheduleShowStep does the same after 100 ms on the layout's message
 * queue. Nothing here changes the step index; it is only read.
 */
package com.brirelin.policecall.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirelin.policecall.R;

import jsc.kit.guidance.GuidanceLayout;
import jsc.kit.guidance.GuidanceRippleView;
import jsc.kit.guidance.ViewDrawingCacheUtils;

/**
 * 呼叫引导
 */

public class CallGuidance {

    GuidanceLayout layout;
    View rootView;

    public CallGuidance(GuidanceLayout layout,View rootView) {
        this.layout = layout;
        this.rootView = rootView;
    }

    public void showCurrentStep() {
        // Index -1 is the first hint, 0 to 4 follow in order, and any other value hides the
        // overlay.
        switch (layout.getCurStepIndex()){
            case -1:
                showHintById(R.id.iv_switch_camera, true, "点击切换摄像头");
                break;
            case 0:
                showHintById(R.id.sv_call_mini, false,
                        "点击可将您的画面\n"+
                        "与接警员画面切换");
                break;
            case 1:
                showHintById(R.id.iv_call_message, true, "和接警员沟通");
                break;
            case 2:
                showHintById(R.id.iv_call_addr, true, "补充地址信息");
                break;
            case 3:
                showHintById(R.id.iv_call_pic, true, "可上传图片");
                break;
            case 4:
                showHintById(R.id.btn_close_call, false, "点击挂断按钮后报警结束");
                break;
            default:
                layout.setVisibility(View.GONE);
                break;
        }
    }

    public void scheduleShowStep(){
        layout.postDelayed(()->runScheduledStep(), 100);
    }

    private void runScheduledStep() {
        showCurrentStep();
    }

    public void showHintById(int viewId, final boolean above, final String text) {
        // Clears the previous hint first, so only one caption and arrow are shown at a time.
        layout.removeAllCustomViews();

        View targetView = rootView.findViewById(viewId);
        showHint(targetView, above, text);
    }

    private void showHint(View targetView, final boolean above, final String text){
        //目标提示视图
        final Context context = layout.getContext();
        ViewDrawingCacheUtils.getStatusBarHeight(context);
        ViewDrawingCacheUtils.getActionBarSize(context);
        // The target's position in the window is where the ripple goes.
        int[] pos = ViewDrawingCacheUtils.getWindowLocation(targetView);

        layout.updateTargetViewLocation(targetView,pos[0], pos[1], new GuidanceLayout.OnInitRippleViewSizeListener() {
            @Override
            public int onInitializeRippleViewSize(Bitmap bitmap) {
                // The ripple is sized to the height of the captured image of the target.
                return bitmap.getHeight();
            }
        }, true, new GuidanceLayout.OnRippleViewLocationUpdatedCallback() {
            @Override public void onRippleViewLocationUpdated(GuidanceRippleView guidanceRippleView, Rect rect) {}
        });

        //新增一个提示视图

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setText(text);

        // Above the target the text comes first, then a down arrow toward it; below it an up arrow
        // comes first, then the text.
        if (above) {
            iv.setImageResource(R.drawable.ic_click_down);
            linearLayout.addView(tv);
            linearLayout.addView(iv);

        } else {
            iv.setImageResource(R.drawable.ic_click_up);
            linearLayout.addView(iv);
            linearLayout.addView(tv);
        }
        //将提示视图显示在合适的位置
        layout.addCustomView(linearLayout, new GuidanceLayout.OnCustomViewAddListener<ViewGroup>() {
            @Override
            public void onViewInit(ViewGroup guidanceOverlayView, FrameLayout.LayoutParams layoutParams, Rect rect) {
                // Measuring with unspecified sizes gives the hint's natural size before it is
                // placed.
                guidanceOverlayView.measure(0, 0);
                if (above) {
                    // For example, a target top of 400 and a hint height of 100 give a top margin
                    // of 288, 12 px clear of the target.
                    layoutParams.topMargin = rect.top - guidanceOverlayView.getMeasuredHeight() - 12;
                } else {
                    layoutParams.topMargin = rect.bottom + 12;
                }
                // Centres the hint on the target, clamped at 0: a left of 20, target width 40 and
                // hint width 200 give 20 - 80 = -60, so 0.
                layoutParams.leftMargin = Math.max(rect.left - (guidanceOverlayView.getMeasuredWidth() - rect.width()) / 2, 0);
            }

            @Override public void onViewAdded(ViewGroup guidanceOverlayView, Rect rect) {
                // Bounces the hint 32 px down and back every 1.2 s, with no end.
                ObjectAnimator animator = ObjectAnimator.ofFloat(guidanceOverlayView,
                        View.TRANSLATION_Y, new float[] { 0.0f, 32.0f, 0.0f })
                        .setDuration(1200);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
            }
        }, null);

    }

}
