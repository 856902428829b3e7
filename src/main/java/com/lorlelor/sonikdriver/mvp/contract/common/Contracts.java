/*
 * Holds ViewContract, an empty marker type that SplashPresenter accepts as its view.
 */
package com.lorlelor.sonikdriver.mvp.contract.common;

public interface Contracts {
    interface ViewContract {
    }
}
