package cn.melnovio.sdk.demo.util;

import cn.brivavex.sdk.api.openapi.ServiceFactory;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the demo's web apps: a zip copied into the download folder, unpacked into the apps
 * folder, and removed again.
 */
public class FileUtils {

	/**
	 * Copies the stream to download/APPID.zip; false when it cannot be written.
	 */
	public static boolean moveZipFileToDownDir(InputStream ins, String appid) {
		File zip = new File(FileSetting.getInstance().getDownDir(), appid + ".zip");
		OutputStream out = null;
		try {
			out = new FileOutputStream(zip);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = ins.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unpacks the zip into the folder; the SDK sets the password when the zip is encrypted.
	 * False when the zip cannot be read.
	 */
	public static boolean unZipFile(String zipFile, String outputDir) {
		try {
			ZipFile zip = new ZipFile(zipFile);
			ServiceFactory.UnzipFile(zip);
			zip.extractAll(outputDir);
			return true;
		} catch (ZipException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * Deletes the folder and everything in it.
	 */
	public static boolean deleteDir(String path) {
		return deleteAll(new File(path));
	}

	private static boolean deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		return file.delete();
	}
}
