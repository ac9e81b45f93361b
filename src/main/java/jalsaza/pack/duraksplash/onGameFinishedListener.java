/*
 * Declares one callback that receives the Panel whose game finished.
 */
package jalsaza.pack.duraksplash;

public interface onGameFinishedListener {
	public void onGameFinished(Panel panel);
}
