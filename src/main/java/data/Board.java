/*
 * Runs the falling-block board. The board keeps a grid of settled blocks in a static piece, a list
 * of pieces still moving, the next piece to spawn and the piece most recently removed. Each call
 * to action spawns a piece centred at the top when nothing is moving. It then steps every moving
 * piece through doAction and movePiece, and acceptPiece checks each move against the settled grid
 * and the board edges. A piece that cannot drop further leaves the list and is merged into the
 * grid, split into columns or, for a bomb, turned into an explosion. Once the list is empty,
 * doEndMoves removes matches by game type and may send loose blocks falling again, and each change
 * is reported to the game as one of the BOARD_ codes.
 */
package data;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Klasse om het spelbord te beheren.
 */

public final class Board {
    /** Speelbord aangepast, volledige update. */
    public static final int BOARD_UPDATED_ALL = 0;
    /** Speelbord aangepast, bewegende stukken. */
    public static final int BOARD_UPDATED_MOVE = 1;
    /** Speelbord aangepast, statische stukken. */
    public static final int BOARD_UPDATED_STATIC = 2;
    /** Stukken uit speelbord verwijderd. */
    public static final int BOARD_EXPLODED_BLOCKS = 3;
    /** Speelbord geblokkeerd, game over. */
    public static final int BOARD_BLOCKED = 4;
    /** Geen blokjes meer over, voltooid -> game over. */
    public static final int BOARD_COMPLETED = 5;
    /** Volgende stuk voor de speler. */
    public static final int BOARD_NEXT_PIECE = 6;

    /** Actie: laat de stukken naar beneden vallen. */
    private static final int MOVE_DOWN = 0;
    /** Actie: beweeg de stukken naar links. */
    private static final int MOVE_LEFT = -1;
    /** Actie: beweeg de stukken naar rechts. */
    private static final int MOVE_RIGHT = 1;

    private Game ivGame;               // Referentie naar game object.
    private int ivCols;                // Aantal kolommen spelbord.
    private int ivRows;                // Aantal rijen spelbord.

    private Piece ivStaticPiece;       // Statische -opgeslagen- stukken.
    /**
     * Holds Piece objects in processing order. Pieces appended while action loops over the list
     * are stepped in that same pass.
     */
    private List ivMovingPieces;       // Bewegende stukken.
    /**
     * Set by the end-of-move scans and by the bomb. It is null when extractPiece gave nothing or
     * the last scan found no match.
     */
    private Piece ivExplodedPiece;     // Verwijderde stukken.

    private boolean ivActionFall;      // Knop: laat de stukken vallen.
    /**
     * Pending sideways move: MOVE_LEFT or MOVE_RIGHT after a left or right press could not be
     * made, and MOVE_DOWN (zero) for none.
     */
    private int ivActionLeftRight;     // Knop: beweeg de stukken naar links/rechts.
    /**
     * Drawn lazily by getNextPiece and replaced after each successful spawn.
     */
    private Piece ivNextPiece;         // Volgende stuk voor de speler.

