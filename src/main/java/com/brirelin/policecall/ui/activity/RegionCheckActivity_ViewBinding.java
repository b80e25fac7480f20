/*
 * Wires RegionCheckActivity's two view fields to views found by id under the given root, and
 * clears them again on unbind. The constructor must run before the activity uses rlvRegion or
 * toolbar. unbind works once; a second call throws because target is already null.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class RegionCheckActivity_ViewBinding implements Unbinder {
    private RegionCheckActivity target;

    public RegionCheckActivity_ViewBinding(RegionCheckActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field.
        target.rlvRegion = Utils.findRequiredViewAsType(source, R.id.rlv_region, "field 'rlvRegion'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        RegionCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvRegion = null;
        target.toolbar = null;
    }
}
