/*
 * Lists the shop's goods so the user can check the ones to pick, and passes the checked ones on.
 * GoodsListRequest fetches pages and calls back onReceive, which uses mergeList to swap in the new
 * list while keeping checks by goods id. Item taps change chooseNum and the bar at the top, and
 * the add button sends the checked goods as JSON to SK_SelectedGoodsActivity under request 101.
 * Tapping the search bar runs a short animation and then opens SK_SearchActivity under request
 * 100. A result of 99 from request 101 sets isCancel, after which leaving the screen asks for
 * confirmation.
 */
package com.telnotix.module.cityo2o.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.adapter.GiftChooseAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品界面
 */
public class SK_GoodsChooseActivity extends BaseActivity implements OnClickListener, XListView.XListViewListener, ResponseHandler {

    private ImageView backImg;
    private TextView titleTxt;
    private XListView listView;
    /** 数据为空显示内容 */
    private FrameLayout emptyLin;
    /** 列表显示内容 */
    private FrameLayout notNullLin;

    private GoodsListRequest goodsRequest;
    private ArrayList<GOODS> goods = new ArrayList<GOODS>();
    private GiftChooseAdapter goodsAdapter;
    private ImageView imgCheckAll;
    private TextView tvChooseNum;
    /** 已选中个数 */
    private long chooseNum = 0;
    private Button btnAddChoice;
    /**
     * Scratch copy of the previous list, used only inside mergeList to carry check states over to
     * the new list.
     */
    private ArrayList<GOODS> tempGoods = new ArrayList<GOODS>();
    private TextView tvGiftSearch;
    private PageInfo pageInfo;
    private String keywords;
    private LinearLayout llSearch;
    private LinearLayout gifts_search_topview;
    private LinearLayout fragment_gifts_searchlayout_in;
    private View fragment_gifts_searchlayout_bg;
    private FrameLayout fragment_gifts_searchlayout;// 模拟搜索栏
	private View search_bottom;

