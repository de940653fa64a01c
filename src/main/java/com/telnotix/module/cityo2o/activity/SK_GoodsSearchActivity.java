/*
 * Searches the shopkeeper's goods by keyword and shows the matches in a pull-to-refresh list, with
 * a menu of actions for each row. The GOODS_TYPE extra picks the path: type 3 searches trashed
 * goods through TrashedGoodsApi, and every other type searches the goods list through
 * GoodsListRequest with an on-sale filter. Menu actions send preview, detail, sale-toggle, restore
 * or trash requests. The actions that change a row remove it from the shared list before the reply
 * arrives. Each helper reports to onReceive, which dispatches on the request url to update the
 * list, the empty view and the toasts, or reloads on failure. The adapter reads the same list
 * objects the request helpers hold, so changes to those lists appear after notifyDataSetChanged.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.request.GoodsSaleToggleRequest;
import com.telnotix.base.request.TrashedGoodsApi;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.ItemMenuDialog;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.module.cityo2o.goods.SK_GoodsPreviewActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索页面 【SK_GoodsSearchActivity】
 *
 */
public class SK_GoodsSearchActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener, ResponseHandler {
    /**
     * Search text: starts from the intent extra and is replaced by the whitespace-stripped input
     * on each IME search. onResume, onRefresh and onLoadMore all reuse it.
     */
    private String keyword;
    private XListView listView;
    /**
     * List kind from the intent, 0 when the extra is absent; the switch comments below mark 1 as
     * on sale, 2 as off shelf and 3 as recycle bin.
     */
    private int goodsType;
    private EditText searchInput;
    private TextView cancelText;
    //请求接口
    private GoodsListRequest goodsListRequest;
    /**
     * Paging data from the latest goods list reply; only its page count is read, to switch pull-up
     * loading on or off.
     */
    private PageInfo pageInfo;

    /**
     * Bound to a list owned by a request helper; onReceive reassigns its goodsList after trash,
     * restore and toggle replies.
     */
    private GoodsListAdapter adapter;
    private LinearLayout searchBackLayout;
    /**
     * Shown in place of the list whenever the current list is empty.
     */
    private FrameLayout goodsNullLayout;
    private FrameLayout promotionNullLayout;
    private FrameLayout orderNullLayout;
    /**
     * Created for every type: it supplies trashedGoods on the recycle-bin path and also sends
     * trash requests from the sale lists.
     */
    private TrashedGoodsApi searchGoodsRequest;
    private GoodsSaleToggleRequest saleRequest;
    private GoodsEditApi goodsDetailRequest;
    /**
     * Confirmation dialog shared by all menu actions; each action replaces it with a new dialog
     * before wiring that dialog's buttons.
     */
    private MyDialog tipDialog;
    private View bgColorView;


