/*
 * Swing component that paints one game board: the board's static piece and each moving piece, then
 * at most one animation drawn over them. Game events arrive through the protected event methods,
 * which switch on one animation flag, reset the step counter and then repaint synchronously in a
 * timed loop on the calling thread until the matching draw method clears its flag, so the caller
 * is held up for the whole animation. ivStep and ivMaxSteps are the shared frame counter and limit
 * for whichever animation runs. paint draws nothing until setBoard has supplied a board.
 */
package gui;

import data.Board;
import data.Game;
import data.Piece;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * GUI-Component containing one board.
 * 
 * @see data.Board
 */
final public class BoardUI extends JComponent {

	/**
	 * Values for ivBlockType, passed to Skin.getBlock to choose between colour and number block
	 * images.
	 */
	public final static int BLOCKCOLOR = 0;
	public final static int BLOCKNUMBER = 1;

	/**
	 * Side length of one block in pixels; being static, each new BoardUI overwrites it for every
	 * instance, and all drawing multiplies grid positions by it.
	 */
	public static int BLOCKSIZE = 27;

	private Board ivBoard;

	private int ivBlockType; // Block types (BLOCKCOLOR, BLOCKNUMBER)
	/**
	 * Subtracted from every piece row when drawing, so those top rows fall above the component's
	 * visible area.
	 */
	private int ivOffset; // Hidden rows at the top (0 or 2)

	private boolean ivPaintStatic;
	private boolean ivPaintMoving;

	// Animationsequenzen
	private boolean ivPaintBlocked;
	/**
	 * The three completion flags mark the consecutive phases played by eventGameCompleted: score
	 * rows, explosion of the static piece, then the time bonus.
	 */
	private boolean ivPaintCompletedFirst;
	private boolean ivPaintCompletedSecond;
	private boolean ivPaintCompletedThird;
	private boolean ivPaintExploded;
	/**
	 * Frame counter advanced by each draw method; reset to 0 before each animation starts.
	 */
	private int ivStep;
	/**
	 * Frame limit of the running animation; the blocked animation ignores it and stops at half the
	 * component width instead.
	 */
	private int ivMaxSteps;
	/**
	 * Score shown by the explosion text; during the first completion phase it holds the score per
	 * completed block.
	 */
	private int ivPaintExplodedScore;

	/**
	 * Create the board and initializes it with the given size.
	 */
	public BoardUI(int pBlockSize) {
		super();

		// Overwrites the shared static size before the bounds are set.
		BLOCKSIZE = pBlockSize;

		setOpaque(false); // No backfill
		setRequestFocusEnabled(false); // No focus

		// Starts with the small layout; setBoard may switch to the large one.
		setBounds(Skin.getBounds("GameUIBoardSmall"));
	}

	/**
	 * Hook for drawing the background of the board; draws nothing.
	 */
	private void drawBackground(Graphics pGraphics) {
	}

	/**
	 * Draws the animation to show when the game is lost.
	 */
	private void drawGameBlocked(Graphics pGraphics) {
		// Each frame the black bars grow one pixel from both sides and meet once ivStep passes
		// half the width, e.g. a 300 pixel wide board ends after 151 frames, about three seconds
		// at the 20 ms frame time of eventGameBlocked; the frame that clears the flag is still
		// drawn.
		ivStep++;
		if (ivStep > getWidth() / 2) {
			// Animation finished
			setPaintBlocked(false);
		}
		// Left:
		pGraphics.setColor(Color.black);
		pGraphics.fillRect(0, 0, ivStep, getHeight());
		// Right:
		pGraphics.setColor(Color.black);
		pGraphics.fillRect(getWidth() - ivStep, 0, ivStep, getHeight());
	}

	/**
	 * Draws the animation to show when the user has completed the game.
	 */
	private void drawGameCompletedFirst(Graphics pGraphics) {
		// Animated bonus-text is displayed
		String s1;
		String s2;
		int lY;
		Point lLocation;

		// Calculate string and position:
		int lX = getWidth() / 2;
		// ivStep + 1 apostrophes are placed on both sides of the score, so the row text widens as
		// the animation moves down.
		StringBuffer lBuf = new StringBuffer();
		for (int i = 0; i <= ivStep; i++) {
			lBuf.append("'");
		}
		s1 = lBuf.toString();
		// Row score is (ivStep + ivOffset + 1) times the per-block score: with offset 2 and 100
		// per block, step 0 shows 300 and step 7 shows 1000.
		s2 = s1 + " "
				+ ((ivStep + ivOffset + 1) * ivPaintExplodedScore) + " "
				+ s1;
		// Centres the text vertically in row ivStep, so each frame draws one row lower than the
		// last.
		lY = ivStep * BLOCKSIZE + BLOCKSIZE / 2;
		lLocation = new Point(lX, lY);

		Skin.drawText(pGraphics, this, s2, Skin
				.getTextPolicy("GameUIBoard"), lLocation, 1.0f);

		// Counted after drawing, so steps 0 to ivMaxSteps - 1 are each drawn once.
		ivStep++;
		if (ivStep >= ivMaxSteps) {
			// Animation finished:
			setPaintCompletedFirst(false);
		}
	}

