/*
 * Builds the merchant's shop settings screen: it shows the shop's stored details, lets the user
 * open edit, identification, QR code, lock, setting and shop-switch screens, and sends changes
 * back to the server. onCreateView reads the user id, shop id and API value from preferences,
 * wires all click handlers, then sends an info request and an account request whose replies arrive
 * in onReceive, keyed by URL. The info reply fills the views and caches phone, address,
 * description, notice, trade times and region, which later go to edit screens and update calls.
 * EventBus results and the pick, crop and upload chain in onActivityResult lead to updateMerchant,
 * and a successful update reloads the info.
 */
package com.telnotix.module.cityo2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.MerchantRequest;
import com.telnotix.base.request.MerchantValidateRequest;
import com.telnotix.base.model.cityo2o.TRADE_TIME;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.CYTextView;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.AvatarPickDialog;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.SK_AddressActivity;
import com.telnotix.module.cityo2o.activity.SK_IdentifyActivity;
import com.telnotix.module.cityo2o.activity.SK_IdentifyedActivity;
import com.telnotix.module.cityo2o.activity.SK_QRCodeActivity;
import com.telnotix.module.cityo2o.activity.SK_SettingActivity;
import com.telnotix.module.cityo2o.activity.SK_ShopChangeActivity;
import com.telnotix.module.cityo2o.activity.SK_ShopEditActivity;
import com.telnotix.module.cityo2o.activity.SK_ShopFilterActivity;
import com.telnotix.module.cityo2o.activity.SK_ShopTradeTimeEditActivity;
import com.telnotix.module.cityo2o.lock.SK_LockFStartActivity;
import com.telnotix.module.cityo2o.lock.SK_LockStartActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.UriPathResolver;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商店设置类
 */
public class ShopFragment extends Fragment implements ResponseHandler {
    /**
     * Layout inflated in onCreateView; every view lookup in initViews runs against it, so
     * initViews must run after inflation.
     */
    private View rootView;
    private TextView titleText, rightText;
    private ImageView backButton;

    private EditText tradeTimeEdit, phoneEdit, addressEdit, introductionEdit,
            noticeEdit;

    private LinearLayout customerCenterLayout, zxingLayout, categoryLayout,
            areaLayout, streetLayout, addressLayout, settingLayout,
            phoneLayout, tradeTimeLayout, editTradeTimeLayout,
            editPhoneLayout, editAddressLayout, editIntroductionLayout, setLockLayout,
            identifyLayout, editNoticeLayout;

    private CYTextView introductionText, noticeText;
    private TextView categoryText, phoneText, areaText, streetText,
            addressText, nameText, tradeTimeText, manageModeText,
            validateTypeText, keywordsText;
    private TextView apiText, lockStateText, identifyStatusText;
    private FrameLayout shopInfoNullLayout;
    /**
     * Read from the "sk_userInfo" preferences ("sid", "uid", "shopapi") with an empty-string
     * default, then copied into shopParams for every request.
     */
    private String shopId;
    private String userId;
    /**
     * Cached from the last successful info reply and resent unchanged with every updateMerchant
     * call, so an update made before the first reply sends null here.
     */
    private String address, phone;

    /**
     * Filled from the info reply; province and city go to the address screen, while district and
     * street are only displayed.
     */
    private String province, city, district, street;
    private String description, category, notice;
    /**
     * Split from the trade time string "start--end" in the info reply; null until a reply carries
     * a value with "--", and left at their previous values when a later value lacks it.
     */
    private String endTime, startTime;

    /**
     * Dialog with camera and gallery buttons, rebuilt on each tap of the customer center row.
     */
    private AvatarPickDialog photoDialog;
    /**
     * Sends the info and update requests; onReceive and several click handlers read its shopInfo
     * and privilege fields after the info reply arrives.
     */
    private MerchantRequest shopManager;
    private CircleImage logoImage;
    private MerchantValidateRequest accountManager;
    /**
     * Holds uid and sid, and is passed to every info and update request.
     */
    private UserSession shopParams;
    private String shopApi;

    /**
     * "LockInfo" preferences, reread on every resume so the lock label follows changes made in the
     * lock screens.
     */
    SharedPreferences lockPrefs;

    /**
     * Fixed temp-file URI set by startCrop and read when the crop result (request 3) returns; the
     * result's own data is not used to find the file.
     */
    private Uri cropUri;
    private Resources resources;
    private SharedPreferences userPrefs;

