/*
 * Keeps the user's settings in static fields and persists them as seven strings in a per-user file
 * whose name ends with a code from Security. save writes game, skin, player, music, sounds, score
 * and fullscreen in that order, and load reads them back by the same positions, so both must
 * change together. When load throws, FrmMain falls back to generate for defaults.
 */
package gui;

import java.util.ArrayList;
import java.util.List;

/**
 * User settings that are saved in a configuration file.
 */
public final class Config {

	/**
	 * Computed once when the class loads, from Security.getCode().
	 */
	private final static String FILENAME = "config." + Security.getCode();

	private static int cvGame;
	private static int cvSkin;
	private static String cvPlayer;
	private static boolean cvMusicOn;
	private static boolean cvSoundsOn;
	private static boolean cvScoreOn;
	private static boolean cvFullscreenOn;

	/*
	 * Prevents generation of an instance.
	 */
	private Config() {
	}

	/**
	 * Generates settings for the first program start.
	 */
	protected static void generate() {
		// Defaults: first game and first skin, music, sounds and score display on, windowed mode.
		cvGame = 0;
		cvSkin = 0;
		cvPlayer = "Lucky Luke";
		cvMusicOn = true;
		cvSoundsOn = true;
		cvScoreOn = true;
		cvFullscreenOn = false;
	}

	public static int getGame() {
		return cvGame;
	}

	public static String getPlayer() {
		return cvPlayer;
	}

	public static int getSkin() {
		return cvSkin;
	}

	public static boolean isFullscreenOn() {
		return cvFullscreenOn;
	}

	public static boolean isMusicOn() {
		return cvMusicOn;
	}

	public static boolean isScoreOn() {
		return cvScoreOn;
	}

	public static boolean isSoundsOn() {
		return cvSoundsOn;
	}

	/**
	 * Loads the configuration.
	 */
	protected static void load() throws Exception {
		Object[] lData;

		lData = ResMgr.getFileContentFromSystem(ResMgr.getDirForUser() + FILENAME);
		// Parsing is positional; non-numeric text throws NumberFormatException out of load, while
		// any boolean text other than true, ignoring case, reads as false.
		setGame(Integer.parseInt((String) lData[0]));
		setSkin(Integer.parseInt((String) lData[1]));
		setPlayer((String) lData[2]);
		setMusicOn(Boolean.parseBoolean((String) lData[3]));
		setSoundsOn(Boolean.parseBoolean((String) lData[4]));
		setScoreOn(Boolean.parseBoolean((String) lData[5]));
		setFullscreenOn(Boolean.parseBoolean((String) lData[6]));
	}

	/**
	 * Saves the configuration.
	 */
	protected static void save() throws Exception {
		String lFilename;
		List lData;

		lFilename = ResMgr.getDirForUser() + FILENAME;
		// The order of these adds must match the indexes read in load.
		lData = new ArrayList(7);
		lData.add(String.valueOf(cvGame));
		lData.add(String.valueOf(cvSkin));
		lData.add(cvPlayer);
		lData.add(String.valueOf(cvMusicOn));
		lData.add(String.valueOf(cvSoundsOn));
		lData.add(String.valueOf(cvScoreOn));
		lData.add(String.valueOf(cvFullscreenOn));

		ResMgr.setFileContentFromSystem(lFilename, lData);
	}

	public static void setFullscreenOn(boolean pBoolean) {
		cvFullscreenOn = pBoolean;
	}

	public static void setGame(int pGame) {
		cvGame = pGame;
	}

	public static void setMusicOn(boolean pBoolean) {
		cvMusicOn = pBoolean;
	}

	public static void setPlayer(String pString) {
		cvPlayer = pString;
	}

	public static void setSkin(int pSkin) {
		cvSkin = pSkin;
	}

	public static void setSoundsOn(boolean pBoolean) {
		cvSoundsOn = pBoolean;
	}

	public static void setScoreOn(boolean pBoolean) {
		cvScoreOn = pBoolean;
	}
}
