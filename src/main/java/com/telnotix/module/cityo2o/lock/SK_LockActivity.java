/*
 * Shows an unlock screen that checks a drawn gesture pattern, or a fingerprint, against the lock
 * settings stored for the current street, and then signs the user back in with that street's saved
 * token. On create, the street whose API URL matches the "appApi"/"api" preference supplies the
 * stored pattern, the token and the lock and fingerprint flags, which the pattern listener and the
 * fingerprint callback then read. A correct pattern or fingerprint sends a user-info request
 * through the session helper, and onReceive opens the main screen when the reply status is 1.
 * Failed replies, the forget link and five wrong patterns with the lock open all clear the
 * street's lock data the same way, post an event and close the screen.
 */
package com.telnotix.module.cityo2o.lock;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.request.UserSessionRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.base.view.LockPatternView;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.activity.SK_ForgetPasswordActivity;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.FingerprintHelper;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 解锁界面
 */
public class SK_LockActivity extends BaseActivity implements LockPatternView.PatternListener, ResponseHandler {

    private TextView tipsView;
    private TextView forgetView;

    private TextView fingerprintView;

    private ImageView shopImage;
    private LockPatternView patternView;

    /**
     * Read from the "reset" intent extra; when true, a correct pattern opens the set-lock screen
     * instead of signing in.
     */
    private Boolean isReset = false;

    /**
     * Parsed from lockPattern once in initViews7 and compared against each finished drawing.
     */
    private List<LockPatternView.Cell> storedPattern;

    String lockPattern;
    /**
     * Copied from the matching street; only when true do wrong patterns count toward the five-try
     * limit that wipes the lock.
     */
    private Boolean lockOpen = false;
    private Boolean fingerprintOpen = false;
    /**
     * Wrong drawings since this screen opened; it is never reset, so the remaining count in the
     * tip only goes down.
     */
    private int failCount = 0;
    private StreetInfoDao itemStore;
    private SharedPreferences prefs7;
    private UserSessionRequest loginHelper;
    /**
     * The matching street's saved token, sent with the user-info request and stored as "sid" after
     * a successful reply.
     */
    private String token;
    /**
     * Replaced each time a fingerprint prompt or the set-up prompt is shown, so the success
     * callback dismisses whichever dialog was shown last.
     */
    private MyDialog fingerDialog;

    public StreetInfoDao streetStore;

    /**
     * Set by each path that wipes the lock data, so a later successful sign-in tells the main
     * screen via the "lockclear" extra.
     */
    private boolean lockCleared = false;

    private ArrayList<STREETITEM> streetItems = new ArrayList<STREETITEM>();

