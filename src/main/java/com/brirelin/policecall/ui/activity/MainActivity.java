/*
 * Runs the main screen: a bottom bar switches between the home and me fragments, and a third tab
 * and a quick button both start the video alarm through HomeDataManager. On setup it opens the
 * database named in SettingsStore and checks for updates. Each onResume without a cached fix asks
 * for location permission and starts a one-shot high-accuracy fix. A fix stores the location in
 * the static lastLocation, sets the district as the title and passes city plus district to the
 * home fragment. The back key sends the user to the launcher instead of closing the activity.
 */
package com.brirelin.policecall.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.brirelin.libcore.placeholder.EmptyHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.policecall.util.UpdateManager;
import com.brirelin.policecall.ui.fragment.HomeFragment;
import com.brirelin.policecall.ui.fragment.MeFragment;
import com.brirelin.ui.base.BaseUIActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.roughike.bottombar.BottomBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MainActivity extends BaseUIActivity {

    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    HomeFragment homeFragment;
    Fragment meFragment;
    Fragment currentFragment;

    private RxPermissions permissionRequester;
    /**
     * Static, so the first successful fix is shared across instances and later resumes skip
     * locating. It stays null until a fix with error code 0 arrives.
     */
    public static AMapLocation lastLocation;
    private AMapLocationClient locationClient = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initViews() {

        homeFragment = new HomeFragment();
        meFragment = new MeFragment();

        // The database is opened before any tab is selected, so the fragments created above can
        // read from it once they are shown.
        DbManager.getInstance().open(SettingsStore.getInstance().getDbName());
        bottomBar.setOnTabSelectListener(tabId -> onTabSelected(tabId));
        // Selecting the default tab calls onTabSelected, which shows the home fragment first.
        bottomBar.setDefaultTab(R.id.tab_home);
        // The false argument is passed on to checkUpdate. Its meaning is defined there.
        UpdateManager.getInstance().checkUpdate(this, false);
    }

    private void onTabSelected(int tabId) {
        switch (tabId) {
            case R.id.tab_home:
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                switchFragment(homeFragment);
                break;
            case R.id.tab_me:
                ImmersionBar.with(this).statusBarDarkFont(true, 1.0f).init();
                switchFragment(meFragment);
                break;
            // The apps tab starts the alarm and does not call switchFragment, so currentFragment
            // and the visible fragment stay as they were.
            case R.id.tab_apps:
                callPolice();
                break;
        }
    }

    @OnClick
    public void clickQuick(View v) {
        callPolice();
    }

    private void callPolice() {
        // The tab and the quick button both end here, and both start the same function through its
        // videoAlarmId.
        HomeDataManager.getInstance().onFunctionClick(this, HomeDataManager.getInstance().videoAlarmId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating runs only until the first fix succeeds. A denied or failed attempt leaves
        // lastLocation null, so the next resume tries again.
        if (lastLocation == null) {
            initLocation();
        }
    }

    /**
     * Builds a fresh location client and starts it only after the permission request reports
     * success.
     */
    private void initLocation() {
        permissionRequester = new RxPermissions(this);

        // 定位
        if (locationClient != null) {
            // A client left over from an earlier resume with no fix is destroyed before it is
            // replaced, so the old client is released.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(location -> handleLocation(location));
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A one-shot request delivers a single result. Together with setNeedAddress this gives the
        // city and district that handleLocation reads.
        locationOption. setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);

        locationClient.setLocationOption(locationOption);
        // RxPermissions emits a single true only when all three permissions are granted. On false,
        // locating never starts for this resume.
        permissionRequester
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(granted -> onPermissionResult(granted));
    }

    private void handleLocation(AMapLocation location) {
        com.orhanobut.logger.Logger.d(location);
        // An error code of 0 marks a successful fix. Any other code is logged above and otherwise
        // ignored.
        if (location.getErrorCode() == 0) {
            //定位成功回调信息
            lastLocation = location;
            // setTitle leads to onTitleChanged below, which writes the district into the toolbar
            // title view.
            setTitle(lastLocation.getDistrict());
            homeFragment.showLocation(lastLocation.getCity()+lastLocation.getDistrict());
        }
    }

    /**
     * The title (the district once a fix arrives) shows in the title bar.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void exitAccount(EmptyHolder holder) {
        SettingsStore.getInstance().clear();
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    /**
     * Unlike LoginActivity, this method has no check for the fragment already shown. Reselecting
     * one fragment hides it and then shows it again in two commits.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getSimpleName();
        Fragment added = fm.findFragmentByTag(tag);
        if (currentFragment != null) {
            fm.beginTransaction().hide(currentFragment).commit();
        }
        if (added != null) {
            fm.beginTransaction().show(added).commit();
        } else {
            fm.beginTransaction().add(R.id.contentContainer, fragment, tag).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the home screen as a new task and returns true, so this activity
        // stays alive in the background instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
