/*
 * Shows the full text of one reward task in a WebView and offers a button to submit a clue for it.
 * initViews reads the task from the Intent, configures the WebView and fetches the task again by
 * id; showDetail then builds an HTML page from the returned task and loads it. The button passes
 * the task received in the Intent, not the fetched one, on to RewardClueActivity.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.RewardTask;
import com.brirelin.policecall.net.RewardApi;
import com.brirelin.ui.base.BaseUIActivity;

public class RewardDetailActivity extends BaseUIActivity {

    @BindView(R.id.web_view)
    WebView webView;
    RewardTask task;

    public static void start(Context context, RewardTask item) {
        Intent intent = new Intent(context, RewardDetailActivity.class);
        intent.putExtra("ITEM", item);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_detail;
    }

    @Override
    public void initViews() {
        initToolbar();
        task = (RewardTask) getIntent().getSerializableExtra("ITEM");
        initWebView();
        // Loading stays visible until showDetail or onLoadError hides it.
        showLoading();
        presenter.createService(RewardApi.class).findRewardTask(task.getId())
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(result -> showDetail(result),
                        error -> onLoadError(error));
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置字体大小
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
    }

    /**
     * Title, department and time are HTML-escaped, and String.valueOf turns a null among them into
     * the text "null"; the content is appended as it is, so its markup is rendered.
     */
    private void showDetail(RewardTask result) {
        hideLoading();
        StringBuffer buffer = new StringBuffer()
                .append("<html><head></head><body>")
                .append("<div style='font-size:28px;color:#232833'>")
                .append(TextUtils.htmlEncode(String.valueOf(result.getTitle())))
                .append("<div/>")
                .append("<div style='color:#c9cbd0;font-size:18px'>")
                .append(result.getType().equals("1") ? "" : "")
                .append(TextUtils.htmlEncode(String.valueOf(result.getPublishDept())))
                .append("")
                .append(TextUtils.htmlEncode(String.valueOf(result.getCreateTime())))
                .append("</div><div style='font-size:18px'>")
                .append(result.getContent())
                .append("<div/></body></html>");
        // With a null base URL and a null history URL, the string is loaded directly as UTF-8
        // HTML.
        webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
    }

    /**
     * On failure the page stays blank and the error is only logged.
     */
    private void onLoadError(Throwable e) {
        hideLoading();
        e.printStackTrace();
    }

    @OnClick(R.id.btn_submit_clue)
    public void clickClue(View view) {
        RewardClueActivity.start(context, task);
    }
}
