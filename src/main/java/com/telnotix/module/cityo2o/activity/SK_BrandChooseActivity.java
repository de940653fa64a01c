/*
 * Lets the user tick brands from a server-loaded list with a letter index, then hands the ticked
 * set on for confirmation. Each brand-list reply reaches onReceive, which copies the presenter's
 * brands into brandList, carries ticks over by brand id, recounts checkedCount and rebuilds the
 * adapter's section index. A tap on a row flips that brand's tick and updates the counter and the
 * add button. The search bar animates away, opens the search screen, and on return animates back
 * and reloads with the chosen keyword. A floating letter overlay lives in its own window from
 * setupViews until finish removes it.
 */
package com.telnotix.module.cityo2o.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.Brand;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.BrandListApi;
import com.telnotix.base.view.MyLetterListView;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.adapter.BrandLetterAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Brand picker with a letter index, a search bar that opens SK_SearchActivity (request 100), and a
 * selection step that opens SK_SelectedBrandsActivity (request 101). Picked brands are returned to
 * the caller with result code 100 and the extras "brands" and "brandsnum".
 */
public class SK_BrandChooseActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener, ResponseHandler {
    /**
     * Runs hideOverlayTask on the main thread, so the letter overlay hides itself a short time
     * after the last letter touch.
     */
    private Handler handler2;
    private HideOverlayTask hideOverlayTask;
    private MyLetterListView letterListView;
    private TextView overlayText;
    private WindowManager windowManager;

    /**
     * Set only when the selected-brands screen returns result code 99; while it is true, leaving
     * by the back arrow or the back key first asks for confirmation.
     */
    private boolean hasChanged;

    private TextView titleView;
    private ImageView backView;

    private XListView brandListView;
    private FrameLayout emptyLayout;
    private FrameLayout notEmptyLayout;

    private BrandLetterAdapter brandAdapter;
    /**
     * The adapter is built over this list, and each reply refills it in place with clear and
     * addAll instead of assigning a new list.
     */
    private ArrayList<Brand> brandList = new ArrayList<Brand>();
    /**
     * Scratch copy of the list from before a reply replaces it; it is read only to carry ticks
     * over by id.
     */
    private ArrayList<Brand> previousBrands = new ArrayList<Brand>();
    private Button addChoiceButton;
    /**
     * Number of ticked brands; each tap moves it by one, and it is recounted from zero after each
     * successful reply.
     */
    private long checkedCount;

    private BrandListApi brandPresenter;


    private LinearLayout searchLayout;
    private LinearLayout searchTopView;
    private LinearLayout searchInLayout;
    private View searchBgView;
    private FrameLayout searchEntry;
    private TextView searchText;
    /**
     * Current search text; the first request sends it empty, and refresh and load-more reuse
     * whatever the search screen last returned.
     */
    private String keyword;

    private ImageView brandsCheckIcon;
    private TextView chooseNumText;

    private View searchBottom;

