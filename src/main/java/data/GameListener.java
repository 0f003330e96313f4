/*
 * Callbacks a Game uses to report board, score, stage and blocking events to its one listener.
 */
package data;

/**
 * Listener for game events
 */
public interface GameListener {

	public void gameBlocked();

	public void gameBlocksExploded(int pPoints);

	public void gameCompleted(int pRows, int pPoints, long pBonusPoints);

	public void gameNextPiece(Piece pPiece);

	public void gameUpdated(int pEvent);

	public void gameScoreUpdated(Score pScore);
	
}
