/*
 * Lists saved stores from StreetInfoDao in a swipe list and shows a placeholder layout when there
 * are none. Tapping a row opens the store through the host activity. Tapping a row's delete view
 * asks for confirmation, deletes by API url, then reloads the whole list from the store and
 * refreshes the adapter.
 */
package com.telnotix.module.street.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.SwipeListView;
import com.telnotix.module.street.adapter.StreetAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    private ImageView backButton;
    private ImageView topImage;
    private TextView titleText;
    private LinearLayout emptyLayout;
    private SwipeListView listView;

    private StreetAdapter streetAdapter;

    /**
     * Passed to the adapter when it is created; later changes refill this same object rather than
     * replacing it.
     */
    private ArrayList<STREETITEM> items = new ArrayList<STREETITEM>();
    private StreetInfoDao itemStore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_street_home, container, false);
        listView = (SwipeListView) view.findViewById(R.id.home_livew);
        emptyLayout = (LinearLayout) view.findViewById(R.id.edit_home_null);
        itemStore = new StreetInfoDao(getActivity());
        items = itemStore.getAllStreets();
        // The placeholder shows only when the store returns no streets; the same check runs again
        // after each delete.
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        streetAdapter = new StreetAdapter(getActivity(), items, listView.getRightViewWidth());
        listView.setAdapter(streetAdapter);

        initTitleBar(view);

        streetAdapter.setOnItemClickListener(new StreetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                if (v.getId() == R.id.home_delete) {
                    // Hides the right-side view of the current swiped item before the dialog
                    // appears.
                    listView.hiddenRight(SwipeListView.mCurrentItemView);
                    final MyDialog dialog = new MyDialog(activity, "提示", "确定删除？");
                    dialog.setStyle(2);
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // A row with an empty API url is not deleted, but the list is still
                            // reloaded and the dialog dismissed.
                            if (!TextUtils.isEmpty(items.get(position).getApi_url())) {
                                itemStore.deleteStreet(items.get(position).getApi_url());
                            }
                            // Refilling in place keeps the same list object that was handed to the
                            // adapter, and the adapter is then notified of the change.
                            items.clear();
                            items.addAll(itemStore.getAllStreets());
                            if (items.size() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            streetAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (v.getId() == R.id.home_manage_item_layout) {
                    activity.openStreet(items.get(position));
                }
            }
        });
        return view;
    }

    private void initTitleBar(View v) {

        backButton = (ImageView) v.findViewById(R.id.top_view_back);
        topImage = (ImageView) v.findViewById(R.id.top_view_img);
        titleText = (TextView) v.findViewById(R.id.top_view_txt_home);

        backButton.setVisibility(View.GONE);

        // The text title is set but hidden, and the header shows the top image instead.
        titleText.setText("掌柜");
        titleText.setVisibility(View.GONE);
        topImage.setVisibility(View.VISIBLE);
    }
}
