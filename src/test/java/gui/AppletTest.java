/*
 * Starts the applet through a stub that answers every parameter with the given music setting and
 * hands over a context that records the pages it shows. Each test deletes the trial file first, so
 * the start counts as a first trial.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The applet as its host starts it, and the pages that the buttons show through the host. */
class AppletTest {

	@Test
	void appletStartsWithTheDefaultSkinAndMusicOnlyWhenAsked() throws Exception {
		Fixture.trialFile().delete();
		TetrixApplet lApplet = Fixture.startApplet("OFF", Fixture.shown());
		assertFalse(Config.isMusicOn());
		assertEquals(19, BoardUI.BLOCKSIZE);
		assertFalse(lApplet.getGameUI().getButtonExit().isEnabled());
		assertNotNull(Skin.getTextPolicy("GameUIValues"));
		lApplet.getGameUI().getButtonPlay().doClick();
		Fixture.waitFor(() -> lApplet.getGameUI().ivPreview != null, 5000);
		assertFalse(lApplet.getGameUI().getButtonOptions().isEnabled());
		// updateStage is not reachable from this package, so reflection sets stage 4 with one
		// block left. The test expects that score update to bring up the register panel.
		data.Score lScore = new data.Score(0, 1);
		Method lUpdateStage = data.Score.class.getDeclaredMethod("updateStage", int.class, int.class);
		lUpdateStage.setAccessible(true);
		lUpdateStage.invoke(lScore, 4, 1);
		lApplet.getGameUI().gameScoreUpdated(lScore);
		assertTrue(lApplet.getGameUI().getRegisterUI().isVisible());
		lApplet.getGameUI().getRegisterUI().getButtonExit().doClick();
		assertFalse(lApplet.getGameUI().getButtonOptions().isEnabled());
		lApplet.stop();
		Fixture.startApplet("ON", Fixture.shown()).stop();
		assertTrue(Config.isMusicOn());
	}

	@Test
	void aboutAndHelpShowTheirPagesThroughTheHost() throws Exception {
		Fixture.trialFile().delete();
		List lShown = Fixture.shown();
		GameUI lUI = Fixture.startApplet("OFF", lShown).getGameUI();
		lUI.getButtonAbout().doClick();
		lUI.getButtonHelp().doClick();
		assertTrue(lUI.getHelpUI().isVisible());
		assertFalse(lUI.getButtonHelp().isEnabled());
		lUI.getHelpUI().getButtonExit().doClick();
		assertFalse(lUI.getHelpUI().isVisible());
		// About shows the homepage and help shows the help file, in the order they were clicked.
		assertEquals(List.of(Security.getHomepage(), ResMgr.getHelpURL().toString()), lShown);
		assertTrue(ResMgr.getHelpURL().getPath().endsWith("/help/help.htm"));
		String lDir = System.getProperty("user.dir");
		// A folder name with a space checks that the help URL is encoded and turns back into the
		// same file. The finally block restores user.dir for later tests.
		System.setProperty("user.dir", lDir + File.separator + "my games");
		try {
			assertEquals(new File(ResMgr.getDirForHelp(), "help.htm"), new File(new URI(ResMgr.getHelpURL().toString())));
		} finally {
			System.setProperty("user.dir", lDir);
		}
	}
}
