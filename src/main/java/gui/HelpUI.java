/*
 * Builds a help panel whose look comes entirely from the skin. The panel has no layout manager, a
 * background image drawn in paintComponent and one borderless exit button. The constructor hands
 * off to initComponents, which adds the button, applies the skin and turns on mouse event
 * delivery. The button is created lazily by its getter, so every caller shares one instance.
 */
package gui;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The help user interface.
 * The skinnable bounds are: <ul>
 * <li> HelpUI
 * <li> HelpUIExit
 * </ul>
 */
public final class HelpUI extends JPanel {

	// The components.
	private JButton ivButtonExit;

/* Public methods *************************************************************/

	/**
	 * Create a help user interface.
	 */
	public HelpUI() {
		// A null layout manager means the button is positioned only by the setBounds calls in
		// updateSkin. The false argument turns off double buffering for this panel.
		super(null, false);

		initComponents();
	}

/* Protected methods **********************************************************/

	/**
	 * Get the button exit.
	 * @return The button.
	 */
	protected JButton getButtonExit() {
		// The button is created on first call only, so updateSkin can fetch it repeatedly without
		// making new buttons.
		if (ivButtonExit == null) {
			ivButtonExit = new JButton();
			// Turning off opacity, content fill, border and focus painting leaves only the skin
			// icons visible over the background image.
			ivButtonExit.setOpaque(false);
			ivButtonExit.setContentAreaFilled(false);
			ivButtonExit.setBorderPainted(false);
			ivButtonExit.setFocusPainted(false);
			// Rollover must be enabled for the rollover icon set in updateSkin to appear.
			// Disabling focus requests keeps clicks from taking keyboard focus.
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
		// With no layout manager the button has zero size until updateSkin gives it bounds on the
		// next step.
		add(getButtonExit());

		initListeners();

		updateSkin();

		// Enabling both masks lets the panel process mouse and motion events even though no
		// listener is registered on it.
		enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
		enableEvents(MouseEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Initialise all the listeners.
	 */
	private void initListeners() {
	}

	/**
	 * Paint the component.
	 * @param g The graphics.
	 */
	public void paintComponent(Graphics g) {

	/* Paint the help */

		g.drawImage(Skin.getIcon("HelpUIIcon").getImage(), 0, 0, null);
	}

	/**
	 * Update the skin.
	 */
	protected void updateSkin() {
		// The panel and the button are sized from the skin's bounds. The button also gets separate
		// normal, pressed and rollover icons.
		setBounds(Skin.getBounds("HelpUI"));
		getButtonExit().setBounds(Skin.getBounds("HelpUIExit"));
		getButtonExit().setIcon(Skin.getIcon("HelpUIExitIcon"));
		getButtonExit().setPressedIcon(Skin.getIcon("HelpUIExitPressedIcon"));
		getButtonExit().setRolloverIcon(Skin.getIcon("HelpUIExitRolloverIcon"));
	}
}
