/*
 * Lets the user choose a shipping method for one order, optionally with a delivery date and time
 * slot and a tracking number, and then submit it. onCreate reads the order and current selection
 * from the intent and requests the method list. When the list arrives, onReceive fills
 * shippingList and calls updateShippingSelection. That method marks the entry whose id equals
 * shippingId and shows or hides the date and tracking-number rows. Grid taps and the "not need"
 * button change shippingId and rerun the same update. The date picker and scanner return values
 * through onActivityResult. A successful submit sends the choice back to the caller as result
 * extras and closes the screen.
 */
package com.telnotix.module.cityo2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.SHIPPING;
import com.telnotix.base.model.cityo2o.SHIPPING_DATE;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ShippingOperateTask;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.MyGridView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.ShippingGridListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * 物流列表view
 *
 */
public class SK_ShippingListActivity extends BaseActivity implements ResponseHandler {
    @BindView(R.id.shipping_list_topview)
    TelnoTixTopView shippingListTopview;
    @BindView(R.id.mgv_shipping_list)
    MyGridView mgvShippingList;
    @BindView(R.id.tv_not_need_shipping)
    TextView tvNotNeedShipping;
    @BindView(R.id.et_shipping_no)
    EditText etShippingNo;
    @BindView(R.id.rl_shipping_no)
    RelativeLayout rlShippingNo;
    @BindView(R.id.tv_shipping_date)
    TextView tvShippingDate;
    @BindView(R.id.ll_shipping_date)
    LinearLayout llShippingDate;

    /**
     * Shares shippingList with this screen, so the grid reflects the list after each
     * notifyDataSetChanged.
     */
    private ShippingGridListAdapter shippingAdapter;
    private ShippingOperateTask shippingApi;

