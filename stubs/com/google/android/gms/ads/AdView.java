/*
 * Stand-in for the ad SDK's banner view (see README, "Stand-ins"): a solid box of its AdSize. A
 * load answers onAdLoaded when an ad unit id is set, else onAdFailedToLoad, on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {

	private AdSize adSize = AdSize.BANNER;
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Without an ad unit id, this stub reports a failed load; the real AdView throws instead.
		final boolean valid = !TextUtils.isEmpty(adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener == null)
					return;
				if (valid)
					adListener.onAdLoaded();
				else
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF1E88E5);
	}
}
