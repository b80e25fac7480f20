/*
 * Startup screen that checks on an io thread whether a login user is stored, holding the result
 * until at least 500 ms have passed. Then, on the main thread, it opens the main, welcome or login
 * screen and finishes itself.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.ui.base.BaseUIActivity;

public class SplashActivity extends BaseUIActivity {
  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initData() {
    setTransitionType(BaseUIActivity.TransitionType.ALPHA);
    Observable.create(SplashActivity::checkLogin)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(this::openNextScreen);
  }

  private static void checkLogin(ObservableEmitter<Boolean> emitter) throws InterruptedException {
    long start = System.currentTimeMillis();
    boolean loggedIn = SettingsStore.getInstance().getLoginUser() != null;
    long loadTime = System.currentTimeMillis() - start;
    // keep the splash screen visible for at least this long
    long splashShowTime = 500L;
    // Only the remaining time is slept: a check taking 120 ms sleeps 380 ms, and one taking 600 ms
    // does not sleep.
    if (splashShowTime - loadTime > 0) {
      Thread.sleep(splashShowTime - loadTime);
    }
    emitter.onNext(loggedIn);
    emitter.onComplete();
  }

  /**
   * A stored user wins; otherwise a first launch shows the welcome screen and any other start
   * shows the login screen. finish removes the splash from the back stack.
   */
  private void openNextScreen(Boolean loggedIn) {
    if (loggedIn) {
      startActivity(new Intent(context, MainActivity.class));
    } else if (SettingsStore.getInstance().isFirstLaunch()) {
      startActivity(new Intent(context, WelcomeActivity.class));
    } else {
      startActivity(new Intent(context, LoginActivity.class));
    }
    finish();
  }
}
