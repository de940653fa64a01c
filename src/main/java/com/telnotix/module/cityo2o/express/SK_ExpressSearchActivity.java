/*
 * Searches the express tasks of one type and opens the detail, route or dispatch screen for a
 * result. The task type and an optional starting keyword come from the launching intent. The type
 * picks the hint text and which of two adapters the list shows; both adapters are built on the
 * request's expressList, so a reply only needs to notify them. Keyboard search, pull-refresh and
 * load-more all call ExpressTaskRequest with the current type and keyword, and onReceive switches
 * between the list and the empty view when the "admin/express/task" reply arrives. Child screens
 * started with request code 101 bring about a fresh search when they return RESULT_OK.
 */
package com.telnotix.module.cityo2o.express;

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

import com.telnotix.base.request.ExpressTaskRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.express.adapter.ExpressListAdapter;
import com.telnotix.module.cityo2o.express.adapter.ExpressWaitSignListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 快递搜索
 */
public class SK_ExpressSearchActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener, ResponseHandler {
    private LinearLayout backLayout;
    private TextView cancelText;
    private EditText searchInput;
    private XListView listView;
    private ExpressListAdapter expressAdapter;
    /**
     * Adapter used when the type is "wait_assign"; it shares expressList with expressAdapter.
     */
    private ExpressWaitSignListAdapter waitSignAdapter;
    private FrameLayout emptyLayout;
    private View contentBackground;
    /**
     * Starts as the "KEYWORDS" extra and is replaced by the text of each keyboard search.
     */
    private String keyword;
    /**
     * Taken from the "express_type" extra; the activity needs it, because setupViews calls equals
     * on it.
     */
    private String expressType;
    private ExpressTaskRequest expressRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_search_new);

        Intent intent = getIntent();
        keyword = intent.getStringExtra("KEYWORDS");
        expressType = intent.getStringExtra("express_type");
        expressRequest = new ExpressTaskRequest(this);
        expressRequest.setResponseListener(this);
        setupViews();
    }

    private void setupViews() {
        searchInput = (EditText) findViewById(R.id.et_search_input);
        listView = (XListView) findViewById(R.id.search_listview);
        contentBackground = findViewById(R.id.bg_w_color);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_order_null);

        // "wait_assign" gets its own hint, and every other type gets the general express hint.
        if (expressType.equals("wait_assign")) {
            searchInput.setHint(resources.getString(R.string.sk_search_input_express_waitassign));
        } else {
            searchInput.setHint(resources.getString(R.string.sk_search_input_express));
        }

        // Both adapters are given expressRequest.expressList itself, so a reply that fills that
        // list shows up after notifyDataSetChanged.
        expressAdapter = new ExpressListAdapter(SK_ExpressSearchActivity.this, expressRequest.expressList);
        expressAdapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                switch (view.getId()) {
                    default:
                        break;
                }
                // Any click on a row opens that task's detail with request code 101, so a
                // RESULT_OK from the detail screen reloads the search.
                Intent pass = new Intent(SK_ExpressSearchActivity.this, SK_ExpressDetailActivity.class);
                pass.putExtra("express_id", expressAdapter.getItemAt(pos).getExpress_id());
                startActivityForResult(pass, 101);
            }
        });

        waitSignAdapter = new ExpressWaitSignListAdapter(SK_ExpressSearchActivity.this, expressRequest.expressList);
        waitSignAdapter.setOnItemClickListener(new ExpressWaitSignListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent;
                switch (view.getId()) {
                    // The route screen gets the tracking number and both addresses as extras, and
                    // both locations as serializable values in a bundle; it is started without
                    // waiting for a result.
                    case R.id.tv_send_watch_route:
                        intent = new Intent(SK_ExpressSearchActivity.this, SK_WatchRouteActivity.class);
                        intent.putExtra("express_sn", waitSignAdapter.getExpress(pos).getExpress_sn());
                        intent.putExtra("DISPATCH_FROM_ADDRESS", waitSignAdapter.getExpress(pos).getExpress_from_address());
                        intent.putExtra("DISPATCH_TO_ADDRESS", waitSignAdapter.getExpress(pos).getExpress_to_address());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DISPATCH_FROM_LOCATION", waitSignAdapter.getExpress(pos).getExpress_from_location());
                        bundle.putSerializable("DISPATCH_TO_LOCATION", waitSignAdapter.getExpress(pos).getExpress_to_location());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                    case R.id.tv_express_dispatch:
                        // Dispatch opens the online-courier screen for this task with code 101, so
                        // a successful assignment there refreshes these results.
                        intent = new Intent(SK_ExpressSearchActivity.this, SK_ExpressStaffOnlineActivity.class);
                        intent.putExtra("express_id", waitSignAdapter.getExpress(pos).getExpress_id());
                        startActivityForResult(intent, 101);
                        break;

                    default:
                        // A click anywhere else in a waiting row opens the task's detail.
                        intent = new Intent(SK_ExpressSearchActivity.this, SK_ExpressDetailActivity.class);
                        intent.putExtra("express_id", waitSignAdapter.getExpress(pos).getExpress_id());
                        startActivityForResult(intent, 101);
                        break;
                }

            }
        });

        // Only one of the two adapters is attached, chosen by the same type test as the hint.
        if (expressType.equals("wait_assign")) {
            listView.setAdapter(waitSignAdapter);
        } else {
            listView.setAdapter(expressAdapter);
        }

        backLayout = (LinearLayout) findViewById(R.id.ll_search_back);
        backLayout.setOnClickListener(this);

        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        cancelText.setOnClickListener(this);

        // A keyword passed in is only shown in the field; no search runs until the user starts
        // one.
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
        }
        searchInput.setOnClickListener(this);

        // Load-more stays off until a successful reply reports pages, and pull-refresh is on from
        // the start.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchInput, 0);
        // Repeats the keyboard request once, 300 ms later, from a Timer thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 300);

        // Any editor action hides the keyboard, but only the Search action queries; returning
        // false leaves default handling in place.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                String searchString = resources.getString(R.string.sk_search_please_input);
                applyNavigationBarStyle();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = searchInput.getText().toString();
                    // Every whitespace character is removed, so " 12 34 " is searched as "1234".
                    s = s.replaceAll("\\s*", "");
                    keyword = s;
                    // A keyboard search passes true and a refresh passes false to the same load
                    // call.
                    expressRequest.loadTasks(expressType, keyword, true);
                }

                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.animation_4, 0);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The back arrow and the cancel text both set result code 100 with an empty intent,
            // hide the keyboard and close.
            case R.id.ll_search_back:
            case R.id.tv_search_cancel:
                setResult(100, intent);
                applyNavigationBarStyle();
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears focus from the search field and hides the soft keyboard.
     */
    public void applyNavigationBarStyle() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Back key also returns result code 100 before closing.
            setResult(100);
            applyNavigationBarStyle();
            finish();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Detail and dispatch screens both use code 101; a RESULT_OK from either repeats the
            // current search.
            case 101:
                if (resultCode == RESULT_OK) {
                    expressRequest.loadTasks(expressType, keyword, true);
                }
                break;

        }
    }

    @Override
    public void onRefresh(int id) {
        // A refresh repeats the current type and keyword search.
        expressRequest.loadTasks(expressType, keyword, false);
    }

    @Override
    public void onLoadMore(int id) {
        expressRequest.loadMoreTasks(expressType, keyword);
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {

        // Replies from any other path are ignored.
        if (url.equals("admin/express/task")) {
            if (result.getStatus() == 1) {

                contentBackground.setVisibility(View.VISIBLE);
                // After the first successful reply, the back arrow is hidden.
                backLayout.setVisibility(View.GONE);
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();

                if (expressRequest.expressList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // A total page count of 0 keeps load-more off; any other count turns it on.
                    if (expressRequest.pageInfo.getTotalPages() == 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }

                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Both adapters are notified because they share the list; only the attached one is
                // on screen.
                expressAdapter.notifyDataSetChanged();
                waitSignAdapter.notifyDataSetChanged();
            } else {
                // On failure the list and empty view stay as they were; the indicators stop and the
                // error message is shown.
                listView.stopRefresh();
                listView.stopLoadMore();
                new MessageToast(SK_ExpressSearchActivity.this, result.getErrorMessage()).show();
            }
        }
    }
}
