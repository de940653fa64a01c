/*
 * Shows a shopkeeper's goods in one of three modes chosen by the GOODS_TYPE extra. Types 1 and 2
 * load the regular list with sale status "true" or "false", and type 3 loads the trash list
 * through a separate request object. Every request object reports to onReceive, which routes by
 * URL to reset selections, stop the pull animations, store paging and redraw. Row menus and the
 * batch edit bar remove the affected rows from the local list first and then send the request.
 * EventBus events and returns from the search and filter screens change the mode, category or
 * filter and trigger reloads.
 */
package com.telnotix.module.cityo2o.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY_DETAIL;
import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.request.GoodsSaleToggleRequest;
import com.telnotix.base.request.TrashedGoodsApi;
import com.telnotix.base.view.ItemMenuDialog;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.module.cityo2o.goods.SK_GoodsPreviewActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的商品
 */
public class SK_MyGoodsActivity extends BaseActivity implements OnClickListener, XListView.XListViewListener, ResponseHandler {
    /**
     * Holds the latest confirmation dialog. Each confirm action replaces it, and that dialog's own
     * button listeners dismiss it through this field, so only the newest dialog is reachable.
     */
    private MyDialog dialog;
    private LinearLayout bottomLayout;
    private XListView listView;
    /**
     * Serves types 1 and 2. Its goods list is what the rows, the selection loops and the
     * index-based menu actions read and edit.
     */
    private GoodsListRequest goodsListModel;
    /**
     * Loads the trash list and also sends the trash and restore requests. Its trashedGoods list
     * backs type 3.
     */
    private TrashedGoodsApi trashListModel;
    /**
     * Set to the last chosen item visited by the batch collect loops.
     */
    private GOODS selectedGoods;
    private FrameLayout emptyLayout, notEmptyLayout;
    private ImageView backImage, checkImage, saleImage, centerArrow, filterAllIcon;
    private TextView titleText, subtitleText, filterNameText, offSaleText, topRightText;
    /**
     * Sends sale status changes. The reply comes back to onReceive under admin/goods/toggle/sale.
     */
    private GoodsSaleToggleRequest operationModel;
    /**
     * Mode selector with values 1, 2 or 3. It defaults to 1 from the intent and is switched by the
     * ONLINE and OFFLINE events. Almost every branch in the class tests it to pick a list.
     */
    private int goodsType;
    private LinearLayout saleLayout, deleteLayout, centerLayout, searchLayout;
    /**
     * filter starts as "sort_order" and goes out with every regular list request; the filter
     * screen can replace it. categoryName is set only by a code-50 event.
     */
    private String categoryName, filter = "sort_order";
    /**
     * Copy of the filter label taken when a code-50 event applies a category.
     */
    private String filterText;
    private LinearLayout resetLayout;
    /**
     * Paging of the last successful list reply. It is null until the first reply arrives, and
     * exitEditMode treats null the same as "no more pages".
     */
    private PageInfo pageInfo;
    /**
     * 0 means no category. Any other value shows the category name as a subtitle and is sent with
     * regular list requests.
     */
    private int categoryId;
    /**
     * Built once in applyNavigationBarStyle. Its checkMode is set to 2 in edit mode and back to 1
     * on leaving it.
     */
    private GoodsListAdapter goodsAdapter;
    /**
     * True while the batch bar is shown. It is toggled only through the top-right text.
     */
    private boolean editMode = false;
    /**
     * Mirrors the select-all checkbox image. It is set by updateCheckAll and by the checkbox
     * click, which reads it to decide whether to select or clear every row.
     */
    private boolean allChecked;
    //搜索框
    private TextView searchEditText;
    /**
     * The height of searchTopView sets how far the search bar slides up. The width of
     * searchInLayout enters the horizontal shift of the inner box.
     */
    private LinearLayout filterAllLayout, searchTopView, searchInLayout;
    private FrameLayout searchFrameLayout;
    private View searchBottomLayout, searchBgView;
    //筛选框
    private boolean filterOpened = false;

    /**
     * Fetches one goods detail for price editing. On success, onReceive opens the price editor.
     */
    private GoodsEditApi detailModel;
    /**
     * Opened on a category reply to store the categories as JSON.
     */
    private SharedPreferences prefs3;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Category object returned by the filter screen and handed back to it the next time it opens.
     */
    private CATEGORY_DETAIL category;

