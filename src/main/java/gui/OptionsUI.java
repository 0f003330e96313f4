/*
 * Builds an options panel with five rows: game, skin, sounds, music and score. Each row has a
 * previous button, a painted value label and a next button, and there is also one apply button.
 * Everything is placed by skin bounds on a panel with no layout manager. The value labels keep no
 * state of their own: each paint reads the current setting from Config and draws it through
 * Skin.drawText, so a changed setting appears on the next repaint. Every child is created lazily
 * by its getter, so initComponents, updateSkin and outside callers all share the same instances.
 */
package gui;

import data.Game;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The options user interface. The user can select his preferences for playing
 * the games.
 * The skinnable bounds are: <ul>
 * <li> OptionsUI
 * <li> OptionsUIApply
 * <li> OptionsUIGamePrev
 * <li> OptionsUIGame
 * <li> OptionsUIGameNext
 * <li> OptionsUISkinPrev
 * <li> OptionsUISkin
 * <li> OptionsUISkinNext
 * <li> OptionsUISoundsPrev
 * <li> OptionsUISounds
 * <li> OptionsUISoundsNext
 * <li> OptionsUIMusicPrev
 * <li> OptionsUIMusic
 * <li> OptionsUIMusicNext
 * <li> OptionsUIScorePrev
 * <li> OptionsUIScore
 * <li> OptionsUIScoreNext
 * </ul>
 */
public final class OptionsUI extends JPanel {

	// The components.
	private JButton    ivButtonApply;
	private JButton    ivButtonGamePrev;
	/**
	 * The value labels are bare AWT Components painted by anonymous subclasses. Each subclass
	 * passes its own field back to Skin.drawText as the target component.
	 */
	Component ivComponentGame;
	private JButton    ivButtonGameNext;
	private JButton    ivButtonSkinPrev;
	Component ivComponentSkin;
	private JButton    ivButtonSkinNext;
	private JButton    ivButtonSoundsPrev;
	Component ivComponentSounds;
	private JButton    ivButtonSoundsNext;
	private JButton    ivButtonScorePrev;
	Component ivComponentScore;
	private JButton    ivButtonScoreNext;
	private JButton    ivButtonMusicPrev;
	Component ivComponentMusic;
	private JButton    ivButtonMusicNext;

/* Public methods *************************************************************/

	/**
	 * Create an options user interface.
	 */
	public OptionsUI() {
		// A null layout means child positions come only from updateSkin. The false argument turns
		// off double buffering.
		super(null, false);
		// Opaque tells Swing that this panel paints every pixel in its bounds, so nothing behind
		// it is repainted first. paintComponent does not call super, so the skin image it draws is
		// what fills the area.
		setOpaque(true);

		initComponents();
	}

/* Protected methods **********************************************************/

	/**
	 * Get the button apply.
	 * @return The button.
	 */
	protected JButton getButtonApply() {
		// Like every button getter here, this creates the button once on first call. It is then
		// styled so that only its skin icons show, with rollover icons enabled and no focus taken
		// on click.
		if (ivButtonApply == null) {
			ivButtonApply = new JButton();
			ivButtonApply.setOpaque(false);
			ivButtonApply.setContentAreaFilled(false);
			ivButtonApply.setBorderPainted(false);
			ivButtonApply.setFocusPainted(false);
			ivButtonApply.setRolloverEnabled(true);
			ivButtonApply.setRequestFocusEnabled(false);
		}
		return ivButtonApply;
	}

	/**
	 * Get the button game next.
	 * @return The button.
	 */
	protected JButton getButtonGameNext() {
		// updateSkin gives every next button the same shared OptionsUINext icons, so only their
		// bounds keys tell them apart.
		if (ivButtonGameNext == null) {
			ivButtonGameNext = new JButton();
			ivButtonGameNext.setOpaque(false);
			ivButtonGameNext.setContentAreaFilled(false);
			ivButtonGameNext.setBorderPainted(false);
			ivButtonGameNext.setFocusPainted(false);
			ivButtonGameNext.setRolloverEnabled(true);
			ivButtonGameNext.setRequestFocusEnabled(false);
		}
		return ivButtonGameNext;
	}