    // Gedeelde lokale variabelen.
    private int[][] ivStaticBlocks;    // Gedeelde code voor het doorzoeken van het bord.
    /**
     * Copy of the settled grid that the colour flood fill uses as a visited mark; a cell is set to
     * zero once a group has taken it.
     */
    private int[][] ivDoubleBlocks;    // Gedeelde code voor het doorzoeken van het bord.
    /**
     * Points of the group that the current flood fill has collected.
     */
    private List ivPointsBlocks;       // Gedeelde code voor het doorzoeken van het bord.

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public Board(Game game, int cols, int rows) {
        // The size must be set before resetBoard, because resetBoard sizes the empty settled grid
        // from getCols and getRows.
        setGame(game);
        setCols(cols);
        setRows(rows);

        resetBoard();

    } // Board(.,.,.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Controleer of het nieuwe stuk op het bord mag.
     */
    private boolean acceptPiece(Piece piece) {
        // Grid of settled blocks, indexed [column][row]. Row 0 is the top, since spawned pieces
        // start at row 0 and downward moves raise the row.
        int[][] b0 = getStaticPiece().getBlocks();
        int[][] b1 = piece.getBlocks();

        int max0 = piece.getCols();
        int may0 = piece.getRows();

        // A piece's location spans a min cell and a max cell on each axis, so a piece lying
        // between two cells is tested at both. Each filled block is checked at all four min/max
        // combinations.
        int minX = piece.getLocation().getMinX();
        int minY = piece.getLocation().getMinY();
        int maxX = piece.getLocation().getMaxX();
        int maxY = piece.getLocation().getMaxY();

        for (int ax0 = 0; ax0 < max0; ax0++) {
            for (int ay0 = 0; ay0 < may0; ay0++) {
                if (b1[ax0][ay0] != 0) {
                    int ax1 = minX + ax0;
                    int ay1 = minY + ay0;
                    int bx1 = maxX + ax0;
                    int by1 = maxY + ay0;
                    // A block whose lower cell reaches row ivRows would sit below the board.
                    if (by1 >= ivRows) return false;
                    if (ax1 < 0 || bx1 >= ivCols) return false;
                    // Any overlap with a settled block rejects the position; the piece's empty
                    // cells never collide.
                    if (b0[ax1][ay1] != 0) return false;
                    if (b0[ax1][by1] != 0) return false;
                    if (b0[bx1][ay1] != 0) return false;
                    if (b0[bx1][by1] != 0) return false;
                } // if
            } // for ay0
        } // for ax0
        return true;
    } // acceptPiece()

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Stel de actie op het bord in, wordt aanroepen vanuit handler van de knoppen.
     * @param action Waarde voor de actie.
     */
    protected void action(int action) {
        // Doe niets als er geen stukken bewegen, behalve bij actie MOVE_DOWN.
        if (action != MOVE_DOWN && getMovingPieces().isEmpty()) return;

        // Only MOVE_DOWN gets past the check above with an empty list, so spawning happens on the
        // downward tick.
        if (getMovingPieces().isEmpty()) {
            // Geen bewegende stukken -> voeg stuk toe.

            // Als géén blokjes en geen stukken -> game completed.
            if (getGame().getScore().getBlocksLeft() <= 0) {
                // With nothing moving and no blocks left to play, the board is finished.
                fireBoardChanged(BOARD_COMPLETED);
                return;
            } // if

            // Haal stuk op, verplaats naar startpunt.
            Piece piece = getNextPiece();
            // Centres the piece horizontally. On a 10-column board a 3-column piece goes to column
            // (10 - 3) / 2 = 3; integer division puts an odd leftover column on the right.
            piece.getLocation().move((getCols() - piece.getCols()) / 2, 0, 0, 0);

            // Check of het mag zo op het doelbord, swap/random blocks en bepaal botsing.
            swapBlocks(piece);
            // Any latched fall or pending side move belonged to the previous piece and must not
            // carry over.
            resetSpecialActions();
            // A newly spawned piece that already overlaps settled blocks ends the game before it
            // is added.
            if (!acceptPiece(piece)) {
                fireBoardChanged(BOARD_BLOCKED);
                return;
            } // if

            getMovingPieces().add(piece);
            // The next piece is drawn only after the spawned piece is accepted; setNextPiece
            // announces it with BOARD_NEXT_PIECE.
            setNextPiece(getGame().randomPiece());
        } // if

        // Controleer elk stuk of deze om eentje omlaag kan bewegen.
        boolean piecesMoved = false;
        boolean piecesInserted = false;

        int pieceIdx = 0;
        // size() is read on every pass because blocked pieces are removed and split parts appended
        // inside the loop.
        while (pieceIdx < getMovingPieces().size()) {
            Piece piece = (Piece) getMovingPieces().get(pieceIdx);
            // Automatic pieces ignore the player's action and drop one step.
            if (piece.isAutomatic()) {
                doAction(MOVE_DOWN, piece);
            } else {
                doAction(action, piece);
            } // if

            // Als stuk verplaats, vlag voor painting het bord.
            if (piece.hasMoved()) piecesMoved = true;

            // A piece becomes blocked only when a downward step fails in movePiece.
            if (piece.isBlocked()) {
                // Geblokkeerd, haal uit chain en voeg toe aan PieceBoard.
                getMovingPieces().remove(pieceIdx);

                // Split? Als een stuk naast elkaar geheel geblokkeerd wordt, splits deze dan.
                if (getGame().isSplitPieces() && piece.getCols() > 1) {
                    // With the split option, a multi-column piece is broken into one-column pieces
                    // that go on falling, so blocks over a gap do not hang.
                    getMovingPieces().addAll(splitPiece(piece));
                } else if (piece.getSpecial() == Piece.SPECIAL_NONE) {
                    // Gewoon stuk zonder speciale functie.
                    boolean inserted = getStaticPiece().insertPiece(piece);
                    // One insertion in the pass is enough to report a static change. Special
                    // pieces are never inserted.
                    piecesInserted = piecesInserted || inserted;
                } // if else

                // Special actions: bom.
                if (piece.getSpecial() == Piece.SPECIAL_BOMB) {
                    // The bomb removes the 3 by 3 area around where it landed. Its event fires at
                    // once, not at the end of the move.
                    doSpecialBomb(piece);
                    if (getExplodedPiece() != null) {
                        fireBoardChanged(BOARD_EXPLODED_BLOCKS);
                    } // if
                } // if

                // A landed piece clears the fall latch and the pending side move, so the next
                // piece starts clean.
                resetSpecialActions();
            } // if

            // After a removal the following piece has shifted into pieceIdx, so the index advances
            // only when the current piece stayed.
            if (!piece.isBlocked()) pieceIdx++;
        } // while

        // Meld of stukken zich verplaatst hebben en/of ingevoegd zijn.
        if (piecesMoved && piecesInserted) {
            // One event per call: ALL when pieces both moved and settled, otherwise the single
            // kind that happened, and nothing when neither did.
            fireBoardChanged(BOARD_UPDATED_ALL);
        } else if (piecesMoved) {
            fireBoardChanged(BOARD_UPDATED_MOVE);
        } else if (piecesInserted) {
            fireBoardChanged(BOARD_UPDATED_STATIC);
        } // if else

        // Als alle stukken tot bord zijn toegevoegd.
        if (getMovingPieces().isEmpty()) {
            // Indien speciaal stuk beschikbaar was -> reset.
            resetSpecialActions();

            // Doe einde zet acties.
            doEndMoves();

            // Als er stukken verwijderd zijn, geef signaal af.
            if (getExplodedPiece() != null) {
                // For the three game types, doEndMoves sets the exploded piece to null when nothing
                // matched, so this fires only for a removal made in this end of move.
                fireBoardChanged(BOARD_EXPLODED_BLOCKS);
            } // if
        } // if

    } // action(.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Tel het aantal lege rijen bovenaan het bord.
     * @return Gevonden getal voor de lege rijen.
     */
    public int countEmptyTopRows() {
        // Delegates to the settled piece.
        return ivStaticPiece.countEmptyTopRows();
    }

////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doAction(int action, Piece piece) {
        // Opgeslagen 'actie fall' actief. Transformeer actie als deze laat vallen is.
        if (isActionFall()) {
            // While the fall is latched, the regular downward tick is handled as the fall action.
            if (action == MOVE_DOWN) {
                action = Game.ACTION_FALL; // vallen
            } // if
        } else {
            // Only the fall action sets the latch; while it is unset, any other action keeps it
            // cleared. resetSpecialActions also clears it.
            setActionFall(action == Game.ACTION_FALL);
        } // if else