    /**
     * goodsListRequest is created only for types other than 3, so the recycle-bin path reads its
     * rows from searchGoodsRequest.trashedGoods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_search_new);
        // May be null when the extra is missing; onResume and setupViews skip their work for a
        // null or empty keyword.
        keyword = getIntent().getStringExtra("keyword");
        goodsType = getIntent().getIntExtra("GOODS_TYPE", 0);

        // 类型3为回收站商品
        if (goodsType == 3) {
            searchGoodsRequest = new TrashedGoodsApi(this);
            searchGoodsRequest.setResponseHandler(this);
        } else {
            goodsListRequest = new GoodsListRequest(this);
            goodsListRequest.setResponseHandler(this);
        }

        // These requests are created for every list type, since the menu offers preview, price
        // editing and sale toggling on both paths, and deleting on the sale lists.
        if (searchGoodsRequest == null) {
            searchGoodsRequest = new TrashedGoodsApi(this);
            searchGoodsRequest.setResponseHandler(this);
        }
        if (goodsDetailRequest == null) {
            goodsDetailRequest = new GoodsEditApi(this);
            goodsDetailRequest.setResponseHandler(this);
        }
        if (saleRequest == null) {
            saleRequest = new GoodsSaleToggleRequest(this);
            saleRequest.setResponseHandler(this);
        }

        // Must run after the helpers exist, because the adapter is built over the list a helper
        // holds.
        setupViews();
    }

    /**
     * Re-runs the search each time the screen becomes visible with a non-empty keyword, so
     * returning from preview or price editing reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(keyword)) {
            if (goodsType == 3) {
                searchGoodsRequest.loadTrashList(keyword, false);
            } else {
                goodsListRequest.requestGoodsList(session, getOnSaleParam(goodsType), "true", "sort_order", keyword, 0, shopApi, true, false);
            }

        }
    }

    private void setupViews() {
        searchInput = (EditText) findViewById(R.id.et_search_input);
        listView = (XListView) findViewById(R.id.search_listview);
        bgColorView = findViewById(R.id.bg_w_color);
        goodsNullLayout = (FrameLayout) findViewById(R.id.fl_goods_null);
        promotionNullLayout = (FrameLayout) findViewById(R.id.fl_promotion_null);
        orderNullLayout = (FrameLayout) findViewById(R.id.fl_order_null);

        // The adapter shares the helper's list object rather than a copy made here, so local
        // removals in the menu handlers show up once notifyDataSetChanged is called.
        if (goodsType == 3) {
            adapter = new GoodsListAdapter(this, searchGoodsRequest.trashedGoods, 1, true);
        } else {
            adapter = new GoodsListAdapter(this, goodsListRequest.goods, 1, true);
        }
        listView.setAdapter(adapter);
        // position indexes the same list the adapter shows, so the id is read from whichever list
        // matches goodsType.
        adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it;
                switch (view.getId()) {
                    case R.id.goods_item_left: // 点击商品详情
                        it = new Intent(SK_GoodsSearchActivity.this, SK_GoodsPreviewActivity.class);
                        if (goodsType == 3) {
                            it.putExtra("goods_id", searchGoodsRequest.trashedGoods.get(position).getId());
                        } else {
                            it.putExtra("goods_id", goodsListRequest.goods.get(position).getId());
                        }
                        it.putExtra("GOODS_TYPE", goodsType);
                        startActivity(it);
                        break;

                    case R.id.iv_goodslist_more:
                        // 显示bottom菜单
                        showItemMenu(view, goodsType, position);
                        break;
                    default:
                        break;
                }

            }
        });

        searchBackLayout = (LinearLayout) findViewById(R.id.ll_search_back);
        searchBackLayout.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        cancelText.setOnClickListener(this);

        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
        }
        searchInput.setOnClickListener(this);

        // Pull-up loading starts disabled; onReceive enables it once a goods list reply reports
        // pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The listener id 0 is passed back to onRefresh and onLoadMore, which do not read it.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        // First keyboard request, made while the layout is still being set up.
        InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchInput, 0);

        // The keyboard is requested a second time about 300 ms later, off the UI thread. The first
        // request in setupViews can arrive before the window has focus. Keep both calls if this is
        // reordered.
        new java.util.Timer().schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 300);

        // The keyboard is hidden for any editor action, but a search is sent only for
        // IME_ACTION_SEARCH. Returning false leaves the event to default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword_no_input = resources.getString(R.string.sk_search_please_input);
                hideKeyboard();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String kw = searchInput.getText().toString();
                    // The pattern \s* matches every whitespace run, so replaceAll removes all
                    // spaces anywhere in the text, not only at the ends. For example, " red  apple
                    // " becomes "redapple".
                    Pattern p = Pattern.compile("\\s*");
                    Matcher m = p.matcher(kw);
                    String after = m.replaceAll("");
                    // Stored in the field so later refreshes, page loads and onResume use the same
                    // text. No empty check is made here, unlike onResume.
                    keyword = after;
                    if (goodsType == 3) {
                        searchGoodsRequest.loadTrashList(keyword, true);
                    } else {
                        goodsListRequest.requestGoodsList(session, getOnSaleParam(goodsType), "true", "sort_order", keyword, 0, shopApi, true, false);
                    }

                }
                return false;
            }
        });
    }

    /**
     * Maps the list type to the on-sale filter: 1 gives "true", 2 gives "false", 3 gives "", and
     * any other value, including the default 0, falls through and keeps "true".
     */
    private String getOnSaleParam(int goodsType) {
        String onSale = "true";
        switch (goodsType) {
            case 1:// 在售
                onSale = "true";
                break;
            case 2:// 下架
                onSale = "false";
                break;
            case 3:// 回收站
                onSale = "";
                break;
            default:
                break;
        }

        return onSale;
    }

    /**
     * Gives the target state for a sale toggle, the opposite of the current list: type 1 (on sale)
     * sends "offline" and type 2 sends "online". Any other type sends an empty string.
     */
    private String getSaleStatusParam(int goodsType) {
        String saleStatus = "";
        switch (goodsType) {
            case 1:// 上架api参数
                saleStatus = "offline";
                break;
            case 2:// 下架api参数
                saleStatus = "online";
                break;
            default:
                break;
        }
        return saleStatus;
    }

