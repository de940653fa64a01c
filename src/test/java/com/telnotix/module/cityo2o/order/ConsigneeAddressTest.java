/*
 * Tests changing the consignee of order 102 from its send-goods screen. addressList opens send
 * goods and waits for the consignee to load. It then taps edit address and builds the address list
 * from the for-result intent, waiting for the buyer's two saved addresses. One test picks a saved
 * address. The other edits an address through the area and street pickers, and because each
 * activity is built on its own, every picker's result is handed back by hand with receiveResult.
 * Outcomes are checked on the server's order record.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.expand.wheel.WheelTimeView;
import com.telnotix.module.cityo2o.activity.SK_AddressScrollOneActivity;
import com.telnotix.module.cityo2o.activity.SK_AddressScrollThreeActivity;
import com.telnotix.module.cityo2o.activity.SK_CustomerAddressEditActivity;
import com.telnotix.module.cityo2o.activity.SK_CustomerAddressListActivity;
import com.telnotix.module.cityo2o.activity.SK_SendGoodsActivity;
import com.telnotix.shopkeeper.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Changing a shipment's consignee: a saved address of the buyer, or an edit with the region pickers. */
@RunWith(RobolectricTestRunner.class)
public class ConsigneeAddressTest extends OrderTestBase {

    private SK_CustomerAddressListActivity addressList() throws Exception {
        SK_SendGoodsActivity send = open(SK_SendGoodsActivity.class, forOrder(SK_SendGoodsActivity.class, "102"));
        // The consignee text appears only once the order has loaded, so waiting on it ensures the
        // order data is present before edit is tapped.
        assertTrue(await(() -> text(send, R.id.tv_consignee_name).equals("Lin Mei")));
        click(send, R.id.ll_edit_address);
        SK_CustomerAddressListActivity list = open(SK_CustomerAddressListActivity.class,
                shadowOf(send).getNextStartedActivityForResult().intent);
        ListView rows = list.findViewById(R.id.lv_address_list);
        assertTrue(await(() -> rows.getAdapter().getCount() == 2));
        return list;
    }

    /** Row i's view with the given id, tapped. */
    private static void tapRow(SK_CustomerAddressListActivity list, int row, int id) {
        ListView rows = list.findViewById(R.id.lv_address_list);
        rows.getAdapter().getView(row, null, rows).findViewById(id).performClick();
    }

    /** Taps the row until its picker opens (the screen opens it once its regions have arrived). */
    private static Intent pickerOnceLoaded(Activity screen, int row) throws InterruptedException {
        // Tries up to 100 times, 20 ms apart, for about two seconds in all, and returns null if no
        // picker opened; taps made before the regions arrive start nothing.
        for (int i = 0; i < 100; i++) {
            click(screen, row);
            if (shadowOf(screen).peekNextStartedActivityForResult() != null) {
                return shadowOf(screen).getNextStartedActivityForResult().intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void aSavedAddressOfTheBuyerBecomesTheConsignee() throws Exception {
        SK_CustomerAddressListActivity list = addressList();
        // Tapping the body of row 1, the second saved address, picks it as the consignee and
        // closes the list.
        tapRow(list, 1, R.id.ll_customer_address_item);
        assertTrue(await(list::isFinishing));
        JSONObject o = order("102");
        assertEquals("Lin Wei", o.optString("consignee"));
        assertEquals("Futian", o.optString("district"));
    }

    @Test
    public void anEditedAddressTakesTheRegionsPicked() throws Exception {
        SK_CustomerAddressListActivity list = addressList();
        tapRow(list, 0, R.id.ll_edit_address);
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        SK_CustomerAddressEditActivity edit = open(SK_CustomerAddressEditActivity.class, toEdit);
        // The editor opens with the row's province, city and district joined by hyphens.
        assertEquals("Guangdong-Shenzhen-Nanshan", text(edit, R.id.tv_address_area));

        ((EditText) edit.findViewById(R.id.et_consignee)).setText("");
        // Submitting with an empty consignee is refused with a toast, and the name is then put
        // back for the rest of the test.
        click(edit, R.id.tv_edit_submit);
        assertTrue(toastIs("Enter the consignee"));
        ((EditText) edit.findViewById(R.id.et_consignee)).setText("Lin Mei");

        Intent toArea = pickerOnceLoaded(edit, R.id.ll_address_area);
        SK_AddressScrollThreeActivity area = open(SK_AddressScrollThreeActivity.class, toArea);
        ((WheelTimeView) area.findViewById(R.id.r3)).setCurrentItem(1);
        click(area, R.id.tv_finish);
        // Handing back the picker's result updates the area and clears the street, which belonged
        // to the previous district.
        shadowOf(edit).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("Guangdong-Shenzhen-Futian", text(edit, R.id.tv_address_area));
        assertEquals("", text(edit, R.id.tv_address_street));

        // the new district's streets arrive after the area is picked
        assertTrue(await(() -> ReflectionHelpers.<List<REGIONS>>getField(edit, "streets").stream()
                .findFirst().map(s -> s.getName().equals("Huafu")).orElse(false)));
        // Once the streets field read by reflection holds the new district's streets, the street
        // picker can be opened with the right list.
        Intent toStreet = pickerOnceLoaded(edit, R.id.ll_address_street);
        SK_AddressScrollOneActivity street = open(SK_AddressScrollOneActivity.class, toStreet);
        // Finishing without turning the wheel keeps its first street, which is Huafu.
        click(street, R.id.tv_finish);
        shadowOf(edit).receiveResult(toStreet, Activity.RESULT_OK, shadowOf(street).getResultIntent());
        assertEquals("Huafu", text(edit, R.id.tv_address_street));

        // Submitting saves the edited district and street on the order and closes the editor.
        click(edit, R.id.tv_edit_submit);
        assertTrue(await(edit::isFinishing));
        JSONObject o = order("102");
        assertEquals("Futian", o.optString("district"));
        assertEquals("Huafu", o.optString("street"));
    }
}
