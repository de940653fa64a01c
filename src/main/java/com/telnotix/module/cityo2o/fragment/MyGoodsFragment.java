/*
 * Lists a shop's goods in three tabs (selectedType 1, 2 and 3) on a list whose rows slide open to
 * show action buttons, with a sort popup, a category filter, a search entry and a multi-select
 * edit mode for deleting or changing the sale status of goods in bulk. GoodsListRequest holds the
 * goods list and the categories, and the adapter is pointed at that same goods list, so local
 * removals and server reloads both appear after notifyDataSetChanged. The three request objects
 * all report to onReceive, which branches on url and status 1 to redraw the list, switch the empty
 * view or cache the categories in preferences. EventBus events from other screens reload the list,
 * switch tabs, apply filter choices or leave edit mode; the fragment registers in onCreateView and
 * unregisters in onDestroy.
 */
package com.telnotix.module.cityo2o.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.request.GoodsSaleToggleRequest;
import com.telnotix.base.request.TrashedGoodsApi;
import com.telnotix.base.view.LeftSlidingListView;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.SK_GoodsFilterActivity;
import com.telnotix.module.cityo2o.activity.SK_SearchActivity;
import com.telnotix.module.cityo2o.adapter.GoodsItemAdapter;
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
 * 已上架、待上架
 *
 */
public class MyGoodsFragment extends Fragment implements OnClickListener, XListView.IXListViewListener, ResponseHandler {
    /**
     * Preferences file "sk_userInfo", read in onCreateView for the uid, sid and shop api values;
     * an absent key yields "".
     */
    private SharedPreferences userPrefs;
    /**
     * uid and sid are copied into sessionParams; shopApi is passed as the last argument of every
     * request.
     */
    private String uid, sid, shopApi;
    private View rootView;
    /**
     * refreshEmptyState shows emptyLayout and hides contentLayout when the list is empty, and does
     * the reverse otherwise.
     */
    private FrameLayout emptyLayout, contentLayout;
    /**
     * bottomLayout is the bar shown only in edit mode; centerLayout opens the category filter, and
     * topBgLayout is tinted while the sort popup is open.
     */
    private LinearLayout bottomLayout, centerLayout, saleLayout, topBgLayout, deleteLayout;
    private LinearLayout filterAllLayout;
    private TextView filterNameView;
    private ImageView filterIcon;

    private RelativeLayout tabLayout1, tabLayout2, tabLayout3, sortLayout;
    private TextView tabText1, tabText2, tabText3;
    private View tabLine1, tabLine2, tabLine3;
    private TextView titleTv, rightTv, offSaleTv, subtitleTv;
    private ImageView saleIcon, sortIcon, centerIcon;
    private ImageView backIcon;
    private LeftSlidingListView listView;
    private TextView sortTv1, sortTv2, sortTv3, sortTv4;
    /**
     * selectedType is the active tab (1, 2 or 3) and is 0 only before the first onCreateView; the
     * two widths are pixel sizes for the row's revealed area, large while the sale button is shown
     * and small on tab 3.
     */
    private int selectedType, rightWidthSmall, rightWidthLarge;
    private GoodsListRequest goodsRequest;
    private TrashedGoodsApi deleteRequest;
    private GoodsSaleToggleRequest saleRequest;
    private GoodsItemAdapter adapter;
    private UserSession sessionParams;
    /**
     * Holds the item being sent inside the bulk delete and bulk sale loops.
     */
    private GOODS selectedGoods;
    private MessageDialog confirmDialog;
    /**
     * filterTitle is passed to the filter screen as "title"; filterLabel is shown as the subtitle
     * under the page title.
     */
    private String filterTitle, filterLabel;
    /**
     * 0 means no category filter: initViews then hides the subtitle. The value goes with every
     * list request.
     */
    private int categoryId;
    /**
     * Preferences file "CATEGORY", where onReceive stores the serialized categories under the key
     * "data".
     */
    private SharedPreferences categoryPrefs;
    private SharedPreferences.Editor categoryPrefsEditor;

    /**
     * sortKey always holds one of the four constants below once onCreateView has run; keyword is
     * reset to "" on each view creation and sent with every list request.
     */
    private String sortKey, keyword;
    private final String sortClickDesc = "click_desc", sortClickAsc = "click_asc";
    private final String sortPriceDesc = "price_desc", sortPriceAsc = "price_asc";
    private LinearLayout searchLayout;
    private LinearLayout searchTopView;
    private LinearLayout searchInnerLayout;
    private View searchBgView;
    private TextView searchTextView;
    private FrameLayout searchFrame;
    private View searchBottomView;

    /**
     * editMode is true while multi-select is active; filterOpen is true from opening the filter
     * screen until an event with code 50 arrives; categoryLoaded becomes true only after the
     * categories are cached and gates the filter button.
     */
    private boolean editMode = false, filterOpen = false, categoryLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens on each view creation, while the matching unregister call sits in
        // onDestroy.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.sk_mygoods, null);

