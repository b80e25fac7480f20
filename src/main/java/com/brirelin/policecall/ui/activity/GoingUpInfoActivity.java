/*
 * Collects media for upload: either one video or, through repeated captures, up to three images,
 * shown in a grid that can end with an "add" placeholder cell. The first item comes from the
 * launching intent's "type" and "url" extras, and later items come back from TakePhotoActivity
 * through onActivityResult. addUploadItem and onUpInfoDelete both edit the shared uploadInfos
 * list, guided by the type, url and mediaType fields, and then hand the list to the grid adapter.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ReportPhoto;
import com.brirelin.policecall.bean.UploadInfo;
import com.brirelin.policecall.ui.adapter.UploadInfoAdapter;
import com.brirelin.policecall.ui.widget.MyGridView;
import com.brirelin.policecall.util.IntentUtils;
import com.brirelin.ui.base.BaseUIActivity;
import com.cjt2325.cameralibrary.JCameraView;

import java.util.ArrayList;
import java.util.List;

public class GoingUpInfoActivity extends BaseUIActivity implements UploadInfoAdapter.OnUpInfoDeleteListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_info)
    EditText editInfo;
    @BindView(R.id.grid_info)
    MyGridView gridInfo;

    private String type;
    private String url;
    /**
     * mediaType selects the capture mode passed to the camera, and 0 means no mode. When it is 0
     * the camera intent carries no "type" extra.
     */
    private int mediaType; //1-video, 2-image
    private List<UploadInfo> uploadInfos = new ArrayList<UploadInfo>();
    /**
     * The adapter reports deletions back through onUpInfoDelete, because the activity registers
     * itself as the listener.
     */
    private UploadInfoAdapter gridAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_going_upinfo;
    }

    @Override
    public void initViews() {
        initToolbar();
        tvRight.setText(getResources().getString(R.string.going_info_up));
        tvRight.setVisibility(View.VISIBLE);

        initGrid();
    }

    private void initGrid() {
        gridAdapter = new UploadInfoAdapter(this);
        gridAdapter.setOnUpInfoDeleteListner(this);
        gridInfo.setAdapter(gridAdapter);
        gridInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UploadInfo info = gridAdapter.getInfo(position);
                // A url of "add" marks the placeholder cell, and tapping it opens the camera
                // limited to the current media kind. Any other cell opens its video or image,
                // chosen by the item's type.
                if (info.getUrl().equals("add")){
                    Intent intent = new Intent(GoingUpInfoActivity.this, TakePhotoActivity.class);
                    if (mediaType == 1){
                        intent.putExtra("type", JCameraView.BUTTON_STATE_ONLY_RECORDER);
                    }else if (mediaType == 2){
                        intent.putExtra("type", JCameraView.BUTTON_STATE_ONLY_CAPTURE);
                    }
                    // Request code 1 is the only code onActivityResult handles.
                    startActivityForResult(intent, 1);
                }else if (info.getType() == 1){
                    IntentUtils.openVideo(GoingUpInfoActivity.this, info.getUrl());
                }else if (info.getType() == 2){
                    IntentUtils.openImage(GoingUpInfoActivity.this, info.getUrl());
                }
            }
        });

        loadIntentData();
    }

    private void loadIntentData(){
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        // Any value other than "video", null included, counts as an image.
        if ("video".equals(type)){
            mediaType = 1;
        }else{
            mediaType = 2;
        }

        // An item is added only when both extras are non-empty, so without them the grid starts
        // with no cells.
        if (type != null && !type.isEmpty() && url != null && !url.isEmpty()){
            addUploadItem();
        }
    }

    private void addUploadItem(){
        UploadInfo info = new UploadInfo();
        // The thumbnail comes from the static ReportPhoto.takeBitmap field rather than from the
        // intent.
        info.setBitmap(ReportPhoto.takeBitmap);
        info.setType(type.equals("video")?1:2);
        info.setUrl(url);

        if (uploadInfos.size() == 0){
            uploadInfos = new ArrayList<UploadInfo>();
        }
        // A video replaces everything in the list, leaving one entry and no placeholder.
        if (type.equals("video")){
            mediaType = 1;
            if (uploadInfos.size() > 0){
                uploadInfos.clear();
            }
            uploadInfos.add(info);
        }else{
            mediaType = 2;
            // These calls compare against a new placeholder instance, so they match the existing
            // one only if UploadInfo.equals treats placeholders as equal. Tracing images: empty
            // gives [img1, add], a second gives [img1, img2, add], and a third gives [img1, img2,
            // img3] with no placeholder, because the size is no longer below 3.
            if (uploadInfos.contains(createAddItem())){
                uploadInfos.remove(createAddItem());
                uploadInfos.add(info);
                if (uploadInfos.size() < 3){
                    uploadInfos.add(createAddItem());
                }
            }else{
                uploadInfos.add(info);
                uploadInfos.add(createAddItem());
            }
        }

        gridAdapter.setData(uploadInfos);
    }

    private UploadInfo createAddItem(){
        UploadInfo itemAdd = new UploadInfo();
        itemAdd.setUrl("add");
        return itemAdd;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled. In that case the returned data must
        // carry a non-null "type" extra.
        if (requestCode == 1 && resultCode == 1){
            type = data.getStringExtra("type");
            url = data.getStringExtra("url");

            if (type.equals("video")){
                mediaType = 1;
            }else{
                mediaType = 2;
            }

            addUploadItem();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                break;
        }
    }

    @Override
    public void onUpInfoDelete(UploadInfo info) {
        if (uploadInfos.contains(createAddItem())){
            uploadInfos.remove(info);
            if (uploadInfos.size() == 1){
                mediaType = 0;
            }
        }else{
            uploadInfos.remove(info);
            if (uploadInfos.size() == 2){
                uploadInfos.remove(info);
                uploadInfos.add(createAddItem());
            }
        }

        gridAdapter.setData(uploadInfos);
    }
}
