/*
 * Sets up the immersion status bar and EventBus registration when a screen is created, and undoes
 * the registration and closes any loading dialog when it is destroyed. Subclasses call initToolbar
 * to bind the shared toolbar, call showLoading and hideLoading around their work, and may pick a
 * fade for closing. Every live screen finishes itself when an EmptyHolder event is posted to the
 * default bus.
 */
package com.brirelin.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brirelin.libcore.placeholder.EmptyHolder;
import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.policecall.R;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's base screen over libcore's: title bar, loading dialog, immersion bar, screen
 * transition, and leaving the account when the server refuses the session (EmptyHolder).
 */
public abstract class BaseUIActivity extends BaseActivity {
    protected Toolbar baseToolbar;
    protected TextView tvTitle;
    private ProgressDialog loadingDialog;
    private TransitionType transitionType;

    public enum TransitionType {
        ALPHA
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        // Registration comes after super.onCreate and is paired with unregister in onDestroy; a
        // screen left registered would keep receiving EmptyHolder events after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed before super.onDestroy.
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    /**
     * Binds the shared title bar: its title shows the screen's title, and its back arrow
     * goes back.
     */
    protected void initToolbar() {
        baseToolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(getTitle());
        }
        if (baseToolbar != null) {
            // The toolbar's own title is blanked so that only tvTitle shows the screen title.
            baseToolbar.setTitle("");
            baseToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            baseToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    protected void initImmersionBar() {
        // Subclasses override initImmersionBar(ImmersionBar) to configure the builder; init is
        // called on whatever it returns.
        initImmersionBar(ImmersionBar.with(this)).init();
    }

    public ImmersionBar initImmersionBar(ImmersionBar immersionBar) {
        return immersionBar;
    }

    public void showLoading() {
        // The dialog is created once, cannot be dismissed by back or outside taps, and is reused
        // by later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void showLoading(int resId) {
        showLoading();
        loadingDialog.setMessage(getString(resId));
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setTransitionType(TransitionType type) {
        transitionType = type;
    }

    @Override
    public void finish() {
        super.finish();
        if (transitionType == TransitionType.ALPHA) {
            // This runs after super.finish so the fade replaces the closing transition; with no
            // type set, the default transition plays.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * The session is over: this screen closes. The main screen overrides it to open login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitAccount(EmptyHolder holder) {
        finish();
    }
}
