/*
 * Builds a full-screen exit dialog in code, with either an ad layout or a default layout. The
 * constructor looks in the file cache for the ad image matching the current orientation. If that
 * image decodes, buildAdLayout frames it with border images; otherwise buildLayout shows stock
 * asset images. When the image is not cached, a delayed message to ResultHandler may start a
 * DownloadTask, but the dialog already built keeps the default layout. Both layouts call
 * buildTopBar and buildFooter before loading images, because image loading sets backgrounds on the
 * views those methods create.
 */
package com.lanmera.api.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmera.api.data.AdDetail;
import com.lanmera.api.data.AdEntity;
import com.lanmera.api.data.AdItem;
import com.lanmera.api.api.DialogInterface;
import com.lanmera.api.enums.DialogType;
import com.lanmera.api.umeng.AppUtils;
import com.lanmera.api.umeng.FileCache;
import com.ads.api.adnetwork.Logger;

import java.io.IOException;
import java.io.InputStream;

public final class PromoDialog extends Dialog {
	/**
	 * Read by the listener classes and ResultHandler; openMoreApps acts only when this is an
	 * Activity.
	 */
	Context context;
	/**
	 * The ad entity, or null. The constructor casts it to AdItem, and ResultHandler reads its id
	 * to rebuild the cache folder name.
	 */
	AdEntity adItem;
	/**
	 * Log tag shared with the listeners and ResultHandler.
	 */
	String tag = Logger.classTag(getClass());
	/**
	 * Prefix for every asset image name, replaced by the contents of config.txt when that asset
	 * reads as non-empty. It is joined with no separator, so it must end with one, e.g.
	 * "dialog/style-two/" + "btn-no.png".
	 */
	private String assetDir = "dialog/style-two/";
	/**
	 * The decoded cached ad image; a non-null value selects buildAdLayout.
	 */
	private BitmapDrawable backgroundDrawable;
	private LinearLayout.LayoutParams buttonParams;
	private LinearLayout footerLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout topLayout;
	private RelativeLayout rootLayout;
	/**
	 * Scratch params reused by every build step. Each step assigns fresh params before adding a
	 * view, so no value carries over between steps.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	private RelativeLayout buttonContainer;
	private ImageView backgroundImage;
	private ImageView titleImage;
	private ImageView exitImage;
	ImageView moreButton;
	/**
	 * The more button is created only when this is above zero and the ad layout is used.
	 */
	private int moreAppsCount;
    /**
     * Field initializers run after super(...) and before the constructor body. So this listener
     * and the handler exist before any button or message uses them.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
	/**
	 * Ids that let contentLayout sit BELOW the top bar and ABOVE the footer; they must not clash
	 * with ids 2000 to 2007 used inside the border.
	 */
	private int footerId = 9090;
	private int topId = 9010;
	/**
	 * Created on the constructing thread, so the delayed fetch message is handled on that thread's
	 * Looper, which a Handler built this way requires.
	 */
	private Handler handler = new ResultHandler(this);
	/**
	 * Package-visible so ButtonClickListener can compare the clicked view against them.
	 */
	ImageView noButton;
	ImageView yesButton;
	ImageView closeButton;
	
