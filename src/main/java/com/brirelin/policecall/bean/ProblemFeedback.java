package com.brirelin.policecall.bean;

/**
 * A feedback question. The app sends title and questionContent as JSON under the form part
 * "questions", and reads id and title back from question/getByPage.
 */
public class ProblemFeedback {
    private String id;
    private String title;
    private String questionContent;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }
}
