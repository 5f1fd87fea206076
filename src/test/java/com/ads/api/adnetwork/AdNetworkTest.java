/*
 * Drives the example game under Robolectric to check where the banner sits and how it hides and
 * shows, the delayed InMobi banner that replaces AdMob's, the InMobi size code on two screen
 * sizes, and which of the AdMob interstitial, the first-screen dialog or nothing each showAdmobI
 * call brings under given online mode and scale values. Time moves only as the tests idle the main
 * looper.
 */
package com.ads.api.adnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ads.api.api.Admeng;
import com.ads.api.example.ExampleGameActivity;
import com.ads.api.example.GameTest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.monetization.IMBanner;
import com.lanmera.api.dialog.FirstScreenDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AdNetworkTest extends GameTest {

	/**
	 * These AdManager fields are static and outlive a test, so each test starts from interval 2,
	 * show 1 and skip 0.
	 */
	@Before
	public void defaultRotation() {
		AdManager.interstitialInterval = 2;
		AdManager.admobScaleShow = 1;
		AdManager.admobScaleSkip = 0;
	}

	@Test
	public void bannerShowsAndHidesOverTheGameWhereItIsPlaced() {
		Admeng.setGravity(Admeng.BANNER_SHOW_T_R);
		ExampleGameActivity game = startGame();
		// The banner's parent is the LinearLayout whose gravity carries the placement, here right
		// and top.
		View layout = (View) find(game.getWindow().getDecorView(), AdView.class).getParent();
		assertEquals(Gravity.RIGHT | Gravity.TOP, ((LinearLayout) layout).getGravity());
		Admeng.hideAdmobB();
		// until keeps idling the main looper between checks, so the hide has run before the
		// visibility is read.
		until(() -> !layout.isShown());
		assertEquals(View.GONE, layout.getVisibility());
		Admeng.showAdmobB();
		until(layout::isShown);
		assertEquals(View.VISIBLE, layout.getVisibility());
	}

	@Test
	public void inmobiBannerTakesAdmobsPlaceAfterItsDelays() throws Exception {
		online("{\"open_ad\":\"true\",\"open_ad_name\":\"inmobi\"}");
		ExampleGameActivity game = startGame();
		View decor = game.getWindow().getDecorView();
		// Right after start there is no InMobi banner yet; it only appears once 500 ms have been
		// idled.
		assertNull(find(decor, IMBanner.class));
		idle(500);
		View layout = (View) find(decor, IMBanner.class).getParent();
		assertNull(find(decor, AdView.class));
		assertEquals(View.VISIBLE, layout.getVisibility());
		Admeng.hideAdmobB();
		// The hide takes effect between 2900 and 3000 ms after the call: the layout still shows at
		// 2900 and is gone 100 ms later.
		idle(2900);
		assertEquals(View.VISIBLE, layout.getVisibility());
		idle(100);
		assertEquals(View.GONE, layout.getVisibility());
	}

	@Test
	public void inmobiSizeCodeFitsAPhoneAndATablet() {
		// Default qualifiers give 15; a w800dp-h1280dp screen gives 11.
		assertEquals(15, (int) InmobiBanner.getBannerSize(Robolectric.setupActivity(Activity.class)));
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
		assertEquals(11, (int) InmobiBanner.getBannerSize(Robolectric.setupActivity(Activity.class)));
	}

	/**
	 * Calls showAdmobI once a second and tells for each call what showed: A for the AdMob
	 * interstitial, F for the own first screen, - for nothing.
	 */
	private static String interstitials(int calls) {
		StringBuilder shown = new StringBuilder();
		// The first second is idled away so that start-up work has run before the first call.
		idle(1000);
		for (int call = 0; call < calls; call++) {
			int shows = InterstitialAd.shows;
			Dialog before = ShadowDialog.getLatestDialog();
			Admeng.showAdmobI();
			idle(1000);
			Dialog after = ShadowDialog.getLatestDialog();
			// A counter that grew means AdMob showed, and that wins over the dialog check; F needs
			// a new, showing FirstScreenDialog.
			shown.append(InterstitialAd.shows > shows ? 'A'
					: after != before && after instanceof FirstScreenDialog && after.isShowing() ? 'F' : '-');
		}
		return shown.toString();
	}

	@Test
	public void interstitialEveryModeThCallInTheScaleRatio() {
		startGame();
		// Every second call shows something, and of each three shows the first is AdMob and the
		// next two the first screen: calls 2, 8 give A and calls 4, 6, 10, 12 give F.
		assertEquals("-A-F-F-A-F-F", interstitials(12));
	}

	@Test
	public void aScaleThatIsNotTwoNumbersKeepsTheDefaults() throws Exception {
		online("{\"open_ad\":\"true\",\"admob_interstitials_mode\":\"3\",\"admob_interstitials_scale\":\"1:2:3\"}");
		startGame();
		// Mode 3 puts a show on calls 3 and 6; with the three-number scale ignored, both shows are
		// AdMob.
		assertEquals("--A--A", interstitials(6));
	}

	@Test
	public void aZeroModeKeepsTheIntervalAndAZeroScaleShowsNothing() throws Exception {
		online("{\"open_ad\":\"true\",\"admob_interstitials_mode\":\"0\"}");
		startGame();
		// Mode 0 leaves the interval at 2, so calls 2 and 4 show AdMob.
		assertEquals("-A-A", interstitials(4));
		online("{\"open_ad\":\"true\",\"admob_interstitials_scale\":\"0:0\"}");
		// A second game is started in the same test so that the new scale is read.
		startGame();
		assertEquals("----", interstitials(4));
	}

	@Test
	public void openAdFalseKeepsTheInterstitialFromShowing() throws Exception {
		online("{\"open_ad\":\"false\"}");
		startGame();
		// With open_ad false not one of the four calls shows anything.
		assertEquals("----", interstitials(4));
	}
}
