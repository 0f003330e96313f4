/*
 * Checks the board's rules through Board.action on a Game whose thread has already ended, so each
 * step runs at once in the test thread. The grid is indexed [column][row], with columns 0 to 10
 * and row 18 the lowest row that TETRIX fills. A listener turns each game event into a string, so
 * a test can compare what happened, and the points given, as one list.
 */
package data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The board rules that every game title plays on, and the points they give. */
class BoardTest {

	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time.
	 */
	private final List ivEvents = new ArrayList();
	private Game ivGame;

	/** A started game of that title whose thread has ended, with an empty board. */
	private Board start(String pTitle) throws Exception {
		// The title's place in Game.TITLES is the game number. Starting, stopping and joining
		// leaves a game that is set up but has no running thread, and resetBoard then clears what
		// it placed.
		ivGame = new Game(Arrays.asList(Game.TITLES).indexOf(pTitle));
		ivGame.gameStart(1);
		ivGame.gameStop();
		ivGame.join();
		ivGame.getBoard().resetBoard();
		// The listener is set after the reset, so only events from the test's own actions are
		// recorded.
		ivGame.setListener(new GameListener() {
			public void gameBlocked() {
				ivEvents.add("blocked");
			}

			public void gameBlocksExploded(int pPoints) {
				ivEvents.add("exploded " + pPoints);
			}

			public void gameCompleted(int pRows, int pPoints, long pBonusPoints) {
				ivEvents.add("completed " + pRows + " " + pPoints + " " + pBonusPoints);
			}

			public void gameNextPiece(Piece pPiece) {
			}

			public void gameUpdated(int pEvent) {
			}

			public void gameScoreUpdated(Score pScore) {
			}
		});
		return ivGame.getBoard();
	}

	/** A player's piece with its orientations, placed at column pX. */
	private static Piece add(Board pBoard, int pX, int[][]... pRotations) {
		// The sizes come from the first orientation, so every orientation needs the same
		// dimensions.
		Piece lPiece = new Piece(pRotations, pRotations.length, pRotations[0].length, pRotations[0][0].length);
		lPiece.getLocation().move(pX, 0, 0, 0);
		pBoard.getMovingPieces().add(lPiece);
		return lPiece;
	}

	private static void drop(Board pBoard) {
		// Falls until every moving piece has landed. The bound of 1000 keeps a piece that never
		// lands from hanging the test, and the assertion then fails it.
		for (int i = 0; i < 1000 && !pBoard.getMovingPieces().isEmpty(); i++) {
			pBoard.action(Game.ACTION_FALL);
		}
		assertTrue(pBoard.getMovingPieces().isEmpty());
	}

	@Test
	void piecesStopAtTheWallsAndTheFloorAndABlockedRotationIsUndone() throws Exception {
		Board lBoard = start("TETRIX");
		// Each array is indexed [x][y] like the grid, so lFlat is a row of three across local y 1
		// and lUpright is a column of three at local x 1.
		int[][] lFlat = { { 0, 1, 0 }, { 0, 1, 0 }, { 0, 1, 0 } };
		int[][] lUpright = { { 0, 0, 0 }, { 1, 1, 1 }, { 0, 0, 0 } };
		Piece lPiece = add(lBoard, 0, lFlat, lUpright);
		// The flat piece already fills column 0, so the move left is refused and held.
		lBoard.action(Game.ACTION_LEFT);
		assertEquals(0, lPiece.getLocation().getX());
		assertEquals(-1, lBoard.getActionLeftRight(), "the blocked press waits");
		// Upright, the blocks sit at local x 1, so the held move puts the piece at x -1 with its
		// blocks in column 0.
		lBoard.action(Game.ACTION_ROTATE);
		assertEquals(1, lPiece.getRotation());
		assertEquals(-1, lPiece.getLocation().getX(), "the waiting press is made once there is room");
		for (int i = 0; i < 12; i++) {
			lBoard.action(Game.ACTION_RIGHT);
		}
		// At x 9 the upright blocks fill column 10, the last one; twelve presses are more than
		// enough to get there.
		assertEquals(9, lPiece.getLocation().getX());
		// Flat at x 9 would need columns 9 to 11, so the rotation is undone and the upright blocks
		// stay.
		lBoard.action(Game.ACTION_ROTATE);
		assertEquals(1, lPiece.getRotation(), "the flat piece would stick out");
		assertSame(lPiece.getAllBlocks()[1], lPiece.getBlocks());
		drop(lBoard);
		int[][] lGrid = lBoard.getStaticPiece().getBlocks();
		// The three blocks land in column 10, rows 16 to 18.
		assertEquals(3, lGrid[10][16] + lGrid[10][17] + lGrid[10][18]);
		assertEquals(0, lGrid[10][15]);
	}

