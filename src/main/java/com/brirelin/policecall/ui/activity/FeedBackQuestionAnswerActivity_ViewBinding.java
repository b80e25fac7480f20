/*
 * Connects FeedBackQuestionAnswerActivity's annotated fields to views in a given root, then
 * releases them again. The constructor looks up each view by id and casts it to the field's type,
 * and unbind later sets the same fields back to null. The activity fields are package-private so
 * that this class, in the same package, can assign them.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.MyGridView;

public class FeedBackQuestionAnswerActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as released.
     */
    private FeedBackQuestionAnswerActivity target;

    public FeedBackQuestionAnswerActivity_ViewBinding(FeedBackQuestionAnswerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.textQuestionName = Utils.findRequiredViewAsType(source, R.id.text_question_name, "field 'textQuestionName'", TextView.class);
        target.textQuestionTime = Utils.findRequiredViewAsType(source, R.id.text_question_time, "field 'textQuestionTime'", TextView.class);
        target.textAnswer = Utils.findRequiredViewAsType(source, R.id.text_answer, "field 'textAnswer'", TextView.class);
        target.textQuestionDes = Utils.findRequiredViewAsType(source, R.id.text_question_des, "field 'textQuestionDes'", TextView.class);
        target.gridQuestionImage = Utils.findRequiredViewAsType(source, R.id.grid_question_image, "field 'gridQuestionImage'", MyGridView.class);
        target.textAnswerTime = Utils.findRequiredViewAsType(source, R.id.text_answer_time, "field 'textAnswerTime'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackQuestionAnswerActivity target = this.target;
        // A second unbind call fails here rather than quietly clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind sees the released state.
        this.target = null;

        target.toolbarTitle = null;
        target.textQuestionName = null;
        target.textQuestionTime = null;
        target.textAnswer = null;
        target.textQuestionDes = null;
        target.gridQuestionImage = null;
        target.textAnswerTime = null;
    }
}
