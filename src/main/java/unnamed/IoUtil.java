package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class IoUtil
{

	/** Applies the owner and others rwx bits of the octal mode; group follows others. */
	public static void chmod(String path, int mode)
	{
		File f = new File(path);
		f.setReadable((mode & 04) != 0, false);
		f.setWritable((mode & 02) != 0, false);
		f.setExecutable((mode & 01) != 0, false);
		f.setReadable((mode & 0400) != 0, true);
		f.setWritable((mode & 0200) != 0, true);
		f.setExecutable((mode & 0100) != 0, true);
	}

	public static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	public static void createDirs(String path)
	{
		new File(path).mkdirs();
	}
}