    private boolean lockEnabled;
    private boolean hasShopInfo = false;
    private boolean isUploading = false;
    private boolean isRequesting = false;
    /**
     * Starts at 1 and is replaced by shopManager.privilege on each successful info reply; 0 shows
     * the empty-shop overlay, and the value is forwarded to the edit and address screens.
     */
    private int privilege = 1;
    /**
     * Editor for the lock preferences, obtained again on each resume.
     */
    private SharedPreferences.Editor lockEditor;

    /**
     * True when a non-empty "uname" is stored; gates the lock row, which otherwise only shows a
     * toast.
     */
    private Boolean isLoggedIn = false; // 用来判断用户是否已登录
    /**
     * Mirrors "ifFirst" from the lock preferences (default true); picks between the first-time
     * lock setup screen and the normal lock screen.
     */
    private Boolean isFirstLaunch = true;
    /**
     * Downscaled decode of the cropped logo; the upload itself is given the file path, not this
     * bitmap.
     */
    private Bitmap shopLogoBitmap;
    /**
     * Shown while a logo upload is pending; onReceive dismisses it on any update reply and sets it
     * to null so a later reply skips the dismiss.
     */
    LoadingDialog loadingDialog;

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sk_shop, null);
        userPrefs = getActivity().getSharedPreferences("sk_userInfo", getActivity().MODE_PRIVATE);
        resources = getActivity().getResources();
        // Registers for EventBus so onEvent gets results posted by the edit, category and region
        // screens; onDestroy removes the registration.
        EventBus.getDefault().register(this);

        // 获取userId、shopId、shopApi
        userId = userPrefs.getString("uid", "");
        shopId = userPrefs.getString("sid", "");
        shopApi = userPrefs.getString("shopapi", "");

        // 创建请求参数，并判断用户名
        shopParams = new UserSession();
        // Both ids are empty strings when nothing is stored, and the requests are still sent with
        // them.
        shopParams.setUid(userId);
        shopParams.setSid(shopId);

        // Login is judged only by whether a user name is stored, not by the ids.
        if (TextUtils.isEmpty(userPrefs.getString("uname", ""))) {
            isLoggedIn = false;
        } else {
            isLoggedIn = true;
        }


        // 准备商家信息查询及商家identify信息查询
        if (shopManager == null) {
            // Each manager is created once per fragment instance and reused if the view is
            // recreated; the fragment is set as the handler so replies reach onReceive.
            shopManager = new MerchantRequest(getActivity());
            shopManager.setResponseHandler(this);
        }
        if (accountManager == null) {
            accountManager = new MerchantValidateRequest(getActivity());
            accountManager.setResponseHandler(this);
        }
        // Views are looked up before the requests go out, because onReceive writes straight into
        // them.
        initViews();
        // The info request takes the full params and the API value, while the account request
        // takes only the shop id.
        shopManager.loadMerchantInfo(shopParams, shopApi);
        accountManager.requestAccountInfo(shopParams.sid);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reread on each resume instead of once, so returning from a lock screen shows the current
        // state.
        lockPrefs = getActivity().getSharedPreferences("LockInfo",
                getActivity().MODE_PRIVATE);
        lockEditor = lockPrefs.edit();

        this.isFirstLaunch = lockPrefs.getBoolean("ifFirst", true);
        this.lockEnabled = lockPrefs.getBoolean("lockState", true);

        // Three labels: while "ifFirst" is true (including when absent) the default text shows
        // whatever "lockState" holds; otherwise lockState true gives "on" and false gives "off".
        if (this.isFirstLaunch) {
            lockStateText.setText(resources.getString(R.string.sk_state_default));
        } else {
            if (this.lockEnabled) {
                lockStateText.setText(resources.getString(R.string.sk_state_on));
            } else {
                lockStateText.setText(resources.getString(R.string.sk_state_off));
            }
        }
    }


    /**
     * 界面初始化
     */
    private void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.top_view_text);
        rightText = (TextView) rootView.findViewById(R.id.top_right_tv);
        backButton = (ImageView) rootView.findViewById(R.id.top_view_back);
        logoImage = (CircleImage) rootView.findViewById(R.id.iv_logo);

        editTradeTimeLayout = (LinearLayout) rootView.findViewById(R.id.edit_trade_time);
        editPhoneLayout = (LinearLayout) rootView.findViewById(R.id.edit_phone);
        editAddressLayout = (LinearLayout) rootView.findViewById(R.id.edit_address);
        editIntroductionLayout = (LinearLayout) rootView.findViewById(R.id.edit_introduction);
        editNoticeLayout = (LinearLayout) rootView.findViewById(R.id.edit_notice);

        setLockLayout = (LinearLayout) rootView.findViewById(R.id.set_lock);

        lockStateText = (TextView) rootView.findViewById(R.id.tv_state);

        introductionText = (CYTextView) rootView.findViewById(R.id.tv_shop_introduction);
        noticeText = (CYTextView) rootView.findViewById(R.id.tv_shop_notice);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        manageModeText = (TextView) rootView.findViewById(R.id.tv_shop_manage_mode);
        validateTypeText = (TextView) rootView.findViewById(R.id.tv_validate_type);
        keywordsText = (TextView) rootView.findViewById(R.id.tv_shop_keywords);
        apiText = (TextView) rootView.findViewById(R.id.tv_api);
        categoryText = (TextView) rootView.findViewById(R.id.tv_shop_category);
        tradeTimeText = (TextView) rootView.findViewById(R.id.tv_trade_time);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        areaText = (TextView) rootView.findViewById(R.id.tv_shop_area);
        streetText = (TextView) rootView.findViewById(R.id.tv_shop_street);
        addressText = (TextView) rootView.findViewById(R.id.tv_shop_address);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_phone);
        tradeTimeEdit = (EditText) rootView.findViewById(R.id.et_trade_time);
        addressEdit = (EditText) rootView.findViewById(R.id.et_shop_adress);
        introductionEdit = (EditText) rootView.findViewById(R.id.et_shop_introduction);
        noticeEdit = (EditText) rootView.findViewById(R.id.et_shop_notice);
        zxingLayout = (LinearLayout) rootView.findViewById(R.id.shop_zxing);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.setting);
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_category);
        areaLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_area);
        streetLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_street);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.ll_address);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.ll_phone);
        tradeTimeLayout = (LinearLayout) rootView.findViewById(R.id.ll_trade_time);
        customerCenterLayout = (LinearLayout) rootView.findViewById(R.id.ll_customer_center);
        identifyLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_identify);
        identifyStatusText = (TextView) rootView.findViewById(R.id.tv_shop_identify);
        shopInfoNullLayout = (FrameLayout) rootView.findViewById(R.id.fl_shopinfo_null);
        // Title text is set here; the right-hand switch-shop text gets its label but stays GONE,
        // so its click handler below cannot fire until it is made visible.
        titleText.setText(resources.getText(R.string.sk_my_shop_setting));
        rightText.setVisibility(View.GONE);
        rightText.setText(resources.getText(R.string.sk_shop_top_right));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not close anything; it asks the tab container to switch to tab 1.
                TabsFragment.getInstance().switchTab(1, "");
            }
        });

        // 客服中心
        customerCenterLayout.setOnClickListener(new OnClickListener() {
            // Despite the row's name, this opens the logo picker dialog offering camera capture
            // (request 2) or gallery pick (request 1).
            @Override
            public void onClick(View v) {
                // 选择对话框
                photoDialog = new AvatarPickDialog(getActivity());
                // 照相Button
                photoDialog.cameraButton
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Camera output goes to "shop_id_<id>.jpg" in external storage,
                                // e.g. shop id 42 gives shop_id_42.jpg; onActivityResult case 2
                                // rebuilds the same path, so both must change together.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra("output", Uri.fromFile(new File(
                                        Environment.getExternalStorageDirectory(),
                                        "shop_id_" + shopManager.shopInfo.getId()
                                                + ".jpg")));
                                startActivityForResult(intent, 2);
                                photoDialog.dismiss();
                            }
                        });
                // 从相册选择Button
                photoDialog.galleryButton
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // The gallery result's data URI is handed to startCrop in
                                // onActivityResult case 1.
                                startActivityForResult(intent, 1);
                                photoDialog.dismiss();
                            }
                        });

                photoDialog.show();
            }
        });

        settingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        SK_SettingActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });

        setLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lock setup needs a stored user name; the first-launch flag read in onResume
                // picks the first-time setup screen over the normal lock screen.
                if (isLoggedIn) {
                    if (isFirstLaunch) {
                        Intent intent = new Intent(getActivity(), SK_LockFStartActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), SK_LockStartActivity.class);
                        startActivity(intent);
                    }
                } else {
                    String msg = resources.getString(R.string.sk_please_logoradd);
                    MessageToast toast = new MessageToast(getActivity(), msg);
                    // Toast is centered rather than at the default position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        // 二维码点击事件
        zxingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        SK_QRCodeActivity.class);
                // The QR screen receives the whole loaded shopInfo object as the "shop_info"
                // extra.
                intent.putExtra("shop_info", shopManager.shopInfo);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });

        // identify点击事件
        identifyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes by validated status: 0 and 3 (the not-identified and failed labels set in
                // onReceive) open the identification form, 1 and 2 open the identified screen, and
                // any other value does nothing.
                switch (shopManager.shopInfo.getValidated_status()) {
                    case 0:
                        Intent intent = new Intent(
                                getActivity(),
                                SK_IdentifyActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(
                                R.anim.push_right_in,
                                R.anim.push_right_out);
                        break;
                    case 1:
                        Intent intent1 = new Intent(
                                getActivity(),
                                SK_IdentifyedActivity.class);
                        startActivity(intent1);
                        getActivity().overridePendingTransition(
                                R.anim.push_right_in,
                                R.anim.push_right_out);
                        break;
                    case 2:
                        Intent intent2 = new Intent(
                                getActivity(),
                                SK_IdentifyedActivity.class);
                        startActivity(intent2);
                        getActivity().overridePendingTransition(
                                R.anim.push_right_in,
                                R.anim.push_right_out);
                        break;
                    case 3:
                        Intent intent3 = new Intent(
                                getActivity(),
                                SK_IdentifyActivity.class);
                        startActivity(intent3);
                        getActivity().overridePendingTransition(
                                R.anim.push_right_in,
                                R.anim.push_right_out);
                        break;
                }
            }
        });

        // 商家选择事件
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        SK_ShopChangeActivity.class);
                // "fromInner" tells the shop-switch screen it was opened from inside the app.
                intent.putExtra("fromInner", true);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out);

            }
        });
        // Every edit screen gets the full set of current values, not just the one being edited,
        // because the shop is updated as a whole; "type" 1 with content = phone selects phone
        // editing.
        editPhoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        SK_ShopEditActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("content", phone);
                intent.putExtra("phone", phone);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("description", description);
                intent.putExtra("notice", notice);
                intent.putExtra("privilege", privilege);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
        // The trade time screen gets the same values with no "type" or "content", since it edits
        // the start and end times it is given.
        editTradeTimeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        SK_ShopTradeTimeEditActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("description", description);
                intent.putExtra("notice", notice);
                intent.putExtra("privilege", privilege);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out);

            }
        });
        editIntroductionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        SK_ShopEditActivity.class);
                // Type 3 edits the description, passed as content.
                intent.putExtra("type", 3);
                intent.putExtra("content", description);
                intent.putExtra("phone", phone);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("description", description);
                intent.putExtra("notice", notice);
                intent.putExtra("privilege", privilege);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out);

            }
        });
        editNoticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        SK_ShopEditActivity.class);
                // Type 4 edits the notice, passed as content.
                intent.putExtra("type", 4);
                intent.putExtra("content", notice);
                intent.putExtra("phone", phone);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("description", description);
                intent.putExtra("notice", notice);
                intent.putExtra("privilege", privilege);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out);

            }
        });
        // The category and region screens answer with the events 52 and 88 that onEvent sends on.
        categoryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen is told the current category so it can show it.
                Intent intent = new Intent(getActivity(), SK_ShopFilterActivity.class);
                intent.putExtra("category", category);
                startActivity(intent);
            }
        });
        areaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address screen gets the current province and city plus the privilege level.
                Intent intent = new Intent(getActivity(), SK_AddressActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("privilege", privilege);
                startActivity(intent);
            }
        });
    }

    // **********ResponseHandler重写********************//

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        // Replies are told apart by their URL path; a path not listed here is ignored.
        switch (url) {

            case "admin/merchant/info":
                // Only status 1 is handled; any other status leaves the views and cached fields as
                // they were.
                if (response.getStatus() == 1) {
                    privilege = shopManager.privilege;

                    // Privilege 0 shows the empty-shop overlay and skips all field filling, so the
                    // cached values keep their previous contents.
                    if (privilege == 0) {

                        shopInfoNullLayout.setVisibility(View.VISIBLE);

                    } else {
                        shopInfoNullLayout.setVisibility(View.GONE);

                        // A shop id of 0 hides the category row.
                        if (shopManager.shopInfo.getId() == 0) {
                            categoryLayout.setVisibility(View.GONE);
                        } else {
                            categoryLayout.setVisibility(View.VISIBLE);
                        }

                        nameText.setText(shopManager.shopInfo
                                .getSeller_name());
                        // Shows the settle-in label followed by the shop's open time.
                        apiText.setText(resources.getString(R.string.sk_settle_in_time_with_colon) + shopManager.shopInfo.getOpen_time());
                        // The manage-mode label is shown only for the exact value "self".
                        if ("self".equals(shopManager.shopInfo.getManage_mode())) {
                            manageModeText.setVisibility(View.VISIBLE);
                        } else {
                            manageModeText.setVisibility(View.GONE);
                        }
                        keywordsText.setText(shopManager.shopInfo
                                .getSeller_keyword());
                        // Logo loaded through the shared display helper with its image type
                        // argument.
                        ImageDisplayHelper.getInstance(getActivity()).displayImageWithType(logoImage, shopManager.shopInfo.getSeller_logo(),9006);
                        // Cached fields feed the edit intents and every later updateMerchant call.
                        phone = shopManager.shopInfo.getSeller_telephone();
                        province = shopManager.shopInfo.getSeller_province();
                        city = shopManager.shopInfo.getSeller_city();
                        district = shopManager.shopInfo.getSeller_district();
                        street = shopManager.shopInfo.getSeller_street();
                        address = shopManager.shopInfo.getSeller_address();
                        category = shopManager.shopInfo.getSeller_category();
                        description = shopManager.shopInfo
                                .getSeller_description();
                        notice = shopManager.shopInfo.getSeller_notice();
                        String tradeTime = shopManager.shopInfo.getTrade_time();
                        // For "09:00--21:00" the split gives startTime "09:00" and endTime
                        // "21:00"; without "--" the raw string is still shown but the cached times
                        // are not touched.
                        if (!TextUtils.isEmpty(tradeTime) && tradeTime.contains("--")) {
                            String[] temp = tradeTime.split("--");
                            startTime = temp[0];
                            endTime = temp[1];

                        }
                        tradeTimeText.setText(shopManager.shopInfo.getTrade_time());
                        phoneText.setText(phone);
                        addressText.setText(address);
                        categoryText.setText(category);
                        // Shown as province-city-district; string concatenation turns a null part
                        // into the text "null".
                        areaText.setText(province + "-" + city + "-" + district);
                        streetText.setText(street);
                        // Values outside 0 to 3 leave the previous label in place.
                        switch (shopManager.shopInfo.getValidated_status()) {
                            case 0:
                                identifyStatusText.setText(R.string.sk_not_identify_shop);
                                break;
                            case 1:
                                identifyStatusText.setText(R.string.sk_identifying_shop);
                                break;
                            case 2:
                                identifyStatusText.setText(R.string.sk_is_identify_shop);
                                break;
                            case 3:
                                identifyStatusText.setText(R.string.sk_identify_fail);
                                break;
                        }
                        // An empty description hides the view and also clears its text, so a stale
                        // description cannot show again later.
                        if (!TextUtils.isEmpty(description)) {
                            introductionText.setVisibility(View.VISIBLE);
                            introductionText
                                    .SetText(description);
                        } else {
                            introductionText.setVisibility(View.GONE);
                            introductionText.SetText("");
                        }
                        if (!TextUtils.isEmpty(notice)) {
                            noticeText.setVisibility(View.VISIBLE);
                            noticeText.SetText(notice);
                        } else {
                            noticeText.setVisibility(View.GONE);
                            noticeText.SetText("");
                        }
                    }
                }

                break;
            // Account reply only picks the validate-type label for types 1 and 2; other types
            // leave the text unchanged.
            case "admin/merchant/account/info":

                if (response.getStatus() == 1) {
                    switch (accountManager.accountInfo.getValidate_type()) {
                        case 1:
                            validateTypeText.setText(R.string.sk_validate_type1);

                            break;
                        case 2:
                            validateTypeText.setText(R.string.sk_validate_type2);
                            break;
                    }
                }

                break;
            case "admin/merchant/update":
                // The loading dialog exists only while a logo upload is pending, but any update
                // reply, including category or region updates, dismisses it.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (response.getStatus() == 1) {
                    // Success reloads the shop info so the screen shows what the server saved,
                    // rather than patching the views locally.
                    shopManager.loadMerchantInfo(shopParams, shopApi);
                } else {
                    MessageToast toast = new MessageToast(getActivity(), resources.getString(R.string.sk_edit_shop_failed));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;
        }
    }

    /**
     * eventbus返回数据
     *
     * @param extendedResult
     */
    @Subscribe
    public void onEvent(ExtendedResult extendedResult) {
        // "EDITSHOP" from an edit screen only triggers a reload; the edit screen is expected to
        // have saved the data itself.
        if ("EDITSHOP".equals(extendedResult.getText())) {
            shopManager.loadMerchantInfo(shopParams, shopApi);
        }
        // Code 52 carries a category id as text; Integer.parseInt throws NumberFormatException for
        // non-numeric text. The update sends that id with zero region ids and an empty logo path.
        // The three checks are separate ifs, so one event can match more than one.
        if (52 == extendedResult.getCode() && !TextUtils.isEmpty(extendedResult.getText())) {
            int typeId = Integer.parseInt(extendedResult.getText());
            shopManager.updateMerchant(shopParams, typeId, phone, 0, 0, address,
                    description, notice, new TRADE_TIME(), 0, "seller_logo", "");
        }
        // Code 88 carries "cid===pid", e.g. "12===345" gives cid 12 and pid 345; text with fewer
        // than two parts throws ArrayIndexOutOfBoundsException.
        if (88 == extendedResult.getCode() && !TextUtils.isEmpty(extendedResult.getText())) {
            String area = extendedResult.getText();
            EcLog.e("===areas===" + area);
            String[] areas = area.split("===");
            int cid = Integer.parseInt(areas[0]);
            int pid = Integer.parseInt(areas[1]);
            // Every update call resends the cached phone, address, description and notice, along
            // with a newly built TRADE_TIME.
            shopManager.updateMerchant(shopParams, 0, phone, cid, pid, address,
                    description, notice, new TRADE_TIME(), 0, "seller_logo", "");

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is a gallery pick, 2 is a camera capture, 3 is the crop step both of
        // them feed.
        switch (requestCode) {
            case 1:
                // A gallery result must carry data, since its URI is the only link to the picked
                // image.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    startCrop(data.getData());
                }
                break;
            case 2:
                // Camera data is not used; the image is read from the output file named when the
                // capture was started.
                if (resultCode == Activity.RESULT_OK) {
                    startCrop(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory()
                            + "/shop_id_"
                            + shopManager.shopInfo.getId() + ".jpg")));
                }
                break;
            case 3:
                EcLog.i("我被执行1");
                if (resultCode == Activity.RESULT_OK) {
                    EcLog.i("我被执行2");
                    // A crop result is used only when data is non-null, even though the image
                    // itself is read from cropUri.
                    if (data != null) {
                        EcLog.i("我被执行3");
                        // Non-cancelable, so the user waits until an update reply dismisses it in
                        // onReceive.
                        loadingDialog = LoadingDialog.create(getActivity());
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        // cropUri is turned into a file path for BitmapFactory, which reads from
                        // paths rather than URIs.
                        loadAndScaleImage(UriPathResolver.resolve(getActivity(), cropUri));
                    }
                }
                break;
        }
        // Called for every request code, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 开启截取图片
     *
     * @param uri
     */
    public void startCrop(Uri uri) {
        // Uses the "com.android.camera.action.CROP" intent; its result comes back as request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Fixed temp path, overwritten on each crop; it is stored in the field because
        // onActivityResult reads it when request 3 returns.
        cropUri = Uri.parse("file:///"
                + Environment.getExternalStorageDirectory().getPath()
                + "/sk_shop_logo_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // The crop output is asked for as JPEG.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * 压缩图片并上传
     *
     * @param uri 图片文件路径
     */
    private void loadAndScaleImage(String uri) {
        // Now we just need to decode the file
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass decodes only the size into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        // Integer division runs before ceil, so a 1300x900 image gives 2 and 1, and inSampleSize
        // becomes the larger, 2; a 1000x1000 image gives 1 and 1, so no sampling is set.
        int widthScale = (int) Math.ceil(options.outWidth / 600);
        int heightScale = (int) Math.ceil(options.outHeight / 600);
        if (widthScale > 1 || heightScale > 1) {
            if (widthScale >= heightScale) {
                options.inSampleSize = widthScale;
            } else {
                options.inSampleSize = heightScale;
            }
        }

        // Second pass decodes the pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        shopLogoBitmap = BitmapFactory.decodeFile(uri, options);
        // Uploads the logo by file path with the cached text fields; the reply lands in onReceive
        // under the update URL, which dismisses the loading dialog.
        shopManager.updateMerchant(shopParams, 0, phone, 0, 0, address,
                description, notice, new TRADE_TIME(), 0, "seller_logo", uri);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Removes the EventBus registration made in onCreateView so events no longer reach this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
