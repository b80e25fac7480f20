/*
 * Shows a vertical list of regions fetched from the network and returns the one tapped to its
 * caller. setupRecyclerView builds the adapter over the shared regions list and only then starts
 * the request. The success callback appends the results and refreshes the adapter.
 * onRegionSelected reads from that same list by position and finishes with result code 3.
 */
package com.brirelin.policecall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.AcceptRegion;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.adapter.RegionAdapter;
import com.brirelin.ui.base.BaseUIActivity;

import java.util.ArrayList;
import java.util.List;

/*
地区选择
 */
public class RegionCheckActivity extends BaseUIActivity {

    @BindView(R.id.rlv_region)
    RecyclerView rlvRegion;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private RegionAdapter regionAdapter;
    /**
     * The adapter is built over this instance, and the success callback only adds to it and then
     * notifies the adapter.
     */
    List<AcceptRegion> regions = new ArrayList<>();

    @Override
    public void initViews() {
        initToolbar();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        regionAdapter = new RegionAdapter(this, regions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvRegion.setLayoutManager(linearLayoutManager);
        rlvRegion.setAdapter(regionAdapter);

        // The request starts only after the adapter is set, so the success callback always has an
        // adapter to notify.
        loadRegions();
    }

    @SuppressLint("CheckResult")
    private void loadRegions() {
        showLoading();
        // The fixed code is sent as given. Errors pass through the shared error transformer, and
        // bindToLifecycle ties the subscription to this activity so callbacks stop once it ends.
        presenter.createService(MassesApi.class).getCityByCode("0311")
                .compose(new ErrorHandlingTransformer<List<AcceptRegion>>())
                .compose(bindToLifecycle())
                .subscribe(this::onRegionsLoaded, this::onLoadFailed);
    }

    private void onRegionsLoaded(List<AcceptRegion> data) {
        hideLoading();
        // Results are appended, so a second load would add to the list rather than replace it.
        regions.addAll(data);
        regionAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the loader is hidden and the list stays empty, with nothing shown to the user.
     */
    private void onLoadFailed(Throwable err) {
        hideLoading();
        err.printStackTrace();
    }

    /**
     * pos indexes the regions list, so it must be within 0..size-1 of the loaded data. Result code
     * 3 with the region and adCode extras is what ReportInfoActivity checks for its request 3.
     */
    public void onRegionSelected(int pos) {
        Intent data = new Intent();
        data.putExtra("region", regions.get(pos).getName());
        data.putExtra("adCode", regions.get(pos).getAdcode());
        setResult(3, data);
        finish();
    }

    /*
布局文件id
 */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_check;
    }
}
