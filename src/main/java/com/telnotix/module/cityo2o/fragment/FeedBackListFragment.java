/*
 * Loads one kind of feedback through FeedbackRequest, and the adapter shows that loader's
 * feedbacks list. Pull to refresh reloads the list. Load more is turned on only when the reply's
 * paginated block reports more pages. Each successful list reply stops both spinners, toggles the
 * empty view, registers every row with FeedbackManager under this type and redraws.
 */
package com.telnotix.module.cityo2o.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.FeedbackItem;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.FeedbackRequest;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.adapter.FeedbackListAdapter;
import com.telnotix.module.cityo2o.adapter.FeedbackManager;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * The feedback threads of one kind ("goods", "orders", "anonymity": argument "type"), opened from
 * the service tab's header; back returns to the service tab. The rows are kept in FeedbackManager,
 * where a thread opened from here finds its messages.
 */
public class FeedBackListFragment extends Fragment implements XListView.XListViewListener, ResponseHandler {
    private String type;
    private FeedbackRequest loader;
    private FeedbackListAdapter adapter;
    private XListView listView;
    private FrameLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sk_fragment_feedback_list, container, false);
        // The fragment must be created with arguments holding "type"; with none, getArguments()
        // returns null and this line fails.
        type = getArguments().getString("type");
        ImageView back = (ImageView) rootView.findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabsFragment.getInstance().showServiceTab();
            }
        });
        ((TextView) rootView.findViewById(R.id.top_view_text)).setText(getResources().getString(R.string.sk_servicefragment_title));
        emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
        listView = (XListView) rootView.findViewById(R.id.service_listview);
        // Load more starts off and is switched on by a reply that reports more pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The id 0 comes back in onRefresh and onLoadMore, where it is not used.
        listView.setXListViewListener(this, 0);
        loader = new FeedbackRequest(getActivity());
        loader.setResponseHandler(this);
        // The adapter gets the loader's own list here and is handed it again after each reply.
        adapter = new FeedbackListAdapter(getActivity(), loader.feedbacks);
        listView.setAdapter(adapter);
        loader.loadFeedbackList(type);
        return rootView;
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo requestInfo) {
        // Only a reply from the list url with status 1 is handled; any other reply is ignored.
        if ("admin/feedback/list".equals(url) && response.getStatus() == 1) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            // hasMore 1 enables loading more; a missing paginated block or any other value
            // disables it.
            listView.setPullLoadEnable(loader.paginated != null && loader.paginated.getHasMore() == 1);
            emptyLayout.setVisibility(loader.feedbacks.size() == 0 ? View.VISIBLE : View.GONE);
            for (FeedbackItem item : loader.feedbacks) {
                // Every row in loader.feedbacks is passed on each reply, tagged with this
                // fragment's type.
                FeedbackManager.getInstance(getActivity()).addFeedback(item, type);
            }
            adapter.setFeedbacks(loader.feedbacks);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(int id) {
        // A refresh runs the same load as the first one.
        loader.loadFeedbackList(type);
    }

    @Override
    public void onLoadMore(int id) {
        loader.loadMoreFeedback(type);
    }
}
