/*
 * Registers a new user through the sign-up form on a simulated phone: state picker, ID proof taken
 * by the camera and an extra emergency contact picked from the phone's contacts. The first test
 * follows the whole path to the key screen and checks what the server registered, that the photo
 * files were removed from both storage folders and the stored mobile. The second walks the form's
 * checks in the order they are made.
 */
package com.apps.women.security;

import static com.apps.women.security.SignedIn.lastToast;
import static com.apps.women.security.SignedIn.prefs;
import static com.apps.women.security.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.apps.women.security.Views.EnterRegistrationkeyActivity;
import com.apps.women.security.Views.SelectContactActivity;
import com.apps.women.security.Views.SignUpActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.device.Device;

/** Sign up with the state picker, an ID proof photo and contacts from the phone. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    Device device;

    @Before
    public void setUp() {
        device = new Device();
    }

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void signUpSendsTheFormWithIdProofAndOpensTheKeyScreen() {
        // The number carries a country code and spaces; the selected contact is expected as the
        // bare ten digits 9123456782.
        device.contact("Meera", "+91 91234 56782");
        device.launch();
        device.tap("get_started");
        device.tap("women");
        device.tap("get_reg_key");
        assertTrue(device.current() instanceof SignUpActivity);

        device.tap("state");
        device.tap("Kerala");
        assertEquals("Kerala", text(device, "state"));
        device.type("edt_fname", "Asha");
        device.type("edt_lname", "Rao");
        device.type("edt_age", "25");
        device.type("edt_mobile", "9876543210");
        device.type("edt_email", "asha@example.com");
        device.tap("agree_cb");
        device.type("emergency_contact_1", "9123456789");
        device.type("emergency_contact_2", "9123456780");
        device.tap("id_proof");
        device.tap("id_proof_camera");
        // Tapped twice because the first tap may only ask for storage permission; the second opens
        // the camera.
        device.tap("id_proof_camera");

        device.tap("addContact");
        assertTrue(device.current() instanceof SelectContactActivity);
        device.tap("check");
        device.tap("ok");
        assertEquals("9123456782", text(device, "selected_contact"));

        device.tap("submit");
        assertTrue(device.current() instanceof EnterRegistrationkeyActivity);
        String registered = device.server().log().toString();
        // The picked contact follows the two typed ones, and the ID proof must reach the server
        // with a size starting with a non-zero digit.
        assertTrue(registered, registered.matches("(?s).*Registered user 1 \\(9876543210, Asha Rao\\), emergency contacts \\[9123456789, 9123456780, 9123456782], ID proof aw1\\.jpeg [1-9].*"));
        // The photo must be gone from both the public external folder and the app's own external
        // folder once sent.
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getExternalFilesDir(null)}) {
            assertFalse(new File(dir, SignUpActivity.APP_DIR_MAIN + SignUpActivity.FILE_NAME1).exists());
            assertFalse(new File(dir, SignUpActivity.APP_DIR_MAIN + "aw1.jpeg").exists());
        }
        // The new mobile is kept in preferences for the key screen that follows.
        assertEquals("9876543210", prefs().getString("mobile", ""));
    }

    @Test
    public void theFormIsCheckedFieldByFieldInOrder() {
        device.open(SignUpActivity.class);
        // Each row names a field, the value to enter and the toast expected after submit; the 125
        // age and the eleven-digit mobile repeat the previous message, so they are range and
        // length checks, not missing-field checks.
        String[][] steps = {
                {null, null, "Please enter first name"},
                {"edt_fname", "Asha", "Please enter last name"},
                {"edt_lname", "Rao", "Please enter age"},
                {"edt_age", "125", "Please enter age"},
                {"edt_age", "25", "Please enter valid mobile number"},
                {"edt_mobile", "98765432100", "Please enter valid mobile number"},
                {"edt_mobile", "9876543210", "Please enter valid email address"},
                {"edt_email", "asha@", "Please enter valid email address"},
                {"edt_email", "asha@example.com", "Please select state"},
                {"state", "Goa", "You need to agree to terms and conditions"},
                {"agree_cb", null, "Please enter valid emergency contact number 1"},
                {"emergency_contact_1", "9123456789", "Please enter valid emergency contact number 2"},
        };
        for (String[] step : steps) {
            // The state is a picker opened by tapping it, then its entry; a field with no value,
            // such as the agree check box, is tapped instead of typed.
            if ("state".equals(step[0])) {
                device.tap("state");
                device.tap(step[1]);
            } else if (step[1] != null) {
                device.type(step[0], step[1]);
            } else if (step[0] != null) {
                device.tap(step[0]);
            }
            device.tap("submit");
            assertEquals(step[2], lastToast(device));
        }
        // The last check fails too, so the form never leaves sign-up.
        assertTrue(device.current() instanceof SignUpActivity);
    }
}
