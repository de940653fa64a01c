/*
 * Binds the nine view fields of the user-info screen from a view source and returns an Unbinder
 * that later nulls them. bind creates the unbinder first. It then looks up each id as a required
 * view, casts it to the field's type and assigns it to the target. The unbinder keeps the target
 * until unbind runs. unbind may run once; a second call finds the stored target null and throws.
 */
package com.telnotix.module.cityo2o.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

/**
 * Generic over T, so a subclass of the activity can be bound with the same field ids.
 */
public class SK_UserInfoActivity$$ViewBinder<T extends SK_UserInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, so a subclass that overrides createUnbinder
        // can supply its own clearing. It is returned only if every lookup below succeeds.
        UserInfoUnbinder<T> unbinder = createUnbinder(target);
        // Each line follows the same pattern. findRequiredView fails when the id is missing from
        // the source, and castView fails when the view found is not of the field's type. The
        // quoted field name goes into either error.
        target.userinfoTopview = finder.castView(finder.findRequiredView(source, R.id.userinfo_topview, "field 'userinfoTopview'"), R.id.userinfo_topview, "field 'userinfoTopview'");
        target.userName1 = finder.castView(finder.findRequiredView(source, R.id.user_name_1, "field 'userName1'"), R.id.user_name_1, "field 'userName1'");
        target.userRank = finder.castView(finder.findRequiredView(source, R.id.user_rank, "field 'userRank'"), R.id.user_rank, "field 'userRank'");
        target.userName2 = finder.castView(finder.findRequiredView(source, R.id.user_name_2, "field 'userName2'"), R.id.user_name_2, "field 'userName2'");
        target.userMobile = finder.castView(finder.findRequiredView(source, R.id.user_mobile, "field 'userMobile'"), R.id.user_mobile, "field 'userMobile'");
        target.userImg = finder.castView(finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
        target.userMoney = finder.castView(finder.findRequiredView(source, R.id.user_money, "field 'userMoney'"), R.id.user_money, "field 'userMoney'");
        target.bonusNumber = finder.castView(finder.findRequiredView(source, R.id.bonus_number, "field 'bonusNumber'"), R.id.bonus_number, "field 'bonusNumber'");
        target.integralNum = finder.castView(finder.findRequiredView(source, R.id.integral_num, "field 'integralNum'"), R.id.integral_num, "field 'integralNum'");
        return unbinder;
    }

    protected UserInfoUnbinder<T> createUnbinder(T target) {
        return new UserInfoUnbinder<T>(target);
    }

    protected static class UserInfoUnbinder<T extends SK_UserInfoActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind; after that, null marks the bindings as cleared.
         */
        private T target;

        protected UserInfoUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first unbind the target is null, so a repeated call is rejected here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Nulls the same nine fields that bind assigns, so the activity holds no more references
         * to these views.
         */
        protected void clearFields(T target) {
            target.userinfoTopview = null;
            target.userName1 = null;
            target.userRank = null;
            target.userName2 = null;
            target.userMobile = null;
            target.userImg = null;
            target.userMoney = null;
            target.bonusNumber = null;
            target.integralNum = null;
        }
    }
}
