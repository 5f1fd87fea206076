/*
 * Stand-in for the InMobi SDK's banner view (see README, "Stand-ins"): a solid box of its size
 * code (15: 320x50 dp, 12: 468x60, 11: 728x90). A load succeeds, on the main looper, when InMobi
 * was initialised and the banner id is set.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.inmobi.commons.InMobi;

public class IMBanner extends View {

	private final String bannerId;
	private final int width;
	private final int height;
	private IMBannerListener listener;

	public IMBanner(Activity activity, String bannerId, int sizeCode) {
		super(activity);
		this.bannerId = bannerId;
		width = sizeCode == 11 ? 728 : sizeCode == 12 ? 468 : 320;
		height = sizeCode == 11 ? 90 : sizeCode == 12 ? 60 : 50;
	}

	public void disableHardwareAcceleration() {
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		final boolean valid = !TextUtils.isEmpty(InMobi.getAppId()) && !TextUtils.isEmpty(bannerId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (valid)
					listener.onBannerRequestSucceeded(IMBanner.this);
				else
					listener.onBannerRequestFailed(IMBanner.this, IMErrorCode.INVALID_REQUEST);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (width * density), (int) (height * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFFB8C00);
	}
}