	/**
	 * Draws the animation to show when the user has completed the game.
	 */
	private void drawGameCompletedSecond(Graphics pGraphics) {
		Piece lPiece;
		int[][] lBlocks;
		int lCols;
		int lRows;
		int lPosX;
		int lPosY;
		int lExplodeState;
		Graphics2D lGraphics;

		// Counted before drawing, so steps 1 to ivMaxSteps are drawn and the extra frame only
		// clears the flag without drawing.
		ivStep++;
		if (ivStep > ivMaxSteps) { // Animation finished:
			setPaintCompletedSecond(false);
			return;
		}

		// Get relevant information from active piece:
		lPiece = getBoard().getStaticPiece();
		lBlocks = lPiece.getBlocks(); // Blocks to paint
		lCols = lPiece.getCols();
		lRows = lPiece.getRows();
		lPosX = lPiece.getLocation().getX();
		lPosY = lPiece.getLocation().getY();

		// Rounds ivStep / (ivMaxSteps / 20) up: with 40 steps the divisor is 2, so steps 1 and 2
		// give image 1, step 3 gives 2 and step 40 gives 20. ivMaxSteps must be at least 20 to
		// keep the divisor above zero; both callers use 40.
		lExplodeState = (ivStep + (ivMaxSteps / 20 - 1)) / (ivMaxSteps / 20);

		lGraphics = (Graphics2D) pGraphics;
		for (int x = 0; x < lCols; x++) {
			for (int y = 0; y < lRows; y++) {
				// Zero cells are empty; only filled cells get an explosion image, shifted up by
				// the hidden rows.
				if (lBlocks[x][y] != 0) {
					lGraphics.drawImage(Skin.getBlockExplode(lExplodeState),
							(x + lPosX) * BLOCKSIZE,
							(y + lPosY - ivOffset) * BLOCKSIZE, null);
				}
			}
		}
	}

	/**
	 * Draws the animation to show when the user has completed the game.
	 */
	private void drawGameCompletedThird(Graphics pGraphics) {
		String lString1;
		String lString2;
		Point lLocation1;
		Point lLocation2;
		float lTransparency;
		int lModifier;
		int lCenterX;
		int lCenterY;

		// Counted first; the frame in which ivStep reaches ivMaxSteps clears the flag but is still
		// drawn, fully opaque.
		ivStep++;
		if (ivStep >= ivMaxSteps) { // Animation finished:
			setPaintCompletedThird(false);
		}
		lCenterX = getWidth() / 2;
		lCenterY = getHeight() / 2;

		// Animated bonus is displayed
		lModifier = (ivStep / 75) % 2;
		lTransparency = (ivStep % 75);
		// Calculate string and position:
		lString1 = ResMgr.translate("BOARDUI-BONUS");
		// The displayed bonus is the step itself, counting up to the completion time stored in
		// ivMaxSteps.
		lString2 = String.valueOf(ivStep);
		lLocation1 = new Point(lCenterX, lCenterY - 15);
		lLocation2 = new Point(lCenterX, lCenterY + 15);

		if (ivStep == ivMaxSteps) {
			lTransparency = 1.0f;
		} else if (lModifier == 0) {
			lTransparency = 0.25f + lTransparency / 100;
		} else {
			lTransparency = 1.0f - lTransparency / 100;
		}
		Skin.drawText(pGraphics, this, lString1, Skin
				.getTextPolicy("GameUIBoard"), lLocation1, lTransparency);
		Skin.drawText(pGraphics, this, lString2, Skin
				.getTextPolicy("GameUIBoard"), lLocation2, lTransparency);
	}

