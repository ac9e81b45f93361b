/*
 * Holds process-wide game state in one lazily created instance: the win and loss counts and user
 * name, each mirrored into its own private preference file when updated, plus static screen and
 * panel sizes and a pause flag.
 */
package jalsaza.pack.duraksplash;

import android.content.Context;
import android.content.SharedPreferences;

import com.appbrain.AppBrain;

public class Singletone{
	protected static Singletone instance = null;
	/**
	 * Static sizes start at -1 until the setters run; MainActivity fills the screen size from the
	 * display in onCreate.
	 */
	public static int screenWidth = -1;
	public static int screenHeight = -1;

	public static int screenWidthPanel = -1;
	public static int screenHeightPanel = -1;

	public String INTERSTITIAL_UNIT_ID="";
	public Context myContext = null;
	public int Wins=-1;
	public int Losses=-1;
	public String UserName="Guest";
	
	public String packageName = "";

	
	public boolean gamePaused = false;
	
	Context contextForAppBrain;
	
	public void showAppBrainInterstitial()
	{
		AppBrain.getAds().showInterstitial(
				contextForAppBrain);
	}
	
	/**
	 * Updates the in-memory count and commits it to the same file and key MainActivity reads at
	 * startup; myContext must already be set, or this throws a NullPointerException.
	 */
	public void updateWins(int winsArg)
	{
		this.Wins=winsArg;
		SharedPreferences settings = myContext
				.getSharedPreferences("wins1", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings
				.edit();
		editor.putInt("scoreWins", Wins);
		editor.commit();
	}
	
	public void updateLosses(int LossesArg)
	{
		this.Losses=LossesArg;
		SharedPreferences settings = myContext
				.getSharedPreferences("losses1", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings
				.edit();
		editor.putInt("scoreLosses", Losses);
		editor.commit();
	}
	
	public void updateUserName(String Name)
	{
		this.UserName=Name;
		SharedPreferences settings = myContext
				.getSharedPreferences("Name1", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings
				.edit();
		editor.putString("UserName", Name);
		editor.commit();
	}

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static Singletone getClientInstance() {

		if (instance == null) {
			instance = new Singletone();
		}
		return instance;
	}

	public static void setScreenSize(int ScreenWidth, int ScreenHeight) {
		screenWidth = ScreenWidth;
		screenHeight = ScreenHeight;
	}

	public static void setScreenSizePanel(int panelWidth, int panelHeight) {
		screenWidthPanel = panelWidth;
		screenHeightPanel = panelHeight;
	}

}
