/*
 * Downloads the file at a URL into update.apk in the external storage root and returns it. The
 * content length becomes the progress dialog's maximum and the arg1 of a message sent to
 * tipHandler, and the running byte total becomes the dialog's progress. Errors propagate to the
 * caller as exceptions.
 */
package com.vellaza.app;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 说明：下载新版本安装包
 * */
public class AppUpdate {
	public static File getFileFromServer(String path, ProgressDialog pd, Handler tipHandler) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		int length = conn.getContentLength();
		// getContentLength gives -1 when the server sends no length, and then both the maximum and
		// arg1 are -1.
		pd.setMax(length);
		Message msg = tipHandler.obtainMessage();
		msg.arg1 = length; //文件大小
		tipHandler.sendMessage(msg);
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		File file = new File(dir, "update.apk");
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buf = new byte[1024];
		int len, total = 0;
		while ((len = is.read(buf)) != -1) {
			fos.write(buf, 0, len);
			total += len;
			pd.setProgress(total); //下载进度
		}
		fos.close();
		is.close();
		return file;
	}
}
