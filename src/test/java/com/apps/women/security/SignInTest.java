/*
 * Signs a registered mobile number in by the key the server sends by SMS, and checks each way a
 * mobile or key is refused. The server's log is the phone's SMS inbox here: lastKey scans it for
 * the last registration message to MOBILE. The user is added to the server in setUp but not stored
 * as signed in, so sign-in starts from the app's first screens.
 */
package com.apps.women.security;

import static com.apps.women.security.SignedIn.MOBILE;
import static com.apps.women.security.SignedIn.lastToast;
import static com.apps.women.security.SignedIn.logged;
import static com.apps.women.security.SignedIn.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.apps.women.security.Views.AlreadyRegisterActivity;
import com.apps.women.security.Views.EnterRegistrationkeyActivity;
import com.apps.women.security.Views.HomeActivity;
import com.apps.women.security.Views.SignUpActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.Device;

/** Sign in with a mobile number and the key that comes by SMS. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    Device device;

    @Before
    public void setUp() {
        device = new Device();
        // Unlike SignedIn.user, nothing is stored in preferences, so islogin stays unset until a
        // sign-in succeeds.
        device.server().addUser(MOBILE, "Asha", "Rao", "9123456789", "9123456780");
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** The key of the last registration SMS the server sent to MOBILE. */
    static String lastKey(Device device) {
        String key = null;
        for (String line : device.server().log()) {
            // Takes the first four digits after a U that follows the prefix; later matching lines
            // overwrite earlier ones, and the result is null if no line matches.
            Matcher m = Pattern.compile("SMS to " + MOBILE + ": U.*?(\\d{4})").matcher(line);
            if (m.find()) {
                key = m.group(1);
            }
        }
        return key;
    }

    @Test
    public void registeredMobileSignsInWithTheKeyFromTheSms() {
        device.launch();
        device.tap("get_started");
        device.tap("women");
        device.type("mobile_number", MOBILE);
        device.tap("submit");
        assertTrue(device.current() instanceof EnterRegistrationkeyActivity);
        // Asking for a key opens sign-up, showing an unregistered path is reachable from the key
        // screen.
        device.tap("get_reg_key");
        assertTrue(device.current() instanceof SignUpActivity);
        device.back(); // sign-up's back opens the mobile screen again
        device.type("mobile_number", MOBILE);
        device.tap("submit");

        // Submitting the mobile number sent a new SMS, whose key is read back from the log.
        device.type("reg_key", lastKey(device));
        device.tap("submit");
        assertTrue(device.current() instanceof HomeActivity);
        // Reaching home stores islogin, the flag StartTest uses to skip the choose screen.
        assertTrue(prefs().getBoolean("islogin", false));
    }

    @Test
    public void badMobilesAndKeysAreRefused() {
        device.open(AlreadyRegisterActivity.class);
        device.tap("submit");
        // An empty number and a five-digit one give the same message, so length is checked before
        // the server is asked.
        assertEquals("Please enter valid mobile number", lastToast(device));
        device.type("mobile_number", "98765");
        device.tap("submit");
        assertEquals("Please enter valid mobile number", lastToast(device));
        device.type("mobile_number", "9000000000");
        device.tap("submit");
        assertEquals("This mobile number is not registered", lastToast(device));
        assertTrue(device.current() instanceof AlreadyRegisterActivity);

        device.type("mobile_number", MOBILE);
        device.tap("submit");
        // The first submit moves to the key screen; the second submits it with an empty key.
        device.tap("submit");
        assertEquals("Please enter registration key", lastToast(device));
        device.type("reg_key", "0000");
        device.tap("submit");
        // A key that is present but wrong stays on the key screen.
        assertEquals("Please enter valid registration key", lastToast(device));
        assertTrue(device.current() instanceof EnterRegistrationkeyActivity);
    }

    @Test
    public void didNotGetOtpSendsANewKeyThatSignsIn() {
        device.open(AlreadyRegisterActivity.class);
        device.type("mobile_number", MOBILE);
        device.tap("submit");
        String first = lastKey(device);
        device.tap("did_not_get_otp");
        String second = lastKey(device);
        assertEquals(3, logged(device, "SMS to " + MOBILE + ": U")); // addUser's, submit's and the resent one
        // The resent key replaces the stored one, which is what the key screen compares against.
        assertEquals(second, prefs().getString("otp", ""));

        device.type("reg_key", second);
        device.tap("submit");
        // The message shows both keys if the resent one fails to sign in.
        assertTrue(first + " then " + second, device.current() instanceof HomeActivity);
    }

    @Test
    public void anSmsStartingWithUOrWFillsTheKey() {
        device.open(EnterRegistrationkeyActivity.class);
        TextView key = (TextView) device.find("reg_key");
        device.sms("U your registration key is 4321");
        assertEquals("4321", key.getText().toString());
        // A six-digit key in a W message replaces the four-digit one, so key length is not fixed
        // at four.
        device.sms("W your key is 654321, do not share it");
        assertEquals("654321", key.getText().toString());
        device.sms("Hello 1111");
        // A body starting with neither U nor W leaves the field as it was.
        assertEquals("654321", key.getText().toString());
    }
}