        // Voer actie uit: 3 = vallen, 1 = links, 2 = rechts, 8 = wissel, 9 = draai, 7 = speciaal.
        if (action == MOVE_DOWN) {
            // The tick and the fall both move the piece one step down per call.
            movePiece(piece, MOVE_DOWN);
        } else if (action == Game.ACTION_FALL) {
            movePiece(piece, MOVE_DOWN);
        } else if (action == Game.ACTION_LEFT) {
            // The action codes ACTION_LEFT (1) and ACTION_RIGHT (2) differ from the direction
            // constants MOVE_LEFT (-1) and MOVE_RIGHT (1) that movePiece takes.
            movePiece(piece, MOVE_LEFT);
        } else if (action == Game.ACTION_RIGHT) {
            movePiece(piece, MOVE_RIGHT);
        } else if (action == Game.ACTION_SWAP) {
            swapBlocks(piece);
        } else if (action == Game.ACTION_ROTATE) {
            rotatePiece(piece);
        } else if (action == Game.ACTION_SPECIAL) {
            // Specials act on the settled column under the piece. Any other special code,
            // including none and the bomb, does nothing here.
            switch (piece.getSpecial()) {
                case Piece.SPECIAL_SWAPPER:
                    doSpecialSwapper(piece);
                    break;
                case Piece.SPECIAL_BUILDER:
                    doSpecialBuilder(piece);
                    break;
                case Piece.SPECIAL_DESTROYER:
                    doSpecialDestroyer(piece);
                    break;
                // Geen default!
            } // switch
        } // if else

