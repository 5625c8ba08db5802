package com.norneren;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * One ScoutCam window for all tests, started as its main starts it, and the stand-in controller
 * (stubs/ScoutController.java) run as a process with the options a test chooses.
 */
final class Harness {

    /**
     * Shared by every test class in the JVM; start sets it once and never replaces it.
     */
    static ScoutCam app;
    private static Process stub;
    private static List<String> stubOptions;
    private static Writer stubInput;
    private static final List<String> stubOutput = new ArrayList<>();

    static {
        // The stand-in does not outlive the tests.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (stub != null) {
                stub.destroy();
            }
        }));
    }

    private Harness() {
    }

    /** Starts the window once, as its main starts it. */
    static synchronized ScoutCam start() throws Exception {
        // main opens the frame on its own, so this polls until a showing ScoutCam frame exists.
        if (app == null) {
            ScoutCam.main(new String[0]);
            waitFor("the window", () -> mainWindow() != null);
            app = mainWindow();
        }
        return app;
    }

    /** Starts the window and the stand-in with these options, unless it already runs so. */
    static synchronized ScoutCam connect(String... options) throws Exception {
        start();
        if (stub == null || !stub.isAlive() || !Arrays.asList(options).equals(stubOptions)) {
            stopStub();
            List<String> command = new ArrayList<>(List.of("java", "stubs/ScoutController.java"));
            command.addAll(Arrays.asList(options));
            stub = new ProcessBuilder(command).redirectErrorStream(true).start();
            stubOptions = Arrays.asList(options);
            stubInput = new OutputStreamWriter(stub.getOutputStream(), StandardCharsets.UTF_8);
            // A local copy, so the reader keeps reading this process after stub is replaced.
            Process p = stub;
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        synchronized (stubOutput) {
                            // Never cleared, even across restarts, so a mark taken earlier still
                            // indexes into the list.
                            stubOutput.add(line);
                        }
                    }
                } catch (Exception e) {
                    // the stand-in stopped
                }
            });
            // A daemon thread, so it does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }
        waitFor("the Connected indicator", Harness::connected);
        return app;
    }

    /** Stops the stand-in and waits for the indicator to go off. */
    static synchronized void stopStub() throws Exception {
        if (stub != null) {
            stub.destroy();
            stub.waitFor();
            stub = null;
            waitFor("the indicator to go off", () -> !connected());
        }
    }

    private static ScoutCam mainWindow() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof ScoutCam && f.isShowing()) {
                return (ScoutCam) f;
            }
        }
        return null;
    }

    /** Whether the Connected indicator is on; CommWatch turns it on once the tabs are read. */
    static boolean connected() {
        // The first radio button found in the window is taken as the indicator.
        return onEdt(() -> find(app, JRadioButton.class, null).isSelected());
    }

    /** Sends a line to the stand-in's standard input. */
    static void tellStub(String line) throws Exception {
        // The newline ends the command, and the flush sends it now rather than leaving it
        // buffered.
        stubInput.write(line + "\n");
        stubInput.flush();
    }

    /** How many lines the stand-in has printed so far. */
    static int stubMark() {
        synchronized (stubOutput) {
            return stubOutput.size();
        }
    }

    /** Waits for a line from the stand-in, after mark, that holds text; gives the line. */
    static String stubSaid(int mark, String text) throws Exception {
        // A one-element array, so the lambda can hand back the line.
        String[] found = new String[1];
        waitFor("the stand-in to print " + text, () -> {
            synchronized (stubOutput) {
                // Only lines after mark are searched; an earlier matching line is ignored.
                for (String line : stubOutput.subList(mark, stubOutput.size())) {
                    if (line.contains(text)) {
                        found[0] = line;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** How many lines from the stand-in, after mark, hold text. */
    static long stubCount(int mark, String text) {
        synchronized (stubOutput) {
            return stubOutput.subList(mark, stubOutput.size()).stream().filter(l -> l.contains(text)).count();
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // Polls every 50 ms for up to 30 s; fail throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Runs call on the Swing thread and waits for it, so it must not be called from that thread. A
     * checked exception from call comes out wrapped in RuntimeException.
     */
    static <T> T onEdt(Callable<T> call) {
        Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A wrong T shows up as a ClassCastException at the caller.
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    static void edt(Runnable run) {
        onEdt(() -> {
            run.run();
            return null;
        });
    }

    /** The first component of this type inside root whose text is text (any text when null). */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        List<T> all = findAll(root, type, text);
        if (all.isEmpty()) {
            throw new AssertionError("No " + type.getSimpleName() + " \"" + text + "\"");
        }
        return all.get(0);
    }

    static <T extends Component> List<T> findAll(Container root, Class<T> type, String text) {
        // Depth first in component order, and it descends into matched containers too, so find
        // gives the first in that order.
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type, text));
            }
        }
        // A menu's items live in its popup, not in getComponents, so they are searched here, one
        // level deep.
        if (root instanceof javax.swing.JMenu) {
            for (Component c : ((javax.swing.JMenu) root).getMenuComponents()) {
                if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
                    found.add(type.cast(c));
                }
            }
        }
        return found;
    }

    private static String textOf(Component c) {
        // Only buttons and labels have text; any other component matches only a null text.
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        if (c instanceof javax.swing.JLabel) {
            return ((javax.swing.JLabel) c).getText();
        }
        return null;
    }

    /** Presses the button with this text inside root. */
    static void press(Container root, String text) {
        edt(() -> find(root, AbstractButton.class, text).doClick());
    }

    /** A window other than the main one that shows a label or button with this text. */
    static Window window(String text) throws Exception {
        // The main window is skipped, and either a label or a button may carry the text.
        Window[] found = new Window[1];
        waitFor("a window with " + text, () -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != app && (!findAll(w, javax.swing.JLabel.class, text).isEmpty()
                        || !findAll(w, AbstractButton.class, text).isEmpty())) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** Selects the tab with this title and gives its panel. */
    static Container tab(String title) {
        return onEdt(() -> {
            JTabbedPane tabs = field(app, "tabs", JTabbedPane.class);
            int index = tabs.indexOfTab(title);
            if (index < 0) {
                throw new AssertionError("No tab " + title);
            }
            // Selecting the tab also shows it, as a user's click would.
            tabs.setSelectedIndex(index);
            return (Container) tabs.getComponentAt(index);
        });
    }

    static List<String> tabTitles() {
        return onEdt(() -> {
            JTabbedPane tabs = field(app, "tabs", JTabbedPane.class);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
            return titles;
        });
    }

    /** Opens the File menu with Ctrl held, as a user does for Stats and Wireless, and gives it. */
    static javax.swing.JMenu fileMenuWithCtrl() {
        return onEdt(() -> {
            // Ctrl is pressed before the click and released after it, all in one Swing task, so it
            // counts as held while the menu opens.
            KeyboardFocusManager keys = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            keys.dispatchEvent(new KeyEvent(app, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
            javax.swing.JMenu file = app.getJMenuBar().getMenu(0);
            file.doClick(0);
            keys.dispatchEvent(new KeyEvent(app, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
            return file;
        });
    }

    /** Chooses an item of the File menu opened with Ctrl held. */
    static void fileMenuItemWithCtrl(String item) {
        javax.swing.JMenu file = fileMenuWithCtrl();
        edt(() -> {
            // The popup is hidden first, then the item is clicked directly.
            file.setPopupMenuVisible(false);
            find(file, javax.swing.JMenuItem.class, item).doClick(0);
        });
    }

    /** A private field of the program's own classes, as a test reads what a panel shows. */
    static <T> T field(Object owner, String name, Class<T> type) {
        try {
            // Looks only at fields declared on owner's own class, not on its superclasses. A wrong
            // name fails as AssertionError; a wrong type fails as ClassCastException.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return type.cast(f.get(owner));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the named text field of a panel. */
    static String text(Object panel, String name) {
        return onEdt(() -> field(panel, name, JTextField.class).getText());
    }

    /** Puts a value in the named formatted field of a panel, as typing and leaving it does. */
    static void setValue(Object panel, String name, Object value) {
        edt(() -> field(panel, name, javax.swing.JFormattedTextField.class).setValue(value));
    }

    static void call(Object owner, String method) {
        try {
            // A no-argument method declared on owner's own class.
            Method m = owner.getClass().getDeclaredMethod(method);
            m.setAccessible(true);
            m.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
