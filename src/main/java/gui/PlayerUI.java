/*
 * Builds a player-name panel with a transparent, borderless text field and an apply button. Both
 * are placed by skin bounds over a background image drawn in paintComponent. The constructor
 * disables layout, then initComponents adds the two children, applies the skin and enables mouse
 * motion events. Both children are created lazily, so the text field reads the player name from
 * Config only once, when it is first created. Later changes to Config do not update the field.
 */
package gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The player user interface. The user can change his/her player name.
 * The skinnable bounds are: <ul>
 * <li> PlayerUI
 * <li> PlayerUIApply
 * <li> PlayerUIText1
 * </ul>
 */
public final class PlayerUI extends JPanel {

	// The components.
	private JButton    ivButtonApply;
	/**
	 * Holds whatever the user types. Nothing in this class writes that text back to Config.
	 */
	private JTextField ivText1;

/* Public methods *************************************************************/

	/**
	 * Create a player user interface.
	 */
	public PlayerUI() {
		// A null layout leaves the children positioned only by updateSkin. The false argument
		// turns off double buffering.
		super(null, false);

		initComponents();
	}

/* Protected methods **********************************************************/

	/**
	 * Get the button apply.
	 * @return The button.
	 */
	protected JButton getButtonApply() {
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
	 * Get the text 1.
	 * @return The text.
	 */
	protected JTextField getText1() {
		if (ivText1 == null) {
			// The field is seeded once from Config.getPlayer() at creation and is not reloaded
			// afterwards.
			ivText1 = new JTextField(Config.getPlayer());
			ivText1.setOpaque(false);
			// The font is a fixed 24-point bold Dialog, not taken from the skin, so a skin box
			// shorter than the font height clips the text.
			ivText1.setFont(new Font("Dialog",Font.BOLD,24));
			ivText1.setHorizontalAlignment(JTextField.CENTER);
			// With no border the text is centred across the full skin bounds. Together with
			// setOpaque(false), this lets the background image show through.
			ivText1.setBorder(null);
		}
		return ivText1;
	}

/* Private methods ************************************************************/

	/**
	 * Initialise all the components.
	 */
	private void initComponents() {
		add(getButtonApply());
		add(getText1());

		// The bounds set here give the children their size; until then they are zero-sized.
		updateSkin();

		enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Paint the component.
	 * @param g The graphics.
	 */
	public void paintComponent(Graphics g) {

	// Paint the player

		g.drawImage(Skin.getIcon("PlayerUIIcon").getImage(),0,0,null);
	}

	/**
	 * Update the skin.
	 */
	protected void updateSkin() {
		setBounds(Skin.getBounds("PlayerUI"));
		getButtonApply().setBounds(Skin.getBounds("PlayerUIApply"));
		getButtonApply().setIcon(Skin.getIcon("PlayerUIApplyIcon"));
		getButtonApply().setPressedIcon(Skin.getIcon("PlayerUIApplyPressedIcon"));
		getButtonApply().setRolloverIcon(Skin.getIcon("PlayerUIApplyRolloverIcon"));
		// The text field takes only its bounds from the skin. Its font and alignment stay as set
		// in getText1.
		getText1().setBounds(Skin.getBounds("PlayerUIText1"));
	}
}
