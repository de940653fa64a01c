/*
 * Shows a date wheel or a time wheel, seeded from the incoming text, and returns the choice by
 * EventBus rather than as an activity result. onCreate fills the five slots of at (year, 1-based
 * month, day, hour, minute) from the clock. It then overwrites the slots the text supplies and
 * hands the relevant slots to the wheel.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telnotix.expand.wheel.DateWheelView;
import com.telnotix.expand.wheel.TimeWheelView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Picks a date ("yyyy-MM-dd", codes 110/111) with DateWheelView or a time ("HH:mm", codes 120/121)
 * with TimeWheelView, starting from the "date" extra (else now). The choice is posted as
 * ExtendedResult(text, code), which the opening screen receives in its onEvent.
 */
public class SK_DateActivity extends BaseActivity {

    private int code;
    private DateWheelView dateWheel;
    private TimeWheelView timeWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_date);
        code = getIntent().getIntExtra("code", 0);
        String value = getIntent().getStringExtra("date");
        View wheels = findViewById(R.id.ll_date_wheels);
        int textSize = getResources().getDisplayMetrics().heightPixels;
        Calendar now = Calendar.getInstance();
        // The month is stored 1-based to match the text form. setDate turns it back into
        // Calendar's 0-based month.
        int[] at = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        final boolean time = code == 120 || code == 121;
        if (!TextUtils.isEmpty(value)) {
            // Non-numbers throw NumberFormatException, and date text with fewer than three parts
            // throws ArrayIndexOutOfBoundsException. Both fall to the catch, and any slots
            // assigned before the throw keep their parsed values.
            try {
                String[] parts = value.trim().split("[-: ]");
                // Time text fills slots 3 and 4; date text fills slots 0 and 1 here and the day
                // below. Example: "09:30" gives at[3]=9 and at[4]=30.
                for (int i = 0; i < parts.length && i < 2; i++) {
                    at[time ? 3 + i : i] = Integer.parseInt(parts[i]);
                }
                if (!time) {
                    at[2] = Integer.parseInt(parts[2]);
                }
            } catch (RuntimeException e) {
                // not a date or time: the wheels start at now
            }
        }
        if (time) {
            timeWheel = new TimeWheelView(wheels);
            timeWheel.textSize = textSize;
            timeWheel.setTime(at[3], at[4]);
        } else {
            dateWheel = new DateWheelView(wheels);
            dateWheel.textSize = textSize;
            // Example: month slot 5 becomes 4, Calendar's index for that month. Hour and minute
            // are passed as zero.
            dateWheel.setDate(at[0], at[1] - 1, at[2], 0, 0);
        }
        findViewById(R.id.btn_date_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = time ? timeWheel.getTime() : dateWheel.getDateTime();
                // The code goes back unchanged, so a receiver can tell its own requests apart.
                EventBus.getDefault().post(new ExtendedResult(text, code));
                finish();
            }
        });
    }
}
