/*
 * A generic single-field editor. start() packs a title, a label and default text into extras and
 * launches the screen for a result; initViews shows them with a save action. Saving returns the
 * trimmed text, which parseResult reads back. The "REUSLT" key is shared by onSaveClicked and
 * parseResult, so it must stay the same in both.
 */
package com.brirelin.policecall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

public class EditItemActivity extends BaseUIActivity {

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_label)
    TextView mTvLable;
    @BindView(R.id.et_label)
    EditText mEtLable;

    /**
     * The caller's requestCode is passed through unchanged, so the caller picks which
     * onActivityResult branch handles the edit.
     */
    public static void start(Activity activity, int requestCode, String title, String labName,
            String editDef) {
        Intent intent = new Intent(activity, EditItemActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("LABNAME", labName);
        intent.putExtra("EDITDEF", editDef);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Call this only with the intent from a RESULT_OK result; a back press returns RESULT_CANCELED
     * and may deliver no intent at all.
     */
    public static String parseResult(Intent intent) {
        return intent.getStringExtra("REUSLT");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_item;
    }

    @Override
    public void initViews() {
        initToolbar();
        String title = getIntent().getStringExtra("TITLE");
        String labName = getIntent().getStringExtra("LABNAME");
        String editDef = getIntent().getStringExtra("EDITDEF");
        tvTitle.setText(title);
        mTvLable.setText(labName);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.save);
        // The save action is attached here by hand rather than by the generated binding.
        mTvRight.setOnClickListener(this::onSaveClicked);
        mEtLable.setText(editDef);
    }

    private void onSaveClicked(View view) {
        Intent intent = new Intent();
        // Leading and trailing spaces are dropped, so " abc " comes back as "abc".
        intent.putExtra("REUSLT", mEtLable.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
