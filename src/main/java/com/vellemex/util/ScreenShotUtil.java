/*
 * Makes the two given views visible, draws the window's decor view into an ARGB_8888 bitmap of the
 * same size, then hides the two views again. The PNG is saved under shopapp/screenshot on external
 * storage. The file name combines type and the current time in milliseconds, e.g. type 2 gives
 * screenshot_2_ followed by the millis and .png. A toast reports either the saved path or the
 * failure, so the method has to be called on the main thread.
 */
package com.vellemex.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏：显示上下两条提示，把当前界面保存为图片，再隐藏提示
 */
public class ScreenShotUtil {

	public static void takeScreenShot(Activity activity, View top, View bottom, int type) {
		top.setVisibility(View.VISIBLE);
		bottom.setVisibility(View.VISIBLE);
		View view = activity.getWindow().getDecorView();
		// This call is outside the try, so an unlaid-out decor view with width or height 0 makes
		// createBitmap throw to the caller.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		top.setVisibility(View.GONE);
		bottom.setVisibility(View.GONE);
		File dir = new File(Environment.getExternalStorageDirectory(), "shopapp/screenshot");
		File file = new File(dir, "screenshot_" + type + "_" + System.currentTimeMillis() + ".png");
		try {
			// The boolean that mkdirs returns is not checked. If the folder is missing,
			// FileOutputStream throws and the failure toast shows.
			dir.mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			Toast.makeText(activity, "截图已保存到" + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(activity, "截图保存失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
