/*
 * A single-line entry screen. Its save action returns the typed text under "name" with result code
 * 1, which is the pair CreateTeamActivity checks for its team-name request.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

public class EnterBackActivity extends BaseUIActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_info)
    EditText editInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_back;
    }

    @Override
    public void initViews() {
        initToolbar();
        editInfo.setHint("");
        toolbarTitle.setText("");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        tvRight.setOnClickListener(this::onSaveClicked);
    }

    private void onSaveClicked(View view) {
        Intent intent = new Intent();
        // Unlike EditItemActivity, the text is returned untrimmed, and the result code is the
        // plain value 1 rather than RESULT_OK.
        intent.putExtra("name", editInfo.getText().toString());
        setResult(1, intent);
        finish();
    }
}
