/*
 * Shows one delivery staff member: a header with avatar, name, mobile, online badge and assigned,
 * unfinished and finished counts, above a pull-to-refresh list of that member's records. The staff
 * id comes from the launching intent's staff_id extra. An ExpressStaffRequest loads the data into
 * its own staffDetail, staffExpressList and pageInfo fields, then calls back onReceive, which
 * rebinds the header, stops the spinners, toggles load-more and shows or hides the empty view. The
 * adapter wraps the request's list, so the request must exist before the views are set up. The
 * edit button opens the edit screen, and a successful edit closes this screen with RESULT_OK.
 */
package com.telnotix.module.cityo2o.express;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.express.adapter.ExpressRecordListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 配送员详情页
 */
public class SK_ExpressStaffDetailActivity extends BaseActivity implements XListView.XListViewListener, ResponseHandler {


    @BindView(R.id.express_detail_topview)
    TelnoTixTopView expressDetailTopview;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.fl_notnull)
    FrameLayout flNotnull;

    /**
     * Read once in onCreate and reused for every load, refresh and load-more; it is null if the
     * intent carries no staff_id extra.
     */
    private String staffId; // 配送员id
    /**
     * Holds the loaded data; this screen reads staffDetail, staffExpressList and pageInfo directly
     * from it.
     */
    private ExpressStaffRequest presenter;
    private ExpressRecordListAdapter adapter; // 列表适配器
    /**
     * Kept as a field so the dialog's button listeners can dismiss the instance they belong to;
     * each tap on the call icon replaces it with a new dialog.
     */
    private MyDialog callDialog;

    // 顶部配送员信息 视图
    private ViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_detail);
        // Binding must come before setupViews, which immediately uses the bound topview and list.
        ButterKnife.bind(this);

        staffId = getIntent().getStringExtra("staff_id");
        // Created before setupViews because initAdapter hands this object's staffExpressList to
        // the adapter.
        presenter = new ExpressStaffRequest(this);
        presenter.setResponseHandler(this);

        setupViews();

        // The first load passes true, as does the reload after an edit, while pull-to-refresh
        // passes false; what the flag changes is decided inside ExpressStaffRequest.
        presenter.loadStaffDetail(staffId, true);
    }


    private void setupViews() {
        // init topview
        expressDetailTopview.setTitleText(R.string.sk_express_staff_detail);
        expressDetailTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        expressDetailTopview.setRightType(11);
        expressDetailTopview.setRightText(R.string.sk_express_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing opens only once a detail with a non-empty staff id has been loaded;
                // before that, tapping does nothing.
                if (!TextUtils.isEmpty(presenter.staffDetail.getStaff_id())) {
                    Intent intent = new Intent(SK_ExpressStaffDetailActivity.this,
                            SK_ExpressStaffEditActivity.class);
                    intent.putExtra("staff_detail", presenter.staffDetail);
                    // Request code 101 is the one matched in onActivityResult.
                    startActivityForResult(intent, 101);
                }
            }
        });

        // Inflated without a parent and added as a list header, so the staff summary scrolls
        // together with the records instead of staying fixed.
        LinearLayout detailHeaderView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.sk_layout_express_staff_detail, null);
        viewHolder = new ViewHolder(detailHeaderView);
        listview.addHeaderView(detailHeaderView);

        //init listview
        initAdapter();
        // Load-more starts disabled; onReceive switches it on when the page info reports further
        // results.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this, 0);
        listview.setRefreshTime();
    }


    private void initAdapter() {
        adapter = new ExpressRecordListAdapter(this, presenter.staffExpressList);
        listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(int id) {
        presenter.loadStaffDetail(staffId, false);
    }

    @Override
    public void onLoadMore(int id) {
        presenter.loadMoreStaffDetail(staffId);
    }


    /**
     * 绑定顶部配送员信息
     */
    private void bindStaffInfo() {
        // Reads everything from presenter.staffDetail, so it is called only after a successful
        // detail response. The counts go through String.valueOf so that setText receives text and
        // not an int that would be taken as a resource id.
        ImageDisplayHelper.getInstance(this).displayImageWithType(viewHolder.civExpressAvatar,
                presenter.staffDetail.getAvatar_img(), 9005);
        viewHolder.tvExpressInfo.setText(presenter.staffDetail.getStaff_name());
        viewHolder.tvExpressMobile.setText(presenter.staffDetail.getMobile());
        viewHolder.tvAssignNum.setText(String.valueOf(presenter.staffDetail.getAssign_count()));
        viewHolder.tvNotFinishNum.setText(String.valueOf(presenter.staffDetail.getUnfinished_count()));
        viewHolder.tvFinishedNum.setText(String.valueOf(presenter.staffDetail.getFinished_count()));

        // Only the exact value "online" shows the badge; any other value, including a different
        // letter case, hides it.
        if (presenter.staffDetail.getOnline_status().equals("online")) {
            viewHolder.tvExpressIsOnline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvExpressIsOnline.setVisibility(View.GONE);
        }

        // 跳转到位置界面
        viewHolder.ivExpressLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners are reattached on every successful load, replacing the previous
                // ones, and they read staffDetail at click time, so they always see the latest
                // data.
                if (!TextUtils.isEmpty(presenter.staffDetail.getStaff_id())) {
                    Intent intent = new Intent(SK_ExpressStaffDetailActivity.this, SK_ExpressLocationActivity.class);
                    intent.putExtra("staff_id", presenter.staffDetail.getStaff_id());
                    startActivity(intent);
                }
            }
        });

        // 拨打快递员电话
        viewHolder.ivExpressCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The number is read at tap time; when it is empty, no dialog opens.
                final String mobile = presenter.staffDetail.getMobile();
                String message = resources.getString(R.string.setting_call_or_not);
                if (!TextUtils.isEmpty(mobile)) {
                    callDialog = new MyDialog(SK_ExpressStaffDetailActivity.this, message, mobile, MyDialog.DialogStyle.TELNOTIX_ADMIN);
                    callDialog.show();
                    callDialog.positiveButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            callDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                            // The call starts only if CALL_PHONE is already granted; otherwise the
                            // dialog just closes, because no permission request is made here.
                            if (ActivityCompat.checkSelfPermission(SK_ExpressStaffDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        }
                    });
                    callDialog.negativeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                }
            }
        });


    }


    /**
     * 更新空显示
     */
    private void updateEmptyView() {
        // Shows the empty placeholder when the record list has zero entries; flNotnull is not
        // touched here.
        if (presenter.staffExpressList.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
        } else {
            flNull.setVisibility(View.GONE);
        }
    }


    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo requestInfo) {
        // Only the staff detail url is handled; a response for any other url passes through the
        // switch with no effect.
        switch (url) {
            case "admin/express/staff/detail":
                // A succeed value of 1 marks success; any other value takes the error branch.
                if (response.getSucceed() == 1) {
                    bindStaffInfo();
                    // Both spinners are stopped, whichever action started the request.
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    listview.setRefreshTime();
                    // A more value of 0 means there is no further page, so pull-up loading is
                    // turned off; any other value turns it on.
                    if (presenter.pageInfo.getMore() == 0) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    // The adapter was built around the request's staffExpressList, so notifying it
                    // redraws the rows from that list.
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    // On failure the header, list and spinners are left as they were, and only the
                    // server's error text is shown.
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit returns RESULT_OK for request 101; this screen then starts a reload,
        // passes RESULT_OK to its own caller and closes.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // 刷新配送员详情
            presenter.loadStaffDetail(staffId, true);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Holds the header's views, bound against the header view passed in rather than against the
     * activity.
     */
    static class ViewHolder {
        @BindView(R.id.civ_express_avatar)
        CircleImage civExpressAvatar;
        @BindView(R.id.tv_express_info)
        TextView tvExpressInfo;
        @BindView(R.id.tv_express_is_online)
        TextView tvExpressIsOnline;
        @BindView(R.id.tv_express_mobile)
        TextView tvExpressMobile;
        @BindView(R.id.tv_assign_num)
        TextView tvAssignNum;
        @BindView(R.id.tv_not_finish_num)
        TextView tvNotFinishNum;
        @BindView(R.id.tv_finished_num)
        TextView tvFinishedNum;
        @BindView(R.id.iv_express_location)
        ImageView ivExpressLocation;
        @BindView(R.id.iv_express_call)
        ImageView ivExpressCall;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
