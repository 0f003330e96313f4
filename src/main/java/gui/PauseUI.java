/*
 * Builds the pause panel in the manner of HelpUI: a background image drawn in paintComponent and
 * one borderless exit button that resumes the game, both placed by the skin.
 */
package gui;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The pause user interface.
 * The skinnable bounds are: <ul>
 * <li> PauseUI
 * <li> PauseUIExit
 * </ul>
 */
public final class PauseUI extends JPanel {

	// The components.
	private JButton ivButtonExit;

/* Public methods *************************************************************/

	/**
	 * Create a pause user interface.
	 */
	public PauseUI() {
		super(null, false);

		initComponents();
	}

/* Protected methods **********************************************************/

	/**
	 * Get the button exit.
	 * @return The button.
	 */
	protected JButton getButtonExit() {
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

/* Private methods ************************************************************/

	/**
	 * Initialise all the components.
	 */
	private void initComponents() {
		add(getButtonExit());

		updateSkin();

		enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
		enableEvents(MouseEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Paint the component.
	 * @param g The graphics.
	 */
	public void paintComponent(Graphics g) {

	/* Paint the pause */

		g.drawImage(Skin.getIcon("PauseUIIcon").getImage(), 0, 0, null);
	}

	/**
	 * Update the skin.
	 */
	protected void updateSkin() {
		setBounds(Skin.getBounds("PauseUI"));
		getButtonExit().setBounds(Skin.getBounds("PauseUIExit"));
		getButtonExit().setIcon(Skin.getIcon("PauseUIExitIcon"));
		getButtonExit().setPressedIcon(Skin.getIcon("PauseUIExitPressedIcon"));
		getButtonExit().setRolloverIcon(Skin.getIcon("PauseUIExitRolloverIcon"));
	}
}
