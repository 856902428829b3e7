/*
 * Marks a type that can be asked to refresh; refresh never uses T.
 */
package com.lorlelor.sonikdriver.mvp.base;

public interface Refreshable<T> {
    void refresh();
}
