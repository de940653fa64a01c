package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date ("yyyy-MM-dd", codes 110/111) or a time ("HH:mm", codes 120/121), starting from the
 * "date" extra. The choice is posted as ExtendedResult(text, code), which the opening screen
 * receives in its onEvent.
 */
public class SK_DateActivity extends BaseActivity {

    private int code;
    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_date);
        code = getIntent().getIntExtra("code", 0);
        String value = getIntent().getStringExtra("date");
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        timePicker = (TimePicker) findViewById(R.id.tp_time);
        timePicker.setIs24HourView(true);
        boolean time = code == 120 || code == 121;
        datePicker.setVisibility(time ? View.GONE : View.VISIBLE);
        timePicker.setVisibility(time ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(value)) {
            try {
                String[] parts = value.trim().split("[-: ]");
                if (time) {
                    timePicker.setHour(Integer.parseInt(parts[0]));
                    timePicker.setMinute(Integer.parseInt(parts[1]));
                } else {
                    datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
                }
            } catch (RuntimeException e) {
                // not a date or time: the picker keeps today
            }
        } else if (!time) {
            Calendar today = Calendar.getInstance();
            datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        findViewById(R.id.btn_date_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = (code == 120 || code == 121)
                        ? String.format(Locale.ROOT, "%02d:%02d", timePicker.getHour(), timePicker.getMinute())
                        : String.format(Locale.ROOT, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                EventBus.getDefault().post(new ExtendedResult(text, code));
                finish();
            }
        });
    }
}
