/*
 * Base of the Robolectric tests: before each test it clears the online-config property and the
 * recorded events, turns logging on, puts the banner back at bottom centre and writes three
 * promotion lists into a temporary folder, which startGame hands to ExampleAdsBasic. The static
 * helpers run the main looper, wait for the loader thread, read saved clicks back and search a
 * view tree by type or by background image.
 */
package com.ads.api.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.ads.api.adnetwork.Logger;
import com.ads.api.api.Admeng;
import com.lanmera.api.api.Imaginecn;
import com.lanmera.api.data.AdDatabase;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game for a test, with online values and promotion lists of the test's own in
 * a temporary folder; the images come from the promotion server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * The path is relative to the working directory the tests run in.
	 */
	static final File IMAGES = new File("stubs/adserver/images");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void resetGame() throws IOException {
		// Without the property there are no online values until a test calls online.
		System.clearProperty("umeng.online.config");
		UMGameAgent.events.clear();
		ExampleAdsBasic.events.clear();
		Logger.enabled = true;
		// Gravity is static and a test may change it, so it is set back each time.
		Admeng.setGravity(Admeng.BANNER_SHOW_B_C);
		// Tests count on these lists: two first-screen items, two exit items and three more apps.
		list("first.json", "puzzle", "racer");
		list("exit.json", "racer", "tower");
		list("more.json", "puzzle", "racer", "tower");
	}

	/**
	 * Writes a promotion list of the named apps, each with images relative to the list.
	 */
	protected void list(String name, String... apps) throws IOException {
		StringBuilder json = new StringBuilder();
		for (String app : apps) {
			// The first entry opens the array with "[" and later ones start with ","; %1$s fills
			// every field, so "tower" gives id com.example.tower, title tower and
			// images/tower_v.png.
			json.append(json.length() == 0 ? "[" : ",").append(String.format("{\"id\":\"com.example.%1$s\","
					+ "\"key\":\"%1$s\",\"title\":\"%1$s\",\"description\":\"%1$s game\",\"iconUrl\":\"images/%1$s_icon.png\","
					+ "\"portraitImageUrl\":\"images/%1$s_v.png\",\"landscapeImageUrl\":\"images/%1$s_s.png\"}", app));
			// Only images that exist are copied; for a missing one the download fails and the
			// loader stores an empty path.
			for (String image : new String[] { "_icon.png", "_v.png", "_s.png" })
				if (new File(IMAGES, app + image).exists())
					copy(app + image, app + image);
		}
		// No apps gives "[]", which loads as an empty list.
		write(name, json.length() == 0 ? "[]" : json.append("]").toString());
	}

	protected void copy(String image, String as) throws IOException {
		File to = new File(folder.getRoot(), "images/" + as);
		// The images folder is made on first copy, since Files.copy does not create parents.
		to.getParentFile().mkdirs();
		Files.copy(new File(IMAGES, image).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	protected File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Points the analytics stand-in at these online values; they count from its next update.
	 */
	protected void online(String json) throws IOException {
		System.setProperty("umeng.online.config", write("online_config.json", json).getPath());
	}

	protected ExampleGameActivity startGame() {
		// Set before the activity is built, because its onCreate starts the load that asks for the
		// list URLs.
		ExampleAdsBasic.dataFolder = folder.getRoot();
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		awaitLoaded();
		return game;
	}

	/**
	 * Runs the main looper until no promotion list is loading.
	 */
	public static void awaitLoaded() {
		// Loading is over once no live thread bears the LOADER name; init starts that thread
		// before returning, so it cannot be missed.
		until(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread.getName().equals(Imaginecn.LOADER)));
	}

	public static void until(BooleanSupplier condition) {
		shadowOf(getMainLooper()).idle();
		// At most 400 rounds of 25 ms, about ten seconds, after which it returns without failing
		// and the caller's asserts tell.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(getMainLooper()).idle();
		}
	}

	public static void idle(long millis) {
		// idleFor moves the main looper's clock on and runs each task that falls due in that span.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The package names of the saved clicks, in order.
	 */
	protected static List<String> clicks() {
		String path = RuntimeEnvironment.getApplication().getDatabasePath(AdDatabase.NAME).getPath();
		List<String> ids = new ArrayList<String>();
		// The database is opened read-only; with no click saved yet there may be no file, and
		// opening then throws.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery("SELECT item_id FROM " + AdDatabase.TABLE, null)) {
			while (cursor.moveToNext())
				ids.add(cursor.getString(0));
		}
		return ids;
	}

	public static <T extends View> T find(View view, Class<T> type) {
		// Depth first, the view itself before its children, returning the first match.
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
	 * The shown view that has the image of that file as its background, or null.
	 */
	public static View showing(View view, String path) {
		// Only shown views with a bitmap background are compared; a path that decodes to nothing,
		// such as an empty one, never matches.
		if (view.isShown() && view.getBackground() instanceof BitmapDrawable) {
			Bitmap file = BitmapFactory.decodeFile(path);
			// sameAs compares size, config and each pixel.
			if (file != null && ((BitmapDrawable) view.getBackground()).getBitmap().sameAs(file))
				return view;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = showing(((ViewGroup) view).getChildAt(i), path);
				if (found != null)
					return found;
			}
		return null;
	}
}