	/**
	 * Get the button game prev.
	 * @return The button.
	 */
	protected JButton getButtonGamePrev() {
		// Every previous button likewise shares the OptionsUIPrev icon keys.
		if (ivButtonGamePrev == null) {
			ivButtonGamePrev = new JButton();
			ivButtonGamePrev.setOpaque(false);
			ivButtonGamePrev.setContentAreaFilled(false);
			ivButtonGamePrev.setBorderPainted(false);
			ivButtonGamePrev.setFocusPainted(false);
			ivButtonGamePrev.setRolloverEnabled(true);
			ivButtonGamePrev.setRequestFocusEnabled(false);
		}
		return ivButtonGamePrev;
	}

	/**
	 * Get the button music next.
	 * @return The button.
	 */
	protected JButton getButtonMusicNext() {
		// This is the right-hand button of the music row, placed by the OptionsUIMusicNext bounds.
		if (ivButtonMusicNext == null) {
			ivButtonMusicNext = new JButton();
			ivButtonMusicNext.setOpaque(false);
			ivButtonMusicNext.setContentAreaFilled(false);
			ivButtonMusicNext.setBorderPainted(false);
			ivButtonMusicNext.setFocusPainted(false);
			ivButtonMusicNext.setRolloverEnabled(true);
			ivButtonMusicNext.setRequestFocusEnabled(false);
		}
		return ivButtonMusicNext;
	}

	/**
	 * Get the button music prev.
	 * @return The button.
	 */
	protected JButton getButtonMusicPrev() {
		if (ivButtonMusicPrev == null) {
			ivButtonMusicPrev = new JButton();
			ivButtonMusicPrev.setOpaque(false);
			ivButtonMusicPrev.setContentAreaFilled(false);
			ivButtonMusicPrev.setBorderPainted(false);
			ivButtonMusicPrev.setFocusPainted(false);
			ivButtonMusicPrev.setRolloverEnabled(true);
			ivButtonMusicPrev.setRequestFocusEnabled(false);
		}
		return ivButtonMusicPrev;
	}

	/**
	 * Get the button score next.
	 * @return The button.
	 */
	protected JButton getButtonScoreNext() {
		// This is the right-hand button of the score row, placed by the OptionsUIScoreNext bounds.
		if (ivButtonScoreNext == null) {
			ivButtonScoreNext = new JButton();
			ivButtonScoreNext.setOpaque(false);
			ivButtonScoreNext.setContentAreaFilled(false);
			ivButtonScoreNext.setBorderPainted(false);
			ivButtonScoreNext.setFocusPainted(false);
			ivButtonScoreNext.setRolloverEnabled(true);
			ivButtonScoreNext.setRequestFocusEnabled(false);
		}
		return ivButtonScoreNext;
	}

	/**
	 * Get the button score prev.
	 * @return The button.
	 */
	protected JButton getButtonScorePrev() {
		if (ivButtonScorePrev == null) {
			ivButtonScorePrev = new JButton();
			ivButtonScorePrev.setOpaque(false);
			ivButtonScorePrev.setContentAreaFilled(false);
			ivButtonScorePrev.setBorderPainted(false);
			ivButtonScorePrev.setFocusPainted(false);
			ivButtonScorePrev.setRolloverEnabled(true);
			ivButtonScorePrev.setRequestFocusEnabled(false);
		}
		return ivButtonScorePrev;
	}

	/**
	 * Get the button skin next.
	 * @return The button.
	 */
	protected JButton getButtonSkinNext() {
		// This is the right-hand button of the skin row, placed by the OptionsUISkinNext bounds.
		if (ivButtonSkinNext == null) {
			ivButtonSkinNext = new JButton();
			ivButtonSkinNext.setOpaque(false);
			ivButtonSkinNext.setContentAreaFilled(false);
			ivButtonSkinNext.setBorderPainted(false);
			ivButtonSkinNext.setFocusPainted(false);
			ivButtonSkinNext.setRolloverEnabled(true);
			ivButtonSkinNext.setRequestFocusEnabled(false);
		}
		return ivButtonSkinNext;
	}

	/**
	 * Get the button skin prev.
	 * @return The button.
	 */
	protected JButton getButtonSkinPrev() {
		if (ivButtonSkinPrev == null) {
			ivButtonSkinPrev = new JButton();
			ivButtonSkinPrev.setOpaque(false);
			ivButtonSkinPrev.setContentAreaFilled(false);
			ivButtonSkinPrev.setBorderPainted(false);
			ivButtonSkinPrev.setFocusPainted(false);
			ivButtonSkinPrev.setRolloverEnabled(true);
			ivButtonSkinPrev.setRequestFocusEnabled(false);
		}
		return ivButtonSkinPrev;
	}

