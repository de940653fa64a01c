/*
 * Lets the user change a delivery staff member's name, staff number, email and remark, starting
 * from the staff_detail record that the detail screen serializes into the intent. The original
 * values are kept in fields at setup. On submit, the inputs are compared against them: the screen
 * closes without a request when nothing changed, checks that name and number are non-empty, and
 * otherwise sends an update through ExpressStaffRequest. A successful update response shows a
 * toast, sets RESULT_OK and closes the screen.
 */
package com.telnotix.module.cityo2o.express;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.express.model.EXPRESS_STAFF_DETAIL;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 编辑配送员
 */
public class SK_ExpressStaffEditActivity extends BaseActivity implements ResponseHandler {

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
    @BindView(R.id.tv_edit_submit)
    TextView tvEditSubmit;

    private ExpressStaffRequest presenter;
    private EXPRESS_STAFF_DETAIL staffDetail; //配送员基本信息
    /**
     * The original values, kept so that submit can tell whether the user changed anything.
     */
    private String staffName; //配送员姓名
    private String staffNumber; //员工编号
    private String email; // 邮箱地址
    private String remark; // 备注信息
    private String mobile; // 手机号
    private String staffId; // 配送员ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_edit);
        ButterKnife.bind(this);

        // The record passed from the detail screen; if it is missing, setupViews closes the screen.
        staffDetail = (EXPRESS_STAFF_DETAIL) getIntent().getSerializableExtra("staff_detail");

        presenter = new ExpressStaffRequest(this);
        presenter.setResponseHandler(this);
        setupViews();
    }

    private void setupViews() {
        // init topview
        topviewExpressEdit.setTitleText(R.string.sk_express_staff_edit);
        topviewExpressEdit.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEditSubmit.setText(R.string.sk_dialog_ensure);

        if (staffDetail != null) {
            staffName = staffDetail.getStaff_name();
            staffNumber = staffDetail.getUser_ident();
            email = staffDetail.getEmail();
            remark = staffDetail.getIntroduction();
            // mobile and staffId have no input field; they are copied only so they can be sent
            // unchanged with the update.
            mobile = staffDetail.getMobile();
            staffId = staffDetail.getStaff_id();

            etStaffName.setText(staffName);
            etStaffNumber.setText(staffNumber);
            etStaffEmail.setText(email);
            etStaffRemark.setText(remark);

        } else {
            finish();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onReceive(String url, String content, ApiResponse response,
                          RequestInfo requestInfo) {
        switch (url) {
            case "admin/express/staff/update":

                // On failure the screen stays open with the user's edits in place, so they can
                // submit again.
                if (response.getSucceed() == 1) {
                    new MessageToast(this, R.string.sk_express_staff_edit_succeed).show();
                    // RESULT_OK is what the detail screen's onActivityResult checks for request
                    // 101 before reloading and closing itself.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    /**
     * 提交修改
     */
    @OnClick(R.id.tv_edit_submit)
    public void onClick() {
        String name = etStaffName.getText().toString();
        String number = etStaffNumber.getText().toString();
        String email = etStaffEmail.getText().toString();
        String remark = etStaffRemark.getText().toString();
        // equals is called on the input text, so an original value of null never matches and
        // counts as a change. With every input equal to its original, the screen closes without
        // sending a request or setting a result.
        if (name.equals(staffName) && number.equals(staffNumber)
                && email.equals(this.email) && remark.equals(this.remark)) {
            finish();
        } else {
            // The name is checked before the number, so with both empty only the name message
            // shows; email and remark may be left empty.
            if (TextUtils.isEmpty(name)) {
                new MessageToast(this, R.string.sk_express_staff_name_null).show();
            } else if (TextUtils.isEmpty(number)) {
                new MessageToast(this, R.string.sk_express_staff_number_null).show();
            } else {
                // The outcome arrives in onReceive under the update url; the screen stays open
                // until then.
                presenter.updateStaff(staffId, mobile, name, number, email, remark);
            }
        }
    }

}