        userPrefs = getActivity().getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        uid = userPrefs.getString("uid", "");
        sid = userPrefs.getString("sid", "");
        shopApi = userPrefs.getString("shopapi", "");

        // Built afresh on each view creation from the stored uid and sid, and passed to every
        // request this fragment makes.
        sessionParams = new UserSession();
        sessionParams.setUid(uid);
        sessionParams.setSid(sid);

        // Dimension resources come back as float pixels and are truncated to int for
        // setRightViewWidth.
        rightWidthSmall = (int) getActivity().getResources().getDimension(R.dimen.dim150);
        rightWidthLarge = (int) getActivity().getResources().getDimension(R.dimen.dim300);

        keyword = "";
        // The null checks keep the same request objects, and with them the loaded goods and
        // categories, when the view is recreated, and add this fragment as listener only once per
        // request object.
        if (goodsRequest == null) {
            goodsRequest = new GoodsListRequest(getActivity());
            goodsRequest.addResponseListener(this);
        }
        if (deleteRequest == null) {
            deleteRequest = new TrashedGoodsApi(getActivity());
            deleteRequest.addResponseListener(this);
        }
        if (saleRequest == null) {
            saleRequest = new GoodsSaleToggleRequest(getActivity());
            saleRequest.addResponseListener(this);
        }

        // Must run before the lines below, which use listView and the tab views that initViews
        // looks up.
        initViews();

        // On the first creation selectedType is 0, so the fragment starts on tab 1 sorted by
        // click_desc; on a later creation it keeps its tab, redraws the tab highlight and resets
        // the list's slide flag.
        if (selectedType == 0) {
            selectedType = 1;
            sortKey = sortClickDesc;
        } else {
            listView.flag = 0;
            updateTypeTabs(selectedType);
        }
        initListView();


