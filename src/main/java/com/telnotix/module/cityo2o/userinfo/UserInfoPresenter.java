/*
 * Presenter contract for the user-info screen: load a profile by user id.
 */
package com.telnotix.module.cityo2o.userinfo;

import com.telnotix.module.cityo2o.mvp.BaseView;

public interface UserInfoPresenter extends BaseView {
    void loadUserInfo(String user_id);
}
