package jalsaza.pack.duraksplash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Holds a game of Durak, you against the phone, and draws it: the phone's cards face down at the
 * top, the stock with the trump card beside it, the table in the middle and your cards at the
 * bottom. A card is rank + suit, as in its drawable "zz" + card. The phone answers at once.
 */
public class Panel extends View {
	static final String[] RANKS = { "6", "7", "8", "9", "10", "j", "q", "k", "a" };
	static final String SUITS = "alty";

	List<String> stock = new ArrayList<String>();
	List<String> player = new ArrayList<String>();
	List<String> phone = new ArrayList<String>();
	/** Attacking cards, and the cards covering them in the same order. */
	List<String> attack = new ArrayList<String>();
	List<String> cover = new ArrayList<String>();
	String trumpCard;
	char trump;
	boolean playerAttacks;
	boolean finished;
	onGameFinishedListener listener;
	private Button button;
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	Singletone s = Singletone.getClientInstance();

	/**
	 * The button is "Done" while you attack and "Take" while you defend.
	 */
	public Panel(Context context, Button button) {
		super(context);
		this.button = button;
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playerAttacks) {
					done();
				} else {
					take();
				}
			}
		});
		newGame();
	}

	public void setOnGameFinishedListener(onGameFinishedListener listener) {
		this.listener = listener;
	}

	/**
	 * Shuffles, deals six each and turns up the next card: its suit is trump and it goes under
	 * the stock, so it is drawn last. You attack first.
	 */
	public void newGame() {
		stock.clear();
		for (char suit : SUITS.toCharArray()) {
			for (String rank : RANKS) {
				stock.add(rank + suit);
			}
		}
		Collections.shuffle(stock);
		player.clear();
		phone.clear();
		attack.clear();
		cover.clear();
		refill(player);
		refill(phone);
		trumpCard = stock.remove(0);
		stock.add(trumpCard);
		trump = suit(trumpCard);
		playerAttacks = true;
		finished = false;
		changed();
	}

	static char suit(String card) {
		return card.charAt(card.length() - 1);
	}

	static int rank(String card) {
		return Arrays.asList(RANKS).indexOf(card.substring(0, card.length() - 1));
	}

	/** A higher card of the same suit beats, and so does a trump over a non-trump. */
	boolean beats(String attacking, String covering) {
		if (suit(covering) == suit(attacking)) {
			return rank(covering) > rank(attacking);
		}
		return suit(covering) == trump;
	}

	/**
	 * Any card leads; then only a rank already on the table, at most six attacking cards, and
	 * never more uncovered cards than the defender holds.
	 */
	boolean canAdd(String card, List<String> defender) {
		if (attack.isEmpty()) {
			return true;
		}
		boolean onTable = false;
		for (String c : attack) {
			onTable |= rank(c) == rank(card);
		}
		for (String c : cover) {
			onTable |= rank(c) == rank(card);
		}
		return onTable && attack.size() < 6
				&& attack.size() - cover.size() < defender.size();
	}

	/** Lowest first, a non-trump before any trump. */
	private int cost(String card) {
		return rank(card) + (suit(card) == trump ? RANKS.length : 0);
	}

	private String lowest(List<String> cards) {
		String best = null;
		for (String c : cards) {
			if (best == null || cost(c) < cost(best)) {
				best = c;
			}
		}
		return best;
	}

	/**
	 * Your tap on a card: as attacker it is led or added, as defender it covers the first
	 * uncovered attacking card. A card the rules forbid changes nothing.
	 */
	public void play(String card) {
		if (finished) {
			return;
		}
		if (playerAttacks) {
			if (!canAdd(card, phone)) {
				return;
			}
			player.remove(card);
			attack.add(card);
			phoneDefends();
		} else {
			if (cover.size() == attack.size() || !beats(attack.get(cover.size()), card)) {
				return;
			}
			player.remove(card);
			cover.add(card);
			phoneAttacks();
		}
		changed();
	}

	/** "Done": only when you attack and every card on the table is covered. */
	public void done() {
		if (!finished && playerAttacks && !attack.isEmpty() && cover.size() == attack.size()) {
			endBout(false);
		}
	}

	/** "Take": only when you defend and there is a card on the table. */
	public void take() {
		if (!finished && !playerAttacks && !attack.isEmpty()) {
			endBout(true);
		}
	}

	/** The phone covers with its lowest card that beats, or takes when it cannot. */
	private void phoneDefends() {
		List<String> beating = new ArrayList<String>();
		for (String c : phone) {
			if (beats(attack.get(cover.size()), c)) {
				beating.add(c);
			}
		}
		String c = lowest(beating);
		if (c == null) {
			endBout(true);
		} else {
			phone.remove(c);
			cover.add(c);
		}
	}

	/**
	 * The phone leads its lowest card, or adds its lowest card that may be added once all is
	 * covered, or is done.
	 */
	private void phoneAttacks() {
		if (cover.size() < attack.size()) {
			return;
		}
		List<String> allowed = new ArrayList<String>();
		for (String c : phone) {
			if (canAdd(c, player)) {
				allowed.add(c);
			}
		}
		String c = lowest(allowed);
		if (c == null) {
			endBout(false);
		} else {
			phone.remove(c);
			attack.add(c);
		}
	}

	/**
	 * Clears the table, to the defender's hand when it takes, then the attacker and the defender
	 * draw up to six. The defender attacks next unless it took. The game ends when the stock is
	 * empty and a hand is empty.
	 */
	private void endBout(boolean taken) {
		List<String> attacker = playerAttacks ? player : phone;
		List<String> defender = playerAttacks ? phone : player;
		if (taken) {
			defender.addAll(attack);
			defender.addAll(cover);
		}
		attack.clear();
		cover.clear();
		refill(attacker);
		refill(defender);
		if (!taken) {
			playerAttacks = !playerAttacks;
		}
		if (stock.isEmpty() && (player.isEmpty() || phone.isEmpty())) {
			finished = true;
		} else if (!playerAttacks) {
			phoneAttacks();
		}
		changed();
		if (finished && listener != null) {
			listener.onGameFinished(this);
		}
	}

	private void refill(List<String> hand) {
		while (hand.size() < 6 && !stock.isEmpty()) {
			hand.add(stock.remove(0));
		}
	}

	/** You win when your hand is empty; else you are the durak. */
	public boolean playerWon() {
		return player.isEmpty();
	}

	private void changed() {
		button.setText(playerAttacks ? "Done" : "Take");
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Singletone.setScreenSizePanel(w, h);
	}

	int cardWidth() {
		return getWidth() / 7;
	}

	int cardHeight() {
		return cardWidth() * 3 / 2;
	}

	/** Left edge of card i of n in a row; a long row overlaps to fit the width. */
	int cardLeft(int i, int n) {
		int step = n > 1 ? Math.min(cardWidth(), (getWidth() - cardWidth()) / (n - 1)) : 0;
		return i * step;
	}

	/** Top of your row of cards. */
	int playerTop() {
		return getHeight() - cardHeight();
	}

	private void drawCard(Canvas canvas, String name, int left, int top) {
		Bitmap b = bitmaps.get(name);
		if (b == null) {
			int id = getResources().getIdentifier("zz" + name, "drawable", s.packageName);
			b = BitmapFactory.decodeResource(getResources(), id);
			bitmaps.put(name, b);
		}
		canvas.drawBitmap(b, null, new Rect(left, top, left + cardWidth(), top + cardHeight()),
				null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = cardHeight();
		for (int i = 0; i < phone.size(); i++) {
			drawCard(canvas, "backblue", cardLeft(i, phone.size()), 0);
		}
		if (!stock.isEmpty()) {
			drawCard(canvas, trumpCard, 0, h * 5 / 4);
		}
		if (stock.size() > 1) {
			drawCard(canvas, "backblue", cardWidth() / 2, h * 5 / 4);
		}
		for (int i = 0; i < attack.size(); i++) {
			int left = cardWidth() * 3 / 2 + i * cardWidth() * 5 / 6;
			drawCard(canvas, attack.get(i), left, h * 5 / 4);
			if (i < cover.size()) {
				drawCard(canvas, cover.get(i), left + cardWidth() / 4, h * 7 / 4);
			}
		}
		for (int i = 0; i < player.size(); i++) {
			drawCard(canvas, player.get(i), cardLeft(i, player.size()), playerTop());
		}
	}

	/**
	 * A tap on your row plays the top-most card under the finger.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() >= playerTop()) {
			for (int i = player.size() - 1; i >= 0; i--) {
				int left = cardLeft(i, player.size());
				if (event.getX() >= left && event.getX() < left + cardWidth()) {
					play(player.get(i));
					break;
				}
			}
		}
		return true;
	}
}
