/*
 * A search screen for express tasks. It gets its starting keyword and express type from the
 * intent, and its results come from its own ExpressTaskListTask. Two adapters wrap the same
 * requester.expressTasks, and only one is attached: "wait_assign" uses the wait-sign adapter with
 * route and remind actions, and every other type uses the plain list adapter. Pressing the
 * keyboard search action strips all whitespace from the input and reloads. The back and cancel
 * paths return 100 so the list screen can reverse its search-bar animation.
 */
package com.telnotix.module.cityo2o.express.platform;

import android.app.Activity;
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

import com.telnotix.base.request.ExpressTaskListTask;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.express.SK_ExpressDetailActivity;
import com.telnotix.module.cityo2o.express.SK_WatchRouteActivity;
import com.telnotix.module.cityo2o.express.adapter.ExpressListAdapter;
import com.telnotix.module.cityo2o.express.adapter.ExpressPFWaitSignListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.Timer;
import java.util.TimerTask;

public class SK_ExpressPFSearchActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener, ResponseHandler {
    
    private EditText searchInput;
    
    private LinearLayout backLayout;
    
    private TextView cancelText;
    
    private XListView listView;
    
    private FrameLayout emptyLayout;
    
    private View bgView;
    
    private ExpressListAdapter adapter;
    
    private String expressType;
    
    private ExpressPFWaitSignListAdapter waitSignAdapter;
    
    private String keyword;
    