	@Test
	void aFullRowExplodesForPointsAndTheBlocksAboveFall() throws Exception {
		Board lBoard = start("TETRIX");
		int[][] lGrid = lBoard.getStaticPiece().getBlocks();
		// Fills row 18 with value 2 except column 5, where the dropped block completes it.
		for (int x = 0; x < 11; x++) {
			lGrid[x][18] = x == 5 ? 0 : 2;
		}
		lGrid[0][17] = 3;
		add(lBoard, 5, new int[][] { { 1 } });
		drop(lBoard);
		// Eleven blocks go for 110 points, 10 each. The blocks left drop from 110 to 99, and the
		// block at row 17 falls into row 18.
		assertEquals(List.of("exploded 110"), ivEvents);
		assertEquals(110, ivGame.getScore().getTotalPoints());
		assertEquals(10 * 11 - 11, ivGame.getScore().getBlocksLeft());
		assertEquals(3, lGrid[0][18]);
		assertEquals(0, lGrid[0][17]);
	}

	@Test
	void fourTouchingColoursExplodeAndThreeStay() throws Exception {
		Board lBoard = start("BICOLORIX");
		int[][] lGrid = lBoard.getStaticPiece().getBlocks();
		// Three touching blocks of colour 2. The 3 dropped beside them does not match, so nothing
		// explodes.
		lGrid[0][16] = lGrid[1][16] = lGrid[2][16] = 2;
		add(lBoard, 3, new int[][] { { 3 } });
		drop(lBoard);
		assertEquals(List.of(), ivEvents);
		// Landing on column 2 at row 15 makes four touching 2s, which go for 40 points; the 3 in
		// column 3 stays.
		add(lBoard, 2, new int[][] { { 2 } });
		drop(lBoard);
		assertEquals(List.of("exploded 40"), ivEvents);
		assertEquals(3, lGrid[3][16]);
		assertEquals(0, lGrid[0][16] + lGrid[1][16] + lGrid[2][16] + lGrid[2][15]);
	}

	@Test
	void threeNumbersInARowSummingTwelveExplode() throws Exception {
		Board lBoard = start("BINUMIX");
		int[][] lGrid = lBoard.getStaticPiece().getBlocks();
		// Column 0 holds 5 and 4, and the 3 landing at row 14 makes 5 + 4 + 3 = 12, so three
		// blocks go for 30 points.
		lGrid[0][16] = 5;
		lGrid[0][15] = 4;
		add(lBoard, 0, new int[][] { { 3 } });
		drop(lBoard);
		assertEquals(List.of("exploded 30"), ivEvents);
		assertEquals(0, lGrid[0][14] + lGrid[0][15] + lGrid[0][16]);
		// The row 3 + 4 + 5 and the column 2 + 5 + 5 both make 12 and share the cell [2][16], so
		// five blocks go.
		lGrid[0][16] = 3;
		lGrid[1][16] = 4;
		lGrid[2][16] = lGrid[2][15] = 5;
		add(lBoard, 2, new int[][] { { 2 } });
		drop(lBoard);
		assertEquals("exploded 50", ivEvents.get(1), "a row and a column sharing a cell remove five blocks");
	}

