/*
 * Shows, read only, the verification details a merchant has already submitted. onCreate binds the
 * views, registers the activity as response handler and asks for the account info. When that info
 * comes back with status 1, onReceive uses validate_type to choose personal or company, and
 * applyNavigationBarStyle fills the matching panel. Every step after that reads the same shared
 * validateRequest.accountInfo, including onClick, which opens a tapped document picture full size
 * in SK_BigPicActivity. A failed request shows the server message in a centered toast.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantValidateRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * Implementing ResponseHandler is what lets validateRequest call back into onReceive with the
 * account info result.
 */
public class SK_IdentifyedActivity extends BaseActivity implements ResponseHandler {

    @BindView(R.id.top_view_back)
    ImageView topViewBack;
    @BindView(R.id.top_view_text)
    TextView topViewText;
    @BindView(R.id.tv_credential_type)
    TextView tvCredentialType;
    @BindView(R.id.et_credential_name)
    TextView etCredentialName;
    @BindView(R.id.et_credential_number)
    TextView etCredentialNumber;
    @BindView(R.id.iv_hand_with_credential)
    ImageView ivHandWithCredential;
    @BindView(R.id.iv_credential_front)
    ImageView ivCredentialFront;
    @BindView(R.id.et_identify_company_name)
    TextView etIdentifyCompanyName;
    @BindView(R.id.et_identify_corporation_name)
    TextView etIdentifyCorporationName;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.iv_corporation_idcard_front)
    ImageView ivCorporationIdcardFront;
    @BindView(R.id.iv_corporation_idcard_back)
    ImageView ivCorporationIdcardBack;
    @BindView(R.id.ll_identify_personal)
    LinearLayout llIdentifyPersonal;
    @BindView(R.id.ll_identify_company)
    LinearLayout llIdentifyCompany;

    /**
     * Created in onCreate; after a successful response its accountInfo is the single source for
     * every value and picture this screen shows.
     */
    private MerchantValidateRequest validateRequest;

    /**
     * 认证的账号类型（true表示个人账号，false表示企业账号）
     */
    private boolean personal = true;

    /**
     * 证件类型
     */
    private ArrayList<String> credentialTypes = new ArrayList<>();

    /**
     * 证件类型文本
     */
    private String credentialTypeText;

    /**
     * 证件类型索引
     */
    private int credentialTypeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_identifyed);

        // Binding must come before any setText or setVisibility call, since the view fields stay
        // null until then.
        ButterKnife.bind(this);
        validateRequest = new MerchantValidateRequest(SK_IdentifyedActivity.this);
        // The handler is registered before the request starts so that the response has a receiver.
        validateRequest.setResponseHandler(this);
        validateRequest.requestAccountInfo(sid);

        topViewText.setText(resources.getString(R.string.sk_identify_shop));

        // The order of these adds defines the index mapping used by updateCredentialTypeText:
        // index 0 gives the first string, 1 the second, 2 the third. The list must be filled
        // before applyNavigationBarStyle runs.
        credentialTypes.add(resources.getString(R.string.sk_credential_type1));
        credentialTypes.add(resources.getString(R.string.sk_credential_type2));
        credentialTypes.add(resources.getString(R.string.sk_credential_type3));
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo requestInfo) {
        // Compares references, not contents, so this matches only when the same String instance is
        // passed back for the url.
        if (url == "admin/merchant/account/info") {
            // Only status 1 fills the screen; any other status leaves both panels as laid out and
            // shows the response message instead.
            if (response.getStatus() == 1) {
                // Type 1 means personal and 2 means company; any other value leaves personal at
                // its previous value, true by default, so the personal panel is shown.
                if (validateRequest.accountInfo.getValidate_type() == 1) {
                    personal = true;
                } else if (validateRequest.accountInfo.getValidate_type() == 2) {
                    personal = false;
                }
                applyNavigationBarStyle();
            } else {
                MessageToast bToast = new MessageToast(SK_IdentifyedActivity.this, response.getMessage());
                bToast.setGravity(Gravity.CENTER, 0, 0);
                bToast.show();
            }
        }
    }

    /**
     * One handler covers all six clickable views and tells them apart by view id.
     */
    @OnClick({R.id.top_view_back, R.id.iv_hand_with_credential, R.id.iv_credential_front, R.id.iv_business_license, R.id.iv_corporation_idcard_front, R.id.iv_corporation_idcard_back})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.iv_hand_with_credential:
                // Each picture case passes the matching accountInfo picture value under the key
                // img and uses the same scale animation for enter and exit.
                intent = new Intent(SK_IdentifyedActivity.this, SK_BigPicActivity.class);
                intent.putExtra("img", validateRequest.accountInfo.getIdentity_pic());
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_action);
                break;
            case R.id.iv_credential_front:
                intent = new Intent(SK_IdentifyedActivity.this, SK_BigPicActivity.class);
                intent.putExtra("img", validateRequest.accountInfo.getIdentity_pic_front());
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_action);
                break;

            case R.id.iv_business_license:
                intent = new Intent(SK_IdentifyedActivity.this, SK_BigPicActivity.class);
                intent.putExtra("img", validateRequest.accountInfo.getBusiness_licence_pic());
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_action);
                break;
            case R.id.iv_corporation_idcard_front:
                intent = new Intent(SK_IdentifyedActivity.this, SK_BigPicActivity.class);
                intent.putExtra("img", validateRequest.accountInfo.getIdentity_pic_front());
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_action);
                break;
            case R.id.iv_corporation_idcard_back:
                intent = new Intent(SK_IdentifyedActivity.this, SK_BigPicActivity.class);
                intent.putExtra("img", validateRequest.accountInfo.getIdentity_pic_back());
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_action);
                break;
        }
    }

    /**
     * Only forwards to the superclass; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据认证类型显示个人或企业的认证信息
     */
    private void applyNavigationBarStyle() {
        // Exactly one panel is visible at a time; GONE also removes the hidden panel from the
        // layout.
        if (personal) {
            llIdentifyPersonal.setVisibility(View.VISIBLE);
            llIdentifyCompany.setVisibility(View.GONE);

            // The stored identity type is turned into an index into credentialTypes; for example,
            // if it yields 1, the second credential string is shown.
            credentialTypeIndex = PriceUtil.parseIntPrice(validateRequest.accountInfo.getIdentity_type());
            updateCredentialTypeText();

            tvCredentialType.setText(credentialTypeText);
            tvCredentialType.setText(credentialTypeText);
            etCredentialName.setText(validateRequest.accountInfo.getResponsible_person());
            etCredentialNumber.setText(validateRequest.accountInfo.getIdentity_number());
            ImageLoaderHelper.getInstance(SK_IdentifyedActivity.this).displayImage2(ivHandWithCredential, validateRequest.accountInfo.getIdentity_pic());
            ImageLoaderHelper.getInstance(SK_IdentifyedActivity.this).displayImage2(ivCredentialFront, validateRequest.accountInfo.getIdentity_pic_front());

        } else {
            llIdentifyPersonal.setVisibility(View.GONE);
            llIdentifyCompany.setVisibility(View.VISIBLE);
            etIdentifyCompanyName.setText(validateRequest.accountInfo.getCompany_name());
            etIdentifyCorporationName.setText(validateRequest.accountInfo.getResponsible_person());
            ImageLoaderHelper.getInstance(SK_IdentifyedActivity.this).displayImage2(ivBusinessLicense, validateRequest.accountInfo.getBusiness_licence_pic());
            ImageLoaderHelper.getInstance(SK_IdentifyedActivity.this).displayImage2(ivCorporationIdcardFront, validateRequest.accountInfo.getIdentity_pic_front());
            ImageLoaderHelper.getInstance(SK_IdentifyedActivity.this).displayImage2(ivCorporationIdcardBack, validateRequest.accountInfo.getIdentity_pic_back());
        }
    }

    /**
     * 更新证件类型文本
     */
    private void updateCredentialTypeText() {
        // For an index from 0 to 2 this picks credentialTypes.get(index); a negative or larger
        // index matches nothing, so credentialTypeText keeps its earlier value, which is null on
        // the first pass and shows as empty text.
        for (int i = 0; i < credentialTypes.size(); i++) {
            if (i == credentialTypeIndex) {
                credentialTypeText = credentialTypes.get(i);
                break;
            }
        }
    }
}
