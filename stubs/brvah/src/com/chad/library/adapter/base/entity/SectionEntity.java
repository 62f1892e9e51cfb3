package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (com.chad.library): one entry of
 * a sectioned list, either a header with its text or an item holding t.
 */
public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
