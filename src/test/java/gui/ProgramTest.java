/*
 * Starts the program in a child JVM whose home folder is a temporary directory and whose PATH
 * begins with a fake xdg-open script. It then checks that exiting ends with code 0 and no output,
 * writes the settings and trial files, and passes the register URL to that script. A second test
 * loads FrmMain through fresh class loaders, once per game pack named in game.def, and compares
 * which title array data.Game exposes. The child's entry point is this class's own main.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The window program as its own process, and the game packs that game.def chooses. */
class ProgramTest {

	/** The process under test: starts as FrmMain.main does, then clicks the exit button. */
	public static void main(String[] pArgs) throws Exception {
		FrmMain.main(pArgs);
		// invokeAndWait runs the click on the event thread and returns only after it has been
		// handled.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame lFrame : Frame.getFrames()) {
				if (lFrame instanceof FrmMain) {
					((FrmMain) lFrame).getGameUI().getButtonExit().doClick();
				}
			}
		});
		// Reached only if the exit click did not end the JVM, so the parent's assertion of exit
		// code 0 fails.
		System.exit(1);
	}

	@Test
	void exitSavesTheSettingsOpensTheRegisterPageAndEndsTheProcess(@TempDir Path pDir) throws Exception {
		// The process runs in the working directory that Fixture fills with help/ and skins/.
		File lWork = new File(Fixture.BASEDIR, "target/test-work");
		File lConfig = new File(lWork, "config.TTX");
		// Deleted first, so the later exists check proves this run wrote it.
		lConfig.delete();
		// The script writes its first argument, plus a newline from echo, to xdg-open.url next to
		// itself.
		Path lOpen = Files.writeString(pDir.resolve("xdg-open"), "#!/bin/sh\necho \"$1\" > \"$0.url\"\n");
		lOpen.toFile().setExecutable(true);
		ProcessBuilder lBuilder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + pDir, "-cp", System.getProperty("java.class.path"), "gui.ProgramTest");
		lBuilder.directory(lWork).redirectErrorStream(true);
		// With pDir first, this script is found before any other xdg-open.
		lBuilder.environment().put("PATH", pDir + File.pathSeparator + System.getenv("PATH"));
		// The two desktop session variables are removed, so the child does not see a desktop
		// session.
		lBuilder.environment().remove("XDG_CURRENT_DESKTOP");
		lBuilder.environment().remove("GNOME_DESKTOP_SESSION_ID");
		Process lProcess = lBuilder.start();
		// Everything is read before waitFor, so a full pipe cannot stall the child; the text also
		// serves as the failure message.
		String lOutput = new String(lProcess.getInputStream().readAllBytes());
		assertEquals(0, lProcess.waitFor(), lOutput);
		assertEquals("", lOutput);
		assertTrue(lConfig.exists());
		assertTrue(new File(pDir.toFile(), "TTX1.TTX").exists());
		// The script may finish after the child JVM has exited, so the test polls for up to 5000
		// ms.
		Fixture.waitFor(() -> Files.exists(pDir.resolve("xdg-open.url")), 5000);
		assertEquals(ResMgr.getRegisterURL() + "\n", Files.readString(pDir.resolve("xdg-open.url")));
	}

	@Test
	void gamePacksChooseTheTitles(@TempDir Path pDir) throws Exception {
		Files.createDirectories(pDir.resolve("resources"));
		URL lClasses = new File(Fixture.BASEDIR, "target/classes").toURI().toURL();
		for (String lPack : new String[] { "VOL1", "VOL2" }) {
			// Only the last line changes between passes; it names the game pack.
			Files.writeString(pDir.resolve("resources/game.def"),
					"Tetrix\nTTX\n1.0\n1\ntetrix@localhost\nhttp://localhost/\n" + lPack + "\n");
			// The platform parent keeps this project's classes out of the parent, so each pass
			// loads gui and data afresh with new static state. pDir comes first, so its
			// resources/game.def is found ahead of any in target/classes.
			try (URLClassLoader lLoader = new URLClassLoader(new URL[] { pDir.toUri().toURL(), lClasses },
					ClassLoader.getPlatformClassLoader())) {
				Frame lFrame = (Frame) lLoader.loadClass("gui.FrmMain").getConstructor().newInstance();
				lFrame.dispose();
				Class lGame = lLoader.loadClass("data.Game");
				Field lTitles = lGame.getField("TITLES");
				// TITLES must be the very array TITLESVOL1 or TITLESVOL2, and MAXGAMES must equal
				// its length.
				assertSame(lGame.getField("TITLES" + lPack).get(null), lTitles.get(null), lPack);
				assertEquals(((String[]) lTitles.get(null)).length, lGame.getField("MAXGAMES").get(null));
			}
		}
	}
}
