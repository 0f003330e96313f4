/*
 * Keeps the points for a stage: a running total, a bonus that falls by one on each updateTime
 * tick, and a count of blocks left. updateStage starts a stage with the full bonus and a new block
 * count, and reset clears everything except the configured initial bonus and pack size.
 */
package data;

public final class Score
{
	/**
	 * Public, static and not final, so a change to either value applies to every Score.
	 */
	public static int                           BLOCKSPOINTS = 10;
	public static int                           EXTRAPOINTS = 100;
	//
	private long                                ivTotalPoints = 0;
	private int                                 ivStage = 0;
	private long                                ivTime = 0;
	private long                                ivBonusPoints = 0;
	private int                                 ivBlocksLeft = 0;
	//
	private long                                ivInitialBonusPoints = 0;
	private int                                 ivBlocksPack = 0;
	
	public Score(long initialBonusPoints, int blocksPack)
	{
		ivInitialBonusPoints = initialBonusPoints;
		ivBlocksPack = blocksPack;
	}
	
	public int getBlocksLeft()
	{
		return ivBlocksLeft;
	}
	
	public int getBlocksPack()
	{
		return ivBlocksPack;
	}
	
	public long getBonusPoints()
	{
		return ivBonusPoints;
	}
	
	public int getExtraPoints(int lines)
	{
		return lines * EXTRAPOINTS;
	}
	
	public long getInitialBonusPoints()
	{
		return ivInitialBonusPoints;
	}
	
	public int getPointsPerBlock(int blocks)
	{
		// Uses integer division, with a cap of 40. With a pack of 3, clearing 7 blocks gives 7 / 3
		// = 2, so 20 points per block; fewer blocks than the pack give 0. A pack of 0 throws
		// ArithmeticException.
		return Math.min(blocks / ivBlocksPack * BLOCKSPOINTS, 4 * BLOCKSPOINTS);
	}
	
	public int getStage()
	{
		return ivStage;
	}
	
	public long getTime()
	{
		return ivTime;
	}
	
	public long getTotalPoints()
	{
		return ivTotalPoints;
	}
	
	protected void reset()
	{
		ivTotalPoints = 0;
		ivStage = 0;
		ivTime = 0;
		ivBonusPoints = 0;
		ivBlocksLeft = 0;
	}
	
	protected void updateBlocks(int blocks)
	{
		if(blocks == 0)
			return;
		//
		ivBlocksLeft = Math.max(0, ivBlocksLeft - blocks);
		// The rate depends on how many blocks were cleared together, so with a pack of 3, clearing
		// 7 blocks earns 7 * 20 = 140.
		int points = blocks * getPointsPerBlock(blocks);
		ivTotalPoints += points;
	}
	
	protected void updateExtras(long points)
	{
		if(points == 0)
			return;
		//
		ivTotalPoints += points;
	}
	
	protected void updateStage(int stage, int blocks)
	{
		ivStage = stage;
		ivTime = 0;
		ivBonusPoints = ivInitialBonusPoints;
		ivBlocksLeft = blocks;
	}
	
	protected void updateTime()
	{
		ivTime ++;
		// Computed from the tick count, not decremented, and never below zero: an initial bonus of
		// 500 reaches 0 after 500 ticks and stays there.
		ivBonusPoints = Math.max(0, ivInitialBonusPoints - ivTime);
	}
}
