/*
 * Builds the game's start screen entirely in code, sizing most widgets as a percentage of the
 * display, and wires its buttons to the game, help, e-mail, rating, offer-wall and paid-version
 * screens. onCreate first sets up AppBrain ads. It then loads the saved win and loss counts and
 * the screen size into the shared Singletone, assembles nested layouts, and attaches a banner ad
 * and the click handlers. Back presses ask for an interstitial ad before the activity closes.
 */
package jalsaza.pack.duraksplash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class MainActivity extends Activity {
	/**
	 * Custom typeface loaded from assets in onCreate and applied to the three main menu buttons.
	 */
	Typeface font;
	private FrameLayout container; 
	/**
	 * Shared holder for scores, context and screen size; the same object is returned to every
	 * caller of getClientInstance.
	 */
	Singletone s = Singletone.getClientInstance();
	/**
	 * Stays null if AppBrain setup throws, which the More Apps handler checks before opening the
	 * offer wall.
	 */
	AdService adsb = null;
	
	
	/**
	 * Runs the default back handling, then asks AppBrain to show an interstitial over this
	 * activity before finishing it.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		AppBrain.getAds().showInterstitial(MainActivity.this);
		this.finish();

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Any exception from ad setup is swallowed so the menu still opens without ads, and in
        // that case adsb is left null.
        try {
			// Initialize AppBrain
			AppBrain.init(this);
			AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"),
					AdService.BorderSize.MEDIUM);
			
			AppBrain.getSettings();
			adsb = AppBrain.getAds();
		} catch (Exception ignored) {
		}
        
        // The application context, not the activity, is stored so Singletone.updateWins and
        // updateLosses can write preferences outside this activity; it must be set before those
        // are called.
        s.myContext = getApplicationContext();
        // Wins and losses live in separate preference files, using the same file names and keys
        // that Singletone writes; each defaults to 0 on first launch, replacing the -1
        // placeholder.
        SharedPreferences settings = getApplicationContext().getSharedPreferences(
				"wins1", MODE_PRIVATE);
		s.Wins = settings.getInt("scoreWins", 0);

		settings = getApplicationContext().getSharedPreferences("losses1", MODE_PRIVATE);
		s.Losses = settings.getInt("scoreLosses", 0);
		
		font = Typeface.createFromAsset(getAssets(), "LETRRG.TTF"); // font
		
        // Raw display size in pixels; widget sizes below are derived from it by integer percent,
        // e.g. a 480-pixel-wide screen gives 480 * 58 / 100 = 278 for the main buttons, with the
        // fraction dropped.
        Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		s.setScreenSize(screenWidth, screenHeight);
		s.packageName = getPackageName();

		LinearLayout ln_ver = new LinearLayout(MainActivity.this);

		ln_ver.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.bgmain);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView ivMainPic = new ImageView(this);
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.duraksplash512);
		ivMainPic.setImageBitmap(b);
		
		// Spins the splash image about its own centre; a repeat count of 100 plays it 101 times,
		// about 303 seconds at 3000 ms each.
		RotateAnimation r =  new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f );
        r.setDuration(3000);
        r.setRepeatCount(100);
        ivMainPic.startAnimation(r);

		LinearLayout ln_IVandButton = new LinearLayout(this);
		ln_IVandButton.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ln_IVandButton.setOrientation(LinearLayout.HORIZONTAL);
		
		// The top row splits the width 25/55/20 percent: an empty TextView spacer on the left, the
		// spinning image, then the help button, so the three fill the full width.
		ln_IVandButton.addView(new TextView(this), screenWidth * 25 / 100, screenHeight * 37 / 100);
		ln_IVandButton.addView(ivMainPic, screenWidth * 55 / 100,
				screenHeight * 37 / 100);

		Button btnHelp = new Button(this);
		btnHelp.setBackgroundResource(R.drawable.btn_help);
		ln_IVandButton.addView(btnHelp, screenWidth * 20 / 100,
				screenHeight * 20 / 100);
		
		FrameLayout frame_IVandButton = new FrameLayout(this);
		frame_IVandButton.addView(ln_IVandButton);
		
		ln_ver.addView(frame_IVandButton);

		// Content is set before the remaining children are added; later additions still appear
		// because ln_ver is the live root view.
		setContentView(ln_ver);
		
		Button btnStart = new Button(this);
		Button btnNoAds = new Button(this);
		Button btnMoreApps = new Button(this);
		btnStart.setBackgroundResource(R.drawable.custom14);
		btnNoAds.setBackgroundResource(R.drawable.custom14);
		btnMoreApps.setBackgroundResource(R.drawable.custom14);
		btnStart.setText("Play");
		btnStart.setTextColor(Color.parseColor("#F9F89D"));
		btnNoAds.setText("No Ads!!!");
		btnNoAds.setTextColor(Color.parseColor("#F9F89D"));
		btnMoreApps.setText("More Apps");
		btnMoreApps.setTextColor(Color.parseColor("#F9F89D"));
		btnStart.setTextSize(16);
		btnNoAds.setTextSize(16);
		btnMoreApps.setTextSize(16);
		btnStart.setTypeface(font);
		btnMoreApps.setTypeface(font);
		btnNoAds.setTypeface(font);

		ln_ver.addView(btnStart, screenWidth * 58 / 100,
				screenHeight * 11 / 100);
		// Empty TextViews 1 percent of the screen high act as vertical gaps between the menu
		// buttons.
		ln_ver.addView(new TextView(this), screenWidth,
				screenHeight * 1 / 100);
		
		ln_ver.addView(btnNoAds, screenWidth * 58 / 100,
				screenHeight * 11 / 100);
		ln_ver.addView(new TextView(this), screenWidth,
				screenHeight * 1 / 100);
		ln_ver.addView(btnMoreApps, screenWidth* 58 / 100,
				screenHeight * 11 / 100);
		ln_ver.addView(new TextView(this), screenWidth,
				screenHeight * 1 / 100);
		
		
		// Review and e-mail buttons share a centred row, each 16 percent wide and 12 percent high.
		LinearLayout ln_emailAndReview = new LinearLayout(this);
		ln_emailAndReview.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ln_emailAndReview.setOrientation(LinearLayout.HORIZONTAL);
		
		Button btnEmail = new Button(this);
		Button btnReview = new Button(this);
		btnReview.setBackgroundResource(R.drawable.star_red);
		btnEmail.setBackgroundResource(R.drawable.mail_red);
		ln_emailAndReview.addView(btnReview, screenWidth * 16 / 100,
				screenHeight * 12 / 100);
		ln_emailAndReview.addView(btnEmail, screenWidth * 16 / 100,
				screenHeight * 12 / 100);
		ln_emailAndReview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		FrameLayout frame_emailAndReview = new FrameLayout(this);
		frame_emailAndReview.addView(ln_emailAndReview);
		
		ln_ver.addView(frame_emailAndReview);
		
		ln_ver.addView(new TextView(this), screenWidth, screenHeight * 2 / 100);
	
		// Holder for the banner ad, 13 percent of the screen high; it must exist before loadAd,
		// which clears and fills it.
		container = new FrameLayout(this);
		ln_ver.addView(container, screenWidth, screenHeight * 13 / 100);
		loadAd();

		btnStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, GameActivity.class);
				startActivity(i);

			}
		});
		btnNoAds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String myUrl = "market://details?id=com.example.duraksplashpaid";
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
				startActivity(i);

			}
		});
		btnMoreApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adsb != null) {
					adsb.showOfferWall(MainActivity.this);
				}
			}
		});


		btnEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// The confirmation dialog opens the Email screen only on the positive button;
				// Cancel has nothing to do, and the dialog closes itself either way.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				           //Yes button clicked
				        	Intent i = new Intent(MainActivity.this, Email.class);
							startActivity(i);
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage("We would be very happy if you will help us improving this application!")
				    .setPositiveButton("Send E-mail", dialogClickListener)
				    .setNegativeButton("Cancel", dialogClickListener)
				    .show();
			}
		});
		
		
		

		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this, HelpActivity.class);
				startActivity(i);

			}
		});
	
		
		
		btnReview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				           //Yes button clicked
				        	String myUrl = "market://details?id=" + getPackageName();
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
							startActivity(i);
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage("If you liked this application, we would be very happy if you will rate us at the market!")
				    .setPositiveButton("Rate", dialogClickListener)
				    .setNegativeButton("Cancel", dialogClickListener)
				    .show();
				
				

			}
		});
	    
		
	}

	/**
	 * The container is emptied first so repeated calls don't stack banners, then a new
	 * AppBrainBanner is styled with fixed index values, added and asked to load. The listener
	 * callbacks are empty, so clicks and request results are not acted on.
	 */
	private void loadAd() {
		// Display the banner ad in the FrameLayout in the activity.
		container.removeAllViews(); // reset layout
		AppBrainBanner banner = new AppBrainBanner(this);
		banner.setBannerListener(new BannerListener() {
			public void onClick() // when user clicks on ad
			{
			}

			@Override
			public void onAdRequestDone(boolean b) {
				
			}
		});
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(3);
		banner.setColors(5);
		container.addView(banner);
		banner.requestAd(); 
	}
}
