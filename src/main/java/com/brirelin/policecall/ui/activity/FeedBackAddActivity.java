/*
 * Lets the user write a feedback title and body, attach pictures from the gallery or camera, and
 * upload everything as one multipart request. The image grid starts with one placeholder entry
 * whose compress path is "add". Tapping it opens the picker, picked images are appended in
 * onActivityResult, and submitFeedback skips the placeholder when it builds the file parts. A
 * successful upload closes the screen; a failed one leaves it open with the typed data intact.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ProblemFeedback;
import com.brirelin.policecall.net.QuestionApi;
import com.brirelin.policecall.ui.adapter.LocalMediaAdapter;
import com.brirelin.policecall.ui.widget.MyGridView;
import com.brirelin.policecall.util.GlideEngine;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackAddActivity extends BaseUIActivity {

    /**
     * Request code for the picture picker; onActivityResult acts only on results that carry it.
     */
    private static int requestCodeSelectImage = 1000;

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.text_title_count)
    TextView textTitleCount;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.grid_image)
    MyGridView gridImage;
    @BindView(R.id.text_submit)
    TextView textSubmit;

    private LocalMediaAdapter imageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_add;
    }

    @Override
    public void initViews() {
        super.initToolbar();
        // Limits the title to 15 characters as it is typed, so longer pasted text is cut to 15.
        editTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the cap; typing "Login fails" shows "11/15".
                // The counter changes only on an edit, so until then its text comes from the
                // layout.
                int size = s.toString().length();
                SpannableString ss = new SpannableString(size + "/15");
                textTitleCount.setText(ss);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageAdapter = new LocalMediaAdapter(this);
        imageAdapter.setMode(1);
        gridImage.setAdapter(imageAdapter);
        gridImage.setOnItemClickListener((parent, view, position, id) -> onImageItemClick(parent, view, position, id));

        // Seeds the grid with the placeholder tile. Its compress path "add" is the marker that
        // both the click handler and the submit loop test for.
        List<LocalMedia> medias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setCompressPath("add");
        medias.add(media);
        imageAdapter.setData(medias);
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalMedia media = imageAdapter.getMedia(position);
        // Only the placeholder tile reacts; tapping an image already picked does nothing.
        if (media.getCompressPath().equals("add")) {
            // 打开图片选择
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(new GlideEngine())
                    .theme(R.style.Album)
                    .isCamera(true)
                    .maxSelectNum(2)
                    .compress(true)
                    .minimumCompressSize(100)
                    .forResult(requestCodeSelectImage);
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();
        // The title is checked before the content, and both after trimming, so a title of spaces
        // alone stops here and no request is built.
        if (title.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.hint_filed_not_empty, getString(R.string.title)));
            return;
        }
        if (content.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.hint_filed_not_empty, getString(R.string.content)));
            return;
        }
        Gson gson = new Gson();
        ProblemFeedback feedback = new ProblemFeedback();
        feedback.setTitle(title);
        feedback.setQuestionContent(content);
        // The text fields travel as one JSON form part named "questions", and each picked image
        // follows as its own "icons" part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("questions", gson.toJson(feedback));
        for (LocalMedia media : imageAdapter.getMedias()) {
            String path = media.getCompressPath();
            // Writing "add".equals(path) rather than path.equals("add") also copes with a null
            // path.
            if (!"add".equals(path)) {
                File file = new File(path);
                // Sends the compressed file, not the original, under its own file name as raw
                // bytes.
                builder.addFormDataPart("icons", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }


        // The loading indicator appears only after validation passes, and both result handlers
        // hide it again.
        showLoading(R.string.loading_submit);

        // Errors pass through ErrorHandlingTransformer first. bindToLifecycle then ties the
        // subscription to this activity, so a result that arrives after the activity ends is not
        // delivered.
        presenter.createService(QuestionApi.class)
                .addQuestion(builder.build())
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(res -> onSubmitSuccess(res),
                        err -> onSubmitError(err));

    }

    private void onSubmitSuccess(Object response) {
        // Hides the loader before finishing so no indicator outlives the screen.
        hideLoading();
        ToastUtils.showToast(this, "");
        finish();
    }

    private void onSubmitError(Throwable err) {
        // The screen stays open so the user can submit again; the stack trace goes to standard
        // error.
        hideLoading();
        ToastUtils.showToast(this, "");
        err.printStackTrace();

    }

    @OnClick
    public void onViewClicked(View view) {
        // The binding wires only the submit button to this handler.
        int id = view.getId();
        if (id == R.id.text_submit) {
            submitFeedback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and a null or empty selection adds nothing, so the grid
        // keeps its current images.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeSelectImage) { // 选择图片
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) { // 选中图片
                    imageAdapter.addData(medias);
                }
            }
        }
    }
}
