/*
 * Robolectric tests that drive the app through a stub Device and the SignedIn helpers. Each test
 * starts signed in on HomeActivity's More tab. The tests cover filling and emptying an emergency
 * group from phone contacts, the normalization of phone numbers, the five-contact cap, adding when
 * the group failed to load, and saving settings that SOS then uses. Outcomes are checked by the
 * current screen, toast text, shown text, and the count of matching lines that logged returns.
 */
package com.apps.women.security;

import static com.apps.women.security.SignedIn.lastToast;
import static com.apps.women.security.SignedIn.logged;
import static com.apps.women.security.SignedIn.text;
import static com.apps.women.security.SignedIn.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.apps.women.security.Views.ContactsActivity;
import com.apps.women.security.Views.HomeActivity;
import com.apps.women.security.Views.SelectContactActivity;
import com.apps.women.security.Views.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.Device;

/** Emergency contact groups and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSettingsTest {

    /**
     * A new Device per test, closed in tearDown.
     */
    Device device;

    @Before
    public void setUp() {
        device = new Device();
        // The user is set up before HomeActivity opens, so home starts signed in.
        SignedIn.user(device);
        device.open(HomeActivity.class);
        // Every test starts from the More tab, where the group labels and the settings entry are
        // tapped.
        device.tap("More");
    }

    @After
    public void tearDown() {
        device.close();
    }

    /**
     * Reads the item count of whichever "recycler" is on the current screen: the group list in
     * ContactsActivity or the selection list in SelectContactActivity.
     */
    int rows() {
        return ((RecyclerView) device.find("recycler")).getAdapter().getItemCount();
    }

    /** Checks these contacts in SelectContactActivity and confirms. */
    void pick(String... names) {
        for (String name : names) {
            device.tap(name);
        }
        device.tap("ok");
    }

    @Test
    public void aGroupIsFilledFromThePhoneAndEmptiedWithConfirmation() {
        // "+91 91234 56789" is expected to appear as its last ten digits, 9123456789.
        device.contact("Meera", "+91 91234 56789");
        device.tap("Friends");
        assertTrue(device.current() instanceof ContactsActivity);
        assertEquals("Friends", text(device, "group_name"));
        // A group with no saved contacts shows no rows.
        assertEquals(0, rows());
        device.tap("addContact");
        assertTrue(device.current() instanceof SelectContactActivity);
        pick("Meera");
        assertEquals("Contacts added successfully", lastToast(device));
        assertTrue(device.current() instanceof ContactsActivity);
        assertEquals("9123456789", text(device, "number"));

        // Tapping a saved number asks for confirmation before deleting.
        device.tap("9123456789");
        assertEquals("Do you really want to delete this contact?", text(device, "message"));
        device.tap("YES");
        assertEquals(0, rows());
        // Exactly one removeHelpCont call is expected, with a 200 reply.
        assertEquals(1, logged(device, "removeHelpCont -> 200"));
    }

    @Test
    public void phoneNumbersKeepTheirLastTenDigitsAndARepeatIsSkipped() {
        // Traced against the asserts below: both Anu numbers reduce to 9876543211, so the repeat
        // is skipped. Bala has only eight digits and is left out. Dev's "(912) 345.6782" becomes
        // 9123456782. That leaves three rows.
        device.contact("Anu", "+91 98765 43211");
        device.contact("Anu", "098765-43211");
        device.contact("Bala", "98765-432");
        device.contact("Chitra", "9123456789");
        device.contact("Dev", "(912) 345.6782");
        device.tap("Family");
        device.tap("addContact");
        RecyclerView list = (RecyclerView) device.find("recycler");
        assertEquals(3, rows());
        assertEquals("9876543211", ((TextView) list.getChildAt(0).findViewById(R.id.number)).getText().toString());
        assertEquals("9123456789", ((TextView) list.getChildAt(1).findViewById(R.id.number)).getText().toString());
        assertEquals("9123456782", ((TextView) list.getChildAt(2).findViewById(R.id.number)).getText().toString());
        // Confirming with nothing ticked only toasts.
        device.tap("ok");
        assertEquals("No contact selected", lastToast(device));
    }

    @Test
    public void contactsCanBeAddedWhenTheGroupDidNotLoad() {
        // While SignedIn.brokenServer() is running, loading the group fails, yet addContact still
        // opens the selection screen. The server is stopped at the end.
        HttpServer broken = SignedIn.brokenServer();
        device.tap("Friends");
        device.tap("addContact");
        assertTrue(device.current() instanceof SelectContactActivity);
        broken.stop(0);
    }

    @Test
    public void aGroupTakesAtMostFiveContacts() {
        // Six phone contacts, Friend 0 to Friend 5, with numbers 9123456780 to 9123456785.
        for (int i = 0; i < 6; i++) {
            device.contact("Friend " + i, "912345678" + i);
        }
        device.tap("Others");
        device.tap("addContact");
        // After four are saved, the second pick has room for one. The tick on Friend 5 is undone
        // with the cap toast, the group ends with 5 rows, and addContact is hidden or absent.
        pick("Friend 0", "Friend 1", "Friend 2", "Friend 3");
        device.tap("addContact");
        pick("Friend 4", "Friend 5");
        assertTrue(device.toasts().contains("You can select only 1 contacts"));
        assertEquals(5, rows());
        // find returns null for an absent view, and that counts as GONE here.
        assertEquals(View.GONE, device.find("addContact") == null ? View.GONE : device.find("addContact").getVisibility());
    }

    @Test
    public void settingsSaveTheGroupAndTheMessageThatSosSends() {
        // The user_detail section replaces sos_layout and shows the name, mobile and emergency
        // numbers joined by " , ".
        device.tap("settings");
        device.tap("user_detail");
        assertNull(device.find("sos_layout"));
        assertEquals("Asha Rao", text(device, "name_tv"));
        assertEquals("9876543210", text(device, "mobile_tv"));
        assertEquals("9123456789 , 9123456780", text(device, "emergency_no_tv"));
        device.tap("sos");
        assertNull(device.find("user_detail_layout"));

        // Save checks the message first and then the group, toasting for whichever is missing.
        device.tap("save");
        assertEquals("Please enter message", lastToast(device));
        device.type("message_edt", "Need help now");
        device.tap("save");
        assertEquals("Please select group", lastToast(device));
        device.tap("select_group_tv");
        device.tap("Relatives");
        device.tap("save");
        assertEquals("Successfully Saved", lastToast(device));
        // The saved message is kept in the default preferences under "message".
        assertEquals("Need help now", prefs().getString("message", ""));
        assertTrue(device.current() instanceof HomeActivity);

        // Reopening settings shows the saved group and message.
        device.tap("settings");
        assertEquals("Relatives", text(device, "selected_group_tv"));
        assertEquals("Need help now", text(device, "message_edt"));
        device.back();
        device.tap("Home");
        device.tap("kidnapping");
        device.tap("YES");
        // Kidnapping from home then sends the saved text, giving one matching line for each of the
        // two emergency numbers shown earlier.
        assertEquals(2, logged(device, ": Kidnapping: Need help now"));
    }
}
