package com.brirelin.ui.base;

/**
 * The app's base fragment over libcore's: the REST services (presenter), lifecycle binding, and
 * a title that goes to the hosting screen.
 */
public abstract class BaseFragment extends com.brirelin.libcore.ui.BaseFragment {

    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
