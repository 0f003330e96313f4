/*
 * Stands in for the applet host (a browser or applet viewer), which Java 17 no longer has. It
 * creates the real TetrixApplet, hands it a stub whose "Music" parameter is the first argument and
 * an AppletContext whose showDocument prints the URL, puts it in a 640x480 frame, calls init() and
 * start(), and stop() when the frame closes.
 * Run: java -cp target/classes stubs/AppletHost.java ON
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;

import javax.swing.JFrame;

import gui.TetrixApplet;

@SuppressWarnings("removal")
public class AppletHost {

	public static void main(String[] pArgs) {
		String lMusic = pArgs.length > 0 ? pArgs[0] : "OFF";
		AppletContext lContext = (AppletContext) Proxy.newProxyInstance(
				AppletHost.class.getClassLoader(), new Class[] { AppletContext.class },
				(proxy, method, args) -> {
					if (method.getName().equals("showDocument")) {
						System.out.println("showDocument " + args[0]);
					}
					return null;
				});
		AppletStub lStub = (AppletStub) Proxy.newProxyInstance(
				AppletHost.class.getClassLoader(), new Class[] { AppletStub.class },
				(proxy, method, args) -> switch (method.getName()) {
					case "getParameter" -> "Music".equals(args[0]) ? lMusic : null;
					case "getAppletContext" -> lContext;
					case "isActive" -> Boolean.TRUE;
					default -> null;
				});
		TetrixApplet lApplet = new TetrixApplet();
		lApplet.setStub(lStub);
		JFrame lFrame = new JFrame("TetrixApplet");
		lFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		lFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent pEvent) {
				lApplet.stop();
			}
		});
		lFrame.getContentPane().add(lApplet);
		lFrame.setSize(640, 480);
		lFrame.setLocationRelativeTo(null);
		lApplet.init();
		lApplet.start();
		lFrame.setVisible(true);
	}
}
