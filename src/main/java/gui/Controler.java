/*
 * The program that hosts a GameUI: the window program (FrmMain) or the applet (TetrixApplet). The
 * GameUI asks it to show web pages, each host in its own way.
 */
package gui;

/**
 * The program controler.
 */
public interface Controler {

	/**
	 * Display a page.
	 * @param pURL The address of the page.
	 */
	public void displayURL(String pURL);

	/**
	 * Get the game user interface.
	 * @return The game user interface.
	 */
	public GameUI getGameUI();
}