	/**
	 * Draws the animation to show when the user has removed one or more blocks.
	 */
	private void drawGameExploded(Graphics pGraphics) {
		Piece lPiece;
		int[][] lBlocks;
		int lCols;
		int lRows;
		int lPosX;
		int lPosY;
		int lExplodeState;
		Graphics2D lGraphics;

		ivStep++;
		if (ivStep > ivMaxSteps) { // Animation finished:
			setPaintExploded(false);
			return;
		}
		// The step still advances when no piece has exploded, so the animation ends on time with
		// nothing drawn.
		if (getBoard().getExplodedPiece() == null) {
			return;
		}

		// Get relevant information from active piece:
		lPiece = getBoard().getExplodedPiece();
		lBlocks = lPiece.getBlocks(); // Blocks to paint
		lCols = lPiece.getCols();
		lRows = lPiece.getRows();
		lPosX = lPiece.getLocation().getX();
		lPosY = lPiece.getLocation().getY();

		lExplodeState = (ivStep + (ivMaxSteps / 20 - 1)) / (ivMaxSteps / 20);

		lGraphics = (Graphics2D) pGraphics;
		for (int x = 0; x < lCols; x++) {
			for (int y = 0; y < lRows; y++) {
				if (lBlocks[x][y] != 0) {
					lGraphics.drawImage(Skin.getBlockExplode(lExplodeState),
							(x + lPosX) * BLOCKSIZE,
							(y + lPosY - ivOffset) * BLOCKSIZE, null);
				}
			}
		}

		// Text is drawn only for a positive score; otherwise only the explosion images appear.
		if (ivPaintExplodedScore > 0) {
			// Text is displayed
			String lString;
			int lX;
			int lY;
			Point lLocation;
			float lTransparency;

			// Calculate string and position:
			lString = String.valueOf(ivPaintExplodedScore);
			// Horizontal centre of the piece: its column times block size plus half the piece
			// width.
			lX = lPiece.getLocation().getX()
					* BLOCKSIZE
					+ lPiece.getCols() * BLOCKSIZE
					/ 2;
			// Pieces in the lower half get text one row above them drifting up 2 pixels per step;
			// others get text two rows below drifting down, in both cases toward the board's
			// middle.
			if (lPiece.getLocation().getY() > getBoard().getRows() / 2) {
				lY = (lPiece.getLocation().getY() - 1) * BLOCKSIZE
						- ivStep * 2;
			} else {
				lY = (lPiece.getLocation().getY() + 2) * BLOCKSIZE
						+ ivStep * 2;
			}
			lLocation = new Point(lX, lY);

			// Fades linearly to fully transparent: with 40 steps, step 10 gives 0.75.
			lTransparency = 1.0f - (float) ivStep / ivMaxSteps;

			Skin.drawText(pGraphics, this, lString, Skin
					.getTextPolicy("GameUIBoard"), lLocation, lTransparency);
		}
	}

	/**
	 * Draws one piece.
	 */
	private void drawPiece(Graphics pGraphics, Piece pPiece) {
		int[][] lBlocks;
		int lCols;
		int lRows;
		float lPosX;
		float lPosY;

		// Get relevant information from active piece:
		lBlocks = pPiece.getBlocks(); // Blocks to paint
		lCols = pPiece.getCols();
		lRows = pPiece.getRows();
		// Fractional location, so moving pieces can be drawn between grid cells; positions are
		// truncated to whole pixels after scaling.
		lPosX = pPiece.getLocation().getFX();
		lPosY = pPiece.getLocation().getFY();

		for (int x = 0; x < lCols; x++) {
			for (int y = 0; y < lRows; y++) {
				if (lBlocks[x][y] != 0) {
					// The block image depends on whether the piece is special, on the board's
					// block type and on the cell value.
					pGraphics.drawImage(Skin.getBlock(
							(pPiece.getSpecial() != Piece.SPECIAL_NONE), ivBlockType,
							lBlocks[x][y]), (int) ((x + lPosX) * BLOCKSIZE),
							(int) ((y + lPosY - ivOffset) * BLOCKSIZE), null);
				}
			}
		}
	}

	/**
	 * Handles event to repaint the component.
	 */
	protected void eventGameBlocked() {
		// Also clears every other animation flag.
		setPaintBlocked(true);
		setStep(0);
		Skin.playSound("ClipLose");
		// Paints on the calling thread and sleeps the rest of a 20 ms frame, e.g. a 6 ms paint
		// leaves a 14 ms sleep; the loop ends once drawGameBlocked clears the flag, and
		// interruptions are ignored.
		while (ivPaintBlocked) {
			long lMillis = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			lMillis = Math.max(0, 20 - (System.currentTimeMillis() - lMillis));
			try {
				Thread.currentThread().sleep(lMillis);
			} catch (Exception exc) {
			}
		}
		// Queues a normal repaint after the last animation frame.
		repaint();
	}

