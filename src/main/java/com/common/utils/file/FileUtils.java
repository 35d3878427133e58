package com.common.utils.file;

import android.os.Environment;

import com.common.utils.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类。<br/>
 * 包括：
 * <ul>
 * <li>{@link #getPublicDir(String)} -- 公共目录。
 * 如：getPublicDir(Environment.DIRECTORY_PICTURES)='/storage/emulated/0/Pictures
 * <li>{@link #getPublicSubDir(String, String)} -- 公共目录下的子目录。
 * 如：getPublicSubDir(Environment.DIRECTORY_PICTURES, 'test')=
 * '/storage/emulated/0/Pictures/test'
 * <li>{@link #getPublicFile(String, String, String)} -- 公共目录下的文件。
 * 如：getPublicFile(Environment.DIRECTORY_PICTURES, 'test','test.txt') =
 * '/storage/emulated/0/Pictures/test/test.txt'
 * <li>{@link #getPicturesDir(String)} 手机的公共图片目录下的子目录
 * <li>{@link #getPicturesFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getMoviesDir(String)} 手机的公共视频目录下的子目录
 * <li>{@link #getMoviesFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getAlarmsDir(String)} 手机的公共闹铃目录下的子目录
 * <li>{@link #getAlarmsFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getDcimDir(String)} 手机的公共照相目录下的子目录
 * <li>{@link #getDcimFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getDownloadsDir(String)} 手机的公共下载目录下的子目录
 * <li>{@link #getDownloadsFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getMusicDir(String)} 手机的公共音乐目录下的子目录
 * <li>{@link #getMusicFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getRingtonesDir(String)} 手机的公共铃声目录下的子目录
 * <li>{@link #getRingtonesFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getNotificationsDir(String)} 手机的公共提醒目录下的子目录
 * <li>{@link #getNotificationsFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #getPodcastsDir(String)} 手机的公共播客目录下的子目录
 * <li>{@link #getPodcastsFile(String, String)} 手机的目录下的子目录下的公共文件
 * <li>{@link #copyFileToPath(File, String)} 复制文件到其他路径
 * <li>{@link #copyFile(File, File)} 复制文件到其他文件
 * <li>{@link #copyFileFromPath(String, File)} 从某个路径下复制文件到其他文件
 * <li>{@link #createNoMediaFile(String)} 创建nomedia文件，防止mediascanner扫描
 * <li>{@link #copyStream(InputStream, OutputStream)} 把流写入文件流
 * <li>{@link #copyFileByPath(String, String)} 复制文件
 * <li>{@link #deleteAny(String)} 删除文件或目录
 * <li>{@link #deleteFile(String)} 删除文件
 * <li>{@link #deleteDir(String)} 删除目录
 * <li>{@link #deleteDirContents(String)} 删除目录下的文件
 * </ul>
 * 
 */
public class FileUtils
{

	public final static File getPublicDir(String name)
	{
		// Creates the directory when missing. The mkdirs() result is not checked, so the returned
		// File may not exist.
		File dir = Environment.getExternalStoragePublicDirectory(name);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public final static File getPublicSubDir(String type, String name)
	{
		File dir = new File(getPublicDir(type), name);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Creates the type and sub directories as a side effect, but never the file itself.
	 */
	public final static File getPublicFile(String type, String pck, String name)
	{
		return new File(getPublicSubDir(type, pck), name);
	}

	public final static File getPicturesDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_PICTURES, name);
	}

	public final static File getPicturesFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_PICTURES, pck, name);
	}

	public final static File getMoviesDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_MOVIES, name);
	}

	public final static File getMoviesFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_MOVIES, pck, name);
	}

	public final static File getAlarmsDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_ALARMS, name);
	}

	public final static File getAlarmsFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_ALARMS, pck, name);
	}

	public final static File getDcimDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_DCIM, name);
	}

	public final static File getDcimFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_DCIM, pck, name);
	}

	public final static File getDownloadsDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_DOWNLOADS, name);
	}

	public final static File getDownloadsFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_DOWNLOADS, pck, name);
	}

	public final static File getMusicDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_MUSIC, name);
	}

	public final static File getMusicFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_MUSIC, pck, name);
	}

	public final static File getRingtonesDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_RINGTONES, name);
	}

	public final static File getRingtonesFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_RINGTONES, pck, name);
	}

	public final static File getNotificationsDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_NOTIFICATIONS, name);
	}

	public final static File getNotificationsFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_NOTIFICATIONS, pck, name);
	}

	public final static File getPodcastsDir(String name)
	{
		return getPublicSubDir(Environment.DIRECTORY_PODCASTS, name);
	}

	public final static File getPodcastsFile(String pck, String name)
	{
		return getPublicFile(Environment.DIRECTORY_PODCASTS, pck, name);
	}

	/**
	 * 创建nomedia文件，防止mediascanner扫描
	 */
	public final static void createNoMediaFile(String path)
	{
		// Does nothing when the directory does not exist. An existing .nomedia is left as is.
		File file = new File(path);
		if (file.exists())
		{
			File nomedia = new File(file, ".nomedia");
			if (!nomedia.exists())
			{
				try
				{
					nomedia.createNewFile();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 复制文件
	 */
	public static boolean copyFile(File fromFile, File toFile)
	{
		boolean flag = false;
		if (fromFile == null || toFile == null)
			return flag;
		// The source must be a regular file. The destination may be missing, but not a directory.
		if (fromFile.isFile() && !toFile.isDirectory())
		{
			FileInputStream in = null;
			try
			{
				in = new FileInputStream(fromFile);
				FileOutputStream out = new FileOutputStream(toFile);
				// copyStream closes both streams, on success and on failure.
				flag = copyStream(in, out);
			} catch (FileNotFoundException e)
			{
				CloseUtils.close(in);
			}
		}
		return flag;
	}

	/**
	 * 把流写入文件流
	 */
	public static boolean copyStream(InputStream from, OutputStream out)
	{
		// Copies in 1024-byte chunks until end of stream. Always closes both streams, so callers
		// must not reuse them.
		boolean flag = true;
		try
		{
			byte[] buffer = new byte[1024];
			int n;
			while ((n = from.read(buffer, 0, buffer.length)) != -1)
			{
				out.write(buffer, 0, n);
			}
		} catch (IOException e)
		{
			flag = false;
		} finally
		{
			CloseUtils.close(from, out);
		}
		return flag;
	}

	/**
	 * 复制文件
	 */
	public static boolean copyFileByPath(String fromPath, String toPath)
	{
		return copyFile(new File(fromPath), new File(toPath));
	}

	public static boolean copyFileToPath(File file, String toPath)
	{
		return copyFile(file, new File(toPath));
	}

	public static boolean copyFileFromPath(String fromPath, File toFile)
	{
		return copyFile(new File(fromPath), toFile);
	}

	/** 删除文件或目录 */
	public static boolean deleteAny(String path)
	{
		File file = new File(path);
		if (file.exists())
		{
			// A path that does not exist counts as success here.
			return (file.isFile()) ? deleteFile(path) : deleteDir(path);
		}
		return true;
	}

	/**
	 * 删除文件
	 * 
	 * @return true - 成功, false - 失败
	 */
	public static boolean deleteFile(String filePath)
	{
		File file = new File(filePath);
		// Returns true without deleting when the path is missing or is a directory.
		if (file.isFile() && file.exists())
		{
			return file.delete();
		}
		return true;
	}

	/**
	 * 删除目录
	 * 
	 * @return true - 成功, false - 失败
	 */
	public static boolean deleteDir(String dir)
	{
		// The directory is removed only after all of its contents are gone. delete() fails on a
		// non-empty directory.
		boolean rst = deleteDirContents(dir);
		if (!rst)
		{
			return false;
		}
		return new File(dir).delete();
	}

	/**
	 * 删除目录下的文件
	 */
	public static boolean deleteDirContents(String dir)
	{
		// A trailing separator is added before the File is built.
		if (!dir.endsWith(File.separator))
		{
			dir = dir + File.separator;
		}
		File dirFile = new File(dir);

		// Unlike deleteAny, a missing directory is reported as failure.
		if (!dirFile.exists() || !dirFile.isDirectory())
		{
			return false;
		}

		boolean flag = true;
		File[] files = dirFile.listFiles();
		if (files == null)
		{
			return false;
		}
		// Stops at the first entry that cannot be deleted. Entries already removed stay removed.
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile())
			{
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else
			{
				// Recurses into subdirectories, so depth is bounded by the stack.
				flag = deleteDir(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		return true;
	}
}
