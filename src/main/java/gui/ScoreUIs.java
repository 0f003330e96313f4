/*
 * Shows a high-score table of up to MAX_SCORES rows on a skinned panel and keeps its ScoreUI rows
 * in ivScoreUIs, sorted by total with the highest first. addScoreUI inserts a row at its sorted
 * place, marks it for highlighting, trims the list to the limit and refreshes the labels. load and
 * save move the list to and from a compressed file for each game through ResMgr. Labels are
 * created lazily by their getters, added in initComponents, and placed and styled by updateSkin
 * from the current Skin.
 */
package gui;

import data.Game;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
* The JPanel represents the score table.
* The last added score (row) is highlighted in a particular color.
* <br>The maximum of score is 12.
* <br>The score is composed of a player, a level and a total.
* <br>The score is written on the disk, one file per game.
* 
*/

public final class ScoreUIs extends JPanel {
	
	/**
	* This class builds and manages 12 rows.
	*/
    public static final int MAX_SCORES = 12;

	/**
	 * Rows in descending order of total; addScoreUI trims it to MAX_SCORES through purge, while
	 * load fills it with whatever lines the file holds.
	 */
	private List ivScoreUIs = new ArrayList();
	/**
	 * -1 means no row is highlighted; otherwise it is the row that updateValues colors with the
	 * highlight policy.
	 */
	private int ivHighlightedIndex = -1;
    private JLabel ivLabelTitle;
	private JLabel ivLabelTitlePlayer;
	private JLabel ivLabelTitleLevel;
	private JLabel ivLabelTitleScore;
	private JLabel[] ivLabelPlayers;
	private JLabel[] ivLabelLevels;
	private JLabel[] ivLabelScores;
    private JLabel ivLabelNext;

//-----------------------------------------------------------
public ScoreUIs() {
	// A null layout, because updateSkin places every label with absolute bounds; false turns off
	// double buffering.
	super(null, false);
	setOpaque(true);
	initComponents();
	}

//-----------------------------------------------------------
	protected void addScoreUI(ScoreUI pScoreUI) throws Exception {
	// the pScore is insert in the correct row index;
	int index = checkTotal(pScoreUI.getTotal());
	// checkTotal returns the first index holding a lower total, so a new score goes after any
	// equal ones; for example, totals 900, 500, 500 and a new 500 give index 3.
	getScoreUIs().add(index, pScoreUI);
	// update all the labels
	if (index < MAX_SCORES) {
		// Set before updateValues runs, so the refresh colors the new row.
		setHighlightedIndex(index);
		}
	else {
		// At index MAX_SCORES or beyond, purge removes the new row, so no row stays highlighted.
		setHighlightedIndex(-1);
		}		
	// Trimming has to come first, because updateValues indexes label arrays that hold only
	// MAX_SCORES entries.
	purge();
	updateValues();
	}

//-----------------------------------------------------------
    protected int checkTotal(long pValue) {
	// this method looks for the position of a new combination
	// (according to the value);
	int index = 0;
	// Stops at the first lower total or at the end of the list; an empty list gives 0.
	while (index < getScoreUIs().size()
		&& ((ScoreUI)getScoreUIs().get(index)).getTotal() >= pValue) {
		index++;
		}
	return index;
	}

//-----------------------------------------------------------
private void generate(int pGame) {
	// builds the default score table
	ivScoreUIs = new ArrayList();
	try {
		// The totals rise from one call to the next, so each lands at index 0; the table ends up
		// ordered 14003 down to 826, with row 0 highlighted.
		addScoreUI(new ScoreUI("Bunny", pGame, 1, 826));
		addScoreUI(new ScoreUI("Spirou", pGame, 2, 4224));
		addScoreUI(new ScoreUI("Dingo", pGame, 3, 7414));
		addScoreUI(new ScoreUI("Tintin", pGame, 4, 9837));
		addScoreUI(new ScoreUI("Batman", pGame, 5, 11262));
		addScoreUI(new ScoreUI("Asterix", pGame, 6, 14003));
		}
	catch (Exception e) {
		// Failures are reported here, not thrown, so load can carry on.
		Errors.reportError(e);
		}
	}

//-----------------------------------------------------------
public long getAverageTotal() {
	if (ivScoreUIs.isEmpty()) {
		return 0;
		}
	else {
		long total = 0;
		for (int i = 0 ; i < getScoreUIs().size() ; i++) {
			total = total + ((ScoreUI)getScoreUIs().get(i)).getTotal();
			}
		// Integer division truncates; for example, totals 826 and 4225 give 5051 / 2 = 2525.
		return (total / ivScoreUIs.size());
		}
	}

//-----------------------------------------------------------
public int getHighlightedIndex() {
    return ivHighlightedIndex;
    }

//-----------------------------------------------------------
public JLabel getLabelNext() {
	// Each label getter creates and configures its label on the first call and returns the same
	// instance afterwards, so initComponents and updateSkin share one set of components.
	if (ivLabelNext == null) {
		ivLabelNext = new JLabel();
		ivLabelNext.setHorizontalAlignment(SwingConstants.LEFT);
		ivLabelNext.setVerticalAlignment(SwingConstants.CENTER);
		ivLabelNext.setOpaque(false);
		ivLabelNext.setRequestFocusEnabled(false);
		}
	return ivLabelNext;
	}

//-----------------------------------------------------------
public JLabel[] getLabelLevels() {
	if (ivLabelLevels == null) {
		ivLabelLevels = new JLabel[MAX_SCORES];
		for (int i = 0 ; i < MAX_SCORES ; i++) {
		    ivLabelLevels[i] = new JLabel();
		    ivLabelLevels[i].setHorizontalAlignment(SwingConstants.CENTER);
		    ivLabelLevels[i].setVerticalAlignment(SwingConstants.CENTER);
		    ivLabelLevels[i].setOpaque(false);
		    ivLabelLevels[i].setRequestFocusEnabled(false);
			}
		}
	return ivLabelLevels;
	}

//-----------------------------------------------------------
public JLabel[] getLabelPlayers() {
	if (ivLabelPlayers == null) {
		ivLabelPlayers = new JLabel[MAX_SCORES];
		for (int i = 0 ; i < MAX_SCORES ; i++) {
		    ivLabelPlayers[i] = new JLabel();
		    ivLabelPlayers[i].setHorizontalAlignment(SwingConstants.LEFT);
		    ivLabelPlayers[i].setVerticalAlignment(SwingConstants.CENTER);
		    ivLabelPlayers[i].setOpaque(false);
		    ivLabelPlayers[i].setRequestFocusEnabled(false);
			}
		}
	return ivLabelPlayers;
	}

//-----------------------------------------------------------
public JLabel[] getLabelScores() {
	if (ivLabelScores == null) {
		ivLabelScores = new JLabel[MAX_SCORES];
		for (int i = 0 ; i < MAX_SCORES ; i++) {
		    ivLabelScores[i] = new JLabel();
		    ivLabelScores[i].setHorizontalAlignment(SwingConstants.CENTER);
		    ivLabelScores[i].setVerticalAlignment(SwingConstants.CENTER);
		    ivLabelScores[i].setOpaque(false);
		    ivLabelScores[i].setRequestFocusEnabled(false);
			}
		}
	return ivLabelScores;
	}

//-----------------------------------------------------------
public JLabel getLabelTitle() {
	if (ivLabelTitle == null) {
		ivLabelTitle = new JLabel();
		ivLabelTitle.setHorizontalAlignment(SwingConstants.LEFT);
		ivLabelTitle.setVerticalAlignment(SwingConstants.CENTER);
		ivLabelTitle.setOpaque(false);
		ivLabelTitle.setRequestFocusEnabled(false);
		}
	return ivLabelTitle;
	}

//-----------------------------------------------------------
public JLabel getLabelTitleLevel() {
	if (ivLabelTitleLevel == null) {
		ivLabelTitleLevel = new JLabel();
		ivLabelTitleLevel.setHorizontalAlignment(SwingConstants.CENTER);
		ivLabelTitleLevel.setVerticalAlignment(SwingConstants.CENTER);
		ivLabelTitleLevel.setOpaque(false);
		ivLabelTitleLevel.setRequestFocusEnabled(false);
		}
	return ivLabelTitleLevel;
	}

//-----------------------------------------------------------
public JLabel getLabelTitlePlayer() {
	if (ivLabelTitlePlayer == null) {
		ivLabelTitlePlayer = new JLabel();
		ivLabelTitlePlayer.setHorizontalAlignment(SwingConstants.LEFT);
		ivLabelTitlePlayer.setVerticalAlignment(SwingConstants.CENTER);
		ivLabelTitlePlayer.setOpaque(false);
		ivLabelTitlePlayer.setRequestFocusEnabled(false);
		}
	return ivLabelTitlePlayer;
	}

//-----------------------------------------------------------
public JLabel getLabelTitleScore() {
	if (ivLabelTitleScore == null) {
		ivLabelTitleScore = new JLabel();
		ivLabelTitleScore.setHorizontalAlignment(SwingConstants.CENTER);
		ivLabelTitleScore.setVerticalAlignment(SwingConstants.CENTER);
		ivLabelTitleScore.setOpaque(false);
		ivLabelTitleScore.setRequestFocusEnabled(false);
		}
	return ivLabelTitleScore;
	}

//-----------------------------------------------------------
public long getMaxTotal() {
	if (ivScoreUIs.isEmpty()) {
		return 0;
		}
	else {
		// The list is sorted in descending order, so row 0 holds the highest total.
		return ((ScoreUI)getScoreUIs().get(0)).getTotal();
		}
	}

//-----------------------------------------------------------
public long getMinTotal() {
	if (ivScoreUIs.isEmpty()) {
		return 0;
		}
	else {
		// The last row holds the lowest total kept, or the lowest one read from the file after
		// load.
		return ((ScoreUI)getScoreUIs().get(getScoreUIs().size() - 1)).getTotal();
		}
	}

//-----------------------------------------------------------
protected List getScoreUIs() {
	return ivScoreUIs;
	}

//-----------------------------------------------------------
private void initComponents() {
	// The labels must exist and be added before updateSkin runs, since it sets their text, bounds
	// and fonts.
	add(getLabelTitle());
	add(getLabelTitlePlayer());
	add(getLabelTitleLevel());
	add(getLabelTitleScore());
	for (int i = 0 ; i < MAX_SCORES ; i++) {
		add(getLabelPlayers()[i]);
		add(getLabelLevels()[i]);
		add(getLabelScores()[i]);
		}
	add(getLabelNext());	
	updateSkin();
	// Mouse-motion events are delivered to processMouseMotionEvent even when no listener is
	// registered.
	enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);	
	}
        
