/*
 * Abstract fragment that injects its presenter in onCreate, inflates and binds its layout in
 * onCreateView, and unbinds in onDestroyView. Subclasses supply the layout id and may override
 * initViews, which receives the inflated root.
 */
package com.brirelin.libcore.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.http.ServiceFactory;
import com.brirelin.libcore.http.component.Injector;

import javax.inject.Inject;

public abstract class BaseFragment extends com.trello.rxlifecycle3.components.support.RxFragment {

    Unbinder unbinder;
    @Inject
    public ServiceFactory presenter;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so presenter is already set when initViews runs.
        inject(CoreManager.getInstance().getInjector());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        initViews(mView);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references each time the view is destroyed; onCreateView makes a new binder
        // when the view is rebuilt.
        unbinder.unbind();
    }


    public void inject(Injector injector) {
        injector.inject(this);
    }

    public void initViews(View mView) {

    }
}
