package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * Base of the app's ListView and GridView adapters: subclasses set the context and the inflater
 * in their constructors and implement the BaseAdapter methods.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
}
