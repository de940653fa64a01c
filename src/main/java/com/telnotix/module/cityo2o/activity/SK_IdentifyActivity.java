/*
 * Runs a merchant identity-verification form in personal or company mode, chosen by account info
 * requested in onCreate. Server replies reach onReceive by url: the account reply sets isPersonal,
 * then llUI switches the form and initPerInfo prefills it. The code reply starts the resend
 * countdown, and the verification reply opens SK_IdentifyedActivity. Each photo slot uses one
 * flow: onClick stores the slot in uploadFlag, showPictureDialog offers camera or album,
 * onActivityResult resolves a file path, and loadImage decodes a downscaled bitmap that saveImage
 * shows. submit validates and sends the visible form.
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
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementing ResponseHandler lets accountManager deliver every server reply to onReceive.
 */
public class SK_IdentifyActivity extends BaseActivity implements ResponseHandler {
    /**
     * These fields are package-private so the view binder in this package can assign and clear
     * them; they are null before ButterKnife.bind runs.
     */
    @BindView(R.id.top_view_back) ImageView topViewBack;
    @BindView(R.id.top_view_text) TextView topViewText;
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
     * Starts true, so the form is treated as personal until the account reply arrives; a
     * validate_type other than 1 or 2 leaves the current value.
     */
    private boolean isPersonal = true;

    /**
     * Sends every request this screen makes and exposes accountInfo, which initPerInfo and the
     * get-code click read.
     */
    private MerchantValidateRequest accountManager;
    /**
     * Set once by createCameraDirectory in onCreate; launchCamera creates capture files inside it.
     */
    private String cameraDirectory;
    /**
     * The file the camera app writes to. It is saved and restored across recreation because the
     * camera branch of onActivityResult reads its path.
     */
    private File captureFile;
    /**
     * Which photo slot the next loaded image belongs to: one of the five constants 1001 to 1005,
     * set by onClick before the picture dialog opens and read by saveImage.
     */
    private int uploadFlag;
    /**
     * Request codes for the photo sources; they differ from CREDENTIAL so onActivityResult can
     * tell the three results apart.
     */
    private final static int camera_pic = 101;
    private final static int album_pic = 102;
    /**
     * Both dialog fields are replaced each time a dialog is shown; the button listeners read
     * whichever instance is current.
     */
    private UploadPicDialog pictureDialog;
    private MyDialog dialog;

    /**
     * Equals the literal 1 that the credential-type click passes as its request code, so the two
     * must change together.
     */
    private final static int CREDENTIAL = 1;
    /**
     * Personal-mode slot ids for uploadFlag.
     */
    private final static int hand_with_card = 1001;
    private final static int credential_front = 1002;

    /**
     * Company-mode slot ids for uploadFlag.
     */
    private final static int business_license = 1003;
    private final static int idcard_front = 1004;
    private final static int idcard_back = 1005;

    /**
     * Local file paths of the two personal photos. submit requires both, and they are sent as they
     * are.
     */
    private String credentialHandPath;       //手持证件照
    private String credentialFrontPath;      //证件正面照

    /**
     * Rotated preview bitmaps shown in the image views and reopened in the picture dialog when the
     * user taps a filled slot.
     */
    private Bitmap handBitmap;
    private Bitmap credentialBitmap;
    private String frontImagePath;
    private String handImagePath;


    /**
     * Company-mode preview bitmaps, used the same way as the personal ones.
     */
    private Bitmap businessLicenseBitmap;
    private Bitmap idCardFrontBitmap;
    private Bitmap idCardBackBitmap;
    /**
     * Local file paths of the three company photos; submit requires all three and confirmFinish
     * checks them.
     */
    private String licenseImagePath;
    private String IDFrontImagePath;
    private String IDBackImagePath;
    private String licensePicPath;
    private String idCardFrontPicPath;
    private String idCardBackPicPath;

    /**
     * A new timer is created for each successful code request.
     */
    private ResendTimer resendTimer;
    /**
     * Index into typeList, valid range 0 to 2. selectItem and selectCredential keep it in step
     * with mCredentialType, and submit sends it as identity_type.
     */
    private int mCredential = 0;//证件类型
    private String mCredentialType;