    /**
     * Each listener looks up the goods by position when it is clicked, not when the menu is built.
     * The confirmation handlers remove the row locally right after sending the request. If the
     * server then reports failure, onReceive reloads the list to bring the row back.
     */
    private void showItemMenu(View view, int type, int position) {
        ItemMenuDialog menu = new ItemMenuDialog(this, type);
        menu.show(view);
        menu.previewItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(SK_GoodsSearchActivity.this, SK_GoodsPreviewActivity.class);
                // Same lookup as the row tap: the list is chosen by type, because goodsListRequest
                // is never created on the recycle-bin path.
                if (type == 3) {
                    it.putExtra("goods_id", searchGoodsRequest.trashedGoods.get(position).getId());
                } else {
                    it.putExtra("goods_id", goodsListRequest.goods.get(position).getId());
                }
                it.putExtra("GOODS_TYPE", type);
                startActivity(it);
                menu.dismiss();
            }
        });
        menu.editPriceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 3) {
                    // Only loads the detail here; the "admin/goods/detail" branch of onReceive
                    // opens SK_PriceEditActivity with the loaded goods.
                    goodsDetailRequest.loadGoodsDetail(session, searchGoodsRequest.trashedGoods.get(position).getId(), shopApi);
                } else {
                    goodsDetailRequest.loadGoodsDetail(session, goodsListRequest.goods.get(position).getId(), shopApi);
                }
                menu.dismiss();
            }
        });

        // The status sent comes from getSaleStatusParam(type), not from which menu item was
        // tapped, so the on-sale and off-sale items send the same request.
        menu.onSaleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tipTitle = resources.getString(R.string.sk_tip);
                String tipContent = resources.getString(R.string.sk_tips_content_on_sale);
                tipDialog = new MyDialog(SK_GoodsSearchActivity.this, tipTitle, tipContent);
                tipDialog.show();
                tipDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 3) {
                            // The id is read before the row is removed. Removing first would shift
                            // later rows down by one, and position would then name the next item.
                            saleRequest.requestToggleSale(session, searchGoodsRequest.trashedGoods.get(position).getId(), getSaleStatusParam(type), shopApi);
                            searchGoodsRequest.trashedGoods.remove(position);
                        } else {
                            saleRequest.requestToggleSale(session, goodsListRequest.goods.get(position).getId(), getSaleStatusParam(type), shopApi);
                            goodsListRequest.goods.remove(position);
                        }

                        // Refreshes the rows at once; the empty view is updated only when the
                        // toggle reply arrives.
                        adapter.notifyDataSetChanged();
                        tipDialog.dismiss();
                    }
                });
                menu.dismiss();
            }
        });

        // Same flow as the on-sale item above, with only the confirmation text differing.
        menu.offSaleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tipTitle = resources.getString(R.string.sk_tip);
                String tipContent = resources.getString(R.string.sk_tips_content_off_sale);
                tipDialog = new MyDialog(SK_GoodsSearchActivity.this, tipTitle, tipContent);
                tipDialog.show();
                tipDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //下架请求
                        if (type == 3) {
                            saleRequest.requestToggleSale(session, searchGoodsRequest.trashedGoods.get(position).getId(), getSaleStatusParam(type), shopApi);
                            searchGoodsRequest.trashedGoods.remove(position);
                        } else {
                            saleRequest.requestToggleSale(session, goodsListRequest.goods.get(position).getId(), getSaleStatusParam(type), shopApi);
                            goodsListRequest.goods.remove(position);
                        }

                        adapter.notifyDataSetChanged();
                        tipDialog.dismiss();
                    }
                });
                menu.dismiss();
            }
        });


        // Restore applies to trashed goods, so it reads and removes from trashedGoods only.
        menu.restoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tipTitle = resources.getString(R.string.sk_tip);
                String tipContent = resources.getString(R.string.sk_tips_content_reset);
                tipDialog = new MyDialog(SK_GoodsSearchActivity.this, tipTitle, tipContent);
                tipDialog.show();
                tipDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Again the id is taken before remove(position) shifts the list.
                        searchGoodsRequest.restoreGoods(searchGoodsRequest.trashedGoods.get(position).getId());
                        searchGoodsRequest.trashedGoods.remove(position);
                        adapter.notifyDataSetChanged();
                        tipDialog.dismiss();
                    }
                });
                menu.dismiss();
            }
        });
        // Moves goods to the recycle bin after confirmation. The existing comment in onReceive
        // notes that only the sale lists offer this item.
        menu.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tipTitle = resources.getString(R.string.sk_tip);
                String tipContent = resources.getString(R.string.sk_tips_content_del);
                tipDialog = new MyDialog(SK_GoodsSearchActivity.this, tipTitle, tipContent);
                tipDialog.show();
                tipDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the id before removing the row, for the same index-shift reason as
                        // the other handlers.
                        searchGoodsRequest.trashGoods(session, goodsListRequest.goods.get(position).getId(), shopApi);
                        goodsListRequest.goods.remove(position);
                        adapter.notifyDataSetChanged();
                        tipDialog.dismiss();
                    }
                });
                menu.dismiss();
            }
        });
    }

    /**
     * Applied to every finish, including cancel, the back layout and the back key, so all exits
     * use the same animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.animation_4, 0);
    }

    /**
     * Cancel and the back layout behave the same way: they report RESULT_OK, hide the keyboard and
     * close. A tap on the search input falls to default and does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                this.setResult(RESULT_OK);
                hideKeyboard();
                finish();
                break;
            case R.id.ll_search_back:
                this.setResult(RESULT_OK);
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Clears focus first, then hides the keyboard through the input's window token.
     */
    public void hideKeyboard() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Returns true for every key code, so every key is reported as handled. Only back does
     * anything, and it closes with RESULT_OK the same way as the cancel button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_OK);
            hideKeyboard();
            finish();
        }
        return true;
    }

    /**
     * Reloads page 0 with the current keyword. It is also called with id 0 after any failed trash,
     * restore or toggle reply, to undo the local row removal.
     */
    @Override
    public void onRefresh(int id) {
        if (goodsType == 3) {
            searchGoodsRequest.loadTrashList(keyword, false);
        } else {
            goodsListRequest.requestGoodsList(session, getOnSaleParam(goodsType), "true", "sort_order", keyword, 0, shopApi, false, false);
        }

    }

    /**
     * Asks the helper for the next page; the helper tracks the page position itself.
     */
    @Override
    public void onLoadMore(int id) {
        if (goodsType == 3) {
            searchGoodsRequest.loadNextTrashPage(keyword);
        } else {
            goodsListRequest.requestNextGoodsPage(session, getOnSaleParam(goodsType), "true", "sort_order", keyword, 0, shopApi, false);
        }

    }

    /**
     * Dispatches on the url each helper reports. Only a status of 1 counts as success.
     */
    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {

        switch (url) {
            case "admin/goods/list":
                // These run whatever the status, so the refresh and load-more spinners always
                // stop.
                bgColorView.setVisibility(View.VISIBLE);
                searchBackLayout.setVisibility(View.GONE);
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();
                if (response.getStatus() == 1) {
                    // The size is checked after the helper has filled its list, and it decides
                    // between showing the list and showing the empty layout.
                    if (goodsListRequest.goods.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        goodsNullLayout.setVisibility(View.GONE);
                        pageInfo = goodsListRequest.paginated;
                        // A page count of 0 disables pull-up loading, and any other count enables
                        // it. For example, a reply with 3 pages lets the user pull for more.
                        if (pageInfo.getPages() == 0) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        goodsNullLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case "admin/goods/trash"://trash api
                if (response.getStatus() == 1) {
                    new MessageToast(this, resources.getString(R.string.sk_delete_success)).showToast();
                    // Only the sale lists offer deleting. On success the adapter is pointed back at
                    // the goods list, and the empty view is updated, because the confirmed row was
                    // already removed locally.
                    adapter.goodsList = goodsListRequest.goods;
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    new MessageToast(this, response.getErrorMessage()).showToast();
                    // Reloads the list, because the row was already removed locally before this
                    // failure arrived.
                    onRefresh(0);
                }
                break;
            case "admin/goods/restore"://restore api
                if (response.getStatus() == 1) {
                    new MessageToast(this, resources.getString(R.string.sk_goodslist_more_reset_success)).showToast();
                    // Points the adapter back at trashedGoods, which already lacks the restored
                    // row.
                    adapter.goodsList = searchGoodsRequest.trashedGoods;
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    new MessageToast(this, response.getErrorMessage()).showToast();
                    // Reloads so the row removed before the reply reappears.
                    onRefresh(0);
                }
                break;
            case "admin/goods/detail"://goods detail api

                if (response.getStatus() == 1) {
                    Intent it = new Intent(this, SK_PriceEditActivity.class);
                    // Passes the goods object the detail helper filled from this reply.
                    it.putExtra("goods", goodsDetailRequest.goods);
                    startActivity(it);

                } else {
                    new MessageToast(this, response.getErrorMessage()).showToast();
                }
                break;
            case "admin/goods/toggle/sale":
                if (response.getStatus() == 1) {
                    String message = "";
                    // Picks the toast text by list type: 1 reports off-sale success, 2 reports
                    // on-sale success, and other types show an empty message.
                    switch (goodsType) {
                        case 1:
                            message = resources.getString(R.string.sk_off_sale_success);
                            break;
                        case 2:
                            message = resources.getString(R.string.sk_to_on_sale_success);
                            break;

                        default:
                            break;
                    }
                    new MessageToast(this, message).showToast();
                    adapter.goodsList = goodsListRequest.goods;
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    new MessageToast(this, response.getErrorMessage()).showToast();
                    // Restores the row that was optimistically removed by reloading the list.
                    onRefresh(0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called after local removals. Once the last row is removed, the size is 0, so the empty
     * layout replaces the list.
     */
    private void updateEmptyView() {
        if (goodsType == 3) {
            if (searchGoodsRequest.trashedGoods.size() == 0) {
                goodsNullLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                goodsNullLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            if (goodsListRequest.goods.size() == 0) {
                goodsNullLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                goodsNullLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
