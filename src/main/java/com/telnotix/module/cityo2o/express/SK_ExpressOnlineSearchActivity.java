/*
 * Lets the user search the online couriers for one express order and dispatch that order to a
 * chosen courier. The express id from the launching intent stays fixed for the activity's life and
 * is sent with every request. A keyboard search stores the whitespace-free input as the keyword
 * and asks ExpressStaffRequest for matching online staff; pull-refresh and load-more reuse that
 * keyword. Replies come back through onReceive, keyed by URL path: a staff reply is loaded into
 * the ExpressSelector whose item list the adapter shares, and a successful assign reply closes the
 * screen with RESULT_OK. Tapping a free courier selects it, and the dispatch button asks for
 * confirmation in a dialog before sending the assignment.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.express.adapter.ExpressStaffOnlineAdapter;
import com.telnotix.module.cityo2o.express.helper.ExpressSelector;
import com.telnotix.module.cityo2o.express.model.ExpressOnlineStaff;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.Timer;
import java.util.TimerTask;

public class SK_ExpressOnlineSearchActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener, ResponseHandler {

    private LinearLayout backLayout;
    private TextView cancelText;
    private Button dispatchButton;
    private EditText searchInput;
    private XListView listView;
    private ExpressStaffOnlineAdapter adapter;
    private FrameLayout emptyLayout;
    private View contentBackground;
    /**
     * Whitespace-free text from the last keyboard search; it stays null until the first search, so
     * an earlier pull-refresh sends a null keyword.
     */
    private String keyword;
    private ExpressStaffRequest staffRequest;
    /**
     * Holds the loaded couriers and the current pick; the adapter is built on its items field
     * itself.
     */
    private ExpressSelector staffSelection;
    /**
     * Order this screen dispatches, taken from the "express_id" extra; every staff load and the
     * assignment use it.
     */
    private String expressId;

    /**
     * Kept in a field so the yes and no listeners, created before the dialog is shown, can dismiss
     * it.
     */
    private MessageDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_online_search);

        expressId = getIntent().getStringExtra("express_id");

        // The listener is registered before any load, so every reply reaches onReceive.
        staffRequest = new ExpressStaffRequest(this);
        staffRequest.setResponseListener(this);
        staffSelection = new ExpressSelector();

        setupViews();
    }

    private void setupViews() {
        searchInput = (EditText) findViewById(R.id.et_search_input);
        listView = (XListView) findViewById(R.id.search_listview);
        contentBackground = findViewById(R.id.bg_w_color);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_order_null);
        dispatchButton = (Button) findViewById(R.id.btn_dispatch_express);
        dispatchButton.setOnClickListener(this);

        searchInput.setHint(resources.getString(R.string.sk_express_staff_search));

        // The adapter reads the selector's list rather than its own copy, so onReceive only
        // updates the selector and then calls notifyDataSetChanged.
        adapter = new ExpressStaffOnlineAdapter(this, staffSelection.items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // the list position counts the list header
                if (!adapter.getOnlineStaff(i-1).isBusy()){
                    // Busy couriers cannot be picked and a tap on them does nothing; for example,
                    // tapping position 3 checks courier index 2 and selects it only if it is free.
                    staffSelection.selectItem(adapter.getOnlineStaff(i-1));
                    // Redraw so the selection mark shows on the newly picked row.
                    adapter.notifyDataSetChanged();
                }

            }
        });

        backLayout = (LinearLayout) findViewById(R.id.ll_search_back);
        backLayout.setOnClickListener(this);

        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        cancelText.setOnClickListener(this);

        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
        }
        searchInput.setOnClickListener(this);

        // Pull-down refresh is on from the start; load-more stays off until a successful reply
        // reports pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        // The search field takes focus and asks for the keyboard as soon as the screen opens.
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

        // Any editor action hides the keyboard, but only the Search action runs a query; returning
        // false leaves the default editor handling in place.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                String searchString = resources.getString(R.string.sk_search_please_input);
                applyNavigationBarStyle();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = searchInput.getText().toString();
                    // The pattern removes every whitespace character, so " ab c " becomes "abc".
                    s = s.replaceAll("\\s*", "");
                    keyword = s;
                    // A keyboard search passes true and a pull-refresh passes false to the same
                    // load call.
                    staffRequest.loadOnlineStaff(expressId, keyword, true);
                }

                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, whether from back, dispatch success or the Back key, runs this exit
        // animation.
        this.overridePendingTransition(R.anim.animation_4, 0);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The back arrow hides the keyboard and closes without setting a result.
            case R.id.ll_search_back:
                applyNavigationBarStyle();
                finish();
                break;

            case R.id.btn_dispatch_express:
                // With no courier selected, pressing dispatch does nothing.
                final ExpressOnlineStaff selectedStaff = staffSelection.getSelected();
                if (selectedStaff != null){
                    // The courier's name replaces the "#replace#" marker in the confirmation text.
                    String msg = resources.getString(R.string.sk_dispatch_to_express).replace("#replace#",selectedStaff.getName());
                    dialog = new MessageDialog(SK_ExpressOnlineSearchActivity.this, resources.getString(R.string.sk_tip), msg);
                    dialog.yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes at once; success or failure is handled later in
                            // the "admin/express/assignOrder" case of onReceive.
                            staffRequest.assignOrder(expressId,selectedStaff.getStaffId());
                            dialog.dismiss();
                        }
                    });
                    dialog.noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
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
     * Clears focus from the search field and hides the soft keyboard; it runs before closing and
     * on every editor action.
     */
    public void applyNavigationBarStyle() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key sets result code 100, hides the keyboard and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(100);
            applyNavigationBarStyle();
            finish();
        }

        return true;
    }

    @Override
    public void onRefresh(int id) {
        // A refresh repeats the last search with the stored keyword.
        staffRequest.loadOnlineStaff(expressId, keyword, false);
    }

    @Override
    public void onLoadMore(int id) {
        staffRequest.loadMoreOnlineStaff(expressId, keyword);
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {

        switch (url) {
            // Reply to a staff load, whether it came from a keyboard search, a refresh or a
            // load-more.
            case "admin/express/staff/online":

                if (result.getStatus() == 1) {
                    // The selector takes the loaded couriers into the list the adapter shares.
                    staffSelection.setItems(staffRequest.onlineStaffList);
                    contentBackground.setVisibility(View.VISIBLE);
                    // After the first successful reply, the back arrow is hidden.
                    backLayout.setVisibility(View.GONE);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();

                    // The empty view is shown only on a successful reply with no staff; an error
                    // reply leaves the list as it was, ends the pull indicators and shows a toast.
                    if (staffRequest.onlineStaffList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // A total page count of 0 keeps load-more off; any other count, for
                        // example 3, turns it on.
                        if (staffRequest.pageInfo.getTotalPages() == 0) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                    } else {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    new MessageToast(SK_ExpressOnlineSearchActivity.this, result.getErrorMessage()).show();
                }
                break;


            // On success the screen closes with RESULT_OK after a toast; on failure it stays open
            // and shows the server's error.
            case "admin/express/assignOrder":
                if (result.getStatus() == 1) {
                    new MessageToast(this,R.string.sk_dispatch_express_succeed).show();
                    setResult(RESULT_OK);
                    finish();
                }else {
                    new MessageToast(this,result.getErrorMessage()).show();
                }
                break;
        }
    }
}