        // Onthoud een mislukte links/rechts beweging en probeer deze bij een volgende actie opnieuw.
        if ((action != Game.ACTION_LEFT && action != Game.ACTION_RIGHT)
                && getActionLeftRight() != MOVE_DOWN) {
            // A retried side move must not wipe out a successful downward step. For example, a
            // down step sets moved to true; the retry fails and movePiece sets it to false; the
            // saved true is then restored.
            boolean moved = piece.hasMoved();
            piece.setMoved(false);

            movePiece(piece, getActionLeftRight());
            if (!piece.hasMoved()) {
                piece.setMoved(moved);
            } else {
                // Once the retry succeeds, the pending move is cleared; MOVE_DOWN (0) stands for
                // none.
                setActionLeftRight(MOVE_DOWN);
            } // if else
        } else if (action == Game.ACTION_LEFT || action == Game.ACTION_RIGHT) {
            if (!piece.hasMoved()) {
                if (action == Game.ACTION_LEFT) {
                    // A blocked side press is remembered and retried on later actions, so a press
                    // made while the piece is wedged takes effect once it has room.
                    setActionLeftRight(MOVE_LEFT);
                } else if (action == Game.ACTION_RIGHT) {
                    setActionLeftRight(MOVE_RIGHT);
                } // if else
            } else {
                setActionLeftRight(MOVE_DOWN);
            } // if else
        } // if

    } // doAction(.,.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Last moves. Verwijder geheel gevulde rijen van onderen. Controleer of er kleuren aan elkaar
     * grenzen. Als gevonden wordt alles verwijderd.
     */
    private void doEndMoves() {
        // Speltype: 1 = vorm, 2 = kleur, 3 = nummer.
        switch (getGame().getType()) {
            // SHAPE clears full rows, COLOR clears groups of touching equal values, and NUMBER
            // clears runs of three that sum to 12. Any other type leaves the grid and the exploded
            // piece unchanged.
            case Game.SHAPE:
                doEndMovesSHAPE();
                break;
            case Game.COLOR:
                doEndMovesCOLOR();
                break;
            case Game.NUMBER:
                doEndMovesNUMBER();
                break;
            default:
                break;
        } // switch

        // Indien optie Split Pieces ingeschakeld is, splits losse stukken van de resterende blokken.
        if (getGame().isSplitPieces()) {
            // Each column is scanned from the bottom up. At an empty cell in row y, the strip of
            // rows 0 to y - 1 above it is lifted out as a one-column piece, so blocks over a hole
            // fall again. An empty cell at row 15 gives a strip 15 rows high.
            for (int x = 0 ; x < ivCols; x++) {
                for (int y = ivRows - 1; y > -1; y--) {
                    if (getStaticPiece().getBlocks()[x][y] == 0) {
                        Piece piece = getStaticPiece().extractPiece(x, 0, 1, y);
                        // Only non-null results from extractPiece become moving pieces.
                        if (piece != null) getMovingPieces().add(piece);
                    } // if
                } // for y
            } // for x
        } // if

    } // doEndMoves()

