/*
 * Drives the profile screen, the location service and the feedback form on a simulated phone, with
 * a user already stored as signed in before each test. Each test taps and types through named
 * views, then checks the last toast, the current activity, the stored preferences or the count of
 * matching lines in the test server's log. One test instead builds the location service directly
 * under Robolectric with its permission denied.
 */
package com.apps.women.security;

import static com.apps.women.security.SignedIn.lastToast;
import static com.apps.women.security.SignedIn.logged;
import static com.apps.women.security.SignedIn.text;
import static com.apps.women.security.SignedIn.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.apps.women.security.Receiver.MyService;
import com.apps.women.security.Views.AppFeedbackActivity;
import com.apps.women.security.Views.EnterRegistrationkeyActivity;
import com.apps.women.security.Views.HomeActivity;
import com.apps.women.security.Views.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.device.Device;

/** The profile, the location service and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLocationFeedbackTest {

    /**
     * The link the app is expected to build from the fix that place(12.97, 77.59) sends; the
     * coordinates appear unrounded after q=.
     */
    static final String LINK = "https://maps.google.com/maps?q=12.97,77.59";

    Device device;

    @Before
    public void setUp() {
        device = new Device();
        // Registers the user on this device's server and stores her as signed in, so screens
        // behind sign-in open at once.
        SignedIn.user(device);
    }

    @After
    public void tearDown() {
        // Stops the device's REST server, so each test starts with a fresh server and log.
        device.close();
    }

    @Test
    public void profileLoadsAndItsSubmitUpdatesTheUser() {
        // Added before the profile opens, so the contact picker reached through addContact lists
        // this one row for check.
        device.contact("Meera", "9000000001");
        device.open(HomeActivity.class);
        device.tap("More");
        device.tap("profile");
        assertTrue(device.current() instanceof ProfileActivity);
        assertEquals("Asha", text(device, "edt_fname"));
        assertEquals("9123456780", text(device, "emergency_contact_2"));

        // Name and contacts come filled from the server, so the first missing field is age; email
        // is typed too before the next submit.
        device.tap("submit");
        assertEquals("Please enter age", lastToast(device));
        device.type("edt_age", "31");
        device.type("edt_email", "asha@example.com");
        device.tap("submit");
        assertEquals("Please select state", lastToast(device));
        device.tap("state");
        device.tap("Goa");
        device.tap("addContact");
        device.tap("check");
        device.tap("ok");
        assertEquals("9000000001", text(device, "selected_contact"));
        device.tap("submit");
        assertTrue(device.current() instanceof EnterRegistrationkeyActivity);
        // Exactly one update line is expected, so a second or a repeated update request would fail
        // this.
        assertEquals(1, logged(device, "Updated user 1 (9876543210, Asha Rao)"));
    }

    @Test
    public void locationFixesBecomeTheLinkThatReportsCarry() {
        device.launch();
        device.tap("get_started");
        device.place(12.97, 77.59);
        // place() settles the device, so the service has already handled the fix and stored the
        // link by now.
        assertEquals(LINK, prefs().getString("locLink", ""));
        assertEquals(1, logged(device, "Location of user 1 (9876543210): " + LINK));
        device.tap("kidnapping");
        device.tap("YES");
        // The link stored from the fix is appended to the kidnapping SMS sent to the first
        // emergency contact.
        assertEquals(1, logged(device, "SMS to 9123456789: Kidnapping: Plz help " + LINK));
    }

    @Test
    public void withoutTheLocationPermissionTheServiceStopsItself() {
        // Denied for this test only; the Device constructor grants it again, but no Device is made
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A start id of 1 and no flags is enough to run onStartCommand once, where the service is
        // expected to find the permission missing.
        MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void feedbackChecksItsFieldsInOrder() {
        device.open(HomeActivity.class);
        device.tap("More");
        device.tap("feedback");
        assertTrue(device.current() instanceof AppFeedbackActivity);
        // Each row names the field to fill, the value typed and the toast expected after submit; a
        // null field means submit with nothing new typed.
        String[][] steps = {
                {null, null, "Please select feedback type"},
                {"category_spinner", "Support", "Please enter name"},
                {"name", "Asha", "Please enter email"},
                {"email", "asha@", "Please enter valid email"},
                {"email", "asha@example.com", "Please enter mobile number"},
                {"mobile", "98765", "Please enter valid mobile number"},
                {"mobile", "9876543210", "Please enter message"},
                {"message", "Works well", "Under Development"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                device.type(step[0], step[1]);
            }
            device.tap("submit");
            // Each row is checked only after all earlier rows' fields were filled, which proves
            // the order in which the form checks its fields.
            assertEquals(step[2], lastToast(device));
        }
    }
}
