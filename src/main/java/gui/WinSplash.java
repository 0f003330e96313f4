/*
 * The splash screen that FrmMain shows while it builds the main window: an undecorated window with
 * the program icon, centred on the screen.
 */
package gui;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The splash screen.
 */
public final class WinSplash extends JWindow {

	/**
	 * Create the splash screen.
	 */
	public WinSplash() {
		super();

		JLabel lLabel = new JLabel(ResMgr.getIconFromResources("ProgramIcon.gif"));
		lLabel.setOpaque(true);
		lLabel.setBackground(Color.black);
		getContentPane().add(lLabel);
		setSize(320, 200);
		setLocationRelativeTo(null);
	}
}
