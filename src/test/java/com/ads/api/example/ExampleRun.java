/*
 * Starts the example game once and prints what a user would meet: whether the banner is attached
 * and visible, the size of each promotion list, and the dialog the back key opens, with any exit
 * item whose portrait image that dialog shows. It asserts nothing, and the lists come from
 * whatever folder ExampleAdsBasic.dataFolder holds, stubs/adserver unless changed.
 */
package com.ads.api.example;

import android.app.Dialog;

import com.google.android.gms.ads.AdView;
import com.lanmera.api.api.Imaginecn;
import com.lanmera.api.data.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the example game as a user would and prints what it shows. Left out of the default test
 * run: start it with mvn -B test -Dtest=ExampleRun.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() {
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		// The load runs on its own thread, so the sizes are only printed once it has ended and a
		// second has been idled.
		GameTest.awaitLoaded();
		GameTest.idle(1000);
		AdView banner = GameTest.find(game.getWindow().getDecorView(), AdView.class);
		System.out.println("banner: " + (banner == null ? "none" : "attached, "
				+ (banner.isShown() ? "visible" : "hidden")));
		System.out.println("promotion items: first screen " + Imaginecn.firstItems.size() + ", exit "
				+ Imaginecn.exitItems.size() + ", more apps " + Imaginecn.moreItems.size());

		// The example game's back key calls showImaginecnExit.
		game.onBackPressed();
		GameTest.idle(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + (dialog == null ? "none" : dialog.getClass().getSimpleName()
				+ (dialog.isShowing() ? " showing" : " not showing")));
		// An item is printed when a shown view's background has the same pixels as its cached
		// portrait image.
		if (dialog != null)
			for (AdItem item : Imaginecn.exitItems)
				if (GameTest.showing(dialog.getWindow().getDecorView(), item.detail.portraitImagePath) != null)
					System.out.println("exit ad image: " + item.detail.title + " (" + item.detail.portraitImagePath + ")");
	}
}
