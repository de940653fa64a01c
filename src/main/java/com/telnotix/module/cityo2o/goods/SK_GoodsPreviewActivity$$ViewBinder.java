/*
 * Connects SK_GoodsPreviewActivity to its layout through Butter Knife. bind looks up each view by
 * id in source, casts it to the type of the matching field on the target, and wires nine clickable
 * views to the target's single onClick method through debouncing listeners. Those nine views are
 * also stored on the GoodsPreviewUnbinder that bind returns. unbind later uses them to detach the
 * listeners and null every field on the target, and it may be called only once. bind must run
 * after the layout is in place, because every lookup is a required one.
 */
package com.telnotix.module.cityo2o.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

/**
 * Typed on T extends SK_GoodsPreviewActivity, so the same binder can fill the fields of a subclass
 * of the activity.
 */
public class SK_GoodsPreviewActivity$$ViewBinder<T extends SK_GoodsPreviewActivity> implements ViewBinder<T> {
    /**
     * finder resolves ids against source and target receives the views. Each findRequiredView
     * fails when the id is absent from the layout, and its quoted description names the field or
     * method in the failure message.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded on
        // it as soon as it is found.
        GoodsPreviewUnbinder<T> unbinder = createUnbinder(target);
        // castView checks the found view against the declared field type, here TelnoTixTopView,
        // before assigning it to the target.
        target.goodsdetailTopview = finder.castView(finder.findRequiredView(source, R.id.goodsdetail_topview, "field 'goodsdetailTopview'"), R.id.goodsdetail_topview, "field 'goodsdetailTopview'");
        target.tvGoodsPreviewName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_name, "field 'tvGoodsPreviewName'"), R.id.tv_goods_preview_name, "field 'tvGoodsPreviewName'");
        target.tvGoodsPreviewPublished = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_published, "field 'tvGoodsPreviewPublished'"), R.id.tv_goods_preview_published, "field 'tvGoodsPreviewPublished'");
        // A single local is reused for every view that needs both a field and a click listener, or
        // only a click listener.
        View view;
        // The description names both the field and onClick because this one view fills
        // ivGoodsPreviewMain and also receives clicks.
        view = finder.findRequiredView(source, R.id.iv_goods_preview_main, "field 'ivGoodsPreviewMain' and method 'onClick'");
        target.ivGoodsPreviewMain = finder.castView(view, R.id.iv_goods_preview_main, "field 'ivGoodsPreviewMain'");
        // Kept on the unbinder so unbindViews can clear the listener after the target's field has
        // already been nulled.
        unbinder.mainView = view;
        // Each listener forwards the clicked view to target.onClick, which picks the action by the
        // view's id. DebouncingOnClickListener drops clicks that follow too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivGoodsPreviewPromotion = finder.castView(finder.findRequiredView(source, R.id.iv_goods_preview_promotion, "field 'ivGoodsPreviewPromotion'"), R.id.iv_goods_preview_promotion, "field 'ivGoodsPreviewPromotion'");
        target.tvGoodsPreviewPrice = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_price, "field 'tvGoodsPreviewPrice'"), R.id.tv_goods_preview_price, "field 'tvGoodsPreviewPrice'");
        target.tvGoodsPreviewPromotinStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_promotin_start_time, "field 'tvGoodsPreviewPromotinStartTime'"), R.id.tv_goods_preview_promotin_start_time, "field 'tvGoodsPreviewPromotinStartTime'");
        target.tvGoodsPreviewPromotinEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_promotin_end_time, "field 'tvGoodsPreviewPromotinEndTime'"), R.id.tv_goods_preview_promotin_end_time, "field 'tvGoodsPreviewPromotinEndTime'");
        target.tvGoodsPreviewShopPrice = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_shop_price, "field 'tvGoodsPreviewShopPrice'"), R.id.tv_goods_preview_shop_price, "field 'tvGoodsPreviewShopPrice'");
        target.tvGoodsPreviewStock = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_stock, "field 'tvGoodsPreviewStock'"), R.id.tv_goods_preview_stock, "field 'tvGoodsPreviewStock'");
        target.tvGoodsPreviewCategory = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_category, "field 'tvGoodsPreviewCategory'"), R.id.tv_goods_preview_category, "field 'tvGoodsPreviewCategory'");
        target.tvGoodsPreviewShopCategory = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_shop_category, "field 'tvGoodsPreviewShopCategory'"), R.id.tv_goods_preview_shop_category, "field 'tvGoodsPreviewShopCategory'");
        target.cbGoodsPreviewNormal = finder.castView(finder.findRequiredView(source, R.id.cb_goods_preview_normal, "field 'cbGoodsPreviewNormal'"), R.id.cb_goods_preview_normal, "field 'cbGoodsPreviewNormal'");
        target.cbGoodsPreviewFreePost = finder.castView(finder.findRequiredView(source, R.id.cb_goods_preview_free_post, "field 'cbGoodsPreviewFreePost'"), R.id.cb_goods_preview_free_post, "field 'cbGoodsPreviewFreePost'");
        // The album image follows the same pattern as the main image: a field on the target, a
        // reference on the unbinder, and a forwarding listener.
        view = finder.findRequiredView(source, R.id.rlv_goods_preview_album, "field 'rlv_goods_preview_album' and method 'onClick'");
        target.rlv_goods_preview_album = finder.castView(view, R.id.rlv_goods_preview_album, "field 'rlv_goods_preview_album'");
        unbinder.albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlvGoodsPreviewPhoto = finder.castView(finder.findRequiredView(source, R.id.rlv_goods_preview_photo, "field 'rlvGoodsPreviewPhoto'"), R.id.rlv_goods_preview_photo, "field 'rlvGoodsPreviewPhoto'");
        target.rlv_goods_preview_Txt = finder.castView(finder.findRequiredView(source, R.id.rlv_goods_preview_Txt, "field 'rlv_goods_preview_Txt'"), R.id.rlv_goods_preview_Txt, "field 'rlv_goods_preview_Txt'");
        target.tvGoodsPreviewDesc = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_desc, "field 'tvGoodsPreviewDesc'"), R.id.tv_goods_preview_desc, "field 'tvGoodsPreviewDesc'");
        target.ivGoodsPreviewHot = finder.castView(finder.findRequiredView(source, R.id.iv_goods_preview_hot, "field 'ivGoodsPreviewHot'"), R.id.iv_goods_preview_hot, "field 'ivGoodsPreviewHot'");
        target.tvGoodsPreviewHot = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_hot, "field 'tvGoodsPreviewHot'"), R.id.tv_goods_preview_hot, "field 'tvGoodsPreviewHot'");
        target.ivGoodsPreviewNew = finder.castView(finder.findRequiredView(source, R.id.iv_goods_preview_new, "field 'ivGoodsPreviewNew'"), R.id.iv_goods_preview_new, "field 'ivGoodsPreviewNew'");
        target.tvGoodsPreviewNew = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_new, "field 'tvGoodsPreviewNew'"), R.id.tv_goods_preview_new, "field 'tvGoodsPreviewNew'");
        target.ivGoodsPreviewBest = finder.castView(finder.findRequiredView(source, R.id.iv_goods_preview_best, "field 'ivGoodsPreviewBest'"), R.id.iv_goods_preview_best, "field 'ivGoodsPreviewBest'");
        target.tvGoodsPreviewBest = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_best, "field 'tvGoodsPreviewBest'"), R.id.tv_goods_preview_best, "field 'tvGoodsPreviewBest'");
        target.llGoodsPreviewShopCategoryPart = finder.castView(finder.findRequiredView(source, R.id.ll_goods_preview_shop_category_part, "field 'llGoodsPreviewShopCategoryPart'"), R.id.ll_goods_preview_shop_category_part, "field 'llGoodsPreviewShopCategoryPart'");
        target.tvGoodsPreviewPromotionStatus = finder.castView(finder.findRequiredView(source, R.id.tv_goods_preview_promotion_status, "field 'tvGoodsPreviewPromotionStatus'"), R.id.tv_goods_preview_promotion_status, "field 'tvGoodsPreviewPromotionStatus'");
        target.llGoodsPreviewPromotionBottom = finder.castView(finder.findRequiredView(source, R.id.ll_goods_preview_promotion_bottom, "field 'llGoodsPreviewPromotionBottom'"), R.id.ll_goods_preview_promotion_bottom, "field 'llGoodsPreviewPromotionBottom'");
        // This is the last binding that is field-only. Clicks on this layout are wired by the
        // activity itself, not here.
        target.sk_goodsdetail_Album = finder.castView(finder.findRequiredView(source, R.id.sk_goodsdetail_Album, "field 'sk_goodsdetail_Album'"), R.id.sk_goodsdetail_Album, "field 'sk_goodsdetail_Album'");
        // From here on the views have no field on the target. The unbinder's reference is the only
        // one kept, so it is the only way to remove their listeners.
        view = finder.findRequiredView(source, R.id.ll_goods_preview_category, "method 'onClick'");
        unbinder.categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_goods_preview_shop_category, "method 'onClick'");
        unbinder.shopCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_goods_preview_desc, "method 'onClick'");
        unbinder.descView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_goods_preview_hot, "method 'onClick'");
        unbinder.hotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_goods_preview_new, "method 'onClick'");
        unbinder.newView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_goods_preview_best, "method 'onClick'");
        unbinder.bestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The "more" row is the ninth and last clickable view, and it matches the last id in the
        // activity's @OnClick list.
        view = finder.findRequiredView(source, R.id.rl_goods_preview_more, "method 'onClick'");
        unbinder.moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller keeps this unbinder and calls unbind on it when the views are no longer
        // needed.
        return unbinder;
    }

    /**
     * A protected hook that lets a subclass binder return its own unbinder subclass, with extra
     * views to release.
     */
    protected GoodsPreviewUnbinder<T> createUnbinder(T target) {
        return new GoodsPreviewUnbinder<T>(target);
    }

