/*
 * Builds the registration panel in the manner of PlayerUI: two transparent, borderless text
 * fields for the user name and the key, a message line and four buttons (apply, exit, help and
 * web), all placed by skin bounds over a background image drawn in paintComponent. GameUI wires
 * the buttons and decides what the message says.
 */
package gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The register user interface. The user can enter his/her name and key.
 * The skinnable bounds are: <ul>
 * <li> RegisterUI
 * <li> RegisterUIApply
 * <li> RegisterUIExit
 * <li> RegisterUIHelp
 * <li> RegisterUIWeb
 * <li> RegisterUIText1
 * <li> RegisterUIText2
 * <li> RegisterUIMessage
 * </ul>
 */
public final class RegisterUI extends JPanel {

	// The components.
	private JButton    ivButtonApply;
	private JButton    ivButtonExit;
	private JButton    ivButtonHelp;
	private JButton    ivButtonWeb;
	private JTextField ivText1;
	private JTextField ivText2;
	private Component  ivComponentMessage;
	private String     ivMessage = "";

/* Public methods *************************************************************/

	/**
	 * Create a register user interface.
	 */
	public RegisterUI() {
		super(null, false);

		initComponents();
	}

/* Protected methods **********************************************************/

	/**
	 * Show the dialog.
	 * @param pTrials The number shown with the message, or 0 for none.
	 */
	protected void display(int pTrials) {
		if (pTrials > 0) {
			setMessage(ResMgr.translate("REGISTERUI-TRIALS") + " " + pTrials);
		} else {
			setMessage(ResMgr.translate("REGISTERUI-MESSAGE"));
		}
		setVisible(true);
	}

	protected JButton getButtonApply() {
		if (ivButtonApply == null) {
			ivButtonApply = createButton();
		}
		return ivButtonApply;
	}

	protected JButton getButtonExit() {
		if (ivButtonExit == null) {
			ivButtonExit = createButton();
		}
		return ivButtonExit;
	}

	protected JButton getButtonHelp() {
		if (ivButtonHelp == null) {
			ivButtonHelp = createButton();
		}
		return ivButtonHelp;
	}

	protected JButton getButtonWeb() {
		if (ivButtonWeb == null) {
			ivButtonWeb = createButton();
		}
		return ivButtonWeb;
	}

	/**
	 * Get the message component, which draws the current message.
	 * @return The component.
	 */
	protected Component getComponentMessage() {
		if (ivComponentMessage == null) {
			ivComponentMessage = new Component() {
				public void paint(Graphics g) {
					Skin.drawText(g, ivComponentMessage, ivMessage, Skin
							.getTextPolicy("RegisterUI"), null, 1.0f);
				}
			};
		}
		return ivComponentMessage;
	}

	/**
	 * Get the text 1, the user name.
	 * @return The text.
	 */
	protected JTextField getText1() {
		if (ivText1 == null) {
			ivText1 = createText();
		}
		return ivText1;
	}

	/**
	 * Get the text 2, the key.
	 * @return The text.
	 */
	protected JTextField getText2() {
		if (ivText2 == null) {
			ivText2 = createText();
		}
		return ivText2;
	}

	/**
	 * Set the message and show it.
	 * @param pMessage The message.
	 */
	protected void setMessage(String pMessage) {
		ivMessage = pMessage;
		getComponentMessage().repaint();
	}

/* Private methods ************************************************************/

	private JButton createButton() {
		JButton lButton = new JButton();
		lButton.setOpaque(false);
		lButton.setContentAreaFilled(false);
		lButton.setBorderPainted(false);
		lButton.setFocusPainted(false);
		lButton.setRolloverEnabled(true);
		lButton.setRequestFocusEnabled(false);
		return lButton;
	}

	private JTextField createText() {
		JTextField lText = new JTextField();
		lText.setOpaque(false);
		lText.setFont(new Font("Dialog", Font.BOLD, 18));
		lText.setHorizontalAlignment(JTextField.CENTER);
		lText.setBorder(null);
		return lText;
	}

	/**
	 * Initialise all the components.
	 */
	private void initComponents() {
		add(getButtonApply());
		add(getButtonExit());
		add(getButtonHelp());
		add(getButtonWeb());
		add(getText1());
		add(getText2());
		add(getComponentMessage());

		updateSkin();

		enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Paint the component.
	 * @param g The graphics.
	 */
	public void paintComponent(Graphics g) {
		g.drawImage(Skin.getIcon("RegisterUIIcon").getImage(), 0, 0, null);
	}

	private void updateButton(JButton pButton, String pName) {
		pButton.setBounds(Skin.getBounds("RegisterUI" + pName));
		pButton.setIcon(Skin.getIcon("RegisterUI" + pName + "Icon"));
		pButton.setPressedIcon(Skin.getIcon("RegisterUI" + pName + "PressedIcon"));
		pButton.setRolloverIcon(Skin.getIcon("RegisterUI" + pName + "RolloverIcon"));
	}

	/**
	 * Update the skin.
	 */
	protected void updateSkin() {
		setBounds(Skin.getBounds("RegisterUI"));
		updateButton(getButtonApply(), "Apply");
		updateButton(getButtonExit(), "Exit");
		updateButton(getButtonHelp(), "Help");
		updateButton(getButtonWeb(), "Web");
		getText1().setBounds(Skin.getBounds("RegisterUIText1"));
		getText2().setBounds(Skin.getBounds("RegisterUIText2"));
		getComponentMessage().setBounds(Skin.getBounds("RegisterUIMessage"));
	}
}
