package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads shared libraries, first by trying System.loadLibrary from the
 * standard Java library path, then by extracting the lib from the APK into
 * the "libso" folder of the app's files directory and loading it from there.
 */
public class NativeLibLoader
{
	/**
	 * Only loadLibrary, which is synchronized on the class, adds names here.
	 */
	public static List<String> loadedLibs = new ArrayList<String>();

	/**
	 * Attempts to dynamically link a shared library with System.loadLibrary, or
	 * by falling back to loading with an absolute path where libraries are
	 * unzipped from the APK.
	 * <p/>
	 * Note: load failures are swallowed up, and just the success/fail boolean
	 * result is returned to help with flow logic.
	 * 
	 * @param ctx
	 *            an Android Context
	 * @param libName
	 *            the name of the shared library, where the file is typically
	 *            prefixed by 'lib' and suffixed with '.so'
	 * @return true if the lib is loaded.
	 */
	public static synchronized boolean loadLibrary(Context ctx, String libName)
	{
		// check we havent already loaded it here.
		if (loadedLibs.indexOf(libName) > -1)
			return true;

		// A non-null linkEx selects the extraction fallback. Any other throwable returns false
		// without trying extraction.
		UnsatisfiedLinkError linkEx = null;
		File f = null;
		try
		{
			// first just attempt to load it directly, may work for devices that
			// find the libraries right in the path, and simple app deploys.
			System.loadLibrary(libName);

			loadedLibs.add(libName);
		}
		catch (UnsatisfiedLinkError ex)
		{
			linkEx = ex;
		}
		catch (Throwable t)
		{
			return false;
		}

		if (linkEx != null)
		{
			f = getLibFile(ctx, libName);
			if (f == null)
				return false;

			// delete the old file here if already exists
			if (f.exists())
			{
				// Deleting first means a stale or partial copy left by an earlier run is replaced
				// by a fresh extract.
				f.delete();
			}

			// now re-extract the lib
			String extractError = NativeLibLoader.extractLibrary(ctx, libName, f);
			if (extractError != null)
			{
				return false;
			}

			try
			{
				// load by path
				System.load(f.getAbsolutePath());
				loadedLibs.add(libName);
			}
			catch (Throwable t)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * extract the lib from the apk file
	 * 
	 * @param ctx
	 *            the Android Context
	 * @param libName
	 *            the name of the shared library, where the file is typically
	 *            prefixed by 'lib' and suffixed with '.so'
	 * @param destFile
	 *            the destination File.
	 * @return null if extracted ok, otherwise error.
	 */
	public static String extractLibrary(Context ctx, String libName, File destFile)
	{
		final int ANDROID_FILE_BUFFER_SIZE = 0x4000;
		String errorMsg = null;
		InputStream is = null;
		FileOutputStream fos = null;
		ZipFile zip = null;
		try
		{
			final ApplicationInfo appInfo = ctx.getApplicationInfo();
			// For example, libName "foo" on ABI "arm64-v8a" gives the entry
			// "lib/arm64-v8a/libfoo.so".
			final String localSOLibrary = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libName);

			// open the APK as a zip file
			zip = new ZipFile(new File(appInfo.sourceDir), ZipFile.OPEN_READ);

			// try to find the appropriate entry
			ZipEntry zipentry = zip.getEntry(localSOLibrary);
			if (zipentry == null)
			{
				// fall back to the ABI name without its suffix after '-'
				int dashIndex = Build.CPU_ABI.indexOf('-');
				final String compatible_ABI = "lib/"
						+ Build.CPU_ABI.substring(0, dashIndex > 0 ? dashIndex : Build.CPU_ABI.length()) + "/"
						+ System.mapLibraryName(libName);
				zipentry = zip.getEntry(compatible_ABI);
				if (zipentry == null)
				{
					errorMsg = "Library entry not found:" + compatible_ABI;
					// The finally block still runs on this early return, so the zip is closed.
					return errorMsg;
				}
			}

			destFile.createNewFile();

			is = zip.getInputStream(zipentry);
			fos = new FileOutputStream(destFile);

			byte[] bytes = new byte[ANDROID_FILE_BUFFER_SIZE];
			int read;
			// read returns -1 at the end of the entry, which ends the copy.
			while ((read = is.read(bytes)) > 0)
			{
				fos.write(bytes, 0, read);
			}
			// Octal 0755 is rwxr-xr-x: the owner can write and everyone can read and execute.
			IoUtil.chmod(destFile.getAbsolutePath(), 0755);
		}
		catch (Throwable e)
		{
			errorMsg = e.toString();
		}
		finally{
			IoUtil.closeQuietly(fos);
			IoUtil.closeQuietly(is);
			IoUtil.closeQuietly(zip);
		}
		
		return errorMsg;
	}

	/**
	 * Gets the file reference for the shared library with the given name in
	 * the lib folder. This does not extract the lib from the APK.
	 * 
	 * @param ctx
	 *            an Android Context
	 * @param libName
	 *            the name of the shared library, where the file is typically
	 *            prefixed by 'lib' and suffixed with '.so'
	 * @return file reference to the shared library or null if the lib folder
	 *         is unavailable.
	 */
	public static File getLibFile(Context ctx, String libName)
	{
		final String sLibName = System.mapLibraryName(libName);
		final File libDir = NativeLibLoader.getLibDir(ctx);
		// Null means there is no lib folder; loadLibrary then returns false.
		if (libDir != null)
			return new File(libDir, sLibName);
		else
			return null;
	}

	/**
	 * gets a file reference to the "libso" folder in the app's files
	 * directory for storing shared libraries, creating it if it is missing.
	 * 
	 * @param ctx
	 *            an Android Context
	 * @return the target folder as a File instance, or null if there is no
	 *         files directory.
	 */
	public static File getLibDir(Context ctx)
	{
		// Returns null when there is no context or files directory; otherwise the folder is
		// created if missing.
		if (ctx == null || ctx.getFilesDir() == null)
		{
			return null;
		}

		File libs = new File(ctx.getFilesDir(), "libso");
		if (!libs.exists())
		{
			IoUtil.createDirs(libs.getAbsolutePath());
		}
		return libs;
	}
}
