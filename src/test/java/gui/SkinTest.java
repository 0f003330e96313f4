/*
 * Writes a jar whose skin.dat holds a comment, a blank line, a Bounds line and a Sound line. It
 * loads the default skin, checks that loading the jar throws, and confirms the default skin's
 * bounds and icons stay in place.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;

/** A skin definition that cannot be read leaves the current skin in place. */
class SkinTest {

	@Test
	void anUnknownLineRefusesTheSkinAndKeepsTheCurrentOne() throws Exception {
		File lJar = new File(ResMgr.getDirForSkins() + "broken.jar");
		lJar.getParentFile().mkdirs();
		try (JarOutputStream lOut = new JarOutputStream(new FileOutputStream(lJar))) {
			lOut.putNextEntry(new ZipEntry("skin.dat"));
			lOut.write("# comment\n\nBounds GameUIPlay 1 2 3 4\nSound Music x.wav\n".getBytes());
		}
		Skin.loadSkin("skinDefault.dat");
		java.awt.Rectangle lPlay = Skin.getBounds("GameUIPlay");
		Exception lError = assertThrows(Exception.class, () -> Skin.loadSkin("broken.jar"));
		// The message ends with the refused line.
		assertTrue(lError.getMessage().endsWith("Sound Music x.wav"));
		assertSame(lPlay, Skin.getBounds("GameUIPlay"));
		assertNotNull(Skin.getIcon("BlockExplode20"));
		lJar.delete();
	}
}
