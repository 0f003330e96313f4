/*
 * Runs one falling-piece game variant on its own thread, configured from a title picked by index
 * into TITLES. The constructor fixes board size, piece pool and special-piece rules from the
 * title's suffix; gameStart seeds the shared random generator, resets the score and starts the
 * thread. run() repeatedly sends an automatic action to the Board, and board events come back
 * through boardChanged, which updates the Score and notifies the single GameListener. The status
 * field ties these together: PAUSE and BLOCKED make the loop idle, STOP ends it, and only PLAY
 * lets the one-second score timer tick.
 */
package data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.Timer;

/**
 * Game thread running one of the tetris variants
 */
public final class Game extends Thread{
	
	/**
	 * Starting per-tick delay in milliseconds for run(); nextStage shrinks it by 10% per stage.
	 */
	public static final int INITIAL_DELAY = 36;
	public static final String[] TITLESVOL1 = new String[]{ 
				"TETRIX", "SUPER TETRIX",
				"PENTIX",  "SUPER PENTIX",				
				"CRAZIX", "SUPER CRAZIX", 
				"TRICOLORIX", "SUPER TRICOLORIX", "BINUMIX", "SUPER BINUMIX",  				
				"CRAZY NUMERIX" };
	public static final String[] TITLESVOL2 = new String[]{ 
				"QUARTIX", "SUPER QUARTIX",
				"EMPTIX",  "SUPER EMPTIX",				 				
				"BICOLORIX", "SUPER BICOLORIX", "CRAZY COLORIX",
				"TRINUMIX", "SUPER TRINUMIX",				
				"CRAZY NUMERIX" };
	public static final String[] TITLESALL = new String[]{ 
				"TETRIX", "SUPER TETRIX",
				"QUARTIX", "SUPER QUARTIX",
				"PENTIX",  "SUPER PENTIX",
				"EMPTIX", "SUPER EMPTIX",
				"KIDX", "SUPER KIDX",
				"CROSSIX", "SUPER CROSSIX",
				"TRISTIX",  "SUPER TRISTIX",
				"CRAZIX", "SUPER CRAZIX", 
				"BICOLORIX", "SUPER BICOLORIX",
				"TRICOLORIX", "SUPER TRICOLORIX",
				"QUADRICOLORIX", "SUPER QUADRICOLORIX",
				"CRAZY COLORIX",
				"BINUMIX", "SUPER BINUMIX",
				"TRINUMIX", "SUPER TRINUMIX",
				"QUADRINUMIX", "SUPER QUADRINUMIX",
				"CRAZY NUMERIX" };
	/**
	 * Titles indexed by game id; all titles unless FrmMain assigns a game pack's list before any
	 * Game is constructed, since setId reads it and the fallback branch uses index 0.
	 */
	public static String[] TITLES = TITLESALL;
	public static int MAXGAMES = TITLESALL.length;
	
	public static final int SHAPE = 1;
	public static final int COLOR = 2;
	public static final int NUMBER = 3;
	
	public static final int STATUS_STOP = -1;
	public static final int STATUS_PLAY = 0;
	public static final int STATUS_PAUSE = 1;	
	public static final int STATUS_BLOCKED = 2;
	
	/**
	 * Action codes passed unchanged to Board.action; ACTION_AUTO is the one the game loop sends on
	 * every tick.
	 */
	public static final int ACTION_AUTO = 0;
	public static final int ACTION_LEFT = 1;
	public static final int ACTION_RIGHT = 2;
	public static final int ACTION_FALL = 3;
	public static final int ACTION_SPECIAL = 7; 
	public static final int ACTION_SWAP = 8; 
	public static final int ACTION_ROTATE = 9; 
	
	/**
	 * Static, so all Game instances share one generator; it is null until the first gameStart, so
	 * randomPiece and getRandomInt fail before then.
	 */
	private static Random cvRand;
	private int ivId;
	private String ivTitle;
	private int ivType;
	private Board ivBoard;
	private Piece[] ivPieces;
	private int ivMaxPieces;
	private int ivMaxSpecialPieces;
	private int ivMaxBlocks;
	private boolean ivSplitPieces;	
	private boolean ivRandomBlocks;	
	/**
	 * Pieces drawn since the last special piece; randomPiece uses it to decide when the next
	 * special piece is due.
	 */
	private int ivCountPieces;
	private int ivActionDelay;
	/**
	 * Written by setStatus from whichever thread calls the control methods or delivers board
	 * events, and polled by the run loop.
	 */
	private volatile int ivStatus;
	private Score ivScore;
	private Timer ivScoreTimer;
	private GameListener ivListener;
	/**
	 * The thread that runs the loop: this Game first, then a new thread for each start after the
	 * loop has ended.
	 */
	private Thread ivRunner = this;
			