	/**
	 * Get the button sounds next.
	 * @return The button.
	 */
	protected JButton getButtonSoundsNext() {
		// This is the right-hand button of the sounds row, placed by the OptionsUISoundsNext
		// bounds.
		if (ivButtonSoundsNext == null) {
			ivButtonSoundsNext = new JButton();
			ivButtonSoundsNext.setOpaque(false);
			ivButtonSoundsNext.setContentAreaFilled(false);
			ivButtonSoundsNext.setBorderPainted(false);
			ivButtonSoundsNext.setFocusPainted(false);
			ivButtonSoundsNext.setRolloverEnabled(true);
			ivButtonSoundsNext.setRequestFocusEnabled(false);
		}
		return ivButtonSoundsNext;
	}

	/**
	 * Get the button sounds prev.
	 * @return The button.
	 */
	protected JButton getButtonSoundsPrev() {
		if (ivButtonSoundsPrev == null) {
			ivButtonSoundsPrev = new JButton();
			ivButtonSoundsPrev.setOpaque(false);
			ivButtonSoundsPrev.setContentAreaFilled(false);
			ivButtonSoundsPrev.setBorderPainted(false);
			ivButtonSoundsPrev.setFocusPainted(false);
			ivButtonSoundsPrev.setRolloverEnabled(true);
			ivButtonSoundsPrev.setRequestFocusEnabled(false);
		}
		return ivButtonSoundsPrev;
	}

	/**
	 * Get the game component.
	 * @return The component.
	 */
	public Component getComponentGame() {
		// Creates a label that draws the current game title each time it paints. Config.getGame()
		// is used as an index into Game.TITLES, so it must lie within that array, or painting
		// throws ArrayIndexOutOfBoundsException.
		if (ivComponentGame == null) {
			ivComponentGame = new Component() {

				// paint is overridden directly because a plain Component has no Swing
				// paintComponent. The text is looked up on every call, so nothing is cached
				// between repaints.
				public void paint(Graphics g) {

				// The strings

					String s = Game.TITLES[Config.getGame()];

				// Paint the component

					Skin.drawText(g,OptionsUI.this.ivComponentGame,s,Skin.getTextPolicy("OptionsUI"),null,1.0F);
				}
			};
		}
		return ivComponentGame;
	}

	/**
	 * Get the music component.
	 * @return The component.
	 */
	public Component getComponentMusic() {
		// The label reflects Config.isMusicOn() at each paint.
		if (ivComponentMusic == null) {
			ivComponentMusic = new Component() {

				public void paint(Graphics g) {

				// The strings

				/* The value */

					String s;
					// OPTIONUI-MUSIC0 is shown when music is on and OPTIONUI-MUSIC1 when it is
					// off. The sounds and score labels follow the same rule: key 0 for on, key 1
					// for off.
					if (Config.isMusicOn()) {
						s = ResMgr.translate("OPTIONUI-MUSIC0");
					} else {
						s = ResMgr.translate("OPTIONUI-MUSIC1");
					}

				// Paint the component

					Skin.drawText(g,OptionsUI.this.ivComponentMusic,s,Skin.getTextPolicy("OptionsUI"),null,1.0F);
				}
			};
		}
		return ivComponentMusic;
	}

	/**
	 * Get the score component.
	 * @return The component.
	 */
	public Component getComponentScore() {
		if (ivComponentScore == null) {
			ivComponentScore = new Component() {

				public void paint(Graphics g) {

				// The strings

				/* The score */

					String s;
					// When Config.isScoreOn() returns true, the text is the translation of
					// OPTIONUI-SCORE0; otherwise it is OPTIONUI-SCORE1.
					if (Config.isScoreOn()) {
						s = ResMgr.translate("OPTIONUI-SCORE0");
					} else {
						s = ResMgr.translate("OPTIONUI-SCORE1");
					}

				// Paint the component

					Skin.drawText(g,OptionsUI.this.ivComponentScore,s,Skin.getTextPolicy("OptionsUI"),null,1.0F);
				}
			};
		}
		return ivComponentScore;
	}

