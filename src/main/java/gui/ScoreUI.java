/*
 * Holds one score-table row (player name, game number, stage reached and total) and converts it to
 * and from one line of the form player::game::stage::total, the format in which scores are stored
 * on disk.
 */
package gui;

import java.util.StringTokenizer;

public final class ScoreUI {

	private int ivGame;
	private String ivPlayer;
	private int ivStage;
	private long ivTotal;

public ScoreUI(String pScoreUI) throws Exception {
	// The delimiter string is a set of characters, so every ':' splits; a player name containing
	// one would shift the four fields, and a missing or non-numeric field throws.
	StringTokenizer st = new StringTokenizer(pScoreUI, "::");
	setPlayer(st.nextToken());
	setGame(Integer.parseInt(st.nextToken()));
	setStage(Integer.parseInt(st.nextToken()));
	setTotal(Long.parseLong(st.nextToken()));
	}

public ScoreUI(String pPlayer, int pGame, int pStage, long pTotal) {
	setPlayer(pPlayer);
	setGame(pGame);
	setStage(pStage);
	setTotal(pTotal);
	}

public int getGame() {
	return ivGame;
	}

public String getPlayer() {
	return ivPlayer;
	}

public int getStage() {
	return ivStage;
	}

public long getTotal() {
	return ivTotal;
	}

protected void setGame(int pGame) {
	ivGame = pGame;
	}

protected void setPlayer(String pPlayer) {
	ivPlayer = pPlayer;
	}

protected void setStage(int pStage) {
	ivStage = pStage;
	}

protected void setTotal(long pTotal) {
	ivTotal = pTotal;
	}

public String toString() {
	StringBuffer text = new StringBuffer();
	text.append(ivPlayer);
	text.append("::");
	text.append(String.valueOf(ivGame));
	text.append("::");
	text.append(String.valueOf(ivStage));
	text.append("::");
	text.append(String.valueOf(ivTotal));
	return text.toString(); 
	}
	
}