	public Game(int id) {
		super();
		setName("Game Thread");
		setPriority(NORM_PRIORITY);
		setId(id);
		// The piece templates depend only on the title just set by setId; the suffix checks below
		// then decide how many of them count as regular and how many as special.
		setPieces(PieceFactory.generatePieces(getTitle()));
		int cols;
		int rows;
		int blocksPack;
		// Titles are matched by suffix, so each SUPER variant shares its base variant's settings;
		// a title matching no suffix falls through to the last branch.
		if (getTitle().endsWith("TETRIX")) {
			setType(SHAPE);
			cols = 11; rows = 19; blocksPack = cols;
			setMaxPieces(7);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("QUARTIX")) {
			setType(SHAPE);
			cols = 11; rows = 19; blocksPack = cols;
			setMaxPieces(14);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("PENTIX")) {
			setType(SHAPE);
			cols = 11; rows = 19; blocksPack = cols;
			setMaxPieces(24);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);			
		} else if (getTitle().endsWith("EMPTIX")) {
			setType(SHAPE);
			cols = 11; rows = 19; blocksPack = cols;
			setMaxPieces(7);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("KIDX")) {
			setType(SHAPE);
			cols = 7; rows = 17; blocksPack = cols;
			setMaxPieces(5);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("CROSSIX")) {
			setType(SHAPE);
			cols = 11; rows = 19; blocksPack = cols;
			setMaxPieces(8);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("TRISTIX")) {
			setType(SHAPE);
			cols = 7; rows = 17; blocksPack = cols;
			setMaxPieces(5);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("CRAZIX")) {
			setType(SHAPE);
			cols = 11; rows = 19; blocksPack = cols;
			setMaxPieces(7);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("BICOLORIX")) {
			setType(COLOR);
			cols = 7; rows = 17; blocksPack = 4;
			setMaxPieces(49);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("TRICOLORIX")) {
			setType(COLOR);
			cols = 11; rows = 19; blocksPack = 4;
			setMaxPieces(343);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("QUADRICOLORIX")) {
			setType(COLOR);
			cols = 11; rows = 19; blocksPack = 4;
			setMaxPieces(2401);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("CRAZY COLORIX")) {
			setType(COLOR);
			cols = 11; rows = 19; blocksPack = 4;
			setMaxPieces(7);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(true);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("BINUMIX")) {
			setType(NUMBER);
			cols = 7; rows = 17; blocksPack = 3;
			setMaxPieces(49);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("TRINUMIX")) {
			setType(NUMBER);
			cols = 11; rows = 19; blocksPack = 3;
			setMaxPieces(343);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("QUADRINUMIX")) {
			setType(NUMBER);
			cols = 11; rows = 19; blocksPack = 3;
			setMaxPieces(2401);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(false);
			setMaxBlocks(7);
		} else if (getTitle().endsWith("CRAZY NUMERIX")) {
			setType(NUMBER);
			cols = 11; rows = 19; blocksPack = 3;
			setMaxPieces(7);
			setMaxSpecialPieces(1);
			setSplitPieces(true);
			setRandomBlocks(true);
			setMaxBlocks(7);
		} else {
			// TETRIX as default
			setId(0);
			setType(SHAPE);
			cols = 11; rows = 19; blocksPack = cols;
			setMaxPieces(7);
			setMaxSpecialPieces(3);
			setSplitPieces(false);
			setRandomBlocks(false);
			setMaxBlocks(7);			
		}		
		// The board is given this Game so it can report its events back through boardChanged.
		setBoard(new Board(this, cols, rows));
		setScore(new Score(300L, blocksPack));
		// Swing timer firing every second on the event dispatch thread; it adds elapsed time to
		// the score and notifies the listener, and setStatus starts or stops it.
		ivScoreTimer = new Timer(1000, new ActionListener() {
		     public void actionPerformed(ActionEvent evt) {
		    	 getScore().updateTime();
		    	 fireGameScoreUpdated();
		     }
		});
		// Starts BLOCKED so the score timer stays off until gameStart sets PLAY.
		setStatus(STATUS_BLOCKED);
	}
	
	/**
	 * Runs on the caller's thread, so input actions and the loop's ACTION_AUTO both reach the same
	 * Board.
	 */
	public void action(int pAction) {
		getBoard().action(pAction);
	}
	
	/**
	 * The three board update codes are forwarded to the listener as updates carrying their code;
	 * the other board events have a handler each, and any other code is ignored.
	 */
	protected void boardChanged(int pEvent) {
		switch (pEvent) {
			case Board.BOARD_UPDATED_ALL:
			case Board.BOARD_UPDATED_MOVE:
			case Board.BOARD_UPDATED_STATIC:
				doBoardUpdated(pEvent);				
			break;
			case Board.BOARD_EXPLODED_BLOCKS:
				doBoardExplodedBlocks();
			break;
			case Board.BOARD_BLOCKED:
				doBoardBlocked();  
			break;
			case Board.BOARD_COMPLETED:
				doBoardCompleted();
			break;				
			case Board.BOARD_NEXT_PIECE:
				doBoardNextPiece();
		    break;
			default:
			break;
		}
	}	


	/**
	 * Status goes to BLOCKED before the board is cleared, so the timer stops and the run loop
	 * parks in its 250 ms wait until something, such as gameStart, sets PLAY again.
	 */
	private void doBoardBlocked() {
		setStatus(STATUS_BLOCKED);
		fireGameBlocked();
		getBoard().resetBoard();
	}
		
	/**
	 * Pausing first stops the score timer while the stage bonus is worked out; points come from
	 * the empty rows above the stack plus the score's bonus, are added as one sum, and nextStage
	 * then clears the board before play resumes.
	 */
	private void doBoardCompleted() {
		setStatus(STATUS_PAUSE); // no action during this period
		int rows = getBoard().countEmptyTopRows();
		int newPoints = getScore().getExtraPoints(rows);
		long newBonusPoints = getScore().getBonusPoints();
		getScore().updateExtras(newPoints + newBonusPoints);
		fireGameCompleted(rows, newPoints, newBonusPoints);
		fireGameScoreUpdated();
		nextStage();
		setStatus(STATUS_PLAY);		
	}	
	
	/**
	 * Reported points are blocks times the per-block rate, e.g. 4 blocks at 10 points each gives
	 * 40, while the Score itself is handed only the block count.
	 */
	private void doBoardExplodedBlocks() {
		setStatus(STATUS_PAUSE); // no action during this period
		int blocks = getBoard().getExplodedPiece().countBlocks();
		int pointsPerBlock = getScore().getPointsPerBlock(blocks);
		getScore().updateBlocks(blocks);
		fireGameBlocksExploded(blocks * pointsPerBlock);
		fireGameScoreUpdated();		
		setStatus(STATUS_PLAY);			
	}
		
	private void doBoardNextPiece() {
		fireGameNextPiece(getBoard().getNextPiece());
	}
	
	private void doBoardUpdated(int pEvent) {
		fireGameUpdated(pEvent);
	}
			
	// Notify the listener that the game is blocked
	private void fireGameBlocked() {
	    if (getListener() != null) {
	    	getListener().gameBlocked();
	    }
	}
	
	// Notify the listener that exploded blocks have occured (+pPoints)
	private void fireGameBlocksExploded(int pPoints) {
	    if (getListener() != null) {
	    	getListener().gameBlocksExploded(pPoints);
	    }
	} 
	
	// Notify the listener that a stage is completed
	private void fireGameCompleted(int pRows,int pPoints, long pBonusPoints) {
	    if (getListener() != null) {
	    	getListener().gameCompleted(pRows, pPoints, pBonusPoints);
	    }
	}
	
	// Notify the listener that the next piece in the queue has been determined
	private void fireGameNextPiece(Piece pPiece) {
	    if (getListener() != null) {
	    	getListener().gameNextPiece(pPiece);
	    }
	}
	
	// Notify the listener that the score has been updated
	private void fireGameScoreUpdated() {
	    if (getListener() != null) {
	    	getListener().gameScoreUpdated(ivScore);
	    }
	}
	
	// Notify the listener that the board has been updated
	private void fireGameUpdated(int pEvent) {
	    if (getListener() != null) {
	    	getListener().gameUpdated(pEvent);
	    }
	}
	
	/**
	 * Only PLAY moves to PAUSE; calls while blocked or stopped do nothing.
	 */
	public void gamePause() {
		if (ivStatus == STATUS_PLAY) {
			setStatus(STATUS_PAUSE);
		}
	}

	/**
	 * Only leaves PAUSE, so it cannot restart a stopped or blocked game.
	 */
	public void gameResume() {
		if (ivStatus == STATUS_PAUSE) {
			setStatus(STATUS_PLAY);
		}
	}

	/**
	 * An interrupt is printed and swallowed, so the sleep just ends early and the loop carries on.
	 */
	private void gameSleep(long pTime) {
		try {
			sleep(pTime);
		} catch (InterruptedException ex) {
			System.err.println(ex);
		}
	}

	/**
	 * Reseeding the shared generator with the same value replays the same piece sequence. A
	 * Thread may be started at most once, so a loop that has ended runs again on a new thread,
	 * and one that is still alive simply goes on; PLAY is set last so the timer starts after the
	 * stage is ready.
	 */
	public void gameStart(long pRand) {
		setActionDelay(INITIAL_DELAY);
		setRand(new Random(pRand)); // reset random sequence
		getScore().reset();
		nextStage();
		if (ivRunner.getState() == State.TERMINATED) {
			ivRunner = new Thread(this, getName());
		}
		if (!ivRunner.isAlive()) {
			ivRunner.start();
		}
		setStatus(STATUS_PLAY);
	}

	/**
	 * The loop notices STOP only in its non-paused branch, after one more automatic action and its
	 * sleep.
	 */
	public void gameStop() {
		setStatus(STATUS_STOP);
	}
	
	public int getActionDelay() {
		return ivActionDelay;
	}

	public Board getBoard() {
		return ivBoard;
	}
	
	public int getCountPieces() {
		return ivCountPieces;
	}
		
	/**
	 * Returns the index used for TITLES; 0 when the constructor fell back to the default title.
	 */
	public int getGameId() {
		return ivId;
	}
	
	public GameListener getListener() {
		return ivListener;
	}

	public int getMaxBlocks() {
		return ivMaxBlocks;
	}	
	
	public int getMaxPieces() {
		return ivMaxPieces;
	}

	public int getMaxSpecialPieces() {
		return ivMaxSpecialPieces;
	}
	
	public Piece[] getPieces() {
		return ivPieces;
	}
		
	protected static Random getRand() {
		return cvRand;
	}

	/**
	 * Returns 0 to pMax - 1 from the shared generator; pMax must be positive.
	 */
	public static int getRandomInt(int pMax) {
		return getRand().nextInt(pMax);
	}
	
	public Score getScore() {
		return ivScore;
	}

	public int getStatus() {
		return ivStatus;
	}
	
	public String getTitle() {
		return ivTitle;
	}
	
	public int getType() {
		return ivType;
	}

	public boolean isRandomBlocks() {
		return ivRandomBlocks;
	}

	public boolean isSplitPieces() {
		return ivSplitPieces;
	}

	 // This increases speed/difficulty with every stage
	private void nextStage() {
		// Resets the special-piece counter for the new stage.
		setCountPieces(0);
		// The second value passed is (9 + stage) times the board width, e.g. stage 2 on 11 columns
		// gives 121.
		int nextStage = getScore().getStage() + 1;
		getScore().updateStage(nextStage, (9 + nextStage)
				* getBoard().getCols());
		// Reduce the action delay by 10% from the second stage on
		if (nextStage > 1) {
			// Truncating to int means 36 ms becomes 32 at stage 2 and 28 at stage 3, and once it
			// reaches 1 it drops to 0 and stays there.
			setActionDelay((int) (getActionDelay() * 0.9F));
		}
		getBoard().resetBoard();
		// Tells the listener the whole freshly cleared board changed, with the code the board
		// uses for its updates.
		fireGameUpdated(Board.BOARD_UPDATED_ALL);
		fireGameScoreUpdated();
	}
	
	/**
	 * Any CRAZIX title gets a special piece once the counter exceeds 3, other SUPER titles once it
	 * exceeds 8; a special draw resets the counter and a regular one increments it. Starting from
	 * 0, that gives four regular pieces then one special for CRAZIX, and nine then one for SUPER
	 * titles.
	 */
	protected Piece randomPiece() {
		Piece vPiece = null;
		boolean useSpecial = false;
		if (ivTitle.toUpperCase().endsWith("CRAZIX")) {
			if (ivCountPieces > 3) {
				useSpecial = true;
			}
		} else if (ivTitle.toUpperCase().startsWith("SUPER")) {
			if (ivCountPieces > 8) { // 9th
				useSpecial = true;
			}
		}
		if (useSpecial) {
			// Special templates sit after the regular ones: SUPER titles pick one of
			// getMaxSpecialPieces() slots starting at getMaxPieces(), e.g. indexes 7 to 9 for
			// SUPER TETRIX, while plain CRAZIX always takes index 7. The template array must hold
			// at least that many entries.
			if (ivTitle.toUpperCase().startsWith("SUPER")) {
				vPiece = new Piece(getPieces()[getRandomInt(
						getMaxSpecialPieces()) + getMaxPieces() ]);
			} else if (ivTitle.toUpperCase().startsWith("CRAZIX")) {
				vPiece = new Piece(getPieces()[getMaxPieces()]);
			}
		}
		// Regular draws, or special draws no branch matched, fall back to a uniform pick among the
		// regular templates.
		if (vPiece == null) {
			vPiece  = new Piece(getPieces()[getRandomInt(
					getMaxPieces())]);
		}
		if (useSpecial) {
			ivCountPieces = 0;
		} else {
			ivCountPieces++;
		}
		return vPiece;
	}

	// This processes all background action of playing this indefinitely
	public void run() {
		while (true) {
			if (getStatus() == STATUS_PAUSE) {
				// In paused state, loop the thread until paused state == false
				gameSleep(250);
			} else {
				// The auto action is timed so its cost is taken off the tick: with a 36 ms delay
				// and a 10 ms action the thread sleeps 26 ms, and an action over 36 ms skips
				// sleeping.
				long vStart = System.currentTimeMillis();
				action(ACTION_AUTO);
				long vEnd = System.currentTimeMillis();
				// While the board's isActionFall is true the tick shrinks to 5 ms regardless of
				// stage.
				long vTime = (getBoard().isActionFall() ? 5L : getActionDelay());
				vTime = vTime - (vEnd - vStart);
				// If there is time to sleep, then sleep
				if (vTime > 0) {
					gameSleep(vTime);
				}
				if (getStatus() == STATUS_STOP) {
					// STATUS_STOP ends the game loop
					return;
				}
				// If the board is still blocked, (re)wait until this status is
				// released
				while (getStatus() == STATUS_BLOCKED) {
					// Polls every 250 ms; a STOP set during this wait ends the loop only after
					// another pass through the auto action.
					gameSleep(250);
				}
			}
		} // end run while loop
	}
	
	/**
	 * Lets other classes push a score notification through the same null-checked path.
	 */
	protected void scoreUpdated() {
		fireGameScoreUpdated();
	}

	private void setActionDelay(int pDelay) {
		ivActionDelay = pDelay;
	}
		
	private void setBoard(Board pBoard) {
		ivBoard = pBoard;
	}
	
	private void setCountPieces(int pCount) {
		ivCountPieces = pCount;
	}
		
	/**
	 * Also sets the title from TITLES, so an id outside its range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void setId(int pId) {
		ivId = pId;
		setTitle(TITLES[pId]);
	}

	public void setListener(GameListener pListener) {
		ivListener = pListener;
	}
		
	private void setMaxBlocks(int pMax) {
		ivMaxBlocks = pMax;
	}
		
	private void setMaxPieces(int pMax) {
		ivMaxPieces = pMax;
	}
	
	private void setMaxSpecialPieces(int pMax) {
		ivMaxSpecialPieces = pMax;
	}
	
	private void setPieces(Piece[] pPieces) {
		ivPieces = pPieces;
	}

	/**
	 * Replaces the generator for every Game instance, not just this one.
	 */
	private static void setRand(Random pRand) {
		cvRand = pRand;
	}

	private void setRandomBlocks(boolean pRandom) {
		ivRandomBlocks = pRandom;
	}

	private void setScore(Score pScore) {
		ivScore = pScore;
	}
	
	private void setSplitPieces(boolean pSplit) {
		ivSplitPieces = pSplit;
	}
	
	// Update the status; the score timer only runs while playing
	private void setStatus(int pStatus) {
		ivStatus = pStatus;
		if (ivStatus == STATUS_PLAY) {
			if (!ivScoreTimer.isRunning()) ivScoreTimer.start();
		} else {
			ivScoreTimer.stop();
		}
	}
			
	private void setTitle(String pTitle) {
		ivTitle = pTitle;
	}

	private void setType(int pType) {
		ivType = pType;
	}

}
