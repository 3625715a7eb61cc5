/*
 * Walks the image-save flow on a MainActivity under Robolectric with native graphics. saveImg dims
 * the window and opens a popup whose text view saves the image when tapped. The test then checks
 * the one file written under external storage and the matching MediaStore insert, and that
 * dismissing the popup undims the window.
 */
package com.quanovik.gjj.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanovik.gjj.MainActivity;
import com.quanovik.gjj.Network;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageUtilTest {

	@Test
	public void popupDimsTheWindowAndItsTapSavesTheImageForMediaStore() throws Exception {
		Network.start();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		SaveImageUtil.saveImg(activity, "gjjimg", "http://www.gjj-service.example/YBMAP/img/banner.png", activity.findViewById(android.R.id.content));
		// 0.4 is the dimmed window alpha while the popup is up; dismissing it at the end must
		// bring back 1.
		assertEquals(0.4f, activity.getWindow().getAttributes().alpha, 0);
		// The popup saveImg opened is taken as the latest one Robolectric recorded for the
		// application, and its content view is the single save text view.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView save = (TextView) popup.getContentView();
		assertEquals("保存图片", save.getText().toString());
		save.performClick();
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		// The save is not finished when performClick returns, so the test polls until exactly one
		// MediaStore insert is recorded.
		Network.waitFor(() -> inserts.size() == 1);
		// A second save, of a URL other than the banner, must add no file: the folder still holds
		// just one afterwards.
		SaveImageUtil.saveImages("http://www.gjj-service.example/YBMAP/img/none.png", activity);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "gjjimg/gjjimg").listFiles();
		assertEquals(1, saved.length);
		// The name is gjj_ plus exactly 14 digits and a .jpg suffix, yet the next check expects
		// the banner PNG's bytes unchanged.
		assertTrue(saved[0].getName().matches("gjj_\\d{14}\\.jpg"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/banner.png")), Files.readAllBytes(saved[0].toPath()));
		ShadowContentResolver.InsertStatement insert = inserts.get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		// The insert goes to the external images table and carries the file's full path, not only
		// its name, as DISPLAY_NAME.
		assertEquals(saved[0].getPath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		popup.dismiss();
		assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
	}
}
