/*
 * Robolectric tests of the menu and the screens it opens. Each test launches MainActivity through
 * the manifest's launcher intent and finds buttons by walking the view tree in layout order. It
 * clicks them and reads what followed: the next started intent, the latest dialog or lines logged
 * under the tag AppBrain. GameActivityTest reuses launch, views, buttons and clickAndGetStarted to
 * reach the game.
 */
package jalsaza.pack.duraksplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the launcher activity of the manifest, as a phone does. */
	static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails when the manifest's launcher is another activity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() runs create, start and resume, so the menu comes back fully built.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** Every view of a class, in the order the layout holds them. */
	static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
		// Depth-first, a parent before its children, filling the one list passed down.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	/** Help, Play, No Ads!!!, More Apps, Rate, Email. */
	static List<Button> buttons(Activity activity) {
		return views(activity.getWindow().getDecorView(), Button.class, new ArrayList<Button>());
	}

	static Intent clickAndGetStarted(Activity activity, View button) {
		button.performClick();
		// Work the click posts runs first; getNextStartedActivity then takes the next started
		// intent off Robolectric's list, or returns null when none was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent answerDialog(Activity activity, View icon, int which) {
		icon.performClick();
		// The dialog just shown by the icon's click; its button is then clicked like a menu
		// button.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return clickAndGetStarted(activity, dialog.getButton(which));
	}

	@Test
	public void launchBuildsTheMenuWithTheSavedScore() {
		Context context = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so launch reads 3 wins and 2 losses.
		context.getSharedPreferences("wins1", Context.MODE_PRIVATE).edit().putInt("scoreWins", 3).commit();
		context.getSharedPreferences("losses1", Context.MODE_PRIVATE).edit().putInt("scoreLosses", 2).commit();
		MainActivity menu = launch();

		List<Button> buttons = buttons(menu);
		assertEquals(6, buttons.size());
		assertEquals("Play", buttons.get(1).getText().toString());
		assertEquals("No Ads!!!", buttons.get(2).getText().toString());
		assertEquals("More Apps", buttons.get(3).getText().toString());
		assertEquals(3, Singletone.getClientInstance().Wins);
		assertEquals(2, Singletone.getClientInstance().Losses);
		assertNotNull(menu.font);
		// Counted by type, so the banner's place in the layout doesn't matter.
		assertEquals(1, views(menu.getWindow().getDecorView(), AppBrainBanner.class,
				new ArrayList<AppBrainBanner>()).size());
	}

	@Test
	public void menuButtonsStartTheirScreens() {
		MainActivity menu = launch();
		List<Button> buttons = buttons(menu);
		assertEquals(GameActivity.class.getName(),
				clickAndGetStarted(menu, buttons.get(1)).getComponent().getClassName());
		Intent noAds = clickAndGetStarted(menu, buttons.get(2));
		assertEquals(Intent.ACTION_VIEW, noAds.getAction());
		assertEquals("market://details?id=com.example.duraksplashpaid", noAds.getDataString());

		// Cleared so that the first AppBrain log line is the one from the More Apps click, which
		// must name the offer wall.
		ShadowLog.clear();
		buttons.get(3).performClick();
		assertTrue(ShadowLog.getLogsForTag("AppBrain").get(0).msg.contains("offer wall"));
		menu.adsb = null; // as after a failed ad setup
		// This second click passes only if it returns without an exception when there is no ad
		// service.
		buttons.get(3).performClick();
	}

	@Test
	public void rateDialogOpensTheMarketOnlyOnRate() {
		MainActivity menu = launch();
		View star = buttons(menu).get(4);
		// The negative answer starts nothing, so null comes back; only the positive one opens the
		// store page.
		assertNull(answerDialog(menu, star, AlertDialog.BUTTON_NEGATIVE));
		Intent rate = answerDialog(menu, star, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=jalsaza.pack.duraksplash", rate.getDataString());
	}

	@Test
	public void emailSendsWhatWasTyped() {
		MainActivity menu = launch();
		View mail = buttons(menu).get(5);
		assertNull(answerDialog(menu, mail, AlertDialog.BUTTON_NEGATIVE));
		Intent started = answerDialog(menu, mail, AlertDialog.BUTTON_POSITIVE);
		// Built from the intent the menu started, as the system would build it.
		Email email = Robolectric.buildActivity(Email.class, started).setup().get();

		((EditText) email.findViewById(R.id.editTextTo)).setText("me@example.com");
		((EditText) email.findViewById(R.id.editTextSubject)).setText("Durak");
		((EditText) email.findViewById(R.id.editTextMessage)).setText("Nice game");
		// Send starts a chooser, and the ACTION_SEND intent with the typed texts is its
		// EXTRA_INTENT.
		Intent chooser = clickAndGetStarted(email, email.findViewById(R.id.buttonSend));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("me@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Durak", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nice game", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpShowsTheRulesAndContinueGoesBack() {
		MainActivity menu = launch();
		Intent started = clickAndGetStarted(menu, buttons(menu).get(0));
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		String shown = "";
		for (TextView view : views(help.getWindow().getDecorView(), TextView.class,
				new ArrayList<TextView>())) {
			// Buttons are TextViews too, so their text is joined in with the rules.
			shown += view.getText();
		}
		assertTrue(shown.contains("trump"));
		// isFinishing turns true only after finish(), so this pair shows that Continue is what
		// closes the screen.
		assertFalse(help.isFinishing());
		buttons(help).get(0).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void backAsksForAnInterstitialAndCloses() {
		MainActivity menu = launch();
		// Cleared so that the first AppBrain line is the one that back asks for.
		ShadowLog.clear();
		menu.onBackPressed();
		assertTrue(ShadowLog.getLogsForTag("AppBrain").get(0).msg.contains("interstitial"));
		assertTrue(menu.isFinishing());
	}
}
