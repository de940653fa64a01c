package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnotix.ShopServerTestBase;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop admin's account centre (home header's user icon) behind sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCenterActivityTest extends ShopServerTestBase {
    @Test
    public void showsTheAccountAndOpensTheNameChange() throws Exception {
        final SK_CustomerCenterActivity center = Robolectric.buildActivity(SK_CustomerCenterActivity.class).setup().get();
        await(() -> "admin".equals(text(center, R.id.tv_user_name)));
        assertEquals("13800000001", text(center, R.id.tv_user_phone));
        assertEquals("admin@shop.example", text(center, R.id.tv_user_mail));

        center.findViewById(R.id.ll_user_name).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(SK_ChangeUsernameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", next.getStringExtra("user_name"));
    }
}
