/*
 * Robolectric tests that drive the promotion dialogs opened by Admeng's first-screen, exit and
 * more-apps calls. Each test starts the example game and makes a show call. It then idles before
 * reading the latest dialog, and checks that dialog's views, the intent a tap starts and the ids
 * recorded by clicks(). The last tests read Imaginecn's item lists directly: the image URLs and
 * cache paths the loader sets, and that an unparsable list keeps the one loaded before.
 */
package com.lanmera.api.dialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import com.ads.api.api.Admeng;
import com.ads.api.example.ExampleGameActivity;
import com.ads.api.example.GameTest;
import com.lanmera.api.api.Imaginecn;
import com.lanmera.api.data.AdItem;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.List;

public class PromotionTest extends GameTest {

	@Test
	public void firstScreenShowsAPromotedAppThatATapOpens() {
		ExampleGameActivity game = startGame();
		Admeng.showImaginecnFull();
		// The dialog is read only after idling, so the test does not rely on the show call putting
		// it up at once.
		idle(500);
		FirstScreenDialog dialog = (FirstScreenDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AdItem item = (AdItem) dialog.entity;
		View image = showing(dialog.getWindow().getDecorView(), item.detail.portraitImagePath);
		// The close button sits inside the ad image, as the image view is its parent.
		assertSame(dialog.closeButton.getParent(), image);
		image.performClick();
		assertEquals("market://details?id=" + item.id, shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(asList(item.id), clicks());
		dialog.closeButton.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void firstScreenWithoutItsImageIsDismissedAndFetchesItForTheNextCall() throws Exception {
		list("first.json", "chess");
		ExampleGameActivity game = startGame();
		// Only chess is listed, and its portrait image is not yet in the cache, so the first show
		// call puts up no dialog.
		copy("puzzle_v.png", "chess_v.png");
		Admeng.showImaginecnFull();
		idle(500);
		assertNull(ShadowDialog.getLatestDialog());
		File cached = new File(game.getCacheDir(), "com.example.chess_f/vs/chess_v.png");
		// The test waits until the image lands in the item's cache folder, then resumes and waits
		// for a reload; the same show call now displays a dialog.
		until(cached::isFile);
		Admeng.onResume(game);
		awaitLoaded();
		Admeng.showImaginecnFull();
		idle(500);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void exitDialogShowsAnAdThatATapOpens() {
		ExampleGameActivity game = startGame();
		Admeng.showImaginecnExit();
		assertTrue(UMGameAgent.events.contains("onKillProcess"));
		idle(500);
		PromoDialog dialog = (PromoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AdItem item = (AdItem) dialog.adItem;
		showing(dialog.getWindow().getDecorView(), item.detail.portraitImagePath).performClick();
		assertEquals("market://details?id=" + item.id, shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(asList(item.id), clicks());
		dialog.noButton.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitDialogButtonsOpenMoreAppsCloseAndEndTheGame() {
		// A fixed pid lets wasKilled tell the buttons apart: close leaves process 4321 alive, and
		// only the yes button of a second exit dialog kills it.
		ShadowProcess.setPid(4321);
		startGame();
		Admeng.showImaginecnExit();
		idle(500);
		PromoDialog dialog = (PromoDialog) ShadowDialog.getLatestDialog();
		dialog.moreButton.performClick();
		// The more button opens the list dialog on top, while the exit dialog's own close button
		// still dismisses the exit dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ListDialog);
		dialog.closeButton.performClick();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(4321));

		Admeng.showImaginecnExit();
		idle(500);
		dialog = (PromoDialog) ShadowDialog.getLatestDialog();
		dialog.yesButton.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(ShadowProcess.wasKilled(4321));
	}

	@Test
	public void exitDialogWithoutItemsTakesTheDefaultLayoutWithoutMore() throws Exception {
		list("exit.json");
		startGame();
		Admeng.showImaginecnExit();
		idle(500);
		PromoDialog dialog = (PromoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// With no exit items, the dialog has no more button (the field stays null) but still shows
		// the no button.
		assertNull(dialog.moreButton);
		assertTrue(dialog.noButton.isShown());
	}

	@Test
	public void moreAppsListsThePromotedAppsThatATapOpens() {
		ExampleGameActivity game = startGame();
		Admeng.showImaginecnMore();
		idle(500);
		ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
		ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		// Each row keeps a ViewHolder in its tag. Row 1 is racer, whose icon background must match
		// the bitmap decoded from moreItems.get(1)'s icon path.
		ViewHolder holder = (ViewHolder) row.getTag();
		assertEquals("racer", holder.titleView.getText().toString());
		assertEquals("racer game", holder.descriptionView.getText().toString());
		assertTrue(((BitmapDrawable) holder.iconImage.getBackground()).getBitmap()
				.sameAs(BitmapFactory.decodeFile(Imaginecn.moreItems.get(1).detail.iconPath)));
		list.performItemClick(row, 1, 1);
		assertEquals("market://details?id=com.example.racer", shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(asList("com.example.racer"), clicks());
		assertTrue(dialog.dismissButton.isShown());
		dialog.dismissButton.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aRowOfAnInstalledAppLaunchesIt() {
		// Registering a launcher activity for com.example.tower makes its package look installed,
		// so a tap on row 2 starts its main component instead of a store page.
		ComponentName main = new ComponentName("com.example.tower", "com.example.tower.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ExampleGameActivity game = startGame();
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, filter);
		Admeng.showImaginecnMore();
		idle(500);
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(main, shadowOf(game).getNextStartedActivity().getComponent());
	}

	@Test
	public void loaderResolvesRelativeImagesAndCachesThemInTheItemsFolders() {
		ExampleGameActivity game = startGame();
		AdItem item = Imaginecn.exitItems.get(0);
		// The landscape image URL is resolved against the test folder as a file URI. Local copies
		// go under the cache dir, in "<id>_f/vs" for portrait and "<id>_f/ss" for landscape.
		assertEquals(new File(folder.getRoot(), "images/racer_s.png").toURI().toString(), item.detail.landscapeImageUrl);
		assertEquals(new File(game.getCacheDir(), "com.example.racer_f/vs/racer_v.png").getPath(),
				item.detail.portraitImagePath);
		assertEquals(new File(game.getCacheDir(), "com.example.racer_f/ss/racer_s.png").getPath(),
				item.detail.landscapeImagePath);
		assertTrue(new File(item.detail.portraitImagePath).isFile());
		assertTrue(new File(item.detail.landscapeImagePath).isFile());
		assertTrue(new File(item.detail.iconPath).isFile());
	}

	@Test
	public void anUnreadableListLeavesTheOneBefore() throws Exception {
		ExampleGameActivity game = startGame();
		List<AdItem> before = Imaginecn.firstItems;
		// first.json is made unparsable while more.json lists one app. After the reload,
		// firstItems is still the very same list object and moreItems has the single new item.
		write("first.json", "[{\"id\":");
		list("more.json", "tower");
		Admeng.onResume(game);
		awaitLoaded();
		assertSame(before, Imaginecn.firstItems);
		assertEquals(1, Imaginecn.moreItems.size());
	}
}