    /**
     * shippingId drives which entry is selected; the value "0" is used to mean no shipping method.
     * shippingDateStr and shippingTimeStr hold the chosen date and a "start-end" slot.
     */
    private String orderId, shippingId, shippingDateStr, shippingTimeStr, shippingNum;
    private SHIPPING selectedShipping = new SHIPPING();
    public ArrayList<SHIPPING> shippingList = new ArrayList<>();
    /**
     * Copy of the selected method's dates; it is handed to the date picker and searched by
     * updateShippingDateText.
     */
    public ArrayList<SHIPPING_DATE> shippingDateList = new ArrayList<>();
    /**
     * True only while some list entry matched shippingId on the last update. It controls whether
     * the save button validates and submits that method, and whether the "not need" button reacts.
     */
    private boolean notNeedEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shipping_list);

        ButterKnife.bind(this);

        // These extras seed the selection shown once the list loads; shippingId is compared with
        // each entry's id in updateShippingSelection.
        orderId = getIntent().getStringExtra("order_id");
        shippingId = getIntent().getStringExtra("shipping_id");
        shippingDateStr = getIntent().getStringExtra("shipping_date_str");
        shippingTimeStr = getIntent().getStringExtra("shipping_time_str");

        shippingApi = new ShippingOperateTask(this);
        // Responses from this task come back to onReceive, which dispatches on the request URL.
        shippingApi.setResponseHandler(this);

        applyNavigationBarStyle();
        // The load is started only after the adapter is attached, so the response always finds
        // shippingAdapter ready to notify.
        shippingApi.loadShippingList(orderId);
    }

    /**
     * 初始化标题栏和配送方式列表
     */
    private void applyNavigationBarStyle() {
        shippingListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shippingListTopview.setTitleText(R.string.sk_orderdetail_order_shipping_name);

        shippingAdapter = new ShippingGridListAdapter(this, shippingList);
        mgvShippingList.setAdapter(shippingAdapter);
        shippingAdapter.setListener(new ShippingGridListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection is updated only when a different method is tapped. Tapping the
                // already selected entry leaves the chosen date, time and number untouched.
                selectedShipping = shippingAdapter.getShipping(position);
                if (!selectedShipping.getShipping_id().equals(shippingId)) {
                    shippingId = selectedShipping.getShipping_id();
                    updateShippingSelection();
                    shippingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 根据选择的shipping更新view
     */
    private void updateShippingSelection() {
        String shippingCode = "";
        boolean hasSelected = false;
        // Marks only the entry whose id equals shippingId and clears all others. If several
        // entries share that id, the last one determines selectedShipping and the date rows.
        if (shippingList.size() > 0) {
            for (int i = 0; i < shippingList.size(); i++) {
                if (shippingId.equals(shippingList.get(i).getShipping_id())) {
                    shippingList.get(i).setSelected(true);
                    selectedShipping = shippingList.get(i);

                    shippingCode = shippingList.get(i).getShipping_code();

                    // If the method offers dates, the row is shown and the stored date and time
                    // are matched against them. Otherwise any stored date and time are wiped, so
                    // save will not send stale values.
                    if (shippingList.get(i).getShipping_date().size() > 0) {
                        llShippingDate.setVisibility(View.VISIBLE);
                        shippingDateList.clear();
                        shippingDateList.addAll(shippingList.get(i).getShipping_date());

                        updateShippingDateText();
                    } else {
                        llShippingDate.setVisibility(View.GONE);
                        shippingDateList.clear();
                        shippingDateStr = "";
                        shippingTimeStr = "";
                        tvShippingDate.setText("");
                    }

                    hasSelected = true;
                } else {
                    shippingList.get(i).setSelected(false);
                }
            }
        }

        // For example, after "not need" sets shippingId to "0", no entry matches unless one has id
        // "0". The else branch then runs: the button turns red, notNeedEnabled becomes false, and
        // the number row hides.
        if (hasSelected) {
            notNeedEnabled = true;
            tvNotNeedShipping.setTextColor(resources.getColor(R.color.new_textColor));
            tvNotNeedShipping.setBackgroundResource(R.drawable.shape_gray_withsto);

            // These three codes need no tracking number, so the row is hidden and any typed number
            // is cleared. Every other method shows the row, and save then requires it to be
            // filled.
            if (shippingCode.equals("ship_o2o_express")
                    || shippingCode.equals("ship_telnotix_express")
                    || shippingCode.equals("ship_cac")) {
                rlShippingNo.setVisibility(View.GONE);
                etShippingNo.setText("");
            } else {
                rlShippingNo.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < shippingList.size(); i++) {
                shippingList.get(i).setSelected(false);
            }
            notNeedEnabled = false;
            tvNotNeedShipping.setTextColor(resources.getColor(R.color.btn_login_color_normal));
            tvNotNeedShipping.setBackgroundResource(R.drawable.shape_red_withsto);
            rlShippingNo.setVisibility(View.GONE);
        }
    }

    /**
     * 根据选定的配送日期、时间更新TextView
     */
    private void updateShippingDateText() {
        // Both indexes default to 0, so an unmatched date or slot falls back to the first date and
        // its first slot. The caller only calls this when shippingDateList is non-empty.
        int dateIndex = 0;
        int timeIndex = 0;
        for (int i = 0; i < shippingDateList.size(); i++) {
            if (shippingDateList.get(i).getDate().equals(shippingDateStr)) {
                for (int j = 0; j < shippingDateList.get(i).getTime().size(); j++) {
                    // A slot matches when "start-end" equals the stored time. For example, with
                    // slots 09:00-12:00 and 14:00-18:00 and a stored time of 14:00-18:00,
                    // timeIndex becomes 1.
                    if ((shippingDateList.get(i).getTime().get(j).getStart_time() + "-" + shippingDateList.get(i).getTime().get(j).getEnd_time()).equals(shippingTimeStr)) {
                        timeIndex = j;
                    }
                }
                dateIndex = i;
            }
        }

        // The stored date and time are rewritten from the resolved indexes, so an unknown value is
        // replaced by the fallback, not kept.
        shippingDateStr = shippingDateList.get(dateIndex).getDate();
        if (shippingDateList.get(dateIndex).getTime().size() > 0) {
            shippingTimeStr = shippingDateList.get(dateIndex).getTime().get(timeIndex).getStart_time() + "-" + shippingDateList.get(dateIndex).getTime().get(timeIndex).getEnd_time();
        } else {
            shippingTimeStr = "";
        }
        tvShippingDate.setText(DateUtils.formatDate(shippingDateStr) + " " + shippingTimeStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse api, RequestInfo cd) {
        if (url.equals("admin/order/shipping/list")) {
            if (api.getSucceed() == 1) {
                shippingList.clear();

                // The task exposes the parsed list as a field; it is copied into the
                // adapter-backed list rather than replacing the reference the adapter holds.
                shippingList.addAll(shippingApi.shippingList);
                if (shippingList.size() > 0) {
                    mgvShippingList.setVisibility(View.VISIBLE);
                } else {
                    mgvShippingList.setVisibility(View.GONE);
                }

                // The selection is rerun after every load so the extras from onCreate mark the
                // right entry and set the row visibility. If the request fails, nothing changes.
                updateShippingSelection();
                shippingAdapter.notifyDataSetChanged();
            }
        } else if (url.equals("admin/order/operate/shipping")) {
            if (api.getSucceed() == 1) {
                Intent intent = new Intent();
                // shippingNum is the number read during the last validated save; the date and time
                // are the values that were submitted.
                intent.putExtra("shipping_id", shippingId);
                intent.putExtra("shipping_code", selectedShipping.getShipping_code());
                intent.putExtra("shipping_name", selectedShipping.getShipping_name());
                intent.putExtra("shipping_num", shippingNum);
                intent.putExtra("shipping_date_str", shippingDateStr);
                intent.putExtra("shipping_time_str", shippingTimeStr);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                new MessageToast(this, api.getErrorDesc()).show();
            }
        }
    }

    @OnClick({R.id.tv_not_need_shipping, R.id.iv_scan_shipping_no, R.id.ll_shipping_date, R.id.tv_save})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_not_need_shipping:
                if (notNeedEnabled) {
                    // Only reachable while a method is selected. Setting "0" clears the selection
                    // through the normal update path, and a second press does nothing because the
                    // flag is now false.
                    shippingId = "0";
                    updateShippingSelection();
                    shippingAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_scan_shipping_no:
                intent = new Intent(this, SK_MyCaptureActivity.class);
                // Request code 103 is matched in onActivityResult to receive the scanned tracking
                // number.
                startActivityForResult(intent, 103);
                break;
            case R.id.ll_shipping_date:
                intent = new Intent(this, SK_ShippingDateActivity.class);
                // The picker receives the selected method's dates plus the current choice, so it
                // can preselect it. The result comes back under request code 104.
                intent.putExtra("shipping_date", shippingDateList);
                intent.putExtra("shipping_date_str", shippingDateStr);
                intent.putExtra("shipping_time_str", shippingTimeStr);
                startActivityForResult(intent, 104);
                SK_ShippingListActivity.this.overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                break;
            case R.id.tv_save:
                if (notNeedEnabled) {
                    shippingNum = etShippingNo.getText().toString();
                    // A tracking number is required only when its row is visible, which depends on
                    // the method code chosen in updateShippingSelection.
                    if (TextUtils.isEmpty(shippingNum) && rlShippingNo.getVisibility() == View.VISIBLE) {
                        MessageDialog dialog = new MessageDialog(this, "", resources.getString(R.string.sk_orderdeal_shippment_null));
                        // Hiding the top area, the divider and the "no" side leaves a single OK
                        // button that only dismisses the dialog.
                        dialog.topLayout.setVisibility(View.GONE);
                        dialog.ynDivider.setVisibility(View.GONE);
                        dialog.noLayout.setVisibility(View.GONE);
                        dialog.yesButton.setText(resources.getString(R.string.sk_orderdeal_ok));
                        dialog.yesButton.setTextColor(resources.getColor(R.color.actionsheet_blue));
                        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // Returning here keeps submitShipping from running with a missing number.
                        return;
                    }

                    // A date and a time slot are both required only when the selected method
                    // offers dates.
                    if (llShippingDate.getVisibility() == View.VISIBLE
                            && (TextUtils.isEmpty(shippingDateStr) || TextUtils.isEmpty(shippingTimeStr))) {
                        MessageDialog dialog = new MessageDialog(this, "", resources.getString(R.string.sk_orderdeal_input_shippment_date_null));
                        dialog.topLayout.setVisibility(View.GONE);
                        dialog.ynDivider.setVisibility(View.GONE);
                        dialog.noLayout.setVisibility(View.GONE);
                        dialog.yesButton.setText(resources.getString(R.string.sk_orderdeal_ok));
                        dialog.yesButton.setTextColor(resources.getColor(R.color.actionsheet_blue));
                        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return;
                    }

                    // The time argument is the date, one space, then the "start-end" slot. Both
                    // are empty when the method has no dates.
                    shippingApi.submitShipping(orderId, shippingId, shippingDateStr + " " + shippingTimeStr);
                } else {
                    // With no matched method, the order is submitted as needing no shipping: id
                    // "0" and no time.
                    shippingApi.submitShipping(orderId, "0", "");
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The scanned number replaces the field, and the cursor is moved to its end so
                // further typing appends.
                etShippingNo.setText(data.getStringExtra("shipping_num"));
                Editable etable = etShippingNo.getText();
                if (etable.length() > 0) {
                    Selection.setSelection(etable, etable.length());
                }
            }
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            // The picker's values are stored and shown directly, without re-matching against
            // shippingDateList.
            shippingDateStr = data.getStringExtra("shipping_date_str");
            shippingTimeStr = data.getStringExtra("shipping_time_str");
            tvShippingDate.setText(DateUtils.formatDate(shippingDateStr) + " " + shippingTimeStr);
        }
    }
}
