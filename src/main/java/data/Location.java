/*
 * Holds a position per axis as a whole part plus a tenths digit, so a piece can sit between grid
 * cells; move shifts it in tenths and renormalises, and the min/max getters give the cells it
 * overlaps.
 */
package data;

/**
 * A 2 dimensional location with a decimal part per axis
 */
public final class Location {
	private int X;
	private int Y;
	private int decX;
	private int decY;
	
	public Location() {
		this(0, 0, 0, 0);
	}

	public Location(int pX, int pY) {
		this(pX, 0, pY, 0);
	}
	
	public Location(int pX, int pDecX, int pY, int pDecY) {
		X = pX;
		decX = pDecX;
		Y = pY;
		decY = pDecY;
	}
			
	public int getDecX() {
		return decX;
	}
	
	public int getDecY() {
		return decY;
	}
	
	/**
	 * Whole part plus tenths, e.g. X 3 with decX 2 gives 3.2.
	 */
	public float getFX() {
		return (X*10 + decX) / 10.0f;
	}
	
	public float getFY() {
		return (Y*10 + decY) / 10.0f;
	}
	
	public int getMaxX() {
		return decX > 0 ? X + 1 : X;
	}
	
	public int getMaxY() {
		return decY > 0 ? Y + 1 : Y;
	}
	
	public int getMinX() {
		return decX < 0 ? X - 1 : X;
	}
	
	public int getMinY() {
		return decY < 0 ? Y - 1 : Y;
	}
	
	public int getX() {
		return X;
	}

	public int getY() {
		return Y;
	}
				
	/**
	 * Deltas are in tenths and Java division truncates toward zero, so X 0 moved by -3 gives X 0
	 * and decX -3, for which getMinX returns -1.
	 */
	protected void move(int pX, int pY) {
		int vX = X*10 + decX + pX;
		X = vX / 10;
		decX = vX % 10;
		int vY = Y*10 + decY + pY;
		Y = vY / 10;
		decY = vY % 10;
	}

	protected void move(int pX, int pDecX, int pY, int pDecY) {
		X = pX;
		decX = pDecX;
		Y = pY;
		decY = pDecY;
	}

}
