package gui;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.KeyEvent;

/**
 * Test helper: the working directory (target/test-work) gets help/ and skins/ like the repository
 * root, user.home is target/test-home; both are set by the build.
 */
@SuppressWarnings("removal")
final class Fixture {

	static final String BASEDIR = System.getProperty("basedir", new File("../..").getAbsolutePath());

	static {
		try {
			new File(System.getProperty("user.home")).mkdirs();
			for (String lDir : new String[] { "help", "skins" }) {
				for (File lFile : new File(BASEDIR, lDir).listFiles()) {
					Path lTarget = Path.of(ResMgr.getDirForUser(), lDir, lFile.getName());
					Files.createDirectories(lTarget.getParent());
					Files.copy(lFile.toPath(), lTarget, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
			Security.load();
		} catch (Exception exc) {
			throw new RuntimeException(exc);
		}
	}

	static File trialFile() {
		return new File(ResMgr.getDirForSystem() + "TTX1.TTX");
	}

	/** Writes the trial file as Trialware does; the next start counts one more trial. */
	static void setTrials(String pVersion, int pTrials) throws Exception {
		ResMgr.setFileContentFromSystem(trialFile().getPath(),
				Arrays.asList("???", "???", pVersion, String.valueOf(pTrials)));
	}

	/** Starts the window program as FrmMain.main does, as its first trial, with fresh settings. */
	static FrmMain startFrame() throws Exception {
		trialFile().delete();
		new File(ResMgr.getDirForUser() + "config.TTX").delete();
		return new FrmMain();
	}

	/** Starts the applet as its host does; the URLs it shows are added to pShown. */
	static TetrixApplet startApplet(String pMusic, List pShown) {
		AppletContext lContext = (AppletContext) Proxy.newProxyInstance(Fixture.class.getClassLoader(),
				new Class[] { AppletContext.class }, (proxy, method, args) -> {
					if (method.getName().equals("showDocument")) {
						pShown.add(args[0].toString());
					}
					return null;
				});
		AppletStub lStub = (AppletStub) Proxy.newProxyInstance(Fixture.class.getClassLoader(),
				new Class[] { AppletStub.class }, (proxy, method, args) -> method.getName().equals(
						"getParameter") ? pMusic : method.getName().equals("getAppletContext") ? lContext : null);
		TetrixApplet lApplet = new TetrixApplet();
		lApplet.setStub(lStub);
		lApplet.init();
		lApplet.start();
		return lApplet;
	}

	/** Writes skins/skin2Blue.TTX: the default skin's files with another game title place. */
	static void writeSecondSkin() throws Exception {
		File lResources = new File(BASEDIR, "target/classes/resources");
		try (JarOutputStream lJar = new JarOutputStream(new FileOutputStream(ResMgr.getDirForSkins()
				+ "skin2Blue.TTX"))) {
			lJar.putNextEntry(new ZipEntry("header.dat"));
			lJar.write("Blue\nskin2Blue.TTX\n".getBytes());
			for (File lFile : lResources.listFiles()) {
				lJar.putNextEntry(new ZipEntry(lFile.getName()));
				byte[] lBytes = Files.readAllBytes(lFile.toPath());
				if (lFile.getName().equals("skin.dat")) {
					lBytes = new String(lBytes).replace("GameUIComponentGame 320 10", "GameUIComponentGame 320 12")
							.getBytes();
				}
				lJar.write(lBytes);
			}
		}
	}

	static void press(GameUI pGameUI, int pKeyCode) {
		pGameUI.keyPressed(new KeyEvent(pGameUI, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				pKeyCode, KeyEvent.CHAR_UNDEFINED));
	}

	static void waitFor(BooleanSupplier pCondition, long pMillis) throws Exception {
		long lEnd = System.currentTimeMillis() + pMillis;
		while (!pCondition.getAsBoolean()) {
			if (System.currentTimeMillis() > lEnd) {
				throw new AssertionError("condition not met in " + pMillis + " ms");
			}
			Thread.sleep(20);
		}
	}

	static List shown() {
		return new ArrayList();
	}
}