        return rootView;
    }

    /**
     * Reuses the adapter across view recreation by rebinding it to the current goods list and tab.
     * The row listener handles three click targets: the row body (toggle choice in edit mode,
     * otherwise open the preview), the row's delete button and the row's sale button. Each
     * confirmed row action sends its request and removes the row from the list at once.
     */
    private void initListView() {
        if (adapter == null) {
            adapter = new GoodsItemAdapter(getActivity(), goodsRequest.goods, selectedType, 1, listView.getRightViewWidth());
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(adapter);
            adapter.goods = goodsRequest.goods;
            adapter.saleMode = selectedType;
            adapter.notifyDataSetChanged();
        }
        adapter.setListener(new GoodsItemAdapter.OnGoodsItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {

                if (v.getId() == R.id.selecter_item_left) {
                    // A tap on the row body counts only while listView.isIsShown() returns true.
                    if (listView.isIsShown()) {
                        if (editMode) {
                            // Flips the choose flag that hasSelection, deleteSelected and
                            // saleSelected later read.
                            if (adapter.goods.get(position).isChoose()) {
                                adapter.goods.get(position).setChoose(false);
                            } else {
                                adapter.goods.get(position).setChoose(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // The preview screen gets the tapped goods id and the current tab as
                            // GOODS_TYPE.
                            Intent intent = new Intent(getActivity(), SK_GoodsPreviewActivity.class);
                            intent.putExtra("goods_id", goodsRequest.goods.get(position).getId());
                            intent.putExtra("GOODS_TYPE", selectedType);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    }
                }
                // position is final and captured from the tap, so the confirm handler below acts
                // on the row index that was tapped when the dialog opened.
                if (v.getId() == R.id.ll_delete) {
                    String title = getActivity().getResources().getString(R.string.sk_tip);
                    String content = getActivity().getResources().getString(R.string.sk_tips_content_del);
                    confirmDialog = new MessageDialog(getActivity(), title, content);
                    confirmDialog.show();
                    confirmDialog.noLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.yesLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The id is read before the row is removed, so the request targets the
                            // tapped goods.
                            deleteRequest.trashGoods(sessionParams, goodsRequest.goods.get(position).getId(), shopApi);
                            // The row leaves the list locally and the adapter is redrawn at once;
                            // the "admin/goods/trash" reply with status 1 redraws it again in onReceive.
                            goodsRequest.goods.remove(position);
                            adapter.goods = goodsRequest.goods;
                            adapter.notifyDataSetChanged();

                            // Closes the row that slid open and resets the slide flag so the next
                            // row starts closed.
                            listView.hiddenRight(LeftSlidingListView.mCurrentItemView);
                            listView.flag = 0;
                            confirmDialog.dismiss();
                        }
                    });

                }
                // The dialog text asks to take goods offline on tab 1 and to put them online on
                // tab 2; on any other tab the text stays "".
                if (v.getId() == R.id.ll_sale) {
                    String title = getActivity().getResources().getString(R.string.sk_tip);
                    String content = "";

                    if (selectedType == 1) {
                        content = getActivity().getResources().getString(R.string.sk_tips_content_off_sale);
                    } else if (selectedType == 2) {
                        content = getActivity().getResources().getString(R.string.sk_tips_content_on_sale);
                    }

                    confirmDialog = new MessageDialog(getActivity(), title, content);
                    confirmDialog.show();
                    confirmDialog.noLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.yesLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // getSaleStatus sends "offline" from tab 1 and "online" from tab 2, so
                            // the item belongs to the other tab afterwards, which is why it is
                            // removed from this list straight away.
                            saleRequest.requestToggleSale(sessionParams, goodsRequest.goods.get(position).getId(), getSaleStatus(selectedType), shopApi);
                            goodsRequest.goods.remove(position);
                            adapter.goods = goodsRequest.goods;
                            adapter.notifyDataSetChanged();

                            listView.hiddenRight(LeftSlidingListView.mCurrentItemView);
                            listView.flag = 0;
                            confirmDialog.dismiss();
                        }
                    });
                }
            }
        });
        // Only pull-to-refresh is enabled, so onRefresh is reachable from the list while
        // onLoadMore is not triggered by a pull.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
    }


    /**
     * Looks up every view of the inflated layout and routes the tabs, sort, edit, bulk action,
     * search, back and filter clicks to this fragment's onClick.
     */
    private void initViews() {
        emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_notnull);

        filterNameView = (TextView) rootView.findViewById(R.id.tv_filter_name);
        filterIcon = (ImageView) rootView.findViewById(R.id.iv_filter_all);
        filterAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_filter_all);
        //编辑模式
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        centerLayout = (LinearLayout) rootView.findViewById(R.id.ll_center);
        centerLayout.setOnClickListener(this);
        saleLayout = (LinearLayout) rootView.findViewById(R.id.ll_sale);
        saleLayout.setOnClickListener(this);
        topBgLayout = (LinearLayout) rootView.findViewById(R.id.ll_top_bg);
        deleteLayout = (LinearLayout) rootView.findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(this);

        listView = (LeftSlidingListView) rootView.findViewById(R.id.listview);

        tabLayout1 = (RelativeLayout) rootView.findViewById(R.id.rl_1);
        tabLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_2);
        tabLayout3 = (RelativeLayout) rootView.findViewById(R.id.rl_3);
        sortLayout = (RelativeLayout) rootView.findViewById(R.id.rl_4);

        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        tabLayout3.setOnClickListener(this);
        sortLayout.setOnClickListener(this);

        tabText1 = (TextView) rootView.findViewById(R.id.tv_1);
        tabText2 = (TextView) rootView.findViewById(R.id.tv_2);
        tabText3 = (TextView) rootView.findViewById(R.id.tv_3);
        offSaleTv = (TextView) rootView.findViewById(R.id.tv_ofsale);
        tabLine1 = (View) rootView.findViewById(R.id.line_1);
        tabLine2 = (View) rootView.findViewById(R.id.line_2);
        tabLine3 = (View) rootView.findViewById(R.id.line_3);

        titleTv = (TextView) rootView.findViewById(R.id.top_view_text);
        titleTv.setText(getActivity().getResources().getString(R.string.sk_my_goods));
        subtitleTv = (TextView) rootView.findViewById(R.id.top_view_text2);
        rightTv = (TextView) rootView.findViewById(R.id.top_right_tv);
        rightTv.setText(getActivity().getResources().getString(R.string.sk_edit));
        rightTv.setOnClickListener(this);
        saleIcon = (ImageView) rootView.findViewById(R.id.iv_sale);
        sortIcon = (ImageView) rootView.findViewById(R.id.iv_sort);
        centerIcon = (ImageView) rootView.findViewById(R.id.center_view);
        backIcon = (ImageView) rootView.findViewById(R.id.top_view_back);
        backIcon.setOnClickListener(this);

        //搜索
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
        searchBgView = rootView.findViewById(R.id.fragment_goods_searchlayout_bg);
        searchTextView = (TextView) rootView.findViewById(R.id.et_goods_search);
        searchInnerLayout = (LinearLayout) rootView.findViewById(R.id.fragment_goods_searchlayout_in);
        searchTopView = (LinearLayout) rootView.findViewById(R.id.goods_search_topview);
        searchBottomView = rootView.findViewById(R.id.ll_search_bottom);
        searchFrame = (FrameLayout) rootView.findViewById(R.id.fragment_goods_searchlayout);
        searchFrame.setOnClickListener(this);

        // categoryId and filterLabel outlive the view, so a recreated view shows the active filter
        // again: the label goes under the title and the title moves to the bottom.
        if (categoryId != 0) {
            subtitleTv.setVisibility(View.VISIBLE);
            subtitleTv.setText(filterLabel);
            titleTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            subtitleTv.setVisibility(View.GONE);
            subtitleTv.setText("");
            titleTv.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Resets the choose flag of every loaded goods item; called on each successful list reply and
     * when leaving edit mode.
     */
    private void clearSelection() {
        for (int i = 0; i < goodsRequest.goods.size(); i++) {
            goodsRequest.goods.get(i).setChoose(false);
        }
    }

    /**
     * Sends one trash request per chosen item and removes it from the list. After a removal i is
     * decremented so the item that shifted into slot i is checked too; for [A, B, C] with A and B
     * chosen, A goes at i=0, i becomes -1 and then 0 again, B goes, then C is checked at 0. The
     * adapter is not notified here; the caller's exitEditMode redraws it.
     */
    private void deleteSelected() {
        for (int i = 0; i < goodsRequest.goods.size(); i++) {
            if (goodsRequest.goods.get(i).isChoose()) {
                selectedGoods = goodsRequest.goods.get(i);
                deleteRequest.trashGoods(sessionParams, selectedGoods.getId(), shopApi);
                goodsRequest.goods.remove(i);
                i--;
            }
        }
    }

    /**
     * Same loop as deleteSelected but sends a sale-status request for each chosen item, then
     * points the adapter at the list and redraws it.
     */
    private void saleSelected() {
        for (int i = 0; i < goodsRequest.goods.size(); i++) {
            if (goodsRequest.goods.get(i).isChoose()) {
                selectedGoods = goodsRequest.goods.get(i);
                saleRequest.requestToggleSale(sessionParams, selectedGoods.getId(), getSaleStatus(selectedType), shopApi);
                goodsRequest.goods.remove(i);
                i--;
            }
        }
        adapter.goods = goodsRequest.goods;
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads with the current tab, sort, keyword and category; it differs from the other reload
     * calls only in passing false where they pass true as the eighth argument.
     */
    @Override
    public void onRefresh(int loadType) {
        goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, false, false);
    }

    /**
     * Fetches the next page with the same filters; initListView keeps pull-to-load disabled.
     */
    @Override
    public void onLoadMore(int loadType) {
        goodsRequest.getGoodsListMore(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, false);
    }

    /**
     * Reloads the list on every resume, so returning from the preview or filter screen shows fresh
     * data; categories are requested only while none have been loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);

        if (goodsRequest.categories == null || goodsRequest.categories.size() == 0) {
            goodsRequest.requestCategories(sessionParams, shopApi);
        }
    }

    /**
     * An empty list shows the empty view and makes the edit and sort controls unclickable. The
     * filter button is locked only when the subtitle is empty, so a category filter that returned
     * no goods can still be changed; a non-empty list unlocks all three.
     */
    private void refreshEmptyState() {
        if (goodsRequest.goods.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            rightTv.setClickable(false);
            sortLayout.setClickable(false);
            if (TextUtils.isEmpty(subtitleTv.getText().toString())) {
                centerLayout.setClickable(false);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            rightTv.setClickable(true);
            sortLayout.setClickable(true);
            centerLayout.setClickable(true);
        }

    }

    /**
     * Builds a new full-screen popup on each call with four sort options. Choosing a different
     * option stores it in sortKey, closes the popup, reloads the list and scrolls back to the top;
     * choosing the active option does nothing and leaves the popup open. Dismissing restores the
     * header background and sort icon that onClick changed.
     */
    private void showSortPopup(final View v) {
        View popview = LayoutInflater.from(getActivity()).inflate(R.layout.sk_goods_sort, null);
        LinearLayout root = (LinearLayout) popview.findViewById(R.id.bottom_area);

        sortTv1 = (TextView) popview.findViewById(R.id.tv_sort1);
        sortTv2 = (TextView) popview.findViewById(R.id.tv_sort2);
        sortTv3 = (TextView) popview.findViewById(R.id.tv_sort3);
        sortTv4 = (TextView) popview.findViewById(R.id.tv_sort4);

        final PopupWindow popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // The sortTv fields now point at this popup's views, so updateSortColors colors the new
        // popup.
        updateSortColors(sortKey);

        sortTv1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!sortKey.equals(sortClickDesc)) {
                    sortKey = sortClickDesc;
                    updateSortColors(sortKey);
                    popupWindow.dismiss();
                    goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
                    listView.setSelection(0);
                }
            }
        });
        sortTv2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!sortKey.equals(sortClickAsc)) {
                    sortKey = sortClickAsc;
                    updateSortColors(sortKey);
                    popupWindow.dismiss();
                    goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
                    listView.setSelection(0);
                }
            }
        });
        sortTv3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!sortKey.equals(sortPriceDesc)) {
                    sortKey = sortPriceDesc;
                    updateSortColors(sortKey);
                    popupWindow.dismiss();
                    goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
                    listView.setSelection(0);
                }
            }
        });
        sortTv4.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                if (!sortKey.equals(sortPriceAsc)) {
                    sortKey = sortPriceAsc;
                    updateSortColors(sortKey);
                    popupWindow.dismiss();
                    goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
                    listView.setSelection(0);
                }
            }
        });

        // A tap on the popup's root area closes it.
        root.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                topBgLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                sortIcon.setImageResource(R.drawable.sk_sort_off);
            }
        });
        // The background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);

    }

    /**
     * Colors the option matching the key in sk_my_red and the other three in the hint color; a key
     * matching none of the four constants changes no color.
     */
    private void updateSortColors(String sortKey1) {
        if (sortKey1.equals(sortClickDesc)) {
            sortTv1.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
            sortTv2.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv3.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv4.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
        } else if (sortKey1.equals(sortClickAsc)) {
            sortTv1.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv2.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
            sortTv3.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv4.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
        } else if (sortKey1.equals(sortPriceDesc)) {
            sortTv1.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv2.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv3.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
            sortTv4.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
        } else if (sortKey1.equals(sortPriceAsc)) {
            sortTv1.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv2.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv3.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
            sortTv4.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the active tab does nothing; a different tab updates the adapter's sale
            // mode and tab visuals, then reloads the list with that tab's flags.
            case R.id.rl_1:
                if (selectedType != 1) {
                    selectedType = 1;
                    adapter.saleMode = selectedType;
                    updateTypeTabs(selectedType);
                    goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
                }
                break;

            case R.id.rl_2:
                if (selectedType != 2) {
                    selectedType = 2;
                    adapter.saleMode = selectedType;
                    updateTypeTabs(selectedType);
                    goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
                }
                break;

            case R.id.rl_3:
                if (selectedType != 3) {
                    selectedType = 3;
                    adapter.saleMode = selectedType;
                    updateTypeTabs(selectedType);
                    goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
                }
                break;

            // The popup is shown first, then the header is tinted and the icon switched; the
            // popup's dismiss listener undoes both.
            case R.id.rl_4:
                showSortPopup(v);
                topBgLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.newitem_press));
                sortIcon.setImageResource(R.drawable.sk_sort_on);
                break;

            // With nothing chosen only a toast appears. On confirm, saleSelected sends the
            // requests and removes the items, then exitEditMode clears the remaining choices,
            // unlocks the controls and redraws.
            case R.id.ll_sale:
                if (hasSelection()) {
                    String title = getActivity().getResources().getString(R.string.sk_tip);
                    String content = "";

                    if (selectedType == 1) {
                        content = getActivity().getResources().getString(R.string.sk_tips_content_off_sale);
                    } else if (selectedType == 2) {
                        content = getActivity().getResources().getString(R.string.sk_tips_content_on_sale);
                    }

                    confirmDialog = new MessageDialog(getActivity(), title, content);
                    confirmDialog.show();
                    confirmDialog.noLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.yesLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            saleSelected();
                            exitEditMode();
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    MessageToast toast = new MessageToast(getActivity(), getActivity().getResources().getString(R.string.sk_no_select));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;

            // Same flow as the bulk sale case, using deleteSelected and the delete prompt.
            case R.id.ll_delete:
                if (hasSelection()) {
                    String title = getActivity().getResources().getString(R.string.sk_tip);
                    String content = getActivity().getResources().getString(R.string.sk_tips_content_del);

                    confirmDialog = new MessageDialog(getActivity(), title, content);
                    confirmDialog.show();
                    confirmDialog.noLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.yesLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            deleteSelected();
                            exitEditMode();
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    MessageToast toast = new MessageToast(getActivity(), getActivity().getResources().getString(R.string.sk_no_select));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;
            // Three 300 ms animations run together: the search bar slides up by the height of
            // searchTopView, its background shrinks horizontally to 85%, and the inner content
            // slides left. fillAfter keeps that end state until onActivityResult plays the
            // reverse. When the slide-up ends, the search screen starts with request code 102 and
            // the current keyword.
            case R.id.fragment_goods_searchlayout:
                TranslateAnimation outToTop;
                ScaleAnimation heightAnim;
                TranslateAnimation innerTrans;

                outToTop = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());

                heightAnim = new ScaleAnimation(1, 0.85f, 1, 1);

                int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
                int padding = (int) getActivity().getResources().getDimension(R.dimen.dim20);
                // The horizontal shift is -width/2 + 2*padding + innerWidth/2; for width 1080,
                // padding 20 and inner width 200 that is -540 + 40 + 100 = -400 pixels.
                innerTrans = new TranslateAnimation(0, -width / 2 + 2 * padding + searchInnerLayout.getWidth() / 2, 0, 0);


                outToTop.setDuration(300);
                heightAnim.setDuration(300);
                innerTrans.setDuration(300);
                outToTop.setFillAfter(true);
                heightAnim.setFillAfter(true);
                innerTrans.setFillAfter(true);
                outToTop.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(getActivity(), SK_SearchActivity.class);
                        intent.putExtra("type", "goods");
                        intent.putExtra("KEYWORDS", keyword);
                        startActivityForResult(intent, 102);
                        getActivity().overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }
                });
                searchLayout.startAnimation(outToTop);
                searchBgView.startAnimation(heightAnim);
                searchInnerLayout.startAnimation(innerTrans);
                break;
            // Edit mode hides the TabsFragment toolbar, so a hidden toolbar means edit mode is
            // left before switching to tab 1.
            case R.id.top_view_back:
                if (TabsFragment.getInstance().isToolbarHidden()) {
                    exitEditMode();
                }
                TabsFragment.getInstance().switchTab(1, "");
                break;
            // Opens the filter screen only when no filter is open and the categories have been
            // cached; an empty category list shows a toast instead. While open, the edit button
            // and search box are hidden until the code 50 event restores them.
            case R.id.ll_center:
                if (!filterOpen && categoryLoaded) {
                    if (goodsRequest.categories.size() > 0) {
                        //打开
                        filterOpen = true;
                        centerIcon.setImageResource(R.drawable.sk_goods_filter_up);
                        rightTv.setVisibility(View.GONE);
                        searchFrame.setVisibility(View.GONE);

                        Intent intent = new Intent(getActivity(), SK_GoodsFilterActivity.class);
                        intent.putExtra("outid", categoryId);
                        intent.putExtra("title", filterTitle);
                        intent.putExtra("fromlist", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_filter_buttom_in, R.anim.push_filter_buttom_out);

                    } else {
                        MessageToast toast = new MessageToast(getActivity(), getActivity().getResources().getString(R.string.sk_no_goods_filter));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
            // Entering edit mode sets the adapter's choiceMode to 2, turns off both pull gestures,
            // locks the tabs, sort and filter controls, hides the search box, sets the static
            // isleftsliding flag, closes any open row, shows the bottom bar and hides the
            // TabsFragment toolbar. A second tap runs exitEditMode.
            case R.id.top_right_tv:
                String complete = getActivity().getResources().getString(R.string.sk_done);
                if (!editMode) {
                    adapter.choiceMode = 2;
                    adapter.notifyDataSetChanged();

                    listView.setPullRefreshEnable(false);
                    listView.setPullLoadEnable(false);

                    centerLayout.setClickable(false);
                    tabLayout1.setClickable(false);
                    tabLayout2.setClickable(false);
                    tabLayout3.setClickable(false);
                    sortLayout.setClickable(false);

                    searchFrame.setVisibility(View.GONE);

                    LeftSlidingListView.isleftsliding = true;
                    listView.hiddenRight(LeftSlidingListView.mCurrentItemView);
                    listView.flag = 0;
                    editMode = true;
                    rightTv.setText(complete);
                    bottomLayout.setVisibility(View.VISIBLE);

                    TabsFragment.getInstance().setToolbarVisible(false);
                } else {
                    exitEditMode();
                }
                break;
        }
    }

    /**
     * Reverses edit mode and clears every choice; pull-to-refresh is turned back on while
     * pull-to-load stays off as initListView set it. Showing the toolbar again is what the back
     * button and NEEDCLOSE checks rely on.
     */
    private void exitEditMode() {
        adapter.choiceMode = 1;
        listView.setPullRefreshEnable(true);
        clearSelection();

        centerLayout.setClickable(true);
        tabLayout1.setClickable(true);
        tabLayout2.setClickable(true);
        tabLayout3.setClickable(true);
        sortLayout.setClickable(true);


        LeftSlidingListView.isleftsliding = false;

        rightTv.setText(getActivity().getResources().getString(R.string.sk_edit));

        searchFrame.setVisibility(View.VISIBLE);

        editMode = false;
        bottomLayout.setVisibility(View.GONE);

        TabsFragment.getInstance().setToolbarVisible(true);

        adapter.notifyDataSetChanged();
    }


    /**
     * Sale flag for the list request: tab 1 gives "true", tab 2 "false", tab 3 "", and any other
     * value falls back to "true".
     */
    private String getSaleFlag(int selectedType) {
        String saleFlag = "true";
        switch (selectedType) {
            case 1:
                saleFlag = "true";
                break;
            case 2:
                saleFlag = "false";
                break;
            case 3:
                saleFlag = "";
                break;
        }
        return saleFlag;
    }

    /**
     * Trash flag for the list request: tabs 1 and 2 give "true", tab 3 gives "false", and any
     * other value falls back to "true"; tab 3 is the only tab that changes both flags.
     */
    private String getTrashFlag(int selectedType) {
        String saleFlag = "true";
        switch (selectedType) {
            case 1:
                saleFlag = "true";
                break;
            case 2:
                saleFlag = "true";
                break;
            case 3:
                saleFlag = "false";
                break;
        }

        return saleFlag;
    }

    /**
     * Target status for a sale change: tab 1 gives "offline", tab 2 "online", and any other tab
     * "".
     */
    private String getSaleStatus(int selectedType) {
        String saleStatus = "";
        switch (selectedType) {
            case 1:
                saleStatus = "offline";
                break;
            case 2:
                saleStatus = "online";
                break;
        }
        return saleStatus;
    }

    /**
     * Highlights the chosen tab's text and underline and sets the row's revealed width. Tabs 1 and
     * 2 show the sale button with their own label and icon and use the large width; tab 3 hides
     * the sale button and uses the small width. Values other than 1 to 3 change nothing.
     */
    private void updateTypeTabs(int type) {
        switch (type) {
            case 1:
                tabText1.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
                tabText2.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
                tabText3.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
                tabLine1.setVisibility(View.VISIBLE);
                tabLine2.setVisibility(View.INVISIBLE);
                tabLine3.setVisibility(View.INVISIBLE);
                saleLayout.setVisibility(View.VISIBLE);
                listView.setRightViewWidth(rightWidthLarge);
                offSaleTv.setText(getActivity().getResources().getString(R.string.sk_off_sale));
                saleIcon.setImageResource(R.drawable.sk_blue_offsale);
                break;
            case 2:
                tabText1.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
                tabText2.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
                tabText3.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
                tabLine1.setVisibility(View.INVISIBLE);
                tabLine2.setVisibility(View.VISIBLE);
                tabLine3.setVisibility(View.INVISIBLE);
                saleLayout.setVisibility(View.VISIBLE);
                listView.setRightViewWidth(rightWidthLarge);
                offSaleTv.setText(getActivity().getResources().getString(R.string.sk_to_on_sale));
                saleIcon.setImageResource(R.drawable.sk_blue_onsale);
                break;
            case 3:
                tabText1.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
                tabText2.setTextColor(getActivity().getResources().getColor(R.color.text_login_hint_color));
                tabText3.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
                listView.setRightViewWidth(rightWidthSmall);
                tabLine1.setVisibility(View.INVISIBLE);
                tabLine2.setVisibility(View.INVISIBLE);
                tabLine3.setVisibility(View.VISIBLE);
                saleLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Stops at the first chosen item; an empty list returns false.
     */
    private boolean hasSelection() {
        boolean hasSelection = false;
        for (int i = 0; i < goodsRequest.goods.size(); i++) {
            if (goodsRequest.goods.get(i).isChoose()) {
                hasSelection = true;
                break;
            }
        }
        return hasSelection;
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Event text is compared before event codes, so an event whose text matches one of the fixed
     * strings takes that branch whatever its code. Each branch either reloads with the current
     * filters, switches tab and reloads, leaves edit mode, or updates the filter UI.
     */
    @Subscribe
    public void onEvent(ExtendedResult event) {
        if ("GOODSDEL".equals(event.getText())) {
            goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);

        } else if ("ONLINE".equals(event.getText())) {
            // adapter.saleMode is not set here; the list reply sets it from selectedType in
            // onReceive.
            selectedType = 1;
            updateTypeTabs(selectedType);
            goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);

        } else if ("OFFLINE".equals(event.getText())) {
            selectedType = 2;
            updateTypeTabs(selectedType);
            goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);

        } else if ("PRICEREFRESH".equals(event.getText())) {
            goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);

        } else if ("NEEDCLOSE".equals(event.getText())) {
            if (TabsFragment.getInstance().isToolbarHidden()) {
                exitEditMode();
            }

        } else if (50 == event.getCode()) {
            //筛选条件选择过后，刷新list，还原筛选的箭头
            filterAllLayout.setVisibility(View.GONE);
            // Runs for every code 50 event, even one with empty text, so the filter bar always
            // closes and the search box returns.
            searchFrame.setVisibility(View.VISIBLE);

            // For "Shoes===12", filterLabel becomes "Shoes" and categoryId 12, then the list
            // reloads. The text must contain "===" followed by an integer, or temp[1] or parseInt
            // throws. Empty text leaves the old category and skips the reload.
            if (!TextUtils.isEmpty(event.getText())) {
                //格式：标签===分类id
                String[] temp = event.getText().split("===");
                filterLabel = temp[0];
                if (!TextUtils.isEmpty(filterLabel)) {
                    subtitleTv.setVisibility(View.VISIBLE);
                    subtitleTv.setText(filterLabel);
                    titleTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else {
                    subtitleTv.setVisibility(View.GONE);
                    subtitleTv.setText("");
                    titleTv.setGravity(Gravity.CENTER);
                }

                categoryId = Integer.parseInt(temp[1]);
                // Takes the filter name last set by a code 51 event, so it can be handed back to
                // the filter screen next time.
                filterTitle = filterNameView.getText().toString();
                goodsRequest.getGoodsList(sessionParams, getSaleFlag(selectedType), getTrashFlag(selectedType), sortKey, keyword, categoryId, shopApi, true, false);
            }

            // Marks the filter closed so the filter button opens it again, and brings back the
            // edit button hidden on opening.
            filterOpen = false;
            centerIcon.setImageResource(R.drawable.sk_goods_filter_down);
            rightTv.setVisibility(View.VISIBLE);
        } else if (51 == event.getCode()) {
            //筛选条件选择时，设置标题
            String title = event.getText().trim();
            // The untrimmed text is shown, but the trimmed length picks the colors: "  ab  " trims
            // to length 2 and gets the normal colors, while five or more characters turn the name
            // and icon red.
            filterNameView.setText(event.getText());
            if (title.length() > 4) {
                filterNameView.setTextColor(getActivity().getResources().getColor(R.color.sk_my_red));
                filterIcon.setColorFilter(getActivity().getResources().getColor(R.color.sk_my_red));
            } else {
                filterNameView.setTextColor(getActivity().getResources().getColor(R.color.text_login_color));
                filterIcon.setColorFilter(getActivity().getResources().getColor(R.color.filter_text_color));
            }
        } else if ("FILTERVIS".equals(event.getText())) {
            //显示筛选栏，隐藏搜索框
            filterAllLayout.setVisibility(View.VISIBLE);
            // Shows the filter bar and hides the search box.
            searchFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Only result code 100 for request 102 (the search screen) plays the reverse of the three
     * search animations, moving the search bar, background and inner content back from the state
     * that fillAfter kept.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索
        if (resultCode == 100 && requestCode == 102) {
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
            int padding = (int) getActivity().getResources().getDimension(R.dimen.dim10);

            TranslateAnimation inFromTop = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
            ScaleAnimation heightAnim = new ScaleAnimation(0.85f, 1, 1, 1);
            TranslateAnimation innerTrans = new TranslateAnimation(-width / 2 + 2 * padding + searchInnerLayout.getWidth() / 2, 0, 0, 0);


            inFromTop.setDuration(300);
            heightAnim.setDuration(300);
            innerTrans.setDuration(300);
            inFromTop.setFillAfter(true);
            heightAnim.setFillAfter(true);
            innerTrans.setFillAfter(true);
            searchLayout.startAnimation(inFromTop);
            searchBgView.startAnimation(heightAnim);
            searchInnerLayout.startAnimation(innerTrans);
        }
    }

    /**
     * Branches on the reply url and acts only on status 1; replies with any other status match no
     * branch and change nothing here. All three request objects deliver to this one method.
     */
    @Override
    public void onReceive(String url, String content, ApiResponse info, RequestInfo state) {
        if (url.equals("admin/goods/list") && info.getStatus() == 1) {
            // A fresh list starts with no chosen items, the refresh and load indicators stopped,
            // and no row left slid open.
            clearSelection();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();

            listView.hiddenRight(LeftSlidingListView.mCurrentItemView);
            listView.flag = 0;

            // Keeps the adapter's sale mode in step with the tab, including after tab switches
            // from events that do not set it.
            adapter.saleMode = selectedType;
            adapter.notifyDataSetChanged();

            refreshEmptyState();

        } else if (url.equals("admin/goods/trash") && info.getStatus() == 1) {
            // The row was already removed locally; this redraw also updates the empty view if the
            // last item was removed.
            adapter.goods = goodsRequest.goods;
            adapter.notifyDataSetChanged();
            refreshEmptyState();

        } else if (url.equals("admin/goods/toggle/sale") && info.getStatus() == 1) {
            adapter.goods = goodsRequest.goods;
            adapter.notifyDataSetChanged();
            refreshEmptyState();

        } else if (url.equals("admin/goods/category") && info.getStatus() == 1) {
            // Caches the categories as {"category": [...]} under key "data", built from each
            // category's toJson. categoryLoaded is set only when serialization succeeds, which is
            // what unlocks the filter button; commit writes synchronously.
            categoryPrefs = getActivity().getSharedPreferences("CATEGORY", Context.MODE_PRIVATE);
            categoryPrefsEditor = categoryPrefs.edit();

            try {
                JSONObject js = new JSONObject();
                JSONArray arr = new JSONArray();
                for (int i = 0; i < goodsRequest.categories.size(); i++) {
                    arr.put(goodsRequest.categories.get(i).toJson());
                }
                js.put("category", arr);
                categoryPrefsEditor.putString("data", js.toString());
                categoryPrefsEditor.commit();//提交修改
                categoryLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
