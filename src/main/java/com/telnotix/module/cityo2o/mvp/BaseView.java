/*
 * Declares destroy as the one call that a screen can make on its presenter.
 */
package com.telnotix.module.cityo2o.mvp;

/**
 * What every presenter offers its screen.
 */
public interface BaseView {
    void destroy();
}
