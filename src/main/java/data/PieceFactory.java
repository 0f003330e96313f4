/*
 * Builds the fixed array of Piece objects for one named game variant. Each piece is a stack of
 * square int grids, one grid per rotation frame, where zero is an empty cell and a value from 1 to
 * 7 fills it. generatePieces picks one private builder by the upper-cased ending of the name. Each
 * builder fills a fresh array slot by slot through a running index, so the array length must equal
 * the number of pieces it adds. Most sets end with one-cell pieces flagged through setSpecial,
 * while the colorix and numix sets list every mix of cell values over a two-, three- or four-cell
 * bar.
 */
package data;

/**
 * Holds only static builders and cannot be subclassed, so its methods are reached through the
 * class alone.
 */
public final class PieceFactory {

	/**
	 * Private so that no instance can be made; nothing here keeps per-object state.
	 */
	private PieceFactory() {
		//empty constructor
	}
	
	/**
	 * Returns a new array on every call, so callers may change the pieces without affecting later
	 * calls. A null name throws a NullPointerException at the first toUpperCase. A name matching
	 * none of the tests returns null, so callers must check the result before indexing it.
	 */
	protected static Piece[] generatePieces(String name) {
		Piece[] pieces = null;
		// Suffix matching means any prefix is accepted, so "Super Tetrix" and "tetrix" both reach
		// the tetrix builder. The name is upper-cased again for every test, and the chain stops at
		// the first match. Among the endings shown, none is itself an ending of another, so the
		// order of the tests does not change which builder runs.
		if(name.toUpperCase().endsWith("TETRIX")) {
			pieces = generateTetrixPieces();
		}
		else if(name.toUpperCase().endsWith("QUARTIX")) {
			pieces = generateQuartixPieces();
		}
		else if(name.toUpperCase().endsWith("PENTIX")) {
			pieces = generatePentixPieces();
		}
		else if(name.toUpperCase().endsWith("EMPTIX")) {
			pieces = generateEmptixPieces();
		}
		else if(name.toUpperCase().endsWith("KIDX")) {
			pieces = generateKidxPieces();
		}
		else if(name.toUpperCase().endsWith("CROSSIX")) {
			pieces = generateCrossixPieces();
		}
		else if(name.toUpperCase().endsWith("TRISTIX")) {
			pieces = generateTristixPieces();
		}
		else if(name.toUpperCase().endsWith("CRAZIX")) {
			pieces = generateCrazixPieces();
		}
		else if(name.toUpperCase().endsWith("BICOLORIX")) {
			pieces = generateBicolorixPieces();
		}
		else if(name.toUpperCase().endsWith("TRICOLORIX")) {
			pieces = generateTricolorixPieces();
		}
		else if(name.toUpperCase().endsWith("QUADRICOLORIX")) {
			pieces = generateQuadricolorixPieces();
		}
		else if(name.equalsIgnoreCase("CRAZY COLORIX")) {
			pieces = generateCrazyColorixPieces();
		}
		else if(name.toUpperCase().endsWith("BINUMIX")) {
			pieces = generateBinumixPieces();
		}
		else if(name.toUpperCase().endsWith("TRINUMIX")) {
			pieces = generateTrinumixPieces();
		}
		else if(name.toUpperCase().endsWith("QUADRINUMIX")) {
			pieces = generateQuadrinumixPieces();
		}
		else if(name.equalsIgnoreCase("CRAZY NUMERIX")) {
			pieces = generateCrazyNumerixPieces();
		}
		// Stays null unless one branch assigned it.
		return pieces;
	}
	
