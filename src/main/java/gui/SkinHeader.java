/*
 * Describes one skin file found in the skins folder. A skin file is a jar whose entry header.dat
 * holds two lines: the title shown in the options, and the name of the skin to load, which is
 * the jar's own name, or skinDefault.dat for the skin held in the program's resources.
 */
package gui;

import java.io.File;

/**
 * The header of a skin.
 */
public final class SkinHeader {

	private String ivTitle;
	private String ivFileName;

	/**
	 * Read the header of a skin file in the skins folder.
	 * @param pFile The skin file.
	 */
	public SkinHeader(File pFile) throws Exception {
		Object[] lData;

		lData = ResMgr.getFileContentFromJar(pFile.getName(), "header.dat");
		ivTitle = (String) lData[0];
		ivFileName = (String) lData[1];
	}

	public String getFileName() {
		return ivFileName;
	}

	public String getTitle() {
		return ivTitle;
	}
}