    /**
     * Set once the selected-goods page returns 99; from then on back and the back arrow show
     * showBackDialog instead of finishing at once.
     */
    private boolean isCancel = false;// 是否有取消操作
    private MyDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_gift_choose);

        keywords="";
        // The request is made once and this activity is added as its listener, so every list reply
        // reaches onReceive.
        if (goodsRequest == null) {
            goodsRequest = new GoodsListRequest(this);
            goodsRequest.addResponseListener(this);
        }
        setupViews();

        // First load uses the empty keywords and the same arguments as onRefresh.
        goodsRequest.getGoodsList(session, "", "", "",keywords, 0, shopApi, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse api, RequestInfo info) {
        // Only goods list replies are handled. On failure the list and the empty view stay as they
        // were, and the refresh indicators are stopped.
        if (url.equals("admin/goods/list")) {
            if (api.getSucceed() == 1) {
                // Tests the request's latest list, not the shown one; when it is empty mergeList
                // is skipped, so goods keeps its old entries behind the empty view.
                if (goodsRequest.goods.size() == 0) {
                    emptyLin.setVisibility(View.VISIBLE);
                    notNullLin.setVisibility(View.GONE);
                } else {
                    emptyLin.setVisibility(View.GONE);
                    notNullLin.setVisibility(View.VISIBLE);
                    mergeList();
                }

                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();

                // Pull-to-load-more stays on only while the reply's paging info reports more pages
                // (more != 0).
                pageInfo = goodsRequest.paginated;
                if (pageInfo.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                // mergeList changes the same list object the adapter was built with, so the
                // adapter has to be told to redraw.
                goodsAdapter.notifyDataSetChanged();
            } else {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }
    }


    /**
     * Replaces goods with the request's list and re-checks every entry whose id matches a
     * previously checked one, counting each match. Example: old list has id 5 checked and id 7
     * unchecked, new list has ids 5 and 9, so 5 ends checked and chooseNum is 1. Checked goods
     * that are missing from the new list are dropped and not counted.
     */
    private void mergeList() {
        tempGoods.clear();
        tempGoods.addAll(goods);
        goods.clear();
        goods.addAll(goodsRequest.goods);
        chooseNum=0;
        // 保留新列表中此前已选中的商品
        for (int i = 0; i < tempGoods.size(); i++) {
            if(tempGoods.get(i).isChecked()){
                for (int j = 0; j < goods.size(); j++) {
                    if(goods.get(j).getId().equals(tempGoods.get(i).getId())){
                        goods.get(j).setChecked(tempGoods.get(i).isChecked());
                        if(goods.get(j).isChecked()){
                            chooseNum++;
                        }
                    }
                }
            }
        }

        // 最上部选中数量
        tvChooseNum.setText("已选中"+chooseNum+"件商品");
        // The check-all icon only shows whether anything is chosen, not whether every entry is.
        if(chooseNum>0){
            imgCheckAll.setImageResource(R.drawable.sk_goods_cb_checked);
            btnAddChoice.setEnabled(true);
        }else {
            imgCheckAll.setImageResource(R.drawable.sk_goods_cb_unchecked);
            btnAddChoice.setEnabled(false);
        }
    }
    @Override
    public void onRefresh(int page) {
        // The page argument is not used; this always reloads from the start with the current
        // keywords.
        goodsRequest.getGoodsList(session, "", "", "",keywords, 0, shopApi, true, true);
    }

    @Override
    public void onLoadMore(int page) {
        // Asks the request for the next page with the same filters; the page argument is not used
        // here either.
        goodsRequest.getGoodsListMore(session, "", "", "",keywords, 0, shopApi, true);
    }

    /**
     * 初始化界面控件
     */
    private void setupViews() {
        titleTxt = (TextView) findViewById(R.id.top_view_text);
        titleTxt.setText(resources.getText(R.string.sk_select_goods_list));
        backImg = (ImageView) findViewById(R.id.top_view_back);
        // Same rule as onKeyDown: confirm first if the selected-goods page was left with 99,
        // otherwise close.
        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancel) {
                    showBackDialog();
                } else {
                    finish();
                }

            }
        });


        emptyLin = (FrameLayout) findViewById(R.id.fl_null);
        notNullLin = (FrameLayout) findViewById(R.id.fl_notnull);
        listView = (XListView) findViewById(R.id.lv_gift_choose);

        imgCheckAll = (ImageView) findViewById(R.id.iv_gifts_check);
        tvChooseNum = (TextView) findViewById(R.id.tv_choose_num);
        btnAddChoice = (Button) findViewById(R.id.btn_add_choice);
        btnAddChoice.setOnClickListener(this);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
		/*模拟搜索*/
        fragment_gifts_searchlayout_bg = findViewById(R.id.fragment_gifts_searchlayout_bg);
        tvGiftSearch = (TextView) findViewById(R.id.tv_gifts_search);
        fragment_gifts_searchlayout_in = (LinearLayout) findViewById(R.id.fragment_gifts_searchlayout_in);
        gifts_search_topview = (LinearLayout) findViewById(R.id.gifts_search_topview);
        search_bottom = findViewById(R.id.search_bottom);
        fragment_gifts_searchlayout = (FrameLayout) findViewById(R.id.fragment_gifts_searchlayout);

        // 搜索框打开
        fragment_gifts_searchlayout.setOnClickListener(SK_GoodsChooseActivity.this);
        // The adapter works on the goods list itself, so item taps below change the same objects
        // that mergeList and the add button read.
        goodsAdapter = new GiftChooseAdapter(goods, this);
        listView.setAdapter(goodsAdapter);
        goodsAdapter.setListener(new GiftChooseAdapter.OnGiftClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Toggles the tapped entry and changes chooseNum by one rather than recounting, so
                // the count stays right only if mergeList set it correctly.
                if (goodsAdapter.goods.get(position).isChecked()) {
                    goodsAdapter.goods.get(position).setChecked(false);
                    chooseNum--;
                } else {
                    goodsAdapter.goods.get(position).setChecked(true);
                    chooseNum++;
                }
                if(chooseNum>0){
                    imgCheckAll.setImageResource(R.drawable.sk_goods_cb_checked);
                    btnAddChoice.setEnabled(true);
                }else {
                    imgCheckAll.setImageResource(R.drawable.sk_goods_cb_unchecked);
                    btnAddChoice.setEnabled(false);
                }
                tvChooseNum.setText("已选中"+chooseNum+"件商品");
                goodsAdapter.notifyDataSetChanged();

            }
        });
        // Load-more starts off and onReceive turns it on once a reply reports more pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_add_choice:// 添加选择
                // 跳转到选择商品页面
                if (goods.size() > 0) {
                    JSONObject selectgoodsObject = new JSONObject();
                    try {
                        JSONArray goodsArray = new JSONArray();
                        for (int j = 0; j < goods.size(); j++) {
                            GOODS info = goods.get(j);
                            if (info.isChecked()) {
                                goodsArray.put(info.toJson());
                            }
                        }
                        selectgoodsObject.put("goods", goodsArray);
                    } catch (JSONException e) {
                    }
                    Intent i = new Intent(SK_GoodsChooseActivity.this, SK_SelectedGoodsActivity.class);
                    i.putExtra("goods", selectgoodsObject.toString());
                    // The reply to request 101 is handled in onActivityResult: 100 passes the
                    // choice up, 99 sets isCancel.
                    startActivityForResult(i, 101);
                }
                break;

            case R.id.fragment_gifts_searchlayout:
                // 在标题栏创建搜索的动画模拟
                search_bottom.setVisibility(View.GONE);

                // Slides the search row up by the height of the top view and squeezes the bar
                // background to 85% of its width. Both take 300 ms, and fillAfter keeps them in
                // their end state until onActivityResult runs the reverse for request 100.
                TranslateAnimation animationtran = new TranslateAnimation(0, 0, 0, -gifts_search_topview.getHeight());
                ScaleAnimation animationscale = new ScaleAnimation(1.0f, 0.85f, 1.0f, 1.0f);
                int width = getWindowManager().getDefaultDisplay().getWidth();
                // Offset for the inner search box is -width/2 + 2*dimen10 + innerWidth/2. Example:
                // width 1080, dimen10 40 and inner width 400 give -540 + 80 + 200 = -260 px to the
                // left.
                int dimen10 = (int) getResources().getDimension(R.dimen.dim20);

                animationtran.setDuration(300);
                animationscale.setDuration(300);
                animationtran.setFillAfter(true);
                animationscale.setFillAfter(true);
                // The search screen opens only when the upward slide ends, so the animation is
                // seen before the switch.
                animationtran.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent0 = new Intent(SK_GoodsChooseActivity.this, SK_SearchActivity.class);
                        intent0.putExtra("type","gifts");
                        // Current keywords go along so the search screen can start from them.
                        intent0.putExtra("KEYWORDS", keywords);
                        SK_GoodsChooseActivity.this.startActivityForResult(intent0, 100);
                        SK_GoodsChooseActivity.this.overridePendingTransition(R.anim.animation_2, R.anim.animation_1);// 设置跳转动画
                    }
                });

                final TranslateAnimation animationtran1 = new TranslateAnimation(0,
                        -width / 2 + dimen10 * 2 + fragment_gifts_searchlayout_in.getWidth() / 2, 0, 0);
                animationtran1.setDuration(300);
                animationtran1.setFillAfter(true);

                llSearch.startAnimation(animationtran);
                fragment_gifts_searchlayout_bg.startAnimation(animationscale);
                fragment_gifts_searchlayout_in.startAnimation(animationtran1);
                break;

            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from search always runs the reverse animations and shows search_bottom
        // again. Only resultCode 100 takes the new keywords and reloads.
        if (requestCode == 100) {
            // 从搜索页返回，恢复搜索栏
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int dimen10 = (int) getResources().getDimension(R.dimen.dim10);

            TranslateAnimation animationtran = new TranslateAnimation(0, 0, -gifts_search_topview.getHeight(), 0);
            ScaleAnimation animationscale = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);

            TranslateAnimation animationtran1 = new TranslateAnimation(
                    -width / 2 + dimen10 * 2 + fragment_gifts_searchlayout_in.getWidth() / 2, 0, 0, 0);
            animationtran.setDuration(300);
            animationscale.setDuration(300);
            animationtran1.setDuration(300);

            animationtran.setFillAfter(true);
            animationscale.setFillAfter(true);
            animationtran1.setFillAfter(true);

            llSearch.startAnimation(animationtran);
            fragment_gifts_searchlayout_bg.startAnimation(animationscale);
            fragment_gifts_searchlayout_in.startAnimation(animationtran1);

            search_bottom.setVisibility(View.VISIBLE);

            if (resultCode == 100) {
                keywords = data.getStringExtra("KEYWORDS");

                tvGiftSearch.setText(keywords);
                // Reloads from the start with the new keywords. mergeList keeps checks on goods
                // whose ids are still in the result.
                goodsRequest.getGoodsList(session, "", "", "",keywords, 0, shopApi, true, true);
            }

        } else if (requestCode == 101 && resultCode == 100) {
            // Result 100 from the selection page passes its goods JSON and count back to this
            // screen's caller, also with result 100, and closes this screen.
            String goodsstr = data.getStringExtra("goods");
            int goodsnum = data.getIntExtra("goodsnum", 0);
            Intent intent = new Intent();
            intent.putExtra("goods", goodsstr);
            intent.putExtra("goodsnum", goodsnum);
            setResult(100, intent);
            finish();
        } else if (requestCode == 101 && resultCode == 99) {
            // Result 99 only sets the flag, and the user stays on this screen.
            isCancel = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCancel) {
                showBackDialog();
            } else {
                finish();
            }
        }
        // Returns true for every key, so keys other than back are consumed here as well.
        return true;
    }

    /**
     * Builds a new dialog on each call. Confirm dismisses it and closes the activity, and cancel
     * only dismisses it.
     */
    private void showBackDialog() {
        mDialog = new MyDialog(this, resources.getString(R.string.sk_tip), resources
                .getString(R.string.sk_tips_content_back));
        mDialog.show();
        mDialog.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
    }
}
