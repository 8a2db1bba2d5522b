/*
 * Builds a timestamped File path for a new image or video inside a named folder under the shared
 * Pictures directory, creating the folder when it is missing. It returns null when external
 * storage is not mounted, when the folder cannot be made, or when the type is neither constant. It
 * only names the file and does not create it.
 */
package com.example.dawn.dawnsutils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * 文件工具类<br/>
 */
public class FileUtils {
	// 将无参数的构造函数屏蔽[注意:此写法即使在类内也会报错]
	private FileUtils() {
		throw new AssertionError();
	}
	/**
	 * 文件类型: 图片
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * 文件类型: 视频
	 */
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * 创建文件
	 * 
	 * @param type
	 *            要创建的文件的类型{@link #MEDIA_TYPE_IMAGE} or {@link #MEDIA_TYPE_VIDEO}
	 * @param fileDirName
	 *            目录名
	 * @return 文件
	 */
	public static File getOutputMediaFile(int type, String fileDirName) {
		File mediaFile = null;
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return mediaFile;
		}
		// 获得文件目录
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileDirName);
		// 创建指定的文件目录
		if (!mediaStorageDir.exists()) {
			// 文件目录不存在
			if (!mediaStorageDir.mkdirs()) {
				// 创建失败
				Timber.d("创建目录失败");
				return mediaFile;
			}
		}
		// Names have one-second resolution, so two calls of the same type within one second return
		// the same path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
		} else {
			return mediaFile;
		}
		Timber.d("文件保存路径: %s", mediaFile.getAbsolutePath());
		return mediaFile;
	}
}
