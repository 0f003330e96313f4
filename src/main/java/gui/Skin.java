/*
 * Holds the look and sound of the current skin. loadSkin reads the skin's definition file,
 * skin.dat, through ResMgr, so "skinDefault.dat" comes from the program's resources and any other
 * name from a jar in the skins folder. Each line of the definition names a kind, a key and the
 * values of that key, separated by blanks:
 *   Icon key file             an image of the skin
 *   Bounds key x y width height
 *   Text key font style size color1 color2
 *                             font is a logical font name, or a .ttf file of the skin; style is
 *                             a java.awt.Font style; the colours are RRGGBB, text and shadow
 *   Clip key file             a sound of the skin
 * Lines that start with # are comments. The blocks are the icons BlockColor1 to 7, BlockNumber1
 * to 7 and BlockSpecial1 to 4, the explosion frames the icons BlockExplode1 to 20.
 */
package gui;

import java.applet.AudioClip;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * The current skin.
 */
public final class Skin {

	private static Map cvIcons = new HashMap();
	private static Map cvBounds = new HashMap();
	private static Map cvTextPolicies = new HashMap();
	private static Map cvClips = new HashMap();

	/*
	 * Prevents generation of an instance.
	 */
	private Skin() {
	}

	/**
	 * Draw a text centred in the component, or centred on a location of it.
	 * @param pGraphics The graphics.
	 * @param pComponent The component.
	 * @param pText The text.
	 * @param pTextPolicy The font and colours.
	 * @param pLocation The centre of the text, or null for the centre of the component.
	 * @param pTransparency The opacity, from 0 to 1.
	 */
	public static void drawText(Graphics pGraphics, Component pComponent, String pText,
			TextPolicy pTextPolicy, Point pLocation, float pTransparency) {
		Graphics2D lGraphics;
		FontMetrics lMetrics;
		int lX;
		int lY;

		lGraphics = (Graphics2D) pGraphics.create();
		lGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		lGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, pTransparency));
		lGraphics.setFont(pTextPolicy.getFont());
		lMetrics = lGraphics.getFontMetrics();
		if (pLocation == null) {
			pLocation = new Point(pComponent.getWidth() / 2, pComponent.getHeight() / 2);
		}
		lX = pLocation.x - lMetrics.stringWidth(pText) / 2;
		lY = pLocation.y - lMetrics.getHeight() / 2 + lMetrics.getAscent();
		lGraphics.setColor(pTextPolicy.getColor2());
		lGraphics.drawString(pText, lX + 1, lY + 1);
		lGraphics.setColor(pTextPolicy.getColor1());
		lGraphics.drawString(pText, lX, lY);
		lGraphics.dispose();
	}

	/**
	 * Get the image of a block.
	 * @param pSpecial True for a block of a special piece.
	 * @param pType BoardUI.BLOCKCOLOR or BoardUI.BLOCKNUMBER.
	 * @param pValue The value of the block.
	 * @return The image.
	 */
	public static Image getBlock(boolean pSpecial, int pType, int pValue) {
		if (pSpecial) {
			return getIcon("BlockSpecial" + pValue).getImage();
		}
		return getIcon((pType == BoardUI.BLOCKNUMBER ? "BlockNumber" : "BlockColor") + pValue)
				.getImage();
	}

	/**
	 * Get a frame of the explosion.
	 * @param pState The frame, from 1 to 20.
	 * @return The image.
	 */
	public static Image getBlockExplode(int pState) {
		return getIcon("BlockExplode" + pState).getImage();
	}

	public static Rectangle getBounds(String pKey) {
		return (Rectangle) cvBounds.get(pKey);
	}

	public static ImageIcon getIcon(String pKey) {
		return (ImageIcon) cvIcons.get(pKey);
	}

	public static TextPolicy getTextPolicy(String pKey) {
		return (TextPolicy) cvTextPolicies.get(pKey);
	}

	/**
	 * Load a skin and make it the current skin.
	 * @param pSkin "skinDefault.dat" or the name of a skin jar in the skins folder.
	 */
	public static void loadSkin(String pSkin) throws Exception {
		Object[] lLines;
		Map lIcons = new HashMap();
		Map lBounds = new HashMap();
		Map lTextPolicies = new HashMap();
		Map lClips = new HashMap();

		lLines = ResMgr.getFileContent(pSkin, "skin.dat");
		for (int i = 0; i < lLines.length; i++) {
			StringTokenizer lTokens = new StringTokenizer((String) lLines[i]);
			if (!lTokens.hasMoreTokens() || ((String) lLines[i]).startsWith("#")) {
				continue;
			}
			String lKind = lTokens.nextToken();
			String lKey = lTokens.nextToken();
			if (lKind.equals("Icon")) {
				lIcons.put(lKey, ResMgr.getIcon(pSkin, lTokens.nextToken()));
			} else if (lKind.equals("Bounds")) {
				lBounds.put(lKey, new Rectangle(Integer.parseInt(lTokens.nextToken()),
						Integer.parseInt(lTokens.nextToken()), Integer.parseInt(lTokens
								.nextToken()), Integer.parseInt(lTokens.nextToken())));
			} else if (lKind.equals("Text")) {
				String lName = lTokens.nextToken();
				int lStyle = Integer.parseInt(lTokens.nextToken());
				float lSize = Float.parseFloat(lTokens.nextToken());
				Font lFont = lName.endsWith(".ttf") ? ResMgr.getFont(pSkin, lName).deriveFont(
						lStyle, lSize) : new Font(lName, lStyle, (int) lSize);
				lTextPolicies.put(lKey, new TextPolicy(lFont, new Color(Integer.parseInt(lTokens
						.nextToken(), 16)), new Color(Integer.parseInt(lTokens.nextToken(), 16))));
			} else if (lKind.equals("Clip")) {
				lClips.put(lKey, ResMgr.getAudioClip(pSkin, lTokens.nextToken()));
			} else {
				throw new Exception("Unknown line in skin " + pSkin + ": " + lLines[i]);
			}
		}
		cvIcons = lIcons;
		cvBounds = lBounds;
		cvTextPolicies = lTextPolicies;
		cvClips = lClips;
	}

	/**
	 * Loop the music, if the music is on.
	 */
	public static void playLoopMusic(String pKey) {
		if (Config.isMusicOn() && cvClips.get(pKey) != null) {
			((AudioClip) cvClips.get(pKey)).loop();
		}
	}

	/**
	 * Loop a sound, if the sounds are on.
	 */
	public static void playLoopSound(String pKey) {
		if (Config.isSoundsOn() && cvClips.get(pKey) != null) {
			((AudioClip) cvClips.get(pKey)).loop();
		}
	}

	/**
	 * Play a sound once, if the sounds are on.
	 */
	public static void playSound(String pKey) {
		if (Config.isSoundsOn() && cvClips.get(pKey) != null) {
			((AudioClip) cvClips.get(pKey)).play();
		}
	}

	/**
	 * Stop the music.
	 */
	public static void playStopMusic(String pKey) {
		playStopSound(pKey);
	}

	/**
	 * Stop a sound.
	 */
	public static void playStopSound(String pKey) {
		if (cvClips.get(pKey) != null) {
			((AudioClip) cvClips.get(pKey)).stop();
		}
	}
}
