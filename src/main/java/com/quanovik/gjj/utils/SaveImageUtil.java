/*
 * Shows a centered "保存图片" popup over an activity. When it is tapped, an image is downloaded from a
 * URL on a background thread into an external-storage folder and registered with the gallery.
 * saveImg sets the shared static mypath first, and saveImages reads it later, so another saveImg
 * call made before a download runs changes where that download is written. While the popup is open
 * the activity window is dimmed to 40% opacity, and the dismiss listener restores it.
 */
package com.quanovik.gjj.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.hxyd.zygjj.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImageUtil {
	/**
	 * Folder used by saveImages; it is set only by setDownloadPath.
	 */
	private static String mypath;

	/**
	 * The name is used twice, so "a" yields <external storage>/a/a, with no trailing slash.
	 */
	public static String setDownloadPath(String str) {
		mypath = Environment.getExternalStorageDirectory() + "/" + str + "/"
				+ str;
		return mypath;
	}

	public static void saveImg(final Activity activity, String filename,
			final String url, View layout) {
		setDownloadPath(filename);
		final PopupWindow popupWindow = new PopupWindow();
		final TextView save = new TextView(activity);
		save.setWidth(500);
		save.setHeight(200);
		save.setBackgroundColor(activity.getResources().getColor(R.color.white));
		save.setText("保存图片");
		save.setGravity(Gravity.CENTER);
		save.setTextColor(Color.BLACK);
		save.setTextSize(20);
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The image is downloaded off the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// saveImages does network and file I/O, so it runs here on a new thread;
						// it touches no views.
						saveImages(url, activity);
					}
				}).start();
			}
		});

		System.out.println("path------------------->" + mypath);
		// The dimming is applied before the popup shows and is undone only by the dismiss listener
		// below.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.4f;
		activity.getWindow().setAttributes(lp);
		popupWindow.setContentView(save);
		popupWindow.setHeight(200);
		popupWindow.setWidth(600);

		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(cd);
		// With a background set and focus on, a tap outside or the back key dismisses the popup,
		// which runs the listener that restores the window alpha.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
		popupWindow.update();
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	public static void saveImages(String strurl, Context context) {
		BufferedInputStream bis = null;
		try {
			URL url = new URL(strurl);
			// 转化为输入流
			InputStream is = url.openStream();
			// If opening the URL fails, nothing is saved.
			bis = new BufferedInputStream(is);

		} catch (Exception e) {
			System.out.println(e.toString());
			return;
		}
		// mkdirs creates both nested folders of mypath when they are missing.
		File file = new File(mypath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The file name carries a timestamp to the second, so two saves within the same second use
		// the same name.
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String currenttime = dateFormat.format(new Date());

		// mypath has no trailing slash, so a separator puts the file in that folder, for example
		// ".../a/a/gjj_20240101120000.jpg".
		String imagePath = mypath + "/" + "gjj" + "_" + currenttime + ".jpg";
		BufferedOutputStream bos = null;
		file = new File(imagePath);
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			// Copies in 1 KB chunks until read returns -1 at the end of the stream.
			byte[] b = new byte[1024];
			int len;
			while ((len = bis.read(b)) != -1) {
				bos.write(b, 0, len);
			}
		} catch (Exception e) {
			System.out.println("++++++++++++++++++" + e.toString());
		} finally {
			try {
				// Closing bos flushes it; bis is closed even when the file could not be opened.
				if (bos != null) {
					bos.close();
				}
				bis.close();
			} catch (Exception e) {
				System.out.println("++++++++++++++++++" + e.toString());
			}

		}
		try {
			// This copies the file into the gallery and passes imagePath as the title; the scan
			// broadcast below also asks the media scanner to index the original file.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), imagePath, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ imagePath)));
	}
	}
