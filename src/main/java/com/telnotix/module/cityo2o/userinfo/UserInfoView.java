/*
 * View contract for the user-info screen, adding a callback that receives a loaded profile.
 */
package com.telnotix.module.cityo2o.userinfo;

import com.telnotix.base.model.cityo2o.USERINFO;
import com.telnotix.module.cityo2o.view.BaseListView;

public interface UserInfoView extends BaseListView {

    void showUserInfo(USERINFO userInfo);
}
