/*
 * Lists the goods of one category and lets the user choose some of them to move to another
 * category. onCreate binds the views, creates the request object whose goods list the adapter and
 * every selection helper share, and asks for the first page; onReceive then updates paging and the
 * empty view when the list reply arrives. Tapping the top bar's right text toggles edit mode, in
 * which the adapter shows checkboxes, pull gestures are off, and the select-all and add controls
 * act on each entry's choose flag. The add button passes the chosen ids to the move-to screen for
 * a result, and a successful result closes this screen too.
 */
package com.telnotix.module.cityo2o.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

public class SK_CategoryMoveGoodsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ResponseHandler {
    @BindView(R.id.goodscategory_topview) TelnoTixTopView goodscategoryTopview;
    @BindView(R.id.fl_null) FrameLayout flNull;
    @BindView(R.id.lv_move_goods) XListView lvMoveGoods;
    @BindView(R.id.fl_notnull) FrameLayout flNotnull;
    @BindView(R.id.iv_goods_check) ImageView ivGoodsCheck;
    @BindView(R.id.tv_choose_num) TextView tvChooseNum;
    @BindView(R.id.ll_choose_part) LinearLayout llChoosePart;

    private GoodsListAdapter moveGoodsAdapter;
    private int categoryId;
    private String categoryName;
    /**
     * Paging info from the last successful list reply. It stays null until that reply arrives.
     */
    private PageInfo pagination;
    /**
     * True while checkboxes are shown. The top bar's right text sets it, and exitEditMode clears
     * it.
     */
    private boolean editing = false;
    /**
     * Tracks whether every goods entry is chosen. updateCheckAllState and the ll_choose_part
     * branch set it, and both select-all taps read it to decide between clearing and selecting.
     */
    private boolean allChecked;
    /**
     * Created once in onCreate; the adapter is built over its goods list, so changes to choose
     * flags show after notifyDataSetChanged.
     */
    private GoodsListRequest goodsPresenter;

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // A missing category_id extra reads as 0.
        categoryId = intent.getIntExtra("category_id", 0);
        categoryName = intent.getStringExtra("category_name");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_category_move_goods);
        ButterKnife.bind(this);
        if (goodsPresenter == null) {
            goodsPresenter = new GoodsListRequest(this);
            goodsPresenter.setResponseHandler(this);
        }
        setupViews();
        applyNavigationBarStyle();
        // The first page is requested after applyNavigationBarStyle has built the adapter, so the
        // adapter exists before any reply is handled.
        goodsPresenter.requestGoodsList(session, "", "", "sort_order", "", categoryId, shopApi, true, false);
    }

    private void applyNavigationBarStyle() {
        // The adapter starts in check mode 1; edit mode switches it to 2, and exitEditMode sets it
        // back to 1.
        moveGoodsAdapter = new GoodsListAdapter(this, goodsPresenter.goods, 1, false);
        lvMoveGoods.setAdapter(moveGoodsAdapter);
        moveGoodsAdapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.goodslist_check_item:
                        // A tap on an item's checkbox flips its choose flag, then recomputes the
                        // select-all icon and count text before redrawing.
                        if (goodsPresenter.goods.get(position).isChoose()) {
                            goodsPresenter.goods.get(position).setChoose(false);
                        } else {
                            goodsPresenter.goods.get(position).setChoose(true);
                        }
                        updateCheckAllState();
                        moveGoodsAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // Load-more starts off and is turned on only when a list reply reports a non-zero page
        // count.
        lvMoveGoods.setPullLoadEnable(false);
        lvMoveGoods.setPullRefreshEnable(true);
        lvMoveGoods.setXListViewListener(this, 0);
        lvMoveGoods.setRefreshTime();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        goodscategoryTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goodscategoryTopview.setTitleText(categoryName);
        goodscategoryTopview.setRightType(11);
        goodscategoryTopview.setRightText(R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode turns off both pull gestures, because a reload would clear
                // every choice in onReceive; it also shows the selection bar.
                if (!editing) {
                    //编辑状态
                    moveGoodsAdapter.checkMode = 2;
                    moveGoodsAdapter.notifyDataSetChanged();
                    lvMoveGoods.setPullRefreshEnable(false);
                    lvMoveGoods.setPullLoadEnable(false);
                    llChoosePart.setVisibility(View.VISIBLE);
                    editing = true;
                    goodscategoryTopview.setRightText(R.string.sk_done);
                } else {
                    exitEditMode();
                }
            }
        });
    }

    private void setupViews() {
        initListeners();
    }

    private void clearChoices() {
        for (int i = 0; i < goodsPresenter.goods.size(); i++) {
            goodsPresenter.goods.get(i).setChoose(false);
        }
    }

    private void selectAll() {
        for (int i = 0; i < goodsPresenter.goods.size(); i++) {
            goodsPresenter.goods.get(i).setChoose(true);
        }
    }

    /**
     * Joins the ids of chosen entries with commas in list order. For chosen ids 12 and 40 the
     * builder holds "12,40,", and dropping the last character gives "12,40". With nothing chosen
     * the result is empty, which onClick avoids by checking countChosen first.
     */
    private String getChosenGoodsIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goodsPresenter.goods.size(); i++) {
            if (goodsPresenter.goods.get(i).isChoose()) {
                ids.append(goodsPresenter.goods.get(i).getId());
                ids.append(",");
            }
        }
        if (ids.length() > 1) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    @Override
    public void onRefresh(int startId) {
        goodsPresenter.requestGoodsList(session, "", "", "sort_order", "", categoryId, shopApi, false, false);
    }

    @Override
    public void onLoadMore(int startId) {
        goodsPresenter.requestNextGoodsPage(session, "", "", "sort_order", "", categoryId, shopApi, false);
    }

    private void updateEmptyView() {
        // With no goods the empty layout is shown and the edit text stops taking clicks, so edit
        // mode cannot be entered on an empty list.
        if (goodsPresenter.goods.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
            flNotnull.setVisibility(View.GONE);
            goodscategoryTopview.getRightTextView().setClickable(false);
        } else {
            flNull.setVisibility(View.GONE);
            flNotnull.setVisibility(View.VISIBLE);
            goodscategoryTopview.getRightTextView().setClickable(true);
        }
    }

    /**
     * Restores the browse state: refresh is back on, load-more follows the same page rule as
     * onReceive, the selection bar is hidden and every choice is cleared.
     */
    private void exitEditMode() {
        moveGoodsAdapter.checkMode = 1;
        lvMoveGoods.setPullRefreshEnable(true);
        // pagination is set only by a successful list reply; leaving edit mode earlier than that
        // keeps load-more off.
        if (pagination == null || pagination.getPages() == 0) {
            lvMoveGoods.setPullLoadEnable(false);
        } else {
            lvMoveGoods.setPullLoadEnable(true);
        }
        llChoosePart.setVisibility(View.GONE);
        clearChoices();
        goodscategoryTopview.setRightText(R.string.edit);
        editing = false;
        moveGoodsAdapter.notifyDataSetChanged();
    }

    private int countChosen() {
        int n = 0;
        for (int i = 0; i < goodsPresenter.goods.size(); i++) {
            if (goodsPresenter.goods.get(i).isChoose()) {
                n++;
            }
        }
        return n;
    }

    private void updateCheckAllState() {
        int nchose = countChosen();
        // When the chosen count equals the list size, the count replaces #replace# in
        // sk_category_move_goods_select_num; with 5 of 5 chosen, 5 goes there. An empty list also
        // takes this branch, because 0 equals 0.
        if (nchose == goodsPresenter.goods.size()) {
            String selectAll_num = resources.getString(R.string.sk_category_move_goods_select_num).replace("#replace#", String.valueOf(nchose));
            tvChooseNum.setText(selectAll_num);
            ivGoodsCheck.setImageResource(R.drawable.sk_goods_cb_checked);
            allChecked = true;
        } else {
            tvChooseNum.setText(R.string.sk_select_all);
            ivGoodsCheck.setImageResource(R.drawable.sk_goods_cb_unchecked);
            allChecked = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 matches the request started from the add button. The move-to screen returns
        // RESULT_OK after a successful move, and -1 (the value of RESULT_OK) passes that success
        // on to this screen's caller.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        if (url.equals("admin/goods/list")) {
            if (response.getStatus() == 1) {
                // Choices are cleared on every successful reply so that no flag carries into the
                // refreshed list, and both pull indicators are stopped whichever one started the
                // request.
                clearChoices();
                lvMoveGoods.stopRefresh();
                lvMoveGoods.stopLoadMore();
                lvMoveGoods.setRefreshTime();
                // Stored so that exitEditMode can apply the same page rule later.
                pagination = goodsPresenter.paginated;
                if (pagination.getPages() == 0) {
                    lvMoveGoods.setPullLoadEnable(false);
                } else {
                    lvMoveGoods.setPullLoadEnable(true);
                }
                moveGoodsAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
    }

    @OnClick({R.id.ll_choose_part, R.id.iv_goods_check, R.id.btn_add_choice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_choice:
                // countChosen guards the move: with nothing chosen, a centered toast appears
                // instead of the move-to screen.
                if (countChosen() > 0) {
                    Intent intent = new Intent(SK_CategoryMoveGoodsActivity.this, SK_CategoryMoveToActivity.class);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("goods_id", getChosenGoodsIds());
                    startActivityForResult(intent, 10001);
                } else {
                    MessageToast messageToast = new MessageToast(this, resources.getString(R.string.sk_no_select));
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.setDuration(200);
                    messageToast.show();
                }
                break;
            case R.id.iv_goods_check:
                // allChecked picks the action: if every entry is chosen, all flags are cleared,
                // otherwise all are set. updateCheckAllState then recomputes allChecked and the
                // count text from the flags.
                if (allChecked) {
                    clearChoices();
                } else {
                    selectAll();
                }
                moveGoodsAdapter.notifyDataSetChanged();
                updateCheckAllState();
                break;
            case R.id.ll_choose_part:
                // Same toggle as the checkbox, but here allChecked and the icon are set directly
                // and the count text stays as it was.
                if (allChecked) {
                    for (int i = 0; i < goodsPresenter.goods.size(); i++) {
                        goodsPresenter.goods.get(i).setChoose(false);
                    }
                    allChecked = false;
                    ivGoodsCheck.setImageResource(R.drawable.sk_goods_cb_unchecked);
                } else {
                    for (int i = 0; i < goodsPresenter.goods.size(); i++) {
                        goodsPresenter.goods.get(i).setChoose(true);
                    }
                    allChecked = true;
                    ivGoodsCheck.setImageResource(R.drawable.sk_goods_cb_checked);
                }
                moveGoodsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