    boolean checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_lock);
        streetStore = new StreetInfoDao(this);
        prefs7 = getSharedPreferences("sk_userInfo", MODE_PRIVATE);
        loginHelper = new UserSessionRequest(this);
        // The helper reports its results to onReceive, so it must be registered before any unlock
        // can send a request.
        loginHelper.setResponseHandler(this);
        initViews7();
    }

    private void initViews7() {
        tipsView = (TextView) findViewById(R.id.tv_tips);

        forgetView = (TextView) findViewById(R.id.tv_forget);

        fingerprintView = (TextView) findViewById(R.id.tv_fingerprint);

        shopImage = (ImageView) findViewById(R.id.iv_shop);
        shopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before leaving the lock for the street list, since
                // confirming gives up the unlock.
                final MyDialog dialog = new MyDialog(SK_LockActivity.this, resources.getString(R.string.sk_tip), resources.getString(R.string.sk_is_return_street));
                dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.confirmButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(SK_LockActivity.this, StreetMainActivity.class);
                        // CLEAR_TOP brings an existing street list to the front and drops the
                        // screens above it instead of adding another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // Other listeners are told the lock was closed without an unlock, as the
                        // back key also does.
                        EventBus.getDefault().post(new ExtendedResult("LOCKFINISH"));

                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });


        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);

        isReset = getIntent().getBooleanExtra("reset", false);

        itemStore = new StreetInfoDao(this);
        streetItems = itemStore.getAllStreets();

        // The current API URL selects which saved street's lock settings apply here.
        String sid = PreferenceUtil.getPreference(x.app(), "appApi", "api");

        // 根据apiurl判断是否是已添加的街道，开启了手势密码
        for (int i = 0; i < streetItems.size(); i++) {
            // The first matching street wins; if none matches, both flags stay false and the
            // pattern and token stay null.
            if (sid.equals(streetItems.get(i).getApi_url())) {
                lockOpen = streetItems.get(i).isOpen();
                lockPattern = streetItems.get(i).getLock_pattern();
                token = streetItems.get(i).getToken();
                fingerprintOpen = streetItems.get(i).isFingerPrintOpen();
                break;
            }
        }

        storedPattern = LockPatternView.stringToPattern(lockPattern);


        forgetView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preference is read again at click time rather than reusing the copy taken
                // during setup.
                String sid = PreferenceUtil.getPreference(x.app(), "appApi", "api");

                STREETITEM street = new STREETITEM();
                street.setApi_url(sid);

                // Both updates get an item carrying only the API URL, the same step the failure
                // paths use to clear that street's lock data.
                streetStore.updateStreetBasic(street);
                streetStore.updateStreetSettings(street);

                EventBus.getDefault().post(new ExtendedResult("LOCKCLEAR"));
                lockCleared = true;
                // The forgotten-password screen (it returns here) signs in again with a saved account.
                startActivity(new Intent(SK_LockActivity.this, SK_ForgetPasswordActivity.class));
                finish();
            }
        });

        fingerprintView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link does nothing when fingerprint unlock is off for this street.
                if (fingerprintOpen) {
                    showFingerprintDialog();
                }
            }
        });

        // With fingerprint on, listening starts at once and a prompt is shown; dismissing the
        // prompt, by cancel or after success, stops the listening.
        if (fingerprintOpen) {
            startFingerprintListening();

            fingerDialog = new MyDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources.getString(R.string.sk_fingerprint_lock_use_tips));
            fingerDialog.setStyle(1);
            fingerDialog.singleButton.setText(R.string.dialog_cancel);
            fingerDialog.setSingleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerDialog.dismiss();
                }
            });
            fingerDialog.show();

            fingerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FingerprintHelper.cancelAuthentication();
                }
            });
        }

    }

    /**
     * Checks, in order, sensor support and then enrolled fingers, so a toast or a link to system
     * settings is shown instead of listening that could not succeed.
     */
    private void showFingerprintDialog() {
        // 判断硬件是否支持指纹识别
        if (!FingerprintHelper.isHardwareSupported()) {
            new MessageToast(this, R.string.sk_fingerprint_hardware_not_support).show();
        } else if (!FingerprintHelper.hasEnrolledFingerprints()) {
            fingerDialog = new MyDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources.getString(R.string.sk_fingerprint_not_set));
            fingerDialog.positiveText.setText(R.string.sk_set_now);
            fingerDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the general system settings page, where the user can add a fingerprint
                    // before trying again.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);

                    fingerDialog.dismiss();
                }
            });
            fingerDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerDialog.dismiss();
                }
            });
            fingerDialog.show();
        } else {
            // 验证指纹
            startFingerprintListening();

            // Same prompt as in initViews7: its dismissal cancels the authentication that was just
            // started.
            fingerDialog = new MyDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources.getString(R.string.sk_fingerprint_lock_use_tips));
            fingerDialog.setStyle(1);
            fingerDialog.singleButton.setText(R.string.dialog_cancel);
            fingerDialog.setSingleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerDialog.dismiss();
                }
            });
            fingerDialog.show();

            fingerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FingerprintHelper.cancelAuthentication();
                }
            });
        }
    }

    /**
     * Starts one fingerprint scan; failures only show a toast and leave the scan running, while
     * success reuses the token request that a correct pattern sends.
     */
    private void startFingerprintListening() {
        FingerprintHelper.authenticate(new FingerprintHelper.FingerprintCallback() {
            @Override
            public void onAuthenticationStart() {
                EcLog.i("===onAuthenticationStart===");
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // 不显示错误信息
            }

            @Override
            public void onAuthenticationFailed() {
                new MessageToast(SK_LockActivity.this, R.string.sk_fingerprint_lock_failed).show();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                EcLog.i("===onAuthenticationHelp===" + helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {

                new MessageToast(SK_LockActivity.this, R.string.sk_fingerprint_lock_succeed).show();

                loginHelper.getUserInfoWithToken(token);

                // Dismissing runs the dialog's dismiss listener, which cancels the finished
                // authentication.
                fingerDialog.dismiss();
            }
        });
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    /**
     * Called when a drawing is complete; List.equals compares sizes and then each cell in order,
     * so the same cells drawn in another order count as wrong.
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (pattern.equals(storedPattern)) {
            if (isReset) {
                Intent intent = new Intent(this, SK_SetLockActivity.class);
                startActivity(intent);
                finish();
            } else {
                loginHelper.getUserInfoWithToken(token);
            }

        } else {
            // Input stays off while the wrong pattern is shown, so no new drawing can start until
            // the delayed clear turns it back on.
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            patternView.disableInput();
            failCount ++;
            if (lockOpen) {
                // The count left is 5 minus the failures so far, so after the third wrong drawing
                // the tip says 2 more tries remain.
                tipsView.setText(resources.getText(R.string.sk_lock_fail) + "还能输" + ( 5 - failCount) + "次");

                // On the fifth failure the street's lock data is wiped and the screen closes, so
                // the user must sign in again.
                if (failCount >= 5) {
                    //自动销毁
                    String sid = PreferenceUtil.getPreference(x.app(), "appApi", "api");

                    STREETITEM street = new STREETITEM();
                    street.setApi_url(sid);

                    streetStore.updateStreetBasic(street);
                    streetStore.updateStreetSettings(street);

                    EventBus.getDefault().post(new ExtendedResult("LOCKDESTROY"));
                    lockCleared = true;
                    finish();
                }
            } else {
                tipsView.setText(resources.getText(R.string.sk_lock_fail));
            }
            // Runs on every wrong drawing, including the fifth, even though that one has already
            // called finish.
            delayClearPattern();
        }
    }

    /**
     * Created as a field, so it is bound to the main thread's looper and can touch the views that
     * the sleeping thread must not.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                // What 1 is the only message sent here; it clears the red pattern and accepts
                // input again.
                case 1:
                    patternView.clearPattern();
                    patternView.enableInput();
            }
        }
    };

    /**
     * Waits 800 ms off the main thread so the wrong pattern stays visible, then posts message 1;
     * an interrupt only ends the wait early.
     */
    private void delayClearPattern() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = Message.obtain(uiHandler);
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        };
        thread.start();
    }

    /**
     * Back posts the same close event as leaving for the street list; returning true consumes
     * every key, so other keys do nothing further here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            EventBus.getDefault().post(new ExtendedResult("LOCKFINISH"));

            finish();
        }
        return true;
    }
    /**
     * Every finish on this screen uses the push-up transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the user-info reply is handled; status 1 counts as a valid token, and any other status
     * clears the lock and closes the screen.
     */
    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        resources.getString(R.string.sk_login_invalid);
        String welcomeText = resources.getString(R.string.sk_login_welcome);
        if (url.equals("admin/user/userinfo")) {
            if (response.getStatus() == 1) {

                // 显示成功信息
                MessageToast toast = new MessageToast(this, welcomeText);
                toast.setGravity(Gravity.CENTER, 0, 0);

                toast.show();

                // 然后进入主界面
                PreferenceUtil.putPreference(this, "sk_userInfo", "sid", token);
                // The user id and name come from the helper's permission info after the request
                // succeeds, and the token is saved as "sid".
                PreferenceUtil.putPreference(this, "sk_userInfo", "uid", loginHelper.permissionInfo.getUid());
                PreferenceUtil.putPreference(this, "sk_userInfo", "uname", loginHelper.permissionInfo.getUname());
                Intent intent = new Intent(this, SK_TelnoTixMainActivity.class);
                intent.putExtra("signIn", true);

                // 成功清除了gestureLock 之后，用户可以重新设置一个
                if (lockCleared) {
                    // Set for any earlier wipe, letting the main screen offer to set a new
                    // gesture.
                    intent.putExtra("lockclear", true);
                }

                startActivity(intent);

                // Posted after the main screen has been started, so listeners can close screens
                // left behind the lock.
                EventBus.getDefault().post(new ExtendedResult("gotoMain"));

                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            } else {
                // 显示失败信息
                MessageToast toast = new MessageToast(this, response.getMessage());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // The token was rejected, so the same lock data wipe as the forget link runs, with
                // the server's message shown first.
                String sid = PreferenceUtil.getPreference(x.app(), "appApi", "api");

                STREETITEM street = new STREETITEM();
                street.setApi_url(sid);

                streetStore.updateStreetBasic(street);
                streetStore.updateStreetSettings(street);

                // Unlike the forget link, this path closes without opening any other screen.
                EventBus.getDefault().post(new ExtendedResult("LOCKCLEAR"));
                lockCleared = true;

                finish();
            }
        }


    }
}
