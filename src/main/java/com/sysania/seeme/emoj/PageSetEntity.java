/*
 * Ordered, growable list of pages; getPageEntityList returns the live list, so changes made
 * through it change the set itself.
 */
package com.sysania.seeme.emoj;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组表情页
 */
public class PageSetEntity<T extends PageEntity> {

    final List<T> mPageEntityList = new ArrayList<>();

    public void addPageEntity(T pageEntity) {
        mPageEntityList.add(pageEntity);
    }

    public List<T> getPageEntityList() {
        return mPageEntityList;
    }
}
