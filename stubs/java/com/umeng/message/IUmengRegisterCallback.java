// Stand-in for the Umeng push SDK's IUmengRegisterCallback: the callback PushAgent.register
// answers, for local runs and tests.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String reason);
}
