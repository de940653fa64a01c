/*
 * Tests the account centre against the server's users table. center builds
 * SK_CustomerCenterActivity and waits for the admin's name to load; each test then taps a row,
 * follows the started screen with next, types into its fields and checks both the toasts for
 * refused input and the server's record through admin(). back hands a finished child screen's
 * result to the screen that started it, and codes reads the verification code the server stored
 * for a mobile number.
 */
package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The shop admin's account centre (home header's user icon) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCenterActivityTest extends ShopServerTestBase {

    private SK_CustomerCenterActivity center() {
        SK_CustomerCenterActivity center = Robolectric.buildActivity(SK_CustomerCenterActivity.class).setup().get();
        // The screen fetches the profile from the server, so the name is awaited instead of read
        // right after setup.
        assertTrue(await(() -> "admin".equals(text(center, R.id.tv_user_name))));
        return center;
    }

    private JSONObject admin() {
        // Returns the server's own row for user 1, so edits made through the screens show up here,
        // and edits made here, such as the removal in the binding test, reach the server.
        return server.state().find("users", "id", "1");
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Hands the finished screen's answer back to the screen that started it. */
    private static void back(Activity to, Activity from) {
        // Waits until the child has finished, since its result code and Intent are final by then.
        assertTrue(await(from::isFinishing));
        // Robolectric does not deliver a finished activity's result by itself; this passes it to
        // the starter's result handling.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The code the stand-in "sent" to this mobile, and one that is not it. */
    private String[] codes(String mobile) {
        // The server stores a code only once the send request arrives, so the row is awaited.
        assertTrue(await(() -> server.state().find("sms_codes", "mobile", mobile) != null));
        String sent = server.state().find("sms_codes", "mobile", mobile).optString("code");
        // The wrong code is a fixed value picked to differ from the sent one: if 111111 was sent,
        // 222222 is the wrong code.
        return new String[] {sent, sent.equals("111111") ? "222222" : "111111"};
    }

    @Test
    public void changesTheNameButNotToEmptyOrTheSame() throws Exception {
        SK_CustomerCenterActivity center = center();
        assertEquals("13800000001", text(center, R.id.tv_user_phone));
        assertEquals("admin@shop.example", text(center, R.id.tv_user_mail));
        center.findViewById(R.id.ll_user_name).performClick();
        SK_ChangeUsernameActivity change = next(center, SK_ChangeUsernameActivity.class);
        TelnoTixTopView top = change.findViewById(R.id.customer_topview);

        // An empty name and the unchanged name are both refused on the device with a toast; only
        // the third try reaches the server.
        type(change, R.id.et_name, "");
        top.rightTextView.performClick();
        assertEquals(change.getString(R.string.sk_center_enter_change_nickname), toast());
        type(change, R.id.et_name, "admin");
        top.rightTextView.performClick();
        assertEquals(change.getString(R.string.sk_center_same_old_new_nickname), toast());

        type(change, R.id.et_name, "boss");
        top.rightTextView.performClick();
        // The rename hands a result back, and after it the centre shows the new name.
        back(center, change);
        assertTrue(await(() -> "boss".equals(text(center, R.id.tv_user_name))));
        assertEquals("boss", admin().optString("username"));
    }

    @Test
    public void changingThePasswordEndsTheSessionAndOpensTheHome() throws Exception {
        SK_CustomerCenterActivity center = center();
        center.findViewById(R.id.ll_user_password).performClick();
        SK_ChangePasswordActivity change = next(center, SK_ChangePasswordActivity.class);
        type(change, R.id.change_password_old, "admin123");
        type(change, R.id.change_password_new, "secret9");
        // The two new passwords differ, so the screen refuses with the enter-password tip before
        // any request.
        type(change, R.id.change_password_new2, "secret8");
        click(change, R.id.change_password_sure);
        assertEquals(change.getString(R.string.sk_center_enter_password_tips), toast());

        // With matching new passwords the server checks the old one, and its error text is shown
        // as the toast.
        type(change, R.id.change_password_old, "wrong");
        type(change, R.id.change_password_new2, "secret9");
        click(change, R.id.change_password_sure);
        assertTrue(await(() -> "wrong old password".equals(toast())));

        type(change, R.id.change_password_old, "admin123");
        click(change, R.id.change_password_sure);
        // Success finishes the screen, opens the shop list and clears the stored sid, and the
        // server keeps the new password.
        assertTrue(await(change::isFinishing));
        assertEquals(StreetMainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceUtil.getString(change, "sk_userInfo", "sid"));
        assertEquals("secret9", admin().optString("password"));
    }

    @Test
    public void bindsAPhoneByTheCodeSentToItNotByAWrongOne() throws Exception {
        // Without a mobile in the admin row, the phone row opens the binding screen instead of the
        // show-phone screen.
        admin().remove("mobile");
        SK_CustomerCenterActivity center = center();
        center.findViewById(R.id.tv_user_phone).performClick();
        SK_BindingPhoneActivity bind = next(center, SK_BindingPhoneActivity.class);
        type(bind, R.id.bin_phone_new, "13900000009");
        // Requesting a code makes the server store one for this number, which codes then reads.
        click(bind, R.id.bin_time_phone);
        String[] codes = codes("13900000009");

        // The wrong code is tried first and refused; the right one then binds the number.
        type(bind, R.id.bin_phone_new2, codes[1]);
        click(bind, R.id.replace_exitLogin);
        assertTrue(await(() -> "wrong verification code".equals(toast())));
        type(bind, R.id.bin_phone_new2, codes[0]);
        click(bind, R.id.replace_exitLogin);
        back(center, bind);
        assertTrue(await(() -> "13900000009".equals(text(center, R.id.tv_user_phone))));
        assertEquals("13900000009", admin().optString("mobile"));
    }

    @Test
    public void showsTheBoundPhoneAndReplacesIt() throws Exception {
        SK_CustomerCenterActivity center = center();
        center.findViewById(R.id.tv_user_phone).performClick();
        SK_ShowPhoneActivity show = next(center, SK_ShowPhoneActivity.class);
        assertEquals("13800000001", text(show, R.id.phone_haoma));
        click(show, R.id.binding_exitLogin);
        SK_ReplacePhoneActivity replace = next(show, SK_ReplacePhoneActivity.class);
        // The number that is already bound is refused before any code is requested.
        type(replace, R.id.change_phone_new, "13800000001");
        click(replace, R.id.messagecodecheck_time_phone);
        assertEquals("该手机好与当前绑定的手机号相同", toast());

        type(replace, R.id.change_phone_new, "13900000008");
        click(replace, R.id.messagecodecheck_time_phone);
        type(replace, R.id.change_phone_new2, codes("13900000008")[0]);
        click(replace, R.id.replace_exitLogin);
        // Two results travel back in turn: replace to show, then show to the centre.
        back(show, replace);
        back(center, show);
        assertTrue(await(() -> "13900000008".equals(text(center, R.id.tv_user_phone))));
    }

    @Test
    public void uploadsTheAvatarPickedFromTheAlbum() throws Exception {
        SK_CustomerCenterActivity center = center();
        center.findViewById(R.id.iv_user_avatar).performClick();
        // The avatar tap opens a dialog, whose album entry starts a pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos).performClick();
        // A real 6×6 PNG is written, so the file Uri handed back names an actual file.
        File picture = new File(Environment.getExternalStorageDirectory(), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick as an album would, with a file Uri of the written picture.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is stored under a name ending in _me.png, so seeing it proves the file
        // reached the server.
        assertTrue(await(() -> admin().optString("avator_img").endsWith("_me.png")));
        // Width 6 shows that the uploaded picture itself is displayed, not a placeholder.
        assertTrue(showsPicture(center.findViewById(R.id.iv_user_avatar), 6));
    }
}
