/*
 * Stand-in for an Android phone hosting the app under Robolectric: its microphone. Robolectric's
 * MediaRecorder records nothing; this one writes a small 3GPP file at the output path on stop().
 * As a phone's does, prepare() opens the output file (IOException if it can't), and stop() throws
 * a RuntimeException when no audio came in yet: the first frame comes 100 ms after start().
 * List it in @Config(shadows = RecordingMediaRecorder.class).
 */
package stubs.device;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class RecordingMediaRecorder extends ShadowMediaRecorder {

    private long started;

    @Implementation
    @Override
    protected void prepare() {
        try {
            if (getOutputPath() != null) {
                new RandomAccessFile(getOutputPath(), "rw").close();
            }
        } catch (IOException e) {
            RecordingMediaRecorder.<RuntimeException>rethrow(e); // MediaRecorder.prepare() throws IOException
        }
        super.prepare();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable e) throws E {
        throw (E) e;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        // Fails on emulated time alone; a phone fails when no audio arrived.
        if (SystemClock.uptimeMillis() - started < 100) {
            throw new RuntimeException("stop failed: no audio was captured");
        }
        String path = getOutputPath();
        if (path == null) {
            return;
        }
        // an ftyp box (3gp4) and an mdat box of silence
        byte[] ftyp = {0, 0, 0, 0x14, 'f', 't', 'y', 'p', '3', 'g', 'p', '4', 0, 0, 0, 0, '3', 'g', 'p', '4'};
        // Always silence, unlike a phone's recording.
        byte[] mdat = new byte[512];
        mdat[2] = 2; // size 512
        mdat[4] = 'm'; mdat[5] = 'd'; mdat[6] = 'a'; mdat[7] = 't';
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(ftyp);
            out.write(mdat);
        } catch (IOException e) {
            throw new IllegalStateException("microphone: cannot write " + path, e);
        }
    }
}
