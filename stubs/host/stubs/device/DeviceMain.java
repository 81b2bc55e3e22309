/*
 * Stand-in for an Android phone hosting the app under Robolectric: the runner. It launches the app
 * on a Device, prints the screen, then runs one command a line from System.in (until quit or end
 * of input) and prints the screen after each; before each command the phone's clock moves on by
 * the wall-clock time since the last one, a second at least. Not a test: Device.main runs it
 * through JUnitCore.
 */
package stubs.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RecordingMediaRecorder.class)
public class DeviceMain {

    @Test
    public void run() throws Exception {
        Device device = new Device();
        try {
            device.launch();
            System.out.print(device.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            long synced = System.currentTimeMillis();
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
                ShadowLooper.idleMainLooper(Math.max(1000, System.currentTimeMillis() - synced), TimeUnit.MILLISECONDS);
                synced = System.currentTimeMillis();
                System.out.println("> " + line.trim());
                try {
                    device.command(line);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                    e.printStackTrace(System.out);
                }
                System.out.print(device.screen());
                System.out.flush();
            }
        } finally {
            device.close();
        }
    }
}
