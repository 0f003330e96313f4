/*
 * Runs Security and FrmMain against trial counts that Fixture writes to the user's folder. Each
 * Security.load reads game.def and raises the count. With three trials, the register dialog opens
 * and can be closed. At MAXTRIALS it stays open, with play and options disabled and no game.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Trials counted in the user's home folder, the register dialog and its lock. */
class RegisterTest {

	/**
	 * Set only by tests that build their own frame, so close can dispose of it.
	 */
	private FrmMain ivFrame;

	@AfterEach
	void close() {
		if (ivFrame != null) {
			ivFrame.dispose();
		}
	}

	@Test
	void gameDefIsReadAndEachStartCountsATrial() throws Exception {
		// With no trial file, the first load counts 1 and the second counts 2.
		Fixture.trialFile().delete();
		Security.load();
		assertEquals(Security.TRIALWARE, Security.getStatus());
		assertEquals("TTX", Security.getCode());
		assertEquals("ALL", Security.getGamePacks());
		assertFalse(Security.isRegistered());
		assertEquals(1, Security.getTrials());
		Security.load();
		assertEquals(2, Security.getTrials());
		assertTrue(Fixture.trialFile().exists());
		// A count stored under version 0.9 is not carried over: loading under 1.0 gives MAXTRIALS
		// * 3 / 4.
		Fixture.setTrials("0.9", 2);
		Security.load();
		assertEquals(Trialware.MAXTRIALS * 3 / 4, Security.getTrials(), "another version");
	}

	@Test
	void dialogOpensAfterThreeTrialsAndRefusesAWrongKey() throws Exception {
		Fixture.setTrials("1.0", 3);
		List lShown = Fixture.shown();
		// Every URL the applet shows is recorded in lShown, in order.
		GameUI lUI = Fixture.startApplet("OFF", lShown).getGameUI();
		assertTrue(lUI.getRegisterUI().isVisible());
		assertFalse(lUI.getButtonPlay().isEnabled());
		lUI.getRegisterUI().getText1().setText("SOMEBODY");
		lUI.getRegisterUI().getText2().setText("TTX1-123");
		// A wrong key leaves the program unregistered and the dialog open.
		lUI.getRegisterUI().getButtonApply().doClick();
		assertFalse(Security.isRegistered());
		assertTrue(lUI.getRegisterUI().isVisible());
		lUI.getRegisterUI().getButtonHelp().doClick();
		lUI.getRegisterUI().getButtonWeb().doClick();
		// Help shows the register URL and Web the homepage, in click order.
		assertEquals(List.of(ResMgr.getRegisterURL().toString(), Security.getHomepage()), lShown);
		lUI.getRegisterUI().getButtonExit().doClick();
		assertFalse(lUI.getRegisterUI().isVisible());
		assertTrue(lUI.getButtonPlay().isEnabled());
	}

	@Test
	void outOfTrialsTheDialogCannotBeLeft() throws Exception {
		Fixture.setTrials("1.0", Trialware.MAXTRIALS);
		new java.io.File(ResMgr.getDirForUser() + "config.TTX").delete();
		ivFrame = new FrmMain();
		GameUI lUI = ivFrame.getGameUI();
		assertTrue(Security.isOutOfTrials());
		assertTrue(lUI.getRegisterUI().isVisible());
		lUI.getRegisterUI().getButtonExit().doClick();
		// Neither the Exit button nor Escape closes the dialog once the trials are used up.
		Fixture.press(lUI, java.awt.event.KeyEvent.VK_ESCAPE);
		assertTrue(lUI.getRegisterUI().isVisible());
		assertFalse(lUI.getButtonPlay().isEnabled());
		assertFalse(lUI.getButtonOptions().isEnabled());
		assertNull(lUI.getGame());
	}
}