    /**
     * Search keyword sent with every list request. It is set to empty in onCreate and passed to
     * the search screen.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_mygoods);
        EventBus.getDefault().register(this);
        // Starts empty so that list requests get a non-null keyword before any search.
        keyword = "";

        Intent intent = getIntent();
        // A missing extra falls back to type 1.
        goodsType = intent.getIntExtra("GOODS_TYPE", 1);

        // Each request object registers this activity as its listener, so every reply lands in
        // onReceive. The fields are null on a new instance, so every check passes here.
        if (goodsListModel == null) {
            goodsListModel = new GoodsListRequest(this);
            goodsListModel.addResponseListener(this);
        }
        if (trashListModel == null) {
            trashListModel = new TrashedGoodsApi(this);
            trashListModel.addResponseListener(this);
        }
        if (detailModel == null) {
            detailModel = new GoodsEditApi(this);
            detailModel.addResponseListener(this);
        }

        if (operationModel == null) {
            operationModel = new GoodsSaleToggleRequest(this);
            operationModel.addResponseListener(this);
        }

        // Order matters. bindViews fills the view fields that the next two calls use, and the
        // adapter is built from the lists created above. The first load starts in onResume, which
        // runs after this.
        bindViews();
        updateTitleForType(goodsType);
        applyNavigationBarStyle();
    }

    /**
     * Builds the adapter over the list for the current mode, wires the row clicks, and sets up
     * pull-to-refresh on the list view.
     */
    private void applyNavigationBarStyle() {
        // Type 3 feeds the trash list to the adapter and other types feed the regular list. This
        // method is called only from onCreate, so the adapter is built once.
        if (this.goodsType == 3) {
            // 回收站
            goodsAdapter = new GoodsListAdapter(this, trashListModel.trashedGoods, 1, true);
        } else {
            goodsAdapter = new GoodsListAdapter(this, goodsListModel.goods, 1, true);
        }
        listView.setAdapter(goodsAdapter);

        // Row clicks arrive with the clicked child view and the row index. The index addresses the
        // list of the current mode.
        goodsAdapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.goods_item_left:
                        // Tapping the left part opens the preview with the goods id and the
                        // current type.
                        Intent intent = new Intent(SK_MyGoodsActivity.this, SK_GoodsPreviewActivity.class);

                        // 如果是回收站，则单独处理
                        if (goodsType == 3) {
                            intent.putExtra("goods_id", trashListModel.trashedGoods.get(position).getId());
                        } else {
                            intent.putExtra("goods_id", goodsListModel.goods.get(position).getId());
                        }

                        intent.putExtra("GOODS_TYPE", goodsType);

                        startActivity(intent);
                        break;

                    // 增加复选
                    case R.id.goodslist_check_item:

                        // Flips the row's choose flag, then updateCheckAll recomputes the
                        // select-all box. With 3 rows and 2 chosen, choosing the third makes 3
                        // equal 3 and the box turns checked.
                        if (goodsType == 3) {
                            // 回收站
                            if (trashListModel.trashedGoods.get(position).isChoose()) {
                                trashListModel.trashedGoods.get(position).setChoose(false);
                            } else {
                                trashListModel.trashedGoods.get(position).setChoose(true);
                            }
                        } else {
                            // 非回收站
                            if (goodsListModel.goods.get(position).isChoose()) {
                                goodsListModel.goods.get(position).setChoose(false);
                            } else {
                                goodsListModel.goods.get(position).setChoose(true);
                            }
                        }

                        updateCheckAll();

                        goodsAdapter.notifyDataSetChanged();
                        break;
                    // 更多按钮
                    case R.id.iv_goodslist_more:
                        // Opens the per-row menu. The menu is built for the given type.
                        showItemMenu(v, goodsType, position);
                        break;
                }
            }
        });

        // 设置刷新时间
        listView.setPullLoadEnable(false);
        // Pull-to-load stays off until a list reply reports more pages; onReceive then turns it
        // on.
        listView.setPullRefreshEnable(true);
        // The id 0 given here comes back to onRefresh and onLoadMore, which do not use it.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
    }

    /**
     * Looks up every view this screen uses. Views given this activity as listener here route their
     * clicks to onClick.
     */
    private void bindViews() {
        emptyLayout = (FrameLayout) findViewById(R.id.fl_null);
        notEmptyLayout = (FrameLayout) findViewById(R.id.fl_notnull);

        filterNameText = (TextView) findViewById(R.id.tv_filter_name);
        filterAllIcon = (ImageView) findViewById(R.id.iv_filter_all);
        filterAllLayout = (LinearLayout) findViewById(R.id.ll_filter_all);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        checkImage = (ImageView) findViewById(R.id.iv_goodslist_check);
        checkImage.setOnClickListener(this);
        centerLayout = (LinearLayout) findViewById(R.id.ll_center);
        centerLayout.setOnClickListener(this);
        saleLayout = (LinearLayout) findViewById(R.id.ll_sale);
        saleLayout.setOnClickListener(this);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(this);
        resetLayout = (LinearLayout) findViewById(R.id.ll_reset);
        resetLayout.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.listview);
        offSaleText = (TextView) findViewById(R.id.tv_ofsale);
        titleText = (TextView) findViewById(R.id.top_view_text);
        subtitleText = (TextView) findViewById(R.id.top_view_text2);
        topRightText = (TextView) findViewById(R.id.top_right_tv);
        // Starts as the Edit label and switches to Done while in edit mode.
        topRightText.setText(resources.getString(R.string.edit));
        topRightText.setOnClickListener(this);

        saleImage = (ImageView) findViewById(R.id.iv_sale);
        centerArrow = (ImageView) findViewById(R.id.center_view);
        backImage = (ImageView) findViewById(R.id.top_view_back);
        backImage.setOnClickListener(this);

        // 搜索布局
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchBgView = findViewById(R.id.fragment_goods_searchlayout_bg);
        searchEditText = (TextView) findViewById(R.id.et_goods_search);
        searchInLayout = (LinearLayout) findViewById(R.id.fragment_goods_searchlayout_in);
        searchTopView = (LinearLayout) findViewById(R.id.goods_search_topview);
        searchBottomLayout = findViewById(R.id.ll_search_bottom);

        searchFrameLayout = (FrameLayout) findViewById(R.id.fragment_goods_searchlayout);
        // Tapping the search box starts the slide animation in onClick, which then opens the
        // search screen.
        searchFrameLayout.setOnClickListener(this);

        // On this first call categoryId still holds the field default 0, so the subtitle is hidden
        // and the title is centred. The same subtitle rule is repeated in onActivityResult and in
        // the code-50 event.
        if (categoryId != 0) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(categoryName);
            titleText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            subtitleText.setVisibility(View.GONE);
            subtitleText.setText("");
            titleText.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Clears the choose flag on every item of the current mode's list only. The other list keeps
     * its flags.
     */
    private void clearChoices() {
        if (goodsType == 3) {
            for (int i = 0; i < trashListModel.trashedGoods.size(); i++) {
                trashListModel.trashedGoods.get(i).setChoose(false);
            }
        } else {
            for (int i = 0; i < goodsListModel.goods.size(); i++) {
                goodsListModel.goods.get(i).setChoose(false);
            }
        }

    }

    /**
     * Removes each chosen row from the regular list and joins their ids with commas, then sends a
     * single trash request.
     */
    private void deleteSelected() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < goodsListModel.goods.size(); i++) {
            if (goodsListModel.goods.get(i).isChoose()) {
                selectedGoods = goodsListModel.goods.get(i);
                sb.append(selectedGoods.getId()).append(",");
                goodsListModel.goods.remove(i);
                // Step back after a removal so the item shifted into slot i is tested too. With
                // ids 5,7,9 and 7 and 9 chosen, 7 is removed at index 1, i returns to 1 on the
                // next pass, and 9, now at index 1, is removed as well, giving "7,9,".
                i--;
            }
        }
        // Drops the trailing comma, turning "7,9," into "7,9". With nothing chosen the builder
        // stays empty and an empty id string is sent.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // The request goes out after the local removal. Its reply is handled under
        // admin/goods/trash.
        trashListModel.trashGoods(session, sb.toString(), shopApi);
    }

    /**
     * Same collect-and-remove walk over the trash list. restoreGoods receives only the joined ids,
     * such as "3,8".
     */
    private void resetSelected() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < trashListModel.trashedGoods.size(); i++) {
            if (trashListModel.trashedGoods.get(i).isChoose()) {
                selectedGoods = trashListModel.trashedGoods.get(i);
                sb.append(selectedGoods.getId()).append(",");
                trashListModel.trashedGoods.remove(i);
                i--;
            }
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String goodsIds = sb.toString();

        trashListModel.restoreGoods(goodsIds);
    }

    /**
     * Same walk over the regular list. The new status comes from saleStatusString, so type 1 sends
     * "offline" and type 2 sends "online".
     */
    private void offSaleSelected() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < goodsListModel.goods.size(); i++) {
            if (goodsListModel.goods.get(i).isChoose()) {
                selectedGoods = goodsListModel.goods.get(i);
                sb.append(selectedGoods.getId()).append(",");
                goodsListModel.goods.remove(i);
                i--;
            }
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        operationModel.toggleSale(session, sb.toString(), saleStatusString(goodsType), shopApi);
    }

    /**
     * Every action captures the row index at the time the menu opens and reads the list at that
     * index when pressed.
     */
    private void showItemMenu(View v, final int type, final int position) {
        final ItemMenuDialog itemMenu = new ItemMenuDialog(this, type);
        itemMenu.showMenu(v);

        // Preview reads the id from the list that matches the given type.
        itemMenu.previewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_MyGoodsActivity.this, SK_GoodsPreviewActivity.class);
                if (type == 3) {
                    intent.putExtra("goods_id", trashListModel.trashedGoods.get(position).getId());
                } else {
                    intent.putExtra("goods_id", goodsListModel.goods.get(position).getId());
                }
                intent.putExtra("GOODS_TYPE", type);

                startActivity(intent);
                itemMenu.dismiss();
            }
        });

        // Only requests the details, reading the id from the regular list. The price editor opens
        // in onReceive once admin/goods/detail succeeds.
        itemMenu.editPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailModel.getGoodsDetail(session, goodsListModel.goods.get(position).getId(), shopApi);
                itemMenu.dismiss();
            }
        });

        // Asks for confirmation first. The request goes out only from the dialog's positive
        // button.
        itemMenu.onSaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_on_sale);
                dialog = new MyDialog(SK_MyGoodsActivity.this, title, content);
                dialog.showDialog();
                dialog.negativeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.positiveButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The status is derived from the type, not from which menu button was
                        // tapped.
                        operationModel.toggleSale(session, goodsListModel.goods.get(position).getId(), saleStatusString(type), shopApi);
                        // The row leaves the local list right after the request is sent, and the
                        // adapter is redrawn at once.
                        goodsListModel.goods.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        dialog.dismissDialog();

                    }
                });
                itemMenu.dismiss();
            }
        });

        // Same confirm pattern as the on-sale entry. For a given type it sends the same status
        // value.
        itemMenu.offSaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_off_sale);
                dialog = new MyDialog(SK_MyGoodsActivity.this, title, content);
                dialog.showDialog();
                dialog.negativeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.positiveButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        operationModel.toggleSale(session, goodsListModel.goods.get(position).getId(), saleStatusString(type), shopApi);
                        // The id was read before this removal. Removing first would shift the next
                        // row into this index.
                        goodsListModel.goods.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        dialog.dismissDialog();

                    }
                });
                itemMenu.dismiss();
            }
        });

        // Confirm-then-restore for a single trash row.
        itemMenu.restoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_reset);
                dialog = new MyDialog(SK_MyGoodsActivity.this, title, content);
                dialog.showDialog();
                dialog.negativeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.positiveButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The id is read before the row is removed, for the same index reason as
                        // the sale actions.
                        trashListModel.restoreGoods(trashListModel.trashedGoods.get(position).getId());
                        trashListModel.trashedGoods.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        dialog.dismissDialog();

                    }
                });
                itemMenu.dismiss();
            }
        });

        // Confirm-then-trash for a single regular row. The reply is handled under
        // admin/goods/trash.
        itemMenu.deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_del);
                dialog = new MyDialog(SK_MyGoodsActivity.this, title, content);
                dialog.showDialog();
                dialog.negativeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.positiveButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        trashListModel.trashGoods(session, goodsListModel.goods.get(position).getId(), shopApi);
                        goodsListModel.goods.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        dialog.dismissDialog();

                    }
                });
                itemMenu.dismiss();
            }
        });

    }

    @Override
    public void onRefresh(int id) {
        if (goodsType == 3) {
            trashListModel.getTrashList(keyword, false);
        } else {
            // The first trailing flag is false here, where onResume and the event handlers pass
            // true.
            goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, false, false);
        }
    }

    @Override
    public void onLoadMore(int id) {
        if (goodsType == 3) {
            trashListModel.getTrashListMore(keyword);
        } else {
            goodsListModel.getGoodsListMore(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新商品列表
        if (goodsType == 3) {
            trashListModel.getTrashList(keyword, false);
        } else {
            goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, true, false);
        }
    }

    /**
     * 空显示页面控制
     */
    private void updateEmptyView() {
        // Switches between the empty and list layouts and makes the Edit text clickable only when
        // there are rows.
        if (goodsType == 3) {
            // 回收站
            if (trashListModel.trashedGoods.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                notEmptyLayout.setVisibility(View.GONE);
                topRightText.setClickable(false);


            } else {
                emptyLayout.setVisibility(View.GONE);
                notEmptyLayout.setVisibility(View.VISIBLE);
                topRightText.setClickable(true);
                // A non-empty trash list re-enables the center area that edit mode disabled.
                centerLayout.setClickable(true);

            }
        } else {
            // 正常列表
            if (goodsListModel.goods.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                notEmptyLayout.setVisibility(View.GONE);
                topRightText.setClickable(false);
                // For an empty list, the center filter is disabled only when no category subtitle
                // is shown. This keeps a category that yields nothing changeable.
                if (TextUtils.isEmpty(subtitleText.getText().toString())) {
                    centerLayout.setClickable(false);
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                notEmptyLayout.setVisibility(View.VISIBLE);
                topRightText.setClickable(true);
                centerLayout.setClickable(true);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the views wired in bindViews.
        switch (v.getId()) {
            case R.id.ll_sale:
                // Both the sale button and the delete button test the regular list for a chosen
                // row.
                if (hasSelectedOnSale()) {
                    String title = resources.getString(R.string.sk_tip);
                    String content = "";
                    // Type 1 asks to take goods off sale and type 2 asks to put them on sale. Any
                    // other type leaves the message empty.
                    if (goodsType == 1) {
                        content = resources.getString(R.string.sk_tips_content_off_sale);

                    } else if (goodsType == 2) {
                        content = resources.getString(R.string.sk_tips_content_on_sale);
                    }
                    dialog = new MyDialog(this, title, content);

                    dialog.showDialog();
                    dialog.negativeButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    });
                    dialog.positiveButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Must run before exitEditMode, which clears every choose flag. In the
                            // reverse order no ids would be collected.
                            offSaleSelected();
                            exitEditMode();
                            dialog.dismissDialog();
                        }
                    });
                } else {
                    // Shown when no row is chosen, and no dialog opens.
                    MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_no_select));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;
            case R.id.ll_delete:
                if (hasSelectedOnSale()) {
                    String title = resources.getString(R.string.sk_tip);
                    String content = resources.getString(R.string.sk_tips_content_del);
                    dialog = new MyDialog(this, title, content);

                    dialog.showDialog();
                    dialog.negativeButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    });
                    dialog.positiveButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Same order rule: collect and remove the chosen rows before
                            // exitEditMode clears the flags.
                            deleteSelected();
                            exitEditMode();
                            dialog.dismissDialog();

                        }
                    });
                } else {
                    MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_no_select));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;
            case R.id.fragment_goods_searchlayout:
                // Slides the search bar up by the top view's height, narrows the background to 85%
                // width, and shifts the inner box left, each over 300 ms.
                searchBottomLayout.setVisibility(View.GONE);
                TranslateAnimation translate1 = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());
                ScaleAnimation scale1 = new ScaleAnimation(1, 0.85f, 1, 1);
                WindowManager wm = this.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                int interval = (int) resources.getDimension(R.dimen.dim20);
                // The shift is -width/2 + 2*interval + innerWidth/2. With a 1080 px screen, a 30
                // px interval and a 200 px inner box, that is -540 + 60 + 100 = -380 px.
                TranslateAnimation translate2 = new TranslateAnimation(0, -width / 2 + interval * 2 + searchInLayout.getWidth() / 2, 0, 0);
                translate1.setDuration(300);
                scale1.setDuration(300);
                translate2.setDuration(300);
                // Fill-after keeps the views at their end positions until onActivityResult plays
                // the reverse animation.
                translate1.setFillAfter(true);
                scale1.setFillAfter(true);
                translate2.setFillAfter(true);
                // The search screen opens only when the slide-up ends, with request code 102 and
                // the current type and keyword.
                translate1.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(SK_MyGoodsActivity.this, SK_GoodsSearchActivity.class);
                        intent.putExtra("GOODS_TYPE", goodsType);

                        intent.putExtra("keyword", keyword);
                        startActivityForResult(intent, 102);
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);

                    }
                });
                searchLayout.startAnimation(translate1);
                searchBgView.startAnimation(scale1);
                searchInLayout.startAnimation(translate2);
                break;
            case R.id.iv_goodslist_check:
                // Select-all flips on allChecked. If every row was chosen it clears all of them;
                // otherwise it chooses every row of the current mode's list.
                if (goodsType == 3) {
                    // 回收站
                    if (allChecked) {
                        for (int i = 0; i < trashListModel.trashedGoods.size(); i++) {
                            trashListModel.trashedGoods.get(i).setChoose(false);
                        }

                        allChecked = false;
                        checkImage.setImageResource(R.drawable.sk_goods_cb_unchecked);
                    } else {
                        for (int i = 0; i < trashListModel.trashedGoods.size(); i++) {
                            trashListModel.trashedGoods.get(i).setChoose(true);
                        }
                        allChecked = true;
                        checkImage.setImageResource(R.drawable.sk_goods_cb_checked);
                    }
                } else {
                    // 非回收站
                    if (allChecked) {
                        for (int i = 0; i < goodsListModel.goods.size(); i++) {
                            goodsListModel.goods.get(i).setChoose(false);
                        }

                        allChecked = false;
                        checkImage.setImageResource(R.drawable.sk_goods_cb_unchecked);
                    } else {
                        for (int i = 0; i < goodsListModel.goods.size(); i++) {
                            goodsListModel.goods.get(i).setChoose(true);
                        }
                        allChecked = true;
                        checkImage.setImageResource(R.drawable.sk_goods_cb_checked);
                    }
                }

                // One redraw after the loop shows the new flags on all rows.
                goodsAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_reset:
                // Restore uses the trash list's selection test.
                if (hasSelectedTrash()) {
                    String title = resources.getString(R.string.sk_tip);
                    String content = resources.getString(R.string.sk_tips_content_reset);
                    dialog = new MyDialog(this, title, content);

                    dialog.showDialog();
                    dialog.negativeButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    });
                    dialog.positiveButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Collect before exitEditMode clears the flags, as with sale and
                            // delete.
                            resetSelected();
                            exitEditMode();
                            dialog.dismissDialog();
                        }
                    });
                } else {
                    MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_no_select));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;

            case R.id.top_view_back:
                finish();
                break;
            case R.id.ll_center:
                // Opens the filter only for type 1 and only once. filterOpened stays true until
                // request 1001 returns or a code-50 event arrives.
                if (!filterOpened && goodsType == 1) {
                    filterOpened = true;
                    centerArrow.setImageResource(R.drawable.sk_goods_filter_up);
                    topRightText.setVisibility(View.GONE);
                    searchFrameLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(this, SK_NewGoodsFilterActivity.class);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("filter", filter);
                    intent.putExtra("category", category);
                    // Request code 1001 is matched in onActivityResult.
                    startActivityForResult(intent, 1001);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            case R.id.top_right_tv:
                String editMode_done = resources.getString(R.string.sk_done);

                // Entering edit mode sets checkMode 2, turns both pull gestures off, disables the
                // filter, hides search and shows the batch bar.
                if (!editMode) {
                    // 进入编辑模式
                    goodsAdapter.checkMode = 2;
                    goodsAdapter.notifyDataSetChanged();
                    listView.setPullRefreshEnable(false);
                    listView.setPullLoadEnable(false);
                    centerLayout.setClickable(false);
                    searchFrameLayout.setVisibility(View.GONE);
                    searchBottomLayout.setVisibility(View.GONE);
                    editMode = true;
                    topRightText.setText(editMode_done);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    // 退出编辑模式
                    exitEditMode();
                }
                break;
        }
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Undoes edit mode. checkMode returns to 1, refresh is turned back on, and load-more is
        // restored from the stored paging.
        goodsAdapter.checkMode = 1;
        listView.setPullRefreshEnable(true);
        // 列表尚未加载成功时不允许加载更多
        if (pageInfo == null || pageInfo.getMore() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }


        // Clearing comes before updateCheckAll so the box reflects zero chosen. With an empty list
        // both counts are 0 and the box shows checked.
        clearChoices();
        updateCheckAll();

        centerLayout.setClickable(true);
        topRightText.setText(resources.getString(R.string.edit));
        // The search box returns while the search bottom stays hidden.
        searchFrameLayout.setVisibility(View.VISIBLE);
        searchBottomLayout.setVisibility(View.GONE);
        editMode = false;
        bottomLayout.setVisibility(View.GONE);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the type to the sale status sent with regular list requests: 1 to "true", 2 to "false",
     * 3 to empty. Any other value keeps "true".
     */
    private String saleStatusParam(int type) {
        String status = "true";
        switch (type) {
            case 1:
                status = "true";
                break;
            case 2:
                status = "false";
                break;
            case 3:
                status = "";
                break;
        }
        return status;
    }

    /**
     * Maps the type to the target of a sale toggle, the opposite of what the list shows: 1 to
     * "offline", 2 to "online", anything else to empty.
     */
    private String saleStatusString(int type) {
        String status = "";
        switch (type) {
            case 1:
                status = "offline";
                break;
            case 2:
                status = "online";
                break;
        }
        return status;
    }

    /**
     * 更新标题
     *
     * @param type
     */
    private void updateTitleForType(int type) {
        // Sets the title, the filter arrow and the batch buttons for each type. An unknown type
        // changes nothing.
        switch (type) {
            case 1:
                centerArrow.setVisibility(View.VISIBLE);
                titleText.setText(resources.getString(R.string.sk_my_goods_list));
                saleLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                resetLayout.setVisibility(View.GONE);
                offSaleText.setText(resources.getString(R.string.sk_off_sale));
                saleImage.setImageResource(R.drawable.sk_blue_offsale);
                break;
            case 2:
                centerArrow.setVisibility(View.GONE);
                titleText.setText(resources.getString(R.string.sk_my_off_sale));
                saleLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                resetLayout.setVisibility(View.GONE);
                offSaleText.setText(resources.getString(R.string.sk_to_on_sale));
                saleImage.setImageResource(R.drawable.sk_blue_onsale);
                break;
            case 3:
                centerArrow.setVisibility(View.GONE);
                titleText.setText(resources.getString(R.string.sk_my_recycle));
                // INVISIBLE keeps the sale button's space while restore replaces delete. The sale
                // label and icon keep whatever they showed before.
                saleLayout.setVisibility(View.INVISIBLE);
                deleteLayout.setVisibility(View.GONE);
                resetLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Returns true at the first chosen regular row, and false for an empty list.
     */
    private boolean hasSelectedOnSale() {
        for (int i = 0; i < goodsListModel.goods.size(); i++) {
            if (goodsListModel.goods.get(i).isChoose()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check over the trash list.
     */
    private boolean hasSelectedTrash() {
        for (int i = 0; i < trashListModel.trashedGoods.size(); i++) {
            if (trashListModel.trashedGoods.get(i).isChoose()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the chosen rows of the current mode's list for updateCheckAll.
     */
    private int countChosen() {
        int num = 0;
        if (goodsType == 3) {
            for (int i = 0; i < trashListModel.trashedGoods.size(); i++) {
                if (trashListModel.trashedGoods.get(i).isChoose()) {
                    num++;
                }
            }
        } else {
            for (int i = 0; i < goodsListModel.goods.size(); i++) {
                if (goodsListModel.goods.get(i).isChoose()) {
                    num++;
                }
            }
        }

        return num;
    }

    /**
     * The box is checked exactly when the chosen count equals the list size. For example, 4 of 4
     * gives checked and 3 of 4 gives unchecked.
     */
    private void updateCheckAll() {

        if (goodsType == 3) {
            // 回收站
            if (countChosen() == trashListModel.trashedGoods.size()) {
                checkImage.setImageResource(R.drawable.sk_goods_cb_checked);
                allChecked = true;
            } else {
                checkImage.setImageResource(R.drawable.sk_goods_cb_unchecked);
                allChecked = false;
            }
        } else {
            // 非回收站
            if (countChosen() == goodsListModel.goods.size()) {
                checkImage.setImageResource(R.drawable.sk_goods_cb_checked);
                allChecked = true;
            } else {
                checkImage.setImageResource(R.drawable.sk_goods_cb_unchecked);
                allChecked = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ExtendedResult result) {
        if ("GOODSDEL".equals(result.getText())) {
            // Reloads the regular list with the current filter, category and keyword.
            goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, true, false);
        } else if ("ONLINE".equals(result.getText())) {
            // Switches the screen to type 1, redraws the header and buttons, and reloads with
            // status "true".
            goodsType = 1;
            updateTitleForType(goodsType);
            goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, true, false);
        } else if ("OFFLINE".equals(result.getText())) {
            // Switches to type 2, so saleStatusParam sends "false" in the reload.
            goodsType = 2;
            updateTitleForType(goodsType);
            goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, true, false);
        } else if ("PRICEREFRESH".equals(result.getText())) {
            goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, true, false);
        } else if ("NEEDCLOSE".equals(result.getText())) {
            // 无需处理
        } else if (50 == result.getCode()) {
            // 筛选
            filterAllLayout.setVisibility(View.GONE);
            // Code 50 hides the filter overlay and brings the search box back.
            searchFrameLayout.setVisibility(View.VISIBLE);
            // The text is "name===id". For example, "Shoes===12" gives categoryName "Shoes" and
            // categoryId 12, and "===0" gives an empty name and id 0. The id part must be present
            // and numeric, otherwise indexing or parseInt throws.
            if (!TextUtils.isEmpty(result.getText())) {
                String[] temp = result.getText().split("===");
                categoryName = temp[0];
                if (!TextUtils.isEmpty(categoryName)) {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleText.setText(categoryName);
                    titleText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else {
                    subtitleText.setVisibility(View.GONE);
                    subtitleText.setText("");
                    titleText.setGravity(Gravity.CENTER);
                }
                categoryId = Integer.parseInt(temp[1]);

                filterText = filterNameText.getText().toString();
                goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, true, false);
            }
            // The filter state resets even when the text was empty and no reload happened.
            filterOpened = false;
            centerArrow.setImageResource(R.drawable.sk_goods_filter_down);
            topRightText.setVisibility(View.VISIBLE);

        } else if (51 == result.getCode()) {
            // 改变筛选框文字
            String str = result.getText().trim();
            // The label is shown untrimmed, but its length is judged after trimming. More than 4
            // characters gets the theme colour and active icon; "  abc " trims to 3 and stays
            // plain.
            filterNameText.setText(result.getText());

            if (str.length() > 4) {
                filterNameText.setTextColor(resources
                        .getColor(R.color.bg_theme_color));
                filterAllIcon.setImageResource(R.drawable.sk_filter_all_active);
            } else {
                filterNameText.setTextColor(resources
                        .getColor(R.color.text_login_color));
                filterAllIcon.setImageResource(R.drawable.sk_filter_all);
            }
        }else if ("FILTERVIS".equals(result.getText())){
            // 筛选
            filterAllLayout.setVisibility(View.VISIBLE);
            // Shows the filter overlay and hides the search box.
            searchFrameLayout.setVisibility(View.GONE);

        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from search plays the slide back. Its start offsets mirror the
        // end values of the forward animation.
        if (resultCode == RESULT_OK && requestCode == 102) {
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int interval = (int) resources.getDimension(R.dimen.dim10);
            TranslateAnimation translate1 = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
            ScaleAnimation scale1 = new ScaleAnimation(0.85f, 1, 1, 1);
            TranslateAnimation translate2 = new TranslateAnimation(-width / 2 + interval * 2 + searchInLayout.getWidth() / 2, 0, 0, 0);
            translate1.setDuration(300);
            scale1.setDuration(300);
            translate2.setDuration(300);
            translate1.setFillAfter(true);
            scale1.setFillAfter(true);
            translate2.setFillAfter(true);
            searchLayout.startAnimation(translate1);
            searchBgView.startAnimation(scale1);
            searchInLayout.startAnimation(translate2);
            searchBottomLayout.setVisibility(View.GONE);
        } else if (requestCode == 1001) {
            filterOpened = false;
            centerArrow.setImageResource(R.drawable.sk_goods_filter_down);
            topRightText.setVisibility(View.VISIBLE);
            searchFrameLayout.setVisibility(View.VISIBLE);

            if (resultCode == RESULT_OK && data != null) {
                category = (CATEGORY_DETAIL) data.getSerializableExtra("category");
                // A missing category_id reads as 0, which hides the subtitle below.
                categoryId = data.getIntExtra("category_id", 0);
                String categoryName = data.getStringExtra("category_name");
                if (categoryId != 0) {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleText.setText(categoryName);
                    titleText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else {
                    subtitleText.setVisibility(View.GONE);
                    subtitleText.setText("");
                    titleText.setGravity(Gravity.CENTER);
                }


                // filter takes whatever the screen returned, null included. The reload below runs
                // only for a non-empty value.
                filter = data.getStringExtra("filter");

                if (!TextUtils.isEmpty(filter)) {
                    goodsListModel.getGoodsList(session, saleStatusParam(goodsType), "true", filter, keyword, categoryId, shopApi, true, false);
                }
            }
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse info, RequestInfo requestInfo) {
        if (url.equals("admin/goods/list")) {
            if (info.getSucceed() == 1) {
                // A fresh page clears all choices and resets the select-all box before redrawing.
                clearChoices();
                updateCheckAll();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();
                // Paging of the regular list. When getMore() is 0, pull-load is turned off.
                pageInfo = goodsListModel.paginated;
                if (pageInfo.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                goodsAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        } else if (url.equals("admin/goods/trash/list")) {
            if (info.getSucceed() == 1) {
                clearChoices();
                updateCheckAll();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();
                // Trash replies store the trash request's paging instead.
                pageInfo = trashListModel.paging;
                if (pageInfo.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                goodsAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        } else if (url.equals("admin/goods/trash")) {
            if (info.getSucceed() == 1) {
                // The rows were already removed locally, so success only confirms and redraws. On
                // failure they stay out of the list until the next reload.
                new MessageToast(this, resources.getString(R.string.sk_delete_success)).show();
                // Points the adapter's list at the regular goods before the redraw.
                goodsAdapter.goodsList = goodsListModel.goods;
                goodsAdapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                new MessageToast(this, info.getErrorDesc()).show();
            }
        } else if (url.equals("admin/goods/restore")) {
            if (info.getSucceed() == 1) {
                new MessageToast(this, resources.getString(R.string.sk_goodslist_more_reset_success)).show();
                // After a restore, the adapter shows the trash list again.
                goodsAdapter.goodsList = trashListModel.trashedGoods;
                goodsAdapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                new MessageToast(this, info.getErrorDesc()).show();
            }

        } else if (url.equals("admin/goods/detail")) {
            if (info.getSucceed() == 1) {
                Intent intent = new Intent(this, SK_PriceEditActivity.class);

                // Passes the fetched goods to the price editor.
                intent.putExtra("goods", detailModel.goods);
                startActivity(intent);
            } else {
                new MessageToast(this, info.getErrorDesc()).show();
            }

        } else if (url.equals("admin/goods/toggle/sale")) {
            if (info.getSucceed() == 1) {
                String text = "";
                // The toast text follows the type; for other types it is empty.
                switch (goodsType) {
                    case 1:
                        text = resources.getString(R.string.sk_off_sale_success);
                        break;
                    case 2:
                        text = resources.getString(R.string.sk_to_on_sale_success);
                        break;
                }
                new MessageToast(this, text).show();
                goodsAdapter.goodsList = goodsListModel.goods;
                goodsAdapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                new MessageToast(this, info.getErrorDesc()).show();
            }
        } else if (url.equals("admin/goods/category")) {
            if (info.getSucceed() == 1) {
                // Mode 0 is Context.MODE_PRIVATE. The data is stored in the "CATEGORY" preferences
                // under the key "data".
                prefs3 = getSharedPreferences("CATEGORY", 0);
                prefsEditor = prefs3.edit();
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    // Serialises each category into {"category": [...]}, and commit writes
                    // synchronously. If a JSONException occurs, it is printed and nothing is
                    // stored.
                    for (int i = 0; i < goodsListModel.categories.size(); i++) {
                        jsonArray.put(goodsListModel.categories.get(i).toJson());
                    }
                    jsonObject.put("category", jsonArray);

                    prefsEditor.putString("data", jsonObject.toString());

                    prefsEditor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
