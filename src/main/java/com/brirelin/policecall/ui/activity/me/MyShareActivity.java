/*
 * Shows a grid of share targets and a QR code, and sends a fixed text to the platform the user
 * taps. initViews builds the grid first, then the code. The grid's click listener reads the tapped
 * item from the adapter and matches its click id against the ids held by HomeDataManager. It then
 * starts a ShareAction whose progress and outcome all report through the one shareListener. The QR
 * code encodes the application package name with the launcher icon drawn over it.
 */
package com.brirelin.policecall.ui.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.GoingShare;
import com.brirelin.policecall.ui.adapter.GoingShareAdapter;
import com.brirelin.policecall.ui.widget.MyGridView;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.policecall.util.QrCodeGenerator;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyShareActivity extends BaseUIActivity {

    @BindView(R.id.image_zxing)
    ImageView imageZxing;
    @BindView(R.id.grid_share)
    MyGridView gridShare;

    private GoingShareAdapter shareAdapter;

    /**
     * Each of the four callbacks shows the same short toast, so start, success, error and cancel
     * look alike to the user.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(MyShareActivity.this, "", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MyShareActivity.this, "", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(MyShareActivity.this, "", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MyShareActivity.this, "", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myshare;
    }

    @Override
    public void initViews() {
        initToolbar();
        setupShareGrid();
        generateQrCodeWithLogo();
    }

    private void setupShareGrid() {
        shareAdapter = new GoingShareAdapter(this);
        shareAdapter.setViewType(2);
        gridShare.setAdapter(shareAdapter);
        gridShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up by grid position in the adapter assigned just above, so
                // the listener relies on shareAdapter being set before any tap can arrive.
                GoingShare share = shareAdapter.getShareAt(position);
                // Ids are tested in order WEIXIN, WEIXIN_CIRCLE, QQ, and an item whose click id
                // matches none of them is ignored. Each branch sends the literal text "hello" with
                // shareListener as its callback.
                if (share.getClickId() == HomeDataManager.getInstance().shareWechatId) {
                    //分享
                    new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withText("hello")
                            .setCallback(shareListener).share();
                } else if (share.getClickId() == HomeDataManager.getInstance().shareMomentsId) {
                    //分享
                    new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("hello")
                            .setCallback(shareListener).share();
                } else if (share.getClickId() == HomeDataManager.getInstance().shareQqId) {
                    new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.QQ).withText("hello")
                            .setCallback(shareListener).share();
                }
            }
        });

        // Items are handed over only after the adapter and listener are in place; the list is the
        // one HomeDataManager offers without its SMS entry.
        shareAdapter.setShares(HomeDataManager.getInstance().getShareItemsNoSms());
    }

    /**
     * Draws the launcher icon over a 140 by 140 QR code of the package name. On WriterException
     * the trace is printed and the view receives null, leaving it blank.
     */
    private void generateQrCodeWithLogo() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap qrcode = null;
        try {
            qrcode = QrCodeGenerator.createQrCode("com.brirelin.policecall", 140, 140, logo);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        imageZxing.setImageBitmap(qrcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
