/*
 * Sends eve-teasing and crime reports from a signed-in user with a known location, through the
 * home screen's tabs and the two standalone report activities. Helper methods record audio, force
 * recording failures, point sends at a refusing or broken server and take photos; the tests
 * combine them and check toasts, log lines of the test server and the screens left behind. The
 * shadowed media recorder lets recording run without real audio hardware.
 */
package com.apps.women.security;

import static com.apps.women.security.SignedIn.lastToast;
import static com.apps.women.security.SignedIn.logged;
import static com.apps.women.security.SignedIn.prefs;
import static com.apps.women.security.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.apps.women.security.Views.CrimeReportActivity;
import com.apps.women.security.Views.EveTeasingActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.device.Device;
import stubs.device.RecordingMediaRecorder;

/** Eve-teasing and crime reports with audio and photos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMediaRecorder.class)
public class ReportTest {

    Device device;

    @Before
    public void setUp() {
        device = new Device();
        SignedIn.user(device);
        device.launch();
        device.tap("get_started");
        // Setting the fix here gives every report in this class the same stored map link.
        device.place(12.97, 77.59);
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Taps record; the first tap may only ask for the microphone. */
    void tapRecord() {
        // Counting toasts before the tap tells a permission prompt, which shows no toast, from a
        // real start, which does.
        int shown = device.toasts().size();
        device.tap("record");
        if (device.toasts().size() == shown) {
            device.tap("record");
        }
    }

    /** Taps record, records three seconds, stops. */
    void recordThreeSeconds() {
        device.tap("recorder");
        tapRecord();
        assertEquals("Recording started", lastToast(device));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After three seconds of idling the timer may read 3 or 4 seconds, depending on when its
        // first tick was scheduled; the text is the failure message.
        assertTrue(text(device, "timer"), text(device, "timer").matches("00 : 0[34] min"));
        device.tap("record");
    }

    /**
     * Starts recording while a folder stands where the clip goes, so the recorder cannot open it;
     * then starts again and stops at once, before any audio came in.
     */
    void failToStartThenStopAtOnce() {
        device.tap("recorder");
        // The clip path is the activity's audio folder constant joined with its file name under
        // external storage.
        File clip = new File(Environment.getExternalStorageDirectory(), CrimeReportActivity.APP_AUDIO_DIR_MAIN + CrimeReportActivity.AUDIO_FILE_NAME);
        // A folder at the clip's own path makes the recorder fail to open its output file;
        // deleting it lets the next start succeed.
        assertTrue(clip.mkdirs());
        tapRecord();
        assertEquals("Recording failed", lastToast(device));
        assertTrue(clip.delete());
        device.tap("record");
        assertEquals("Recording started", lastToast(device));
        device.tap("record");
        // Stopping right after starting leaves no audio, which the screen reports with this toast.
        assertEquals("Nothing was recorded", lastToast(device));
    }

    /** Sends as a user the server doesn't know, then to a server that fails. */
    void sendIsRefusedThenFails() {
        // A wid of 0 is expected to be a user the test server does not know, so it answers with a
        // refusal.
        prefs().edit().putString("wid", "0").commit();
        device.tap("send");
        assertEquals("Invalid user", lastToast(device));
        HttpServer broken = SignedIn.brokenServer();
        device.tap("send");
        // The server answers every call with HTTP 500, which the screen reports as a failed send.
        assertEquals("Report not sent, please try again", lastToast(device));
        broken.stop(0);
    }

    /** Past the five minutes at which the recording timer of a screen left while recording ends. */
    void fiveMinutesLater() {
        // Idling the main looper this long runs any timer left by a screen closed while recording.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
    }

    /** Takes a photo into the image slot (the first tap may only ask for storage). */
    void photo(String image) {
        device.tap(image);
        device.tap(image);
    }

    @Test
    public void eveTeasingTabSendsTheMessageWithTheRecordingAndPlace() {
        device.tap("Eve Teasing");
        device.tap("send");
        assertEquals("Please enter message", lastToast(device));
        recordThreeSeconds();
        device.type("message_edt", "A man follows me");
        device.tap("send");
        // The log line records report type, message, link and attached files; only the start of
        // the files part is matched since the audio size varies.
        assertEquals(1, logged(device, "type \"Eve teasing\", message \"A man follows me\", link \"https://maps.google.com/maps?q=12.97,77.59\", files {audio="));
        assertEquals(1, logged(device, "SMS to 9123456789: Eve teasing: A man follows me https://maps.google.com/maps?q=12.97,77.59"));
        device.tap("ok");
        // Confirming the success dialog returns the tab pager to its first page.
        assertEquals(0, ((ViewPager) device.find("viewpager")).getCurrentItem());
    }

    @Test
    public void eveTeasingActivityHostsTheSameReport() {
        device.tap("eve_teasing");
        assertTrue(device.current() instanceof EveTeasingActivity);
        device.type("message_edt", "Catcalls at the bus stop");
        device.tap("send");
        assertEquals(1, logged(device, "type \"Eve teasing\", message \"Catcalls at the bus stop\""));
        assertTrue(text(device, "text").startsWith("You have successfully submitted your request"));
    }

    @Test
    public void crimeTabSendsTypePhotoAndMessage() {
        device.tap("Crime");
        device.tap("camera");
        photo("image1");
        device.type("message_edt", "My phone was snatched");
        device.tap("send");
        assertEquals("Please select crime type", lastToast(device));
        device.tap("crime_type_tv");
        device.tap("Stalking and harassment");
        device.tap("send");
        assertEquals(1, logged(device, "type \"Stalking and harassment\", message \"My phone was snatched\""));
        // The photo from image1 is uploaded under the field name userPic1.
        assertEquals(1, logged(device, "files {userPic1="));
        assertTrue(text(device, "text").startsWith("You have successfully submitted your request"));
    }

    @Test
    public void crimeReportActivitySendsThreePhotosAndAudioThenCloses() {
        CrimeReportActivity crime = device.open(CrimeReportActivity.class);
        device.tap("send");
        assertEquals("Please enter message", lastToast(device));
        device.tap("crime_type_tv");
        device.tap("Cyber crime");
        assertEquals("Cyber crime", text(device, "crime_type_tv"));
        device.tap("camera");
        photo("image1");
        photo("image2");
        photo("image3");
        recordThreeSeconds();
        device.type("message_edt", "Threats by mail");
        device.tap("send");
        assertEquals(1, logged(device, "type \"Cyber crime\", message \"Threats by mail\""));
        String report = device.server().log().toString();
        // All three photos and the audio must be sent, in this order, each with a numeric value.
        assertTrue(report, report.matches("(?s).*files \\{userPic1=\\d+, userPic2=\\d+, userPic3=\\d+, audio=\\d+}.*"));
        // Two contacts are the emergency contacts SignedIn.user stored for this user.
        assertEquals("Your request has been sent to 2 contacts", lastToast(device));
        assertTrue(crime.isFinishing());
    }

    @Test
    public void crimeReportActivityRecordingSurvivesAFailedStartAQuickStopAndLeaving() {
        device.open(CrimeReportActivity.class);
        failToStartThenStopAtOnce();
        device.tap("record");
        device.back();
        // No assertion follows: the test passes if leaving a screen while recording and letting
        // its timer run raise nothing.
        fiveMinutesLater();
    }

    @Test
    public void eveTeasingRecordingFailuresAndARefusedReportAreShown() {
        device.tap("eve_teasing");
        failToStartThenStopAtOnce();
        device.tap("record");
        device.type("message_edt", "Followed home");
        device.tap("send");
        assertEquals("Nothing was recorded", lastToast(device));
        // The failed and empty recordings leave nothing to attach, so the report is sent with an
        // empty files part.
        assertEquals(1, logged(device, "message \"Followed home\", link \"https://maps.google.com/maps?q=12.97,77.59\", files {}"));
        device.tap("ok");

        sendIsRefusedThenFails();

        device.tap("record");
        device.back();
        fiveMinutesLater();
    }

    @Test
    public void crimeTabRecordingFailuresAndARefusedReportAreShown() {
        device.tap("Crime");
        failToStartThenStopAtOnce();
        device.tap("crime_type_tv");
        device.tap("Terrorism");
        device.type("message_edt", "A bag left at the station");
        sendIsRefusedThenFails();

        device.tap("record");
        device.back();
        device.back();
        device.back();
        // Three backs leave the app with no activity on the stack.
        assertTrue(device.current() == null);
        fiveMinutesLater();
    }
}