	/**
	 * Get the skin component.
	 * @return The component.
	 */
	public Component getComponentSkin() {
		if (ivComponentSkin == null) {
			// Creates a label that shows the selected skin's title behind a translated prefix.
			ivComponentSkin = new Component() {

				public void paint(Graphics g) {

				// The strings

				/* The name */

					SkinHeader header = (SkinHeader) FrmMain.getSkinHeaders()[Config.getSkin()];
					// The text is the translated OPTIONUI-SKIN, one space, then the header title.
					// For example, a prefix P and a title T give "P T".
					String s = ResMgr.translate("OPTIONUI-SKIN") + " " + header.getTitle();

				// Paint the component

					Skin.drawText(g,OptionsUI.this.ivComponentSkin,s,Skin.getTextPolicy("OptionsUI"),null,1.0F);
				}
			};
		}
		return ivComponentSkin;
	}

	/**
	 * Get the sounds component.
	 * @return The component.
	 */
	public Component getComponentSounds() {
		if (ivComponentSounds == null) {
			ivComponentSounds = new Component() {

				public void paint(Graphics g) {

				// The strings

				/* The value */

					String s;
					// When sounds are on, the OPTIONUI-SOUNDS0 text is drawn; when off,
					// OPTIONUI-SOUNDS1.
					if (Config.isSoundsOn()) {
						s = ResMgr.translate("OPTIONUI-SOUNDS0");
					} else {
						s = ResMgr.translate("OPTIONUI-SOUNDS1");
					}

				// Paint the component

					Skin.drawText(g,OptionsUI.this.ivComponentSounds,s,Skin.getTextPolicy("OptionsUI"),null,1.0F);
				}
			};
		}
		return ivComponentSounds;
	}

/* Private methods ************************************************************/

