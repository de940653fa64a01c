/*
 * Gives three ways of putting a text message in front of the user, which presenters and requests
 * call on the screen.
 */
package com.telnotix.module.cityo2o.view;

/**
 * What a screen offers its presenter and requests for showing a message.
 */
public interface BaseListView {
    void showMessage2(String message);

    void showToast(String message);

    void showMessage(String message);
}
