/*
 * Shows a pull-to-refresh list of feedback entries, topped by a header with goods and order count
 * badges, but only when the stored user permission string allows feedback access. On view creation
 * it registers on the EventBus and checks that permission. If access is allowed, it wires the
 * list, its header and a FeedbackRequest whose answers come back through onReceive. onReceive
 * copies fetched items into FeedbackManager, reads the total count, then fills feedbackList either
 * from page one (refreshData) or by advancing a page (loadNextPage). Deletes go through a confirm
 * dialog, and EventBus events patch single rows in place.
 */
package com.telnotix.module.cityo2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.FeedbackRequest;
import com.telnotix.base.model.cityo2o.FeedbackItem;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.LeftSlidingListView;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.cityo2o.adapter.FeedbackListAdapter;
import com.telnotix.module.cityo2o.adapter.FeedbackManager;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PermissionUtil;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceFragment extends BaseFragment implements XListView.XListViewListener,ResponseHandler {
    private ImageView topBackView;
    private TextView topTitleView;
    private TextView goodNumView;
    private TextView orderNumView;
    private TextView anonymityNumView;
    private TextView topTextView;
    private LinearLayout headView;
    private LinearLayout goodItem;
    private LinearLayout orderItem;
    private LinearLayout anonymityItem;
    private LeftSlidingListView serviceListView;
    private FeedbackRequest serviceLoader;
    private FeedbackManager feedbackManager;
    private PageInfo pageInfo;
    private View rootView;
    private SK_TelnoTixMainActivity mainActivity;
    private FrameLayout emptyLayout;
    /**
     * Page number handed to FeedbackManager.loadFeedbacks; refreshData resets it to 1 and
     * loadNextPage adds one per call.
     */
    private int currentPage = 1;
    /**
     * Total from FeedbackManager for userType; it is compared with feedbackList's size to decide
     * whether pull-to-load stays enabled.
     */
    private int totalCount = 0;
    /**
     * Rows shown by the adapter and filled by FeedbackManager; whether it is empty in onReceive
     * picks the page-one path or the next-page path.
     */
    private ArrayList<FeedbackItem> feedbackList = new ArrayList<FeedbackItem>();
    private FeedbackListAdapter serviceListAdapter;
    private String userType = "user";

    /**
     * mainActivity must be set here because initView, which runs later from onCreateView, reads it
     * for preferences and the loader.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (SK_TelnoTixMainActivity) getActivity();
        feedbackManager = FeedbackManager.getInstance(mainActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sk_fragment_feedback_list, container,
                false);
        // Paired with the unregister in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }

    private void initView() {

        topBackView = (ImageView) rootView.findViewById(R.id.top_view_back);
        topBackView.setVisibility(View.GONE);

        topTitleView = (TextView) rootView.findViewById(R.id.top_view_text);
        topTitleView.setText(getResources().getString(R.string.sk_servicefragment_title));

        serviceListView = (LeftSlidingListView) rootView.findViewById(R.id.service_listview);

        emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);

        // Without the permission, setupListView never runs, so serviceLoader and
        // serviceListAdapter stay null and only the empty placeholder is shown.
        String permissionStr = PreferenceUtil.getString(mainActivity,"sk_userInfo", "user_permission");
        if (PermissionUtil.hasFeedbackPermission(permissionStr)) {
            emptyLayout.setVisibility(View.GONE);
            serviceListView.setVisibility(View.VISIBLE);
            setupListView();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            serviceListView.setVisibility(View.GONE);

        }

    }

    private void setupListView() {
        // The header must be inflated first, because addHeaderView and setHeadView below use
        // headView.
        setupHeadView();
        serviceListView.setRightViewWidth((int) getResources().getDimension(R.dimen.dp_80));
        serviceListView.setPullLoadEnable(false);
        serviceListView.setPullRefreshEnable(true);
        // Any request id passed here is ignored by onRefresh and onLoadMore.
        serviceListView.setXListViewListener(this, 1);
        serviceListView.addHeaderView(headView);
        serviceListView.setHeadView(headView);
        serviceLoader = new FeedbackRequest(mainActivity);
        serviceLoader.setResponseHandler(this);
        // The first request goes out before the adapter exists; its answer arrives later through
        // onReceive.
        serviceLoader.loadFeedbackList("user");

        if (null == serviceListAdapter) {
            serviceListAdapter = new FeedbackListAdapter(mainActivity, serviceLoader.feedbacks);
        }
        serviceListAdapter.setOnItemClickListener(new FeedbackListAdapter.OnFeedbackClickListener() {
            @Override
            public void onItemClick(View view, final int postion) {
                final MessageDialog dialog = new MessageDialog(mainActivity, getResources().getString(R.string.sk_dialog_title), getResources().getString(R.string.sk_delete_dialog_content));
                dialog.show();
                dialog.noLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.yesLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // postion indexes feedbackList, so the server delete uses that row's id
                        // before the row is removed locally.
                        feedbackManager.deleteFeedback(feedbackList.get(postion).getId());
                        feedbackList.remove(postion);
                        // The header's top text is hidden once the last row is deleted and shown
                        // again while rows remain.
                        if (feedbackList.size() == 0) {
                            topTextView.setVisibility(View.GONE);
                        } else {
                            topTextView.setVisibility(View.VISIBLE);
                        }
                        // Closes the swiped-open row so its delete button does not stay revealed
                        // on whichever row moves into that slot.
                        serviceListView.hiddenRight(serviceListView.mCurrentItemView);
                        serviceListAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
            }

        });

        serviceListView.setAdapter(serviceListAdapter);


    }

    private void setupHeadView() {
        headView = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.sk_service_head_view, null);
        goodItem = (LinearLayout) headView.findViewById(R.id.good_item);
        goodNumView = (TextView) headView.findViewById(R.id.good_num);
        orderItem = (LinearLayout) headView.findViewById(R.id.order_item);
        orderNumView = (TextView) headView.findViewById(R.id.order_num);
        anonymityItem = (LinearLayout) headView.findViewById(R.id.anonymity_item);
        anonymityNumView = (TextView) headView.findViewById(R.id.anonymity_num);
        topTextView = (TextView) headView.findViewById(R.id.top_text);

        // Each header item opens tab index 8 in TabsFragment with a type string, which
        // TabsFragment passes to FeedBackListFragment as its "type" argument.
        goodItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabsFragment.getInstance().switchTabByIndex(8, "goods");
            }
        });
        orderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabsFragment.getInstance().switchTabByIndex(8, "orders");

            }
        });
        anonymityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabsFragment.getInstance().switchTabByIndex(8, "anonymity");
            }
        });
    }


    /**
     * Rebuilds page one from FeedbackManager and ends both the refresh and the load-more
     * animations; pageInfo must already be set, which onReceive does before calling here.
     */
    private void refreshData() {
        currentPage = 1;
        feedbackList.clear();
        feedbackManager.loadFeedbacks(currentPage, feedbackList, userType);
        serviceListAdapter.setFeedbacks(feedbackList);
        serviceListView.setRefreshTime();
        serviceListView.stopRefresh();
        serviceListView.stopLoadMore();
        // Pull-to-load turns off only when every known item is loaded and the server reports no
        // more. For example, totalCount 20 with 20 rows and hasMore 0 disables it, while 15 rows
        // keeps it on.
        if (feedbackList.size() >= totalCount && pageInfo.getHasMore() != 1) {
            serviceListView.setPullLoadEnable(false);
        } else {
            serviceListView.setPullLoadEnable(true);
        }

        serviceListAdapter.notifyDataSetChanged();

    }

    /**
     * Appends the next local page into feedbackList; unlike refreshData, it does not update the
     * refresh time.
     */
    private void loadNextPage() {
        currentPage++;

        feedbackManager.loadFeedbacks(currentPage, feedbackList, userType);
        serviceListAdapter.setFeedbacks(feedbackList);
        serviceListView.stopLoadMore();
        if (feedbackList.size() >= totalCount && pageInfo.getHasMore() != 1) {
            serviceListView.setPullLoadEnable(false);
        } else {
            serviceListView.setPullLoadEnable(true);
        }

        serviceListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo
            requestInfo) {
        if (url == "admin/feedback/list") {

            if (response.getStatus() == 1) {

                // Badges are filled only on the page-one path, because later pages carry the same
                // counts.
                if (feedbackList.size() == 0) {
                    Integer goodCount = Integer.valueOf(serviceLoader.feedbackList.getGoodsCount());
                    Integer orderCount = Integer.valueOf(serviceLoader.feedbackList.getOrderCount());
                    // Badge rule: a count of 0 or less clears the text, 1 to 99 shows the number,
                    // and above 99 shows "99+"; for example, 7 shows "7" and 150 shows "99+".
                    if (goodCount <= 99) {
                        if (goodCount > 0)
                            goodNumView.setText("" + goodCount);
                        else
                            goodNumView.setText("");
                    } else {
                        goodNumView.setText("99+");

                    }
                    if (orderCount <= 99) {
                        if (orderCount > 0)
                            orderNumView.setText("" + orderCount);
                        else
                            orderNumView.setText("");
                    } else {
                        orderNumView.setText("99+");

                    }
                }

                // pageInfo is assigned before refreshData or loadNextPage, because both read
                // getHasMore from it.
                pageInfo = serviceLoader.paginated;
                // Fetched items go into the manager before totalCount is read, so the count
                // includes them.
                syncFetchedData();//同步服务器的数据
                totalCount = feedbackManager.getTotalCount(userType);
                if (feedbackList.size() == 0) {

                    refreshData();
                } else {
                    loadNextPage();

                }
                if (serviceLoader.feedbacks.size() == 0 && feedbackList.size() == 0) {
                    topTextView.setVisibility(View.GONE);
                } else {
                    topTextView.setVisibility(View.VISIBLE);

                }
            } else {
                // On a failed status the spinners still stop; a network toast appears only when
                // the loader already holds items.
                serviceListView.stopRefresh();
                serviceListView.stopLoadMore();
                if (serviceLoader.feedbacks.size() == 0) {
                    topTextView.setVisibility(View.GONE);
                } else {
                    new MessageToast(mainActivity, getResources().getString(R.string.sk_error_network)).show();

                }

            }
        }
    }

    @Override
    public void onRefresh(int id) {
        feedbackList.clear();
        serviceLoader.loadFeedbackList(userType);
    }

    @Override
    public void onLoadMore(int id) {
        if (pageInfo == null) {


        } else {
            if (pageInfo.getHasMore() == 1) {
                serviceLoader.loadMoreFeedback(userType);
            } else {
                loadNextPage();
            }


        }
    }


    /**
     * Each fetched item is stored in FeedbackManager under userType, which the page loads then
     * read back.
     */
    private void syncFetchedData() {
        if (serviceLoader.feedbacks.size() > 0) {
            for (FeedbackItem item : serviceLoader.feedbacks)
                feedbackManager.addFeedback(item, userType);
            serviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    @Subscribe
    public void onEvent(ExtendedResult event) {

        if ("feedback_refresh".equals(event.getText())) {
            String extra = event.getExtra();
            String[] str = extra.split("=");
            feedbackList.get(event.getCode()).setStatus(str[0]);
            feedbackList.get(event.getCode()).setReply(str[1]);

            serviceListAdapter.notifyDataSetChanged();
        }

    }


}
