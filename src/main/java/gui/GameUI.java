/*
 * Builds and drives the main game screen: a panel of skinned buttons, value fields, a piece
 * preview, the board view and several hidden dialog panels, placed by absolute bounds taken from
 * the current Skin. Each child is created on first call of its getter and cached in a field, so
 * initComponents can add them, updateSkin can position them and initListeners can wire them, in
 * that order. Button clicks and key presses flow into actionPerformed and keyPressed, which either
 * toggle dialogs, change Config, or pass action codes to the current Game. The Game calls back
 * through the listener methods; score values are cached in fields and read again when the
 * anonymous components paint. start replaces the Game with a new one seeded from the clock.
 */
package gui;

import data.Game;
import data.GameListener;
import data.Piece;
import data.Score;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Game Graphical User Interface.
 */
public final class GameUI extends JPanel implements ActionListener,
        KeyListener, GameListener {

    /**
     * Reference to the main program. 
     */
    private Controler ivControler;

    /**
     * Random number seed used for the current game. 
     */
    private static long cvSeed;

    /**
     * The current game.
     */
    private Game ivGame;

    /**
     * User Interface of board and blocks.
     */
    private BoardUI ivBoardUI;

    /**
     * Button: Exit program.
     */
    private JButton ivButtonExit;

    /**
     * Button: Enable fullscreen support, if available.
     */
    private JButton ivButtonFullscreen;

    /**
     * Button: Display help topics.
     */
    private JButton ivButtonHelp;

    /**
     * Button: Register this program.
     */
    private JButton ivButtonRegister;

    /**
     * Button: Start new game.
     */
    private JButton ivButtonPlay;

    /**
     * Button: Pause current game.
     */
    private JButton ivButtonPause;

    /**
     * Button: Change options.
     */
    private JButton ivButtonOptions;

    /**
     * Button: About this program.
     */
    private JButton ivButtonAbout;

    /**
     * Next piece shown in the preview component.
     */
    Piece ivPreview;

    /**
     * Piece Preview component.
     */
    Component ivComponentPreview;

    /**
     * Total Points text field. Used to display the total points in the
     * game score so far.
     */
    long ivTotal = 0L;

    /**
     * Total text field. Used to display the total points in the game so far.
     */
    Component ivComponentTotal;

    /**
     * Stage Points text field. Used to display the total stage points in the
     * game score so far.
     */
    int ivStage = 0;

    /**
     * Stage text field. Used to display the total stage points in the game so
     * far.
     */
    Component ivComponentStage;

    /**
     * Bonus Points text field. Used to display the total bonus points in the
     * game score so far.
     */
    long ivBonus = 0L;

    /**
     * Bonus text field. Used to display the total bonus points in the game so
     * far.
     */
    Component ivComponentBonus;

    /**
     * Blocks text field. Used to display the number of blocks that remain on
     * the board which have not been exploded.
     */
    int ivBlocks = 0;

    /**
     * Blocks text field. Used to display the number of blocks that remain on
     * the board which have not been exploded.
     */
    Component ivComponentBlocks;

    /**
     * Game selected text field. Used to display the title of the game currently
     * selected.
     */
    Component ivComponentGame;

    /**
     * Game version text field. Used to display the current version.
     */
    Component ivComponentVersion;

    /**
     * Trialware trials text field. Used to display the number of trials used
     * out of the maximum number of trials.
     */
    Component ivComponentTrials;

    /**
     * Player Dialog Box user interface.
     */
    private PlayerUI ivPlayerUI;

    /**
     * Help Dialog Box user interface.
     */
    private HelpUI ivHelpUI;

    /**
     * Register Dialog Box User Interface.
     */
    private RegisterUI ivRegisterUI;

    /**
     * Pause Dialog Box User Interface. Used to pause, resume or stop the game. Also see {@link #start()}, {@link #stop()}.
     */
    private PauseUI ivPauseUI;

    /**
     * Score Dialog Box User Interface.
     */
    private ScoreUIs ivScoreUIs;

    /**
     * Options Dialog Box User Interface.
     */
    private OptionsUI ivOptionsUI;

    /**
     * Construct the Game User Interface.
     * @param pControler Program Controler.
     */
    public GameUI(Controler pControler) {
        // A null layout manager means every child is positioned only by the setBounds calls in
        // updateSkin; the second argument turns double buffering off.
        super(null, false);

        // The controller must be stored before initComponents runs, because getBoardUI,
        // initComponents and later score handling test whether it is an Applet or a Frame.
        setControler(pControler);
        initComponents();
    }

    /**
     * Handle Button actions.
     * @param pEvent Button actions.
     */
    public void actionPerformed(ActionEvent pEvent) {
        // The click sound plays for every routed action, dialog buttons included, before the
        // source is matched.
        Skin.playSound("ClipButtonAction");

        // handle the Help Button actions.
        if (pEvent.getSource() == getButtonHelp()) {
            // displayHelp pauses a running game first, so play stops while help is shown; the
            // help page opens through the controller.
            displayHelp();
            try {
                getControler().displayURL(ResMgr.getHelpURL().toString());
            } catch (Exception e) {
                Errors.reportError(e);
            }

            // handle the Register Button actions.
        } else if (pEvent.getSource() == getButtonRegister()) {
            // Opening registration from the main button pauses the game and passes 0 as the trials
            // value.
            displayRegister(true, 0);

            // handle the Play Button actions.
        } else if (pEvent.getSource() == getButtonPlay()) {
            // start resets dialogs and replaces any running game with a new one.
            start();

            // handle the Pause Button actions.
        } else if (pEvent.getSource() == getButtonPause()) {
            displayPause();

            // handle the Options Button actions.
        } else if (pEvent.getSource() == getButtonOptions()) {
            displayOptions();

            // handle the About Button actions.
        } else if (pEvent.getSource() == getButtonAbout()) {
            // The About button opens the homepage through the controller, so the Applet or Frame
            // decides how the address is shown.
            getControler().displayURL(Security.getHomepage());

            // handle the Pause Dialog Buttons actions.
        } else if (pEvent.getSource() == getPauseUI().getButtonExit()) {
            // The pause dialog's exit button resumes the game rather than ending it.
            hidePause();

            // handle the Help Dialog Buttons actions.
        } else if (pEvent.getSource() == getHelpUI().getButtonExit()) {
            hideHelp();

            // handle the Player Dialog Buttons actions.
        } else if (pEvent.getSource() == getPlayerUI().getButtonApply()) {
            updatePlayer();

            // handle the Options Dialog Buttons actions.
        } else if (pEvent.getSource() == getOptionsUI().getButtonGamePrev()) {
            // Steps the game index backwards with wrap-around; for example with 4 games, index 0
            // becomes (0 + 4 - 1) % 4 = 3. Adding MAXGAMES before subtracting keeps the operand
            // non-negative so the remainder never goes below 0.
            Config.setGame((Config.getGame() + Game.MAXGAMES - 1)
                    % Game.MAXGAMES);
            // Only the options dialog field is repainted; the chosen index is read by start
            // through Config.getGame, so it takes effect with the next new game.
            getOptionsUI().getComponentGame().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonGameNext()) {
            // Steps forward with wrap-around; with 4 games, index 3 becomes (3 + 1) % 4 = 0.
            Config.setGame((Config.getGame() + 1) % Game.MAXGAMES);
            getOptionsUI().getComponentGame().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonSkinPrev()) {
            // Steps the skin index backwards, jumping from 0 to the last header; with 3 headers, 0
            // becomes 2. setSkin then loads and applies that skin at once.
            setSkin(Config.getSkin() == 0 ? FrmMain.getSkinHeaders().length - 1
                    : Config.getSkin() - 1);
            getOptionsUI().getComponentSkin().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonSkinNext()) {
            // Steps the skin index forwards, jumping from the last header back to 0; with 3
            // headers, 2 becomes 0.
            setSkin(Config.getSkin() == FrmMain.getSkinHeaders().length - 1 ? 0
                    : Config.getSkin() + 1);
            getOptionsUI().getComponentSkin().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonMusicPrev()) {
            // Both music arrows toggle the same flag, so either one switches music on or off; the
            // loop starts or stops immediately to match the new value.
            Config.setMusicOn(!Config.isMusicOn());
            if (Config.isMusicOn()) {
                Skin.playLoopMusic("Music");
            } else {
                Skin.playStopMusic("Music");
            }
            getOptionsUI().getComponentMusic().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonMusicNext()) {
            Config.setMusicOn(!Config.isMusicOn());
            if (Config.isMusicOn()) {
                Skin.playLoopMusic("Music");
            } else {
                Skin.playStopMusic("Music");
            }
            getOptionsUI().getComponentMusic().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonSoundsPrev()) {
            // Both sound arrows toggle the sounds flag; nothing is played or stopped here.
            Config.setSoundsOn(!Config.isSoundsOn());
            getOptionsUI().getComponentSounds().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonSoundsNext()) {
            Config.setSoundsOn(!Config.isSoundsOn());
            getOptionsUI().getComponentSounds().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonScorePrev()) {
            // Both score arrows toggle the score flag, which gameBlocked reads to decide how the
            // finished score is recorded.
            Config.setScoreOn(!Config.isScoreOn());
            getOptionsUI().getComponentScore().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonScoreNext()) {
            Config.setScoreOn(!Config.isScoreOn());
            getOptionsUI().getComponentScore().repaint();
        } else if (pEvent.getSource() == getOptionsUI().getButtonApply()) {
            // Apply only closes the dialog, since every arrow press above already stored its
            // change in Config.
            hideOptions();

            // handle the Register Dialog Buttons actions.
        } else if (pEvent.getSource() == getRegisterUI().getButtonApply()) {
            // updateRegister tests the entered name and key and closes the dialog only on success.
            updateRegister();
        } else if (pEvent.getSource() == getRegisterUI().getButtonExit()) {
            // hideRegister may refuse to close the dialog when the trials are used up.
            hideRegister();
        } else if (pEvent.getSource() == getRegisterUI().getButtonHelp()) {
            // Building the register address may throw; the error is reported and the click
            // otherwise has no effect.
            try {
                getControler().displayURL(
                        ResMgr.getRegisterURL().toString());
            } catch (Exception e) {
                Errors.reportError(e);
            }
        } else if (pEvent.getSource() == getRegisterUI().getButtonWeb()) {
            getControler().displayURL(Security.getHomepage());
        }

        // Focus returns to this panel after every click so keyPressed keeps receiving the game
        // keys; the buttons are built with request focus disabled for the same reason.
        requestFocus();
    }

    /**
     * Display the Help User Interface.
     */
    private void displayHelp() {
        // displayPause returns without doing anything when there is no game or the game is not
        // running, so help can still open before a game starts.
        displayPause();
        getHelpUI().setVisible(true);
        // The Help button stays disabled until hideHelp re-enables it, which prevents reopening an
        // already visible dialog.
        getButtonHelp().setEnabled(false);
    }

    /**
     * Display the Options User Interface.
     */
    private void displayOptions() {
        // As with help, the game is paused first and the Options button is disabled until
        // hideOptions.
        displayPause();
        getOptionsUI().setVisible(true);
        getButtonOptions().setEnabled(false);
    }

    /**
     * Pause the current game.
     */
    private void displayPause() {
        if (getGame() == null) {
            return;
        }
        // only a running game can be paused
        if (getGame().getStatus() != Game.STATUS_PLAY) {
            return;
        }

        // The Game is paused before its dialog appears; hidePause reverses both steps in the same
        // order.
        getGame().gamePause();

        getPauseUI().setVisible(true);
        // Keeping the Pause button disabled while paused stops a second press from pausing again;
        // hidePause re-enables it.
        getButtonPause().setEnabled(false);
    }

    /**
     * Display the Registration User Interface, optionally pausing the current
     * game first.
     * @param pause True to pause the current game first.
     * @param trials Trials value passed to the Registration User Interface.
     */
    private void displayRegister(boolean pause, int trials) {
        // Passing false skips pausing, which initComponents and setStage use when no pause dialog
        // should appear.
        if (pause) {
            displayPause();
        }

        // Play, Pause and Options are disabled and the Register and Help buttons hidden while the
        // dialog is open; hideRegister restores all five.
        getButtonPlay().setEnabled(false);
        getButtonPause().setEnabled(false);
        getButtonOptions().setEnabled(false);
        getButtonRegister().setVisible(false);
        getButtonHelp().setVisible(false);
        // The trials value is handed to the dialog, which decides how it is shown.
        getRegisterUI().display(trials);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable {
        // stop silences music, stops any current game and shows the score panel.
        stop();
        // Detaching this panel as listener means the Game makes no further callbacks into it;
        // a panel that never started a game has none to detach.
        if (getGame() != null) {
            getGame().setListener(null);
        }
        super.finalize();
    }

    /**
     * Called by <code>Game</code> when no more moves can be made on the board.
     */
    public void gameBlocked() {
        // Music stops as soon as the board reports that no move is left.
        musicStop();

        // The board view is told first, before any score dialog is shown.
        getBoardUI().eventGameBlocked();

        if (Config.isScoreOn()) {
            // With scoring on, the total is checked against the score list and a place within
            // MAX_SCORES leads to a name prompt; in a Frame the player dialog opens and
            // updatePlayer later records the score, while any other controller records it under
            // the name Guest. A place past the list records it under the stored player name.
            if (getScoreUIs().checkTotal(getGame().getScore().getTotalPoints())
                    < ScoreUIs.MAX_SCORES) {
                if (getControler() instanceof Frame) {
                    getPlayerUI().setVisible(true);
                    // Focus returns to the panel so that Enter reaches keyPressed, which clicks
                    // the player dialog's apply button.
                    requestFocus();
                } else {
                    updateScoreUIs("Guest");
                }
            } else {
                updateScoreUIs(Config.getPlayer());
            }
        } else {
            // With scoring off the score is still recorded, always under the stored player name.
            updateScoreUIs(Config.getPlayer());
        }
    }

    /**
     * Called by <code>Game</code> when some blocks on the board explode.
     * @param pBlocks Number of blocks that exploded.
     */
    public void gameBlocksExploded(int pBlocks) {
        // Explosions are passed straight to the board view, which handles their display.
        getBoardUI().eventGameBlocksExploded(pBlocks);
    }

    /**
     * Called by <code>Game</code> when the current has been completed.
     * @param pStage Stage.
     * @param pBlocks blocks.
     * @param pBonus Bonus.
     */
    public void gameCompleted(int pStage, int pBlocks, long pBonus) {
        musicStop();

        // Music is stopped around the board's completion display and restarted afterwards, but
        // only if music is switched on.
        getBoardUI().eventGameCompleted(pStage, pBlocks, pBonus);

        musicPlay();
    }

    /**
     * Called by <code>Game</code> when a new piece has been created.
     * @param pPreview Next Piece.
     */
    public void gameNextPiece(Piece pPreview) {
        // A sound plays for every new piece the Game creates.
        Skin.playSound("ClipNewPiece");

        // The piece is stored before the repaint because the preview component reads ivPreview
        // when it paints.
        ivPreview = pPreview;
        getComponentPreview().repaint();
    }

    /**
     * Called by <code>Game</code> when the score has changed.
     * @param pScore Score.
     */
    public void gameScoreUpdated(Score pScore) {
        // Each setter stores and repaints only when its value differs; setStage may also open the
        // registration dialog.
        setTotal(pScore.getTotalPoints());
        setStage(pScore.getStage());
        setBonus(pScore.getBonusPoints());
        setBlocks(pScore.getBlocksLeft());
    }

    /**
     * Called by <code>Game</code> when the game has been updated.
     * @param pCheckpoint Status.
     */
    public void gameUpdated(int pCheckpoint) {
        // The checkpoint value is forwarded unchanged to the board view.
        getBoardUI().eventGameUpdated(pCheckpoint);
    }

    /**
     * Get the Board User Interface.
     * @return Board User Interface.
     */
    protected BoardUI getBoardUI() {
        // Created once on first use; the controller must already be set because it decides the
        // size.
        if (ivBoardUI == null) {
            int boardSize;
            // An Applet controller gets a board size of 19, any other controller 27.
            if (getControler() instanceof Applet) {
                boardSize = 19;
            } else {
                boardSize = 27;
            }
            ivBoardUI = new BoardUI(boardSize);
        }
        return ivBoardUI;
    }

    /**
     * Get the About Button.
     * @return Button.
     */
    protected JButton getButtonAbout() {
        // Every main button is built the same way: transparent, without border or focus mark, with
        // rollover on. Bounds and icons are set later in updateSkin, so a button drawn before that
        // has no image.
        if (ivButtonAbout == null) {
            ivButtonAbout = new JButton();
            ivButtonAbout.setOpaque(false);
            ivButtonAbout.setContentAreaFilled(false);
            ivButtonAbout.setBorderPainted(false);
            ivButtonAbout.setFocusPainted(false);
            ivButtonAbout.setRolloverEnabled(true);
            // Disabling focus requests keeps keyboard focus on this panel when the button is
            // clicked.
            ivButtonAbout.setRequestFocusEnabled(false);
        }
        return ivButtonAbout;
    }

    /**
     * Get the Exit Button.
     * @return Button.
     */
    protected JButton getButtonExit() {
        // Same construction as the other main buttons; this one is added and skinned but not wired
        // in initListeners.
        if (ivButtonExit == null) {
            ivButtonExit = new JButton();
            ivButtonExit.setOpaque(false);
            ivButtonExit.setContentAreaFilled(false);
            ivButtonExit.setBorderPainted(false);
            ivButtonExit.setFocusPainted(false);
            ivButtonExit.setRolloverEnabled(true);
            ivButtonExit.setRequestFocusEnabled(false);
        }
        return ivButtonExit;
    }

    /**
     * Get the Fullscreen Button.
     * @return Button.
     */
    protected JButton getButtonFullscreen() {
        // Same construction as the other main buttons; it is also disabled in initComponents under
        // an Applet.
        if (ivButtonFullscreen == null) {
            ivButtonFullscreen = new JButton();
            ivButtonFullscreen.setOpaque(false);
            ivButtonFullscreen.setContentAreaFilled(false);
            ivButtonFullscreen.setBorderPainted(false);
            ivButtonFullscreen.setFocusPainted(false);
            ivButtonFullscreen.setRolloverEnabled(true);
            ivButtonFullscreen.setRequestFocusEnabled(false);
        }
        return ivButtonFullscreen;
    }

    /**
     * Get the Help Button.
     * @return Button.
     */
    protected JButton getButtonHelp() {
        // Same construction as the other main buttons; displayHelp and hideHelp toggle its enabled
        // state.
        if (ivButtonHelp == null) {
            ivButtonHelp = new JButton();
            ivButtonHelp.setOpaque(false);
            ivButtonHelp.setContentAreaFilled(false);
            ivButtonHelp.setBorderPainted(false);
            ivButtonHelp.setFocusPainted(false);
            ivButtonHelp.setRolloverEnabled(true);
            ivButtonHelp.setRequestFocusEnabled(false);
        }
        return ivButtonHelp;
    }

    /**
     * Get the Options Button.
     * @return Button.
     */
    protected JButton getButtonOptions() {
        // Same construction as the other main buttons; options and register flows toggle its
        // enabled state.
        if (ivButtonOptions == null) {
            ivButtonOptions = new JButton();
            ivButtonOptions.setOpaque(false);
            ivButtonOptions.setContentAreaFilled(false);
            ivButtonOptions.setBorderPainted(false);
            ivButtonOptions.setFocusPainted(false);
            ivButtonOptions.setRolloverEnabled(true);
            ivButtonOptions.setRequestFocusEnabled(false);
        }
        return ivButtonOptions;
    }

    /**
     * Get the Pause Button.
     * @return Button.
     */
    protected JButton getButtonPause() {
        // Same construction as the other main buttons; pause, register and player flows toggle its
        // enabled state.
        if (ivButtonPause == null) {
            ivButtonPause = new JButton();
            ivButtonPause.setOpaque(false);
            ivButtonPause.setContentAreaFilled(false);
            ivButtonPause.setBorderPainted(false);
            ivButtonPause.setFocusPainted(false);
            ivButtonPause.setRolloverEnabled(true);
            ivButtonPause.setRequestFocusEnabled(false);
        }
        return ivButtonPause;
    }

    /**
     * Get the Play Button.
     * @return Button.
     */
    protected JButton getButtonPlay() {
        // Same construction as the other main buttons; displayRegister disables it until the
        // dialog closes.
        if (ivButtonPlay == null) {
            ivButtonPlay = new JButton();
            ivButtonPlay.setOpaque(false);
            ivButtonPlay.setContentAreaFilled(false);
            ivButtonPlay.setBorderPainted(false);
            ivButtonPlay.setFocusPainted(false);
            ivButtonPlay.setRolloverEnabled(true);
            ivButtonPlay.setRequestFocusEnabled(false);
        }
        return ivButtonPlay;
    }

    /**
     * Get the Register Button.
     * @return Button.
     */
    protected JButton getButtonRegister() {
        // Same construction as the other main buttons; its visibility follows the registration
        // state.
        if (ivButtonRegister == null) {
            ivButtonRegister = new JButton();
            ivButtonRegister.setOpaque(false);
            ivButtonRegister.setContentAreaFilled(false);
            ivButtonRegister.setBorderPainted(false);
            ivButtonRegister.setFocusPainted(false);
            ivButtonRegister.setRolloverEnabled(true);
            ivButtonRegister.setRequestFocusEnabled(false);
        }
        return ivButtonRegister;
    }

    /**
     * Get the Blocks text field.
     * @return Text field.
     */
    protected Component getComponentBlocks() {
        if (ivComponentBlocks == null) {
            // A bare AWT Component whose paint draws the current ivBlocks value, so setBlocks only
            // needs to store the number and call repaint.
            ivComponentBlocks = new Component() {
                public void paint(Graphics pGraphics) {
                    Skin.drawText(pGraphics, ivComponentBlocks, String
                            .valueOf(ivBlocks), Skin
                            .getTextPolicy("GameUIValues"), null, 1.0f);
                }
            };
        }
        return ivComponentBlocks;
    }

    /**
     * Get the Bonus text field.
     * @return Text field.
     */
    protected Component getComponentBonus() {
        if (ivComponentBonus == null) {
            // Draws ivBonus at paint time with the shared values text policy; setBonus triggers
            // the repaint.
            ivComponentBonus = new Component() {
                public void paint(Graphics pGraphics) {
                    Skin.drawText(pGraphics, ivComponentBonus, String
                            .valueOf(ivBonus), Skin
                            .getTextPolicy("GameUIValues"), null, 1.0f);
                }
            };
        }
        return ivComponentBonus;
    }

    /**
     * Get the Game text field.
     * @return Text field.
     */
    protected Component getComponentGame() {
        if (ivComponentGame == null) {
            ivComponentGame = new Component() {
                public void paint(Graphics pGraphics) {
                    // The title is looked up from Config each time it paints, so the index must
                    // stay within Game.TITLES; the option arrows keep it in range by wrapping on
                    // MAXGAMES.
                    String title = Game.TITLES[Config.getGame()];
                    Skin.drawText(pGraphics, ivComponentGame, title, Skin
                            .getTextPolicy("GameUIGame"), null, 1.0f);
                }
            };
        }
        return ivComponentGame;
    }

    /**
     * Get the Piece Preview component.
     * @return Panel.
     */
    protected Component getComponentPreview() {
        if (ivComponentPreview == null) {
            ivComponentPreview = new Component() {
                public void paint(Graphics pGraphics) {
                    // Before the first gameNextPiece call there is no piece, and the preview stays
                    // blank.
                    if (ivPreview == null) {
                        return;
                    }

                    // The piece grid is indexed column first, matching the loops below.
                    int[][] blocks = ivPreview.getBlocks();
                    int cols = ivPreview.getCols();
                    int rows = ivPreview.getRows();

                    /*
                     * Center the piece preview
                     */
                    int deltaX = (ivComponentPreview.getWidth() - cols
                            * BoardUI.BLOCKSIZE) / 2;
                    // Centering uses integer division, so an odd leftover pixel goes to the far
                    // side; for example a height of 100 with 2 rows of size 20 gives (100 - 40) /
                    // 2 = 30.
                    int deltaY = (ivComponentPreview.getHeight() - rows
                            * BoardUI.BLOCKSIZE) / 2;

                    /*
                     * Draw the piece
                     */
                    for (int col = 0; col < cols; col++) {
                        for (int row = 0; row < rows; row++) {
                            int type = blocks[col][row];
                            // A type of 0 marks an empty cell, which is left undrawn so the panel
                            // background shows through.
                            if (type != 0) {
                                int x = deltaX + col * BoardUI.BLOCKSIZE;
                                int y = deltaY + row * BoardUI.BLOCKSIZE;
                                // A non-zero special value selects the special image set, and the
                                // block type comes from the board view so the preview matches the
                                // board's current look.
                                Image image = Skin.getBlock(
                                        ivPreview.getSpecial() != Piece.SPECIAL_NONE,
                                        getBoardUI().getBlockType(), type);
                                pGraphics.drawImage(image, x, y, null);
                            }
                        }
                    }
                }
            };
        }
        return ivComponentPreview;
    }

    /**
     * Get the Stage text field.
     * @return Text field.
     */
    protected Component getComponentStage() {
        if (ivComponentStage == null) {
            // Draws ivStage at paint time; setStage triggers the repaint.
            ivComponentStage = new Component() {
                public void paint(Graphics pGraphics) {
                    Skin.drawText(pGraphics, ivComponentStage, String
                            .valueOf(ivStage), Skin
                            .getTextPolicy("GameUIValues"), null, 1.0f);
                }
            };
        }
        return ivComponentStage;
    }

    /**
     * Get the Total text field.
     * @return Text field.
     */
    protected Component getComponentTotal() {
        if (ivComponentTotal == null) {
            // Draws ivTotal at paint time; setTotal triggers the repaint.
            ivComponentTotal = new Component() {
                public void paint(Graphics pGraphics) {
                    Skin.drawText(pGraphics, ivComponentTotal, String
                            .valueOf(ivTotal), Skin
                            .getTextPolicy("GameUIValues"), null, 1.0f);
                }
            };
        }
        return ivComponentTotal;
    }

    /**
     * Get the Trials text field.
     * @return Text field.
     */
    protected Component getComponentTrials() {
        if (ivComponentTrials == null) {
            ivComponentTrials = new Component() {
                public void paint(Graphics pGraphics) {
                    String trials;
                    // A registered copy shows a fixed row of asterisks instead of a count.
                    if (Security.isRegistered()) {
                        trials = "************";
                    } else {
                        // An unregistered copy shows the translated label followed by used trials
                        // and the maximum, in the form label : used / maximum.
                        trials = ResMgr.translate("GAMEUI-TRIALS") + " : "
                                + Security.getTrialware().getTrials() + " / "
                                + Trialware.MAXTRIALS;
                    }
                    Skin.drawText(pGraphics, ivComponentTrials,
                            trials, Skin
                                    .getTextPolicy("GameUITrials"), null, 1.0f);
                }
            };
        }
        return ivComponentTrials;
    }

    /**
     * Get the Version text field.
     * @return Text field.
     */
    protected Component getComponentVersion() {
        if (ivComponentVersion == null) {
            ivComponentVersion = new Component() {
                public void paint(Graphics pGraphics) {
                    // The version text is rebuilt on every paint from the translated label and the
                    // Security value.
                    String version = ResMgr.translate("GAMEUI-VERSION")
                            + " : " + Security.getVersion();

                    Skin.drawText(pGraphics, ivComponentVersion, version, Skin
                            .getTextPolicy("GameUIVersion"), null, 1.0f);
                }
            };
        }
        return ivComponentVersion;
    }

    /**
     * Get the program controler. 
     * @return Controler
     */
    public Controler getControler() {
        return ivControler;
    }

    /**
     * Get the Current Game.
     * @return Game.
     */
    protected Game getGame() {
        return ivGame;
    }

    /**
     * Get the Help User Interface.
     * @return Help User Interface.
     */
    protected HelpUI getHelpUI() {
        if (ivHelpUI == null) {
            // Each dialog is created hidden; initComponents adds it as a child and the display and
            // hide methods only toggle its visibility.
            ivHelpUI = new HelpUI();
            ivHelpUI.setVisible(false);
        }
        return ivHelpUI;
    }

    /**
     * Get the Options User Interface.
     * @return Options User Interface.
     */
    protected OptionsUI getOptionsUI() {
        if (ivOptionsUI == null) {
            // Created hidden; displayOptions shows it and hideOptions hides it again.
            ivOptionsUI = new OptionsUI();
            ivOptionsUI.setVisible(false);
        }
        return ivOptionsUI;
    }

    /**
     * Get the Pause User Interface.
     * @return Pause User Interface.
     */
    protected PauseUI getPauseUI() {
        if (ivPauseUI == null) {
            // Created hidden; displayPause shows it only for a running game.
            ivPauseUI = new PauseUI();
            ivPauseUI.setVisible(false);
        }
        return ivPauseUI;
    }

    /**
     * Get the Player User Interface.
     * @return Player User Interface.
     */
    protected PlayerUI getPlayerUI() {
        if (ivPlayerUI == null) {
            // Created hidden; gameBlocked shows it only in a Frame when a name is wanted.
            ivPlayerUI = new PlayerUI();
            ivPlayerUI.setVisible(false);
        }
        return ivPlayerUI;
    }

    /**
     * Get the Registration User Interface.
     * @return Registration User Interface.
     */
    protected RegisterUI getRegisterUI() {
        if (ivRegisterUI == null) {
            // Created hidden; displayRegister shows it through its display method.
            ivRegisterUI = new RegisterUI();
            ivRegisterUI.setVisible(false);
        }
        return ivRegisterUI;
    }

    /**
     * Get the High Score User Interface.
     * @return High Score User Interface.
     */
    protected ScoreUIs getScoreUIs() {
        if (ivScoreUIs == null) {
            // Created hidden; stop and updateScoreUIs show it, start hides it.
            ivScoreUIs = new ScoreUIs();
            ivScoreUIs.setVisible(false);
        }
        return ivScoreUIs;
    }

    /**
     * Get the random number seed used to start the current game.
     * @return Seed.
     */
    public static long getSeed() {
        // The seed is static, so every instance reads the value last set by start.
        return cvSeed;
    }

    /**
     * Hide the Help User Interface and re-enable the Help Button.
     */
    private void hideHelp() {
        getHelpUI().setVisible(false);
        // Re-enabling the Help button lets displayHelp run again.
        getButtonHelp().setEnabled(true);
    }

    /**
     * Hide the Options User Interface and re-enable the Options Button, which
     * stays disabled under an Applet.
     *
     */
    private void hideOptions() {
        getOptionsUI().setVisible(false);
        // Options changes were already stored by the arrow buttons, so hiding needs no further
        // work.
        getButtonOptions().setEnabled(!(getControler() instanceof Applet));
    }

    /**
     * Resume the current game.
     */
    private void hidePause() {
        // Without a game, or with a game that is not paused, this returns and leaves the dialog
        // and button as they are.
        if (getGame() == null) {
            return;
        }
        if (!isPaused()) {
            return;
        }

        // The Game resumes before the dialog is hidden, mirroring displayPause.
        getGame().gameResume();

        getPauseUI().setVisible(false);
        getButtonPause().setEnabled(true);
    }

    /**
     * Hide the Registration User Interface.
     */
    private void hideRegister() {
        // A successful registration sets a thanks message and then falls through to close the
        // dialog.
        if (Security.isRegistered()) {
            getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-THANKS"));
        } else if (Security.isOutOfTrials()) {
            // When out of trials the sorry message is shown and the method returns early, so the
            // dialog stays open and the buttons disabled.
            getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-SORRY"));
            return;
        }

        getButtonPlay().setEnabled(true);
        getButtonPause().setEnabled(true);
        getButtonOptions().setEnabled(!(getControler() instanceof Applet));
        getButtonRegister().setVisible(true);
        getButtonHelp().setVisible(true);
        getRegisterUI().setVisible(false);
        // The trials field is repainted so it switches to asterisks after registration.
        getComponentTrials().repaint();
    }

    /**
     * Initialize the Contents of this User Interface.
     */
    private void initComponents() {
        /*
         * Add components.
         */
        add(getHelpUI());
        // Under a null layout, children added earlier are painted above later ones, so the dialogs
        // added first appear over the fields, buttons and the board, which is added last.
        add(getOptionsUI());
        add(getRegisterUI());
        add(getScoreUIs());
        add(getPlayerUI());

        add(getPauseUI());

        add(getComponentPreview());
        add(getComponentTotal());
        add(getComponentStage());
        add(getComponentBonus());
        add(getComponentBlocks());
        add(getComponentGame());
        add(getComponentVersion());
        add(getComponentTrials());
        add(getButtonExit());
        add(getButtonFullscreen());
        add(getButtonHelp());
        add(getButtonRegister());
        add(getButtonPlay());
        add(getButtonPause());
        add(getButtonOptions());
        add(getButtonAbout());

        // Under an Applet the exit, fullscreen, register and options buttons are disabled.
        if (getControler() instanceof Applet) {
            getButtonExit().setEnabled(false);
            getButtonFullscreen().setEnabled(false);
            getButtonRegister().setEnabled(false);
            getButtonOptions().setEnabled(false);
        }

        // The board view is added last, which puts it beneath every other child.
        add(getBoardUI());

        /*
         * Update Skin
         */
        updateSkin();

        /*
         * Init Listeners.
         */
        initListeners();

        /*
         * Register Button.
         */
        getButtonRegister().setVisible(!Security.isRegistered());

        /*
         * Display Register Dialog if necessary.
         */
        if (!Security.isRegistered()) {
            // An unregistered copy with more than 3 trials used opens the registration dialog at
            // once, without pausing since no game exists yet.
            if (Security.getTrialware().getTrials() > 3) {
                displayRegister(false, Security.getTrials());
            }
        }

        /*
         * Send the Focus to the Game User Interface.
         */
        requestFocus();
    }

    /**
     * Initialize the various Listeners.
     */
    private void initListeners() {
        /*
         * add keyboard actions
         */
        addKeyListener(this);

        /*
         * add button actions
         */
        getButtonHelp().addActionListener(this);
        // Every main button reports to actionPerformed, which tells them apart by event source.
        getButtonRegister().addActionListener(this);
        getButtonPlay().addActionListener(this);
        getButtonPause().addActionListener(this);
        getButtonOptions().addActionListener(this);
        getButtonAbout().addActionListener(this);

        /*
         * add buttons for dialogs
         */
        getPauseUI().getButtonExit().addActionListener(this);

        // Dialog buttons report to the same handler, so each must also appear in the source checks
        // there.
        getHelpUI().getButtonExit().addActionListener(this);

        getPlayerUI().getButtonApply().addActionListener(this);

        // All eleven options buttons share this handler; each arrow changes Config immediately.
        getOptionsUI().getButtonGamePrev().addActionListener(this);
        getOptionsUI().getButtonGameNext().addActionListener(this);
        getOptionsUI().getButtonSkinPrev().addActionListener(this);
        getOptionsUI().getButtonSkinNext().addActionListener(this);
        getOptionsUI().getButtonMusicPrev().addActionListener(this);
        getOptionsUI().getButtonMusicNext().addActionListener(this);
        getOptionsUI().getButtonSoundsPrev().addActionListener(this);
        getOptionsUI().getButtonSoundsNext().addActionListener(this);
        getOptionsUI().getButtonScorePrev().addActionListener(this);
        getOptionsUI().getButtonScoreNext().addActionListener(this);
        getOptionsUI().getButtonApply().addActionListener(this);

        // The four register dialog buttons route to apply, close, help address and homepage
        // handling.
        getRegisterUI().getButtonApply().addActionListener(this);
        getRegisterUI().getButtonExit().addActionListener(this);
        getRegisterUI().getButtonHelp().addActionListener(this);
        getRegisterUI().getButtonWeb().addActionListener(this);
    }

    /**
     * Check whether the current game is paused at the moment.
     * @return True if paused.
     */
    public boolean isPaused() {
        // With no game the answer is false rather than an error.
        if (getGame() == null) {
            return false;
        }
        return getGame().getStatus() == Game.STATUS_PAUSE;
    }

    /**
     * Check whether the game is currently active.
     * @return True if active.
     */
    public boolean isPlaying() {
        if (getGame() == null) {
            return false;
        }
        // Any status other than STOP counts as playing, so a paused game is also playing.
        return getGame().getStatus() != Game.STATUS_STOP;
    }

    /**
     * Handle key press.
     * @param pEvent Key press.
     */
    public void keyPressed(KeyEvent pEvent) {
        /*
         * Check for ENTER
         */
        if (pEvent.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter clicks the default button of the first visible dialog in a fixed order: help,
            // player, register, options, pause. doClick goes through actionPerformed, so the sound
            // plays and focus returns just as for a mouse click.
            if (getHelpUI().isVisible()) {
                getHelpUI().getButtonExit().doClick();
                return;
            }
            if (getPlayerUI().isVisible()) {
                getPlayerUI().getButtonApply().doClick();
                return;
            }
            if (getRegisterUI().isVisible()) {
                getRegisterUI().getButtonApply().doClick();
                return;
            }
            if (getOptionsUI().isVisible()) {
                getOptionsUI().getButtonApply().doClick();
                return;
            }
            if (getPauseUI().isVisible()) {
                getPauseUI().getButtonExit().doClick();
                return;
            }
        }

        /*
         * Check for ESCAPE
         */
        if (pEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape uses the exit buttons where they exist; the options dialog has only apply,
            // and the player dialog is not closed by Escape.
            if (getHelpUI().isVisible()) {
                getHelpUI().getButtonExit().doClick();
                return;
            }
            if (getRegisterUI().isVisible()) {
                getRegisterUI().getButtonExit().doClick();
                return;
            }
            if (getOptionsUI().isVisible()) {
                getOptionsUI().getButtonApply().doClick();
                return;
            }
            if (getPauseUI().isVisible()) {
                getPauseUI().getButtonExit().doClick();
                return;
            }
        }

        /*
         * Check if the current game is active.
         */
        if (getGame() == null) {
            // Game keys are ignored until a game exists; each key becomes an action code passed to
            // Game.action.
            return;
        }

        /*
         * Handle game keys.
         */
        switch (pEvent.getKeyCode()) {
        // Up, Control and Shift also play the piece sound.
        case KeyEvent.VK_LEFT:
            getGame().action(Game.ACTION_LEFT);
            break;
        case KeyEvent.VK_RIGHT:
            getGame().action(Game.ACTION_RIGHT);
            break;
        case KeyEvent.VK_UP:
            getGame().action(Game.ACTION_ROTATE);
            Skin.playSound("ClipActionPiece");
            break;
        case KeyEvent.VK_DOWN:
            getGame().action(Game.ACTION_FALL);
            break;
        case KeyEvent.VK_CONTROL:
            getGame().action(Game.ACTION_SPECIAL);
            Skin.playSound("ClipActionPiece");
            break;
        case KeyEvent.VK_SHIFT:
            getGame().action(Game.ACTION_SWAP);
            Skin.playSound("ClipActionPiece");
            break;
        case KeyEvent.VK_SPACE:
            // Space sends the same code as Down.
            getGame().action(Game.ACTION_FALL);
            break;
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e) {
        /* ignore */
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e) {
        /* ignore */
    }

    /**
     * Play Music.
     */
    private void musicPlay() {
        // Music only starts when the option is on, so callers need not check it themselves.
        if (Config.isMusicOn()) {
            Skin.playLoopMusic("Music");
        }
    }

    /**
     * Stop Music.
     */
    private void musicStop() {
        // Stopping is unconditional, so it is harmless when no music plays.
        Skin.playStopMusic("Music");
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paint(Graphics pGraphics) {
        /*
         * Background
         */
        pGraphics.drawImage(Skin.getIcon("GameUIIcon").getImage(), 0, 0, null);

        /*
         * Background for a small board
         */
        if (getBoardUI().getBoard() != null) {
            // Boards narrower than 11 columns get an extra background image drawn at the
            // large-board bounds, if the skin provides one; children are then painted over both
            // images.
            if (getBoardUI().getBoard().getCols() < 11) {
                ImageIcon icon = Skin.getIcon("BoardUISmallIcon");
                if (icon != null) {
                    Rectangle bounds = Skin.getBounds("GameUIBoardLarge");
                    pGraphics.drawImage(icon.getImage(), bounds.x, bounds.y,
                            null);
                }
            }
        }

        /*
         * Children
         */
        super.paintChildren(pGraphics);
    }

    /**
     * Update the Blocks text field.
     * @param pBlocks New value.
     */
    private void setBlocks(int pBlocks) {
        // Comparing first avoids a repaint on every score update when the value is unchanged.
        if (ivBlocks != pBlocks) {
            ivBlocks = pBlocks;
            getComponentBlocks().repaint();
        }
    }

    /**
     * Update the Bonus text field.
     * @param pBonus New value.
     */
    private void setBonus(long pBonus) {
        // Same change check as the other value setters.
        if (ivBonus != pBonus) {
            ivBonus = pBonus;
            getComponentBonus().repaint();
        }
    }

    /**
     * Set the program controler. 
     * @param pControler Controler
     */
    private void setControler(Controler pControler) {
        // Set once from the constructor.
        ivControler = pControler;
    }

    /**
     * Set the current game.
     * @param pGame Game.
     */
    private void setGame(Game pGame) {
        // Only stores the reference; start handles listener wiring and stopping the old game.
        ivGame = pGame;
    }

    /**
     * Update the Preview component.
     * @param pPiece New Piece.
     */
    private void setPreview(Piece pPiece) {
        if (ivPreview != pPiece) {
            ivPreview = pPiece;
            getComponentPreview().repaint();
        }
    }

    /**
     * Set the random number seed used to start the current game.
     * @param pSeed Seed.
     */
    private static void setSeed(long pSeed) {
        // Static, so the seed is shared by all instances and read by start for gameStart.
        cvSeed = pSeed;
    }

    /**
     * Change the current skin.
     * @param pSkinIndex Skin index.
     */
    protected void setSkin(int pSkinIndex) {
        /*
         * Stop current Music
         */
        Skin.playStopMusic("Music");

        /*
         * Update configuration
         */
        if (pSkinIndex >= FrmMain.getSkinHeaders().length) {
            // An index equal to or past the number of headers falls back to skin 0.
            pSkinIndex = 0;
        }
        // The chosen index is stored before loading, so the load below reads it back from Config.
        Config.setSkin(pSkinIndex);

        /*
         * Load Skin
         */
        try {
            // A failed load is reported and the method carries on, applying whatever the Skin then
            // holds.
            Skin
                    .loadSkin(((SkinHeader) FrmMain.getSkinHeaders()[Config
                            .getSkin()]).getFileName());
        } catch (Exception e) {
            Errors.reportError(e);
        }

        /*
         * Update components
         */
        updateSkin();

        /*
         * Play Music
         */
        if (Config.isMusicOn()) {
            // Music was stopped at the start of the switch and restarts only if the option is on.
            Skin.playLoopMusic("Music");
        }
    }

    /**
     * Update the Stage text field.
     * @param pStage New value.
     */
    private void setStage(int pStage) {
        if (ivStage != pStage) {
            ivStage = pStage;
            // The stage field repaints before any registration prompt appears.
            getComponentStage().repaint();
            // unregistered copies are prompted to register beyond stage 3
            if (!Security.isRegistered() && ivStage > 3) {
                // The trials value is three times the stage, so stage 4 passes 12; this runs on
                // every stage change while unregistered and above 3.
                displayRegister(false, ivStage * 3);
            }
        }
    }

    /**
     * Update the Total Points text field.
     * @param pTotal New value.
     */
    private void setTotal(long pTotal) {
        if (ivTotal != pTotal) {
            // Same change check as the other value setters.
            ivTotal = pTotal;
            getComponentTotal().repaint();
        }
    }

    /**
     * Start a new game.
     */
    protected void start() {
        /*
         * Remove UI's.
         */
        hidePause();
        // hidePause resumes a paused game before it is stopped below; options and score panels are
        // closed as well.
        hideOptions();
        getScoreUIs().setVisible(false);

        /*
         * Create new game.
         */
        setSeed(System.currentTimeMillis());
        // A game that is still running or paused is stopped and detached so the old Game makes no
        // further callbacks.
        if (isPlaying()) {
            getGame().gameStop();
            getGame().setListener(null);
        }

        // Requests garbage collection after dropping the old game; the JVM may ignore it.
        System.gc();

        // The game id is read from Config here, so option changes made between games take effect
        // now.
        int id = Config.getGame();
        setGame(new Game(id));
        getGame().setListener(this);
        // The board view gets the new board before gameStart so it is ready for the first
        // callbacks.
        getBoardUI().setBoard(getGame().getBoard());

        /*
         * Start the game.
         */
        getGame().gameStart(getSeed());

        /*
         * Load panel with highscores
         */
        if (getControler() instanceof Frame) {
            // High scores are loaded only in a Frame; any failure is ignored and the list keeps
            // its previous entries.
            try {
                getScoreUIs().load(id);
            } catch (Exception e) {
                // ignore
            }
        }

        /*
         * Start music
         */
        if (Config.isMusicOn()) {
            Skin.playLoopMusic("Music");
        }

        // The whole panel repaints, including the small-board background test in paint.
        repaint();
    }

    /**
     * Stop the current game.
     */
    protected void stop() {
        // Music stops even when no game exists.
        musicStop();
        if (getGame() != null) {
            getGame().gameStop();
        }
        // The score panel is shown whether or not a game was stopped.
        getScoreUIs().setVisible(true);
    }

    /**
     * Add the current score to the High Score Board according to the player
     * entered in the Player Dialog Box.
     */
    private void updatePlayer() {
        String player;
        // An empty name field falls back to the stored player name.
        if (getPlayerUI().getText1().getText().length() == 0) {
            player = Config.getPlayer();
        } else {
            player = getPlayerUI().getText1().getText();
        }

        updateScoreUIs(player);
        // The chosen name is saved so later games offer it again.
        Config.setPlayer(player);

        getPlayerUI().setVisible(false);
        // These buttons are re-enabled once the name is entered.
        getButtonPlay().setEnabled(true);
        getButtonPause().setEnabled(true);
        getButtonOptions().setEnabled(true);
    }

    /**
     * Update Registration details.
     */
    private void updateRegister() {
        String user = getRegisterUI().getText1().getText();
        String key = getRegisterUI().getText2().getText();

        try {
            // Any exception is reported, and the result is then read from isRegistered regardless
            // of whether the test threw.
            Security.testRegistration(user, key);
        } catch (Exception e) {
            Errors.reportError(e);
        }

        // Success closes through hideRegister, which sets the thanks message; failure keeps the
        // dialog open with the sorry message.
        if (Security.isRegistered()) {
            hideRegister();
        } else {
            getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-SORRY"));
        }
    }

    /**
     * Add the current score to the Score User Interface.
     * @param pPlayer Player name.
     */
    private void updateScoreUIs(String pPlayer) {
        /*
         * Update High Scores.
         */
        ScoreUI entry = new ScoreUI(pPlayer, getGame().getGameId(), getGame()
                .getScore().getStage(), getGame().getScore().getTotalPoints());
        // Failure to add the entry is ignored, but the score panel is still shown below.
        try {
            getScoreUIs().addScoreUI(entry);
        } catch (Exception e) {
            // ignore
        }

        /*
         * Display scores.
         */
        getScoreUIs().setVisible(true);

        /*
         * Save Highscores.
         */
        if (getControler() instanceof Frame) {
            try {
                // Scores are saved only in a Frame, keyed by the game's getGameId value, and save
                // failures are ignored.
                getScoreUIs().save(getGame().getGameId());
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Update this component due to a change of skin
     */
    protected void updateSkin() {
        /*
         * Buttons
         */
        getButtonExit().setBounds(Skin.getBounds("GameUIExit"));
        // Each button gets its bounds and icons from the current Skin; this runs at start-up and
        // again after every skin change, so it must be safe to repeat.
        getButtonExit().setIcon(Skin.getIcon("GameUIExitIcon"));
        getButtonExit().setPressedIcon(Skin.getIcon("GameUIExitPressedIcon"));
        getButtonExit().setRolloverIcon(Skin.getIcon("GameUIExitRolloverIcon"));

        getButtonFullscreen().setBounds(Skin.getBounds("GameUIFullscreen"));
        getButtonFullscreen().setIcon(Skin.getIcon("GameUIFullscreenIcon"));
        getButtonFullscreen().setPressedIcon(
                Skin.getIcon("GameUIFullscreenPressedIcon"));
        getButtonFullscreen().setRolloverIcon(
                Skin.getIcon("GameUIFullscreenRolloverIcon"));
        getButtonFullscreen().setDisabledIcon(
                Skin.getIcon("GameUIFullscreenDisabledIcon"));

        getButtonHelp().setBounds(Skin.getBounds("GameUIHelp"));
        getButtonHelp().setIcon(Skin.getIcon("GameUIHelpIcon"));
        getButtonHelp().setPressedIcon(Skin.getIcon("GameUIHelpPressedIcon"));
        getButtonHelp().setRolloverIcon(Skin.getIcon("GameUIHelpRolloverIcon"));

        getButtonRegister().setBounds(Skin.getBounds("GameUIRegister"));
        getButtonRegister().setIcon(Skin.getIcon("GameUIRegisterIcon"));
        getButtonRegister().setPressedIcon(
                Skin.getIcon("GameUIRegisterPressedIcon"));
        getButtonRegister().setRolloverIcon(
                Skin.getIcon("GameUIRegisterRolloverIcon"));

        getButtonPlay().setBounds(Skin.getBounds("GameUIPlay"));
        getButtonPlay().setIcon(Skin.getIcon("GameUIPlayIcon"));
        getButtonPlay().setPressedIcon(Skin.getIcon("GameUIPlayPressedIcon"));
        getButtonPlay().setRolloverIcon(Skin.getIcon("GameUIPlayRolloverIcon"));
        getButtonPlay()
                .setDisabledIcon(Skin.getIcon("GameUIPlayDisabledIcon"));

        getButtonPause().setBounds(Skin.getBounds("GameUIPause"));
        getButtonPause().setIcon(Skin.getIcon("GameUIPauseIcon"));
        getButtonPause().setPressedIcon(Skin.getIcon("GameUIPausePressedIcon"));
        getButtonPause()
                .setRolloverIcon(Skin.getIcon("GameUIPauseRolloverIcon"));
        getButtonPause().setDisabledIcon(
                Skin.getIcon("GameUIPauseDisabledIcon"));

        getButtonOptions().setBounds(Skin.getBounds("GameUIOptions"));
        getButtonOptions().setIcon(Skin.getIcon("GameUIOptionsIcon"));
        getButtonOptions().setPressedIcon(
                Skin.getIcon("GameUIOptionsPressedIcon"));
        getButtonOptions().setRolloverIcon(
                Skin.getIcon("GameUIOptionsRolloverIcon"));
        getButtonOptions().setDisabledIcon(
                Skin.getIcon("GameUIOptionsDisabledIcon"));

        getButtonAbout().setBounds(Skin.getBounds("GameUIAbout"));
        getButtonAbout().setIcon(Skin.getIcon("GameUIAboutIcon"));
        getButtonAbout().setPressedIcon(Skin.getIcon("GameUIAboutPressedIcon"));
        getButtonAbout().setRolloverIcon(
                Skin.getIcon("GameUIAboutRolloverIcon"));

        // The preview and value fields get only bounds, since they draw themselves with Skin text
        // policies when painted.
        getComponentPreview().setBounds(Skin.getBounds("GameUIPreview"));

        getComponentTotal().setBounds(Skin.getBounds("GameUIComponentTotal"));
        getComponentStage().setBounds(Skin.getBounds("GameUIComponentStage"));
        getComponentBonus().setBounds(Skin.getBounds("GameUIComponentBonus"));
        getComponentBlocks()
                .setBounds(Skin.getBounds("GameUIComponentBlocks"));
        getComponentGame().setBounds(Skin.getBounds("GameUIComponentGame"));
        getComponentVersion().setBounds(
                Skin.getBounds("GameUIComponentVersion"));
        getComponentTrials()
                .setBounds(Skin.getBounds("GameUIComponentTrials"));

        // Each dialog applies the new skin to its own children.
        getHelpUI().updateSkin();
        getPlayerUI().updateSkin();
        getOptionsUI().updateSkin();
        getScoreUIs().updateSkin();
        getRegisterUI().updateSkin();
        getPauseUI().updateSkin();

        /*
         * Redraw
         */
        repaint();
    }
}
