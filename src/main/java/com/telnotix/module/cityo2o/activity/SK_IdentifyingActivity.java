/*
 * Drives a merchant account verification screen in two modes, personal (ID document) and company
 * (business licence plus legal representative ID). onCreate loads the current account info through
 * MerchantValidateRequest, and onReceive uses the validate type it returns to choose the mode.
 * Photos come from the camera or the media album. Each result goes through onActivityResult, is
 * decoded at reduced size, turned to landscape if needed, PNG-compressed and Base64-encoded into
 * the field for the slot chosen by pendingImageCode. submitIdentify validates the active mode's
 * inputs and sends them along with an SMS code requested through the get-code dialog. Switching
 * mode or leaving with entered data first asks for confirmation, because refreshIdentifyView wipes
 * the inputs of the mode being left.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.ACCOUNT_INFO;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantValidateRequest;
import com.telnotix.base.view.UploadPicDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.Base64Util;
import com.telnotix.util.EcLog;
import com.telnotix.util.httputil.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Implements ResponseHandler so that accountApi delivers every network reply to onReceive on this
 * same object.
 */
public class SK_IdentifyingActivity extends BaseActivity implements ResponseHandler {
    /**
     * Every field annotated with BindView is filled by the binder when ButterKnife.bind runs in
     * onCreate. None may be used before that call.
     */
    @BindView(R.id.top_view_back) ImageView topViewBack;
    @BindView(R.id.top_view_identify_left) TextView topViewIdentifyLeft;
    @BindView(R.id.top_view_identify_right) TextView topViewIdentifyRight;
    @BindView(R.id.tv_credential_type) TextView tvCredentialType;
    @BindView(R.id.ll_credential_type) LinearLayout llCredentialType;
    @BindView(R.id.et_credential_name) EditText etCredentialName;
    @BindView(R.id.et_credential_number) EditText etCredentialNumber;
    @BindView(R.id.iv_hand_with_credential) ImageView ivHandWithCredential;
    @BindView(R.id.iv_credential_front) ImageView ivCredentialFront;
    @BindView(R.id.ll_identify_personal) LinearLayout llIdentifyPersonal;
    @BindView(R.id.et_identify_company_name) EditText etIdentifyCompanyName;
    @BindView(R.id.et_identify_corporation_name) EditText etIdentifyCorporationName;
    @BindView(R.id.iv_business_license) ImageView ivBusinessLicense;
    @BindView(R.id.iv_corporation_idcard_front) ImageView ivCorporationIdcardFront;
    @BindView(R.id.iv_corporation_idcard_back) ImageView ivCorporationIdcardBack;
    @BindView(R.id.ll_identify_company) LinearLayout llIdentifyCompany;
    @BindView(R.id.et_identify_code) EditText etIdentifyCode;
    @BindView(R.id.btn_submit) Button btnSubmit;
    @BindView(R.id.tv_get_code) TextView tvGetCode;
    @BindView(R.id.tv_submit_tips) TextView tvSubmitTips;
    @BindView(R.id.ll_hand_with_credential) FrameLayout llHandWithCredential;
    @BindView(R.id.ll_credential_front) FrameLayout llCredentialFront;
    @BindView(R.id.ll_business_license) FrameLayout llBusinessLicense;
    @BindView(R.id.ll_corporation_idcard_front) FrameLayout llCorporationIdcardFront;
    @BindView(R.id.ll_corporation_idcard_back) FrameLayout llCorporationIdcardBack;

    /**
     * Base64 strings of the encoded PNG photos, one per upload slot. null (before any photo) and
     * "" (after a mode reset) both count as "not uploaded" to TextUtils.isEmpty, and submit, mode
     * switch and back navigation all rely on that.
     */
    private String identityHandPic, identityFrontPic, businessLicensePic, corporationFrontPic, corporationBackPic;

    /**
     * 是否是个人模式
     */
    private boolean personalMode = true;

    /**
     * Recreated on each successful code request. It locks tvGetCode while it counts down.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * The single request object for all three endpoints. Its accountInfo is filled by the account
     * info reply and later read for the contact mobile and company name.
     */
    private MerchantValidateRequest accountApi;

