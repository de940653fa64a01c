/*
 * Shows one goods item to a shopkeeper and lets them change it. The item comes either from the
 * launching intent or from an "admin/goods/detail" request, and applyNavigationBarStyle redraws
 * the whole screen from it. Three request objects report back to onReceive, which switches on the
 * request path and either redraws, shows a toast, or finishes the screen with an EventBus event.
 * Sub-screens are opened for a result. Results under detailRequestCode reload the full detail, and
 * results under editRequestCode reload only the description. goodsType, set from the intent and
 * changed only after a successful on-sale request, decides the title bar button, the sale
 * direction, and how a sale result is handled.
 */
package com.telnotix.module.cityo2o.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.base.request.GoodsSaleToggleRequest;
import com.telnotix.base.request.TrashedGoodsApi;
import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.cityo2o.PICTURE;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.activity.FullScreenPictureActivity;
import com.telnotix.module.cityo2o.adapter.AlbumAdapter;
import com.telnotix.module.cityo2o.goods.dialog.GoodsBottomDialog;
import com.telnotix.module.cityo2o.goods.dialog.GoodsDialogListener;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class SK_GoodsPreviewActivity extends BaseActivity implements GoodsDialogListener, ResponseHandler {

    /**
     * These fields are filled by SK_GoodsPreviewActivity$$ViewBinder when ButterKnife.bind runs.
     * They are package-visible so that binder can assign them.
     */
    @BindView(R.id.goodsdetail_topview)
    TelnoTixTopView goodsdetailTopview;
    @BindView(R.id.tv_goods_preview_name)
    TextView tvGoodsPreviewName;
    @BindView(R.id.tv_goods_preview_published)
    TextView tvGoodsPreviewPublished;
    @BindView(R.id.iv_goods_preview_main)
    ImageView ivGoodsPreviewMain;
    @BindView(R.id.iv_goods_preview_promotion)
    ImageView ivGoodsPreviewPromotion;
    @BindView(R.id.tv_goods_preview_price)
    TextView tvGoodsPreviewPrice;
    @BindView(R.id.tv_goods_preview_promotin_start_time)
    TextView tvGoodsPreviewPromotinStartTime;
    @BindView(R.id.tv_goods_preview_promotin_end_time)
    TextView tvGoodsPreviewPromotinEndTime;
    @BindView(R.id.tv_goods_preview_shop_price)
    TextView tvGoodsPreviewShopPrice;
    @BindView(R.id.tv_goods_preview_stock)
    TextView tvGoodsPreviewStock;
    @BindView(R.id.tv_goods_preview_category)
    TextView tvGoodsPreviewCategory;
    @BindView(R.id.tv_goods_preview_shop_category)
    TextView tvGoodsPreviewShopCategory;
    @BindView(R.id.cb_goods_preview_normal)
    CheckBox cbGoodsPreviewNormal;
    @BindView(R.id.cb_goods_preview_free_post)
    CheckBox cbGoodsPreviewFreePost;
    @BindView(R.id.rlv_goods_preview_album)
    ImageView rlv_goods_preview_album;
    @BindView(R.id.rlv_goods_preview_photo)
    RecyclerView rlvGoodsPreviewPhoto;
    @BindView(R.id.rlv_goods_preview_Txt)
    TextView rlv_goods_preview_Txt;
    @BindView(R.id.tv_goods_preview_desc)
    TextView tvGoodsPreviewDesc;
    @BindView(R.id.iv_goods_preview_hot)
    ImageView ivGoodsPreviewHot;
    @BindView(R.id.tv_goods_preview_hot)
    TextView tvGoodsPreviewHot;
    @BindView(R.id.iv_goods_preview_new)
    ImageView ivGoodsPreviewNew;
    @BindView(R.id.tv_goods_preview_new)
    TextView tvGoodsPreviewNew;
    @BindView(R.id.iv_goods_preview_best)
    ImageView ivGoodsPreviewBest;
    @BindView(R.id.tv_goods_preview_best)
    TextView tvGoodsPreviewBest;
    @BindView(R.id.ll_goods_preview_shop_category_part)
    LinearLayout llGoodsPreviewShopCategoryPart;
    @BindView(R.id.tv_goods_preview_promotion_status)
    TextView tvGoodsPreviewPromotionStatus;
    @BindView(R.id.ll_goods_preview_promotion_bottom)
    LinearLayout llGoodsPreviewPromotionBottom;
    @BindView(R.id.sk_goodsdetail_Album)
    LinearLayout sk_goodsdetail_Album;
    /**
     * Read from the "goods_id" extra and then replaced by the loaded detail's own id. It is sent
     * with every request this screen makes.
     */
    private String goodsId;


    /**
     * Null until the intent or a detail response supplies it. It is also the object passed to the
     * basic-info, category and promotion sub-screens.
     */
    private GOODSDETAIL goodsDetail;

    /**
     * Description text from the last "admin/goods/desc" reply. It is handed unchanged to the
     * description editor.
     */
    private String goodsDesc;
    /**
     * Only the latest confirmation dialog is held here, and its button listeners read this field
     * when they dismiss it.
     */
    private MyDialog dialog;
    /**
     * Any sub-screen started with this code triggers a full detail reload when it returns
     * RESULT_OK.
     */
    private int detailRequestCode = 1;
    /**
     * The description editor is started with this code, so a RESULT_OK from it refetches only the
     * description.
     */
    private int editRequestCode = 2;

    /**
     * The same list instance is cleared and refilled on each redraw. The album adapter and the
     * album editor both receive it.
     */
    private ArrayList<PICTURE> pictures = new ArrayList<>();
    /**
     * Taken from the "GOODS_TYPE" extra, defaulting to 0. Values 0 and 2 mean a put-on-sale
     * request and 1 means take-off-sale; other values are ignored by the sale-result handling in
     * onReceive.
     */
    private int goodsType;
    /**
     * The three recommendation flags count as marked only when equal to 1. After the first load
     * they change only when the server confirms a toggle.
     */
    private int isNew;
    private int isHot;
    private int isBest;
    /**
     * Holds the picture URLs in the same order as pictures, so an index in one refers to the same
     * image in the other.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * All three request objects report to onReceive. detailPresenter also exposes its parsed
     * results (goodsDetail, descriptionHtml, suggestType, isSuggest), and onReceive reads them
     * there.
     */
    GoodsEditApi detailPresenter;
    GoodsSaleToggleRequest saleStatusPresenter;
    TrashedGoodsApi trashPresenter;

    /**
     * Two start paths: if the launching intent carried a full GOODSDETAIL (read in initViews), the
     * screen is drawn at once and only the description is requested; otherwise only goodsId is known and the screen
     * stays empty until "admin/goods/detail" answers in onReceive. The presenters must exist and
     * have this activity as listener before either path runs, because the detail request is sent
     * right here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_goodsdetail_preview);

        // Binding must come before initListeners, because initListeners uses goodsdetailTopview.
        ButterKnife.bind(this);

        // Called here so the back button and title appear even while the detail request is still
        // pending.
        initListeners();

        detailPresenter = new GoodsEditApi(this);
        detailPresenter.addResponseListener(this);
        saleStatusPresenter = new GoodsSaleToggleRequest(this);
        saleStatusPresenter.addResponseListener(this);
        trashPresenter = new TrashedGoodsApi(this);
        trashPresenter.addResponseListener(this);


        if (goodsDetail != null) {
            applyNavigationBarStyle();
            detailPresenter.requestGoodsDesc(goodsId);
        } else {
            detailPresenter.requestGoodsDetail(goodsId);
        }
    }

    /**
     * Rebuilds every part of the screen from goodsDetail, which must be non-null. It runs after a
     * detail arrives from the intent or from a detail reply.
     */
    public void applyNavigationBarStyle() {
        // Run again so the title bar button follows the current goodsType. For example, after a
        // successful on-sale request sets it to 1, this redraw removes the publish button.
        initListeners();

        // Later requests then use the id carried by the detail itself rather than only the intent
        // extra.
        goodsId = goodsDetail.getGoods_id();

        pictures.clear();
        pictures.addAll(goodsDetail.getPictures());

        // Picture count decides the add button and the hint line. With 5 or more pictures the
        // button is hidden. With 2 to 4 the button shows and the hint is hidden. With 1 the hint
        // is replaced. With 0 the hint keeps its layout text.
        if (pictures.size() >= 5) {
            rlv_goods_preview_album.setVisibility(View.GONE);
        } else {
            rlv_goods_preview_album.setVisibility(View.VISIBLE);
            if (pictures.size() > 1) {
                rlv_goods_preview_Txt.setVisibility(View.GONE);
            } else {
                rlv_goods_preview_Txt.setVisibility(View.VISIBLE);
                if (pictures.size() == 1) {
                    rlv_goods_preview_Txt.setText("您还可以添加4张图片~");
                }
            }
        }

        // A new layout manager and adapter are attached on each redraw, always over the same
        // pictures list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置方向
        rlvGoodsPreviewPhoto.setLayoutManager(layoutManager);  //添加
        AlbumAdapter albumAdapter = new AlbumAdapter(this, pictures);
        rlvGoodsPreviewPhoto.setAdapter(albumAdapter);

        // Rebuilt on each redraw so that index i clicked in the album maps to the same URL in the
        // full-screen viewer.
        pictureUrls.clear();
        for (int i = 0; i < pictures.size(); i++) {
            pictureUrls.add(pictures.get(i).getUrl());
        }
        // 图集的点击事件
        albumAdapter.setListener(new AlbumAdapter.OnAlbumClickListener() {

            @Override
            public void onItemClick(View view, int i) {
                // The viewer receives the start position, the picture count and the full URL list.
                Intent intent = new Intent(SK_GoodsPreviewActivity.this, FullScreenPictureActivity.class);
                intent.putExtra("position", i);
                intent.putExtra("size", pictures.size());
                intent.putExtra("pictures", pictureUrls);
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.nothing_action);
            }
        });

        // 商品图片
        ImageDisplayHelper.getInstance().displayImage(ivGoodsPreviewMain, goodsDetail.getImg().getThumb());

        // 上架中/促销中标记、商品名称
        if (goodsDetail.getIs_on_sale() == 1) { //上架中
            tvGoodsPreviewPublished.setVisibility(View.VISIBLE);

            // 名称前加空格，为放置“上架中”控件预留空间
            String nameText = "           " + goodsDetail.getName();
            tvGoodsPreviewName.setText(nameText);
        } else {
            tvGoodsPreviewPublished.setVisibility(View.GONE);
            tvGoodsPreviewName.setText(goodsDetail.getName());
        }
        // A promotion counts as present only when both dates are non-empty. With a promotion, the
        // large price is the promote price and the second line shows the shop price. Without one,
        // the large price is the shop price and the second line shows the market price.
        if (!TextUtils.isEmpty(goodsDetail.getPromote_start_date())
                && !TextUtils.isEmpty(goodsDetail.getPromote_end_date())) {
            //未开始 进行中 已结束

            tvGoodsPreviewPromotinStartTime.setVisibility(View.VISIBLE);
            tvGoodsPreviewPromotinEndTime.setVisibility(View.VISIBLE);
            llGoodsPreviewPromotionBottom.setVisibility(View.VISIBLE);
            tvGoodsPreviewPromotionStatus.setVisibility(View.VISIBLE);
            String proStartingTime = resources.getString(R.string.sk_goodsdetail_preview_promotin_start_time_with_colon) + goodsDetail.getPromote_start_date();
            String proEndingTime = resources.getString(R.string.sk_goodsdetail_preview_promotin_end_time_with_colon) + goodsDetail.getPromote_end_date();
            tvGoodsPreviewPromotinStartTime.setText(proStartingTime);
            tvGoodsPreviewPromotinEndTime.setText(proEndingTime);
            // Results 1, 2 and 3 select the not-started, running and ended labels. Any other value
            // hides only the status label and leaves the date rows visible.
            int dateResult = DateUtils.getDateRangeStatus(goodsDetail.getPromote_start_date(), goodsDetail.getPromote_end_date());
            switch (dateResult) {
                case 1:
                    tvGoodsPreviewPromotionStatus.setText(R.string.sk_goodsdetail_preview_promotin_not_start);
                    break;
                case 2:
                    tvGoodsPreviewPromotionStatus.setText(R.string.sk_goodsdetail_preview_promotin_ing);
                    break;
                case 3:
                    tvGoodsPreviewPromotionStatus.setText(R.string.sk_goodsdetail_preview_promotin_end);
                    break;
                default:
                    tvGoodsPreviewPromotionStatus.setVisibility(View.GONE);
                    break;
            }
            String shop_price = resources.getString(R.string.sk_goodsdetail_preview_shop_price_with_colon) + goodsDetail.getShop_price();
            tvGoodsPreviewPrice.setText(goodsDetail.getPromote_price());
            tvGoodsPreviewShopPrice.setText(shop_price);
            ivGoodsPreviewPromotion.setVisibility(View.VISIBLE);
        } else {
            tvGoodsPreviewPromotinStartTime.setVisibility(View.GONE);
            tvGoodsPreviewPromotinEndTime.setVisibility(View.GONE);
            llGoodsPreviewPromotionBottom.setVisibility(View.GONE);
            tvGoodsPreviewPromotionStatus.setVisibility(View.GONE);
            String market_price = resources.getString(R.string.sk_goodsdetail_preview_market_price_with_colon) + goodsDetail.getMarket_price();
            tvGoodsPreviewPrice.setText(goodsDetail.getShop_price());
            tvGoodsPreviewShopPrice.setText(market_price);
            ivGoodsPreviewPromotion.setVisibility(View.GONE);
        }

        // 商品库存
        String storeText = resources.getString(R.string.sk_goodsdetail_preview_stock_with_colon) + goodsDetail.getStock();
        tvGoodsPreviewStock.setText(storeText);

        // 系统分类
        StringBuilder sb = new StringBuilder();
        // Category names are joined with ">" and no trailing separator. For example, A, B, C gives
        // "A>B>C", a single name gives just that name, and an empty list gives empty text.
        for (int i = 0; i < goodsDetail.getCategory().size(); i++) {
            sb.append(goodsDetail.getCategory().get(i).getCat_name());

            if (i != goodsDetail.getCategory().size() - 1) {
                sb.append(">");
            }
        }
        tvGoodsPreviewCategory.setText(sb.toString());

        // 店内分类
        if (goodsDetail.getMerchant_category() != null && goodsDetail.getMerchant_category().size() > 0) {
            llGoodsPreviewShopCategoryPart.setVisibility(View.VISIBLE);
            StringBuilder sb1 = new StringBuilder();
            for (int i = 0; i < goodsDetail.getMerchant_category().size(); i++) {
                sb1.append(goodsDetail.getMerchant_category().get(i).getCat_name());

                if (i != goodsDetail.getMerchant_category().size() - 1) {
                    sb1.append(">");
                }
            }
            tvGoodsPreviewShopCategory.setText(sb1);
        } else {
            llGoodsPreviewShopCategoryPart.setVisibility(View.GONE);
        }

        // 配送方式
        if (goodsDetail.getIs_alone_sale() == 1) {
            cbGoodsPreviewNormal.setChecked(true);
        } else {
            cbGoodsPreviewNormal.setChecked(false);
        }
        if (goodsDetail.getIs_shipping() == 1) {
            cbGoodsPreviewFreePost.setChecked(true);
        } else {
            cbGoodsPreviewFreePost.setChecked(false);
        }
        // Every change sends a toggle request at once. onReceive reloads the detail only when the
        // reply status is 0.
        cbGoodsPreviewNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                detailPresenter.toggleNormalPost(goodsId, isChecked);
            }
        });
        cbGoodsPreviewFreePost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                detailPresenter.toggleFreePost(goodsId, isChecked);
            }
        });

        // 商品详情(描述)
        if (TextUtils.isEmpty(goodsDetail.getGoods_desc())) {
            tvGoodsPreviewDesc.setText(resources.getString(R.string.sk_goodsdetail_preview_desc_not_add));
        } else {
            tvGoodsPreviewDesc.setText(resources.getString(R.string.sk_goodsdetail_preview_desc_added));
        }

        // 更新下方“推荐”、“新品”、“精品”展示状态
        isNew = goodsDetail.getIs_new();
        isHot = goodsDetail.getIs_hot();
        isBest = goodsDetail.getIs_best();
        updateSuggestIcons();
        //点击跳转到相册
        sk_goodsdetail_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SK_GoodsPreviewActivity.this, SK_AlbumQuietActivity.class);
                i.putExtra("goods_id", goodsId);
                i.putExtra("albumArr", pictures);
                startActivityForResult(i, detailRequestCode);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
    }

    /**
     * A flag equal to 1 shows the selected icon and red text. Any other value shows the plain icon
     * and normal text colour.
     */
    private void updateSuggestIcons() {
        // 推荐(热销)
        if (isHot == 1) {
            ivGoodsPreviewHot.setImageResource(R.drawable.sk_icon_goodspreview_hot_selected);
            tvGoodsPreviewHot.setTextColor(resources.getColor(R.color.my_red_press));
        } else {
            ivGoodsPreviewHot.setImageResource(R.drawable.sk_icon_goodspreview_hot);
            tvGoodsPreviewHot.setTextColor(resources.getColor(R.color.text_login_color));
        }
        // 新品
        if (isNew == 1) {
            ivGoodsPreviewNew.setImageResource(R.drawable.sk_icon_goodspreview_new_selected);
            tvGoodsPreviewNew.setTextColor(resources.getColor(R.color.my_red_press));
        } else {
            ivGoodsPreviewNew.setImageResource(R.drawable.sk_icon_goodspreview_new);
            tvGoodsPreviewNew.setTextColor(resources.getColor(R.color.text_login_color));
        }
        // 精品（最佳）
        if (isBest == 1) {
            ivGoodsPreviewBest.setImageResource(R.drawable.sk_icon_goodspreview_best_selected);
            tvGoodsPreviewBest.setTextColor(resources.getColor(R.color.my_red_press));
        } else {
            ivGoodsPreviewBest.setImageResource(R.drawable.sk_icon_goodspreview_best);
            tvGoodsPreviewBest.setTextColor(resources.getColor(R.color.text_login_color));
        }
    }

    /**
     * The dialog gets the current detail and goodsType. The promoteGoods through reloadGoodsDetail
     * methods below are this activity's GoodsDialogListener implementation.
     */
    private void openMoreMenu() {
        GoodsBottomDialog dialog = new GoodsBottomDialog(this, goodsDetail, goodsType);
        dialog.showDialog();
    }

    @Override
    public void initViews() {
        // A missing "goods" extra leaves goodsDetail null, which is what sends onCreate down the
        // path that requests the full detail.
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goods_id");
        goodsDetail = (GOODSDETAIL) intent.getSerializableExtra("goods");
        goodsType = intent.getIntExtra("GOODS_TYPE", 0);
    }

    //标题
    @Override
    public void initListeners() {
        goodsdetailTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goodsdetailTopview.setTitleText(R.string.sk_goodsdetail_preview);

        // Only types 0 and 2 get the publish text. Tapping it opens the putOnSale confirmation.
        if (goodsType != 2 && goodsType != 0) {
            goodsdetailTopview.setRightType(13);  // 不显示右上角按钮
        } else {
            goodsdetailTopview.setRightType(11);
            goodsdetailTopview.setRightText(R.string.sk_goodsdetail_preview_publish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SK_GoodsPreviewActivity.this.putOnSale(goodsDetail);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes are checked independently. Any result other than RESULT_OK leaves
        // the screen unchanged.
        if (requestCode == detailRequestCode && resultCode == RESULT_OK) {
            reloadGoodsDetail(goodsDetail);
        }

        if (requestCode == editRequestCode && resultCode == RESULT_OK) {
            detailPresenter.requestGoodsDesc(goodsId);
        }
    }

    /**
     * 接收回调方法
     *
     * @param path    接口
     * @param code    回调code参数
     * @param result  请求结果
     * @param request 请求参数
     */
    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo request) {
        // Dispatches on the request path. Most cases treat status 1 as success and show the
        // server's message otherwise.
        switch (url) {
            case "admin/goods/detail":
                if (result.getStatus() == 1) {
                    // The description is always requested right after a successful detail redraw,
                    // so both stay in step.
                    goodsDetail = detailPresenter.goodsDetail;
                    applyNavigationBarStyle();
                    detailPresenter.requestGoodsDesc(goodsId);
                } else {
                    new MessageToast(this, result.getMessage()).showToast();
                }
                break;
            case "admin/goods/desc":
                if (result.getStatus() == 1) {
                    // Only empty or non-empty matters here. The colour marks a missing description
                    // in red.
                    goodsDesc = detailPresenter.descriptionHtml;
                    if (!TextUtils.isEmpty(goodsDesc)) {
                        tvGoodsPreviewDesc.setText(resources.getString(R.string.sk_goodsdetail_preview_desc_added));
                        tvGoodsPreviewDesc.setTextColor(resources.getColor(R.color.text_login_color));
                    } else {
                        tvGoodsPreviewDesc.setText(resources.getString(R.string.sk_goodsdetail_preview_desc_not_add));
                        tvGoodsPreviewDesc.setTextColor(resources.getColor(R.color.my_red));
                    }
                } else {
                    // On failure a single space is stored instead of leaving the previous value or
                    // null, and that space is what the editor receives.
                    goodsDesc = " ";

                }
                break;
            case "admin/goods/trash":
                if (result.getStatus() == 1) {
                    new MessageToast(this, resources.getString(R.string.sk_delete_success)).showToast();
                    // After a successful trash, the caller gets RESULT_OK and listeners get
                    // "GOODSDEL", and then the screen closes.
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new ExtendedResult("GOODSDEL"));
                    finish();
                } else {
                    new MessageToast(this, result.getMessage()).showToast();
                }
                break;
            case "admin/goods/toggle/gifts":
                // Only status 0 is handled. Reloading makes the checkbox show the server's state
                // again. On success the checkbox already shows the new value.
                if (result.getStatus() == 0) {
                    reloadGoodsDetail(goodsDetail);
                    new MessageToast(this, result.getMessage()).showToast();
                }
                break;
            case "admin/goods/toggle/free_shipping":
                if (result.getStatus() == 0) {
                    reloadGoodsDetail(goodsDetail);
                    new MessageToast(this, result.getMessage()).showToast();
                }
                break;
            case "admin/goods/restore":
                if (result.getStatus() == 1) {
                    new MessageToast(this, resources.getString(R.string.sk_goodslist_more_reset_success)).showToast();
                    // A successful restore also posts "GOODSDEL" and closes the screen, the same
                    // as a trash.
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new ExtendedResult("GOODSDEL"));
                    finish();
                } else {
                    new MessageToast(this, result.getMessage()).showToast();
                }
                break;
            case "admin/goods/toggle/sale":
                if (result.getStatus() == 1) {
                    String showMsg;
                    // Type 1 means the item was taken off sale, so the screen closes. Types 0 and
                    // 2 mean it went on sale, so the screen stays open and reloads.
                    switch (goodsType) {
                        case 1:
                            showMsg = resources.getString(R.string.sk_off_sale_success);
                            new MessageToast(this, showMsg).showToast();
                            setResult(RESULT_OK);
                            EventBus.getDefault().post(new ExtendedResult("OFFLINE"));
                            finish();
                            break;
                        case 0:
                        case 2:
                            showMsg = resources.getString(R.string.sk_to_on_sale_success);
                            // Set before the refresh so that the redraw removes the publish button
                            // and the next toggle sends "offline".
                            goodsType = 1;
                            new MessageToast(this, showMsg).showToast();
                            EventBus.getDefault().post(new ExtendedResult("ONLINE"));
                            detailPresenter.requestGoodsDetail(goodsId);  // 刷新详情
                            break;
                        default:
                            break;
                    }
                } else {
                    new MessageToast(this, result.getMessage()).showToast();
                }
                break;
            case "admin/goods/toggle/suggest":
                if (result.getStatus() == 1) {
                    // The presenter's suggestType is mapped to an index. A value that is none of
                    // the three leaves index at -1, so no flag changes and the default toast below
                    // is shown.
                    int index = -1;
                    switch (detailPresenter.suggestType) {
                        case "hot":
                            index = 0;
                            break;
                        case "new":
                            index = 1;
                            break;
                        case "best":
                            index = 2;
                            break;
                    }

                    // Default toast text, which is used unchanged only when index stayed -1.
                    int toastId = R.string.sk_goodsdetail_preview_toggle_on_hot_success;
                    switch (index) {
                        case 0:
                            isHot = detailPresenter.isSuggest;
                            if (isHot == 1) {
                                toastId = R.string.sk_goodsdetail_preview_toggle_on_hot_success;
                            } else {
                                toastId = R.string.sk_goodsdetail_preview_toggle_off_hot_success;
                            }
                            break;
                        case 1:
                            isNew = detailPresenter.isSuggest;
                            if (isNew == 1) {
                                toastId = R.string.sk_goodsdetail_preview_toggle_on_new_success;
                            } else {
                                toastId = R.string.sk_goodsdetail_preview_toggle_off_new_success;
                            }
                            break;
                        case 2:
                            isBest = detailPresenter.isSuggest;
                            if (isBest == 1) {
                                toastId = R.string.sk_goodsdetail_preview_toggle_on_best_success;
                            } else {
                                toastId = R.string.sk_goodsdetail_preview_toggle_off_best_success;
                            }
                            break;
                    }

                    new MessageToast(this, toastId).showToast();
                    // The icons are refreshed from the local flags, since no detail reload follows
                    // a suggest toggle.
                    updateSuggestIcons();
                } else {
                    new MessageToast(this, result.getMessage()).showToast();
                }
                break;
        }
    }

    /**
     * Maps goodsType to the direction sent with a sale toggle. For example, 0 or 2 gives "online",
     * 1 gives "offline", and any other value gives an empty string.
     */
    private String toSaleStatusText(int currentType) {
        String statusText = "";
        switch (currentType) {
            case 0:
            case 2:
                statusText = "online";
                break;
            case 1:
                statusText = "offline";
                break;
        }
        return statusText;
    }

    @Override
    public void promoteGoods(GOODSDETAIL goodsDetail) {
        // Opened under detailRequestCode, so a RESULT_OK from the promotion screen reloads the
        // whole detail.
        Intent intent = new Intent(this, SK_GoodsPromoteActivity.class);
        intent.putExtra("goods", goodsDetail);
        startActivityForResult(intent, detailRequestCode);
    }

    @Override
    public void editPhotos(GOODSDETAIL goodsDetail) {
        // Uses the activity's goodsId and pictures, not the argument. This is the same launch as
        // the album row.
        Intent i = new Intent(this, SK_AlbumQuietActivity.class);
        i.putExtra("goods_id", goodsId);
        i.putExtra("albumArr", pictures);
        startActivityForResult(i, detailRequestCode);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void editDescription(GOODSDETAIL goodsDetail) {
        // Passes the last fetched description. The editRequestCode return then refetches only the
        // description.
        Intent intent = new Intent(this, SK_GoodsEditorActivity.class);
        intent.putExtra("CONTENT_PARAM", goodsDesc);
        intent.putExtra("goods_id", goodsId);
        startActivityForResult(intent, editRequestCode);
    }

    @Override
    public void takeOffSale(final GOODSDETAIL goodsDetail) {
        // Sends the same request as putOnSale. The direction comes from goodsType, not from which
        // of the two methods was called.
        final String tilte = resources.getString(R.string.sk_tip);
        String txt = resources.getString(R.string.sk_tips_content_off_sale);

        // Replaces any earlier dialog held in the field. Both button listeners dismiss whatever
        // the field holds at the time of the click.
        dialog = new MyDialog(this, tilte, txt);
        dialog.showDialog();

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //取消
                dialog.dismissDialog();
            }
        });
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {  //确定
            @Override
            public void onClick(View v) {
                saleStatusPresenter.toggleSale(session, goodsId, toSaleStatusText(goodsType), shopApi);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void putOnSale(final GOODSDETAIL goodsDetail) {
        final String tilte = resources.getString(R.string.sk_tip);
        String txt = resources.getString(R.string.sk_tips_content_on_sale);

        dialog = new MyDialog(this, tilte, txt);
        dialog.showDialog();

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //取消
                dialog.dismissDialog();
            }
        });
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {  //确定
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes, and its reply arrives later in
                // onReceive under "admin/goods/toggle/sale".
                saleStatusPresenter.toggleSale(session, goodsId, toSaleStatusText(goodsType), shopApi);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void resetGoods(final GOODSDETAIL goodsDetail) {
        final String tilte = resources.getString(R.string.sk_tip);
        String txt = resources.getString(R.string.sk_tips_content_reset);

        dialog = new MyDialog(this, tilte, txt);
        dialog.showDialog();

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //取消
                dialog.dismissDialog();
            }
        });
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {  //确定
            @Override
            public void onClick(View v) {
                // The reply arrives under "admin/goods/restore". Success closes this screen.
                trashPresenter.restoreGoods(goodsId);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void moveToRecycle(GOODSDETAIL goodsDetail) {
        final String tilte = resources.getString(R.string.sk_tip);
        String txt = resources.getString(R.string.sk_tips_content_del);

        dialog = new MyDialog(this, tilte, txt);
        dialog.showDialog();

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //取消
                dialog.dismissDialog();
            }
        });
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {  //确定
            @Override
            public void onClick(View v) {
                // The reply arrives under "admin/goods/trash". Success closes this screen.
                trashPresenter.trashGoods(session, goodsId, shopApi);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void reloadGoodsDetail(GOODSDETAIL goodsDetail) {
        // Ignores its argument and always refetches by the current goodsId. The reply redraws the
        // screen through onReceive.
        detailPresenter.requestGoodsDetail(this.goodsId);
    }

    @OnClick({R.id.iv_goods_preview_main, R.id.ll_goods_preview_category,
            R.id.ll_goods_preview_shop_category, R.id.rlv_goods_preview_album, R.id.ll_goods_preview_desc,
            R.id.rl_goods_preview_hot, R.id.rl_goods_preview_new, R.id.rl_goods_preview_best,
            R.id.rl_goods_preview_more})
    public void onClick(View v) {

        // The ids here are the same nine that SK_GoodsPreviewActivity$$ViewBinder wires to this
        // method.
        switch (v.getId()) {

            // 商品基本信息
            case R.id.iv_goods_preview_main:
                // Each sub-screen gets the serialized detail under detailRequestCode, so saving
                // there reloads this screen.
                Intent basicIntent = new Intent(this, SK_GoodsBasicInfoActivity.class);
                basicIntent.putExtra("goods", goodsDetail);
                startActivityForResult(basicIntent, detailRequestCode);
                break;
            case R.id.ll_goods_preview_category:

                Intent intent = new Intent(this, SK_GoodsCategoryActivity.class);
                intent.putExtra("goods", goodsDetail);
                startActivityForResult(intent, detailRequestCode);
                break;
            case R.id.ll_goods_preview_shop_category:
                Intent shopIntent = new Intent(this, SK_GoodsMerchantCategoryActivity.class);
                shopIntent.putExtra("goods", goodsDetail);
                startActivityForResult(shopIntent, detailRequestCode);
                break;
            case R.id.rlv_goods_preview_album:
                Intent i = new Intent(this, SK_AlbumQuietActivity.class);
                i.putExtra("goods_id", goodsId);
                i.putExtra("albumArr", pictures);
                startActivityForResult(i, detailRequestCode);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;

            // 商品详情（描述）编辑
            case R.id.ll_goods_preview_desc:
                Intent descIntent = new Intent(this, SK_GoodsEditorActivity.class);
                descIntent.putExtra("CONTENT_PARAM", goodsDesc);
                descIntent.putExtra("goods_id", goodsId);
                startActivityForResult(descIntent, editRequestCode);
                break;

            // 热销标记操作
            case R.id.rl_goods_preview_hot:
                // 执行相反的操作：1→0，0→1
                int newHot = (isHot == 0) ? 1 : 0;
                // Only the requested value is sent, and isHot stays unchanged until onReceive
                // confirms it. For example, isHot 1 sends 0, isHot 0 sends 1, and an unexpected 2
                // also sends 0.
                detailPresenter.toggleSuggest(goodsId, "hot", newHot);
                break;

            // 新品标记操作
            case R.id.rl_goods_preview_new:
                int newNew = (isNew == 0) ? 1 : 0;
                detailPresenter.toggleSuggest(goodsId, "new", newNew);
                break;

            // 精品标记操作
            case R.id.rl_goods_preview_best:
                int newBest = (isBest == 0) ? 1 : 0;
                detailPresenter.toggleSuggest(goodsId, "best", newBest);
                break;

            // 更多
            case R.id.rl_goods_preview_more:
                // Further actions come back through the GoodsDialogListener methods implemented
                // above.
                openMoreMenu();
                break;

            default:
                break;
        }
    }
}
