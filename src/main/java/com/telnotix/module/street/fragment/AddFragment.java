package com.telnotix.module.street.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.base.request2.ShopConfigRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.street.activity.MyCaptureActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

public class AddFragment extends BaseFragment implements ResponseHandler {

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout scanLayout;
    public EditText apiInput;
    private Button loginButton;

    private ShopConfigRequest shopConfigRequest;
    /**
     * Holds the url as it was when tapped, because onReceive builds the item from it after the
     * request returns.
     */
    private String apiUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_addapi, container, false);

        shopConfigRequest = new ShopConfigRequest(getActivity());
        // Replies to the config request arrive in this fragment's onReceive.
        shopConfigRequest.addListener(this);

        initTitleBar(view);

        scanLayout = (LinearLayout) view.findViewById(R.id.dispatch_code_add);
        apiInput = (EditText) view.findViewById(R.id.add_api);
        apiInput.setText("https://");
        loginButton = (Button) view.findViewById(R.id.add_loginbtn);
        if (apiInput.getText().toString().length() < 8) {
            loginButton.setClickable(false);
            loginButton.setEnabled(false);

        }
        apiInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button state follows the length as the user types.
                if (s.length() < 8) {
                    loginButton.setClickable(false);
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setClickable(true);
                    loginButton.setEnabled(true);
                }
            }
        });
        apiInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping an emptied field puts the prefix back and places the cursor after its 8
                // characters.
                if (apiInput.length() <= 0) {
                    apiInput.setText("https://");
                    apiInput.setSelection("https://".length());
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 请求接口判断api是否正确
                apiUrl = apiInput.getText().toString();
                if ((apiUrl.contains("http") || apiUrl.contains("https")) && (apiUrl.contains(".com") || apiUrl.contains(
                        ".cn") || apiUrl.contains("api"))) {
                    shopConfigRequest.requestShopConfig(apiUrl);
                } else {
                    MessageToast toast = new MessageToast(getActivity(), "添加失败");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(getActivity(), MyCaptureActivity.class);
                // onActivityResult matches request code 1; the launch goes through BaseFragment,
                // which adds the slide transition.
                startActivityForResult(openCameraIntent, 1);
            }
        });

        return view;
    }

    private void initTitleBar(View v) {
        backButton = (ImageView) v.findViewById(R.id.top_view_back);
        titleView = (TextView) v.findViewById(R.id.top_view_text);

        backButton.setVisibility(View.GONE);

        titleView.setText("添加");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:{
                // The scanner returns the store under ADD_STORE, and it is opened without a config
                // request or a save here.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    STREETITEM item = (STREETITEM) data.getSerializableExtra(
                            "ADD_STORE");
                    activity.openStreet(item);
                }
            }
            break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceive(String url, String content, ApiResponse ext, RequestInfo info) {
        // Only shop/config replies are handled; any others are ignored.
        if (url.equals("shop/config")) {

            if (ext.getSucceed() == 1) {
                STREETITEM item = new STREETITEM();
                String stype = shopConfigRequest.commonConfig.getShop_type();
                item.setStore_name(shopConfigRequest.commonConfig.getShop_name());
                item.setStore_type(stype);
                // When the config has no icon, a cityo2o store gets the local drawable url and any
                // other type gets no logo.
                if (TextUtils.isEmpty(shopConfigRequest.commonConfig.getMobile_app_icon())) {
                    if (stype.equals("cityo2o")) {
                        item.setStore_logo("drawable://2130837621");
                    }
                } else {
                    item.setStore_logo(shopConfigRequest.commonConfig.getMobile_app_icon());
                }
                // apiUrl is the text sent at tap time, not the input's current text.
                item.setApi_url(apiUrl);
                // A store that hasStreet already finds is refreshed rather than saved a second
                // time.
                if (activity.itemStore.hasStreet(item)) {
                    activity.itemStore.refreshStreet(item);
                } else {
                    activity.itemStore.saveStreet(item, false);
                }
                activity.openStreet(item);
                apiInput.setText("https://");

            } else {
                Toast.makeText(getActivity(), "Api不正确", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        apiInput.setText("https://");
    }
}
