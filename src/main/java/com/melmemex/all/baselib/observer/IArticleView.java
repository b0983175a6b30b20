/*
 * Callbacks for an article screen: content text, a name, and a failure message.
 */
package com.melmemex.all.baselib.observer;

/**
 * 文章页面
 */
public interface IArticleView {
    void setTvContent(String content);

    void setName(String name);

    void onFail(String msg);
}