	/**
	 * The layout is chosen only here, once. With a null entity, no image is looked up and the
	 * default layout is used.
	 */
	public PromoDialog(Context context, AdEntity entity, int theme, int moreAppsCount) {
		super(context, theme);
		this.context = context;
		adItem = entity;
		this.moreAppsCount = moreAppsCount;
		String configText = AppUtils.readAsset(this.context, "config.txt");
		if (!TextUtils.isEmpty(configText)) {
			this.assetDir = configText;
		}
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(context);
		// The root fills the dialog window; both layouts add their content into it.
		setContentView(rootLayout, layoutParams);
		BitmapDrawable bd = null;
		if(entity != null){
			// The entity must be an AdItem here, or the cast throws ClassCastException.
			final AdItem adItem = (AdItem) entity;
			final AdDetail adDetail = adItem.detail;
			// Orientation chooses both the image URL and the cache subfolder: "_f/vs" for
			// portrait, "_f/ss" for landscape. ResultHandler derives the same folder from the
			// "isLand" flag, so the two must stay in step.
			final boolean isLand = AppUtils.isLandscape(this.context);
			String fileName;
			if(!isLand){
				fileName = AppUtils.fileNameFromUrl(adDetail.portraitImageUrl);
				String dirPath = this.adItem.id + "_f/vs";
				boolean isResFile = FileCache.exists(fileName, this.context, dirPath);
				if(isResFile){
					Bitmap bitmap = BitmapFactory.decodeFile(FileCache.getPath(context, dirPath) + fileName);
					// A cached file that fails to decode leaves bd null, so the default layout is
					// used and no fetch is requested.
					if(bitmap!=null){
						bd = new BitmapDrawable(bitmap);
					}
				}else{
					// image not cached yet: ask the handler to fetch it
					Message msg = new Message();
					Bundle bundle = new Bundle(); 
					bundle.putString("url", adDetail.portraitImageUrl);
					bundle.putString("fileName", fileName);
					bundle.putBoolean("isLand",isLand);
					msg.setData(bundle);
					// 213 is the only message code ResultHandler acts on. The message arrives
					// after 1000 ms, and the bundle keys must match those the handler reads.
					msg.what = 213;
					handler.sendMessageDelayed(msg, 1000);
				}
			}else{
				// Same steps as the portrait branch, but with the landscape URL and the "_f/ss"
				// folder.
				fileName = AppUtils.fileNameFromUrl(adDetail.landscapeImageUrl);
				String dirPath = this.adItem.id + "_f/ss";
				boolean isResFile = FileCache.exists(fileName, this.context, dirPath);
				Logger.debug(this.tag, "isResFile : "+isResFile);
				if(isResFile){
					Bitmap bitmap = BitmapFactory.decodeFile(FileCache.getPath(context, dirPath) + fileName);
					if(bitmap!=null){
						bd = new BitmapDrawable(bitmap);
					}
				}else{
					Message msg = new Message();
					Bundle bundle = new Bundle(); 
					bundle.putString("url", adDetail.landscapeImageUrl);
					bundle.putString("fileName", fileName);
					bundle.putBoolean("isLand",isLand);
					msg.setData(bundle);
					msg.what = 213;
					handler.sendMessageDelayed(msg, 1000);
				}
			}
		}
		// buildAdLayout reads this field, so it must be set before the choice below.
		this.backgroundDrawable = bd;
		if(backgroundDrawable!=null){
			buildAdLayout();
		}else{
			buildLayout();
		}
	}

