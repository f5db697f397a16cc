/*
 * Contract for showing a loading dialog with a message and for hiding it.
 */
package com.my.xze.contract;

public interface LoadingView {
    void showLoadingDialog(String msg);

    void hideLoadingDialog();
}