////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doEndMovesCOLOR() {
        // Doorloop elke kolom/rij en zoek verticaal/horizontaal naar color match.
        List points = new ArrayList(12);

        // Gevonden patroon's in huidige instantie bord.
        ivStaticBlocks = getStaticPiece().getBlocks();
        // The copy lets the flood fill mark cells as taken while it still compares colours against
        // the real grid.
        ivDoubleBlocks = new int[ivCols][ivRows];
        for (int x = 0; x < ivCols; x++) {
            for (int y = 0; y < ivRows; y++) {
                ivDoubleBlocks[x][y] = ivStaticBlocks[x][y];
            } // for y
        } // for x

        // Doorloop elke kolom/rij en zoek verticaal/horizontaal naar kleuren.
        for (int x = 0; x < ivCols; x++) {
            for (int y = 0; y < ivRows; y++) {
                // A new list for each start cell collects only that cell's group; cells already
                // taken are skipped at once.
                ivPointsBlocks = new ArrayList(8);

                doEndMovesCOLORLoop(x, y);

                // Only groups of four or more touching blocks are removed; a group of three stays.
                if (ivPointsBlocks.size() > 3) points.addAll(ivPointsBlocks);
            } // for y
        } // for x

        // Groepeer punten in een enkel speelbord, zodat we deze uit het speelbord kunnen verwijderen.
        if (!points.isEmpty()) {
            int pSize = points.size();
            // The bounding box starts inverted (min 99, max -1) so that the first point sets it.
            int pMinX = 99;
            int pMaxX = -1;
            int pMinY = 99;
            int pMaxY = -1;
            int[] pMinRowPerCol = new int[ivCols];
            Arrays.fill(pMinRowPerCol, 99);

            for (int p = 0; p < pSize; p++) {
                Point point = (Point) points.get(p);
                if (point.x < pMinX) pMinX = point.x;
                if (point.y < pMinY) pMinY = point.y;
                if (point.x > pMaxX) pMaxX = point.x;
                if (point.y > pMaxY) pMaxY = point.y;
                if (pMinRowPerCol[point.x] > point.y) pMinRowPerCol[point.x] = point.y;
            } // for p

            // The removed blocks are copied into a box just large enough to hold them. Points
            // (2,5), (3,5), (4,5) and (4,4) give x 2..4 and y 4..5, a 3 by 2 array with blocks at
            // offsets (0,1), (1,1), (2,1) and (2,0).
            int[][] newBlocks = new int[(pMaxX - pMinX) + 1][(pMaxY - pMinY) + 1];
            for (int p = 0; p < pSize; p++) {
                Point point = (Point) points.get(p);
                newBlocks[point.x - pMinX][point.y - pMinY] = ivStaticBlocks[point.x][point.y];
                // The block is cleared in the settled grid by writing into the array returned by
                // getBlocks.
                ivStaticBlocks[point.x][point.y] = 0;
            } // for p

            // Punten opgehaald en verwijdering gehandeld, creëer nieuwe verwijder stuk.
            setExplodedPiece(new Piece(newBlocks));
            // The exploded piece is placed at the box's top-left corner, so it lines up with where
            // the blocks were.
            getExplodedPiece().getLocation().move(pMinX, 0, pMinY, 0);
        } else {
            setExplodedPiece(null);
        } // if else

    } // doEndMovesCOLOR()

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Loop voor doEndMovesCOLOR, zoek naar gelijke kleuren vanuit punt [x][y].
     */
    private void doEndMovesCOLORLoop(int x, int y) {
        // Depth-first flood fill through the four neighbours that hold the same value. Recursion
        // depth is bounded by the number of cells.
        final int color = ivStaticBlocks[x][y];

        // Empty cells never start or join a group.
        if (color == 0) return;

        // The cell was already taken by an earlier group or an earlier step of this one.
        if (ivDoubleBlocks[x][y] == 0) return;

        ivPointsBlocks.add(new Point(x, y));
        // The cell is marked before recursing, so two neighbours cannot add it twice and the fill
        // cannot loop.
        ivDoubleBlocks[x][y] = 0;

        int tx, ty;
        tx = x + 1; ty = y;
        if ((tx < ivCols) &&
            (ivStaticBlocks[tx][ty] == color) &&
            (ivDoubleBlocks[tx][ty] != 0)) {
            doEndMovesCOLORLoop(tx, ty);
        } // if
        tx = x; ty = y + 1;
        if ((ty < ivRows) &&
            (ivStaticBlocks[tx][ty] == color) &&
            (ivDoubleBlocks[tx][ty] != 0)) {
            doEndMovesCOLORLoop(tx, ty);
        } // if
        tx = x - 1; ty = y;
        if ((tx > -1) &&
            (ivStaticBlocks[tx][ty] == color) &&
            (ivDoubleBlocks[tx][ty] != 0)) {
            doEndMovesCOLORLoop(tx, ty);
        } // if
        tx = x; ty = y - 1;
        if ((ty > -1) &&
            (ivStaticBlocks[tx][ty] == color) &&
            (ivDoubleBlocks[tx][ty] != 0)) {
            doEndMovesCOLORLoop(tx, ty);
        } // if

    } // doEndMovesCOLORLoop(.,.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Controleert de volgende 3 blokken horizontaal en verticaal en telt ze op.
     * Als dat 12 is wordt het groepje verwijderd.
     */
    private void doEndMovesNUMBER() {
        // All runs are found on the unchanged grid before any block is cleared, so overlapping
        // runs are all detected.
        List points = new ArrayList(12);

        // Gevonden patroon's in huidige instantie bord.
        ivStaticBlocks = getStaticPiece().getBlocks();

        // Controleer of er 3 blokken tot 12 'tellen'
        for (int x = 0; x < ivCols; x++) {
            for (int y = 0; y < ivRows; y++) {
                // Horizontal run starting at (x,y): values 3, 4 and 5 in columns x, x+1 and x+2
                // sum to 12 and mark all three cells.
                if (doEndMovesNUMBERLoop(x, y, 1, 0) == 12) {
                    points.add(new Point(x + 0, y));
                    points.add(new Point(x + 1, y));
                    points.add(new Point(x + 2, y));
                } // if
                // Vertical run from (x,y) downward, checked separately, so a cell can belong to
                // both a row match and a column match.
                if (doEndMovesNUMBERLoop(x, y, 0, 1) == 12) {
                    points.add(new Point(x, y + 0));
                    points.add(new Point(x, y + 1));
                    points.add(new Point(x, y + 2));
                } // if
            } // for y
        } // for x

        // Als lijst met punten niet leeg is deze groeperen en verwijderen.
        if (!points.isEmpty()) {
            int pSize = points.size();
            int pMinX = 99;
            int pMaxX = -1;
            int pMinY = 99;
            int pMaxY = -1;
            int[] pMinRowPerCol = new int[ivCols];
            Arrays.fill(pMinRowPerCol, 99);
            for (int p = 0; p < pSize; p++) {
                Point point = (Point) points.get(p);
                if (point.x < pMinX) pMinX = point.x;
                if (point.y < pMinY) pMinY = point.y;
                if (point.x > pMaxX) pMaxX = point.x;
                if (point.y > pMaxY) pMaxY = point.y;
                if (pMinRowPerCol[point.x] > point.y) pMinRowPerCol[point.x] = point.y;
            } // for p

            // Same bounding-box copy and clearing as in the colour scan; a cell that a row and a
            // column run share is listed twice and is copied only the first time, before it is
            // cleared.
            int[][] newBlocks = new int[(pMaxX - pMinX) + 1][(pMaxY - pMinY) + 1];
            for (int p = 0; p < pSize; p++) {
                Point point = (Point) points.get(p);
                if (ivStaticBlocks[point.x][point.y] != 0) {
                    newBlocks[point.x - pMinX][point.y - pMinY] = ivStaticBlocks[point.x][point.y];
                } // if
                ivStaticBlocks[point.x][point.y] = 0;
            } // for p

            // Punten opgehaald en verwijdering gehandeld, creëer nieuwe verwijder stuk.
            setExplodedPiece(new Piece(newBlocks));
            // The exploded piece is placed at the box's top-left corner.
            getExplodedPiece().getLocation().move(pMinX, 0, pMinY, 0);
        } else {
            setExplodedPiece(null);
        } // if else

    } // doEndMovesNUMBER()

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Loop for doEndMovesNUMBER, geeft de som van de 3 blokken vanuit x,y of 0 bij een leeg blok.
     */
    private int doEndMovesNUMBERLoop(int x, int y, int dx, int dy) {
        // Returns 0 as soon as the run leaves the board or hits an empty cell, so only three
        // filled cells can make 12.
        int value = 0;
        for (int i = 0; i < 3; i++) {
            int tx = x + (i * dx);
            int ty = y + (i * dy);
            // Only the far edges need checking because dx and dy are 0 or 1. With x = ivCols - 2
            // and dx = 1, step i = 2 reaches tx = ivCols and gives 0.
            if (tx == ivCols || ty == ivRows) return 0;
            int bb = ivStaticBlocks[tx][ty];
            if (bb == 0) return 0;
            value += bb;
        } // for i
        return value;
    } // doEndMovesNUMBERLoop(.,.,.,.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doEndMovesSHAPE() {
        // Rows are scanned from the top (row 0) downward to find the first run of consecutive full
        // rows.
        int firstRow = -1;
        int lastRow = -1;
        boolean full;

        int[][] b = getStaticPiece().getBlocks();
        for (int y = 0; y < ivRows; y++) {
            full = true;
            for (int x = 0; x < ivCols; x++) {
                if (b[x][y] == 0) full = false;
            } // for x

            if (!full) {
                // The first non-full row after a full run ends the scan, so each call removes only
                // the topmost run; a lower run stays until a later end of move.
                if (lastRow != -1) break;
            } else {
                if (firstRow == -1) firstRow = y;
                lastRow = y;
            } // if else
        } // for y

        if (firstRow != -1) {
            // Rows firstRow to lastRow are removed as one piece: full rows 17 and 18 give a height
            // of 18 - 17 + 1 = 2.
            Piece delPiece = getStaticPiece().extractPiece(0, firstRow, ivCols, lastRow - firstRow + 1);
            setExplodedPiece(delPiece);

           // Extract all.... blocks above the exploded piece.
            if (firstRow > 0) {
                // Everything above the removed rows, rows 0 to firstRow - 1, becomes a moving
                // piece so it drops into the gap.
                delPiece = getStaticPiece().extractPiece(0, 0, ivCols, firstRow);
                if (delPiece != null) getMovingPieces().add(delPiece);
            } // if
        } else {
            setExplodedPiece(null);
        } // if else

    } // doEndMovesSHAPE()

