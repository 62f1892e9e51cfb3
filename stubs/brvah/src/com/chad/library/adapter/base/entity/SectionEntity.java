package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (com.chad.library): one entry of
 * a sectioned list, either a header or an item; the subclass keeps what each shows.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
    }
}
