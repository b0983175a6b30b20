package com.sysania.seeme.emoj;

/**
 * 表情鼠标点击事件监听接口（不仅仅表情，也包括其它动态增加的内容）
 */
public interface EmoticonClickListener<T> {

    /**
     * 表情鼠标点击事件监听接口（不仅仅表情，也包括其它动态增加的内容）
     */
    void onEmoticonClick(T bean, int actionType, boolean isDelBtn);

}