    /**
     * Holds the target and the nine clickable views from bind until unbind releases them.
     */
    protected static class GoodsPreviewUnbinder<T extends SK_GoodsPreviewActivity> implements Unbinder {
        /**
         * Non-null until unbind runs. unbind uses it as the sign that the bindings are still live.
         */
        private T target;

        /**
         * Each View field here is set exactly once by bind, and only for views that were given a
         * click listener.
         */
        View mainView;

        View albumView;

        View categoryView;

        View shopCategoryView;

        View descView;

        View hotView;

        View newView;

        View bestView;

        View moreView;

        protected GoodsPreviewUnbinder(T target) {
            this.target = target;
        }

        /**
         * final so that subclasses can extend only unbindViews and cannot change the guard around
         * it.
         */
        @Override public final void unbind() {
            // A second call throws, because target was set to null by the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Dropping the reference stops the unbinder from keeping the activity reachable after
            // unbinding.
            target = null;
        }

        /**
         * Nulls every field that bind filled and sets each stored view's listener to null. Every
         * view field must have been set by bind before this runs.
         */
        protected void unbindViews(T target) {
            target.goodsdetailTopview = null;
            target.tvGoodsPreviewName = null;
            target.tvGoodsPreviewPublished = null;
            // Cleared through the unbinder's own reference, so the result does not depend on
            // target.ivGoodsPreviewMain, which is nulled next.
            mainView.setOnClickListener(null);
            target.ivGoodsPreviewMain = null;
            target.ivGoodsPreviewPromotion = null;
            target.tvGoodsPreviewPrice = null;
            target.tvGoodsPreviewPromotinStartTime = null;
            target.tvGoodsPreviewPromotinEndTime = null;
            target.tvGoodsPreviewShopPrice = null;
            target.tvGoodsPreviewStock = null;
            target.tvGoodsPreviewCategory = null;
            target.tvGoodsPreviewShopCategory = null;
            target.cbGoodsPreviewNormal = null;
            target.cbGoodsPreviewFreePost = null;
            albumView.setOnClickListener(null);
            target.rlv_goods_preview_album = null;
            target.rlvGoodsPreviewPhoto = null;
            target.rlv_goods_preview_Txt = null;
            target.tvGoodsPreviewDesc = null;
            target.ivGoodsPreviewHot = null;
            target.tvGoodsPreviewHot = null;
            target.ivGoodsPreviewNew = null;
            target.tvGoodsPreviewNew = null;
            target.ivGoodsPreviewBest = null;
            target.tvGoodsPreviewBest = null;
            target.llGoodsPreviewShopCategoryPart = null;
            target.tvGoodsPreviewPromotionStatus = null;
            target.llGoodsPreviewPromotionBottom = null;
            target.sk_goodsdetail_Album = null;
            // These seven views have no target field, so clearing their listeners is the only
            // cleanup they need.
            categoryView.setOnClickListener(null);
            shopCategoryView.setOnClickListener(null);
            descView.setOnClickListener(null);
            hotView.setOnClickListener(null);
            newView.setOnClickListener(null);
            bestView.setOnClickListener(null);
            moreView.setOnClickListener(null);
        }
    }
}
