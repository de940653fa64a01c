/*
 * Links the user-info view to its model. It checks the user id and asks the model to request the
 * profile. When the model reports a successful "admin/user/info" reply, it passes the stored
 * profile to the view.
 */
package com.telnotix.module.cityo2o.userinfo;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.USERINFO;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.mvp.BasePresenter;

public class UserInfoPresenterImpl extends BasePresenter<UserInfoView> implements UserInfoPresenter {

    /**
     * Assigned in initModel, which also subscribes this presenter to the model's replies.
     */
    private UserInfoModel model;

    public UserInfoPresenterImpl(Context context, UserInfoView baseView) {
        super(context, baseView);
    }

    @Override
    public void loadUserInfo(String user_id) {
        // Both null and empty ids stop here, and the message shown includes the id as it was
        // received.
        if(TextUtils.isEmpty(user_id)){
            view.showMessage("没有 user_id="+user_id+" 用户的相关信息");
            return;
        }
        model.requestUserInfo(user_id);

    }
    
    public void showUserInfo(USERINFO userInfo){
        view.showUserInfo(userInfo);
    }

    @Override
    public void refresh() {
        model.refresh();
    }

    @Override
    public void initModel(Context context) {
        model = new UserInfoModelImpl(context);
        model.addListener(this);
    }

    @Override
    public void onResponse(String apiName, String response, ApiResponse status, RequestInfo requestInfo) {
        // Other APIs and unsuccessful replies are ignored, so the view keeps what it showed
        // before.
        if (apiName.equals("admin/user/info") && status.getSucceed() == 1) {
            showUserInfo(model.getUserInfo());
        }

    }
}
