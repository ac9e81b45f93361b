/*
 * Robolectric tests of the game. The first reaches GameActivity from the menu's Play button and
 * plays a whole game with taps and the button, then checks the stored score, the end dialog and a
 * fresh deal. The rest build a Panel, overwrite its hands, trump and stock, and trace beating,
 * adding, taking, drawing and the end of a game.
 */
package jalsaza.pack.duraksplash;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Touches the left edge of card i at the top of the row. onTouchEvent tries the last card
	 * first, and card i+1 starts one step further right, so the touch lands on card i even in an
	 * overlapped row.
	 */
	static void tap(Panel panel, int card) {
		float x = panel.cardLeft(card, panel.player.size());
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, panel.playerTop(), 0));
	}

	/**
	 * Reads the stored score straight from the preference files, so it counts what was saved, not
	 * only Singletone's fields.
	 */
	static int games(Context context) {
		SharedPreferences wins = context.getSharedPreferences("wins1", Context.MODE_PRIVATE);
		SharedPreferences losses = context.getSharedPreferences("losses1", Context.MODE_PRIVATE);
		return wins.getInt("scoreWins", 0) + losses.getInt("scoreLosses", 0);
	}

	@Test
	public void aWholeGamePlayedByTapsIsCountedAndShown() {
		MainActivity menu = MainActivityTest.launch();
		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				MainActivityTest.clickAndGetStarted(menu, MainActivityTest.buttons(menu).get(1)))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Panel panel = MainActivityTest.views(game.getWindow().getDecorView(), Panel.class,
				new ArrayList<Panel>()).get(0);
		Button button = MainActivityTest.buttons(game).get(0);
		int before = games(game);

		for (int step = 0; step < 2000 && !panel.finished; step++) {
			if (panel.playerAttacks && panel.attack.isEmpty()) {
				tap(panel, 0);
			} else if (panel.playerAttacks) {
				assertEquals("Done", button.getText().toString());
				// A non-empty table while you attack is always fully covered, since phoneDefends
				// either covers or takes and clears it, so Done always ends the bout here.
				button.performClick();
			} else {
				assertEquals("Take", button.getText().toString());
				boolean played = false;
				for (int i = 0; i < panel.player.size() && !played; i++) {
					String card = panel.player.get(i);
					tap(panel, i);
					// play ignores a card that doesn't beat the first uncovered one, so a card
					// still in hand means the tap was refused.
					played = !panel.player.contains(card);
				}
				if (!played) {
					button.performClick();
				}
			}
		}
		assertTrue(panel.finished);
		assertEquals(before + 1, games(game));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString()
				.contains(panel.playerWon() ? "You won!" : "You are the durak!"));

		// With Wins set to -1, the sum comes out right only if launching the menu reloads the
		// saved score.
		Singletone.getClientInstance().Wins = -1;
		MainActivityTest.launch();
		Singletone s = Singletone.getClientInstance();
		assertEquals(before + 1, s.Wins + s.Losses);

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(panel.finished);
		assertEquals(6, panel.player.size());
	}

	/** A panel with the hands, trump and stock set by the test; you attack. */
	static Panel panel(char trump, List<String> player, List<String> phone, String... stock) {
		Context context = RuntimeEnvironment.getApplication();
		Panel panel = new Panel(context, new Button(context));
		// newGame already ran in the constructor; these fields replace its deal, and you attack
		// with an empty table.
		panel.trump = trump;
		panel.player = new ArrayList<String>(player);
		panel.phone = new ArrayList<String>(phone);
		panel.stock = new ArrayList<String>(asList(stock));
		return panel;
	}

	@Test
	public void whatBeatsWhat() {
		// Ranks are indexes into RANKS, so 10 is 4, j 5, q 6 and k 7: qt over jt fails, and kt
		// over 10t holds.
		Panel panel = panel('t', asList("6a"), asList("9a"));
		assertTrue(panel.beats("7a", "8a"));
		assertFalse(panel.beats("8a", "7a"));
		assertFalse(panel.beats("8a", "al"));
		assertTrue(panel.beats("aa", "6t"));
		assertFalse(panel.beats("6t", "aa"));
		assertFalse(panel.beats("qt", "jt"));
		assertTrue(panel.beats("10t", "kt"));
	}

	@Test
	public void onlyARankOnTheTableMayBeAdded() {
		// With 9y covered by jy, only 9s and jacks may join. 9y, 9l and 9t leave two uncovered
		// cards against two phone cards, so 9a fails, and six covered attacks still block ja.
		Panel panel = panel('t', new ArrayList<String>(), asList("8a", "6l"));
		assertTrue(panel.canAdd("8l", panel.phone));
		panel.attack.add("9y");
		panel.cover.add("jy");
		assertFalse(panel.canAdd("8l", panel.phone));
		assertTrue(panel.canAdd("ja", panel.phone));
		panel.attack.add("9l");
		assertTrue(panel.canAdd("9a", panel.phone));
		panel.attack.add("9t");
		assertFalse(panel.canAdd("9a", panel.phone));
		panel.attack = new ArrayList<String>(asList("9y", "9l", "9t", "9a", "jl", "jt"));
		panel.cover = new ArrayList<String>(asList("10y", "10l", "qt", "10a", "ql", "kt"));
		assertFalse(panel.canAdd("ja", panel.phone));
	}

	@Test
	public void takeHandsTheTableToTheDefenderAndTheAttackerLeadsAgain() {
		// Take on an empty table and done as defender change nothing. Taking 7y refills the phone
		// from 8y and 10y and you keep defending; the phone then leads 6l, its lowest non-trump.
		Panel panel = panel('t', asList("6a"), asList("9y", "6l"), "8y", "10y");
		panel.playerAttacks = false;
		panel.take();
		panel.done();
		assertEquals(asList("6a"), panel.player);
		panel.attack.add("7y");
		panel.take();
		assertEquals(asList("6a", "7y"), panel.player);
		assertEquals(asList("9y", "8y", "10y"), panel.phone);
		assertFalse(panel.playerAttacks);
		assertEquals(asList("6l"), panel.attack);
	}

	@Test
	public void afterABoutTheAttackerDrawsFirstAndTheTrumpCardLast() {
		Panel dealt = panel('t', asList("6a"), asList("6l"));
		dealt.newGame();
		assertEquals(24, dealt.stock.size());
		assertEquals(dealt.trumpCard, dealt.stock.get(23));
		assertEquals(Panel.suit(dealt.trumpCard), dealt.trump);

		Panel panel = panel('t', asList("6a", "7a", "8a", "9a", "10a"),
				asList("6t", "7l", "8l", "9l", "10l", "ka"), "6y", "7y", "8t");
		// After 6a, ka beats it at a lower cost than the trump 6t. done refills your four cards
		// with 6y and 7y before the phone draws 8t, and then the phone leads 7l.
		panel.done();
		panel.play("6a");
		assertEquals(asList("ka"), panel.cover);
		panel.done();
		assertEquals(asList("7a", "8a", "9a", "10a", "6y", "7y"), panel.player);
		assertEquals(asList("6t", "8l", "9l", "10l", "8t"), panel.phone);
		assertFalse(panel.playerAttacks);
		assertEquals(asList("7l"), panel.attack);
	}

	@Test
	public void theGameEndsWithAnEmptyStockAndHand() {
		final List<Panel> ended = new ArrayList<Panel>();
		Panel panel = panel('t', asList("6a"), asList("8l", "7a"));
		panel.setOnGameFinishedListener(new onGameFinishedListener() {
			public void onGameFinished(Panel p) {
				ended.add(p);
			}
		});
		// 7a covers 6a, so no bout ends yet; done then finds the stock and your hand empty and
		// calls the listener once.
		panel.play("6a");
		assertTrue(ended.isEmpty());
		panel.done();
		assertEquals(asList(panel), ended);
		assertTrue(panel.finished);
		assertTrue(panel.playerWon());
	}
}