	/**
	 * Initialise all the components.
	 */
	private void initComponents() {
		// Children are added row by row. With a null layout, add order sets only the stacking
		// order, with earlier children painted on top, and never the position.
		add(getButtonApply());
		add(getButtonMusicPrev());
		add(getComponentMusic());
		add(getButtonMusicNext());
		add(getButtonSoundsPrev());
		add(getComponentSounds());
		add(getButtonSoundsNext());
		add(getButtonSkinPrev());
		add(getComponentSkin());
		add(getButtonSkinNext());
		add(getButtonScorePrev());
		add(getComponentScore());
		add(getButtonScoreNext());
		add(getButtonGamePrev());
		add(getComponentGame());
		add(getButtonGameNext());

		// updateSkin runs after all the adds, so each getter has already created its component and
		// only bounds and icons are set here.
		updateSkin();

		// Only motion events are enabled on this panel; plain mouse button events are not.
		enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Paint the component.
	 * @param g The graphics.
	 */
	public void paintComponent(Graphics g) {

	// Paint the options

		g.drawImage(Skin.getIcon("OptionsUIIcon").getImage(),0,0,null);
	}

	/**
	 * Update the skin.
	 */
	protected void updateSkin() {
		// Bounds keys are per row, while the row buttons share the common Prev and Next icon keys.
		// The value labels get bounds only, because they draw text instead of icons.
		setBounds(Skin.getBounds("OptionsUI"));
		// Unlike the row buttons, the apply button has its own icon keys for the normal, pressed
		// and rollover states.
		getButtonApply().setBounds(Skin.getBounds("OptionsUIApply"));
		getButtonApply().setIcon(Skin.getIcon("OptionsUIApplyIcon"));
		getButtonApply().setPressedIcon(Skin.getIcon("OptionsUIApplyPressedIcon"));
		getButtonApply().setRolloverIcon(Skin.getIcon("OptionsUIApplyRolloverIcon"));
		getButtonGamePrev().setBounds(Skin.getBounds("OptionsUIGamePrev"));
		getButtonGamePrev().setIcon(Skin.getIcon("OptionsUIPrevIcon"));
		getButtonGamePrev().setPressedIcon(Skin.getIcon("OptionsUIPrevPressedIcon"));
		getButtonGamePrev().setRolloverIcon(Skin.getIcon("OptionsUIPrevRolloverIcon"));
		// The game label's text is drawn within these bounds. A change of skin moves the label
		// without touching the text it shows.
		getComponentGame().setBounds(Skin.getBounds("OptionsUIGame"));
		getButtonGameNext().setBounds(Skin.getBounds("OptionsUIGameNext"));
		getButtonGameNext().setIcon(Skin.getIcon("OptionsUINextIcon"));
		getButtonGameNext().setPressedIcon(Skin.getIcon("OptionsUINextPressedIcon"));
		getButtonGameNext().setRolloverIcon(Skin.getIcon("OptionsUINextRolloverIcon"));
		getButtonSkinPrev().setBounds(Skin.getBounds("OptionsUISkinPrev"));
		getButtonSkinPrev().setIcon(Skin.getIcon("OptionsUIPrevIcon"));
		getButtonSkinPrev().setPressedIcon(Skin.getIcon("OptionsUIPrevPressedIcon"));
		getButtonSkinPrev().setRolloverIcon(Skin.getIcon("OptionsUIPrevRolloverIcon"));
		getComponentSkin().setBounds(Skin.getBounds("OptionsUISkin"));
		getButtonSkinNext().setBounds(Skin.getBounds("OptionsUISkinNext"));
		getButtonSkinNext().setIcon(Skin.getIcon("OptionsUINextIcon"));
		getButtonSkinNext().setPressedIcon(Skin.getIcon("OptionsUINextPressedIcon"));
		getButtonSkinNext().setRolloverIcon(Skin.getIcon("OptionsUINextRolloverIcon"));
		getButtonSoundsPrev().setBounds(Skin.getBounds("OptionsUISoundsPrev"));
		getButtonSoundsPrev().setIcon(Skin.getIcon("OptionsUIPrevIcon"));
		getButtonSoundsPrev().setPressedIcon(Skin.getIcon("OptionsUIPrevPressedIcon"));
		getButtonSoundsPrev().setRolloverIcon(Skin.getIcon("OptionsUIPrevRolloverIcon"));
		getComponentSounds().setBounds(Skin.getBounds("OptionsUISounds"));
		getButtonSoundsNext().setBounds(Skin.getBounds("OptionsUISoundsNext"));
		getButtonSoundsNext().setIcon(Skin.getIcon("OptionsUINextIcon"));
		getButtonSoundsNext().setPressedIcon(Skin.getIcon("OptionsUINextPressedIcon"));
		getButtonSoundsNext().setRolloverIcon(Skin.getIcon("OptionsUINextRolloverIcon"));
		getButtonMusicPrev().setBounds(Skin.getBounds("OptionsUIMusicPrev"));
		getButtonMusicPrev().setIcon(Skin.getIcon("OptionsUIPrevIcon"));
		getButtonMusicPrev().setPressedIcon(Skin.getIcon("OptionsUIPrevPressedIcon"));
		getButtonMusicPrev().setRolloverIcon(Skin.getIcon("OptionsUIPrevRolloverIcon"));
		getComponentMusic().setBounds(Skin.getBounds("OptionsUIMusic"));
		getButtonMusicNext().setBounds(Skin.getBounds("OptionsUIMusicNext"));
		getButtonMusicNext().setIcon(Skin.getIcon("OptionsUINextIcon"));
		getButtonMusicNext().setPressedIcon(Skin.getIcon("OptionsUINextPressedIcon"));
		getButtonMusicNext().setRolloverIcon(Skin.getIcon("OptionsUINextRolloverIcon"));
		getButtonScorePrev().setBounds(Skin.getBounds("OptionsUIScorePrev"));
		getButtonScorePrev().setIcon(Skin.getIcon("OptionsUIPrevIcon"));
		getButtonScorePrev().setPressedIcon(Skin.getIcon("OptionsUIPrevPressedIcon"));
		getButtonScorePrev().setRolloverIcon(Skin.getIcon("OptionsUIPrevRolloverIcon"));
		getComponentScore().setBounds(Skin.getBounds("OptionsUIScore"));
		getButtonScoreNext().setBounds(Skin.getBounds("OptionsUIScoreNext"));
		getButtonScoreNext().setIcon(Skin.getIcon("OptionsUINextIcon"));
		getButtonScoreNext().setPressedIcon(Skin.getIcon("OptionsUINextPressedIcon"));
		getButtonScoreNext().setRolloverIcon(Skin.getIcon("OptionsUINextRolloverIcon"));
	}
}
