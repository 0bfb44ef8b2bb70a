package eldenor;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * @method eldenorMidlet - construct the display image
 * @method startApp - shows the image to screen
 * @method pauseApp - not used
 * @method browsePage - launch the url that supply the review page
 * @method destroyApp - exit the midlet
 * @method commandAction - what action to be done when pressing a key
 */
public class eldenorMidlet extends MIDlet implements CommandListener {

    private Display display;
    private Form welcomeScreen = new Form("EldeNor");
    private Command cmdExit = new Command("Exit", Command.EXIT, 2);
    private Command cmdBrowse = new Command("Review", Command.OK, 1);
    private Image dispImag;

    public eldenorMidlet() {
        try {
            // Loaded once; on failure dispImag stays null.
            dispImag = Image.createImage("/mobile-bg.png");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void startApp() {
        display = Display.getDisplay(this);
        try {
            // startApp runs again after each resume, so the size check keeps the image from being
            // appended twice; a null image from a failed load throws here and leaves the form
            // empty.
            if (welcomeScreen.size() == 0) welcomeScreen.append(dispImag);
        } catch (Exception e) {
        }
        welcomeScreen.addCommand(cmdBrowse);
        welcomeScreen.addCommand(cmdExit);

        welcomeScreen.setCommandListener(this);

        display.setCurrent(welcomeScreen);
    }

    public void pauseApp() {
    }

    public void browsePage() {
        try {
            // A ConnectionNotFoundException is ignored, so an unsupported request does nothing.
            platformRequest("http://www.reviewsite.example/web/mobile/index.php");
        } catch (ConnectionNotFoundException ex) {
        }
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    /**
     * Commands are matched by identity, so only these field instances are handled.
     */
    public void commandAction(Command c, Displayable s) {
        if (c == cmdExit) {
            destroyApp(false);
            notifyDestroyed();
        } else if (c == cmdBrowse) {
            browsePage();
        }
    }
}
