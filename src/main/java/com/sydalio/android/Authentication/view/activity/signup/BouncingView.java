/*
 * Receives BouncingPresenter's progress toggles, messages and integer result codes.
 */
package com.sydalio.android.Authentication.view.activity.signup;

public interface BouncingView {
    void showProgress();

    void hideProgress();

    void showMessage(String errorString);

    void resultSet(int i);
}
