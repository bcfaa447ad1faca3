/*
 * Runs NativeLibLoader under Robolectric against a fake APK whose single entry is
 * lib/<abi>/libfake360.so. The tests check that loadLibrary extracts a matching entry byte for
 * byte into files/libso, also tries the ABI cut at its first dash, and returns false and leaves no
 * file when nothing matches.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeLibLoaderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File lib = new File(ctx.getFilesDir(), "libso/libfake360.so");
    private final byte[] so = new byte[40000];

    {
        // Seed 7 gives the same bytes on every run.
        new Random(7).nextBytes(so);
    }

    private void apk(String abi) throws Exception {
        File f = new File(ctx.getCacheDir(), "app.apk");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("lib/" + abi + "/libfake360.so"));
            z.write(so);
        }
        // Pointing sourceDir at the zip makes it the APK the loader reads; each call overwrites
        // the same app.apk.
        ctx.getApplicationInfo().sourceDir = f.getPath();
    }

    @Test
    public void extractsLibFromApkIntoLibso() throws Exception {
        apk(Build.CPU_ABI);
        // extracted byte for byte; System.load of the fake .so then fails, so false and not recorded
        assertFalse(NativeLibLoader.loadLibrary(ctx, "fake360"));
        assertArrayEquals(so, Files.readAllBytes(lib.toPath()));
        assertFalse(NativeLibLoader.loadedLibs.contains("fake360"));
    }

    @Test
    public void fallsBackToAbiWithoutSuffixElseFalse() throws Exception {
        // The ABI up to its first dash; for example, armeabi-v7a gives armeabi.
        apk(Build.CPU_ABI.split("-")[0]);
        NativeLibLoader.loadLibrary(ctx, "fake360");
        assertArrayEquals(so, Files.readAllBytes(lib.toPath()));
        apk("mips");
        assertFalse(NativeLibLoader.loadLibrary(ctx, "fake360"));
        // The file written by the previous load must be gone.
        assertFalse(lib.exists());
    }
}
