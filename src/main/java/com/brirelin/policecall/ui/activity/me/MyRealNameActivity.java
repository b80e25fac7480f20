/*
 * Shows the signed-in user's account number as a QR code and offers a button to redo real-name
 * certification. initViews fills in the right-hand toolbar text, makes it visible and draws the
 * code, using views that ButterKnife.bind in onCreate supplies. A tap on that text reaches
 * onViewClicked, which opens RealNameCertificationActivity.
 */
package com.brirelin.policecall.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.util.QrCodeGenerator;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.zxing.WriterException;

public class MyRealNameActivity extends BaseUIActivity {

    @BindView(R.id.image_zxing)
    ImageView imageZxing;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myrealname;
    }

    @Override
    public void initViews() {
        initToolbar();
        tvRight.setText(getResources().getString(R.string.personalinfo_real_again));
        tvRight.setVisibility(View.VISIBLE);
        generateQrCode();
    }

    /**
     * Encodes the account number of the user held by SettingsStore into a 140 by 140 bitmap with
     * no logo overlay. If encoding throws WriterException, the stack trace is printed and the
     * image view is given null, so it shows nothing.
     */
    private void generateQrCode() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap qrcode = null;
        try {
            qrcode = QrCodeGenerator.createQrCode(SettingsStore.getInstance().getUser().getAccountNumber(), 140, 140, null);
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

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(this, RealNameCertificationActivity.class));
                break;
        }
    }
}
