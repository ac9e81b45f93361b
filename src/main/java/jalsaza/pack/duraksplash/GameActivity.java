package jalsaza.pack.duraksplash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Game screen: the Panel with one button under it. At the end of a game the result is counted in
 * Singletone, an AppBrain interstitial is shown and a dialog offers another game or the menu.
 */
public class GameActivity extends Activity implements onGameFinishedListener {
	Singletone s = Singletone.getClientInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int screenWidth = Singletone.screenWidth;
		int screenHeight = Singletone.screenHeight;

		LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.bgmain);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnAction = new Button(this);
		btnAction.setBackgroundResource(R.drawable.custom14);
		btnAction.setTextColor(Color.parseColor("#F9F89D"));
		btnAction.setTextSize(16);
		btnAction.setTypeface(Typeface.createFromAsset(getAssets(), "LETRRG.TTF"));

		Panel panel = new Panel(this, btnAction);
		panel.setOnGameFinishedListener(this);
		// The Panel takes 75% of the height, the button 58% by 10% below it.
		ln_ver.addView(panel, screenWidth, screenHeight * 75 / 100);
		ln_ver.addView(btnAction, screenWidth * 58 / 100, screenHeight * 10 / 100);
		setContentView(ln_ver);
	}

	@Override
	public void onGameFinished(final Panel panel) {
		boolean won = panel.playerWon();
		if (won) {
			s.updateWins(s.Wins + 1);
		} else {
			s.updateLosses(s.Losses + 1);
		}
		s.contextForAppBrain = this;
		s.showAppBrainInterstitial();

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					panel.newGame();
				} else {
					finish();
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage((won ? "You won!" : "You are the durak!") + "\nWins: " + s.Wins
				+ "   Losses: " + s.Losses)
			.setPositiveButton("Play again", dialogClickListener)
			.setNegativeButton("Menu", dialogClickListener)
			.setCancelable(false)
			.show();
	}
}