	/**
	 * Lays out, inside buttonContainer, the top bar, a footer that may hold the more button, and a
	 * content area. The middle of the content area holds the ad image inside a 20-pixel border
	 * made of eight asset images. This runs only when the cached image decoded, so adItem is
	 * non-null and the guarded block below always runs.
	 */
	private void buildAdLayout() {
		int[] screenSize = AppUtils.getScreenSize(this.context, 0);
		int width = screenSize[0];
		int height = screenSize[1];
		Logger.info(tag, " w : "+ width + ", h : " + height);
		this.buttonContainer = new RelativeLayout(this.context);
		this.buttonContainer.setBackgroundColor(Color.TRANSPARENT);
		buildTopBar(width);
		buildFooter(width, true);
		if(this.adItem !=null){
			this.contentLayout = new RelativeLayout(this.context);
			this.contentLayout.setGravity(Gravity.CENTER);
			// contentLayout fills the space between the top bar and the footer through the topId
			// and footerId rules.
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.BELOW, this.topId);
			layoutParams.addRule(RelativeLayout.ABOVE, this.footerId);
			this.buttonContainer.addView(this.contentLayout, this.layoutParams);
			
			// The border is built as three rows. The top and bottom rows are 20 pixels high, each
			// with 20x20 corners and a stretched centre piece. The middle row has 20-pixel side
			// strips around the ad image. Ids 2000 to 2007 tie the pieces together with LEFT_OF,
			// RIGHT_OF, BELOW and ABOVE rules.
			int topRowId = 2000;
			RelativeLayout topRow = new RelativeLayout(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 20);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			// The 20-pixel side margins line this row up with the middle and bottom rows, which
			// use the same margins.
			this.layoutParams.setMargins(20, 20, 20, 0);
			topRow.setId(topRowId);
			this.contentLayout.addView(topRow, this.layoutParams);
			
			ImageView topLeft = new ImageView(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(20, 20);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			int topLeftId = 2004;
			topLeft.setId(topLeftId);
			topRow.addView(topLeft, this.layoutParams);
			
			ImageView topRight = new ImageView(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(20, 20);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			int topRightId = 2005;
			topRight.setId(topRightId);
			topRow.addView(topRight, this.layoutParams);
			
			ImageView topCenter = new ImageView(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// The centre piece stretches between the two corners; e.g. a row 1000 pixels wide
			// leaves 960 pixels for it.
			this.layoutParams.addRule(RelativeLayout.LEFT_OF, topRightId);
			this.layoutParams.addRule(RelativeLayout.RIGHT_OF, topLeftId);
			topRow.addView(topCenter, this.layoutParams);
			
			int bottomRowId = 2001;
			RelativeLayout bottomRow = new RelativeLayout(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 20);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			this.layoutParams.setMargins(20, 0, 20, 0);
			bottomRow.setId(bottomRowId);
			this.contentLayout.addView(bottomRow, this.layoutParams);
			
			ImageView bottomLeft = new ImageView(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(20, 20);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			int bottomLeftId = 2006;
			bottomLeft.setId(bottomLeftId);
			bottomRow.addView(bottomLeft, this.layoutParams);
			
			ImageView bottomRight = new ImageView(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(20, 20);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			int bottomRightId = 2007;
			bottomRight.setId(bottomRightId);
			bottomRow.addView(bottomRight, this.layoutParams);
			
			ImageView bottomCenter = new ImageView(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			this.layoutParams.addRule(RelativeLayout.LEFT_OF, bottomRightId);
			this.layoutParams.addRule(RelativeLayout.RIGHT_OF, bottomLeftId);
			bottomRow.addView(bottomCenter, this.layoutParams);
			
			RelativeLayout middleRow = new RelativeLayout(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			this.layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			this.layoutParams.addRule(RelativeLayout.BELOW, topRowId);
			this.layoutParams.addRule(RelativeLayout.ABOVE, bottomRowId);
			this.layoutParams.setMargins(20, 0, 20, 0);
			this.contentLayout.addView(middleRow, this.layoutParams);
			
			int leftEdgeId = 2002;
			RelativeLayout leftEdge = new RelativeLayout(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(20, RelativeLayout.LayoutParams.MATCH_PARENT);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			leftEdge.setId(leftEdgeId);
			middleRow.addView(leftEdge, this.layoutParams);
			
			int rightEdgeId = 2003;
			RelativeLayout rightEdge = new RelativeLayout(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(20, RelativeLayout.LayoutParams.MATCH_PARENT);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightEdge.setId(rightEdgeId);
			middleRow.addView(rightEdge, this.layoutParams);
			
			// The ad image fills the middle row between the two side strips; its drawable and
			// click listener are set at the end of this method.
			this.backgroundImage = new ImageView(this.context);
			this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			this.layoutParams.addRule(RelativeLayout.LEFT_OF, rightEdgeId);
			this.layoutParams.addRule(RelativeLayout.RIGHT_OF, leftEdgeId);
			middleRow.addView(this.backgroundImage, this.layoutParams);
			
			// The eight border images load in sequence. The first one that fails skips all the
			// remaining ones, leaving those edges blank without any error being raised. Each
			// stream is closed before the next one opens; the finally block closes the last.
			InputStream stream = null;
            BitmapDrawable lineDrawable = null;
            try
            {
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_l.png");
              lineDrawable = new BitmapDrawable(stream);
              leftEdge.setBackgroundDrawable(lineDrawable);
              stream.close();
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_r.png");
              lineDrawable = new BitmapDrawable(stream);
              rightEdge.setBackgroundDrawable(lineDrawable);
              stream.close();
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_l_t.png");
              lineDrawable = new BitmapDrawable(stream);
              topLeft.setBackgroundDrawable(lineDrawable);
              stream.close();
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_r_t.png");
              lineDrawable = new BitmapDrawable(stream);
              topRight.setBackgroundDrawable(lineDrawable);
              stream.close();
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_t.png");
              lineDrawable = new BitmapDrawable(stream);
              topCenter.setBackgroundDrawable(lineDrawable);
              stream.close();
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_l_b.png");
              lineDrawable = new BitmapDrawable(stream);
              bottomLeft.setBackgroundDrawable(lineDrawable);
              stream.close();
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_r_b.png");
              lineDrawable = new BitmapDrawable(stream);
              bottomRight.setBackgroundDrawable(lineDrawable);
              stream.close();
              stream = this.context.getResources().getAssets()
                .open(this.assetDir + "line_b.png");
              lineDrawable = new BitmapDrawable(stream);
              bottomCenter.setBackgroundDrawable(lineDrawable);
            }
            catch (Exception e1){
            } 
            finally{
              if (stream != null)
                try{
                  stream.close();
                }
                catch (IOException closeError){
                  closeError.printStackTrace();
                }
            }
		}
		// buttonContainer is as wide as the measured screen width and fills the root's height. It
		// is centred, with 30-pixel side margins and 10-pixel top and bottom margins.
		this.layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      	this.layoutParams.setMargins(30, 10, 30, 10);
      	this.rootLayout.addView(this.buttonContainer, this.layoutParams);
      	
      	// Button, title and background images load in one try. An IOException from any of them
      	// skips the rest, including the bar backgrounds and the white frame set further down.
      	InputStream inputStream = null;
      	BitmapDrawable drawable = null;
        try{
        	inputStream = this.context.getResources().getAssets()
            .open(this.assetDir + "btn-no.png");
        
        	drawable = new BitmapDrawable(inputStream);
        	// noButton, yesButton and titleImage already exist because buildFooter and buildTopBar
        	// ran first.
        	this.noButton.setBackgroundDrawable(drawable);
        	inputStream.close();
        	inputStream = this.context.getResources().getAssets()
            .open(this.assetDir + "btn-yes.png");
        	drawable = new BitmapDrawable(inputStream);
        	this.yesButton.setBackgroundDrawable(drawable);
        	inputStream.close();
        	inputStream = this.context.getResources().getAssets()
            .open(this.assetDir + "title-exit.png");
        	drawable = new BitmapDrawable(inputStream);
        	this.titleImage.setBackgroundDrawable(drawable);
        	this.titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        	inputStream.close();
        	inputStream = this.context.getResources().getAssets()
                .open(this.assetDir + "bg_e.png");
        	drawable = new BitmapDrawable(inputStream);
        	// The root background is rescaled against the screen width through
        	// AppUtils.scaleBitmap.
        	drawable = new BitmapDrawable(AppUtils.scaleBitmap(width, drawable.getBitmap()));
          this.rootLayout.setBackgroundDrawable(drawable);
	        // moreButton is non-null only when buildFooter created it, that is, when moreAppsCount
	        // is above zero.
	        if(moreButton!=null){
	        	inputStream.close();
	        	inputStream = this.context.getResources().getAssets()
                .open(this.assetDir + "btn-more.png");
	        	drawable = new BitmapDrawable(inputStream);
	        	moreButton.setBackgroundDrawable(drawable);
	        	moreButton.setScaleType(ImageView.ScaleType.FIT_XY);
	        }
        	
	       // on failure the last loaded drawable is reused for the bars
	       try{
	           inputStream.close();
	           inputStream = this.context.getResources().getAssets()
	            .open(this.assetDir + "bg-repeat-xy.png");
	           drawable = new BitmapDrawable(inputStream);
	           drawable = new BitmapDrawable(AppUtils.scaleBitmap(width, drawable.getBitmap()));
	        } catch (Exception e2){
        	}
    		// The top bar, footer and content area all get this same drawable instance.
    		this.topLayout.setBackgroundDrawable(drawable);
    		this.footerLayout.setBackgroundDrawable(drawable);
    		// A white background with 2-pixel padding draws a thin white frame around the
    		// container's children.
    		this.buttonContainer.setBackgroundColor(Color.WHITE);
    		this.buttonContainer.setPadding(2, 2, 2, 2);
    		this.contentLayout.setBackgroundDrawable(drawable);
        }
      	 catch (IOException e3) {
	     } finally{
           if (inputStream != null)
             try{
               inputStream.close();
             }
             catch (IOException closeError){
             }
         }
       // Any exception from setting the ad image is ignored; the image view still gets its click
       // listener below.
       try{
           this.backgroundImage.setBackgroundDrawable(this.backgroundDrawable);
       }catch(Exception e){
       }
   		// Tapping the ad image runs ActionClickListener, which saves the item and starts its
   		// launch Intent.
   		this.backgroundImage.setOnClickListener(new ActionClickListener(this));
	}

	/**
	 * Builds the default layout used when there is no ad image. Content height is two thirds of
	 * the screen height, e.g. 900 gives 600. exitImage is 60% of the width by one third of the
	 * height, e.g. 1000x900 gives a 600x300 image.
	 */
	private void buildLayout() {
		int[] screenSize = AppUtils.getScreenSize(this.context, 4);
		int width = screenSize[0];
		int height = screenSize[1];
		buttonContainer = new RelativeLayout(context);
		buttonContainer.setBackgroundColor(Color.TRANSPARENT);
		buttonContainer.setGravity(Gravity.TOP);
		buildTopBar(width);
		// The default layout never shows the more button.
		buildFooter(width, false);
		contentLayout = new RelativeLayout(context);
		contentLayout.setGravity(Gravity.CENTER);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				height - height / 3);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.BELOW, topId);
		layoutParams.addRule(RelativeLayout.ABOVE, footerId);
		buttonContainer.addView(contentLayout, layoutParams);
		exitImage = new ImageView(context);
		layoutParams = new RelativeLayout.LayoutParams(width * 6 / 10, height / 3);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		contentLayout.addView(exitImage, layoutParams);
		// Unlike the ad layout, the container here takes the full measured width and height, with
		// no margins.
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rootLayout.addView(buttonContainer, layoutParams);
		// Images load in turn. The first IOException prints its stack trace and skips the
		// remaining images, so later views keep no background.
		InputStream stream = null;
		BitmapDrawable drawable = null;
		try {
			stream = this.context.getResources().getAssets()
					.open(assetDir + "btn-no.png");
			drawable = new BitmapDrawable(stream);
			noButton.setBackgroundDrawable(drawable);

			stream.close();
			stream = this.context.getResources().getAssets()
					.open(assetDir + "btn-yes.png");
			drawable = new BitmapDrawable(stream);
			yesButton.setBackgroundDrawable(drawable);

			stream.close();
			stream = this.context.getResources().getAssets()
					.open(assetDir + "footer.png");
			drawable = new BitmapDrawable(stream);
			footerLayout.setBackgroundDrawable(drawable);

			stream.close();
			stream = this.context.getResources().getAssets()
					.open(assetDir + "top.png");
			drawable = new BitmapDrawable(stream);
			topLayout.setBackgroundDrawable(drawable);

			stream.close();
			stream = this.context.getResources().getAssets()
					.open(assetDir + "title-exit.png");
			drawable = new BitmapDrawable(stream);
			titleImage.setBackgroundDrawable(drawable);
			titleImage.setScaleType(ImageView.ScaleType.FIT_XY);

			stream.close();
			stream = this.context.getResources().getAssets()
					.open(assetDir + "exit.png");
			drawable = new BitmapDrawable(stream);
			exitImage.setBackgroundDrawable(drawable);

			stream.close();
			stream = this.context.getResources().getAssets()
					.open(assetDir + "bg-repeat-def.png");
			drawable = new BitmapDrawable(stream);
			contentLayout.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
		}
	}

	/**
	 * Adds the footer at the bottom of buttonContainer, with height WRAP_CONTENT. Each button is a
	 * quarter of the given width and 72 pixels high, e.g. width 1000 gives 250x72. Button order
	 * from left to right is yes, more, no.
	 */
	private void buildFooter(int width, boolean withMore) {
		// Must run after buttonContainer is created. Each call replaces footerLayout and the
		// button fields.
		footerLayout = new LinearLayout(this.context);
		this.footerLayout.setId(this.footerId);
		this.footerLayout.setGravity(Gravity.CENTER);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The footer is aligned to the bottom and given footerId, so contentLayout can sit ABOVE
		// it.
		this.buttonContainer.addView(this.footerLayout, this.layoutParams);
		int buttonWidth = width / 4;
		this.yesButton = new ImageView(this.context);
		this.buttonParams = new LinearLayout.LayoutParams(buttonWidth, 72);
		// The margins leave 20 pixels between neighbouring buttons. E.g. three 250-pixel buttons
		// need 790 pixels, and two need 520.
		this.buttonParams.setMargins(0, 15, 10, 15);
		this.yesButton.setOnClickListener(this.clickListener);
		this.footerLayout.addView(this.yesButton, this.buttonParams);
		if ((withMore) && (this.moreAppsCount > 0)) {
			this.moreButton = new ImageView(this.context);
			this.buttonParams = new LinearLayout.LayoutParams(buttonWidth, 72);
			this.buttonParams.setMargins(10, 15, 10, 15);
			this.moreButton.setOnClickListener(this.clickListener);
			this.footerLayout.addView(this.moreButton, this.buttonParams);
		}
		this.noButton = new ImageView(this.context);
		this.buttonParams = new LinearLayout.LayoutParams(buttonWidth, 72);
		this.buttonParams.setMargins(10, 15, 0, 15);
		this.noButton.setOnClickListener(this.clickListener);
		this.footerLayout.addView(this.noButton, this.buttonParams);
	}

	/**
	 * Adds a 40dp top bar aligned to the parent top. The title is half the width and centred, and
	 * there is a 28dp close button on the right. The id is set so that content can be placed BELOW
	 * the bar.
	 */
	private void buildTopBar(int width) {
		// Must run after buttonContainer is created.
		topLayout = new RelativeLayout(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.dipToPx(this.context, 40.0F));
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		this.buttonContainer.addView(this.topLayout, this.layoutParams);
		this.titleImage = new ImageView(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		this.topLayout.addView(this.titleImage, this.layoutParams);
		int closeSize = AppUtils.dipToPx(this.context, 28.0F);
		this.closeButton = new ImageView(this.context);
		this.layoutParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
		this.layoutParams.setMargins(0, 0, 10, 0);
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		this.layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		this.topLayout.addView(this.closeButton, this.layoutParams);
		this.closeButton.setOnClickListener(this.clickListener);
		// The id is set after the children are added. RelativeLayout resolves BELOW rules at
		// layout time, so this order still works.
		this.topLayout.setId(this.topId);
	}

	/**
	 * Called by ButtonClickListener for the more button; with a non-Activity context it only logs.
	 */
	public final void openMoreApps(){
		Logger.debug(tag, " callback:more");
		if(this.context instanceof Activity){
			// Creates a DialogInterface of the more-apps type; the instance is not kept here.
			new DialogInterface((Activity) this.context, DialogType.MOREAPPS);
		}
	}
	
	/**
	 * Swallows any exception from Dialog.dismiss, so the button handlers can call it without a
	 * guard. For the yes button, the process kill still follows.
	 */
	public final void dismiss(){
		try{
			super.dismiss();
	    } catch (Exception e){
	    }
	}
	
	
}