    /**
     * Shared by every confirmation prompt. Each prompt overwrites it, and the button listeners
     * dismiss through this field when they are clicked.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_identify);
        ButterKnife.bind(this);

        // The handler is registered before the first request so that the account info reply can
        // reach onReceive.
        accountApi = new MerchantValidateRequest(this);
        accountApi.setResponseHandler(this);
        accountApi.requestAccountInfo(sid);

        // Gives the personal name field focus, matching the default personalMode of true before
        // the account info reply arrives.
        focusFirstField();

    }

    /**
     * The personal name field is the first field of the default personal panel.
     */
    private void focusFirstField() {
        etCredentialName.requestFocus();
    }

    /**
     * Rebuilt by every showImagePicker call. The picker's button listeners dismiss through this
     * field.
     */
    private UploadPicDialog imagePickerDialog;

    /**
     * 数据接收监听实现回调
     */
    @Override
    public void onReceive(String url, String content, ApiResponse apiResponse, RequestInfo requestInfo) {
        // Replies are told apart only by endpoint path. A status of 1 means success, and any other
        // status shows the server message as a centred toast and changes no state.
        if (url == "admin/merchant/account/info") {// 账号认证获取信息
            if(apiResponse.getStatus() == 1){
                // Validate type 1 selects personal mode and 2 selects company mode. Any other
                // value keeps the current mode, which is personal on first load.
                if(accountApi.accountInfo.getValidate_type() == 1){
                    personalMode = true;

                }else if(accountApi.accountInfo.getValidate_type() == 2){
                    personalMode = false;
                }

                // Called after the mode is decided so that the correct panel and tab styling are
                // applied and the other mode's inputs are cleared.
                refreshIdentifyView();

                fillCompanyName();
            } else {
                MessageToast toast = new MessageToast(this , apiResponse.getMessage());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else if (url == "admin/merchant/validate") {// 验证商户信息，发送验证验证码
            // 59900 ms with 1000 ms ticks gives a first label of 59900 / 1000 = 59 seconds, so the
            // resend button counts down from 59.
            if(apiResponse.getStatus() == 1){
                codeTimer = new CodeCountDownTimer(59900, 1000);
                codeTimer.start();
            } else {
                MessageToast toast = new MessageToast(this , apiResponse.getMessage());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (url == "admin/merchant/account/validate") {// 提交账号认证
            // On success the screen closes and a fresh instance of itself starts, which repeats
            // the account info request in its own onCreate.
            if(apiResponse.getStatus() == 1){
                finish();
                Intent intent = new Intent(this, SK_IdentifyingActivity.class);
                startActivity(intent);
            } else {
                MessageToast toast = new MessageToast(this , apiResponse.getMessage());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     *  自动填充公司名称
     */
    private void fillCompanyName() {
        // Only company mode has a company name field to prefill. In personal mode the value is not
        // copied, so the field keeps the empty text set by refreshIdentifyView.
        if (!personalMode) {
            etIdentifyCompanyName.setText(accountApi.accountInfo.getCompany_name());
        }
    }

    /**
     *  提交商户信息验证(认证)
     */
    private void submitIdentify() {
        // Checks the inputs in a fixed order and stops at the first empty one, so the user sees
        // exactly one toast per press. No request is sent unless all checks pass.
        if (personalMode) {
            String identityType = tvCredentialType.getText().toString();
            String responsiblePerson = etCredentialName.getText().toString();
            String identityNumber = etCredentialNumber.getText().toString();
            String validateCode = etIdentifyCode.getText().toString();

            // Each check reads the current EditText text. Blank-but-non-empty input such as spaces
            // passes, because TextUtils.isEmpty tests only for null or zero length.
            if (TextUtils.isEmpty(responsiblePerson)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_credential_name_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (TextUtils.isEmpty(identityNumber)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_credential_number_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (TextUtils.isEmpty(validateCode)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_identify_code_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (TextUtils.isEmpty(identityHandPic) || TextUtils.isEmpty(identityFrontPic)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_upload_credential_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Validate type 1 matches the personal value that onReceive reads back from the
                // account info.
                ACCOUNT_INFO accountInfo = new ACCOUNT_INFO();
                accountInfo.setValidate_type(1);
                accountInfo.setIdentity_type(identityType);
                accountInfo.setResponsible_person(responsiblePerson);
                accountInfo.setIdentity_number(identityNumber);
                accountInfo.setIdentity_pic(identityHandPic);
                accountInfo.setIdentity_pic_front(identityFrontPic);
                accountInfo.setValidate_code(validateCode);

                accountApi.validateAccount(accountInfo, sid);
            }
        } else {
            // Company mode requires the representative name, company name, SMS code and all three
            // photos. The checks run in that order.
            String corporationName = etIdentifyCorporationName.getText().toString();
            String companyName = etIdentifyCompanyName.getText().toString();
            String validateCode = etIdentifyCode.getText().toString();

            if (TextUtils.isEmpty(corporationName)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_identify_corporation_name_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (TextUtils.isEmpty(companyName)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_identify_company_name_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (TextUtils.isEmpty(validateCode)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_identify_code_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (TextUtils.isEmpty(businessLicensePic) || TextUtils.isEmpty(corporationFrontPic) || TextUtils.isEmpty(corporationBackPic)) {
                MessageToast toast = new MessageToast(this , resources.getString(R.string.sk_upload_credential_is_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Validate type 2 marks a company submission. The representative name goes into
                // the same responsible_person field that personal mode uses for the holder's name.
                ACCOUNT_INFO accountInfo = new ACCOUNT_INFO();
                accountInfo.setValidate_type(2);
                accountInfo.setCompany_name(companyName);
                accountInfo.setResponsible_person(corporationName);
                accountInfo.setBusiness_licence_pic(businessLicensePic);
                // The representative's front photo is stored in identity_pic and the back photo in
                // identity_pic_front. These are the same two fields that personal mode fills with
                // the hand-held and front photos.
                accountInfo.setIdentity_pic(corporationFrontPic);
                accountInfo.setIdentity_pic_front(corporationBackPic);
                accountInfo.setValidate_code(validateCode);


                accountApi.validateAccount(accountInfo, sid);
            }
        }
    }

    /**
     * The id list covers the same 16 views to which the binder attaches listeners. Every click on
     * them lands here and is routed by view id.
     */
    @OnClick({R.id.ll_credential_type, R.id.ll_hand_with_credential, R.id.iv_hand_with_credential,
            R.id.ll_credential_front, R.id.iv_credential_front,
            R.id.ll_business_license, R.id.iv_business_license,
            R.id.ll_corporation_idcard_front, R.id.iv_corporation_idcard_front,
            R.id.ll_corporation_idcard_back, R.id.iv_corporation_idcard_back,
            R.id.btn_submit, R.id.top_view_back, R.id.top_view_identify_left,
            R.id.top_view_identify_right, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code: {
                // Captured as final so that the confirm listener sends the same number that the
                // dialog displayed. It comes from accountInfo loaded by the onCreate request.
                final String contactMobile = accountApi.accountInfo.getContact_mobile();

                String identifyPhone = resources.getString(R.string.sk_identify_phone);
                String msg = resources.getString(R.string.sk_identify_code_send) + contactMobile;

                dialog = new MyDialog(this, identifyPhone, msg);
                dialog.show();

                dialog.cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        dialog.dismiss();
                    }
                });
                // The code is requested only after the user confirms the number. Cancelling just
                // closes the dialog and starts no timer.
                dialog.confirmButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        dialog.dismiss();
                        // The reply arrives in onReceive under the merchant validate path, and its
                        // success starts the countdown.
                        accountApi.validateMerchant("mobile", contactMobile, "validate", sid);
                    }
                });

                break;
            }
            // The current type text is passed along as the "type" extra. The result comes back
            // under request code 1, whose handler reads "type" into tvCredentialType.
            case R.id.ll_credential_type:
                Intent intent = new Intent(this, SK_IdentifyTypeActivity.class);
                intent.putExtra("type", tvCredentialType.getText().toString());
                startActivityForResult(intent, 1);
                break;

            case R.id.ll_hand_with_credential:
                // pendingImageCode must be set before the picker opens, because the camera or
                // album result only carries its own request code. setImageForType reads this field
                // later to know which slot the photo belongs to. The placeholder and image view of
                // a slot set the same code.
                pendingImageCode = REQUEST_CODE_HAND_CREDENTIAL;
                showImagePicker(R.id.ll_hand_with_credential);
                break;
            case R.id.iv_hand_with_credential:
                pendingImageCode = REQUEST_CODE_HAND_CREDENTIAL;
                showImagePicker(R.id.iv_hand_with_credential);
                break;

            case R.id.ll_credential_front:
                pendingImageCode = REQUEST_CODE_CREDENTIAL_FRONT;
                showImagePicker(R.id.ll_credential_front);
                break;
            case R.id.iv_credential_front:
                pendingImageCode = REQUEST_CODE_CREDENTIAL_FRONT;
                showImagePicker(R.id.iv_credential_front);
                break;

            case R.id.ll_business_license:
                pendingImageCode = REQUEST_CODE_BUSINESS_LICENSE;
                showImagePicker(R.id.ll_business_license);
                break;
            case R.id.iv_business_license:
                pendingImageCode = REQUEST_CODE_BUSINESS_LICENSE;
                showImagePicker(R.id.iv_business_license);
                break;

            case R.id.ll_corporation_idcard_front:
                pendingImageCode = REQUEST_CODE_CORPORATION_FRONT;
                showImagePicker(R.id.ll_corporation_idcard_front);
                break;
            case R.id.iv_corporation_idcard_front:
                pendingImageCode = REQUEST_CODE_CORPORATION_FRONT;
                showImagePicker(R.id.iv_corporation_idcard_front);
                break;

            case R.id.ll_corporation_idcard_back:
                pendingImageCode = REQUEST_CODE_CORPORATION_BACK;
                showImagePicker(R.id.ll_corporation_idcard_back);
                break;
            case R.id.iv_corporation_idcard_back:
                pendingImageCode = REQUEST_CODE_CORPORATION_BACK;
                showImagePicker(R.id.iv_corporation_idcard_back);
                break;

            case R.id.btn_submit:
                submitIdentify();
                break;

            // The top-bar back button takes the same path as the hardware back key in onKeyDown.
            case R.id.top_view_back:
                handleBackPressed();
                break;

            case R.id.top_view_identify_left:       // 个人
                // A tap on the tab of the active mode does nothing. The other branch switches
                // immediately only when every company input and photo is empty, and otherwise asks
                // first because refreshIdentifyView will wipe them.
                if (!personalMode) {
                    String corporationName = etIdentifyCorporationName.getText().toString();
                    String companyName = etIdentifyCompanyName.getText().toString();
                    String validateCode = etIdentifyCode.getText().toString();

                    if (TextUtils.isEmpty(validateCode) && TextUtils.isEmpty(companyName) && TextUtils.isEmpty(corporationName)
                            && TextUtils.isEmpty(businessLicensePic) && TextUtils.isEmpty(corporationFrontPic) && TextUtils.isEmpty(corporationBackPic)) {
                        personalMode = true;
                        refreshIdentifyView();
                    } else {
                        String title = resources.getString(R.string.sk_tip);
                        String msg = resources.getString(R.string.sk_identify_change_tips);

                        dialog = new MyDialog(this, title, msg);
                        dialog.show();

                        dialog.cancelButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View paramView) {
                                dialog.dismiss();
                            }
                        });
                        dialog.confirmButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View paramView) {
                                dialog.dismiss();
                                personalMode = true;
                                refreshIdentifyView();
                            }
                        });
                    }
                }

                break;

            case R.id.top_view_identify_right:      // 公司
                // Mirror of the personal tab: personal inputs and photos are checked for emptiness
                // before switching to company mode.
                if (personalMode) {
                    String responsiblePerson = etCredentialName.getText().toString();
                    String identityNumber = etCredentialNumber.getText().toString();
                    String validateCode = etIdentifyCode.getText().toString();

                    if (TextUtils.isEmpty(responsiblePerson) && TextUtils.isEmpty(identityNumber) && TextUtils.isEmpty(validateCode)
                            && TextUtils.isEmpty(identityHandPic) && TextUtils.isEmpty(identityFrontPic)) {
                        personalMode = false;
                        refreshIdentifyView();
                    } else {
                        String title = resources.getString(R.string.sk_tip);
                        String msg = resources.getString(R.string.sk_identify_change_tips);

                        dialog = new MyDialog(this, title, msg);
                        dialog.show();

                        dialog.cancelButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View paramView) {
                                dialog.dismiss();
                            }
                        });
                        dialog.confirmButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View paramView) {
                                dialog.dismiss();
                                personalMode = false;
                                refreshIdentifyView();
                            }
                        });
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * The id of the clicked view picks the dialog content. A placeholder (ll_) id shows the slot's
     * sample drawable with the sample label visible. An image (iv_) id hides the sample label and
     * shows the bitmap already captured for that slot, so the user sees the current photo before
     * replacing it.
     */
    private void showImagePicker(int viewId) {
        imagePickerDialog = new UploadPicDialog(this);

        switch (viewId) {

            case R.id.ll_hand_with_credential:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_hand_with_credential));
                imagePickerDialog.sampleImage.setVisibility(View.VISIBLE);
                imagePickerDialog.photoImage.setImageResource(R.drawable.hand_with_idcard);
                break;
            case R.id.iv_hand_with_credential:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_hand_with_credential));
                imagePickerDialog.sampleImage.setVisibility(View.GONE);
                imagePickerDialog.photoImage.setImageBitmap(handBitmap);
                break;


            case R.id.ll_credential_front:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_credential_front));
                imagePickerDialog.sampleImage.setVisibility(View.VISIBLE);
                imagePickerDialog.photoImage.setImageResource(R.drawable.idcard_front);
                break;
            case R.id.iv_credential_front:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_credential_front));
                imagePickerDialog.sampleImage.setVisibility(View.GONE);
                imagePickerDialog.photoImage.setImageBitmap(credentialFrontBitmap);
                break;


            case R.id.ll_business_license:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_business_license));
                imagePickerDialog.sampleImage.setVisibility(View.VISIBLE);
                imagePickerDialog.photoImage.setImageResource(R.drawable.business_license);
                break;
            case R.id.iv_business_license:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_business_license));
                imagePickerDialog.sampleImage.setVisibility(View.GONE);
                imagePickerDialog.photoImage.setImageBitmap(businessLicenseBitmap);
                break;


            case R.id.ll_corporation_idcard_front:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_front));
                imagePickerDialog.sampleImage.setVisibility(View.VISIBLE);
                imagePickerDialog.photoImage.setImageResource(R.drawable.idcard_front);
                break;
            case R.id.iv_corporation_idcard_front:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_front));
                imagePickerDialog.sampleImage.setVisibility(View.GONE);
                imagePickerDialog.photoImage.setImageBitmap(corporationFrontBitmap);
                break;


            case R.id.ll_corporation_idcard_back:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_back));
                imagePickerDialog.sampleImage.setVisibility(View.VISIBLE);
                imagePickerDialog.photoImage.setImageResource(R.drawable.idcard_back);
                break;
            case R.id.iv_corporation_idcard_back:
                imagePickerDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_back));
                imagePickerDialog.sampleImage.setVisibility(View.GONE);
                imagePickerDialog.photoImage.setImageBitmap(corporationBackBitmap);
                break;

            default:
                break;
        }

        // The dialog is shown before its buttons are wired, so these three listeners apply to the
        // instance just created.
        imagePickerDialog.show();

        // The camera is launched first and the dialog dismissed after. The photo's result goes to
        // onActivityResult under REQUEST_CODE_CAPTURE_CAMEIA.
        imagePickerDialog.takePhotoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                captureCredentialPhoto();
                imagePickerDialog.dismiss();
            }
        });

        imagePickerDialog.albumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection returns a content Uri in the
                // result data. onActivityResult turns it into a file path through getImagePath.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);

                imagePickerDialog.dismiss();
            }
        });

        imagePickerDialog.cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePickerDialog.dismiss();
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. A cancelled camera, album or chooser leaves every field
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the credential type chooser started from onClick.
        if (requestCode ==1 && resultCode == RESULT_OK) {
            if(data != null ){
                credentialType = data.getStringExtra("type");
                tvCredentialType.setText(credentialType);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
            // The path is rebuilt from photoTimestamp. It must match the file
            // captureCredentialPhoto gave the camera as EXTRA_OUTPUT, so photoTimestamp must not
            // change between the two.
            String imagePath = Environment.getExternalStorageDirectory()
                    + "/idcard" + photoTimestamp + ".jpg";
            Bitmap bitmap = decodeSampledBitmap(imagePath);
            setImageForType(bitmap);
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {

            if (data != null) {
                // getImagePath resolves the picked Uri to a file path, so the same decoding is
                // used for album and camera photos.
                String imagePath = getImagePath(data.getData());
                Bitmap bitmap = decodeSampledBitmap(imagePath);
                setImageForType(bitmap);
            }
        } else if (requestCode == REQUEST_CODE_PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
            if (data != null) {
                // This branch takes the bitmap straight from the "data" extra, with no file path
                // and no downsampling, and passes it to setImageForType.
                Bundle bundle = data.getExtras();
                Bitmap bitmap = bundle.getParcelable("data");
                setImageForType(bitmap);
            }
        }
    }

    /**
     * Holds the last type returned by the chooser. Submit reads the type from tvCredentialType,
     * not from this field.
     */
    private String credentialType;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 101;
    private static final int REQUEST_CODE_ALBUM = 102;
    private static final int REQUEST_CODE_PHOTO_REQUEST_CUT = 103;

    // 手持证件照
    private static final int REQUEST_CODE_HAND_CREDENTIAL = 1001;
    // 证件正面
    private static final int REQUEST_CODE_CREDENTIAL_FRONT = 1002;
    // 营业执照
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 1003;
    // 法人正面
    private static final int REQUEST_CODE_CORPORATION_FRONT = 1004;
    // 法人反面
    private static final int REQUEST_CODE_CORPORATION_BACK = 1005;


    /**
     * Set on each camera launch and reused in onActivityResult to find the saved file, for example
     * "idcard" + the current time + ".jpg" in external storage root.
     */
    private String photoTimestamp;                                  // 证件照时间戳

    /**
     * 调用相机拍照
     */
    private void captureCredentialPhoto() {
        // Millisecond time makes a new file name for each capture, so a new photo does not reuse
        // the previous capture's file.
        photoTimestamp = "" + System.currentTimeMillis();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, which onActivityResult
        // decodes.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "idcard"
                        + photoTimestamp + ".jpg")));
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * 获取选择图片的真实路径
     */
    public String getImagePath(Uri uri) {
        // Queries the MediaStore DATA column for the Uri and returns the first row's value, the
        // file path that decodeSampledBitmap then decodes.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 缩放图片
     */
    private Bitmap decodeSampledBitmap(String imagePath) {

        // The first decode only reads the image size into outWidth and outHeight without
        // allocating pixels. inJustDecodeBounds is then reset so that the second decode returns a
        // real bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;
        // Target box is 700 wide by 1085 tall. The divisors are floats, so the quotient is
        // truncated to an int factor.
        float hh = (int) 1085f; // 设置高度
        float ww = (int) 700f; // 设置宽度
        int be = 1;
        // Landscape images are scaled by width and portrait images by height. Example: 4000x3000
        // gives 4000 / 700 = 5.7, so 5, and 3000x4000 gives 4000 / 1085 = 3.7, so 3. A square
        // image or one within the box keeps a factor of 1.
        if (w > h && w > ww) {
            be = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (options.outHeight / hh);
        }
        // Guards the factor so that inSampleSize is never zero or negative, and falls back to full
        // size.
        if (be <= 0) {
            be = 1;
        }
        // The factor is applied to the second decode, so a factor of 5 loads roughly one fifth of
        // each dimension.
        options.inSampleSize = be;

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        return bitmap;
    }

    /**
     * The decoded and possibly rotated bitmap for each slot, kept so that the picker can show it
     * again when the user taps the image view.
     */
    private Bitmap handBitmap, credentialFrontBitmap, businessLicenseBitmap, corporationFrontBitmap, corporationBackBitmap;

    /**
     * Set by onClick to one of the five slot codes (1001 to 1005) just before the picker opens. It
     * decides which slot setImageForType fills.
     */
    private int pendingImageCode;

    /**
     *  设置为图片，并转码bitmap
     */
    private void setImageForType(Bitmap bitmap) {
        // A failed decode or an empty crop result yields null. Returning here leaves the slot's
        // previous photo and Base64 string unchanged.
        if (bitmap == null) {
            return;
        }

        // Each slot runs the same steps: store the bitmap, make it landscape, encode it to Base64
        // for upload, show it in the image view and hide the placeholder frame. An unknown code
        // drops the bitmap.
        switch (pendingImageCode) {
            case REQUEST_CODE_HAND_CREDENTIAL:
                handBitmap = bitmap;

                if (handBitmap != null) {
                    ivHandWithCredential.setVisibility(View.VISIBLE);
                    // Rotation happens before encoding, so the uploaded string and the displayed
                    // image are the same landscape bitmap.
                    handBitmap = rotateIfPortrait(handBitmap);      // 强制旋转处理

                    // This string is what the submit and emptiness checks test. Setting it makes
                    // the slot count as uploaded.
                    identityHandPic = Base64Util.encode(bitmapToBytes(handBitmap));

                    ivHandWithCredential.setImageBitmap(handBitmap);
                    llHandWithCredential.setVisibility(View.GONE);
                }

                break;

            case REQUEST_CODE_CREDENTIAL_FRONT:
                credentialFrontBitmap = bitmap;

                if (credentialFrontBitmap != null) {
                    ivCredentialFront.setVisibility(View.VISIBLE);
                    credentialFrontBitmap = rotateIfPortrait(credentialFrontBitmap);

                    identityFrontPic = Base64Util.encode(bitmapToBytes(credentialFrontBitmap));

                    ivCredentialFront.setImageBitmap(credentialFrontBitmap);
                    llCredentialFront.setVisibility(View.GONE);
                }

                break;

            case REQUEST_CODE_BUSINESS_LICENSE:
                businessLicenseBitmap = bitmap;

                if (businessLicenseBitmap != null) {
                    ivBusinessLicense.setVisibility(View.VISIBLE);
                    businessLicenseBitmap = rotateIfPortrait(businessLicenseBitmap);

                    businessLicensePic = Base64Util.encode(bitmapToBytes(businessLicenseBitmap));

                    ivBusinessLicense.setImageBitmap(businessLicenseBitmap);
                    llBusinessLicense.setVisibility(View.GONE);
                }

                break;

            case REQUEST_CODE_CORPORATION_FRONT:
                corporationFrontBitmap = bitmap;

                if (corporationFrontBitmap != null) {
                    ivCorporationIdcardFront.setVisibility(View.VISIBLE);
                    corporationFrontBitmap = rotateIfPortrait(corporationFrontBitmap);

                    corporationFrontPic = Base64Util.encode(bitmapToBytes(corporationFrontBitmap));

                    ivCorporationIdcardFront.setImageBitmap(corporationFrontBitmap);
                    llCorporationIdcardFront.setVisibility(View.GONE);
                }

                break;

            case REQUEST_CODE_CORPORATION_BACK:
                corporationBackBitmap = bitmap;

                if (corporationBackBitmap != null) {
                    ivCorporationIdcardBack.setVisibility(View.VISIBLE);
                    corporationBackBitmap = rotateIfPortrait(corporationBackBitmap);

                    corporationBackPic = Base64Util.encode(bitmapToBytes(corporationBackBitmap));

                    ivCorporationIdcardBack.setImageBitmap(corporationBackBitmap);
                    llCorporationIdcardBack.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     *  bitmap转码为byte[]字节数组
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        // Compresses to an in-memory buffer. Closing a ByteArrayOutputStream has no effect on the
        // bytes already written, so toByteArray still returns them.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        EcLog.d("out" + out.toString());

        // PNG is lossless, so the quality value of 100 has no effect on the output. The size of
        // the upload depends only on the bitmap's dimensions and content.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    /**
     *  强制旋转处理
     */
    private Bitmap rotateIfPortrait(Bitmap bitmap) {
        // Only portrait bitmaps (width below height) are rotated by 90 degrees. Example: 600x900
        // becomes a 900x600 bitmap. Landscape and square bitmaps are returned as they are.
        if (bitmap.getWidth() < bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90, bitmap.getWidth(), bitmap.getHeight());
            try {
                // createBitmap applies the matrix and sizes the result to the rotated bounds. If
                // memory runs out, the original unrotated bitmap is returned.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError localOutOfMemoryError) {
            }
        }

        return bitmap;
    }

    /**
     *  刷新界面
     */
    private void refreshIdentifyView() {
        // Each branch shows one panel, restyles the two tabs so that the active one gets the white
        // background, and clears the inputs, photos and Base64 strings of the mode being left.
        // That is why the callers confirm before switching when data exists.
        if (personalMode) {
            llIdentifyPersonal.setVisibility(View.VISIBLE);
            llIdentifyCompany.setVisibility(View.GONE);

            topViewIdentifyLeft.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_identify_top_left_white));
            topViewIdentifyLeft.setTextColor(resources.getColor(R.color.bg_theme_color));
            topViewIdentifyRight.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_identify_top_right_public));
            topViewIdentifyRight.setTextColor(resources.getColor(R.color.my_white));

            // The submit tip is INVISIBLE in personal mode, so it keeps its layout space, and
            // VISIBLE in company mode.
            tvSubmitTips.setVisibility(View.INVISIBLE);

            // 公司信息清空
            etIdentifyCompanyName.setText("");
            // The shared code field is cleared in both branches, because a code entered for one
            // mode is discarded on a switch.
            etIdentifyCorporationName.setText("");
            etIdentifyCode.setText("");

            // Clearing the image and showing the placeholder again puts the slot back to its "tap
            // to upload" state, as if no photo had been taken.
            ivBusinessLicense.setImageBitmap(null);
            ivBusinessLicense.setVisibility(View.GONE);
            llBusinessLicense.setVisibility(View.VISIBLE);

            ivCorporationIdcardFront.setImageBitmap(null);
            ivCorporationIdcardFront.setVisibility(View.GONE);
            llCorporationIdcardFront.setVisibility(View.VISIBLE);
            ivCorporationIdcardBack.setImageBitmap(null);
            ivCorporationIdcardBack.setVisibility(View.GONE);
            llCorporationIdcardBack.setVisibility(View.VISIBLE);

            // Set to "" rather than null. Both count as empty in the checks, so the cleared slots
            // are treated as not uploaded.
            businessLicensePic = "";
            corporationFrontPic = "";
            corporationBackPic = "";

            // Focus moves to the first field of the panel that is now visible.
            etCredentialName.requestFocus();

        } else {
            llIdentifyPersonal.setVisibility(View.GONE);
            llIdentifyCompany.setVisibility(View.VISIBLE);

            topViewIdentifyLeft.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_identify_top_left_public));
            topViewIdentifyLeft.setTextColor(resources.getColor(R.color.my_white));
            topViewIdentifyRight.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_identify_top_right_white));
            topViewIdentifyRight.setTextColor(resources.getColor(R.color.bg_theme_color));

            tvSubmitTips.setVisibility(View.VISIBLE);

            // 个人信息清空
            etCredentialName.setText("");
            etCredentialNumber.setText("");
            etIdentifyCode.setText("");

            ivHandWithCredential.setImageBitmap(null);
            ivHandWithCredential.setVisibility(View.GONE);
            llHandWithCredential.setVisibility(View.VISIBLE);
            ivCredentialFront.setImageBitmap(null);
            ivCredentialFront.setVisibility(View.GONE);
            llCredentialFront.setVisibility(View.VISIBLE);

            // Only the two personal Base64 strings are reset. The bitmap fields keep their last
            // images until a new photo replaces them.
            identityHandPic = "";
            identityFrontPic = "";

            etIdentifyCompanyName.requestFocus();
        }
    }

    /**
     * Inner class so that its callbacks can reach tvGetCode and resources of the enclosing
     * activity.
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            // Started from onReceive with 59900 ms and a 1000 ms interval. Each start uses a new
            // instance.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is made unclickable on every tick. The label shows the resend text
            // followed by the whole seconds left, for example (59), then (58), and so on.
            tvGetCode.setClickable(false);
            tvGetCode.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores clicking and the plain resend text so that another code can be requested.
            tvGetCode.setClickable(true);
            tvGetCode.setText(resources.getString(R.string.register_resend));
        }
    }

    /**
     *  返回时检测是否有已填写的内容
     */
    private void handleBackPressed() {
        // Closes at once when the active mode has no entered text or photo. Otherwise it asks for
        // confirmation before finishing. Only the fields of the active mode are checked, because
        // the other mode's fields are cleared on every switch.
        if (personalMode) {
            String responsiblePerson = etCredentialName.getText().toString();
            String identityNumber = etCredentialNumber.getText().toString();
            String validateCode = etIdentifyCode.getText().toString();

            if (TextUtils.isEmpty(responsiblePerson) && TextUtils.isEmpty(identityNumber) && TextUtils.isEmpty(validateCode)
                    && TextUtils.isEmpty(identityHandPic) && TextUtils.isEmpty(identityFrontPic)) {
                finish();
            } else {
                String title = resources.getString(R.string.sk_tip);
                String msg = resources.getString(R.string.sk_identify_finish_tips);

                dialog = new MyDialog(this, title, msg);
                dialog.show();

                dialog.cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.confirmButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        } else {
            // Company mode checks its three text inputs and three photos in the same way.
            String corporationName = etIdentifyCorporationName.getText().toString();
            String companyName = etIdentifyCompanyName.getText().toString();
            String validateCode = etIdentifyCode.getText().toString();

            if (TextUtils.isEmpty(validateCode) && TextUtils.isEmpty(companyName) && TextUtils.isEmpty(corporationName)
                    && TextUtils.isEmpty(businessLicensePic) && TextUtils.isEmpty(corporationFrontPic) && TextUtils.isEmpty(corporationBackPic)) {
                finish();
            } else {
                String title = resources.getString(R.string.sk_tip);
                String msg = resources.getString(R.string.sk_identify_finish_tips);

                dialog = new MyDialog(this, title, msg);
                dialog.show();

                dialog.cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.confirmButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * The back key goes through handleBackPressed, so the confirmation applies to both the
     * hardware key and the top-bar button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
        }

        // Returns true for every key code, which reports each key-down event as handled.
        return true;
    }

}
