package com.ads.api.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.lanmera.api.api.Imaginecn;
import com.lanmera.api.data.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the example game as a user would and prints what it shows. Left out of the default test
 * run: start it with mvn -B test -Dtest=ExampleRun.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		for (int i = 0; i < 100 && Imaginecn.moreItems.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		AdView banner = find(game.getWindow().getDecorView(), AdView.class);
		System.out.println("banner: " + (banner == null ? "none" : "attached, "
				+ (banner.isShown() ? "visible" : "hidden")));
		System.out.println("promotion items: first screen " + Imaginecn.firstItems.size() + ", exit "
				+ Imaginecn.exitItems.size() + ", more apps " + Imaginecn.moreItems.size());

		game.onBackPressed();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + (dialog == null ? "none" : dialog.getClass().getSimpleName()
				+ (dialog.isShowing() ? " showing" : " not showing")));
		if (dialog != null)
			for (AdItem item : Imaginecn.exitItems)
				if (showsImage(dialog.getWindow().getDecorView(), item.detail.portraitImagePath))
					System.out.println("exit ad image: " + item.detail.title + " (" + item.detail.portraitImagePath + ")");
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * True when a shown view has the image of that file as its background.
	 */
	static boolean showsImage(View view, String path) {
		if (view.isShown() && view.getBackground() instanceof BitmapDrawable) {
			Bitmap shown = ((BitmapDrawable) view.getBackground()).getBitmap();
			Bitmap file = BitmapFactory.decodeFile(path);
			if (file != null && shown.sameAs(file))
				return true;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (showsImage(((ViewGroup) view).getChildAt(i), path))
					return true;
		return false;
	}
}
