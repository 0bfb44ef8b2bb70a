/*
 * Runs the MIDlet in a headless emulator and drives it through the emulator's display and command
 * hooks, checking the welcome screen, the Review command's request to open a page, and the Exit
 * command. Before each test, start launches the MIDlet and waits until it shows a screen. press
 * then finds a command on the current screen by its label and fires it.
 */
package eldenor;

import static org.junit.Assert.*;

import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

public class eldenorMidletTest {

    /**
     * Stays null until the MIDlet has a screen showing.
     */
    private DisplayAccess display;

    @Before
    public void start() throws Exception {
        Headless.main(new String[] {"eldenor.eldenorMidlet"});
        // Polls up to 100 times, 50 ms apart, so it waits about 5 seconds before the assertion
        // fails.
        for (int i = 0; i < 100 && display == null; i++) {
            Thread.sleep(50);
            display = MIDletBridge.getMIDletAccess().getDisplayAccess();
            // A display with no current screen means startup has not finished, so it is cleared to
            // keep waiting.
            if (display != null && display.getCurrent() == null) {
                display = null;
            }
        }
        assertNotNull("the MIDlet shows no screen", display);
    }

    private void press(String label) {
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.get(i)).getCommand();
            if (command.getLabel().equals(label)) {
                // Passes the current screen as the source.
                display.commandAction(command, display.getCurrent());
                return;
            }
        }
        fail("no command " + label);
    }

    @Test
    public void startShowsWelcomeScreenWithPicture() throws Exception {
        Form form = (Form) display.getCurrent();
        assertEquals("EldeNor", form.getTitle());
        assertNotNull("no picture", ((ImageItem) form.get(0)).getImage());
        // Pausing and resuming must not add a second item, so the form still holds only the
        // picture.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertEquals(1, form.size());
    }

    @Test
    public void reviewAsksHostToOpenReviewPage() throws Exception {
        BlockingQueue<String> shown = new ArrayBlockingQueue<>(10);
        // The emulator reports the URL request as a message. The queue lets the test wait up to 5
        // seconds for the text.
        Message.addListener((level, title, text, throwable) -> shown.offer(text));
        press("Review");
        assertEquals("MIDlet requests that the device handle the following URL: "
                + "http://www.reviewsite.example/web/mobile/index.php", shown.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void exitDestroysMidlet() {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        press("Exit");
        // A missing context shows the MIDlet was destroyed.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
