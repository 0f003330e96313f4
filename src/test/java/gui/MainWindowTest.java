/*
 * Drives FrmMain as Fixture starts it, with no trial file and no saved settings, by clicking
 * buttons and sending key presses straight to GameUI. Games run on their own thread, so the tests
 * wait on conditions with a time limit rather than taking fixed steps.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import data.Game;
import data.Piece;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The main window as FrmMain builds it: start, play and pause, options, game over and high score. */
class MainWindowTest {

	private FrmMain ivFrame;

	/**
	 * Stops the game and closes the window after each test, so no game thread or window carries
	 * into the next one.
	 */
	@AfterEach
	void close() {
		if (ivFrame != null) {
			ivFrame.getGameUI().stop();
			ivFrame.dispose();
		}
	}

	@Test
	void startShowsTheSkinnedWindowWithFullscreenOnlyWhereSupported() throws Exception {
		ivFrame = Fixture.startFrame();
		assertTrue(ivFrame.isShowing());
		assertEquals(640, ivFrame.getWidth());
		assertEquals(480, ivFrame.getHeight());
		assertEquals(640, Skin.getIcon("GameUIIcon").getIconWidth());
		assertEquals(Skin.getBounds("GameUIPlay"), ivFrame.getGameUI().getButtonPlay().getBounds());
		assertFalse(ivFrame.getGameUI().getRegisterUI().isVisible());
		// Fullscreen is expected to be enabled exactly when at least one screen device supports
		// it.
		boolean lSupported = Arrays.stream(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
				.anyMatch(d -> d.isFullScreenSupported());
		assertEquals(lSupported, ivFrame.getGameUI().getButtonFullscreen().isEnabled());
	}

	@Test
	void playMovesThePieceAndPauseStopsIt() throws Exception {
		ivFrame = Fixture.startFrame();
		GameUI lUI = ivFrame.getGameUI();
		lUI.getButtonPlay().doClick();
		// The play click starts the game thread, so the test waits until a preview and a moving
		// piece exist.
		Fixture.waitFor(() -> lUI.ivPreview != null && !lUI.getGame().getBoard().getMovingPieces().isEmpty(), 5000);
		assertEquals(1, lUI.ivStage);
		assertEquals(110, lUI.ivBlocks);
		Piece lPiece = (Piece) lUI.getGame().getBoard().getMovingPieces().get(0);
		int lX = lPiece.getLocation().getX();
		Fixture.press(lUI, KeyEvent.VK_LEFT);
		assertEquals(lX - 1, lPiece.getLocation().getX());

		lUI.getButtonPause().doClick();
		assertEquals(Game.STATUS_PAUSE, lUI.getGame().getStatus());
		assertTrue(lUI.getPauseUI().isVisible());
		// While paused, the piece must keep its row through 300 ms in which it would otherwise
		// fall.
		int lY = lPiece.getLocation().getY();
		Thread.sleep(300);
		assertEquals(lY, lPiece.getLocation().getY());
		lUI.getPauseUI().getButtonExit().doClick();
		assertEquals(Game.STATUS_PLAY, lUI.getGame().getStatus());
		assertFalse(lUI.getPauseUI().isVisible());
	}

	@Test
	void optionsAreSavedAndReadBackAtTheNextStart() throws Exception {
		Fixture.writeSecondSkin();
		try {
			ivFrame = Fixture.startFrame();
			GameUI lUI = ivFrame.getGameUI();
			OptionsUI lOptions = lUI.getOptionsUI();
			lUI.getButtonOptions().doClick();
			assertTrue(lOptions.isVisible());
			// With fresh settings the test expects game 0, so the previous one wraps to the last,
			// and two clicks on next wrap round to 1.
			lOptions.getButtonGamePrev().doClick();
			assertEquals(Game.MAXGAMES - 1, Config.getGame());
			lOptions.getButtonGameNext().doClick();
			lOptions.getButtonGameNext().doClick();
			// The order of the skin headers is not fixed, so the test finds which index belongs to
			// the written skin.
			int lBlue = ((SkinHeader) FrmMain.getSkinHeaders()[0]).getTitle().equals("Blue") ? 0 : 1;
			if (Config.getSkin() != lBlue) {
				lOptions.getButtonSkinNext().doClick();
			}
			// The written skin moves the game area from y 10 to 12, and the panel takes the new
			// bounds.
			assertEquals(12, Skin.getBounds("GameUIComponentGame").y);
			assertEquals(640, Skin.getIcon("GameUIIcon").getIconWidth(), "icons load from the skin jar");
			assertEquals(Skin.getBounds("GameUIComponentGame"), lUI.getComponentGame().getBounds());
			// Each of these clicks turns a setting off, as the checks after the restart show.
			lOptions.getButtonSoundsPrev().doClick();
			lOptions.getButtonMusicNext().doClick();
			lOptions.getButtonScoreNext().doClick();
			lOptions.getButtonApply().doClick();
			assertFalse(lOptions.isVisible());
			Config.save();
			ivFrame.dispose();

			// The trial file is deleted again so that the second start also counts as a first
			// trial. The settings file is kept and read back.
			Fixture.trialFile().delete();
			ivFrame = new FrmMain();
			assertEquals(1, Config.getGame());
			assertEquals(lBlue, Config.getSkin());
			assertEquals(12, Skin.getBounds("GameUIComponentGame").y);
			assertFalse(Config.isSoundsOn());
			assertFalse(Config.isMusicOn());
			assertFalse(Config.isScoreOn());
		} finally {
			// Removes the written skin so that later tests do not find it in the skins folder.
			new File(ResMgr.getDirForSkins() + "skin2Blue.TTX").delete();
		}
	}

	@Test
	void gameOverAsksThePlayerAndSavesTheHighScore() throws Exception {
		new File(ResMgr.getDirForUser() + "scores0.TTX").delete();
		ivFrame = Fixture.startFrame();
		GameUI lUI = ivFrame.getGameUI();
		lUI.getButtonPlay().doClick();
		Fixture.waitFor(() -> !lUI.getGame().getBoard().getMovingPieces().isEmpty(), 5000);
		int[][] lBlocks = lUI.getGame().getBoard().getStaticPiece().getBlocks();
		// Fills every column but 0 from row 3 down, so no row is complete and the next pieces soon
		// have no room.
		for (int y = 3; y < lBlocks[0].length; y++) {
			for (int x = 1; x < lBlocks.length; x++) {
				lBlocks[x][y] = 1;
			}
		}
		// The game must end before the name can be asked for, so this waits up to 15 seconds.
		Fixture.waitFor(() -> lUI.getPlayerUI().isVisible(), 15000);
		lUI.getPlayerUI().getText1().setText("Tester");
		Fixture.press(lUI, KeyEvent.VK_ENTER);
		assertFalse(lUI.getPlayerUI().isVisible());
		assertTrue(lUI.getScoreUIs().isVisible());
		assertEquals("Tester", Config.getPlayer());

		// A fresh table read back from the saved file must hold the new player among its 7
		// entries.
		ScoreUIs lScores = new ScoreUIs();
		lScores.load(0);
		assertTrue(lScores.getScoreUIs().stream().anyMatch(s -> ((ScoreUI) s).getPlayer().equals("Tester")));
		assertEquals(7, lScores.getScoreUIs().size());
	}
}
