/*
 * Connects SearchPersonActivity's fields to its layout. The constructor finds each view by id
 * under source, casts it to the field's type and assigns it. The five clickable views also get a
 * debouncing listener that forwards to onViewClicked. The binding keeps its own reference to each
 * clickable view so unbind can detach their listeners after the activity's fields have been
 * cleared.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class SearchPersonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private SearchPersonActivity target;

  /**
   * The clickable views are held here as well as on the activity, because unbind nulls the
   * activity fields before it removes the listeners.
   */
  private View viewTvCheckPlace;

  private View viewImgTakePhoto;

  private View viewBtnCommitContent;

  private View viewLlMissingTime;

  private View viewLlDistrictCounty;

  /**
   * source is the root that is searched. Each required lookup throws if an id is missing or the
   * view has the wrong type, and the quoted description names the field in that error.
   */
  public SearchPersonActivity_ViewBinding(final SearchPersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, for views that are only
    // bound and not clicked.
    target.editPersonName = Utils.findRequiredViewAsType(source, R.id.edit_person_name, "field 'editPersonName'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.editIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'editIdCard'", EditText.class);
    target.editPersonAge = Utils.findRequiredViewAsType(source, R.id.edit_person_age, "field 'editPersonAge'", EditText.class);
    target.editHeight = Utils.findRequiredViewAsType(source, R.id.edit_height, "field 'editHeight'", EditText.class);
    target.editWeight = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", EditText.class);
    target.editFatThin = Utils.findRequiredViewAsType(source, R.id.edit_fat_thin, "field 'editFatThin'", EditText.class);
    target.editClothes = Utils.findRequiredViewAsType(source, R.id.edit_clothes, "field 'editClothes'", EditText.class);
    target.editNativePlace = Utils.findRequiredViewAsType(source, R.id.edit_native_place, "field 'editNativePlace'", EditText.class);
    target.tvMissingTime = Utils.findRequiredViewAsType(source, R.id.tv_missing_time, "field 'tvMissingTime'", TextView.class);
    target.editLastPlace = Utils.findRequiredViewAsType(source, R.id.edit_last_place, "field 'editLastPlace'", EditText.class);
    // Views that have both a field and a click handler are looked up once as plain View objects
    // and then cast with castView. The description names both the field and the method, so a
    // missing view points to both.
    view = Utils.findRequiredView(source, R.id.tv_check_place, "field 'tvCheckPlace' and method 'onViewClicked'");
    target.tvCheckPlace = Utils.castView(view, R.id.tv_check_place, "field 'tvCheckPlace'", TextView.class);
    viewTvCheckPlace = view;
    // The listener passes p0, the clicked view, to onViewClicked, where the switch branches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editContacts = Utils.findRequiredViewAsType(source, R.id.edit_contacts, "field 'editContacts'", EditText.class);
    target.editPersonPhone = Utils.findRequiredViewAsType(source, R.id.edit_person_phone, "field 'editPersonPhone'", EditText.class);
    target.editAcceptDept = Utils.findRequiredViewAsType(source, R.id.edit_accept_dept, "field 'editAcceptDept'", EditText.class);
    target.editAcceptPolice = Utils.findRequiredViewAsType(source, R.id.edit_accept_police, "field 'editAcceptPolice'", EditText.class);
    target.editPolicePhone = Utils.findRequiredViewAsType(source, R.id.edit_police_phone, "field 'editPolicePhone'", EditText.class);
    target.editPersonInfo = Utils.findRequiredViewAsType(source, R.id.edit_person_info, "field 'editPersonInfo'", EditText.class);
    target.rlvPersonPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_person_photo, "field 'rlvPersonPhoto'", RecyclerView.class);
    // Same pattern as tv_check_place: one lookup, a cast for the field, a stored reference for
    // unbind, and a forwarding click listener.
    view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onViewClicked'");
    target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
    viewImgTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDistrictCounty = Utils.findRequiredViewAsType(source, R.id.tv_district_county, "field 'tvDistrictCounty'", TextView.class);
    // The submit button is bound the same way; its clicks reach the submit branch of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_commit_content, "field 'btnCommitContent' and method 'onViewClicked'");
    target.btnCommitContent = Utils.castView(view, R.id.btn_commit_content, "field 'btnCommitContent'", TextView.class);
    viewBtnCommitContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_missing_time, "field 'llMissingTime' and method 'onViewClicked'");
    target.llMissingTime = Utils.castView(view, R.id.ll_missing_time, "field 'llMissingTime'", LinearLayout.class);
    viewLlMissingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_district_county, "field 'llDistrictCounty' and method 'onViewClicked'");
    target.llDistrictCounty = Utils.castView(view, R.id.ll_district_county, "field 'llDistrictCounty'", LinearLayout.class);
    viewLlDistrictCounty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchPersonActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that even if a later line throws, a repeated unbind is still
    // rejected.
    this.target = null;

    // Nulling the fields releases the activity's references to views of the inflated layout.
    target.editPersonName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.editIdCard = null;
    target.editPersonAge = null;
    target.editHeight = null;
    target.editWeight = null;
    target.editFatThin = null;
    target.editClothes = null;
    target.editNativePlace = null;
    target.tvMissingTime = null;
    target.editLastPlace = null;
    target.tvCheckPlace = null;
    target.editContacts = null;
    target.editPersonPhone = null;
    target.editAcceptDept = null;
    target.editAcceptPolice = null;
    target.editPolicePhone = null;
    target.editPersonInfo = null;
    target.rlvPersonPhoto = null;
    target.imgTakePhoto = null;
    target.tvDistrictCounty = null;
    target.btnCommitContent = null;
    target.llMissingTime = null;
    target.llDistrictCounty = null;

    // The listeners are removed through this class's own references, since the activity's matching
    // fields are already null.
    viewTvCheckPlace.setOnClickListener(null);
    viewTvCheckPlace = null;
    viewImgTakePhoto.setOnClickListener(null);
    viewImgTakePhoto = null;
    viewBtnCommitContent.setOnClickListener(null);
    viewBtnCommitContent = null;
    viewLlMissingTime.setOnClickListener(null);
    viewLlMissingTime = null;
    viewLlDistrictCounty.setOnClickListener(null);
    viewLlDistrictCounty = null;
  }
}