	/**
	 * Handles event to repaint the component.
	 */
	protected void eventGameBlocksExploded(int pScoreToPaint) {
		setPaintExploded(true);
		setPaintExplodedScore(pScoreToPaint);
		setStep(0);
		// 40 frames of about 20 ms each, roughly 0.8 seconds; the explosion image formula needs at
		// least 20.
		setMaxSteps(40);
		Skin.playSound("ClipExplodePieces");
		while (ivPaintExploded) {
			long lMillis = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			lMillis = Math.max(0, 20 - (System.currentTimeMillis() - lMillis));
			try {
				Thread.currentThread().sleep(lMillis);
			} catch (Exception exc) {
			}
		}
	}

	/**
	 * Handles event to repaint the component.
	 */
	protected void eventGameCompleted(int pCompletedBlocks,
			int pCompletedScore, long pCompletedTime) {
		// Returns when no completed block lies below the hidden rows; this also keeps
		// pCompletedBlocks at least 1 for the division below, since the offset is only ever set to
		// 0 or 2.
		if (pCompletedBlocks - ivOffset < 1) {
			return;
		}

		// Startup animation:
		setPaintCompletedFirst(true);
		// Integer division: a score of 1000 over 10 blocks gives 100 per block, and any remainder
		// is dropped.
		setPaintExplodedScore(pCompletedScore / pCompletedBlocks);
		setStep(0);
		// One frame per visible completed block.
		setMaxSteps(pCompletedBlocks - ivOffset);
		while (ivPaintCompletedFirst) {
			// The sound plays once per 400 ms frame, so once per row of text.
			Skin.playSound("ClipStage1");
			long lMillis = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			lMillis = Math
					.max(0, 400 - (System.currentTimeMillis() - lMillis));
			try {
				Thread.currentThread().sleep(lMillis);
			} catch (Exception exc) {
			}
		}
		// Wait a bit...
		try {
			Thread.currentThread().sleep(1000);
		} catch (Exception exc) {
		}

		// Explosions:
		setPaintCompletedSecond(true);
		setStep(0);
		setMaxSteps(40);
		Skin.playSound("ClipStage2");
		while (ivPaintCompletedSecond) {
			long lMillis = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			lMillis = Math.max(0, 40 - (System.currentTimeMillis() - lMillis));
			try {
				Thread.currentThread().sleep(lMillis);
			} catch (Exception exc) {
			}
		}
		// Wait a bit...
		try {
			Thread.currentThread().sleep(200);
		} catch (Exception exc) {
		}

		// Bonus (Time):
		setPaintCompletedThird(true);
		setStep(0);
		// The completion time, truncated to int, becomes the step count, so the bonus counter
		// climbs to it at one step per 5 ms frame; a time of 200 takes at least one second.
		setMaxSteps((int) pCompletedTime);
		Skin.playLoopSound("ClipStage3");
		while (ivPaintCompletedThird) {
			long lMillis = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			lMillis = Math.max(0, 5 - (System.currentTimeMillis() - lMillis));
			try {
				Thread.currentThread().sleep(lMillis);
			} catch (Exception exc) {
			}
		}
		// Stops the looping sound started for the third phase.
		Skin.playStopSound("ClipStage3");
		// Wait a bit...
		try {
			Thread.currentThread().sleep(1000);
		} catch (Exception exc) {
		}
	}

	/**
	 * Handles event to repaint the component.
	 */
	protected void eventGameUpdated(int pType) {
		// ALL marks both static and moving pieces for painting, MOVE only moving pieces, STATIC
		// only the static piece; any other value changes nothing and skips the repaint.
		switch (pType) {
		case Board.BOARD_UPDATED_ALL:
			setPaintStatic(true);
			setPaintMoving(true);
			repaint();
			break;
		case Board.BOARD_UPDATED_MOVE:
			setPaintStatic(false);
			setPaintMoving(true);
			repaint();
			break;
		case Board.BOARD_UPDATED_STATIC:
			setPaintStatic(true);
			setPaintMoving(false);
			repaint();
			break;
		}
	}

	public int getBlockType() {
		return ivBlockType;
	}

	public int getMaxSteps() {
		return ivMaxSteps;
	}

	/**
	 * Returns the board visualized.
	 */
	public Board getBoard() {
		return ivBoard;
	}

	public int getOffset() {
		return ivOffset;
	}

	public int getPaintExplodedScore() {
		return ivPaintExplodedScore;
	}

	public int getStep() {
		return ivStep;
	}

	public boolean isPaintBlocked() {
		return ivPaintBlocked;
	}

