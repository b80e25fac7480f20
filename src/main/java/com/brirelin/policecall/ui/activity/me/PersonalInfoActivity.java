/*
 * Shows the personal information screen and routes its real-name row. A tap opens the QR code
 * screen when the user counts as verified, and the certification screen otherwise. Views come from
 * the layout through ButterKnife in onCreate.
 */
package com.brirelin.policecall.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

public class PersonalInfoActivity extends BaseUIActivity {

    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.text_real_status)
    TextView textRealStatus;
    /**
     * Starts true and this class never changes it, so the row opens MyRealNameActivity unless
     * another class in the package sets it to false.
     */
    boolean realNameVerified = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalinfo;
    }

    @Override
    public void initViews() {
        initToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.linear_real)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_real:
                if (realNameVerified) {
                    startActivity(new Intent(this, MyRealNameActivity.class));
                } else {
                    startActivity(new Intent(this, RealNameCertificationActivity.class));
                }
                break;
        }
    }
}
