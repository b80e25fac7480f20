/*
 * Butter Knife binding for CommonQuestinFragment: the constructor finds the list and grid by id in
 * the fragment's root view and stores them in its fields, and unbind clears those fields. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.brirelin.policecall.ui.fragment.feedback;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.MyGridView;
import com.brirelin.policecall.ui.widget.MyListView;

public class CommonQuestinFragment_ViewBinding implements Unbinder {
  private CommonQuestinFragment target;

  public CommonQuestinFragment_ViewBinding(CommonQuestinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, naming the field in the message.
    target.listQuestion = Utils.findRequiredViewAsType(source, R.id.list_question, "field 'listQuestion'", MyListView.class);
    target.gridQuestionType = Utils.findRequiredViewAsType(source, R.id.grid_question_type, "field 'gridQuestionType'", MyGridView.class);
  }

  @Override
  public void unbind() {
    CommonQuestinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listQuestion = null;
    target.gridQuestionType = null;
  }
}
