/*
 * Shows the alarm history as a pull-to-refresh, load-more list fetched page by page from
 * MassesApi. Both gestures go through loadData and share the page counter. A refresh resets the
 * counter to 1 and replaces the adapter data, while a load-more appends. The counter only advances
 * after a non-empty page arrives, and an error just closes the matching indicator.
 */
package com.brirelin.policecall.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.adapter.BjHistoryAdapter;
import com.brirelin.ui.base.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 报警历史
 */
public class BJHistoryActivity extends BaseUIActivity {
    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private BjHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }
    /**
     * Next page to request, counted from 1; pageSize items are asked for per page.
     */
    int page = 1;
    int pageSize = 10;

    @Override
    public void initViews() {
        initToolbar();
        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BjHistoryAdapter();
        listview.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);


        // Fires the refresh listener, so the first page loads as soon as the screen opens.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        }


        // bindToLifecycle ties the request to the activity's lifecycle, so a response arriving
        // after the activity is gone does not reach these callbacks.
        presenter.createService(MassesApi.class)
            .findAlarm(page, pageSize)
            .compose(new ErrorHandlingTransformer())
            .compose(bindToLifecycle())
            .subscribe((Consumer<List>) list -> onLoadSuccess(refresh, list),
                (Consumer<Throwable>) error -> onLoadError(refresh, error));
    }

    private void onLoadSuccess(boolean refresh, List list) {
        if (list != null) {
            if (refresh) {
                adapter.setNewData(list);
                mSmartRefreshLayout.finishRefresh(true);
            } else {
                adapter.addData(list);
                mSmartRefreshLayout.finishLoadMore(true);
            }

            // Advancing only on a non-empty page keeps the counter in place on an empty result.
            // After pages 1 and 2 the counter is 3; if page 3 comes back empty it stays at 3, so
            // the next load-more asks for page 3 again.
            if (list.size() > 0) {
                page++;
            }


        }


    }

    private void onLoadError(boolean refresh, Throwable throwable) {
        throwable.printStackTrace();
        if (refresh) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }
}
