/*
 * Robolectric tests on HomeActivity opened for a signed-in user. They cover the header, the five
 * tabs whose icon tint follows the selection, the report buttons, and the two-press back exit.
 * They also cover the SOS confirmation, its refusal and failure messages, the Kidnap page's saved
 * message, and shake handling. The shake tests feed readings through Robolectric's sensor shadow
 * into AccelerometerManager, whose interval runs on the real clock.
 */
package com.apps.women.security;

import static com.apps.women.security.SignedIn.lastToast;
import static com.apps.women.security.SignedIn.logged;
import static com.apps.women.security.SignedIn.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.apps.women.security.Views.CrimeReportActivity;
import com.apps.women.security.Views.EveTeasingActivity;
import com.apps.women.security.Views.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import stubs.device.Device;

/** Home with its tabs, and SOS from home, the Kidnap page and a shake. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    Device device;
    /**
     * Kept so the back-button test can check isFinishing.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        device = new Device();
        SignedIn.user(device);
        home = device.open(HomeActivity.class);
    }

    @After
    public void tearDown() {
        device.close();
    }

    /**
     * Compares the tab icon's color filter with a new SRC_IN filter of the given color.
     */
    boolean tinted(int tab, int color) {
        TabLayout tabs = (TabLayout) device.find("tablayout");
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN).equals(tabs.getTabAt(tab).getIcon().getColorFilter());
    }

    /**
     * Index of the page the ViewPager is showing.
     */
    int page() {
        return ((ViewPager) device.find("viewpager")).getCurrentItem();
    }

    @Test
    public void homeShowsTheUserAndFiveTabsWhoseIconsFollowTheSelection() {
        assertEquals("Asha Rao", ((TextView) device.find("name")).getText().toString());
        assertEquals("AW00001", ((TextView) device.find("id")).getText().toString());
        TabLayout tabs = (TabLayout) device.find("tablayout");
        // The fifth title is expected with a leading space.
        String[] titles = {"Home", "Eve Teasing", "Crime", "Kidnap", " More"};
        assertEquals(titles.length, tabs.getTabCount());
        int white = Color.WHITE;
        int yellow = RuntimeEnvironment.getApplication().getResources().getColor(R.color.yellow);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Only the selected tab, tab 0 at start, is white; the others are yellow.
            assertTrue("tab " + i, tinted(i, i == 0 ? white : yellow));
        }
        // Selecting Crime moves to page 2 and swaps the tints of tabs 2 and 0.
        device.tap("Crime");
        assertEquals(2, page());
        assertTrue(tinted(2, white));
        assertTrue(tinted(0, yellow));
    }

    @Test
    public void reportButtonsOpenTheirScreens() {
        device.tap("crime_report");
        assertTrue(device.current() instanceof CrimeReportActivity);
        device.back();
        device.tap("eve_teasing");
        assertTrue(device.current() instanceof EveTeasingActivity);
    }

    @Test
    public void backReturnsToTheFirstTabThenWantsASecondPressWithinTwoSeconds() throws InterruptedException {
        device.tap("Kidnap");
        // From another tab, back only returns to the first tab.
        device.back();
        assertEquals(0, page());
        assertFalse(home.isFinishing());
        // On the first tab, the first press only shows the exit toast.
        device.back();
        assertEquals("Tap back button again in order to exit", lastToast(device));
        Thread.sleep(2100); // the app reads System.currentTimeMillis(), the real clock here
        // More than two seconds after the toast, this press counts as a first press again, so only
        // the next one finishes.
        device.back();
        assertFalse(home.isFinishing());
        device.back();
        assertTrue(home.isFinishing());
    }

    @Test
    public void kidnappingAsksThenSendsTheSosToTheContacts() {
        device.tap("kidnapping");
        // Answering NO sends nothing.
        device.tap("NO");
        assertEquals(0, logged(device, "Kidnapping"));
        device.tap("kidnapping");
        device.tap("YES");
        // One SMS line per contact, and the toast reports the count of 2.
        assertEquals(1, logged(device, "SMS to 9123456789: Kidnapping: Plz help"));
        assertEquals("Your request has been sent to 2 contacts", lastToast(device));
    }

    @Test
    public void anSosThatIsRefusedOrFailsSaysSo() {
        // A stored wid of "0" makes the server refuse with "Invalid user".
        prefs().edit().putString("wid", "0").commit();
        device.tap("kidnapping");
        device.tap("YES");
        assertEquals("SOS not sent: Invalid user", lastToast(device));
        // With the broken server running, the send fails and the user is asked to retry.
        HttpServer broken = SignedIn.brokenServer();
        device.tap("kidnapping");
        device.tap("YES");
        assertEquals("SOS not sent, please try again", lastToast(device));
        broken.stop(0);
    }

    @Test
    public void theKidnapPageSendsTheSavedMessage() {
        // The saved message replaces the default "Plz help" text.
        prefs().edit().putString("message", "Help me at the station").commit();
        device.tap("Kidnap");
        device.tap("kidnapping");
        device.tap("YES");
        assertEquals(2, logged(device, ": Kidnapping: Help me at the station"));
    }

    @Test
    public void aShakeShowsTheKidnapPageAndSendsAtOnce() {
        // A shake switches to page 3, Kidnap, and sends without a dialog: two lines, one per
        // contact, with the flag cleared afterwards.
        device.shake();
        assertEquals(3, page());
        assertNull(device.dialog());
        assertEquals(2, logged(device, ": Kidnapping: Plz help"));
        assertFalse(prefs().getBoolean("fromShake", true));
        // A second shake sends again, bringing the total to four lines.
        device.shake();
        assertEquals(4, logged(device, ": Kidnapping: Plz help"));
        // Coming back to Kidnap by tab sends nothing, because the flag was cleared.
        device.tap("Home");
        device.tap("Kidnap");
        assertEquals(4, logged(device, ": Kidnapping: Plz help"));
    }

    @Test
    public void onlyABigChangeIsAShakeAndAtMostOnceASecond() throws InterruptedException {
        Thread.sleep(1100); // past the last test's shake, on the app's real clock
        SensorManager sm = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Each step between these readings has length sqrt(50) ≈ 7.07, under 15, so no shake
        // occurs and the page stays 0.
        float[][] readings = {{0, 0, 9.8f}, {5, 5, 9.8f}, {10, 10, 9.8f}};
        for (float[] r : readings) {
            Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(r).build());
        }
        // Runs queued main-thread work, so any reaction to the readings has happened before the
        // page is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, page());
        // From (10, 10) to (25, 25) the change is ≈ 21.2, which is a shake. The next two changes
        // are ≈ 35.4 but arrive within 1000 ms of it, so they are ignored.
        float[][] shaking = {{25, 25, 9.8f}, {0, 0, 9.8f}, {25, 25, 9.8f}};
        for (float[] r : shaking) {
            Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(r).build());
        }
        device.tap("Kidnap");
        // One accepted shake means one send: two lines, not six.
        assertEquals(2, logged(device, ": Kidnapping: Plz help"));
    }
}
