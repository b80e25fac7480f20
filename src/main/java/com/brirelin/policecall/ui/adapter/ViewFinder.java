/*
 * Lazily created singleton, built by the holder class on the first getInstance call, that finds
 * child views and caches them per parent view.
 */
package com.brirelin.policecall.ui.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    private static class InstanceHolder{
        static final ViewFinder INSTANCE=new ViewFinder();
    }

    public static  ViewFinder getInstance(){
        return InstanceHolder.INSTANCE;
    }
    private ViewFinder(){}

    /** Looks up a child view, caching it in a SparseArray kept as the parent's tag. */
    public <T extends View> T findView(View targetView, int viewId){
        // Expects the parent's tag to be unset or to be this cache; any other tag object makes the
        // cast throw.
        SparseArray<View> viewHolder= (SparseArray<View>) targetView.getTag();
        if(viewHolder==null){
            viewHolder=new SparseArray<>();
            targetView.setTag(viewHolder);
        }
        View childView=viewHolder.get(viewId);
        // A missing id caches null, so that id is searched again on every call.
        if(childView==null){
            childView=targetView.findViewById(viewId);
            viewHolder.put(viewId,childView);
        }
        return (T) childView;
    }
}
