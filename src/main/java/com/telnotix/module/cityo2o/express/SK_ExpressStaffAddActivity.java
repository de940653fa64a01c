/*
 * A form screen for adding a courier under a mobile number that the calling screen supplies.
 * ButterKnife binds the top bar and four inputs once the layout is set. The submit view calls
 * onClick, which requires a name and a number and then sends all four fields and the mobile to
 * ExpressStaffRequest.addStaff. The "admin/express/staff/add" reply comes back to onReceive: on
 * success it shows a toast, sets RESULT_OK and closes, and on failure it shows the server's
 * message and leaves the form open.
 */
package com.telnotix.module.cityo2o.express;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 新增快递员
 */

public class SK_ExpressStaffAddActivity extends BaseActivity implements ResponseHandler{
    @BindView(R.id.topview_express_edit)
    TelnoTixTopView topviewExpressEdit;
    @BindView(R.id.et_staff_name)
    EditText etStaffName;
    @BindView(R.id.et_staff_number)
    EditText etStaffNumber;
    @BindView(R.id.et_staff_email)
    EditText etStaffEmail;
    @BindView(R.id.et_staff_remark)
    EditText etStaffRemark;

    private ExpressStaffRequest staffRequest;
    /**
     * Read from the "staff_mobile" extra and sent unchanged with the new courier.
     */
    private String staffMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_edit);
        // Binding must follow setContentView, because it looks the views up in that layout.
        ButterKnife.bind(this);

        staffMobile = getIntent().getStringExtra("staff_mobile");
        staffRequest = new ExpressStaffRequest(this);
        // The listener is set before any submit, so the add reply reaches onReceive.
        staffRequest.setResponseListener(this);
        setupViews();
    }

    private void setupViews() {
        topviewExpressEdit.setTitleText(R.string.sk_express_staff_add);
        // The back arrow closes without setting a result.
        topviewExpressEdit.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {
        switch (url) {
            case "admin/express/staff/add":
                if (result.getStatus() == 1) {
                    new MessageToast(this,R.string.sk_express_staff_add_succeed).show();
                    setResult(RESULT_OK);
                    finish();
                }else {
                    new MessageToast(this,result.getErrorMessage()).show();
                }
                break;

            // Replies from other paths are ignored.
            default:
                break;
        }
    }

    @OnClick(R.id.tv_edit_submit)
    public void onClick() {

        String name = etStaffName.getText().toString();
        String number = etStaffNumber.getText().toString();
        String email = etStaffEmail.getText().toString();
        String remark = etStaffRemark.getText().toString();

        // Name is checked before number, so when both are empty only the name warning shows; email
        // and remark may be empty.
        if (TextUtils.isEmpty(name)){
            new MessageToast(this,R.string.sk_express_staff_name_null).show();
        }else if (TextUtils.isEmpty(number)){
            new MessageToast(this,R.string.sk_express_staff_number_null).show();
        }else {
            // Nothing updates on screen here; the result comes back in onReceive.
            staffRequest.addStaff(staffMobile,name,number,email,remark);
        }
    }
}
