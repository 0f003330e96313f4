/*
 * Models a piece as a grid of block values indexed [column][row], where non-zero means a filled
 * cell, together with its location and its moved, blocked and automatic flags. Rotation does not
 * transform cells; it points ivBlocks at another precomputed orientation in ivAllBlocks.
 * extractPiece and insertPiece move filled cells between this grid and a smaller piece, and treat
 * that piece's location as column and row offsets into this grid. The copy constructor gives the
 * copy its own arrays and location.
 */
package data;

import java.util.Random;

public final class Piece
{
	public static final int SPECIAL_NONE = 0;
	public static final int SPECIAL_SWAPPER = 1;
	public static final int SPECIAL_BUILDER = 2;
	public static final int SPECIAL_DESTROYER = 3;
	public static final int SPECIAL_BOMB = 4;
	//
	private int                    ivSpecial = SPECIAL_NONE;
	//
	private int[][][]              ivAllBlocks;
	/**
	 * The current orientation, which is always one of the ivAllBlocks entries, so writing a cell
	 * through it also changes that stored orientation.
	 */
	private int[][]                ivBlocks;
	private int                    ivCols;
	private int                    ivRows;
	private Location               ivLocation;
	private int                    ivMaxRotations;
	private int                    ivRotation;
	private boolean                ivAutomatic;
	private boolean                ivMoved;
	private boolean                ivBlocked;
	
	public Piece()
	{
		this(new int[0][0]);
	}
	
	public Piece(int[][] blocks)
	{
		ivBlocks = blocks;
		ivCols = blocks.length;
		// A zero-length outer array would make blocks[0] throw, so the row count falls back to
		// zero.
		ivRows = ivCols > 0 ? blocks[0].length : 0; // An empty piece has no columns
		ivAllBlocks = new int[1][ivCols][ivRows];
		// The caller's array becomes the only orientation, and the caller keeps sharing it, so
		// later writes by either side are seen by both.
		ivAllBlocks[0] = ivBlocks;
		//
		ivMaxRotations = 1;
		ivRotation = 0;
		ivLocation = new Location(0, 0);
		ivAutomatic = true;
		ivMoved = false;
		ivBlocked = false;
	}
	
	/**
	 * allBlocks must hold at least maxRotations grids of cols by rows, because rotate and the copy
	 * constructor index every one of them.
	 */
	public Piece(int[][][] allBlocks, int maxRotations, int cols, int rows)
	{
		ivAllBlocks = allBlocks;
		ivMaxRotations = maxRotations;
		ivCols = cols;
		ivRows = rows;
		ivBlocks = allBlocks[0]; // Uses principal orientation
		//
		ivRotation = 0;
		ivLocation = new Location(0, 0);
		ivAutomatic = false;
		ivMoved = false;
		ivBlocked = false;
	}
	
	public Piece(Piece piece) // Copy
	{
		ivSpecial = piece.getSpecial();
		ivMaxRotations = piece.getMaxRotations();
		ivCols = piece.getCols();
		ivRows = piece.getRows();
		// The copy is cell by cell, so recolouring or extracting on the copy leaves the source
		// unchanged. ivBlocks is then pointed into the new arrays at the same rotation.
		ivAllBlocks = new int[ivMaxRotations][ivCols][ivRows];
		for(int r = 0; r < ivMaxRotations; r++)
			for(int c = 0; c < ivCols; c++)
				for(int l = 0; l < ivRows; l++)
					ivAllBlocks[r][c][l] = piece.getAllBlocks()[r][c][l];
		ivRotation = piece.getRotation();
		ivBlocks = ivAllBlocks[ivRotation];
		ivLocation = new Location(piece.getLocation().getX(), piece.getLocation().getDecX(), piece.getLocation().getY(), piece.getLocation().getDecY());
		ivAutomatic = piece.isAutomatic();
		ivMoved = piece.hasMoved();
		ivBlocked = piece.isBlocked();
	}
	
	/**
	 * Gives each filled cell in every orientation a value from 1 to max and leaves zeros alone, so
	 * the shape stays the same. max must be positive, or Random.nextInt throws.
	 */
	protected void changeBlocks(Random random, int max)
	{
		for(int r = 0; r < ivMaxRotations; r++)
			for(int c = 0; c < ivCols; c++)
				for(int l = 0; l < ivRows; l++)
					if(ivAllBlocks[r][c][l] != 0)
						ivAllBlocks[r][c][l] = random.nextInt(max) + 1;
	}

	public int countBlocks()
	{
		int counter = 0;
		for(int c = 0; c < ivCols; c++)
			for(int l = 0; l < ivRows; l++)
				if(ivBlocks[c][l] != 0)
					counter ++;
		return counter;
	}
	
