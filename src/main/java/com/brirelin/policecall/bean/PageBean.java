package com.brirelin.policecall.bean;

import java.util.List;

/**
 * One page of a paged list. Callers page on by the size of items: an empty page means the end.
 */
public class PageBean<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
