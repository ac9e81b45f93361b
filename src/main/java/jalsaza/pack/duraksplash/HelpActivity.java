/*
 * Builds the help screen entirely in code. A vertical layout holds the rules text in a ScrollView
 * and a Continue button under it, each sized as a share of Singletone's screen size. The layout
 * has a background drawable and the text uses a font loaded from the assets; Continue's only
 * action is finish().
 */
package jalsaza.pack.duraksplash;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * How to play, as GameActivity and Panel play it. Continue closes the screen and so goes back
 * to the menu.
 */
public class HelpActivity extends Activity {
	/**
	 * Fixed text that restates Panel's rules of beating, adding, taking and drawing; change it
	 * along with Panel, since the help test only checks that it contains the word trump.
	 */
	static final String RULES = "Durak: you against the phone. Don't be the last with cards!\n\n"
			+ "36 cards, 6 to ace. Each gets six; the next card is turned up: its suit is trump, "
			+ "and it is drawn last, from under the stock.\n\n"
			+ "You attack first. Tap a card to lead it. Then you may add cards of a rank already "
			+ "on the table: at most six, and never more uncovered than the defender holds.\n\n"
			+ "Cover a card with a higher one of its suit, or with a trump when it is not a "
			+ "trump. A tap covers the first uncovered card. Can't or won't? Take: the table is "
			+ "yours and the phone attacks again.\n\n"
			+ "When all is covered, press Done: the table is cleared and the defender attacks "
			+ "next.\n\n"
			+ "After each bout the attacker, then the defender, draws up to six.\n\n"
			+ "When the stock is empty, the first with no cards wins; if that is the phone, "
			+ "you are the durak.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createFromAsset throws when LETRRG.TTF is missing from the assets, so the screen would
		// fail to open.
		Typeface font = Typeface.createFromAsset(getAssets(), "LETRRG.TTF");

		LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.helpbg);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);

		TextView tvRules = new TextView(this);
		tvRules.setText(RULES);
		tvRules.setTextColor(Color.parseColor("#F9F89D"));
		tvRules.setTextSize(16);
		tvRules.setTypeface(font);
		ScrollView scroll = new ScrollView(this);
		// A ScrollView takes a single child, so the TextView alone scrolls when the rules are
		// taller than the 80% height.
		scroll.addView(tvRules);
		// The rules scroll in 80% of the height; Continue is 40% by 10% under them.
		ln_ver.addView(scroll, Singletone.screenWidth * 90 / 100,
				Singletone.screenHeight * 80 / 100);

		Button btnContinue = new Button(this);
		btnContinue.setBackgroundResource(R.drawable.btn_continue);
		// Both sizes read Singletone's static screen size; it must be set before this screen
		// opens, or the views get zero size.
		ln_ver.addView(btnContinue, Singletone.screenWidth * 40 / 100,
				Singletone.screenHeight * 10 / 100);
		btnContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(ln_ver);
	}
}