    /**
     * Paging data of the last successful reply; a page count of zero turns load-more off.
     */
    private PageInfo pagingInfo;
    private MyDialog backDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_brand_choose);

        keyword = "";
        // The presenter and its handler are set up once, before the first request, so that its
        // replies reach onReceive.
        if (brandPresenter == null) {
            brandPresenter = new BrandListApi(this);
            brandPresenter.setResponseHandler(this);
        }

        // Views are found before the first request because onReceive touches the list, the empty
        // layout and the counter.
        setupViews();
        brandPresenter.searchBrands(keyword, shopApi, true);

    }

    private void setupViews() {
        handler2 = new Handler();
        hideOverlayTask = new HideOverlayTask();

        // The overlay window is added here, and finish must remove it again.
        initOverlay();

        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText(resources.getText(R.string.sk_select_brand_list));


        backView = (ImageView) findViewById(R.id.top_view_back);
        // The arrow follows the same rule as the back key: it asks for confirmation when
        // hasChanged is set and otherwise closes at once.
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hasChanged) {
                    showBackConfirmDialog();
                } else {
                    finish();
                }

            }
        });

        emptyLayout = (FrameLayout) findViewById(R.id.fl_null);
        notEmptyLayout = (FrameLayout) findViewById(R.id.fl_notnull);

        brandListView = (XListView) findViewById(R.id.xlv_brand_choose);
        letterListView = (MyLetterListView) findViewById(R.id.mlv_brands);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());

        brandsCheckIcon = (ImageView)findViewById(R.id.iv_brands_check);
        chooseNumText = (TextView)findViewById(R.id.tv_choose_num);
        addChoiceButton = (Button) findViewById(R.id.btn_add_choice);
        addChoiceButton.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchBgView = (View) findViewById(R.id.fragment_brands_searchlayout_bg);
        searchText = (TextView) findViewById(R.id.tv_brands_search);
        searchInLayout = (LinearLayout) findViewById(R.id.fragment_brands_searchlayout_in);
        searchTopView = (LinearLayout) findViewById(R.id.brands_search_topview);
        searchBottom = (View) findViewById(R.id.search_bottom);
        searchEntry = (FrameLayout) findViewById(R.id.fragment_brands_searchlayout);
        searchEntry.setOnClickListener(this);

        brandAdapter = new BrandLetterAdapter(SK_BrandChooseActivity.this, brandList);
        brandListView.setAdapter(brandAdapter);

        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the list row to an index in the adapter's brands: a tap on row 3 reads
                // brands.get(2), while row 0 stays 0.
                int splitPosition;
                if (position > 0) {
                    splitPosition = position - 1;
                } else {
                    splitPosition = position;
                }

                // Flipping the tick and moving checkedCount by one in the same branch keeps the
                // counter equal to the number of ticked brands.
                if (brandAdapter.brands.get(splitPosition).isChecked()) {
                    brandAdapter.brands.get(splitPosition).setChecked(false);
                    checkedCount--;
                } else {
                    brandAdapter.brands.get(splitPosition).setChecked(true);
                    checkedCount++;
                }

                updateChosenState();
                brandAdapter.notifyDataSetChanged();
            }
        });

        // Load-more stays off until a reply reports a non-zero page count, while pull-to-refresh
        // reloads from the first page.
        brandListView.setPullLoadEnable(false);
        brandListView.setPullRefreshEnable(true);
        brandListView.setXListViewListener(this, 0);
        brandListView.setRefreshTime();
    }

    private void updateChosenState() {

        chooseNumText.setText("已选中" + checkedCount + "品牌");

        // The add button can only be pressed while at least one brand is ticked; the tick icon
        // follows the same test.
        if (checkedCount > 0) {
            brandsCheckIcon.setImageResource(R.drawable.sk_goods_cb_checked);
            addChoiceButton.setEnabled(true);
        } else {
            brandsCheckIcon.setImageResource(R.drawable.sk_goods_cb_unchecked);
            addChoiceButton.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the search screen. Its return plays the entry animation backwards
        // whatever the result code, so the bar comes back even when the search is cancelled.
        if (requestCode == 100) {

            WindowManager wm2 = this.getWindowManager();
            int w = wm2.getDefaultDisplay().getWidth();
            int dim10 = (int) getResources().getDimension(R.dimen.dim10);

            TranslateAnimation topHide = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
            ScaleAnimation bgShwo = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);
            // The inner row starts at the offset it was slid to. For example, with a 1080 px
            // screen, a 30 px dim10 and a 200 px row, it starts at -540 + 60 + 100 = -380 px and
            // ends at 0.
            TranslateAnimation inShow = new TranslateAnimation(-w / 2 + dim10 * 2 + searchInLayout.getWidth() / 2, 0, 0, 0);

            topHide.setDuration(300);
            bgShwo.setDuration(300);
            inShow.setDuration(300);

            // Fill-after keeps each view where its animation ends, because the views themselves
            // are never moved.
            topHide.setFillAfter(true);
            bgShwo.setFillAfter(true);
            inShow.setFillAfter(true);

            searchLayout.startAnimation(topHide);
            searchBgView.startAnimation(bgShwo);
            searchInLayout.startAnimation(inShow);

            searchBottom.setVisibility(View.VISIBLE);

            // Only result code 100 brings back a keyword, which replaces the search text and
            // starts a fresh first-page search.
            if (resultCode == 100) {
                keyword = data.getStringExtra("KEYWORDS");
                searchText.setText(keyword);

                brandPresenter.searchBrands(keyword, shopApi, true);
            }


        } else if (requestCode == 101 && resultCode == 100) {
            // The selected-brands screen confirmed, so its JSON string and count are passed on
            // unchanged to this screen's caller, and this screen closes.
            String selectedBrands = data.getStringExtra("brands");
            int num = data.getIntExtra("brandsnum", 0);
            Intent intent = new Intent();
            intent.putExtra("brands", selectedBrands);
            intent.putExtra("brandsnum", num);
            setResult(100, intent);
            finish();
        } else if (requestCode == 101 && resultCode == 99) {
            // Result code 99 from the selected-brands screen marks the selection as changed, which
            // arms the back confirmation.
            hasChanged = true;
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {
        // Only successful brand-list replies update the list; every reply stops the refresh and
        // load-more indicators.
        if (url.equals("admin/goods/brand")) {
            brandListView.stopRefresh();
            brandListView.stopLoadMore();
            if (result.getStatus() == 1) {
                // Refills brandList and restores ticks before the index is rebuilt and the adapter
                // redrawn, so the index is built from the new brands.
                refreshEmptyState();
                brandListView.setRefreshTime();
                pagingInfo = brandPresenter.paging;
                // A page count of 0 disables load-more, and any other count enables it.
                if (pagingInfo.getPageCount() == 0) {
                    brandListView.setPullLoadEnable(false);
                } else {
                    brandListView.setPullLoadEnable(true);
                }
                brandAdapter.buildSectionIndex();
                brandAdapter.notifyDataSetChanged();

            }

        }
    }


    /**
     * Copies the current list aside, refills brandList from the presenter, then ticks each new
     * brand whose id matches a ticked old one. Example: old ids 5 (ticked) and 7 and new ids 5 and
     * 9 give a ticked 5 and a checkedCount of 1, while ticks on brands missing from the reply are
     * dropped.
     */
    private void syncSelectedBrands() {
        //同步选中状态
        previousBrands.clear();
        previousBrands.addAll(brandList);

        brandList.clear();
        brandList.addAll(brandPresenter.brands);
        checkedCount = 0;
        for (int i = 0; i < previousBrands.size(); i++) {
            if (previousBrands.get(i).isChecked()) {
                for (int j = 0; j < brandList.size(); j++) {
                    // Every new brand with a matching id is ticked and counted, so a duplicate id
                    // in the reply counts once per copy.
                    if (brandList.get(j).getId() == previousBrands.get(i).getId()) {
                        brandList.get(j).setChecked(previousBrands.get(i).isChecked());
                        if (brandList.get(j).isChecked()) {
                            checkedCount++;
                        }
                    }
                }
            }
        }
        updateChosenState();
    }

    private void refreshEmptyState() {
        // An empty reply only shows the empty layout, and brandList, its ticks and the counter are
        // left as they were.
        if (brandPresenter.brands.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            syncSelectedBrands();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_brands_searchlayout:
                // Entry animation: the bottom strip hides, the top bar slides up by its own
                // height, the background narrows to 85% width and the inner row slides left.
                searchBottom.setVisibility(View.GONE);
                TranslateAnimation topShow = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());
                ScaleAnimation bgHide = new ScaleAnimation(1.0f, 0.85f, 1.0f, 1.0f);

                WindowManager wm = this.getWindowManager();
                int w = wm.getDefaultDisplay().getWidth();
                int dim20 = (int) getResources().getDimension(R.dimen.dim20);

                // With a 1080 px screen, a 60 px dim20 and a 200 px row, the row moves to -540 +
                // 120 + 100 = -320 px.
                TranslateAnimation inHide = new TranslateAnimation(0, -w / 2 + dim20 * 2 + searchInLayout.getWidth() / 2, 0, 0);

                topShow.setDuration(300);
                bgHide.setDuration(300);
                inHide.setDuration(300);

                topShow.setFillAfter(true);
                bgHide.setFillAfter(true);
                inHide.setFillAfter(true);

                topShow.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The search screen opens only when the top-bar animation ends, with type
                        // "brands" and the shown search text as its starting keyword.
                        Intent mainIntent = new Intent(SK_BrandChooseActivity.this,
                                SK_SearchActivity.class);
                        mainIntent.putExtra("type", "brands");
                        keyword = searchText.getText().toString();
                        mainIntent.putExtra("KEYWORDS", keyword);
				/* 启动Intent组件 */
                        startActivityForResult(mainIntent, 100);
				/* 设置转场动画 */
                        overridePendingTransition(R.anim.animation_2,R.anim.animation_1);
                    }
                });
                //执行动画
                searchLayout.startAnimation(topShow);
                searchBgView.startAnimation(bgHide);
                searchInLayout.startAnimation(inHide);
                break;
            case R.id.btn_add_choice:
                //添加品牌
                if (brandList.size() > 0) {
                    JSONObject object = new JSONObject();

                    try {
                        JSONArray brandsArray = new JSONArray();

                        for (int i = 0; i < brandList.size(); i++) {
                            Brand b = brandList.get(i);
                            if (b.isChecked()) {
                                brandsArray.put(b.toJson());
                            }
                        }
                        object.put("brands", brandsArray);
                    } catch (JSONException e) {
                    }

                    Intent intent = new Intent(SK_BrandChooseActivity.this, SK_SelectedBrandsActivity.class);
                    intent.putExtra("brands", object.toString());

                    startActivityForResult(intent, 101);
                }

                break;
        }
    }

    /**
     * Jumps the list to the first entry of the touched letter, shows that section's title in the
     * overlay and restarts the hide timer. Letters with no index entry are ignored.
     */
    private class LetterTouchListener implements MyLetterListView.LetterChangedListener {

        @Override
        public void onLetterChanged(String letter) {
            if (brandAdapter.sectionIndex.get(letter) != null) {
                int position = brandAdapter.sectionIndex.get(letter);
                brandListView.setSelection(position);
                // 浮动框显示
                overlayText.setText(brandAdapter.sectionTitles[position]);
                overlayText.setVisibility(View.VISIBLE);

                // Removing the pending hide first means that quick letter changes keep the overlay
                // up until 1.5 s after the last one.
                handler2.removeCallbacks(hideOverlayTask);
                handler2.postDelayed(hideOverlayTask, 1500);
            }
        }
    }

    private class HideOverlayTask implements Runnable {

        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    }

    private void initOverlay() {
        // Inflated with no parent because it is added to the window manager as its own window
        // rather than to the layout.
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.sk_choose_overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The window takes neither focus nor touches, so input still goes to the activity beneath
        // it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, lp);
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh repeats the first-page search with the current keyword.
        brandPresenter.searchBrands(keyword, shopApi, true);
    }

    @Override
    public void onLoadMore(int id) {
        // Load-more asks for the next page of the same keyword.
        brandPresenter.loadNextPage(keyword, shopApi);
    }

    @Override
    public void finish() {
        // The overlay window is removed once, and nulling the manager keeps a second finish call
        // from removing it again.
        if (windowManager != null) {
            windowManager.removeView(overlayText);
            windowManager = null;
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the back arrow. The method returns true for every
        // key code, so no key event goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (hasChanged) {
                showBackConfirmDialog();
            } else {
                finish();
            }

        }
        return true;
    }

    /**
     * A new dialog is built on each call: cancel only closes it, while confirm closes it and then
     * the screen.
     */
    private void showBackConfirmDialog() {
        //弹出dialog提示用户
        backDialog = new MyDialog(SK_BrandChooseActivity.this, resources.getString(R.string.sk_tip), resources.getString(R.string.sk_tips_content_back));
        backDialog.showDialog();
        backDialog.negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backDialog.dismissDialog();
            }
        });
        backDialog.positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backDialog.dismissDialog();
                finish();
            }
        });
    }

}
