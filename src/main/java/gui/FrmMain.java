/*
 * Main window and program entry point: the constructor shows a splash screen for about two seconds
 * while initComponents checks the Security status, picks the game title list, loads settings and
 * the chosen skin, builds a centred 640 by 480 undecorated frame around a GameUI and starts music.
 * testFullScreen stores the first screen device that supports full screen in a static field, which
 * switchFullScreen and displayURL then use. The exit button saves settings, may open a
 * registration page, then ends the process.
 */
package gui;

import data.Game;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The main frame of the application.
 */
public final class FrmMain extends JFrame implements Controler {

	/**
	 * Created lazily by getGameUI and reused as the content pane.
	 */
	private GameUI ivGameUI;

	private static Object[] cvSkinHeaders;
	private static GraphicsDevice cvGraphicsDevice;

	/**
	 * Creates the frame, showing a splash screen while it is initialized.
	 */
	public FrmMain() {
		super();

		WinSplash lWinSplash;

		// Display splash-screen:
		lWinSplash = new WinSplash();
		// The splash is shown before the blocking sleep below, so it stays visible while the frame
		// is built on the same thread.
		lWinSplash.show();
		// Give the cpu a bit of rest to update the gui...
		try {
			Thread.currentThread().yield();
		} catch (Exception exc) {
		}
		// Keep the splash-screen visible:
		try {
			Thread.currentThread().sleep(2000);
		} catch (Exception exc) {
		}

		// Any initialization failure is only reported, and the splash is still disposed.
		try {
			initComponents();
		} catch (Exception exc) {
			Errors.reportError(exc);
		}

		// Hide and dispose splash-screen:
		lWinSplash.dispose();
		lWinSplash = null;
	}

	public void displayURL(String pURL) {
		// Leave full screen:
		if (cvGraphicsDevice != null && cvGraphicsDevice.getFullScreenWindow() != null) {
			// Returns to windowed mode before the browser opens.
			cvGraphicsDevice.setFullScreenWindow(null);
		}

		BrowserControl.displayURL(pURL);
	}

	public GameUI getGameUI() {
		if (ivGameUI == null) {
			ivGameUI = new GameUI(this);
		}
		return ivGameUI;
	}

	public static Object[] getSkinHeaders() {
		return cvSkinHeaders;
	}

	private void initComponents() throws Exception {
		// Check security and registration:
		try {
			Security.load();
		} catch (Exception exc) {
			Errors.reportError(exc);
		}
		// Status 0 ends the process with code -2 before settings or skins are loaded.
		if (Security.getStatus() == 0) {
			System.exit(-2);
		}
		// The game pack chooses the title list; any value other than the two named packs gets all
		// titles, and MAXGAMES follows that list's length.
		if (Security.getGamePacks().equals("VOL1")) {
			Game.TITLES = Game.TITLESVOL1;
		} else if (Security.getGamePacks().equals("VOL2")) {
			Game.TITLES = Game.TITLESVOL2;
		} else {
			Game.TITLES = Game.TITLESALL;
		}
		Game.MAXGAMES = Game.TITLES.length;

		try {
			// A missing or unreadable settings file falls back to defaults.
			Config.load();
		} catch (Exception exc) {
			Config.generate();
		}

		// List skins:
		try {
			cvSkinHeaders = ResMgr.listSkins();
		} catch (Exception exc) {
			Errors.reportError(exc);
		}

		// Load attributes of the skin:
		try {
			// The skin index from the settings selects a header; an out-of-range index or a failed
			// listing throws here and is only reported.
			Skin.loadSkin(((SkinHeader) getSkinHeaders()[Config.getSkin()])
					.getFileName());
		} catch (Exception exc) {
			Errors.reportError(exc);
		}

		setName("FrmMain");
		setTitle(Security.getGame());
		setUndecorated(true);
		setIconImage(ResMgr.getIconFromResources("ProgramIcon.gif").getImage());
		setContentPane(getGameUI());
		setBounds((Toolkit.getDefaultToolkit().getScreenSize().width - 640) / 2,
				(Toolkit.getDefaultToolkit().getScreenSize().height - 480) / 2, 640, 480);
		initListeners();
		// testFullScreen runs here and sets cvGraphicsDevice, which the full screen button then
		// relies on.
		getGameUI().getButtonFullscreen().setEnabled(testFullScreen());
		show();

		// Start stream-sound:
		if (Config.isMusicOn()) {
			Skin.playLoopMusic("Music");
		}
	}

	private void initListeners() {
		getGameUI().getButtonExit().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				Skin.playSound("ClipButtonAction");
				try {
					Config.save();
				} catch (Exception exc) {
					Errors.reportError(exc);
				}
				// Settings are saved first; unregistered copies then open the registration page
				// before the process exits.
				if (!Security.isRegistered()) {
					try {
						displayURL(ResMgr.getRegisterURL().toString());
					} catch (Exception exc) {
						Errors.reportError(exc);
					}
				}
				System.exit(0);
			}
		});
		getGameUI().getButtonFullscreen().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				Skin.playSound("ClipButtonAction");
				switchFullScreen();
			}
		});
	}

	public static void main(String[] args) {
		new FrmMain();
	}

	private void switchFullScreen() {
		if (cvGraphicsDevice == null) {
			return;
		}
		// Acts as a toggle: an existing full screen window is released and nothing else changes.
		if (cvGraphicsDevice.getFullScreenWindow() != null) {
			cvGraphicsDevice.setFullScreenWindow(null);
			return;
		}
		cvGraphicsDevice.setFullScreenWindow(this);
		if (cvGraphicsDevice.isDisplayChangeSupported()) {
			DisplayMode lDisplayMode;
			DisplayMode[] lDisplayModes;
			lDisplayModes = cvGraphicsDevice.getDisplayModes();
			lDisplayMode = null;
			// Pick the 640x480 mode with the highest bit depth:
			for (int i = 0; i < lDisplayModes.length; i++) {
				if (lDisplayModes[i].getWidth() == 640 && lDisplayModes[i].getHeight() == 480) {
					if (lDisplayMode == null) {
						lDisplayMode = lDisplayModes[i];
					} else if (lDisplayModes[i].getBitDepth() > lDisplayMode.getBitDepth()) {
						lDisplayMode = lDisplayModes[i];
					}
				}
			}
			// Without a 640 by 480 mode the display keeps its current mode.
			if (lDisplayMode != null) {
				cvGraphicsDevice.setDisplayMode(lDisplayMode);
			}
		}
	}

	private boolean testFullScreen() {
		GraphicsDevice[] lGraphicsDevices;
		// Reset first so a failed search leaves full screen disabled.
		cvGraphicsDevice = null;
		lGraphicsDevices = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getScreenDevices();
		for (int i = 0; i < lGraphicsDevices.length; i++) {
			if (lGraphicsDevices[i].isFullScreenSupported()) {
				cvGraphicsDevice = lGraphicsDevices[i];
				break; // Uses first graphic device having full screen support.
			}
		}
		return (cvGraphicsDevice != null);
	}
}
