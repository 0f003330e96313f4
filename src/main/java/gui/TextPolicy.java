/*
 * How a skin draws one kind of text: the font, the colour of the text and the colour of its
 * shadow. Skin.drawText uses all three; the score table takes the font and first colour alone.
 */
package gui;

import java.awt.Color;
import java.awt.Font;

/**
 * A text policy of the skin.
 */
public final class TextPolicy {

	private Font ivFont;
	private Color ivColor1;
	private Color ivColor2;

	/**
	 * Create a text policy.
	 * @param pFont The font.
	 * @param pColor1 The colour of the text.
	 * @param pColor2 The colour of the shadow.
	 */
	public TextPolicy(Font pFont, Color pColor1, Color pColor2) {
		ivFont = pFont;
		ivColor1 = pColor1;
		ivColor2 = pColor2;
	}

	public Color getColor1() {
		return ivColor1;
	}

	public Color getColor2() {
		return ivColor2;
	}

	public Font getFont() {
		return ivFont;
	}
}