////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doSpecialBomb(Piece piece) {
        // The bomb's location cell is the centre of the blast.
        int cx = piece.getLocation().getX();
        int cy = piece.getLocation().getY();

        // The 3 by 3 area is clamped to the board: a bomb at column 0 covers columns 0 and 1, a
        // width of 2.
        int minX = Math.max(cx - 1  , 0);
        int maxX = Math.min(cx + 1, ivCols - 1);
        int minY = Math.max(cy - 1  , 0);
        int maxY = Math.min(cy + 1, ivRows - 1);

        // Whatever extractPiece returns becomes the exploded piece; action checks it for null
        // before firing.
        setExplodedPiece(ivStaticPiece.extractPiece(minX, minY, maxX - minX + 1, maxY - minY + 1));

    } // doSpecialBomb()

////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doSpecialBuilder(Piece piece) {
        // Works on the settled column at the piece's x. col is that column's array for reading,
        // while writes go through getBlocks().
        int ix = piece.getLocation().getX();
        int[] col = ivStaticPiece.getBlocks()[ix];
        // The search starts one row below the settled piece's location row, or two rows below when
        // its getDecY is positive.
        int iy = ivStaticPiece.getLocation().getY() + 1;
        if (ivStaticPiece.getLocation().getDecY() > 0) iy++;
        for (int y = iy; y < ivRows; y++) {
            // A random block is placed on top of the first filled cell that has an empty cell
            // above it.
            if ((col[y] != 0) && (col[y - 1] == 0)) {
                ivStaticPiece.getBlocks()[ix][y - 1] = Game.getRandomInt(getGame().getMaxBlocks());
                break;
            } else if ((col[y] == 0) && (y == ivRows - 1)) {
                // If the search reaches an empty bottom row, the new block goes there.
                ivStaticPiece.getBlocks()[ix][y] = Game.getRandomInt(getGame().getMaxBlocks());
                break;
            } // if
        } // for y
    } // doSpecialBuilder()

