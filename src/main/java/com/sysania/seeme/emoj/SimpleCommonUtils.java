/*
 * Provides a click listener that types emoticons into an EditText, and a builder that splits the
 * default emoticon list into pages of 20 and adds them to a PageSetAdapter as one set. Each page
 * creates a 7-column grid the first time the pager asks for it, then reuses that view. A click on
 * a grid cell maps the extra last cell to delete and every other cell to its emoticon string.
 */
package com.sysania.seeme.emoj;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

/**
 * 表情面板的组装：默认表情分页，点击表情插入输入框，删除键删去一个字符
 */
public class SimpleCommonUtils {

    /**
     * For 45 emoticons this gives pages of 20, 20 and 5, each followed by its own delete cell.
     */
    private static final int PAGE_SIZE = 20;

    public static EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener<String>() {
            @Override
            public void onEmoticonClick(String bean, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    // Sends only the key-down of a delete key, which the EditText handles like a
                    // backspace before the cursor.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // Inserts at the selection start and leaves any selected text in place.
                    editText.getText().insert(editText.getSelectionStart(), bean);
                }
            }
        };
    }

    public static void addEmojiPageSetEntity(PageSetAdapter pageSetAdapter, final EmoticonClickListener emoticonClickListener) {
        PageSetEntity<PageEntity> pageSetEntity = new PageSetEntity<>();
        List<String> all = Arrays.asList(DefEmoticons.emotionList);
        for (int start = 0; start < all.size(); start += PAGE_SIZE) {
            // subList is a view over the shared list; the last page is shorter when the count is
            // not a multiple of 20.
            final List<String> emoticons = all.subList(start, Math.min(start + PAGE_SIZE, all.size()));
            PageEntity pageEntity = new PageEntity();
            pageEntity.setIPageViewInstantiateItem(new PageViewInstantiateListener<PageEntity>() {
                @Override
                public View instantiateItem(ViewGroup container, int position, PageEntity page) {
                    // Built once per page and kept as its root view, so paging back reuses the
                    // same grid and adapter.
                    if (page.getRootView() == null) {
                        EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                        pageView.setNumColumns(7);
                        pageView.getEmoticonsGridView().setAdapter(new EmoticonsAdapter<>(emoticons, new EmoticonDisplayListener<String>() {
                            @Override
                            public void onBindView(int position, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder holder, String bean, boolean isDelBtn) {
                                holder.tv_emoticon.setText(isDelBtn ? "\u232b" : bean);
                            }
                        }));
                        pageView.getEmoticonsGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Same rule as the adapter: a position equal to the page's
                                // emoticon count is the delete cell, which is passed with a null
                                // emoticon.
                                boolean isDelBtn = position == emoticons.size();
                                // actionType is always 0 from these grids.
                                emoticonClickListener.onEmoticonClick(isDelBtn ? null : emoticons.get(position), 0, isDelBtn);
                            }
                        });
                        page.setRootView(pageView);
                    }
                    return page.getRootView();
                }
            });
            pageSetEntity.addPageEntity(pageEntity);
        }
        pageSetAdapter.add(pageSetEntity);
    }
}