//-----------------------------------------------------------
protected void load(int pGame) throws Exception {
	// The defaults come first, so they remain if reading the file throws or the file holds no
	// lines.
	generate(pGame);
	// load
	Object[] c = ResMgr.getFileContentFromSystem(
			ResMgr.getDirForUser()
			+ "scores"
			+ pGame
			+ "."
			+ Security.getCode());
	if (c.length == 0) {
		return;
		}
	// File lines replace the defaults in file order, without re-sorting, so the order depends on
	// how save wrote them.
	ivScoreUIs = new ArrayList();
	for (int i = 0 ; i < c.length ; i++) {
		ivScoreUIs.add(new ScoreUI((String)c[i]));
		}
	// Only repaints; the label texts change the next time updateValues runs.
	repaint();
	}

//-----------------------------------------------------------
public void paintComponent(Graphics g) {
	// Draws the skin background image at the origin; the child labels are painted over it
	// afterwards.
	g.drawImage(
		Skin.getIcon("ScoreUIsIcon").getImage(),
		0,
		0,
		null);
	}

//-----------------------------------------------------------
private void purge() {
	// limitation of the space table
	while (ivScoreUIs.size() > MAX_SCORES) {
		// Removing at index MAX_SCORES each time drops the lowest entries until only MAX_SCORES
		// remain.
		ivScoreUIs.remove(MAX_SCORES);
		}		
	}