////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doSpecialDestroyer(Piece piece) {
        // Uses the same column and start row as doSpecialBuilder.
        int ix = piece.getLocation().getX();
        int[] col = ivStaticPiece.getBlocks()[ix];
        int iy = ivStaticPiece.getLocation().getY() + 1;
        if (ivStaticPiece.getLocation().getDecY() > 0) iy++;
        for (int y = iy; y < ivRows; y++) {
            if (col[y] != 0) {
                // Only the first filled cell from the start row downward is cleared.
                ivStaticPiece.getBlocks()[ix][y] = 0;
                break;
            } // if
        } // for y
    } // doSpecialDestroyer()

////////////////////////////////////////////////////////////////////////////////////////////////////

    private void doSpecialSwapper(Piece piece) {
        int ix = piece.getLocation().getX();
        int[] col = ivStaticPiece.getBlocks()[ix];
        int iy = ivStaticPiece.getLocation().getY() + 1;
        if (ivStaticPiece.getLocation().getDecY() > 0) iy++;
        for (int y = iy; y < ivRows; y++) {
            if (col[y] != 0) {
                // The first filled cell from the start row down steps to the next value in
                // 1..getMaxBlocks. With a maximum of 5, 3 becomes 4, and 5 becomes 6 % 6 = 0,
                // which is then raised to 1.
                int value = ivStaticPiece.getBlocks()[ix][y] + 1;
                value %= (getGame().getMaxBlocks() + 1);
                if (value == 0) value = 1;

                ivStaticPiece.getBlocks()[ix][y] = value;
                break;
            } // if
        } // for y
    } // doSpecialSwapper()

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Meld een wijziging van het bord aan het spel.
     */
    private void fireBoardChanged(int update) {
        // Every BOARD_ code reaches the game through this one call.
        getGame().boardChanged(update);
    } // fireBoardChanged(.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivActionLeftRight
     */
    public int getActionLeftRight() {
        return ivActionLeftRight;
    } // getActionLeftRight()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivCols
     */
    public int getCols() {
        return ivCols;
    } // getCols()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivExplodedPiece
     */
    public Piece getExplodedPiece() {
        return ivExplodedPiece;
    } // getExplodedPiece()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivGame
     */
    public Game getGame() {
        return ivGame;
    } // getGame()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivMovingPieces
     */
    public List getMovingPieces() {
        return ivMovingPieces;
    } // getMovingPieces()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivNextPiece
     */
    public Piece getNextPiece() {
        // Drawn on first use, so the first spawn works before any setNextPiece. No event is fired
        // for this draw.
        if (ivNextPiece == null) {
            ivNextPiece = getGame().randomPiece();
        } // if

        return ivNextPiece;
    } // getNextPiece()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivRows
     */
    public int getRows() {
        return ivRows;
    } // getRows()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivStaticPiece
     */
    public Piece getStaticPiece() {
        return ivStaticPiece;
    } // getStaticPiece()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivActionFall
     */
    public boolean isActionFall() {
        return ivActionFall;
    } // isActionFall()

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Verplaats het stuk één stap en controleer op botsing; bij botsing wordt de stap teruggedraaid
     * en een stuk dat niet verder omlaag kan geblokkeerd.
     */
    private void movePiece(Piece piece, int dir) {
        // One step on either axis: down is one unit of piece.move, and left or right is ten units.
        // acceptPiece then tests the cells the new location covers.
        int dX = 0;
        int dY = 0;

        switch (dir) {
            case MOVE_DOWN : { dY =  1; dX =  0; break; }
            case MOVE_LEFT : { dY =  0; dX = -10; break; }
            case MOVE_RIGHT: { dY =  0; dX =  10; break; }
            // Geen default!
        } // switch

        piece.move(dX, dY);
        boolean status = acceptPiece(piece);
        if (!status) {
            // A rejected step is undone. Only a failed downward step blocks the piece, so hitting
            // a wall sideways leaves it falling.
            piece.move(-dX, -dY);
            if (dY != 0) piece.setBlocked(true);
        } // if

        // The moved flag reports whether this step happened and overwrites its previous value.
        piece.setMoved(status);

    } // movePiece(.,.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Reset het bord: nieuwe statische en bewegend stukken object's.
     */
    protected void resetBoard() {
        // A cols by rows grid of zeros, which is an empty board. The exploded piece and the next
        // piece are left as they were.
        setStaticPiece(new Piece(new int[getCols()][getRows()]));
        setMovingPieces(new ArrayList(10));
    } // resetBoard()

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Reset speciale acties.
     */
    protected void resetSpecialActions() {
        setActionFall(false);
        // MOVE_DOWN (0) here means no pending side move.
        setActionLeftRight(MOVE_DOWN);
    } // resetSpecialActions()

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Rotate the piece.
     */
    private void rotatePiece(Piece piece) {
        // rotate(1) may refuse on its own. A rotation it allows is still undone with rotate(-1) if
        // the new shape would overlap blocks or leave the board.
        boolean moved = piece.rotate(1);
        if (moved) {
            moved = acceptPiece(piece);
            if (!moved) piece.rotate(-1);
        } // if

        piece.setMoved(moved);

    } // rotatePiece(.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivActionFall
     */
    private void setActionFall(boolean actionFall) {
        ivActionFall = actionFall;
    } // setActionFall(.)

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivActionLeftRight
     */
    private void setActionLeftRight(int actionLeftRight) {
        ivActionLeftRight = actionLeftRight;
    } // setActionLeftRight(.)

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivCols
     */
    private void setCols(int cols) {
        ivCols = cols;
    } // setCols(.)

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivExplodedPiece
     */
    private void setExplodedPiece(Piece removedPiece) {
        ivExplodedPiece = removedPiece;
    } // setExplodedPiece(.)

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivGame
     */
    private void setGame(Game game) {
        ivGame = game;
    } // setGame(.)

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivMovingPieces
     */
    private void setMovingPieces(List movingPieces) {
        ivMovingPieces = movingPieces;
    } // setMovingPieces(.)

    private void setNextPiece(Piece nextPiece) {
        ivNextPiece = nextPiece;
        // Each later change of the next piece is announced; only the first lazy draw goes
        // unannounced.
        fireBoardChanged(Board.BOARD_NEXT_PIECE);
    } // setNextPiece(.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivRows
     */
    private void setRows(int rows) {
        ivRows = rows;
    } // setRows(.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see #ivStaticPiece
     */
    private void setStaticPiece(Piece staticPiece) {
        ivStaticPiece = staticPiece;
    } // setStaticPiece(.)

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Splits de stukken in blokjes en maak daar weer stukken van.
     */
    private List splitPiece(Piece piece) {
        int bx = piece.getCols();
        int by = piece.getRows();

        List pieces = new ArrayList(bx);
        for (int ix = 0; ix < bx; ix++) {
            // For each column, rows are scanned from the bottom up. Each filled cell yields the
            // strip from row 0 down to that cell, height iy + 1, as a one-column piece.
            for (int iy = by - 1; iy > -1; iy--) {
                if (piece.getBlocks()[ix][iy] != 0) {
                    pieces.add(piece.extractPiece(ix, 0, 1, iy + 1));
                } // if
            } // for iy
        } // for ix

        return pieces;
    } // splitPiece()

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Wissel/Mix nummers van gewone stukken.
     */
    private void swapBlocks(Piece piece) {
        // Only applies with the random-blocks option and to normal pieces; special pieces keep
        // their blocks.
        if (getGame().isRandomBlocks() && (piece.getSpecial() == Piece.SPECIAL_NONE)) {
            // Uses the game's shared random source and the block maximum.
            piece.changeBlocks(Game.getRand(), getGame().getMaxBlocks());
        } // if

    } // swapBlocks()

////////////////////////////////////////////////////////////////////////////////////////////////////

} // Class