	@Test
	void specialsChangeTheColumnBelowAndTheBombClearsItsSquare() throws Exception {
		Board lBoard = start("SUPER TETRIX");
		int[][] lGrid = lBoard.getStaticPiece().getBlocks();
		lGrid[4][18] = 7;
		lGrid[4][17] = 5;
		Piece lPiece = add(lBoard, 4, new int[][] { { 1 } });
		// The special acts on the blocks below the piece in column 4: the swapper turns the 5 into
		// 6, and the destroyer then removes it.
		lPiece.setSpecial(Piece.SPECIAL_SWAPPER);
		lBoard.action(Game.ACTION_SPECIAL);
		assertEquals(6, lGrid[4][17]);
		lPiece.setSpecial(Piece.SPECIAL_DESTROYER);
		lBoard.action(Game.ACTION_SPECIAL);
		assertEquals(0, lGrid[4][17]);
		// Dropped, the bomb lands on the 7 at [4][18] and clears it and the 7 beside it, for no
		// points.
		lPiece.setSpecial(Piece.SPECIAL_BOMB);
		lGrid[5][18] = 7;
		drop(lBoard);
		assertEquals(List.of("exploded 0"), ivEvents);
		assertEquals(0, lGrid[4][18] + lGrid[5][18]);
		lGrid[4][18] = 7;
		add(lBoard, 4, new int[][] { { 1 } }).setSpecial(Piece.SPECIAL_SWAPPER);
		lBoard.action(Game.ACTION_SPECIAL);
		assertEquals(1, lGrid[4][18], "the highest value turns to the first");
	}

	@Test
	void aPieceThatCannotEnterEndsTheGameAndNoBlocksLeftEndsTheStage() throws Exception {
		Board lBoard = start("TETRIX");
		// Fills rows 0 to 4 of every column, so the next piece has no room to enter.
		for (int[] lColumn : lBoard.getStaticPiece().getBlocks()) {
			Arrays.fill(lColumn, 0, 5, 1);
		}
		lBoard.action(Game.ACTION_AUTO);
		assertEquals(List.of("blocked"), ivEvents);
		assertEquals(Game.STATUS_BLOCKED, ivGame.getStatus());
		assertEquals(0, lBoard.getStaticPiece().countBlocks());

		// With no blocks left to take, the next step completes the stage: 19 rows at 100 points
		// each plus a 300 bonus. Stage 2 then needs 121 blocks, and the delay drops to nine
		// tenths.
		ivGame.getScore().updateStage(1, 0);
		lBoard.action(Game.ACTION_AUTO);
		assertEquals("completed 19 1900 300", ivEvents.get(1));
		assertEquals(2, ivGame.getScore().getStage());
		assertEquals(1900 + 300, ivGame.getScore().getTotalPoints());
		assertEquals(11 * 11, ivGame.getScore().getBlocksLeft());
		assertEquals(Game.INITIAL_DELAY * 9 / 10, ivGame.getActionDelay());
	}

	@Test
	void aStoppedGameStartsAgain() throws Exception {
		start("TETRIX");
		// Waits at most 250 × 20 ms, about 5 seconds, for a piece to appear.
		ivGame.gameStart(1);
		for (int i = 0; i < 250 && ivGame.getBoard().getMovingPieces().isEmpty(); i++) {
			Thread.sleep(20);
		}
		ivGame.gameStop();
		assertFalse(ivGame.getBoard().getMovingPieces().isEmpty(), "the game plays again");
	}

	@Test
	void scorePointsPerBlockAreCappedAndNothingFallsBelowZero() {
		// Points per block are 0 for the value 10 and capped at 40 for 99. After updateStage(1,
		// 5), taking 7 blocks leaves 0 rather than -2. Three time ticks count 3 while the bonus
		// stays at 0.
		Score lScore = new Score(2, 11);
		assertEquals(0, lScore.getPointsPerBlock(10));
		assertEquals(40, lScore.getPointsPerBlock(99));
		lScore.updateStage(1, 5);
		lScore.updateBlocks(7);
		assertEquals(0, lScore.getBlocksLeft());
		for (int i = 0; i < 3; i++) {
			lScore.updateTime();
		}
		assertEquals(0, lScore.getBonusPoints());
		assertEquals(3, lScore.getTime());
	}
}