    /**
     * 证件类型数据源
     */
    private ArrayList<String> typeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture file and the slot saved by onSaveInstanceState, so a camera result
        // delivered to a recreated activity still finds the file and the right slot.
        if (savedInstanceState != null) {
            String capturePath = savedInstanceState.getString("capture_file");
            if (capturePath != null) captureFile = new File(capturePath);
            // The default argument keeps the field's current value when the key is absent.
            uploadFlag = savedInstanceState.getInt("upload_flag", uploadFlag);
        }
        setContentView(R.layout.sk_act_identify_new);
        // Binding must follow setContentView because every bound id is looked up in that layout.
        ButterKnife.bind(this);
        accountManager = new MerchantValidateRequest(this);
        // The listener is registered before the request is sent, so the account reply reaches
        // onReceive.
        accountManager.addResponseListener(this);
        // The form mode and prefilled values are only set when this reply arrives; until then the
        // layout stays as inflated.
        accountManager.requestAccountInfo(session.getToken());
        createCameraDirectory();
        // setupData runs after binding because it focuses a bound EditText.
        setupData();
    }

    /**
     * The add order defines what each index means: the label at index 0, 1 or 2 is what
     * mCredential 0, 1 or 2 stands for, both in selectItem and in the identity_type sent by
     * submit.
     */
    private void setupData() {
        etCredentialName.requestFocus();
        typeList.add(resources.getString(R.string.sk_credential_type1));
        typeList.add(resources.getString(R.string.sk_credential_type2));
        typeList.add(resources.getString(R.string.sk_credential_type3));
    }

    /**
     * Three reply urls are handled and any other is ignored. In each branch, getSucceed() == 1
     * means success; otherwise the server's error text is shown as a centered toast.
     */
    @Override
    public void onReceive(String url, String content, ApiResponse apiResponse, RequestInfo requestInfo) {

        if (url == "admin/merchant/account/info") {
            if (apiResponse.getSucceed() == 1) {
                // Validate type 1 selects the personal form and 2 the company form; any other
                // value keeps isPersonal as it was.
                if (accountManager.accountInfo.getValidate_type() == 1) {
                    isPersonal = true;
                } else if (accountManager.accountInfo.getValidate_type() == 2){
                    isPersonal = false;
                }
                // llUI runs first to show the chosen form and reset the other; initPerInfo then
                // fills the visible form from accountInfo.
                llUI();
                initPerInfo();
            } else {
                MessageToast msgToast = new MessageToast(this, apiResponse.getErrorDesc());
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            }
        } else if (url == "admin/merchant/validate") {
            if (apiResponse.getSucceed() == 1) {
                // 59900 ms with 1000 ms ticks: the first tick shows 59, because 59900 / 1000
                // truncates to 59. The get-code text stays unclickable until onFinish.
                resendTimer = new ResendTimer(59900, 1000);
                resendTimer.start();
            } else {
                MessageToast msgToast = new MessageToast(this, apiResponse.getErrorDesc());
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            }
        }else if (url == "admin/merchant/account/validate") {
            if (apiResponse.getSucceed() == 1) {
                // finish only schedules the close, so posting the EDITSHOP event and starting the
                // verified screen afterward still run.
                SK_IdentifyActivity.this.finish();
                EventBus.getDefault().post(new ExtendedResult("EDITSHOP"));

                Intent intent = new Intent(SK_IdentifyActivity.this, SK_IdentifyedActivity.class);
                startActivity(intent);
            } else {
                MessageToast msgToast = new MessageToast(this, apiResponse.getErrorDesc());
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            }
        }

    }

    /**
     * Creates <external storage>/com.telnotix.shopkeeper/DCIM/Camera and caches its path for capture
     * files. The mkdirs result is not checked.
     */
    void createCameraDirectory(){
        File sdcardDir = Environment.getExternalStorageDirectory();
        String path = "/com.telnotix.shopkeeper/DCIM/Camera";
        File cameraDir = new File(sdcardDir, path);
        cameraDir.mkdirs();
        // The cached string names the same directory as cameraDir, built by string concatenation
        // instead of from the File.
        cameraDirectory = sdcardDir.toString() + path;
    }

    private void initPerInfo() {
        if (isPersonal) //个人认证
        {
            // The stored identity_type becomes the index mCredential, and selectItem then turns it
            // into the label shown in tvCredentialType.
            SK_IdentifyActivity.this.mCredential = PriceUtil.parseIntPrice(accountManager.accountInfo.getIdentity_type());
            selectItem();
            tvCredentialType.setText(mCredentialType);
            // The name is only written when non-empty, with the cursor placed after its last
            // character; the number is written as received.
            if (!TextUtils.isEmpty(accountManager.accountInfo.getResponsible_person())) {
                etCredentialName.setText(accountManager.accountInfo.getResponsible_person());
                etCredentialName.setSelection(accountManager.accountInfo.getResponsible_person().length());
            }

            etCredentialNumber.setText(accountManager.accountInfo.getIdentity_number());
        } else { //企业认证
            // The company name gets the same non-empty check and cursor placement; the corporation
            // name is written as received.
            if (!TextUtils.isEmpty(accountManager.accountInfo.getCompany_name())) {
                etIdentifyCompanyName.setText(accountManager.accountInfo.getCompany_name());
                etIdentifyCompanyName.setSelection(accountManager.accountInfo.getCompany_name().length());
            }
            etIdentifyCorporationName.setText(accountManager.accountInfo.getResponsible_person());
        }
    }

    /**
     * Maps mCredential to its label. For example, 1 gives the second entry. An index outside 0 to
     * 2 leaves mCredentialType unchanged, which is still null before any pick, so the label shows
     * empty.
     */
    private void selectItem() {
        for (int i = 0; i < typeList.size(); i++) {
            if (i == mCredential) {
                SK_IdentifyActivity.this.mCredentialType = typeList.get(i);
                break;
            }
        }
    }

    /**
     * Reverse of selectItem: finds the index whose label equals mCredentialType. A label not in
     * the list leaves mCredential unchanged.
     */
    private void selectCredential() {
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).equals(SK_IdentifyActivity.this.mCredentialType)) {
                SK_IdentifyActivity.this.mCredential = i;
                break;
            }
        }

    }



    private void submit() {

        // The checks run in order and the first failure shows its toast and returns without
        // sending. Only the fields of the current mode are checked, plus the shared code field.
        if (isPersonal) {
            String credentialType = tvCredentialType.getText().toString();
            String credentialName = etCredentialName.getText().toString();
            String credentialNumber = etCredentialNumber.getText().toString();
            String code = etIdentifyCode.getText().toString();

            if (TextUtils.isEmpty(credentialName)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_credential_name_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else if (TextUtils.isEmpty(credentialNumber)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_credential_number_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else if (TextUtils.isEmpty(code)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_identify_code_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else if (TextUtils.isEmpty(credentialHandPath) || TextUtils.isEmpty(credentialFrontPath)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_upload_credential_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else {
                // Personal request: validate_type 1, with identity_type as the index in decimal
                // (index 2 is sent as "2"). The photo values are the local paths of the original
                // files, not the downscaled previews.
                ACCOUNT_INFO accountInfo = new ACCOUNT_INFO();
                accountInfo.setValidate_type(1); //个人认证
                accountInfo.setIdentity_type(mCredential + "");
                accountInfo.setResponsible_person(credentialName);
                accountInfo.setIdentity_number(credentialNumber);
                accountInfo.setIdentity_pic(credentialHandPath);
                accountInfo.setIdentity_pic_front(credentialFrontPath); //正面照
                accountInfo.setValidate_code(code);
                accountManager.validateAccount(accountInfo, session.getToken());
            }

        } else {
            String corporationName = etIdentifyCorporationName.getText().toString();
            String companyName = etIdentifyCompanyName.getText().toString();
            String code = etIdentifyCode.getText().toString();

            if (TextUtils.isEmpty(corporationName)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_identify_corporation_name_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else if (TextUtils.isEmpty(companyName)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_identify_company_name_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else if (TextUtils.isEmpty(code)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_identify_code_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else if (TextUtils.isEmpty(licenseImagePath) || TextUtils.isEmpty(IDFrontImagePath) || TextUtils.isEmpty(IDBackImagePath)) {
                MessageToast msgToast = new MessageToast(SK_IdentifyActivity.this, resources.getString(R.string.sk_upload_credential_is_empty));
                msgToast.setToastGravity(Gravity.CENTER, 0, 0);
                msgToast.showToast();
            } else {
                // Company request: validate_type 2. The corporation ID front path goes into
                // identity_pic and the back path into identity_pic_front.
                ACCOUNT_INFO accountInfo = new ACCOUNT_INFO();
                accountInfo.setValidate_type(2); //企业认证
                accountInfo.setCompany_name(companyName);
                accountInfo.setResponsible_person(corporationName);
                accountInfo.setBusiness_licence_pic(licenseImagePath);
                accountInfo.setIdentity_pic(IDFrontImagePath);
                accountInfo.setIdentity_pic_front(IDBackImagePath);
                accountInfo.setValidate_code(code);
                accountManager.validateAccount(accountInfo, session.getToken());
            }


        }

    }

    /**
     * Each photo slot has two sources. The placeholder frame (ll_*) shows before a photo is
     * loaded, and the image (iv_*) after; both set the same uploadFlag but open the dialog with
     * different content.
     */
    @OnClick({R.id.tv_get_code, R.id.ll_credential_type, R.id.ll_hand_with_credential, R.id.iv_hand_with_credential
            , R.id.ll_credential_front, R.id.iv_credential_front, R.id.ll_business_license, R.id.iv_business_license
            , R.id.ll_corporation_idcard_front, R.id.iv_corporation_idcard_front, R.id.ll_corporation_idcard_back
            , R.id.iv_corporation_idcard_back, R.id.btn_submit, R.id.top_view_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:

                // The number comes from the loaded account info. The code is only requested after
                // the user confirms in a dialog that displays that number.
                final String mobile = accountManager.accountInfo.getContact_mobile();
                String verifyTitle = resources.getString(R.string.sk_identify_phone);
                String verifyText = resources.getString(R.string.sk_identify_code_send) + mobile;
                dialog = new MyDialog(this, verifyTitle, verifyText);
                dialog.showDialog();
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });

                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        accountManager.validateMerchant("mobile", mobile, "validate", session.getToken());
                    }
                });

                break;
            case R.id.ll_credential_type:
                Intent intent = new Intent(SK_IdentifyActivity.this, SK_IdentifyTypeActivity.class);
                intent.putExtra("type", tvCredentialType.getText().toString());
                // Request code 1 matches CREDENTIAL; the current label goes in the "type" extra,
                // and the picked label comes back under the same key.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_hand_with_credential:
                // uploadFlag must be set before the dialog opens because the image result is
                // routed by it, not by the request code.
                uploadFlag = hand_with_card;
                showPictureDialog(R.id.ll_hand_with_credential);
                break;
            case R.id.iv_hand_with_credential:
                uploadFlag = hand_with_card;
                showPictureDialog(R.id.iv_hand_with_credential);
                break;
            case R.id.ll_credential_front:
                uploadFlag = credential_front;
                showPictureDialog(R.id.ll_credential_front);
                break;
            case R.id.iv_credential_front:
                uploadFlag = credential_front;
                showPictureDialog(R.id.iv_credential_front);
                break;
            case R.id.ll_business_license:
                uploadFlag = business_license;
                showPictureDialog(R.id.ll_business_license);
                break;
            case R.id.iv_business_license:
                uploadFlag = business_license;
                showPictureDialog(R.id.iv_business_license);
                break;
            case R.id.ll_corporation_idcard_front:
                uploadFlag = idcard_front;
                showPictureDialog(R.id.ll_corporation_idcard_front);
                break;
            case R.id.iv_corporation_idcard_front:
                uploadFlag = idcard_front;
                showPictureDialog(R.id.iv_corporation_idcard_front);
                break;
            case R.id.ll_corporation_idcard_back:
                uploadFlag = idcard_back;
                showPictureDialog(R.id.ll_corporation_idcard_back);
                break;
            case R.id.iv_corporation_idcard_back:
                uploadFlag = idcard_back;
                showPictureDialog(R.id.iv_corporation_idcard_back);
                break;
            case R.id.btn_submit:
                submit();
                break;

            case R.id.top_view_back:
                confirmFinish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call. Placeholder ids show the sample area and a stock drawable;
     * image ids hide the sample and show the bitmap currently in that slot. An unlisted id leaves
     * the dialog's default content.
     */
    private void showPictureDialog(int id) {
        pictureDialog = new UploadPicDialog(this);
        switch (id) {
            case R.id.ll_hand_with_credential:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_hand_with_credential));
                pictureDialog.sampleImage.setVisibility(View.VISIBLE);
                pictureDialog.photoImage.setImageResource(R.drawable.hand_with_idcard);
                break;
            case R.id.iv_hand_with_credential:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_hand_with_credential));
                pictureDialog.sampleImage.setVisibility(View.GONE);
                pictureDialog.photoImage.setImageBitmap(handBitmap);
                break;
            case R.id.ll_credential_front:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_credential_front));
                pictureDialog.sampleImage.setVisibility(View.VISIBLE);
                pictureDialog.photoImage.setImageResource(R.drawable.idcard_front);
                break;
            case R.id.iv_credential_front:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_credential_front));
                pictureDialog.sampleImage.setVisibility(View.GONE);
                pictureDialog.photoImage.setImageBitmap(credentialBitmap);
                break;
            case R.id.ll_business_license:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_business_license));
                pictureDialog.sampleImage.setVisibility(View.VISIBLE);
                pictureDialog.photoImage.setImageResource(R.drawable.business_license);
                break;
            case R.id.iv_business_license:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_business_license));
                pictureDialog.sampleImage.setVisibility(View.GONE);
                pictureDialog.photoImage.setImageBitmap(businessLicenseBitmap);
                break;
            case R.id.ll_corporation_idcard_front:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_front));
                pictureDialog.sampleImage.setVisibility(View.VISIBLE);
                pictureDialog.photoImage.setImageResource(R.drawable.idcard_front);
                break;
            case R.id.iv_corporation_idcard_front:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_front));
                pictureDialog.sampleImage.setVisibility(View.GONE);
                pictureDialog.photoImage.setImageBitmap(idCardFrontBitmap);
                break;
            case R.id.ll_corporation_idcard_back:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_back));
                pictureDialog.sampleImage.setVisibility(View.VISIBLE);
                pictureDialog.photoImage.setImageResource(R.drawable.idcard_back);
                break;
            case R.id.iv_corporation_idcard_back:
                pictureDialog.titleText.setText(resources.getString(R.string.sk_upload_idcard_back));
                pictureDialog.sampleImage.setVisibility(View.GONE);
                pictureDialog.photoImage.setImageBitmap(idCardBackBitmap);
                break;
        }
        pictureDialog.show();
        // Both the camera and the album choice start their activity first and then dismiss the
        // dialog; cancel only dismisses.
        pictureDialog.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCamera();
                pictureDialog.dismiss();
            }
        });
        pictureDialog.albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from external-storage images; the result returns under album_pic.
                Intent mPickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(mPickImageIntent, album_pic);
                pictureDialog.dismiss();
            }
        });
        pictureDialog.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureDialog.dismiss();
            }
        });
    }

    /**
     * Saves what the camera flow needs after recreation; onCreate reads these same two keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) outState.putString("capture_file", captureFile.getPath());
        outState.putInt("upload_flag", uploadFlag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//此方法接收传过来的值
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker, camera or album returns without
        // changing anything.
        if (requestCode == CREDENTIAL && resultCode == RESULT_OK) {
            if (data != null) {
                mCredentialType = data.getStringExtra("type");
                tvCredentialType.setText(mCredentialType);
                selectCredential();
            }

        } else if (requestCode == camera_pic && resultCode == RESULT_OK) {
            String src = captureFile.getPath();
            loadImage(src);
        } else if (requestCode == album_pic && resultCode == RESULT_OK) {
            // Resolves the picked content Uri to a file path through the DATA column. A null
            // cursor or an empty result means no image is loaded.
            if (data != null) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column_index);
                    loadImage(path);
                }
            }

        }
    }


    /**
     * The name is stamped down to the second, so a second capture within the same second reuses
     * the name, and the existing file is deleted first.
     */
    private void launchCamera() {
        String fileName = "identify _"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                + ".jpg";
        captureFile = new File(cameraDirectory, fileName);
        if (captureFile.isFile()) captureFile.delete();
        // The file Uri passed as EXTRA_OUTPUT tells the camera app where to write the full-size
        // image.
        Uri captureUri = Uri.fromFile(captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, camera_pic);
    }
    /**
     * Decodes in two passes: first bounds only, to choose a sample size, then the bitmap itself,
     * which is handed to saveImage together with the original path.
     */
    private void loadImage(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // The division is integer, so for a 4000x3000 image widthRatio is 4000/700 = 5 and
        // heightRatio is 3000/1085 = 2, and the larger value, 5, is used. A 1300x2000 image gives
        // 1 and 1, so no sample size is set and it decodes at full size.
        int widthRatio = (int) Math.ceil(opts.outWidth/ 700);
        int heightRatio = (int) Math.ceil(opts.outHeight/ 1085);
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio >= heightRatio) {
                opts.inSampleSize = widthRatio;
            } else {
                opts.inSampleSize = heightRatio;
            }
        }
        opts.inJustDecodeBounds = false;
        // If the file cannot be decoded this is null, and saveImage then does nothing.
        Bitmap bitS = BitmapFactory.decodeFile(filePath, opts);
        saveImage(bitS, filePath);
    }

    /**
     * Routes the bitmap by uploadFlag. For the matching slot it shows the image view with the
     * rotated bitmap, records the original file path for submit, and hides the placeholder frame.
     * A null bitmap or an unknown flag changes nothing.
     */
    private void saveImage(Bitmap bitS, String filePath) {
        if (bitS != null) {
            switch (uploadFlag) {
                case hand_with_card:
                    handBitmap = bitS;
                    if (handBitmap != null) {
                        ivHandWithCredential.setVisibility(View.VISIBLE);
                        handBitmap = rotaingImageView(handBitmap);
                        this.credentialHandPath = filePath;
                        ivHandWithCredential.setImageBitmap(handBitmap);
                        llHandWithCredential.setVisibility(View.GONE);
                    }
                    break;
                case credential_front:
                    credentialBitmap = bitS;
                    if (credentialBitmap != null) {
                        ivCredentialFront.setVisibility(View.VISIBLE);
                        credentialBitmap = rotaingImageView(credentialBitmap);
                        this.credentialFrontPath = filePath;
                        ivCredentialFront.setImageBitmap(credentialBitmap);
                        llCredentialFront.setVisibility(View.GONE);
                    }
                    break;
                case business_license:
                    businessLicenseBitmap = bitS;
                    if (businessLicenseBitmap != null) {
                        ivBusinessLicense.setVisibility(View.VISIBLE);
                        businessLicenseBitmap = rotaingImageView(businessLicenseBitmap);
                        this.licenseImagePath = filePath;
                        ivBusinessLicense.setImageBitmap(businessLicenseBitmap);
                        llBusinessLicense.setVisibility(View.GONE);
                    }
                    break;
                case idcard_front:
                    idCardFrontBitmap = bitS;
                    if (idCardFrontBitmap != null) {
                        ivCorporationIdcardFront.setVisibility(View.VISIBLE);
                        idCardFrontBitmap = rotaingImageView(idCardFrontBitmap);
                        this.IDFrontImagePath = filePath;
                        ivCorporationIdcardFront.setImageBitmap(idCardFrontBitmap);
                        llCorporationIdcardFront.setVisibility(View.GONE);
                    }
                    break;
                case idcard_back:
                    idCardBackBitmap = bitS;
                    if (idCardBackBitmap != null) {
                        ivCorporationIdcardBack.setVisibility(View.VISIBLE);
                        idCardBackBitmap = rotaingImageView(idCardBackBitmap);
                        this.IDBackImagePath = filePath;
                        ivCorporationIdcardBack.setImageBitmap(idCardBackBitmap);
                        llCorporationIdcardBack.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Only portrait bitmaps, where width is less than height, are turned 90 degrees: a 700x1000
     * bitmap becomes 1000x700. Square or landscape bitmaps come back as they are, and so does the
     * input when creating the rotated copy runs out of memory.
     */
    private Bitmap rotaingImageView(Bitmap bitmap) {
        if (bitmap.getWidth() < bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90, bitmap.getWidth(),
                    bitmap.getHeight());
            Bitmap surplus = null;
            try {
                surplus = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                return surplus;
            } catch (OutOfMemoryError e) {
            }

        }
        return bitmap;
    }

    /**
     * Non-static so it can reach tvGetCode and resources; it locks the get-code text while
     * counting down and unlocks it at the end.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SK_IdentifyActivity.this.tvGetCode.setClickable(false);
            // The countdown shows whole seconds remaining, truncated: 45300 ms left displays 45.
            SK_IdentifyActivity.this.tvGetCode.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            SK_IdentifyActivity.this.tvGetCode.setClickable(true);
            // Restores the plain resend label and clickability, so the user can request a new
            // code.
            SK_IdentifyActivity.this.tvGetCode.setText(resources.getString(R.string.register_resend));

        }
    }

    /**
     * 切换个人或者企业
     */
    private void llUI() {
        // Resets the hidden form's inputs and previews and shows its placeholders again, so
        // nothing from the other mode stays on screen. The shared code field is cleared in both
        // modes, and focus moves to the first field of the shown form. The tips text uses
        // INVISIBLE in personal mode, so it still takes up its space.
        if (isPersonal) {
            topViewText.setText(resources.getString(R.string.sk_identify_personal));
            llIdentifyPersonal.setVisibility(View.VISIBLE);
            llIdentifyCompany.setVisibility(View.GONE);
            tvSubmitTips.setVisibility(View.INVISIBLE);
            etIdentifyCompanyName.setText("");
            etIdentifyCorporationName.setText("");
            etIdentifyCode.setText("");
            ivBusinessLicense.setImageBitmap(null);
            ivBusinessLicense.setVisibility(View.GONE);
            llBusinessLicense.setVisibility(View.VISIBLE);
            ivCorporationIdcardFront.setImageBitmap(null);
            ivCorporationIdcardFront.setVisibility(View.GONE);
            llCorporationIdcardFront.setVisibility(View.VISIBLE);
            ivCorporationIdcardBack.setImageBitmap(null);
            ivCorporationIdcardBack.setVisibility(View.GONE);
            llCorporationIdcardBack.setVisibility(View.VISIBLE);
            licensePicPath = "";
            idCardFrontPicPath = "";
            idCardBackPicPath = "";
            etCredentialName.requestFocus();
        } else {
            topViewText.setText(resources.getString(R.string.sk_identify_company));
            llIdentifyPersonal.setVisibility(View.GONE);
            llIdentifyCompany.setVisibility(View.VISIBLE);
            tvSubmitTips.setVisibility(View.VISIBLE);
            etCredentialName.setText("");
            etCredentialNumber.setText("");
            etIdentifyCode.setText("");
            ivHandWithCredential.setImageBitmap(null);
            ivHandWithCredential.setVisibility(View.GONE);
            llHandWithCredential.setVisibility(View.VISIBLE);
            ivCredentialFront.setImageBitmap(null);
            ivCredentialFront.setVisibility(View.GONE);
            llCredentialFront.setVisibility(View.VISIBLE);
            handImagePath = "";
            frontImagePath = "";
            etIdentifyCompanyName.requestFocus();

        }
    }

    /**
     * 退出前确认
     */
    private void confirmFinish() {

        // Checks only the current mode's three text fields and photo paths. If all are empty, the
        // screen closes at once; otherwise a confirm dialog appears and the screen closes only on
        // its positive button.
        if (isPersonal) {
            String securityCode = etCredentialName.getText().toString();
            String idcardSelfie = etCredentialNumber.getText().toString();
            String realName = etIdentifyCode.getText().toString();

            if (TextUtils.isEmpty(securityCode) && TextUtils.isEmpty(idcardSelfie) && TextUtils.isEmpty(realName)
                    && TextUtils.isEmpty(credentialHandPath) && TextUtils.isEmpty(credentialFrontPath)) {
                finish();
            } else {
                String myTitle = resources.getString(R.string.sk_tip);
                String message = resources.getString(R.string.sk_identify_finish_tips);
                dialog = new MyDialog(this, myTitle, message);
                dialog.showDialog();
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });

                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        SK_IdentifyActivity.this.finish();
                    }
                });
            }

        } else {
            String corporationName = etIdentifyCorporationName.getText().toString();
            String companyName = etIdentifyCompanyName.getText().toString();
            String code = etIdentifyCode.getText().toString();

            if (TextUtils.isEmpty(code) && TextUtils.isEmpty(companyName) && TextUtils.isEmpty(corporationName)
                    && TextUtils.isEmpty(licenseImagePath) && TextUtils.isEmpty(IDFrontImagePath) && TextUtils.isEmpty(IDBackImagePath)) {
                finish();
            } else {
                String myTitle = resources.getString(R.string.sk_tip);
                String message = resources.getString(R.string.sk_identify_finish_tips);
                dialog = new MyDialog(this, myTitle, message);
                dialog.showDialog();
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });

                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        SK_IdentifyActivity.this.finish();
                    }
                });
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same confirmation as the top back image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            confirmFinish();

        }
        // Returns true for every key code, so no key event reaches the base class handler.
        return true;
    }
}
