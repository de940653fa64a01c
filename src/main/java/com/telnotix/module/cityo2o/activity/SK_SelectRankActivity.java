/*
 * Lets the user pick one or more member ranks and returns them to the caller. onCreate reads uid,
 * sid and the shop API base from the "sk_userInfo" preferences, starts the rank-list request with
 * this activity as its listener, then wires the views. When the "admin/user/rank" reply arrives,
 * onReceive pre-ticks the ranks named in the incoming "rank" extra. Taps toggle a rank's checked
 * flag. Save sends the ticked names and ids back as comma-separated strings under result code 100.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.api.model.RankRequest;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.MyListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.RankAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class SK_SelectRankActivity extends BaseActivity implements ResponseHandler {

    private MyListView rankListView;
    private RankAdapter rankAdapter;
    private RankRequest rankRequest;

    private TextView titleText;
    private Button saveButton;
    private ImageView backView;

    private LinearLayout rankAllLayout;

    private SharedPreferences prefs;
    private String uid;
    private String sid;
    private String shopApi;
    private UserSession sessionParams;
    /**
     * Comma-separated rank names from the caller's "rank" extra; when null or empty, nothing is
     * pre-ticked.
     */
    private String rankParam;
    /**
     * The names split out of rankParam; only onReceive fills this.
     */
    private String[] selectedRanks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_select_rank);
        prefs = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        uid = prefs.getString("uid", "");
        sid = prefs.getString("sid", "");
        shopApi = prefs.getString("shopapi", "");
        sessionParams = new UserSession();
        sessionParams.setUid(uid);
        sessionParams.setSid(sid);
        rankParam = getIntent().getStringExtra("rank");
        // The request must exist before applyNavigationBarStyle runs, because the adapter there is
        // built over rankRequest.rankList; the null check keeps a single request per activity
        // instance.
        if (rankRequest == null) {
            rankRequest = new RankRequest(this);
            rankRequest.addResponseListener(this);
            rankRequest.getRankList(shopApi);
        }
        applyNavigationBarStyle();
    }

    private void applyNavigationBarStyle(){
         titleText = (TextView) findViewById(R.id.top_view_text);
         saveButton = (Button) findViewById(R.id.btn_rank_save);
         titleText.setText(resources.getText(R.string.sk_add_discount_rank_level));
         backView = (ImageView) findViewById(R.id.top_view_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        rankAllLayout = (LinearLayout) findViewById(R.id.ll_rank_all);
        rankListView = (MyListView) findViewById(R.id.lv_rank);
        // The adapter is created before the reply has arrived; onReceive later calls
        // notifyDataSetChanged so the fetched ranks get drawn.
        rankAdapter = new RankAdapter(this, rankRequest.rankList);
        rankListView.setAdapter(rankAdapter);
        rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Flip the tapped row's checked flag and redraw so its mark updates.
                if(rankAdapter.ranks.get(position).isChecked()){
                    rankAdapter.ranks.get(position).setChecked(false);
                }else{
                    rankAdapter.ranks.get(position).setChecked(true);
                }
                rankAdapter.notifyDataSetChanged();
            }

        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Collect the checked ranks as comma-separated names and ids
                StringBuffer rankSB = new StringBuffer();
                StringBuffer rankIdSB = new StringBuffer();
                // Each checked rank is appended with a leading comma, so ticking Gold (id 3) and
                // Silver (id 7) yields ",Gold,Silver" and ",3,7".
                for(int i = 0; i < rankAdapter.ranks.size(); i++){
                    if(rankAdapter.ranks.get(i).isChecked()){
                        rankSB.append(","+rankAdapter.ranks.get(i).getRank_name());
                        rankIdSB.append(","+rankAdapter.ranks.get(i).getRank_id());
                    }
                }
                // Both buffers stay empty when nothing is ticked, and that case leads to the toast
                // instead of a result.
                if(!TextUtils.isEmpty(rankSB.toString()) && !TextUtils.isEmpty(rankIdSB.toString())) {
                    Intent intent = new Intent(SK_SelectRankActivity.this, SK_AddDiscountActivity.class);
                    // Deleting the first character strips the leading comma, turning the example
                    // above into "Gold,Silver" and "3,7".
                    rankSB.deleteCharAt(0);
                    intent.putExtra("rank",rankSB.toString());
                    rankIdSB.deleteCharAt(0);
                    intent.putExtra("rank_id",rankIdSB.toString());
                    // The picks go back under result code 100; the component set on the Intent
                    // plays no part in delivering a result.
                    setResult(100, intent);
                    finish();
                } else {
                    MessageToast toast = new MessageToast(SK_SelectRankActivity.this,
                            resources.getString(R.string.sk_add_rank_toast));
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }

            }
        });

    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {
        // Only the rank-list reply is handled; a status other than 1 hides the whole rank block.
        if (url.equals("admin/user/rank")) {
            if (result.getStatus() == 1) {
                rankAllLayout.setVisibility(View.VISIBLE);
                // A single name with no comma becomes a one-element array, e.g. "Gold" gives
                // ["Gold"], while "Gold,Silver" gives ["Gold","Silver"].
                if(!TextUtils.isEmpty(rankParam)){
                    if(rankParam.contains(",")){
                        selectedRanks = rankParam.split(",");
                    }else{
                        selectedRanks = new String[1];
                        selectedRanks[0] = rankParam;
                    }
                    // Every fetched rank whose name equals one of the selected names is ticked.
                    // The tick is written to rankAdapter.ranks at the same index i, so this relies
                    // on the adapter's ranks lining up with rankRequest.rankList position for
                    // position.
                    for(int i =0; i < rankRequest.rankList.size(); i++){
                        for(int j =0; j < selectedRanks.length; j++){
                            if(rankRequest.rankList.get(i).getRank_name().equals(selectedRanks[j])){
                                rankAdapter.ranks.get(i).setChecked(true);
                            }
                        }
                    }
                }
                // Runs even when nothing was pre-ticked, so the fetched ranks still appear.
                rankAdapter.notifyDataSetChanged();
            } else {
              rankAllLayout.setVisibility(View.GONE);
            }
        }

    }


}