	/**
	 * Counts rows from index 0 until the first row that has a filled cell. Because top stays true
	 * once set, the loop stops there. A piece with no filled cells returns ivRows.
	 */
	public int countEmptyTopRows()
	{
		boolean top = false;
		int rows = 0;
		for(int l = 0; l < ivRows; l++)
		{
			for(int c = 0; c < ivCols; c++)
				if(ivBlocks[c][l] != 0)
					top = true;
			if(!top)
				rows ++;
			else
				break;
		}
		return rows;
	}
	
	/**
	 * Moves the filled cells of the cols by rows window at (fromCol, fromLine) into a new piece
	 * placed at the matching location, and clears them here. The window must fit inside the grid.
	 * Filling blocks after construction works because the new piece keeps that same array. Returns
	 * null when the window held no filled cells.
	 */
	protected Piece extractPiece(int fromCol, int fromLine, int cols, int rows)
	{
		int[][] blocks = new int[cols][rows];
		Piece piece = new Piece(blocks);
		piece.setLocation(new Location(getLocation().getX() + fromCol, getLocation().getY() + fromLine));
		boolean empty = true;
		//
		for(int c = 0; c < cols; c++)
			for(int l = 0; l < rows; l++)
				if(ivBlocks[fromCol + c][fromLine + l] != 0)
				{
					blocks[c][l] = ivBlocks[fromCol + c][fromLine + l];
					ivBlocks[fromCol + c][fromLine + l] = 0;
					empty = false;
				}
		return empty ? null : piece;
	}
	
	public int[][][] getAllBlocks()
	{
		return ivAllBlocks;
	}
	
	public int[][] getBlocks()
	{
		return ivBlocks;
	}
	
	public int getCols()
	{
		return ivCols;
	}

	public Location getLocation()
	{
		return ivLocation;
	}
	
	public int getMaxRotations()
	{
		return ivMaxRotations;
	}

	public int getRotation()
	{
		return ivRotation;
	}

	public int getRows()
	{
		return ivRows;
	}
	
	public int getSpecial()
	{
		return ivSpecial;
	}
	
	public boolean hasMoved()
	{
		return ivMoved;
	}
	
	public boolean isAutomatic()
	{
		return ivAutomatic;
	}
	
	public boolean isBlocked()
	{
		return ivBlocked;
	}
	
	/**
	 * Empty cells of piece do not overwrite this grid. A cell that lands outside the grid throws
	 * ArrayIndexOutOfBoundsException, so the result is true whenever the method returns.
	 */
	protected boolean insertPiece(Piece piece)
	{
		int[][] blocks = piece.getBlocks();
		int cols = piece.getCols();
		int rows = piece.getRows();
		int x = piece.getLocation().getX();
		int y = piece.getLocation().getY();
		//
		for(int c = 0; c < cols; c++)
			for(int l = 0; l < rows; l++)
				if(blocks[c][l] != 0)
					ivBlocks[x + c][y + l] = blocks[c][l];
		//
		return true;
	}
	
	protected void move(int x, int y)
	{
		ivLocation.move(x, y);
	}
	
	protected boolean rotate(int times) // Times can be negative
	{
		if(getMaxRotations() == 1)
			return false;
		//
		times = times % getMaxRotations();
		if(times == 0)
			return false;
		// Java's % keeps the sign, so maxRotations is added to keep the index non-negative.
		// Example with 4 rotations, current 1 and times -3: -3 % 4 is -3, and (1 - 3 + 4) % 4
		// gives orientation 2.
		times = (getRotation() + times % getMaxRotations() + getMaxRotations()) % getMaxRotations();
		setRotation(times);				// Updates property
		setBlocks(getAllBlocks()[times]);	// Updates content
		return true;
	}
	
	private void setAutomatic(boolean automatic)
	{
		ivAutomatic = automatic;
	}

	protected void setBlocked(boolean blocked)
	{
		ivBlocked = blocked;
	}
	
	private void setBlocks(int[][] blocks)
	{
		ivBlocks = blocks;
	}
	
	private void setCols(int cols)
	{
		ivCols = cols;
	}
	
	protected void setLocation(Location location)
	{
		ivLocation = location;
	}
	
	private void setMaxRotations(int maxRotations)
	{
		ivMaxRotations = maxRotations;
	}
	
	protected void setMoved(boolean moved)
	{
		ivMoved = moved;
	}
	
	private void setRotation(int rotation)
	{
		ivRotation = rotation;
	}
	
	private void setRows(int rows)
	{
		ivRows = rows;
	}
	
	protected void setSpecial(int special)
	{
		ivSpecial = special;
	}
}