//-----------------------------------------------------------
protected void save(int pGame) throws Exception {
	// save the score on the disk
	String fn =
		ResMgr.getDirForUser()
			+ "scores"
			+ pGame
			+ "."
			+ Security.getCode();
	// Each row becomes one toString line, in table order, which is the format the ScoreUI string
	// constructor parses in load.
	List c = new ArrayList(ivScoreUIs.size());
	for (int i = 0 ; i < ivScoreUIs.size() ; i++) {
		c.add(((ScoreUI)ivScoreUIs.get(i)).toString());
		}
	ResMgr.setFileContentFromSystem(fn, c);
	}

//-----------------------------------------------------------
protected void setHighlightedIndex(int pIndex) {
    ivHighlightedIndex = pIndex;
    repaint();
    }

//-----------------------------------------------------------
protected void updateSkin() {
	// The panel bounds and the four text styles come from the current Skin, so this can run again
	// after the skin changes.
	setBounds(Skin.getBounds("ScoreUIs"));
	Font font1 = Skin.getTextPolicy("ScoreUIsTitle").getFont();
	Font font2 = Skin.getTextPolicy("ScoreUIsHeader").getFont();
	Font font3 = Skin.getTextPolicy("ScoreUIsLine").getFont();
	Font font4 = Skin.getTextPolicy("ScoreUIsNext").getFont();
	Color color1 = Skin.getTextPolicy("ScoreUIsTitle").getColor1();
	Color color2 = Skin.getTextPolicy("ScoreUIsHeader").getColor1();
	Color color3 = Skin.getTextPolicy("ScoreUIsNext").getColor1();
	// A fixed pixel layout with three columns starting at x = 16, 146 and 217.
	getLabelTitle().setBounds(16, 14, 271, 28);
	getLabelTitle().setFont(font1);
	getLabelTitle().setForeground(color1);
	getLabelTitlePlayer().setText(ResMgr.translate("SCOREUI-PLAYER"));
	getLabelTitlePlayer().setBounds(16, 64, 129, 22);
	getLabelTitlePlayer().setFont(font2);
	getLabelTitlePlayer().setForeground(color2);
	getLabelTitleLevel().setText(ResMgr.translate("SCOREUI-LEVEL"));
	getLabelTitleLevel().setBounds(146, 64, 70, 22);
	getLabelTitleLevel().setFont(font2);
	getLabelTitleLevel().setForeground(color2);
	getLabelTitleScore().setText(ResMgr.translate("SCOREUI-SCORE"));
	getLabelTitleScore().setBounds(217, 64, 70, 22);
	getLabelTitleScore().setFont(font2);
	getLabelTitleScore().setForeground(color2);
	for (int i = 0; i < MAX_SCORES; i++) {
		// Row i sits at y = 100 + 23 * i; row 11 starts at 353 and ends at 375, above the next
		// label at 410.
		getLabelPlayers()[i].setBounds(16, 100 + 23 * i, 129, 22);
		getLabelPlayers()[i].setFont(font3);
		getLabelLevels()[i].setBounds(146, 100 + 23 * i, 70, 22);
		getLabelLevels()[i].setFont(font3);
		getLabelScores()[i].setBounds(217, 100 + 23 * i, 70, 22);
		getLabelScores()[i].setFont(font3);
		}
	getLabelNext().setText(ResMgr.translate("SCOREUI-NEXT"));
	getLabelNext().setBounds(16, 410, 271, 22);
	getLabelNext().setFont(font4);
	getLabelNext().setForeground(color3);
	}

