/*
 * Shows a pull-to-refresh list of express tasks for one express type, which is passed in as a
 * fragment argument. An ExpressTaskListTask sends the requests and holds the task list and
 * pagination that the adapter displays. onReceive reacts to task-list responses: it stops the
 * list's loading indicators, turns pull-to-load-more on or off from the page count, tells the
 * adapter to redraw and switches between the empty and non-empty layouts. Tapping an item opens
 * the detail screen, and a RESULT_OK reply to request 101 reloads the list.
 */
package com.telnotix.module.cityo2o.express.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.base.request.ExpressTaskListTask;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.express.SK_ExpressDetailActivity;
import com.telnotix.module.cityo2o.express.adapter.ExpressListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

public class ExpressPFFragment extends Fragment implements XListView.XListViewListener, ResponseHandler {
    
    /** 主框架View */
    private View rootView;
    
    private Activity activity;
    
    private Resources resources;
    
    private FrameLayout emptyLayout;
    private FrameLayout notEmptyLayout;

    private XListView listView;
    
    private ExpressListAdapter adapter;
    
    private String expressType;
    
    private String keyword;
    
    private ExpressTaskListTask requester;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that the requester, the adapter and the click handler have a Context before any
        // view exists.
        this.activity = activity;
        this.resources = getResources();
    }
    
    /**
     * 创建指定快递类型的ExpressPFFragment实例
     * @param type 快递类型
     * @return ExpressPFFragment
     */
    public static ExpressPFFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        // onCreate reads the type back under this same key, so the two spellings must stay
        // identical.
        bundle.putString("express_type", type);

        ExpressPFFragment fragment = new ExpressPFFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        // A fragment created without newInstance has no arguments, and expressType then stays null
        // for every request.
        if (args != null) {
            expressType = args.getString("express_type");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, which is why the InflateParams lint warning is
        // suppressed; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.sk_frag_myorders, null);
        // The keyword is reset each time the view is rebuilt, so this fragment always queries with
        // an empty search term.
        keyword = "";
        
        // The requester outlives view recreation, so a rebuilt view reuses the task list it
        // already holds. It must exist before initViews, because initAdapter reads
        // requester.expressTasks.
        if (requester == null) {
            requester = new ExpressTaskListTask(activity);
            requester.setResponseHandler(this);
        }

        initViews();
        // The first load passes true, while pull-to-refresh passes false.
        requester.loadExpressTasks(expressType, keyword, true);
        
        return rootView;
    }
    
    private void initViews() {
        emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
        notEmptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_notnull);

        listView = (XListView) rootView.findViewById(R.id.listview);

        initAdapter();
        
        // Load-more starts off and is switched on in onReceive once the server reports at least
        // one page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The listener id 0 is not used by onRefresh or onLoadMore here.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
    }
    
    private void initAdapter() {
        adapter = new ExpressListAdapter(activity, requester.expressTasks);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The switch has only a default branch, so a tap on any view inside a row opens
                // the detail screen.
                switch (view.getId()) {
                    default:
                        Intent expressIntent = new Intent(activity, SK_ExpressDetailActivity.class);
                        expressIntent.putExtra("express_id", adapter.getItemAt(position).getExpress_id());
                        expressIntent.putExtra("from_platform", true);
                        // Started from this fragment, so the result for request 101 reaches
                        // this fragment's onActivityResult.
                        ExpressPFFragment.this.startActivityForResult(expressIntent, 101);
                        // The transition is applied to the host activity right after the launch,
                        // so the detail screen slides in from the right.
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        break;
                }
            }
        });
    }
    
    public void refreshData() {
        // requester is only created in onCreateView, so a call made before the view exists does
        // nothing.
        if (requester != null) {
            requester.loadExpressTasks(expressType, keyword, true);
        }
    }

    @Override
    public void onRefresh(int id) {
        // 刷新
        requester.loadExpressTasks(expressType, keyword, false);
    }

    @Override
    public void onLoadMore(int id) {
        // 加载更多
        requester.loadMoreExpressTasks(expressType, keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateEmptyState() {
        // An empty list shows only emptyLayout. A non-empty list hides it and shows
        // notEmptyLayout.
        if (requester.expressTasks.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            notEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case 101: {
            // Only RESULT_OK from the detail screen triggers a full reload. Any other result
            // leaves the current list as it is.
            if (resultCode == Activity.RESULT_OK) {
                requester.loadExpressTasks(expressType, keyword, true);
            }
            break;
        }

        default:
            break;
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse data, RequestInfo object) {
        // Responses for any other URL are ignored by this fragment.
        if (url.equals("admin/shopkeeper/crowdsource/express/task")) {
            if (data.getStatus() == 1) {
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();

                // For example, totalPages 0 turns pull-up loading off, and 1 or more turns it on.
                if (requester.pagination.getTotalPages() == 0)
                    listView.setPullLoadEnable(false);
                else
                    listView.setPullLoadEnable(true);

                adapter.notifyDataSetChanged();
                updateEmptyState();
            } else {
                listView.stopRefresh();
                listView.stopLoadMore();
                new MessageToast(getActivity(), data.getMessage()).show();
            }
        }
    }

}