    private ExpressTaskListTask requester;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_search_new);
        
        keyword = getIntent().getStringExtra("KEYWORDS");
        expressType = getIntent().getStringExtra("express_type");
        
        // Created before initViews6, because both adapters read requester.expressTasks.
        requester = new ExpressTaskListTask(this);
        requester.setResponseHandler(this);

        initViews6();
    }
    
    private void initViews6() {
        searchInput = (EditText) findViewById(R.id.et_search_input);
        listView = (XListView) findViewById(R.id.search_listview);
        bgView = (View) findViewById(R.id.bg_w_color);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_order_null);

        if (expressType.equals("wait_assign")) {
            searchInput.setHint(resources.getString(R.string.sk_search_input_express_waitassign));
        } else {
            searchInput.setHint(resources.getString(R.string.sk_search_input_express));
        }
        
        adapter = new ExpressListAdapter(this, requester.expressTasks);
        adapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {
            
            @Override
            public void onItemClick(View view, int position) {
            // Only a default branch exists, so a tap on any view in a row opens the detail screen
            // with request 101.
            switch (view.getId()) {
                default:
                    Intent intent = new Intent(SK_ExpressPFSearchActivity.this, SK_ExpressDetailActivity.class);
                    intent.putExtra("express_id", adapter.getItemAt(position).getExpress_id());
                    intent.putExtra("from_platform", true);
                    startActivityForResult(intent, 101);
                    break;
            }
            }
        });

        waitSignAdapter = new ExpressPFWaitSignListAdapter(this, requester.expressTasks);
        waitSignAdapter.setOnItemClickListener(new ExpressPFWaitSignListAdapter.OnItemClickListener() {
            
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                case R.id.tv_send_watch_route:
                    Intent intent = new Intent(SK_ExpressPFSearchActivity.this, SK_WatchRouteActivity.class);
                    // The route screen receives the serial number and both addresses as extras,
                    // and both locations as Serializable values in a bundle. It is started without
                    // a result.
                    intent.putExtra("express_sn", waitSignAdapter.getItemAt(position).getExpress_sn());
                    intent.putExtra("DISPATCH_FROM_ADDRESS", waitSignAdapter.getItemAt(position).getExpress_from_address());
                    intent.putExtra("DISPATCH_TO_ADDRESS", waitSignAdapter.getItemAt(position).getExpress_to_address());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DISPATCH_FROM_LOCATION", waitSignAdapter.getItemAt(position).getExpress_from_location());
                    bundle.putSerializable("DISPATCH_TO_LOCATION", waitSignAdapter.getItemAt(position).getExpress_to_location());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.tv_express_dispatch:
                    // The reply arrives in onReceive under the remind URL and produces a toast.
                    requester.remindExpress(waitSignAdapter.getItemAt(position).getExpress_id());
                    break;
                default:
                    Intent intentOrderSN = new Intent(SK_ExpressPFSearchActivity.this, SK_ExpressDetailActivity.class);
                    intentOrderSN.putExtra("express_id", waitSignAdapter.getItemAt(position).getExpress_id());
                    intentOrderSN.putExtra("from_platform", true);
                    startActivityForResult(intentOrderSN, 101);
                    break;
                }
            }
        });

        // Only one adapter is attached, but onReceive notifies both, because they share the same
        // list.
        if (expressType.equals("wait_assign"))
            listView.setAdapter(waitSignAdapter);
        else
            listView.setAdapter(adapter);
        
        backLayout = (LinearLayout) findViewById(R.id.ll_search_back);
        backLayout.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        cancelText.setOnClickListener(this);
        
        // The keyword is only prefilled; no request is sent on open, so the list stays empty until
        // the user searches or pulls to refresh.
        if (!TextUtils.isEmpty(keyword))
            searchInput.setText(keyword);
        
        searchInput.setOnClickListener(this);
        
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
        
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchInput, 0);
        // Showing the keyboard is requested again after 300 ms on the Timer's background thread,
        // in case the first request in onCreate came before the input could take it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                // 显示软键盘
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 300);
        
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String PleaseInput = resources.getString(R.string.sk_search_please_input);
                // 隐藏软键盘
                hideKeyboard();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The pattern removes all whitespace, so "SF 123 456" becomes "SF123456". An
                    // empty result is still sent as the search keyword.
                    String keywords = searchInput.getText().toString().replaceAll("\\s*", "");
                    
                    keyword = keywords;
                    requester.loadExpressTasks(expressType, keyword, true);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // also runs.
                return false;
            }
        });
    }
    
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.animation_4, 0);
    }
    
    @Override
    public void onClick(View v) {
        Intent in = new Intent();
        switch (v.getId()) {
        case R.id.ll_search_back:
        case R.id.tv_search_cancel:
            // Result 100 tells the list screen to play its reverse search-bar animation. Any other
            // clicked view falls to default and does nothing.
            setResult(100, in);
            // 隐藏键盘
            hideKeyboard();
            finish();
            break;
        default:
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
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The back key returns the same 100 as the cancel controls.
            this.setResult(100);
            // 隐藏键盘
            hideKeyboard();
            finish();
            return true;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case 101: {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK from the detail screen repeats the current search, so changes to the
                // task show up.
                requester.loadExpressTasks(expressType, keyword, true);
            }
            break;
        }

        default:
            break;
        }
    }

    @Override
    public void onRefresh(int id) {
        // Refresh and load-more reuse the last searched keyword and the type from the intent.
        requester.loadExpressTasks(expressType, keyword, false);
    }

    @Override
    public void onLoadMore(int id) {
        requester.loadMoreExpressTasks(expressType, keyword);
    }

    @Override
    public void onReceive(String url, String content, ApiResponse data, RequestInfo object) {
        if (url.equals("admin/shopkeeper/crowdsource/express/task")) {
            if (data.getStatus() == 1) {
                // After any successful load, the background view is shown and the back layout is
                // hidden.
                bgView.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();
                // For a non-empty result, load-more is enabled unless totalPages is 0. An empty
                // result hides the list and shows the empty layout.
                if (requester.expressTasks.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    if (requester.pagination.getTotalPages() == 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                waitSignAdapter.notifyDataSetChanged();
            } else {
                // A failed list load only shows the server message.
                new MessageToast(this, data.getMessage()).show();
            }
        } else if (url.equals("admin/shopkeeper/crowdsource/express/remind")) {
            // This branch handles the reply to the remind request sent from a wait-sign row.
            if (data.getStatus() == 1) {
                new MessageToast(this, R.string.sk_express_dispatch_remind_succeed).show();
            } else {
                new MessageToast(this, data.getMessage()).show();
            }
        }
    }

}
