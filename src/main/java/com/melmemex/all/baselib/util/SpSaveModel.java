/*
 * Generic holder with public fields; the timing fields are boxed, so an instance from the empty
 * constructor leaves all three null.
 */
package com.melmemex.all.baselib.util;

/**
 * Sphalper 保存的值、有效秒数和保存时刻（毫秒）
 */
public class SpSaveModel<T> {
    public Integer saveTime;
    public T value;
    public Long currentTime;

    public SpSaveModel() {
    }

    public SpSaveModel(Integer saveTime, T value, long currentTime) {
        this.saveTime = saveTime;
        this.value = value;
        this.currentTime = currentTime;
    }
}