//-----------------------------------------------------------
protected void updateValues() {
	Color color1 = Skin.getTextPolicy("ScoreUIsLine").getColor1();
	Color color2 = Skin.getTextPolicy("ScoreUIsLineHighlight").getColor1();
	// Only filled rows are updated; labels past the list size keep whatever text they had before.
	for (int i = 0 ; i < ivScoreUIs.size() ; i++) {
		ScoreUI scoreUI = (ScoreUI)ivScoreUIs.get(i);
		if (i == 0) {
		    // The title comes from the first row's game number, used as an index into Game.TITLES.
		    getLabelTitle().setText(Game.TITLES[scoreUI.getGame()]);
			}
		getLabelPlayers()[i].setText(scoreUI.getPlayer());
		getLabelLevels()[i].setText(String.valueOf(scoreUI.getStage()));
		getLabelScores()[i].setText(String.valueOf(scoreUI.getTotal()));
		if (i == ivHighlightedIndex) {
			getLabelPlayers()[i].setForeground(color2);
			getLabelLevels()[i].setForeground(color2);
			getLabelScores()[i].setForeground(color2);
			}
		else {
			getLabelPlayers()[i].setForeground(color1);
			getLabelLevels()[i].setForeground(color1);
			getLabelScores()[i].setForeground(color1);
			}
		}		
	repaint();
	}

}