	public boolean isPaintCompletedFirst() {
		return ivPaintCompletedFirst;
	}

	public boolean isPaintCompletedSecond() {
		return ivPaintCompletedSecond;
	}

	public boolean isPaintCompletedThird() {
		return ivPaintCompletedThird;
	}

	public boolean isPaintExploded() {
		return ivPaintExploded;
	}

	public boolean isPaintMoving() {
		return ivPaintMoving;
	}

	public boolean isPaintStatic() {
		return ivPaintStatic;
	}

	/**
	 * Paints the component.
	 */
	public void paint(Graphics pGraphics) {
		if (ivBoard == null) {
			return;
		}

		drawBackground(pGraphics);

		// Pieces are hidden during the second and third completion phases.
		if (!ivPaintCompletedSecond && !ivPaintCompletedThird) {
			drawPiece(pGraphics, ivBoard.getStaticPiece());
			Object[] lPieces = ivBoard.getMovingPieces().toArray();
			for (int i = 0; i < lPieces.length; i++) {
				drawPiece(pGraphics, (Piece) lPieces[i]);
			}
		}

		// Animations:
		if (ivPaintBlocked) {
			drawGameBlocked(pGraphics);
		} else if (ivPaintExploded) {
			drawGameExploded(pGraphics);
		} else if (ivPaintCompletedFirst) {
			drawGameCompletedFirst(pGraphics);
		} else if (ivPaintCompletedSecond) {
			drawGameCompletedSecond(pGraphics);
		} else if (ivPaintCompletedThird) {
			drawGameCompletedThird(pGraphics);
		}
	}

	/**
	 * Resets the board.
	 */
	protected void reset() {
		repaint();
	}

	/**
	 * Sets the visualized board.
	 */
	protected void setBoard(Board pBoard) {
		ivBoard = pBoard;
		// Eleven columns select the large layout, any other width the small one.
		if (ivBoard.getCols() == 11) {
			setBounds(Skin.getBounds("GameUIBoardLarge"));
		} else {
			setBounds(Skin.getBounds("GameUIBoardSmall"));
		}
		// A board that reaches this line has already been used above, so it always gets an offset
		// of 2.
		setOffset(ivBoard == null ? 0 : 2);
		// NUMBER games use numbered blocks, every other type coloured ones.
		setBlockType(ivBoard.getGame().getType() == Game.NUMBER ? BLOCKNUMBER
				: BLOCKCOLOR);
	}

	private void setBlockType(int pValue) {
		ivBlockType = pValue;
	}

	private void setMaxSteps(int pSteps) {
		ivMaxSteps = pSteps;
	}

	private void setOffset(int pOffset) {
		ivOffset = pOffset;
	}

	/**
	 * Each animation flag setter clears the other four flags, even when passed false, so at most
	 * one animation is ever active.
	 */
	private void setPaintBlocked(boolean pPaint) {
		ivPaintBlocked = pPaint;
		ivPaintCompletedFirst = false;
		ivPaintCompletedSecond = false;
		ivPaintCompletedThird = false;
		ivPaintExploded = false;
	}

	private void setPaintCompletedFirst(boolean pPaint) {
		ivPaintCompletedFirst = pPaint;
		ivPaintBlocked = false;
		ivPaintCompletedSecond = false;
		ivPaintCompletedThird = false;
		ivPaintExploded = false;
	}

	private void setPaintCompletedSecond(boolean pPaint) {
		ivPaintCompletedSecond = pPaint;
		ivPaintBlocked = false;
		ivPaintCompletedFirst = false;
		ivPaintCompletedThird = false;
		ivPaintExploded = false;
	}

	private void setPaintCompletedThird(boolean pPaint) {
		ivPaintCompletedThird = pPaint;
		ivPaintBlocked = false;
		ivPaintCompletedFirst = false;
		ivPaintCompletedSecond = false;
		ivPaintExploded = false;
	}

	private void setPaintExploded(boolean pPaint) {
		ivPaintExploded = pPaint;
		ivPaintBlocked = false;
		ivPaintCompletedFirst = false;
		ivPaintCompletedSecond = false;
		ivPaintCompletedThird = false;
	}

	private void setPaintExplodedScore(int pPaint) {
		ivPaintExplodedScore = pPaint;
	}

	private void setPaintMoving(boolean pPaint) {
		ivPaintMoving = pPaint;
	}

	private void setPaintStatic(boolean pPaint) {
		ivPaintStatic = pPaint;
	}

	private void setStep(int pStep) {
		ivStep = pStep;
	}
}
