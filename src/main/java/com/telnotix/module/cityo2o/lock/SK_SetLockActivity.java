/*
 * Records a new gesture pattern in two draws: the first is kept, and the second must match it.
 * Draws arrive through onPatternDetected, and the firstDrawn and needReset flags plus the kept
 * copy track which step the user is on. After a rejection the grid is disabled, and 800 ms later
 * uiHandler clears it and either restores or resets the state. A confirmed pattern is saved as
 * text to the current street's record, the LockInfo preferences are updated, and
 * GESTURE_SET_SUCCEED is posted before the screen closes.
 */
package com.telnotix.module.cityo2o.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.base.view.LockPatternView;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SK_SetLockActivity extends BaseActivity implements LockPatternView.PatternListener {

    private TextView titleView, tipsView;
    private ImageView backView;
    /**
     * True once a first pattern of at least three cells is held, so the next draw is treated as
     * the confirmation.
     */
    private Boolean firstDrawn;
    /**
     * Set after a mismatch so the next first draw replaces the emptied list, which is no longer
     * null.
     */
    private Boolean needReset;
    private LockPatternView patternView;
    private List<LockPatternView.Cell> firstPattern;
    private StreetInfoDao streetStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_set_lock);
        streetStore = new StreetInfoDao(SK_SetLockActivity.this);
        setupViews();

    }

    private void setupViews() {
        titleView = (TextView) findViewById(R.id.top_view_text);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);

        titleView.setText(resources.getText(R.string.sk_gestruelock));
        tipsView.setText(resources.getText(R.string.sk_set_your_lock));

        firstDrawn = false;
        needReset = false;

        backView = (ImageView) findViewById(R.id.top_view_back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SK_SetLockActivity.this.finish();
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

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Length is checked first in both steps; a two-cell draw is refused with message 1, which
        // only clears the grid, so a held first pattern survives and the user is still confirming.
        if (pattern.size() < 3) {
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            patternView.disableInput();
            tipsView.setText(resources.getText(R.string.sk_set_lock_tooshort));
            delayMessage(1);
        } else if (firstDrawn) {
            if (firstPattern.equals(pattern)) {
                tipsView.setText(resources.getText(R.string.sk_set_lock_success));
                // 存储
                STREETITEM street = new STREETITEM();
                // A new item carrying only the pattern, the api url and the set and open flags is
                // written, keyed by the api url saved under appApi.
                street.setLock_pattern(LockPatternView.patternToString(firstPattern));
                street.setApi_url(PreferenceUtil.getPreference(this, "appApi", "api"));
                street.setSet(true);
                street.setOpen(true);

                streetStore.updateStreetBasic(street);
                // These preference flags live apart from the street record, so both are written
                // here.
                PreferenceUtil.putBoolean(this, "LockInfo", "ifFirst", false);
                PreferenceUtil.putBoolean(this, "LockInfo", "lockState", true);

                EventBus.getDefault().post(new ExtendedResult("GESTURE_SET_SUCCEED"));

                finish();
            } else {
                // 设置失败
                tipsView.setText(resources.getText(R.string.sk_set_lock_fail));
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                patternView.disableInput();
                // Message 2 throws away the first pattern, so after a mismatch the user starts
                // again from the first draw.
                delayMessage(2);
            }
        } else {
            firstDrawn = true;
            // Worked example: draw A of four cells and it is copied and kept; draw B, it differs,
            // and message 2 empties the copy and sets needReset; draw C, needReset makes C replace
            // it, and then D must equal C.
            if (firstPattern == null || needReset) {
                // A copy is kept rather than the list the view passed in.
                firstPattern = new ArrayList<LockPatternView.Cell>(pattern);
                needReset = false;
            }
            tipsView.setText(resources.getText(R.string.sk_confirm_your_lock));
            // No delay here: the grid clears at once for the confirming draw.
            patternView.clearPattern();
        }
    }

    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    patternView.clearPattern();
                    patternView.enableInput();
                    break;
                case 2:
                    patternView.clearPattern();
                    patternView.enableInput();
                    tipsView.setText(resources.getText(R.string.sk_set_your_lock));
                    firstPattern.clear();
                    firstDrawn = false;
                    needReset = true;
                    break;
            }
        }
    };

    /**
     * Sleeps 800 ms off the main thread so the error stays on screen, then posts what to
     * uiHandler, which changes the views on the main thread.
     */
    private void delayMessage(final int what) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = Message.obtain(uiHandler);
                message.what = what;
                uiHandler.sendMessage(message);
            }
        };
        thread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SK_SetLockActivity.this.finish();

    }


}
