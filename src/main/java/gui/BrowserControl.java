/*
 * Opens a page in the desktop's web browser: through java.awt.Desktop where it can browse, else
 * through xdg-open.
 */
package gui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Display a page in the browser.
 */
public final class BrowserControl {

	/*
	 * Prevents generation of an instance.
	 */
	private BrowserControl() {
	}

	/**
	 * Display a page in the browser.
	 * @param pURL The address of the page.
	 */
	public static void displayURL(String pURL) {
		try {
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(pURL));
			} else {
				Runtime.getRuntime().exec(new String[] { "xdg-open", pURL });
			}
		} catch (Exception exc) {
			Errors.reportError(exc);
		}
	}
}
