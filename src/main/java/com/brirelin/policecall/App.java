/*
 * Application entry point that stores itself in a static field and sets up libraries in a fixed
 * order. It sets up the core HTTP layer, JPush, Umeng with social platform keys, and the default
 * pull-to-refresh header and footer. getInstance returns the stored Application as a Context.
 */
package com.brirelin.policecall;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.brirelin.libcore.CoreConfig;
import com.brirelin.libcore.CoreManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class App extends Application{

    /**
     * Assigned in onCreate; null until that runs.
     */
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;


        initHttp();
        initJPush();
        initUmeng();
        initRefresh();

    }



    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initHttp() {

        // The policecall.baseUrl system property overrides the base URL; the built-in default
        // applies otherwise.
        CoreConfig config = new CoreConfig.Builder()
                .baseUrl(System.getProperty("policecall.baseUrl", "http://203.0.113.10:8769/server/"))
                .debug(false)
                .build();
        CoreManager.getInstance().addParam("xsDevice", "0");
        CoreManager.getInstance().init(this, config);
    }

    private void initRefresh(){
        // Default creators are static, and setting them in Application.onCreate puts them in place
        // before any activity builds a refresh layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createFooter(context, layout));
    }

    private static RefreshHeader createHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }

    private static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        // The footer sets a drawable size of 20; the header keeps its defaults.
        return new ClassicsFooter(context).setDrawableSize(20f);
    }

    public static Context getInstance() {
        return instance;
    }

    private void initUmeng(){
        UMConfigure.init(
                this,
                "",
                "umeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
        );
        PlatformConfig.setWeixin(
                "",
                ""
        );
        // Umeng logging is on, while JPush debug mode above is off.
        UMConfigure.setLogEnabled(true);
    }
}
