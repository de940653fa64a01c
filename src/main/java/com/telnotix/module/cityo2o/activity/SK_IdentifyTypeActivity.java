/*
 * Lets the user pick a credential type from a list of rows, marks the chosen row with a check
 * image, and hands the chosen label back to the caller. onCreate inflates the layout, binds the
 * views, and then setupViews sets the title, reads the incoming "type" extra, fills
 * credentialTypes from string resources and shows the check on the matching row. A row click hides
 * every check, shows its own, stores the label in selectedType, and returnResult sends it back
 * under "type" with RESULT_OK and closes. The back button closes without setting a result here.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class SK_IdentifyTypeActivity extends BaseActivity {

    @BindView(R.id.top_view_back)
    ImageView topViewBack;
    @BindView(R.id.top_view_text)
    TextView topViewText;
    @BindView(R.id.right_view)
    ImageView rightView;
    @BindView(R.id.top_right_tv)
    TextView topRightTv;

    /**
     * Labels by row: entry i belongs to row i+1. The same text is compared with the incoming extra
     * and sent back as the result.
     */
    private ArrayList<String> credentialTypes = new ArrayList<>();
    @BindView(R.id.iv_credential_type1_click)
    ImageView ivCredentialType1Click;
    @BindView(R.id.ll_credential_type1)
    LinearLayout llCredentialType1;
    @BindView(R.id.iv_credential_type2_click)
    ImageView ivCredentialType2Click;
    @BindView(R.id.ll_credential_type2)
    LinearLayout llCredentialType2;
    @BindView(R.id.iv_credential_type3_click)
    ImageView ivCredentialType3Click;
    @BindView(R.id.ll_credential_type3)
    LinearLayout llCredentialType3;
    @BindView(R.id.iv_credential_type4_click)
    ImageView ivCredentialType4Click;
    @BindView(R.id.ll_credential_type4)
    LinearLayout llCredentialType4;
    @BindView(R.id.iv_credential_type5_click)
    ImageView ivCredentialType5Click;
    @BindView(R.id.ll_credential_type5)
    LinearLayout llCredentialType5;
    @BindView(R.id.iv_credential_type6_click)
    ImageView ivCredentialType6Click;
    @BindView(R.id.ll_credential_type6)
    LinearLayout llCredentialType6;
    @BindView(R.id.iv_credential_type7_click)
    ImageView ivCredentialType7Click;
    @BindView(R.id.ll_credential_type7)
    LinearLayout llCredentialType7;
    /**
     * The currently chosen label. It starts as the "type" extra and may be null when the caller
     * passed none.
     */
    private String selectedType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_identify_type);
        // bind must follow setContentView, since it looks views up in the inflated layout.
        // setupViews must follow bind, because it uses the bound fields.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        topViewText.setText(resources.getString(R.string.sk_credential_type));

        // getStringExtra gives null when the extra is absent, and the isEmpty check below treats
        // null and "" the same way.
        selectedType = getIntent().getStringExtra("type");

        // The labels come from resources, so a match needs the caller to pass exactly the same
        // resource text.
        credentialTypes.add(resources.getString(R.string.sk_credential_type1));
        credentialTypes.add(resources.getString(R.string.sk_credential_type2));
        credentialTypes.add(resources.getString(R.string.sk_credential_type3));
        if (!TextUtils.isEmpty(selectedType)) {
            // An unknown type falls back to the first entry
            int index = 0;
            // Linear search for an equal label. If the extra equals the second resource string,
            // the loop stops with index 1 and the second row's check is shown.
            for (int i = 0; i < credentialTypes.size(); i++) {
                if (selectedType.equals(credentialTypes.get(i))) {
                    index = i;
                    break;
                }
            }
            // Shows exactly one check for a non-empty extra. With no extra, no check is changed
            // and the layout's initial visibility stands.
            switch (index) {
                case 0:
                    ivCredentialType1Click.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivCredentialType2Click.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivCredentialType3Click.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ivCredentialType4Click.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ivCredentialType5Click.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    ivCredentialType6Click.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ivCredentialType7Click.setVisibility(View.VISIBLE);
                    break;
            }
        }


    }


    @OnClick({R.id.top_view_back, R.id.ll_credential_type1, R.id.ll_credential_type2, R.id.ll_credential_type3, R.id.ll_credential_type4, R.id.ll_credential_type5, R.id.ll_credential_type6, R.id.ll_credential_type7})
    public void onClick(View view) {
        // Dispatches on the clicked view's id, which is one of the ids registered for this
        // handler.
        switch (view.getId()) {
            // 返回
            case R.id.top_view_back:
                finish();
                break;
            case R.id.ll_credential_type1:
                // Every check is hidden before the clicked row's check is shown, so at most one
                // row looks selected.
                hideAllChecks();
                ivCredentialType1Click.setVisibility(View.VISIBLE);
                // The result label is taken from credentialTypes by position, not read from the
                // row's own text.
                selectedType = credentialTypes.get(0);
                returnResult();
                break;
            case R.id.ll_credential_type2:
                hideAllChecks();
                ivCredentialType2Click.setVisibility(View.VISIBLE);
                selectedType = credentialTypes.get(1);
                returnResult();
                break;
            case R.id.ll_credential_type3:
                hideAllChecks();
                ivCredentialType3Click.setVisibility(View.VISIBLE);
                selectedType = credentialTypes.get(2);
                returnResult();
                break;
            case R.id.ll_credential_type4:
                hideAllChecks();
                ivCredentialType4Click.setVisibility(View.VISIBLE);
                selectedType = credentialTypes.get(3);
                returnResult();
                break;
            case R.id.ll_credential_type5:
                hideAllChecks();
                ivCredentialType5Click.setVisibility(View.VISIBLE);
                selectedType = credentialTypes.get(4);
                returnResult();
                break;
            case R.id.ll_credential_type6:
                hideAllChecks();
                ivCredentialType6Click.setVisibility(View.VISIBLE);
                selectedType = credentialTypes.get(5);
                returnResult();
                break;
            case R.id.ll_credential_type7:
                hideAllChecks();
                ivCredentialType7Click.setVisibility(View.VISIBLE);
                selectedType = credentialTypes.get(6);
                returnResult();
                break;
        }
    }

    /**
     * Sends selectedType back under the same "type" key that setupViews reads, so the caller can
     * pass it in again next time.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("type", selectedType);
        // setResult is called before finish so the result is set when the activity closes and
        // reaches the caller.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * INVISIBLE keeps each check's space in the layout, so rows do not shift when the selection
     * changes, as they would with GONE.
     */
    private void hideAllChecks() {
        ivCredentialType1Click.setVisibility(View.INVISIBLE);
        ivCredentialType2Click.setVisibility(View.INVISIBLE);
        ivCredentialType3Click.setVisibility(View.INVISIBLE);
        ivCredentialType4Click.setVisibility(View.INVISIBLE);
        ivCredentialType5Click.setVisibility(View.INVISIBLE);
        ivCredentialType6Click.setVisibility(View.INVISIBLE);
        ivCredentialType7Click.setVisibility(View.INVISIBLE);
    }
}
