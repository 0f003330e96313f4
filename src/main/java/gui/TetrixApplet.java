/*
 * Acts as the applet entry point, setting up shared game state in its constructor. It loads
 * licence data, generates configuration and loads the default skin, in that order. Each step has
 * its own try, so a failure is reported and the remaining steps still run. It then attaches
 * listeners, translates several labels and installs the game panel as the content pane. The applet
 * host later calls init, which turns looping music on or off from the "Music" parameter, and stop,
 * which is forwarded to the game panel. The applet also serves as the Controler handed to GameUI.
 */
package gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.JApplet;

public final class TetrixApplet extends JApplet implements Controler {

    private GameUI ivGameUI;

    public TetrixApplet() {
        //**********************************************************************
        // Load SECURITY
        //**********************************************************************
        try {
            Security.load();
        } catch (Exception e) {
            Errors.reportError(e);
        }

        //**********************************************************************
        // Generate CONFIG
        //**********************************************************************
        try {
            Config.generate();
        } catch (Exception e) {
            Errors.reportError(e);
        }

        //**********************************************************************
        // Load SKIN
        //**********************************************************************
        try {
            Skin.loadSkin("skinDefault.dat");
        } catch (Exception e) {
            Errors.reportError(e);
        }

        //**********************************************************************
        // Initialise TetrixGUI
        //**********************************************************************
        initComponents();
        initListeners();

        //**********************************************************************
        // Translate UI labels
        //**********************************************************************
        ResMgr.translate("BOARDUI-BONUS");
        ResMgr.translate("SCOREUI-RANK");
        ResMgr.translate("SCOREUI-PLAYER");
        ResMgr.translate("SCOREUI-SCORE");

        // The first call to getGameUI creates the panel, passing this applet as its controller.
        setContentPane(getGameUI());
    }

    public void displayURL(String pvURL) {
        try {
            // The target "_blank" asks the browser to open the page in a new window. A malformed
            // address or a missing applet context is reported instead of thrown.
            getAppletContext().showDocument(new URL(pvURL), "_blank");
        } catch (Exception e) {
            Errors.reportError(e);
        }
    }
    
    public GameUI getGameUI() {
        // The panel is created lazily, so the constructor and stop share the same instance.
        if (ivGameUI == null) ivGameUI = new GameUI(this);
        return ivGameUI;
    }

    public void init() {
        // If the parameter is absent, getParameter returns null and equals throws. The empty catch
        // swallows that exception, leaving the music setting as Config already had it.
        try {
            //**********************************************************************
            // Music is switched on only if the applet parameter "Music" is ON
            //**********************************************************************
            Config.setMusicOn(getParameter("Music").equals("ON"));
        } catch (Exception e) {}

        // Music starts only here and not in the constructor, because applet parameters are
        // available once the host calls init.
        if (Config.isMusicOn()) Skin.playLoopMusic("Music");
    }

    private void initComponents() {
    }


    private void initListeners() {
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                // These listeners only print the applet's visibility changes to standard output.
                System.out.println("applet show");
            }
            public void componentHidden(ComponentEvent e) {
                System.out.println("applet hidden");
            }
        });
    }

    public void stop() {
        // Forwards the host's stop to the game panel, creating the panel first if it does not yet
        // exist.
        getGameUI().stop();
    }

}