	/**
	 * Produces every ordered pair of cell values 1 to 7 on a two-cell piece, 7 × 7 = 49 pieces,
	 * plus one special cell at the last slot.
	 */
	private static Piece[] generateBicolorixPieces() {
		//returns a set of pieces in the bicolorix variant
		Piece[] pieces = new Piece[50];
		// Next free slot. After the loops it has reached 49, the index the special piece then
		// takes.
		int psNumber = 0;
		
		// The loops run from 1 to 7 and never use 0, so both cells of every piece are filled. Pair
		// (i, j) lands at slot (i−1)·7 + (j−1); for example i = 2, j = 3 gives slot 9, and i = 7,
		// j = 7 gives slot 48.
		for(int i = 1; i < 8; ++i) {
			for(int j = 1; j < 8; ++j) {
				// A fresh grid per pair is needed because each Piece gets its own array reference.
				// Reusing one grid across iterations would leave every piece sharing the last
				// values written.
				int[][][] blocks = new int[4][3][3];
				// Cell [1][1] keeps value i in all four frames, and j moves around it: row 2 in
				// frame 0, column 2 in frame 1, row 0 in frame 2, column 0 in frame 3. The piece
				// therefore turns about the centre of the 3×3 grid.
				blocks[0][1][1] = i;
				blocks[0][2][1] = j;
				
				blocks[1][1][1] = i;
				blocks[1][1][2] = j;
				
				blocks[2][1][1] = i;
				blocks[2][0][1] = j;
				
				blocks[3][1][1] = i;
				blocks[3][1][0] = j;
				
				// The second argument is the number of frames, taken from the first array
				// dimension, and the last two give the grid size. Every builder in this class
				// passes them consistent with the array it allocated.
				pieces[psNumber] = new Piece(blocks, blocks.length, 3, 3);
				++psNumber;
			}
		}
		
		// The one-cell piece holds value 1 and is flagged with special value 1. It is written to
		// fixed slot 49 rather than through psNumber, which holds the same number here.
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 1;
		pieces[49] = new Piece(specialPiece, 1, 1, 1);
		pieces[49].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * Builds exactly the same 50 pieces as generateBicolorixPieces: all 49 ordered pairs of values
	 * 1 to 7, then a one-cell special with value 1 at slot 49.
	 */
	private static Piece[] generateBinumixPieces() {
		//returns the binumix pieces
		Piece[] pieces = new Piece[50];
		int psNumber = 0;
		
		// Pair (i, j) goes to slot (i−1)·7 + (j−1), so the slots 0 to 48 fill in order with no
		// gaps.
		for(int i = 1; i < 8; ++i) {
			for(int j = 1; j < 8; ++j) {
				// Frames 0 to 3 put j below, right of, above and left of the centre value i, by
				// grid row and column index.
				int[][][] blocks = new int[4][3][3];
				blocks[0][1][1] = i;
				blocks[0][2][1] = j;
				
				blocks[1][1][1] = i;
				blocks[1][1][2] = j;
				
				blocks[2][1][1] = i;
				blocks[2][0][1] = j;
				
				blocks[3][1][1] = i;
				blocks[3][1][0] = j;
				
				pieces[psNumber] = new Piece(blocks, blocks.length, 3, 3);
				++psNumber;
			}
		}
		
		// Slot 49 is the only slot left after the loops; raising the loop bounds would overrun the
		// 50-element array.
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 1;
		pieces[49] = new Piece(specialPiece, 1, 1, 1);
		pieces[49].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * Holds seven multi-cell shapes valued 1 to 7 in slots 0 to 6, then three one-cell specials in
	 * slots 7 to 9. The array length of 10 must change with any added or removed piece.
	 */
	private static Piece[] generateCrazixPieces() {
		//returns the standard crazix pieces
		Piece[] pieces = new Piece[10];
		int psNumber = 0;
		// Each shape's cells all share one value, which the next line after each shape steps up by
		// one.
		int number = 1;
		
		// Two 4×4 frames: the four cells of the main diagonal, then the four of the anti-diagonal.
		int[][][] crazix1 = new int[2][4][4];
		crazix1[0][0][0] = crazix1[0][1][1] = crazix1[0][2][2] = crazix1[0][3][3] = number;
		crazix1[1][0][3] = crazix1[1][1][2] = crazix1[1][2][1] = crazix1[1][3][0] = number;
		
		pieces[psNumber] = new Piece(crazix1, crazix1.length, 4, 4);
		++psNumber;
		number = 2;
		
		// Four frames, each a different arrangement of four scattered cells in a 4×4 grid. Each
		// line sets exactly four cells, one per row or per column, for one frame.
		int[][][] crazix2 = new int[4][4][4];
		crazix2[0][0][1] = crazix2[0][1][0] = crazix2[0][2][1] = crazix2[0][3][2] = number;
		crazix2[1][1][3] = crazix2[1][2][0] = crazix2[1][2][2] = crazix2[1][3][1] = number;
		crazix2[2][0][1] = crazix2[2][1][2] = crazix2[2][2][3] = crazix2[2][3][2] = number;
		crazix2[3][0][2] = crazix2[3][1][1] = crazix2[3][1][3] = crazix2[3][2][0] = number;
		
		pieces[psNumber] = new Piece(crazix2, crazix2.length, 4, 4);
		++psNumber;
		number = 3;
		
		// Frames here mirror those of crazix2 left to right; for example crazix2 frame 0 uses
		// columns 1,0,1,2 down the rows, and this one uses 2,1,0,1.
		int[][][] crazix3 = new int[4][4][4];
		crazix3[0][0][2] = crazix3[0][1][1] = crazix3[0][2][0] = crazix3[0][3][1] = number;
		crazix3[1][1][0] = crazix3[1][2][1] = crazix3[1][2][3] = crazix3[1][3][2] = number;
		crazix3[2][0][2] = crazix3[2][1][3] = crazix3[2][2][2] = crazix3[2][3][1] = number;
		crazix3[3][0][1] = crazix3[3][1][0] = crazix3[3][1][2] = crazix3[3][2][3] = number;
		
		pieces[psNumber] = new Piece(crazix3, crazix3.length, 4, 4);
		++psNumber;
		number = 4;
		
		// Two frames of four cells set on alternating columns, giving a zig-zag that does not
		// touch edge to edge.
		int[][][] crazix4 = new int[2][4][4];
		crazix4[0][0][1] = crazix4[0][1][0] = crazix4[0][2][1] = crazix4[0][3][0] = number;
		crazix4[1][1][0] = crazix4[1][1][2] = crazix4[1][2][1] = crazix4[1][2][3] = number;
		
		pieces[psNumber] = new Piece(crazix4, crazix4.length, 4, 4);
		++psNumber;
		number = 5;
		
		// Same two-frame zig-zag idea as crazix4 but shifted the other way: frame 0 uses columns
		// 0,1,0,1 down the rows instead of 1,0,1,0.
		int[][][] crazix5 = new int[2][4][4];
		crazix5[0][0][0] = crazix5[0][1][1] = crazix5[0][2][0] = crazix5[0][3][1] = number;
		crazix5[1][1][1] = crazix5[1][1][3] = crazix5[1][2][0] = crazix5[1][2][2] = number;
		
		pieces[psNumber] = new Piece(crazix5, crazix5.length, 4, 4);
		++psNumber;
		number = 6;
		
		// A single frame with the four cells around the centre of a 3×3 grid and the centre left
		// empty, so turning it would not change it.
		int[][][] crazix6 = new int[1][3][3];
		crazix6[0][0][1] = crazix6[0][1][0] = crazix6[0][1][2] = crazix6[0][2][1] = number;
		
		pieces[psNumber] = new Piece(crazix6, crazix6.length, 3, 3);
		++psNumber;
		number = 7;

		// Each frame fills the centre plus three of the four corners; the missing corner differs
		// per frame: bottom-left, bottom-right, top-right, top-left.
		int[][][] crazix7 = new int[4][3][3];
		crazix7[0][0][0] = crazix7[0][0][2] = crazix7[0][1][1] = crazix7[0][2][2] = number;
		crazix7[1][0][0] = crazix7[1][0][2] = crazix7[1][1][1] = crazix7[1][2][0] = number;
		crazix7[2][0][0] = crazix7[2][1][1] = crazix7[2][2][0] = crazix7[2][2][2] = number;
		crazix7[3][0][2] = crazix7[3][1][1] = crazix7[3][2][0] = crazix7[3][2][2] = number;
		
		pieces[psNumber] = new Piece(crazix7, crazix7.length, 3, 3);
		++psNumber;
		
		//Add the lonely and special pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		// psNumber is raised after each special except the last, so it ends at 9, the final slot.
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		// No increment after the last special: the array is full at 10 and nothing follows.
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		
		return pieces;
	}
	
	/**
	 * Uses the same seven crazix shapes as generateCrazixPieces, then a single one-cell piece with
	 * value and special value 1 in slot 7, giving an array of 8.
	 */
	private static Piece[] generateCrazyColorixPieces() {
		//returns the special crazy colorix pieces
		Piece[] pieces = new Piece[8];
		int psNumber = 0;
		// Shapes take values 1 to 7 in the order they are built, so slot n holds value n+1 for n
		// from 0 to 6.
		int number = 1;
		
		// Diagonal pair of frames as in the crazix set, value 1.
		int[][][] crazix1 = new int[2][4][4];
		crazix1[0][0][0] = crazix1[0][1][1] = crazix1[0][2][2] = crazix1[0][3][3] = number;
		crazix1[1][0][3] = crazix1[1][1][2] = crazix1[1][2][1] = crazix1[1][3][0] = number;
		
		pieces[psNumber] = new Piece(crazix1, crazix1.length, 4, 4);
		++psNumber;
		number = 2;
		
		// Four-frame scattered shape, value 2, identical to crazix2 of the crazix set.
		int[][][] crazix2 = new int[4][4][4];
		crazix2[0][0][1] = crazix2[0][1][0] = crazix2[0][2][1] = crazix2[0][3][2] = number;
		crazix2[1][1][3] = crazix2[1][2][0] = crazix2[1][2][2] = crazix2[1][3][1] = number;
		crazix2[2][0][1] = crazix2[2][1][2] = crazix2[2][2][3] = crazix2[2][3][2] = number;
		crazix2[3][0][2] = crazix2[3][1][1] = crazix2[3][1][3] = crazix2[3][2][0] = number;
		
		pieces[psNumber] = new Piece(crazix2, crazix2.length, 4, 4);
		++psNumber;
		number = 3;
		
		// Mirror of the previous shape, value 3.
		int[][][] crazix3 = new int[4][4][4];
		crazix3[0][0][2] = crazix3[0][1][1] = crazix3[0][2][0] = crazix3[0][3][1] = number;
		crazix3[1][1][0] = crazix3[1][2][1] = crazix3[1][2][3] = crazix3[1][3][2] = number;
		crazix3[2][0][2] = crazix3[2][1][3] = crazix3[2][2][2] = crazix3[2][3][1] = number;
		crazix3[3][0][1] = crazix3[3][1][0] = crazix3[3][1][2] = crazix3[3][2][3] = number;
		
		pieces[psNumber] = new Piece(crazix3, crazix3.length, 4, 4);
		++psNumber;
		number = 4;
		
		// Two-frame zig-zag, value 4.
		int[][][] crazix4 = new int[2][4][4];
		crazix4[0][0][1] = crazix4[0][1][0] = crazix4[0][2][1] = crazix4[0][3][0] = number;
		crazix4[1][1][0] = crazix4[1][1][2] = crazix4[1][2][1] = crazix4[1][2][3] = number;
		
		pieces[psNumber] = new Piece(crazix4, crazix4.length, 4, 4);
		++psNumber;
		number = 5;
		
		// Second two-frame zig-zag, value 5.
		int[][][] crazix5 = new int[2][4][4];
		crazix5[0][0][0] = crazix5[0][1][1] = crazix5[0][2][0] = crazix5[0][3][1] = number;
		crazix5[1][1][1] = crazix5[1][1][3] = crazix5[1][2][0] = crazix5[1][2][2] = number;
		
		pieces[psNumber] = new Piece(crazix5, crazix5.length, 4, 4);
		++psNumber;
		number = 6;
		
		// Four cells around an empty centre, value 6, with one frame.
		int[][][] crazix6 = new int[1][3][3];
		crazix6[0][0][1] = crazix6[0][1][0] = crazix6[0][1][2] = crazix6[0][2][1] = number;
		
		pieces[psNumber] = new Piece(crazix6, crazix6.length, 3, 3);
		++psNumber;
		number = 7;

		// Centre plus three corners, one corner dropped per frame, value 7.
		int[][][] crazix7 = new int[4][3][3];
		crazix7[0][0][0] = crazix7[0][0][2] = crazix7[0][1][1] = crazix7[0][2][2] = number;
		crazix7[1][0][0] = crazix7[1][0][2] = crazix7[1][1][1] = crazix7[1][2][0] = number;
		crazix7[2][0][0] = crazix7[2][1][1] = crazix7[2][2][0] = crazix7[2][2][2] = number;
		crazix7[3][0][2] = crazix7[3][1][1] = crazix7[3][2][0] = crazix7[3][2][2] = number;
		
		pieces[psNumber] = new Piece(crazix7, crazix7.length, 3, 3);
		++psNumber;
		
		//Add the lonely piece
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 1;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * Builds the same 8 pieces as generateCrazyColorixPieces: the seven crazix shapes valued 1 to
	 * 7, then a one-cell special with value 1.
	 */
	private static Piece[] generateCrazyNumerixPieces() {
		//returns the special crazy numerix pieces
		Piece[] pieces = new Piece[8];
		int psNumber = 0;
		// Shape values follow build order, so any reordering below changes which value each shape
		// carries.
		int number = 1;
		
		// Two diagonal frames in a 4×4 grid, value 1.
		int[][][] crazix1 = new int[2][4][4];
		crazix1[0][0][0] = crazix1[0][1][1] = crazix1[0][2][2] = crazix1[0][3][3] = number;
		crazix1[1][0][3] = crazix1[1][1][2] = crazix1[1][2][1] = crazix1[1][3][0] = number;
		
		pieces[psNumber] = new Piece(crazix1, crazix1.length, 4, 4);
		++psNumber;
		number = 2;
		
		// Four-frame scattered shape in a 4×4 grid, value 2.
		int[][][] crazix2 = new int[4][4][4];
		crazix2[0][0][1] = crazix2[0][1][0] = crazix2[0][2][1] = crazix2[0][3][2] = number;
		crazix2[1][1][3] = crazix2[1][2][0] = crazix2[1][2][2] = crazix2[1][3][1] = number;
		crazix2[2][0][1] = crazix2[2][1][2] = crazix2[2][2][3] = crazix2[2][3][2] = number;
		crazix2[3][0][2] = crazix2[3][1][1] = crazix2[3][1][3] = crazix2[3][2][0] = number;
		
		pieces[psNumber] = new Piece(crazix2, crazix2.length, 4, 4);
		++psNumber;
		number = 3;
		
		// Left-to-right mirror of the previous shape, value 3.
		int[][][] crazix3 = new int[4][4][4];
		crazix3[0][0][2] = crazix3[0][1][1] = crazix3[0][2][0] = crazix3[0][3][1] = number;
		crazix3[1][1][0] = crazix3[1][2][1] = crazix3[1][2][3] = crazix3[1][3][2] = number;
		crazix3[2][0][2] = crazix3[2][1][3] = crazix3[2][2][2] = crazix3[2][3][1] = number;
		crazix3[3][0][1] = crazix3[3][1][0] = crazix3[3][1][2] = crazix3[3][2][3] = number;
		
		pieces[psNumber] = new Piece(crazix3, crazix3.length, 4, 4);
		++psNumber;
		number = 4;
		
		// First zig-zag pair of frames, value 4.
		int[][][] crazix4 = new int[2][4][4];
		crazix4[0][0][1] = crazix4[0][1][0] = crazix4[0][2][1] = crazix4[0][3][0] = number;
		crazix4[1][1][0] = crazix4[1][1][2] = crazix4[1][2][1] = crazix4[1][2][3] = number;
		
		pieces[psNumber] = new Piece(crazix4, crazix4.length, 4, 4);
		++psNumber;
		number = 5;
		
		// Second zig-zag, shifted one column from the first, value 5.
		int[][][] crazix5 = new int[2][4][4];
		crazix5[0][0][0] = crazix5[0][1][1] = crazix5[0][2][0] = crazix5[0][3][1] = number;
		crazix5[1][1][1] = crazix5[1][1][3] = crazix5[1][2][0] = crazix5[1][2][2] = number;
		
		pieces[psNumber] = new Piece(crazix5, crazix5.length, 4, 4);
		++psNumber;
		number = 6;
		
		// Ring of four around an empty centre, one frame, value 6.
		int[][][] crazix6 = new int[1][3][3];
		crazix6[0][0][1] = crazix6[0][1][0] = crazix6[0][1][2] = crazix6[0][2][1] = number;
		
		pieces[psNumber] = new Piece(crazix6, crazix6.length, 3, 3);
		++psNumber;
		number = 7;

		// Centre with three corners, value 7; each frame omits a different corner.
		int[][][] crazix7 = new int[4][3][3];
		crazix7[0][0][0] = crazix7[0][0][2] = crazix7[0][1][1] = crazix7[0][2][2] = number;
		crazix7[1][0][0] = crazix7[1][0][2] = crazix7[1][1][1] = crazix7[1][2][0] = number;
		crazix7[2][0][0] = crazix7[2][1][1] = crazix7[2][2][0] = crazix7[2][2][2] = number;
		crazix7[3][0][2] = crazix7[3][1][1] = crazix7[3][2][0] = crazix7[3][2][2] = number;
		
		pieces[psNumber] = new Piece(crazix7, crazix7.length, 3, 3);
		++psNumber;
		
		//Add the lonely and special piece
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 1;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * Holds four multi-cell shapes, then four one-cell plain pieces in slots 4 to 7, then three
	 * one-cell specials valued 2, 3 and 4 in slots 8 to 10. The array length of 11 counts all of
	 * them.
	 */
	private static Piece[] generateCrossixPieces() {
		//returns the crossix pieces
		Piece[] pieces = new Piece[11];
		int psNumber = 0;
		int number = 1;
		
		// Two frames of seven cells in a 3×3 grid. Frame 0 fills columns 0 and 2 plus the centre,
		// and frame 1 fills rows 0 and 2 plus the centre.
		int[][][] crossix1 = new int[2][3][3];
		crossix1[0][0][0] = crossix1[0][1][0] = crossix1[0][2][0] = crossix1[0][1][1] = crossix1[0][0][2] = crossix1[0][1][2] = crossix1[0][2][2] = number;
		crossix1[1][0][0] = crossix1[1][0][1] = crossix1[1][0][2] = crossix1[1][1][1] = crossix1[1][2][0] = crossix1[1][2][1] = crossix1[1][2][2] = number;

		pieces[psNumber] = new Piece(crossix1, crossix1.length, 3, 3);
		++psNumber;
		number = 2;
		
		// Five cells each frame: a full edge row or column plus the two middle cells leading to
		// the opposite edge, turned through four frames.
		int[][][] crossix2 = new int[4][3][3];
		crossix2[0][0][1] = crossix2[0][1][1] = crossix2[0][2][0] = crossix2[0][2][1] = crossix2[0][2][2] = number;
		crossix2[1][0][2] = crossix2[1][1][0] = crossix2[1][1][1] = crossix2[1][1][2] = crossix2[1][2][2] = number;
		crossix2[2][0][0] = crossix2[2][0][1] = crossix2[2][0][2] = crossix2[2][1][1] = crossix2[2][2][1] = number;
		crossix2[3][0][0] = crossix2[3][1][0] = crossix2[3][1][1] = crossix2[3][1][2] = crossix2[3][2][0] = number;
				
		pieces[psNumber] = new Piece(crossix2, crossix2.length, 3, 3);
		++psNumber;
		number = 3;
		
		// A plus sign of five cells with one frame, since turning it gives the same grid.
		int[][][] crossix3 = new int[1][3][3];
		crossix3[0][1][0] = crossix3[0][1][1] = crossix3[0][0][1] = crossix3[0][1][2] = crossix3[0][2][1] = number;
		
		pieces[psNumber] = new Piece(crossix3, crossix3.length, 3, 3);
		++psNumber;
		number = 4;
		
		// A full 2×2 block with a single frame.
		int[][][] crossix4 = new int[1][2][2];
		crossix4[0][0][0] = crossix4[0][0][1] = crossix4[0][1][1] = crossix4[0][1][0] = number;
		
		pieces[psNumber] = new Piece(crossix4, crossix4.length, 2, 2);
		++psNumber;
		number = 5;
		
		// The one-cell plain pieces reuse this variable, but each gets a new array, so earlier
		// pieces keep their own values.
		int[][][] crossix5 = new int[1][1][1];
		crossix5[0][0][0] = number;
		
		pieces[psNumber] = new Piece(crossix5, crossix5.length, 1, 1);
		++psNumber;
		number = 6;
		
		// Second one-cell plain piece, slot 5, not flagged special.
		crossix5 = new int[1][1][1];
		crossix5[0][0][0] = number;
		
		pieces[psNumber] = new Piece(crossix5, crossix5.length, 1, 1);
		++psNumber;
		number = 7;
		
		// Third one-cell plain piece, slot 6.
		crossix5 = new int[1][1][1];
		crossix5[0][0][0] = number;
		
		pieces[psNumber] = new Piece(crossix5, crossix5.length, 1, 1);
		++psNumber;
		number = 1;
		
		// Fourth one-cell plain piece, slot 7; the value wraps back to 1 after 7.
		crossix5 = new int[1][1][1];
		crossix5[0][0][0] = number;
		
		pieces[psNumber] = new Piece(crossix5, crossix5.length, 1, 1);
		++psNumber;
		
		//Add the lonely pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		// The last special fills slot 10 and psNumber stays at 10 since the array is full.
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		
		return pieces;
	}
	
	/**
	 * Holds seven shapes with gaps or diagonal contacts, valued 1 to 7 in slots 0 to 6, then
	 * specials 2, 3 and 4 in slots 7 to 9.
	 */
	private static Piece[] generateEmptixPieces() {
		//returns the emptix pieces
		Piece[] pieces = new Piece[10];
		int psNumber = 0;
		int number = 1;
		
		// Four 4×4 frames of three cells on one line with one empty cell between them. In frame 0,
		// column 1 has rows 0, 1 and 3, so row 2 is the gap.
		int[][][] emptix1 = new int[4][4][4];
		emptix1[0][0][1] = emptix1[0][1][1] = emptix1[0][3][1] = number;
		emptix1[1][1][0] = emptix1[1][1][1] = emptix1[1][1][3] = number;
		emptix1[2][0][1] = emptix1[2][2][1] = emptix1[2][3][1] = number;
		emptix1[3][1][0] = emptix1[3][1][2] = emptix1[3][1][3] = number;
		
		pieces[psNumber] = new Piece(emptix1, emptix1.length, 4, 4);
		++psNumber;
		number = 2;
		
		// Three cells per frame in a 3×3 grid. In frame 0, two adjacent cells sit on the bottom
		// row and one sits in the top row of the middle column, leaving a gap between them.
		int[][][] emptix2 = new int[4][3][3];
		emptix2[0][0][1] = emptix2[0][2][0] = emptix2[0][2][1] = number;
		emptix2[1][1][0] = emptix2[1][1][2] = emptix2[1][2][2] = number;
		emptix2[2][0][1] = emptix2[2][0][2] = emptix2[2][2][1] = number;
		emptix2[3][0][0] = emptix2[3][1][0] = emptix2[3][1][2] = number;
		
		pieces[psNumber] = new Piece(emptix2, emptix2.length, 3, 3);
		++psNumber;
		number = 3;
		
		// A mirror form of emptix2. In frame 0, the two adjacent cells are on the top row and the
		// lone cell is at the bottom of the middle column.
		int[][][] emptix3 = new int[4][3][3];
		emptix3[0][0][0] = emptix3[0][0][1] = emptix3[0][2][1] = number;
		emptix3[1][1][0] = emptix3[1][1][2] = emptix3[1][2][0] = number;
		emptix3[2][0][1] = emptix3[2][2][1] = emptix3[2][2][2] = number;
		emptix3[3][0][2] = emptix3[3][1][0] = emptix3[3][1][2] = number;
		
		pieces[psNumber] = new Piece(emptix3, emptix3.length, 3, 3);
		++psNumber;
		number = 4;
		
		// Two cells touching only at a corner, with two frames: the main diagonal, then the
		// anti-diagonal of a 2×2 grid.
		int[][][] emptix4 = new int[2][2][2];
		emptix4[0][0][0] = emptix4[0][1][1] = number;
		emptix4[1][0][1] = emptix4[1][1][0] = number;
		
		pieces[psNumber] = new Piece(emptix4, emptix4.length, 2, 2);
		++psNumber;
		number = 5;
		
		// Two cells with one empty cell between them, either in a column or in a row of a 3×3
		// grid.
		int[][][] emptix5 = new int[2][3][3];
		emptix5[0][0][1] = emptix5[0][2][1] = number;
		emptix5[1][1][0] = emptix5[1][1][2] = number;
		
		pieces[psNumber] = new Piece(emptix5, emptix5.length, 3, 3);
		++psNumber;
		number = 6;
		
		// One plain cell, value 6, not flagged special.
		int[][][] emptix6 = new int[1][1][1];
		emptix6[0][0][0] = number;
		
		pieces[psNumber] = new Piece(emptix6, emptix6.length, 1, 1);
		++psNumber;
		number = 7;
		
		// Three cells of a 2×2 grid, one corner left empty, turned through four frames.
		int[][][] emptix7 = new int[4][2][2];
		emptix7[0][0][0] = emptix7[0][1][1] = emptix7[0][0][1] = number;
		emptix7[1][0][0] = emptix7[1][1][0] = emptix7[1][0][1] = number;
		emptix7[2][0][0] = emptix7[2][1][0] = emptix7[2][1][1] = number;
		emptix7[3][0][1] = emptix7[3][1][1] = emptix7[3][1][0] = number;
		
		pieces[psNumber] = new Piece(emptix7, emptix7.length, 2, 2);
		++psNumber;
		
		//Add the lonely pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		
		// The array is returned with every slot set, so callers never meet a null entry here.
		return pieces;
	}
	
	/**
	 * Holds five small shapes valued 1 to 5 in slots 0 to 4, then specials 2, 3 and 4 in slots 5
	 * to 7. Unlike the other builders, it passes the frame count as a literal, which must be kept
	 * equal to the first array dimension by hand.
	 */
	private static Piece[] generateKidxPieces() {
		//returns the kidx pieces
		Piece[] pieces = new Piece[8];
		int psNumber = 0;
		int number = 1;
		
		// A single plain cell, value 1.
		int[][][] kidx1 = new int[1][1][1];
		kidx1[0][0][0] = number;
		
		pieces[psNumber] = new Piece(kidx1, 1, 1, 1);
		++psNumber;
		number = 2;
		
		// Two cells on a diagonal in two frames.
		int[][][] kidx2 = new int[2][2][2];
		kidx2[0][0][0] = kidx2[0][1][1] = number;
		kidx2[1][0][1] = kidx2[1][1][0] = number;
		
		pieces[psNumber] = new Piece(kidx2, 2, 2, 2);
		++psNumber;
		number = 3;
		
		// A straight line of three, vertical then horizontal.
		int[][][] kidx3 = new int[2][3][3];
		kidx3[0][0][1] = kidx3[0][1][1] = kidx3[0][2][1] = number;
		kidx3[1][1][0] = kidx3[1][1][1] = kidx3[1][1][2] = number;
		
		pieces[psNumber] = new Piece(kidx3, 2, 3, 3);
		++psNumber;
		number = 4;
		
		// Three cells of a 2×2 grid, four frames, each leaving a different corner empty.
		int[][][] kidx4 = new int[4][2][2];
		kidx4[0][0][1] = kidx4[0][1][1] = kidx4[0][1][0] = number;
		kidx4[1][0][0] = kidx4[1][1][1] = kidx4[1][0][1] = number;
		kidx4[2][0][0] = kidx4[2][0][1] = kidx4[2][1][0] = number;
		kidx4[3][0][0] = kidx4[3][1][1] = kidx4[3][1][0] = number;
		
		pieces[psNumber] = new Piece(kidx4, 4, 2, 2);
		++psNumber;
		number = 5;
		
		// A full 2×2 block; one frame is enough since turning it changes nothing.
		int[][][] kidx5 = new int[1][2][2];
		kidx5[0][0][0] = kidx5[0][0][1] = kidx5[0][1][0] = kidx5[0][1][1] = number;
		
		pieces[psNumber] = new Piece(kidx5, 1, 2, 2);
		++psNumber;
		
		//Add the lonely pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		
		return pieces;
	}
	
	/**
	 * Holds 17 multi-cell shapes in slots 0 to 16, 7 plain one-cell pieces in slots 17 to 23, and
	 * specials 2, 3 and 4 in slots 24 to 26, for a total of 27. Cell values cycle 1 to 7 by slot,
	 * so slot n holds n mod 7 + 1; for example slot 17 gives 17 mod 7 = 3, so value 4.
	 */
	private static Piece[] generatePentixPieces() {
		//returns the pentix pieces
		Piece[] pieces = new Piece[27];
		int psNumber = 0;
		int number = 1;
		
		// Shapes 1 to 6 use a 3×3 grid with five cells per frame and four frames each.
		int[][][] pentix1 = new int[4][3][3];
		pentix1[0][0][0] = pentix1[0][0][1] = pentix1[0][1][1] = pentix1[0][2][0] = pentix1[0][2][1] = number;
		pentix1[1][1][0] = pentix1[1][1][1] = pentix1[1][1][2] = pentix1[1][2][0] = pentix1[1][2][2] = number;
		pentix1[2][0][1] = pentix1[2][0][2] = pentix1[2][1][1] = pentix1[2][2][1] = pentix1[2][2][2] = number;
		pentix1[3][0][0] = pentix1[3][0][2] = pentix1[3][1][0] = pentix1[3][1][1] = pentix1[3][1][2] = number;
		
		pieces[psNumber] = new Piece(pentix1, pentix1.length, 3, 3);
		++psNumber;
		number = 2;
		
		int[][][] pentix2 = new int[4][3][3];
		pentix2[0][0][0] = pentix2[0][0][1] = pentix2[0][1][1] = pentix2[0][2][1] = pentix2[0][2][2] = number;
		pentix2[1][0][2] = pentix2[1][1][0] = pentix2[1][1][1] = pentix2[1][1][2] = pentix2[1][2][0] = number;
		pentix2[2][0][0] = pentix2[2][0][1] = pentix2[2][1][1] = pentix2[2][2][1] = pentix2[2][2][2] = number;
		pentix2[3][0][2] = pentix2[3][1][0] = pentix2[3][1][1] = pentix2[3][1][2] = pentix2[3][2][0] = number;
		
		pieces[psNumber] = new Piece(pentix2, pentix2.length, 3, 3);
		++psNumber;
		number = 3;
		
		int[][][] pentix3 = new int[4][3][3];
		pentix3[0][0][1] = pentix3[0][0][2] = pentix3[0][1][1] = pentix3[0][2][0] = pentix3[0][2][1] = number;
		pentix3[1][0][0] = pentix3[1][1][0] = pentix3[1][1][1] = pentix3[1][1][2] = pentix3[1][2][2] = number;
		pentix3[2][0][1] = pentix3[2][0][2] = pentix3[2][1][1] = pentix3[2][2][0] = pentix3[2][2][1] = number;
		pentix3[3][0][0] = pentix3[3][1][0] = pentix3[3][1][1] = pentix3[3][1][2] = pentix3[3][2][2] = number;
		
		pieces[psNumber] = new Piece(pentix3, pentix3.length, 3, 3);
		++psNumber;
		number = 4;
		
		int[][][] pentix4 = new int[4][3][3];
		pentix4[0][0][0] = pentix4[0][0][1] = pentix4[0][1][1] = pentix4[0][1][2] = pentix4[0][2][1] = number;
		pentix4[1][0][1] = pentix4[1][1][0] = pentix4[1][1][1] = pentix4[1][1][2] = pentix4[1][2][0] = number;
		pentix4[2][0][1] = pentix4[2][1][0] = pentix4[2][1][1] = pentix4[2][2][1] = pentix4[2][2][2] = number;
		pentix4[3][0][2] = pentix4[3][1][0] = pentix4[3][1][1] = pentix4[3][1][2] = pentix4[3][2][1] = number;
		
		pieces[psNumber] = new Piece(pentix4, pentix4.length, 3, 3);
		++psNumber;
		number = 5;
		
		int[][][] pentix5 = new int[4][3][3];
		pentix5[0][0][1] = pentix5[0][0][2] = pentix5[0][1][0] = pentix5[0][1][1] = pentix5[0][2][1] = number;
		pentix5[1][0][0] = pentix5[1][1][0] = pentix5[1][1][1] = pentix5[1][1][2] = pentix5[1][2][1] = number;
		pentix5[2][0][1] = pentix5[2][1][1] = pentix5[2][1][2] = pentix5[2][2][0] = pentix5[2][2][1] = number;
		pentix5[3][0][1] = pentix5[3][1][0] = pentix5[3][1][1] = pentix5[3][1][2] = pentix5[3][2][2] = number;
		
		pieces[psNumber] = new Piece(pentix5, pentix5.length, 3, 3);
		++psNumber;
		number = 6;
		
		int[][][] pentix6 = new int[4][3][3];
		pentix6[0][0][0] = pentix6[0][1][0] = pentix6[0][2][0] = pentix6[0][2][1] = pentix6[0][2][2] = number;
		pentix6[1][0][2] = pentix6[1][1][2] = pentix6[1][2][0] = pentix6[1][2][1] = pentix6[1][2][2] = number;
		pentix6[2][0][0] = pentix6[2][0][1] = pentix6[2][0][2] = pentix6[2][1][2] = pentix6[2][2][2] = number;
		pentix6[3][0][2] = pentix6[3][0][1] = pentix6[3][0][0] = pentix6[3][1][0] = pentix6[3][2][0] = number;
		
		pieces[psNumber] = new Piece(pentix6, pentix6.length, 3, 3);
		++psNumber;
		number = 7;
		
		// Shapes 7 to 10 and 13 to 14 need a 4×4 grid because one line of cells spans four rows or
		// columns.
		int[][][] pentix7 = new int[4][4][4];
		pentix7[0][0][1] = pentix7[0][1][1] = pentix7[0][2][0] = pentix7[0][2][1] = pentix7[0][3][0] = number;
		pentix7[1][1][0] = pentix7[1][1][1] = pentix7[1][1][2] = pentix7[1][2][2] = pentix7[1][2][3] = number;
		pentix7[2][0][2] = pentix7[2][1][1] = pentix7[2][1][2] = pentix7[2][2][1] = pentix7[2][3][1] = number;
		pentix7[3][0][0] = pentix7[3][0][1] = pentix7[3][1][1] = pentix7[3][1][2] = pentix7[3][1][3] = number;
		
		pieces[psNumber] = new Piece(pentix7, pentix7.length, 4, 4);
		++psNumber;
		// The value wraps back to 1 after 7; this is what makes the slot-to-value rule hold across
		// the whole array.
		number = 1;
		
		int[][][] pentix8 = new int[4][4][4];
		pentix8[0][0][0] = pentix8[0][1][0] = pentix8[0][1][1] = pentix8[0][2][1] = pentix8[0][3][1] = number;
		pentix8[1][1][1] = pentix8[1][1][2] = pentix8[1][1][3] = pentix8[1][2][0] = pentix8[1][2][1] = number;
		pentix8[2][0][1] = pentix8[2][1][1] = pentix8[2][2][1] = pentix8[2][2][2] = pentix8[2][3][2] = number;
		pentix8[3][0][2] = pentix8[3][0][3] = pentix8[3][1][0] = pentix8[3][1][1] = pentix8[3][1][2] = number;
		
		pieces[psNumber] = new Piece(pentix8, pentix8.length, 4, 4);
		++psNumber;
		number = 2;
		
		int[][][] pentix9 = new int[4][4][4];
		pentix9[0][0][1] = pentix9[0][1][1] = pentix9[0][2][1] = pentix9[0][3][1] = pentix9[0][3][0] = number;
		pentix9[1][1][0] = pentix9[1][1][1] = pentix9[1][1][2] = pentix9[1][1][3] = pentix9[1][2][3] = number;
		pentix9[2][0][1] = pentix9[2][0][2] = pentix9[2][1][1] = pentix9[2][2][1] = pentix9[2][3][1] = number;
		pentix9[3][0][0] = pentix9[3][1][0] = pentix9[3][1][1] = pentix9[3][1][2] = pentix9[3][1][3] = number;
		
		pieces[psNumber] = new Piece(pentix9, pentix9.length, 4, 4);
		++psNumber;
		number = 3;
		
		int[][][] pentix10 = new int[4][4][4];
		pentix10[0][0][0] = pentix10[0][0][1] = pentix10[0][1][1] = pentix10[0][2][1] = pentix10[0][3][1] = number;
		pentix10[1][1][0] = pentix10[1][1][1] = pentix10[1][1][2] = pentix10[1][1][3] = pentix10[1][2][0] = number;
		pentix10[2][0][1] = pentix10[2][1][1] = pentix10[2][2][1] = pentix10[2][3][1] = pentix10[2][3][2] = number;
		pentix10[3][0][3] = pentix10[3][1][0] = pentix10[3][1][1] = pentix10[3][1][2] = pentix10[3][1][3] = number;
		
		pieces[psNumber] = new Piece(pentix10, pentix10.length, 4, 4);
		++psNumber;
		number = 4;
		
		// Five cells forming a 2×2 block with one extra cell, in four 3×3 frames.
		int[][][] pentix11 = new int[4][3][3];
		pentix11[0][0][0] = pentix11[0][1][1] = pentix11[0][2][0] = pentix11[0][1][0] = pentix11[0][0][1] = number;
		pentix11[1][1][0] = pentix11[1][1][1] = pentix11[1][2][0] = pentix11[1][2][1] = pentix11[1][2][2] = number;
		pentix11[2][0][2] = pentix11[2][1][1] = pentix11[2][1][2] = pentix11[2][2][1] = pentix11[2][2][2] = number;
		pentix11[3][0][0] = pentix11[3][0][1] = pentix11[3][0][2] = pentix11[3][1][1] = pentix11[3][1][2] = number;

		pieces[psNumber] = new Piece(pentix11, pentix11.length, 3, 3);
		++psNumber;
		number = 5;
		
		// Another block-plus-one shape, with the extra cell on the other side from pentix11.
		int[][][] pentix12 = new int[4][3][3];
		pentix12[0][0][0] = pentix12[0][1][0] = pentix12[0][2][0] = pentix12[0][2][1] = pentix12[0][1][1] = number;
		pentix12[1][1][1] = pentix12[1][1][2] = pentix12[1][2][0] = pentix12[1][2][1] = pentix12[1][2][2] = number;
		pentix12[2][0][1] = pentix12[2][0][2] = pentix12[2][1][1] = pentix12[2][1][2] = pentix12[2][2][2] = number;
		pentix12[3][0][0] = pentix12[3][0][1] = pentix12[3][0][2] = pentix12[3][1][0] = pentix12[3][1][1] = number;

		pieces[psNumber] = new Piece(pentix12, pentix12.length, 3, 3);
		++psNumber;
		number = 6;
		
		int[][][] pentix13 = new int[4][4][4];
		pentix13[0][0][1] = pentix13[0][1][1] = pentix13[0][2][0] = pentix13[0][2][1] = pentix13[0][3][1] = number;
		pentix13[1][1][0] = pentix13[1][1][1] = pentix13[1][1][2] = pentix13[1][1][3] = pentix13[1][2][2] = number;
		pentix13[2][0][1] = pentix13[2][1][1] = pentix13[2][1][2] = pentix13[2][2][1] = pentix13[2][3][1] = number;
		pentix13[3][0][1] = pentix13[3][1][0] = pentix13[3][1][1] = pentix13[3][1][2] = pentix13[3][1][3] = number;
		
		pieces[psNumber] = new Piece(pentix13, pentix13.length, 4, 4);
		++psNumber;
		number = 7;
		
		int[][][] pentix14 = new int[4][4][4];
		pentix14[0][0][1] = pentix14[0][1][0] = pentix14[0][1][1] = pentix14[0][2][1] = pentix14[0][3][1] = number;
		pentix14[1][1][0] = pentix14[1][1][1] = pentix14[1][1][2] = pentix14[1][1][3] = pentix14[1][2][1] = number;
		pentix14[2][0][1] = pentix14[2][1][1] = pentix14[2][2][1] = pentix14[2][2][2] = pentix14[2][3][1] = number;
		pentix14[3][0][2] = pentix14[3][1][0] = pentix14[3][1][1] = pentix14[3][1][2] = pentix14[3][1][3] = number;
		
		pieces[psNumber] = new Piece(pentix14, pentix14.length, 4, 4);
		++psNumber;
		// Second wrap of the value back to 1, at slot 14.
		number = 1;
		
		int[][][] pentix15 = new int[4][3][3];
		pentix15[0][0][0] = pentix15[0][0][1] = pentix15[0][1][1] = pentix15[0][1][2] = pentix15[0][2][2] = number;
		pentix15[1][0][1] = pentix15[1][0][2] = pentix15[1][1][0] = pentix15[1][1][1] = pentix15[1][2][0] = number;
		pentix15[2][0][0] = pentix15[2][1][0] = pentix15[2][1][1] = pentix15[2][2][1] = pentix15[2][2][2] = number;
		pentix15[3][0][2] = pentix15[3][1][1] = pentix15[3][1][2] = pentix15[3][2][0] = pentix15[3][2][1] = number;
		
		pieces[psNumber] = new Piece(pentix15, pentix15.length, 3, 3);
		++psNumber;
		number = 2;
		
		int[][][] pentix16 = new int[4][3][3];
		pentix16[0][0][0] = pentix16[0][1][0] = pentix16[0][1][1] = pentix16[0][1][2] = pentix16[0][2][0] = number;
		pentix16[1][0][1] = pentix16[1][1][1] = pentix16[1][2][0] = pentix16[1][2][1] = pentix16[1][2][2] = number;
		pentix16[2][0][2] = pentix16[2][1][0] = pentix16[2][1][1] = pentix16[2][1][2] = pentix16[2][2][2] = number;
		pentix16[3][0][0] = pentix16[3][0][1] = pentix16[3][0][2] = pentix16[3][1][1] = pentix16[3][2][1] = number;
		
		pieces[psNumber] = new Piece(pentix16, pentix16.length, 3, 3);
		++psNumber;
		number = 3;
		
		// A plus sign of five cells needs only one frame because all its turns are the same.
		int[][][] pentix17 = new int[1][3][3];
		pentix17[0][0][1] = pentix17[0][1][0] = pentix17[0][1][1] = pentix17[0][1][2] = pentix17[0][2][1] = number;
		
		pieces[psNumber] = new Piece(pentix17, pentix17.length, 3, 3);
		++psNumber;
		number = 4;
		
		//single-cell pieces
		int[][][] pentix18 = new int[1][1][1];
		pentix18[0][0][0] = number;
		
		pieces[psNumber] = new Piece(pentix18, pentix18.length, 1, 1);
		++psNumber;
		number = 5;
		
		pentix18 = new int[1][1][1];
		pentix18[0][0][0] = number;
		
		pieces[psNumber] = new Piece(pentix18, pentix18.length, 1, 1);
		++psNumber;
		number = 6;
		
		pentix18 = new int[1][1][1];
		pentix18[0][0][0] = number;
		
		pieces[psNumber] = new Piece(pentix18, pentix18.length, 1, 1);
		++psNumber;
		number = 7;
		
		pentix18 = new int[1][1][1];
		pentix18[0][0][0] = number;
		
		pieces[psNumber] = new Piece(pentix18, pentix18.length, 1, 1);
		++psNumber;
		// The value wraps a third time, at slot 21.
		number = 1;
		
		pentix18 = new int[1][1][1];
		pentix18[0][0][0] = number;
		
		pieces[psNumber] = new Piece(pentix18, pentix18.length, 1, 1);
		++psNumber;
		number = 2;
		
		pentix18 = new int[1][1][1];
		pentix18[0][0][0] = number;
		
		pieces[psNumber] = new Piece(pentix18, pentix18.length, 1, 1);
		++psNumber;
		number = 3;
		
		pentix18 = new int[1][1][1];
		pentix18[0][0][0] = number;
		
		pieces[psNumber] = new Piece(pentix18, pentix18.length, 1, 1);
		++psNumber;
		
		//Add the lonely pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		
		// The array is full with no null slots; adding a shape anywhere above requires raising the
		// length of 27.
		return pieces;
	}
	
	/**
	 * Produces every ordered choice of four cell values from 1 to 7 on a straight four-cell bar:
	 * 7⁴ = 2401 pieces in slots 0 to 2400, plus a one-cell special in slot 2401.
	 */
	private static Piece[] generateQuadricolorixPieces() {
		//returns the quadricolorix pieces
		Piece[] pieces = new Piece[2402];
		int psNumber = 0;
		
		// Values (i, j, k, l) land at slot (i−1)·343 + (j−1)·49 + (k−1)·7 + (l−1); for example (1,
		// 1, 2, 3) gives slot 9, and (7, 7, 7, 7) gives 2400.
		for(int i = 1; i < 8; ++i) {
			for(int j = 1; j < 8; ++j) {
				for(int k = 1; k < 8; ++k) {
					for(int l = 1; l < 8; ++l) {
						// Each combination gets its own 4×4 grid, so all 2401 pieces hold distinct
						// arrays, which is 2401 × 64 ints in total.
						int[][][] blocks = new int[4][4][4];
						// Frame 0 runs i to l down column 1, and frame 1 runs them left to right
						// along row 1.
						blocks[0][0][1] = i;
						blocks[0][1][1] = j;
						blocks[0][2][1] = k;
						blocks[0][3][1] = l;
						
						blocks[1][1][0] = i;
						blocks[1][1][1] = j;
						blocks[1][1][2] = k;
						blocks[1][1][3] = l;
						
						// Frames 2 and 3 repeat frames 0 and 1 with the order reversed, l to i, so
						// the values follow the bar as it turns a half circle.
						blocks[2][0][1] = l;
						blocks[2][1][1] = k;
						blocks[2][2][1] = j;
						blocks[2][3][1] = i;
						
						blocks[3][1][0] = l;
						blocks[3][1][1] = k;
						blocks[3][1][2] = j;
						blocks[3][1][3] = i;
						
						pieces[psNumber] = new Piece(blocks, blocks.length, 4, 4);
						++psNumber;
					}
				}
			}
		}
		
		// The special has value 1 and takes the fixed last slot, which equals psNumber after the
		// loops.
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 1;
		pieces[2401] = new Piece(specialPiece, 1, 1, 1);
		pieces[2401].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * Builds the same 2402 pieces as generateQuadricolorixPieces: all four-value bars from 1 to 7,
	 * then a special with value 1 in slot 2401.
	 */
	private static Piece[] generateQuadrinumixPieces() {
		//returns the quadrinumix pieces
		Piece[] pieces = new Piece[2402];
		int psNumber = 0;
		
		// Slot order is i outermost and l innermost, so the last value changes fastest: slots 0 to
		// 6 differ only in l.
		for(int i = 1; i < 8; ++i) {
			for(int j = 1; j < 8; ++j) {
				for(int k = 1; k < 8; ++k) {
					for(int l = 1; l < 8; ++l) {
						// A new grid is made per combination, since sharing one would leave every
						// piece with the last values written.
						int[][][] blocks = new int[4][4][4];
						blocks[0][0][1] = i;
						blocks[0][1][1] = j;
						blocks[0][2][1] = k;
						blocks[0][3][1] = l;
						
						blocks[1][1][0] = i;
						blocks[1][1][1] = j;
						blocks[1][1][2] = k;
						blocks[1][1][3] = l;
						
						// Frames 2 and 3 reverse the value order of frames 0 and 1, so a half turn
						// swaps the ends of the bar.
						blocks[2][0][1] = l;
						blocks[2][1][1] = k;
						blocks[2][2][1] = j;
						blocks[2][3][1] = i;
						
						blocks[3][1][0] = l;
						blocks[3][1][1] = k;
						blocks[3][1][2] = j;
						blocks[3][1][3] = i;
						
						pieces[psNumber] = new Piece(blocks, blocks.length, 4, 4);
						++psNumber;
					}
				}
			}
		}
		
		// Slot 2401 is the only one left after 2401 loop pieces.
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 1;
		pieces[2401] = new Piece(specialPiece, 1, 1, 1);
		pieces[2401].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * The first seven shapes match those of generateTetrixPieces, valued 1 to 7. Seven five-cell
	 * shapes follow, valued 1 to 7 again in slots 7 to 13, then specials 2, 3 and 4 in slots 14 to
	 * 16.
	 */
	private static Piece[] generateQuartixPieces() {
		//returns the quartix pieces
		Piece[] pieces = new Piece[17];
		int psNumber = 0;
		int number = 1;
		
		// A straight bar of four, upright then flat, in a 4×4 grid.
		int[][][] quartix1 = new int[2][4][4];
		quartix1[0][0][1] = quartix1[0][1][1] = quartix1[0][2][1] = quartix1[0][3][1] = number;
		quartix1[1][1][0] = quartix1[1][1][1] = quartix1[1][1][2] = quartix1[1][1][3] = number;
		
		pieces[psNumber] = new Piece(quartix1, quartix1.length, 4, 4);
		++psNumber;
		number = 2;
		
		// An L of four cells in four 3×3 frames.
		int[][][] quartix2 = new int[4][3][3];
		quartix2[0][0][1] = quartix2[0][1][1] = quartix2[0][2][0] = quartix2[0][2][1] = number;
		quartix2[1][1][0] = quartix2[1][1][1] = quartix2[1][1][2] = quartix2[1][2][2] = number;
		quartix2[2][0][1] = quartix2[2][0][2] = quartix2[2][1][1] = quartix2[2][2][1] = number;
		quartix2[3][0][0] = quartix2[3][1][0] = quartix2[3][1][1] = quartix2[3][1][2] = number;
		
		pieces[psNumber] = new Piece(quartix2, quartix2.length, 3, 3);
		++psNumber;
		number = 3;
		
		// The mirror L of quartix2, also in four frames.
		int[][][] quartix3 = new int[4][3][3];
		quartix3[0][0][0] = quartix3[0][0][1] = quartix3[0][1][1] = quartix3[0][2][1] = number;
		quartix3[1][1][0] = quartix3[1][1][1] = quartix3[1][1][2] = quartix3[1][2][0] = number;
		quartix3[2][0][1] = quartix3[2][1][1] = quartix3[2][2][1] = quartix3[2][2][2] = number;
		quartix3[3][0][2] = quartix3[3][1][0] = quartix3[3][1][1] = quartix3[3][1][2] = number;
		
		pieces[psNumber] = new Piece(quartix3, quartix3.length, 3, 3);
		++psNumber;
		number = 4;
		
		// A skew shape of four; two frames cover its turns.
		int[][][] quartix4 = new int[2][3][3];
		quartix4[0][0][0] = quartix4[0][1][0] = quartix4[0][1][1] = quartix4[0][2][1] = number;
		quartix4[1][1][1] = quartix4[1][1][2] = quartix4[1][2][0] = quartix4[1][2][1] = number;
				
		pieces[psNumber] = new Piece(quartix4, quartix4.length, 3, 3);
		++psNumber;
		number = 5;
		
		// The mirror skew of quartix4, in two frames.
		int[][][] quartix5 = new int[2][3][3];
		quartix5[0][0][1] = quartix5[0][1][0] = quartix5[0][1][1] = quartix5[0][2][0] = number;
		quartix5[1][1][0] = quartix5[1][1][1] = quartix5[1][2][1] = quartix5[1][2][2] = number;
		
		pieces[psNumber] = new Piece(quartix5, quartix5.length, 3, 3);
		++psNumber;
		number = 6;
		
		// A full 2×2 block, one frame.
		int[][][] quartix6 = new int[1][2][2];
		quartix6[0][0][0] = quartix6[0][0][1] = quartix6[0][1][1] = quartix6[0][1][0] = number;
		
		pieces[psNumber] = new Piece(quartix6, quartix6.length, 2, 2);
		++psNumber;
		number = 7;
		
		// A T of four cells: the centre plus three of its neighbours, each frame dropping a
		// different one.
		int[][][] quartix7 = new int[4][3][3];
		quartix7[0][0][1] = quartix7[0][1][0] = quartix7[0][1][1] = quartix7[0][2][1] = number;
		quartix7[1][1][0] = quartix7[1][1][1] = quartix7[1][1][2] = quartix7[1][2][1] = number;
		quartix7[2][0][1] = quartix7[2][1][1] = quartix7[2][1][2] = quartix7[2][2][1] = number;
		quartix7[3][0][1] = quartix7[3][1][0] = quartix7[3][1][1] = quartix7[3][1][2] = number;
		
		pieces[psNumber] = new Piece(quartix7, quartix7.length, 3, 3);
		++psNumber;
		// The value wraps to 1 here, so the five-cell shapes reuse values 1 to 7 in slots 7 to 13.
		number = 1;
		
		// A U of five cells: a 3×3 grid with the middle of one edge and the centre-opposite cells
		// empty, turned four ways.
		int[][][] quartix8 = new int[4][3][3];
		quartix8[0][0][0] = quartix8[0][0][1] = quartix8[0][1][1] = quartix8[0][2][0] = quartix8[0][2][1] = number;
		quartix8[1][1][0] = quartix8[1][1][1] = quartix8[1][1][2] = quartix8[1][2][0] = quartix8[1][2][2] = number;
		quartix8[2][0][1] = quartix8[2][0][2] = quartix8[2][1][1] = quartix8[2][2][1] = quartix8[2][2][2] = number;
		quartix8[3][0][0] = quartix8[3][0][2] = quartix8[3][1][0] = quartix8[3][1][1] = quartix8[3][1][2] = number;
				
		pieces[psNumber] = new Piece(quartix8, quartix8.length, 3, 3);
		++psNumber;
		number = 2;
		
		// Five cells forming a 2×2 block with one cell added below, in four frames.
		int[][][] quartix9 = new int[4][3][3];
		quartix9[0][0][0] = quartix9[0][0][1] = quartix9[0][1][0] = quartix9[0][1][1] = quartix9[0][2][0] = number;
		quartix9[1][1][0] = quartix9[1][1][1] = quartix9[1][2][0] = quartix9[1][2][1] = quartix9[1][2][2] = number;
		quartix9[2][0][2] = quartix9[2][1][1] = quartix9[2][1][2] = quartix9[2][2][1] = quartix9[2][2][2] = number;
		quartix9[3][0][0] = quartix9[3][0][1] = quartix9[3][0][2] = quartix9[3][1][1] = quartix9[3][1][2] = number;
		
		pieces[psNumber] = new Piece(quartix9, quartix9.length, 3, 3);
		++psNumber;
		number = 3;
		
		// A block of four with one added cell, mirrored from quartix9.
		int[][][] quartix10 = new int[4][3][3];
		quartix10[0][0][0] = quartix10[0][1][0] = quartix10[0][1][1] = quartix10[0][2][0] = quartix10[0][2][1] = number;
		quartix10[1][1][1] = quartix10[1][1][2] = quartix10[1][2][0] = quartix10[1][2][1] = quartix10[1][2][2] = number;
		quartix10[2][0][1] = quartix10[2][0][2] = quartix10[2][1][1] = quartix10[2][1][2] = quartix10[2][2][2] = number;
		quartix10[3][0][0] = quartix10[3][0][1] = quartix10[3][0][2] = quartix10[3][1][0] = quartix10[3][1][1] = number;
				
		pieces[psNumber] = new Piece(quartix10, quartix10.length, 3, 3);
		++psNumber;
		number = 4;
		
		// Five cells in a 4×4 grid: a column of four with one cell set beside it, turned four
		// ways.
		int[][][] quartix11 = new int[4][4][4];
		quartix11[0][0][0] = quartix11[0][1][0] = quartix11[0][1][1] = quartix11[0][2][0] = quartix11[0][3][0] = number;
		quartix11[1][1][1] = quartix11[1][2][0] = quartix11[1][2][1] = quartix11[1][2][2] = quartix11[1][2][3] = number;
		quartix11[2][0][2] = quartix11[2][1][2] = quartix11[2][2][1] = quartix11[2][2][2] = quartix11[2][3][2] = number;
		quartix11[3][1][0] = quartix11[3][1][1] = quartix11[3][1][2] = quartix11[3][1][3] = quartix11[3][2][2] = number;
				
		pieces[psNumber] = new Piece(quartix11, quartix11.length, 4, 4);
		++psNumber;
		number = 5;
		
		// Like quartix11 but with the side cell placed one row lower.
		int[][][] quartix12 = new int[4][4][4];
		quartix12[0][0][0] = quartix12[0][1][0] = quartix12[0][2][0] = quartix12[0][2][1] = quartix12[0][3][0] = number;
		quartix12[1][1][2] = quartix12[1][2][0] = quartix12[1][2][1] = quartix12[1][2][2] = quartix12[1][2][3] = number;
		quartix12[2][0][2] = quartix12[2][1][1] = quartix12[2][1][2] = quartix12[2][2][2] = quartix12[2][3][2] = number;
		quartix12[3][1][0] = quartix12[3][1][1] = quartix12[3][1][2] = quartix12[3][1][3] = quartix12[3][2][1] = number;
		
		pieces[psNumber] = new Piece(quartix12, quartix12.length, 4, 4);
		++psNumber;
		number = 6;
		
		// A column of four with a cell beside its end, forming an L of five.
		int[][][] quartix13 = new int[4][4][4];
		quartix13[0][0][1] = quartix13[0][1][1] = quartix13[0][2][1] = quartix13[0][3][1] = quartix13[0][3][0] = number;
		quartix13[1][1][0] = quartix13[1][1][1] = quartix13[1][1][2] = quartix13[1][1][3] = quartix13[1][2][3] = number;
		quartix13[2][0][1] = quartix13[2][0][2] = quartix13[2][1][1] = quartix13[2][2][1] = quartix13[2][3][1] = number;
		quartix13[3][0][0] = quartix13[3][1][0] = quartix13[3][1][1] = quartix13[3][1][2] = quartix13[3][1][3] = number;
				
		pieces[psNumber] = new Piece(quartix13, quartix13.length, 4, 4);
		++psNumber;
		number = 7;
		
		// The mirror L of quartix13, with the side cell at the other end of the column.
		int[][][] quartix14 = new int[4][4][4];
		quartix14[0][0][0] = quartix14[0][0][1] = quartix14[0][1][1] = quartix14[0][2][1] = quartix14[0][3][1] = number;
		quartix14[1][1][0] = quartix14[1][1][1] = quartix14[1][1][2] = quartix14[1][1][3] = quartix14[1][2][0] = number;
		quartix14[2][0][1] = quartix14[2][1][1] = quartix14[2][2][1] = quartix14[2][3][1] = quartix14[2][3][2] = number;
		quartix14[3][0][3] = quartix14[3][1][0] = quartix14[3][1][1] = quartix14[3][1][2] = quartix14[3][1][3] = number;
				
		pieces[psNumber] = new Piece(quartix14, quartix14.length, 4, 4);
		++psNumber;
		
		//Add the lonely pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		
		// Every slot of the 17 is set before return.
		return pieces;
	}
	
	/**
	 * Holds the seven four-cell shapes valued 1 to 7 in slots 0 to 6, then specials 2, 3 and 4 in
	 * slots 7 to 9. The array length of 10 must equal that count.
	 */
	private static Piece[] generateTetrixPieces() {
		//returns the standard tetrix pieces
		Piece[] pieces = new Piece[10];
		int psNumber = 0;
		// Each shape takes the next value in build order, so slot n holds value n+1.
		int number = 1;
		
		// A bar of four: upright in column 1, then flat in row 1.
		int[][][] tetrix1 = new int[2][4][4];
		tetrix1[0][0][1] = tetrix1[0][1][1] = tetrix1[0][2][1] = tetrix1[0][3][1] = number;
		tetrix1[1][1][0] = tetrix1[1][1][1] = tetrix1[1][1][2] = tetrix1[1][1][3] = number;
		
		pieces[psNumber] = new Piece(tetrix1, tetrix1.length, 4, 4);
		++psNumber;
		number = 2;
		
		// An L of four, four frames in a 3×3 grid.
		int[][][] tetrix2 = new int[4][3][3];
		tetrix2[0][0][1] = tetrix2[0][1][1] = tetrix2[0][2][0] = tetrix2[0][2][1] = number;
		tetrix2[1][1][0] = tetrix2[1][1][1] = tetrix2[1][1][2] = tetrix2[1][2][2] = number;
		tetrix2[2][0][1] = tetrix2[2][0][2] = tetrix2[2][1][1] = tetrix2[2][2][1] = number;
		tetrix2[3][0][0] = tetrix2[3][1][0] = tetrix2[3][1][1] = tetrix2[3][1][2] = number;
		
		pieces[psNumber] = new Piece(tetrix2, tetrix2.length, 3, 3);
		++psNumber;
		number = 3;
		
		// Mirror of the previous L, also four frames.
		int[][][] tetrix3 = new int[4][3][3];
		tetrix3[0][0][0] = tetrix3[0][0][1] = tetrix3[0][1][1] = tetrix3[0][2][1] = number;
		tetrix3[1][1][0] = tetrix3[1][1][1] = tetrix3[1][1][2] = tetrix3[1][2][0] = number;
		tetrix3[2][0][1] = tetrix3[2][1][1] = tetrix3[2][2][1] = tetrix3[2][2][2] = number;
		tetrix3[3][0][2] = tetrix3[3][1][0] = tetrix3[3][1][1] = tetrix3[3][1][2] = number;
		
		pieces[psNumber] = new Piece(tetrix3, tetrix3.length, 3, 3);
		++psNumber;
		number = 4;
		
		// A skew four-cell shape; turning it twice returns the same grid, so two frames suffice.
		int[][][] tetrix4 = new int[2][3][3];
		tetrix4[0][0][0] = tetrix4[0][1][0] = tetrix4[0][1][1] = tetrix4[0][2][1] = number;
		tetrix4[1][1][1] = tetrix4[1][1][2] = tetrix4[1][2][0] = tetrix4[1][2][1] = number;
		
		pieces[psNumber] = new Piece(tetrix4, tetrix4.length, 3, 3);
		++psNumber;
		number = 5;
		
		// The mirror skew, also two frames.
		int[][][] tetrix5 = new int[2][3][3];
		tetrix5[0][0][1] = tetrix5[0][1][0] = tetrix5[0][1][1] = tetrix5[0][2][0] = number;
		tetrix5[1][1][0] = tetrix5[1][1][1] = tetrix5[1][2][1] = tetrix5[1][2][2] = number;
		
		pieces[psNumber] = new Piece(tetrix5, tetrix5.length, 3, 3);
		++psNumber;
		number = 6;
		
		// A full 2×2 block, one frame.
		int[][][] tetrix6 = new int[1][2][2];
		tetrix6[0][0][0] = tetrix6[0][0][1] = tetrix6[0][1][1] = tetrix6[0][1][0] = number;
		
		pieces[psNumber] = new Piece(tetrix6, tetrix6.length, 2, 2);
		++psNumber;
		number = 7;
		
		// A T: centre plus three neighbours, each frame missing a different one.
		int[][][] tetrix7 = new int[4][3][3];
		tetrix7[0][0][1] = tetrix7[0][1][0] = tetrix7[0][1][1] = tetrix7[0][2][1] = number;
		tetrix7[1][1][0] = tetrix7[1][1][1] = tetrix7[1][1][2] = tetrix7[1][2][1] = number;
		tetrix7[2][0][1] = tetrix7[2][1][1] = tetrix7[2][1][2] = tetrix7[2][2][1] = number;
		tetrix7[3][0][1] = tetrix7[3][1][0] = tetrix7[3][1][1] = tetrix7[3][1][2] = number;
		
		pieces[psNumber] = new Piece(tetrix7, tetrix7.length, 3, 3);
		++psNumber;
		
		//Add the lonely pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		
		return pieces;
	}
	
	/**
	 * Produces every ordered choice of three cell values from 1 to 7 on a straight three-cell bar:
	 * 7³ = 343 pieces in slots 0 to 342, plus a one-cell special in slot 343.
	 */
	private static Piece[] generateTricolorixPieces() {
		//Returns the tricolorix pieces
		Piece[] pieces = new Piece[344];
		int psNumber = 0;
		
		// (i, j, k) lands at slot (i−1)·49 + (j−1)·7 + (k−1); for example (2, 1, 1) gives 49, and
		// (7, 7, 7) gives 342.
		for(int i = 1; i < 8; ++i) {
			for(int j = 1; j < 8; ++j) {
				for(int k = 1; k < 8; ++k) {
					// A fresh 3×3 grid per combination keeps each piece's values apart.
					int[][][] blocks = new int[4][3][3];
					// Frame 0 lists i, j, k down column 1, and frame 1 lists them across row 1; j
					// always stays in the centre cell.
					blocks[0][0][1] = i;
					blocks[0][1][1] = j;
					blocks[0][2][1] = k;
					
					blocks[1][1][0] = i;
					blocks[1][1][1] = j;
					blocks[1][1][2] = k;
					
					// Frames 2 and 3 reverse the order to k, j, i, so a half turn swaps the two
					// end values while the centre is unchanged.
					blocks[2][0][1] = k;
					blocks[2][1][1] = j;
					blocks[2][2][1] = i;
					
					blocks[3][1][0] = k;
					blocks[3][1][1] = j;
					blocks[3][1][2] = i;
					
					pieces[psNumber] = new Piece(blocks, blocks.length, 3, 3);
					++psNumber;
				}
			}
		}
		
		//add the special piece
		int[][][] specialPiece = new int[1][1][1];
		// The special has value 1 and goes to fixed slot 343, which psNumber also equals after the
		// loops.
		specialPiece[0][0][0] = 1;
		pieces[343] = new Piece(specialPiece, 1, 1, 1);
		pieces[343].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * Builds the same 344 pieces as generateTricolorixPieces: all three-value bars from 1 to 7,
	 * then a special with value 1 in slot 343.
	 */
	private static Piece[] generateTrinumixPieces() {
		//Returns the trinumix pieces
		Piece[] pieces = new Piece[344];
		int psNumber = 0;
		
		// The innermost loop changes k fastest, so slots 0 to 6 differ only in the last cell.
		for(int i = 1; i < 8; ++i) {
			for(int j = 1; j < 8; ++j) {
				for(int k = 1; k < 8; ++k) {
					// Each combination gets its own grid array.
					int[][][] blocks = new int[4][3][3];
					blocks[0][0][1] = i;
					blocks[0][1][1] = j;
					blocks[0][2][1] = k;
					
					blocks[1][1][0] = i;
					blocks[1][1][1] = j;
					blocks[1][1][2] = k;
					
					// Reversed order in frames 2 and 3 mirrors frames 0 and 1 through the centre
					// cell j.
					blocks[2][0][1] = k;
					blocks[2][1][1] = j;
					blocks[2][2][1] = i;
					
					blocks[3][1][0] = k;
					blocks[3][1][1] = j;
					blocks[3][1][2] = i;
					
					pieces[psNumber] = new Piece(blocks, blocks.length, 3, 3);
					++psNumber;
				}
			}
		}
		
		//add the special piece
		int[][][] specialPiece = new int[1][1][1];
		// Slot 343 is the one slot left after 343 loop pieces.
		specialPiece[0][0][0] = 1;
		pieces[343] = new Piece(specialPiece, 1, 1, 1);
		pieces[343].setSpecial(Piece.SPECIAL_SWAPPER);
		
		return pieces;
	}
	
	/**
	 * Holds one plain cell valued 1 in slot 0, four three-cell shapes valued 2 to 5 in slots 1 to
	 * 4, and specials 2, 3 and 4 in slots 5 to 7.
	 */
	private static Piece[] generateTristixPieces() {
		//returns the tristix pieces
		Piece[] pieces = new Piece[8];
		int psNumber = 0;
		// The first one-cell piece is not passed to setSpecial, so it is a plain piece despite the
		// comment above it.
		int value = 1;
		
		//Add the lonely pieces
		int[][][] specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = value;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		++psNumber;
		value = 2;
		
		// Three cells on a diagonal of a 3×3 grid, in two frames: main and anti-diagonal.
		int[][][] tristix2 = new int[2][3][3];
		tristix2[0][0][0] = tristix2[0][1][1] = tristix2[0][2][2] = value;
		tristix2[1][0][2] = tristix2[1][1][1] = tristix2[1][2][0] = value;
		
		pieces[psNumber] = new Piece(tristix2, tristix2.length, 3, 3);
		++psNumber;
		value = 3;
		
		// A straight line of three: column 1, then row 1.
		int[][][] tristix3 = new int[2][3][3];
		tristix3[0][0][1] = tristix3[0][1][1] = tristix3[0][2][1] = value;
		tristix3[1][1][0] = tristix3[1][1][1] = tristix3[1][1][2] = value;
		
		pieces[psNumber] = new Piece(tristix3, tristix3.length, 3, 3);
		++psNumber;
		value = 4;
		
		// Three cells of a 2×2 grid, each frame leaving a different corner empty.
		int[][][] tristix4 = new int[4][2][2];
		tristix4[0][0][1] = tristix4[0][1][1] = tristix4[0][1][0] = value;
		tristix4[1][0][0] = tristix4[1][0][1] = tristix4[1][1][1] = value;
		tristix4[2][0][0] = tristix4[2][0][1] = tristix4[2][1][0] = value;
		tristix4[3][0][0] = tristix4[3][1][0] = tristix4[3][1][1] = value;
		
		pieces[psNumber] = new Piece(tristix4, tristix4.length, 2, 2);
		++psNumber;
		value = 5;
		
		// Three of the four cells next to the centre, with the centre itself empty. Each frame
		// omits a different neighbour.
		int[][][] tristix5 = new int[4][3][3];
		tristix5[0][0][1] = tristix5[0][1][0] = tristix5[0][2][1] = value;
		tristix5[1][1][0] = tristix5[1][1][2] = tristix5[1][2][1] = value;
		tristix5[2][0][1] = tristix5[2][1][2] = tristix5[2][2][1] = value;
		tristix5[3][0][1] = tristix5[3][1][0] = tristix5[3][1][2] = value;
		
		pieces[psNumber] = new Piece(tristix5, tristix5.length, 3, 3);
		++psNumber;
		
		//Add the lonely pieces
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 2;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BUILDER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 3;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_DESTROYER);
		++psNumber;
		
		specialPiece = new int[1][1][1];
		specialPiece[0][0][0] = 4;
		pieces[psNumber] = new Piece(specialPiece, 1, 1, 1);
		pieces[psNumber].setSpecial(Piece.SPECIAL_BOMB);
		
		// All 8 slots are set; psNumber ends at 7, the index of the last special.
		return pieces;
	}
}
