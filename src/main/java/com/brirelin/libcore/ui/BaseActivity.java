/*
 * Abstract activity that fixes the startup order. It sets the layout, binds ButterKnife views, and
 * injects presenter through CoreManager's injector. It then calls initViews and initData.
 */
package com.brirelin.libcore.ui;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.http.ServiceFactory;
import com.brirelin.libcore.http.component.Injector;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import javax.inject.Inject;

public abstract class BaseActivity extends RxAppCompatActivity {
    public Context context;
    @Inject
    public ServiceFactory presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 绑定布局，初始化控件
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // Injection comes before initViews and initData, so both can use presenter.
        inject(CoreManager.getInstance().getInjector());

        initViews();

        initData();
    }

    protected abstract int getLayoutId();

    public  void inject(Injector injector) {
        injector.inject(this);
    }

    public  void initViews() {
    }

    protected abstract void initData();
}
