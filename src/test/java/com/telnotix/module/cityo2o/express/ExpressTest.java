/*
 * Tests the own-delivery and platform express screens against the server's express_tasks,
 * express_staff and sms_codes tables. Most screens are built directly with open, which takes its
 * extras as string name/value pairs. Screens started by a click are built from the Intent the
 * shadow recorded. waitFor turns await's timeout into a failed assertion, and clickInDialog
 * confirms prompts in the latest showing dialog. Map screens are checked through the TencentMap
 * markers and polylines they draw. The device location set in the route test is cleared after each
 * test by clearLocation.
 */
package com.telnotix.module.cityo2o.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.module.cityo2o.express.adapter.ExpressListAdapter;
import com.telnotix.module.cityo2o.express.platform.SK_ExpressPFListActivity;
import com.telnotix.module.cityo2o.express.platform.SK_ExpressPFSearchActivity;
import com.telnotix.module.cityo2o.express.platform.SK_ExpressPFWaitAssignListActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Own delivery and platform express screens, opened as the home grid opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest extends ShopServerTestBase {

    @After
    public void clearLocation() {
        // Drops the location set through setLocation in the route test, so it does not carry into
        // later tests.
        TencentLocationManager.clearLocation();
    }

    /**
     * Asserts instead of returning false, so a timeout fails at the wait rather than at a later,
     * less telling assertion.
     */
    static void waitFor(BooleanSupplier done) {
        assertTrue(await(done));
    }

    /**
     * Reads extras in pairs of name then value. For example, ("express_type", "wait_pickup") puts
     * one String extra. An odd count throws ArrayIndexOutOfBoundsException at extras[i + 1]. Only
     * String extras fit, so the boolean from_platform is put by hand further down.
     */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Adapter rows(Activity activity, int listId) {
        Adapter a = ((ListView) activity.findViewById(listId)).getAdapter();
        // Lists with headers or footers hand out a HeaderViewListAdapter, so the screen's own
        // adapter is unwrapped to cast it and to count only its rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Clicks a view of the latest shown dialog that has it. */
    static void clickInDialog(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog back, skipping dismissed ones, so an older
        // dialog with the same id does not take the click. The looper is idled so the confirmed
        // action runs. It throws AssertionError if no showing dialog has the view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                shown.get(i).findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    JSONObject task(String id) {
        return server.state().find("express_tasks", "express_id", id);
    }

    @Test
    public void taskListsShowEachStatusAndSearch() throws Exception {
        // The wait_pickup list holds one task, EX1002. The search screen takes its keyword from
        // the KEYWORDS extra, and the search action finds one finished task, EX1004.
        SK_ExpressListActivity list = open(SK_ExpressListActivity.class, "express_type", "wait_pickup");
        waitFor(() -> rows(list, R.id.listview).getCount() == 1);
        assertEquals("EX1002", ((ExpressListAdapter) rows(list, R.id.listview)).getItemAt(0).getExpress_sn());

        SK_ExpressWaitAssignListActivity waiting = open(SK_ExpressWaitAssignListActivity.class);
        waitFor(() -> rows(waiting, R.id.listview).getCount() == 1);

        SK_ExpressSearchActivity search = open(SK_ExpressSearchActivity.class, "express_type", "finished", "KEYWORDS", "Lake");
        ((TextView) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search, R.id.search_listview).getCount() == 1);
        assertEquals("EX1004", ((ExpressListAdapter) rows(search, R.id.search_listview)).getItemAt(0).getExpress_sn());
    }

    @Test
    public void detailConfirmsPickupOnceAndShowsTheDeliveryCode() throws Exception {
        // Two detail screens open the same task 12. After the first confirms pickup, the second
        // still shows the old state, so its confirm tests the server's refusal.
        SK_ExpressDetailActivity detail = open(SK_ExpressDetailActivity.class, "express_id", "12");
        SK_ExpressDetailActivity stale = open(SK_ExpressDetailActivity.class, "express_id", "12");
        waitFor(() -> text(detail, R.id.tv_express_sn).equals("EX1002") && text(stale, R.id.tv_express_sn).equals("EX1002"));
        // The receiver line is the name and the mobile separated by three spaces.
        assertEquals("Li Si   13700000002", text(detail, R.id.tv_express_receive_info));

        // Copying puts the number on the clipboard. The delivery control shows a dialog holding
        // the code image.
        click(detail, R.id.tv_express_sn_copy);
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("EX1002", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(detail, R.id.tv_express_delivery);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.code_image));

        click(detail, R.id.btn_dispatch_express);
        clickInDialog(R.id.yes);
        // Confirming pickup moves the server row to "sending", and the screen then shows "On the
        // way".
        waitFor(() -> task("12").optString("express_status").equals("sending"));
        waitFor(() -> text(detail, R.id.express_status_text).equals("On the way"));

        click(stale, R.id.btn_dispatch_express);
        clickInDialog(R.id.yes);
        // The server refuses a second pickup for the same task, so the stale screen shows its
        // message.
        waitFor(() -> "this task is not waiting for pickup".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void assignNeedsAChosenOnlineCourierAndTheTaskLeavesTheWaitingList() throws Exception {
        SK_ExpressWaitAssignListActivity waiting = open(SK_ExpressWaitAssignListActivity.class);
        waitFor(() -> rows(waiting, R.id.listview).getCount() == 1);
        ((BaseAdapter) rows(waiting, R.id.listview)).getView(0, null, waiting.findViewById(R.id.listview))
                .findViewById(R.id.tv_express_dispatch).performClick();
        // The dispatch control starts the online-courier screen for a result. The Intent comes
        // from getNextStartedActivityForResult and is kept for receiveResult.
        Intent toOnline = shadowOf(waiting).getNextStartedActivityForResult().intent;
        SK_ExpressStaffOnlineActivity online = Robolectric.buildActivity(SK_ExpressStaffOnlineActivity.class, toOnline).setup().get();
        waitFor(() -> rows(online, R.id.listview).getCount() == 2);
        // Dispatching before a courier is chosen shows a toast and sends nothing.
        click(online, R.id.btn_dispatch_express);
        assertEquals("Choose a courier first", ShadowToast.getTextOfLatestToast());
        SK_ExpressOnlineSearchActivity search = open(SK_ExpressOnlineSearchActivity.class, "express_id", "11");
        ((TextView) search.findViewById(R.id.et_search_input)).setText("Han");
        ((TextView) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search, R.id.search_listview).getCount() == 1);

        ListView list = online.findViewById(R.id.listview);
        // Choosing the item at position 1, then confirming, finishes the screen. Task 11 is set to
        // wait_pickup with staff_id "1".
        list.performItemClick(null, 1, 1);
        click(online, R.id.btn_dispatch_express);
        clickInDialog(R.id.yes);
        waitFor(online::isFinishing);
        assertEquals("wait_pickup", task("11").optString("express_status"));
        assertEquals("1", task("11").optString("staff_id"));
        // Handing the online screen's result back makes the waiting list reload without task 11.
        shadowOf(waiting).receiveResult(toOnline, shadowOf(online).getResultCode(), null);
        waitFor(() -> rows(waiting, R.id.listview).getCount() == 0);
    }

    @Test
    public void courierIsAddedAfterTheSmsCheckThenEdited() throws Exception {
        SK_ExpressStaffListActivity staff = open(SK_ExpressStaffListActivity.class);
        waitFor(() -> rows(staff, R.id.listview).getCount() == 3);
        SK_ExpressStaffSearchActivity search = open(SK_ExpressStaffSearchActivity.class);
        ((TextView) search.findViewById(R.id.et_search_input)).setText("Han");
        ((TextView) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search, R.id.search_listview).getCount() == 1);

        SK_ExpressStaffGetCodeActivity code = open(SK_ExpressStaffGetCodeActivity.class);
        // With no mobile entered, the code request is refused locally with a toast.
        click(code, R.id.tv_get_code);
        assertEquals("Enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_moblie)).setText("13900000009");
        click(code, R.id.tv_get_code);
        waitFor(() -> server.state().find("sms_codes", "mobile", "13900000009") != null);
        String sent = server.state().find("sms_codes", "mobile", "13900000009").optString("code");
        ((EditText) code.findViewById(R.id.et_smscode)).setText(sent + "0");
        click(code, R.id.tv_express_get_code_next);
        waitFor(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.et_smscode)).setText(sent);
        // Once the right code is accepted, the add screen is started.
        click(code, R.id.tv_express_get_code_next);
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);

        SK_ExpressStaffAddActivity add = Robolectric.buildActivity(SK_ExpressStaffAddActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_staff_number)).setText("C009");
        // A number without a name is refused locally. With a name, the courier is saved under the
        // checked mobile.
        click(add, R.id.tv_edit_submit);
        assertEquals("Enter the courier's name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_staff_name)).setText("Zhou Jie");
        click(add, R.id.tv_edit_submit);
        waitFor(add::isFinishing);
        assertEquals("Zhou Jie", server.state().find("express_staff", "mobile", "13900000009").optString("name"));

        // The detail screen for courier 1 lists two rows. Its top-right text opens the edit
        // screen, where an empty name is refused and a new one is saved.
        SK_ExpressStaffDetailActivity detail = open(SK_ExpressStaffDetailActivity.class, "staff_id", "1");
        waitFor(() -> rows(detail, R.id.listview).getCount() == 2);
        click(detail, R.id.top_view_right_text);
        SK_ExpressStaffEditActivity edit = Robolectric.buildActivity(SK_ExpressStaffEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_staff_name)).setText("");
        click(edit, R.id.tv_edit_submit);
        assertEquals("Enter the courier's name", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_staff_name)).setText("Li Lei Jr");
        click(edit, R.id.tv_edit_submit);
        waitFor(edit::isFinishing);
        assertEquals("Li Lei Jr", server.state().find("express_staff", "staff_id", "1").optString("name"));

        // A refresh that fails (the session ended) is shown, and the list can be pulled again.
        server.state().closeSession(PreferenceUtil.getString(staff, "sk_userInfo", "sid"));
        // Counting toasts before the pull lets the wait detect a new toast whatever its text. A
        // second pull must show one more, so a failed refresh does not stop the list from being
        // pulled again.
        int shown = ShadowToast.shownToastCount();
        pull(staff.findViewById(R.id.listview));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        int failed = ShadowToast.shownToastCount();
        pull(staff.findViewById(R.id.listview));
        waitFor(() -> ShadowToast.shownToastCount() > failed);
    }

    @Test
    public void courierLocationIsPolledAndTheRouteDrawn() throws Exception {
        SK_ExpressLocationActivity where = open(SK_ExpressLocationActivity.class, "staff_id", "1");
        TencentMap map = ((MapView) where.findViewById(R.id.mapView)).getMap();
        // The first position read for courier 1 puts a single marker at latitude 39.91.
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals("Li Lei", text(where, R.id.tv_express_name));
        assertEquals(39.91, map.getMarkers().get(0).getPosition().getLatitude(), 1e-9);
        server.state().find("express_staff", "staff_id", "1")
                .put("location", new JSONObject().put("latitude", "39.95").put("longitude", "116.45"));
        // After the server row changes, advancing the clock 20 seconds lets the next poll run. The
        // marker count staying at one shows the old marker is replaced, not added to.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getPosition().getLatitude() == 39.95);

        // The device location is set before the route screen opens. The route is drawn as one
        // polyline of two points with a distance in km.
        TencentLocationManager.setLocation(39.9085, 116.4075, "Beijing", "Beijing");
        SK_ExpressWaitAssignListActivity waiting = open(SK_ExpressWaitAssignListActivity.class);
        waitFor(() -> rows(waiting, R.id.listview).getCount() == 1);
        View row = ((BaseAdapter) rows(waiting, R.id.listview)).getView(0, null, waiting.findViewById(R.id.listview));
        row.findViewById(R.id.tv_send_watch_route).performClick();
        SK_WatchRouteActivity route = Robolectric.buildActivity(SK_WatchRouteActivity.class,
                shadowOf(waiting).getNextStartedActivity()).setup().get();
        TencentMap routeMap = ((MapView) route.findViewById(R.id.mapView)).getMap();
        waitFor(() -> routeMap.getPolylines().size() == 1);
        assertEquals(2, routeMap.getPolylines().get(0).getPoints().size());
        assertTrue(text(route, R.id.tv_dispatch_distance).endsWith("km"));
    }

    @Test
    public void platformTasksListRemindPickupAndSearch() throws Exception {
        SK_ExpressPFListActivity list = open(SK_ExpressPFListActivity.class, "express_type", "wait_pickup");
        waitFor(() -> rows(list, R.id.listview).getCount() == 1);
        assertEquals("PF2002", ((ExpressListAdapter) rows(list, R.id.listview)).getItemAt(0).getExpress_sn());

        SK_ExpressPFWaitAssignListActivity waiting = open(SK_ExpressPFWaitAssignListActivity.class);
        waitFor(() -> rows(waiting, R.id.listview).getCount() == 1);
        View row = ((BaseAdapter) rows(waiting, R.id.listview)).getView(0, null, waiting.findViewById(R.id.listview));
        // On the platform waiting list, the dispatch control raises the task's remind_count
        // instead of assigning a courier.
        row.findViewById(R.id.tv_express_dispatch).performClick();
        waitFor(() -> task("21").optInt("remind_count") == 1);

        // Built by hand because from_platform is a boolean, which open cannot put. Confirming
        // pickup for task 22 sets it to "sending".
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), SK_ExpressDetailActivity.class)
                .putExtra("express_id", "22").putExtra("from_platform", true);
        SK_ExpressDetailActivity detail = Robolectric.buildActivity(SK_ExpressDetailActivity.class, toDetail).setup().get();
        waitFor(() -> text(detail, R.id.tv_express_sn).equals("PF2002"));
        click(detail, R.id.btn_dispatch_express);
        clickInDialog(R.id.yes);
        waitFor(() -> task("22").optString("express_status").equals("sending"));

        SK_ExpressPFSearchActivity search = open(SK_ExpressPFSearchActivity.class, "express_type", "finished", "KEYWORDS", "Market");
        ((TextView) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A finished platform task matching "Market" is found, PF2003.
        waitFor(() -> rows(search, R.id.search_listview).getCount() == 1);
        assertEquals("PF2003", ((ExpressListAdapter) rows(search, R.id.search_listview)).getItemAt(0).getExpress_sn());
    }
}
