/*
 * Contract for requesting a user's profile by id and reading back the last profile fetched.
 */
package com.telnotix.module.cityo2o.userinfo;

import com.telnotix.base.model.cityo2o.USERINFO;
import com.telnotix.module.cityo2o.model.BaseModel;

public interface UserInfoModel extends BaseModel {

    USERINFO getUserInfo();

    void requestUserInfo(String user_id);
}
