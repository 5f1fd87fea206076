/*
 * Checks the public Admeng calls through the example game: what onCreate starts, its argument
 * checks, reloading the promotion lists on resume, the rating prompt's three buttons, the store
 * and share links, level and ranking events, the update check, the signature check and the log
 * switch. Calls to analytics and events sent to the game are read back from the lists that
 * UMGameAgent and ExampleAdsBasic record, which GameTest clears before each test.
 */
package com.ads.api.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ads.api.example.ExampleAdsBasic;
import com.ads.api.example.ExampleGameActivity;
import com.ads.api.example.GameTest;
import com.google.android.gms.ads.AdView;
import com.lanmera.api.api.Imaginecn;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AdmengTest extends GameTest {

	@Test
	public void onCreateStartsAnalyticsTheBannerAndThePromotionLists() {
		ExampleGameActivity game = startGame();
		// Debug mode is set before init, as the first two analytics calls.
		assertEquals(asList("setDebugMode:true", "init"), UMGameAgent.events.subList(0, 2));
		AdView banner = find(game.getWindow().getDecorView(), AdView.class);
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((LinearLayout) banner.getParent()).getGravity());
		// These counts come from GameTest's lists: first holds puzzle and racer, exit racer and
		// tower, more all three.
		assertEquals(2, Imaginecn.firstItems.size());
		assertEquals("com.example.tower", Imaginecn.exitItems.get(1).id);
		assertEquals(3, Imaginecn.moreItems.size());
	}

	@Test
	public void onCreateRefusesNullsAndAnAdsBasicThatIsNotADirectSubclass() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// A null activity throws IllegalArgumentException, a null AdsBasic NullPointerException,
		// and an anonymous subclass of ExampleAdsBasic, which is no direct subclass of AdsBasic,
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> Admeng.onCreate(null, new ExampleAdsBasic(), true));
		assertThrows(NullPointerException.class, () -> Admeng.onCreate(activity, null, true));
		assertThrows(IllegalArgumentException.class, () -> Admeng.onCreate(activity, new ExampleAdsBasic() {
		}, true));
	}

	@Test
	public void onResumeReloadsThePromotionListsOnlyWhenOnlineDataArrives() throws Exception {
		ExampleGameActivity game = startGame();
		// first.json is rewritten to tower alone, but the online values point at a missing file,
		// so resume reloads nothing and the two items from start-up stay.
		list("first.json", "tower");
		System.setProperty("umeng.online.config", "no-such-file.json");
		Admeng.onResume(game);
		awaitLoaded();
		assertEquals(2, Imaginecn.firstItems.size());

		// Once online values can be read, resume reloads and the rewritten list gives its one
		// item.
		online("{\"open_ad\":\"true\"}");
		Admeng.onResume(game);
		awaitLoaded();
		assertEquals(1, Imaginecn.firstItems.size());
		assertEquals("com.example.tower", Imaginecn.firstItems.get(0).id);
	}

	@Test
	public void ratingPromptRatesNowAsksLaterOrStopsForGood() {
		ExampleGameActivity game = startGame();
		Admeng.showRatingDilog(game);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Example Game", shadowOf(prompt).getTitle().toString());
		// Rate sends the user to the review page and reports a RATE event to the game.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("market://details?id=com.ads.api&showAllReviews=true",
				shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(asList("RATE:google_rat"), ExampleAdsBasic.events);

		Admeng.showRatingDilog(game);
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Later closes the prompt, and the next call builds a new one.
		prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(0);
		Admeng.showRatingDilog(game);
		assertTrue(prompt != ShadowAlertDialog.getLatestAlertDialog());
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Never stops the prompt: the next call shows no new dialog, so the latest is still this
		// one.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		Admeng.showRatingDilog(game);
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void linksOpenTheOnlinePagesOrFallBack() throws Exception {
		ExampleGameActivity game = startGame();
		// Before any online values, rating opens the review page and more opens the publisher
		// search.
		Admeng.toRating(game);
		assertEquals("market://details?id=com.ads.api&showAllReviews=true",
				shadowOf(game).getNextStartedActivity().getDataString());
		Admeng.toMore(game);
		assertEquals("market://search?q=pub:Example+Games", shadowOf(game).getNextStartedActivity().getDataString());

		// Empty online values make rating fall back to the plain details page and more open
		// nothing, while both calls still report their events.
		online("{}");
		Admeng.onResume(game);
		awaitLoaded();
		Admeng.toRating(game);
		assertEquals("market://details?id=com.ads.api", shadowOf(game).getNextStartedActivity().getDataString());
		Admeng.toMore(game);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(asList("RATE:google_rat", "MORE:google_more", "RATE:google_rat", "MORE:google_more"),
				ExampleAdsBasic.events);
	}

	@Test
	public void gameEventsReachAnalyticsAndTheGame() {
		ExampleGameActivity game = startGame();
		UMGameAgent.events.clear();
		// The three level calls reach analytics as startLevel, failLevel and finishLevel with the
		// level given.
		Admeng.eventLevelOpen("3");
		Admeng.eventLevelFail("3");
		Admeng.eventLevelSuccess("4");
		assertEquals(asList("startLevel:3", "failLevel:3", "finishLevel:4"), UMGameAgent.events);
		Admeng.eventLevelRanking(game, "7");
		Admeng.toLeader(game);
		Admeng.sendEventMessage(game, "BOSS");
		// Ranking sends its score, toLeader sends a fixed value of its own, and sendEventMessage
		// sends the key with an empty message.
		assertEquals(asList("GAME_RANKING:7", "GAME_RANKING:86926", "BOSS:"), ExampleAdsBasic.events);
	}

	@Test
	public void shareOpensAChooserForPlainText() {
		// A plain activity is used, since sharing needs no Admeng.onCreate first.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Admeng.sendShare(activity, "Share with", "New record", "I scored 900");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("New record", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I scored 900", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void updateOnlyForANumberAboveTheVersionCode() throws Exception {
		ExampleGameActivity game = startGame();
		// Without online values an update is reported; 108 and 1.0.9 each fail to count as a
		// number above the version code.
		assertTrue(Admeng.isUpdateVersion(game));
		for (String version : new String[] { "108", "1.0.9" }) {
			online("{\"version\":\"" + version + "\"}");
			Admeng.onResume(game);
			awaitLoaded();
			assertFalse(version, Admeng.isUpdateVersion(game));
		}
	}

	@Test
	public void signatureCheckRefusesASignatureThatIsNotKnown() {
		Context context = RuntimeEnvironment.getApplication();
		// The package's signatures are replaced by one the check does not know.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] { new Signature("3082025930820102") };
		// With the first flag true the unknown signature is refused; with it false the check
		// passes.
		assertFalse(Admeng.checkAllDate(context, true, false));
		assertTrue(Admeng.checkAllDate(context, false, false));
	}

	@Test
	public void logSwitchTurnsTheSdkLogOffAndOn() {
		ExampleGameActivity game = startGame();
		// The log is cleared so that only what toLeader logs is looked at.
		ShadowLog.clear();
		Admeng.setOpenLog(false);
		Admeng.toLeader(game);
		assertTrue(ShadowLog.getLogsForTag("ipush-2").isEmpty());
		Admeng.setOpenLog(true);
		Admeng.toLeader(game);
		assertFalse(ShadowLog.getLogsForTag("ipush-2").isEmpty());
	}
}
