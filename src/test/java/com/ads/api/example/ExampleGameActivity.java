package com.ads.api.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ads.api.api.Admeng;

/**
 * A plain game screen that embeds the SDK the way a game does.
 */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView game = new TextView(this);
		game.setText("Example game");
		setContentView(game);
		Admeng.onCreate(this, new ExampleAdsBasic(), true);
		Admeng.showAdmobB();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so newly arrived online data reloads the lists.
		Admeng.onResume(this);
	}

	@Override
	public void onBackPressed() {
		Admeng.showImaginecnExit();
	}
}
