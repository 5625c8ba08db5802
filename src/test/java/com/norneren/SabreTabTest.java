/*
 * Drives the Sabre tabs of the running app against the scripted controller, started with SABRES or
 * with a test's own options. Each test checks what a tab shows and which commands the controller
 * prints, such as "command 7 sabre 2" for a config write or "command 28" for one distance
 * measurement. A test marks the controller's output before an action, so only commands sent after
 * the mark count. Helpers read field values on the event thread, find the modal Measure dialog
 * without blocking, and press one distance button at a time.
 */
package com.norneren;

import static com.norneren.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Sabre tab: settings, Activate, Load Defaults, Clear, Measure window and distance buttons. */
class SabreTabTest {

    /**
     * Device software id 0x0123 is what the tab shows as "1.2.3". Every measurement returns
     * distance 3.25 and signal 70, which the Measure window prints as "3.25 meters (70, ZC:0".
     */
    private static final String[] SABRES = {"--sabre", "1,2", "--device-software-id", "0x0123", "--device-battery", "3.5",
            "--dc-voltage", "12.5", "--battery-percent", "64", "--wifi-version", "2.1", "--distance", "3.25", "--signal", "70"};

    @Test
    void showsTheSabresReadingsAndSettingsAndSendsEdits() throws Exception {
        connect(SABRES);
        Container sabre = tab("Sabre 2");
        assertEquals("1.2.3", text(sabre, "softwareVersion"));
        assertEquals("2.1", text(sabre, "wifiVersion"));
        assertEquals(3.5f, value(sabre, "batVoltage"));
        assertEquals(12.5f, value(sabre, "dcVoltage"));
        assertEquals(64f, value(sabre, "batPercent"));
        assertEquals("Any", onEdt(() -> field(sabre, "remoteSource", JComboBox.class).getSelectedItem()));
        assertEquals("ID: Any", onEdt(() -> field(sabre, "remoteSourceID", JComboBox.class).getSelectedItem()));

        // Sabre settings open with the wireless id as an int at byte 0. Two ints and a boolean
        // follow (nine bytes, 18 hex zeros), so the power mode int lands at byte 13.
        int mark = stubMark();
        edt(() -> field(sabre, "powerMode", JComboBox.class).setSelectedItem("Low"));
        edt(() -> field(sabre, "distanceMax", JFormattedTextField.class).setValue(7.5f));
        // Sabre 2's wireless id (1), then power mode Low (2).
        stubSaid(mark, "command 7 sabre 2 00000001" + "0".repeat(18) + "00000002");
        mark = stubMark();
        press(app, "Read Config");
        // The controller reports the int at byte 13 of the stored settings back as a reading, so
        // currentPowerMode shows the Low just written.
        stubSaid(mark, "command 6 sabre 2");
        assertEquals(7.5f, value(sabre, "distanceMax"));
        assertEquals("Low", onEdt(() -> field(sabre, "currentPowerMode", JComboBox.class).getSelectedItem()));
    }

    @Test
    void aWifiTimeoutThatIsNotANumberBecomesFiveMinutes() throws Exception {
        connect(SABRES);
        Container sabre = tab("Sabre 2");
        int mark = stubMark();
        // Typing in the field alone triggers a write. The fallback 5 is checked after that write.
        edt(() -> field(sabre, "wifiTimeout", JFormattedTextField.class).setText("ten"));
        stubSaid(mark, "command 7 sabre 2");
        assertEquals(5f, value(sabre, "wifiTimeout"));
    }

    @Test
    void activateCountsAPictureAndClearZeroesIt() throws Exception {
        connect(SABRES);
        Container sabre = tab("Sabre 1");
        int mark = stubMark();
        // Output byte 01 has one of the two low bits set, so the controller adds a shot to Sabre
        // 1. Read Config then returns that count as elapsedPics.
        edt(() -> field(sabre, "fireCamera", JButton.class).doClick());
        stubSaid(mark, "command 10 sabre 1 01");
        press(app, "Read Config");
        assertEquals("1", text(sabre, "elapsedPics"));

        mark = stubMark();
        // Clear zeroes the count on screen at once. The later Read Config shows that the
        // controller cleared it too.
        press(sabre, "Clear");
        stubSaid(mark, "command 11 sabre 1");
        assertEquals("0", text(sabre, "elapsedPics"));
        press(app, "Read Config");
        assertEquals("0", text(sabre, "elapsedPics"));
    }

    @Test
    void loadDefaultsReadsTheSecondSabreAgain() throws Exception {
        connect(SABRES);
        Container sabre = tab("Sabre 2");
        int mark = stubMark();
        edt(() -> field(sabre, "sensitivity", JComboBox.class).setSelectedItem("5"));
        edt(() -> field(sabre, "triggerDistance", JFormattedTextField.class).setValue(4f));
        stubSaid(mark, "command 7 sabre 2");
        mark = stubMark();
        // Defaults restore triggerDistance to 2, the first distance float in the Sabre settings,
        // once the tab rereads them.
        press(sabre, "Load Sabre Defaults");
        stubSaid(mark, "command 9 sabre 2");
        stubSaid(mark, "command 6 sabre 2");
        assertEquals("1", onEdt(() -> field(sabre, "sensitivity", JComboBox.class).getSelectedItem()));
        assertEquals(2f, value(sabre, "triggerDistance"));
    }

    @Test
    void distanceButtonsTakeOneReadingEach() throws Exception {
        connect(SABRES);
        Container sabre = tab("Sabre 1");
        JComboBox<?> mode = field(sabre, "lidarMode", JComboBox.class);
        edt(() -> mode.setSelectedItem("Manual"));
        measure(sabre, "triggerDistanceButton");
        edt(() -> mode.setSelectedItem("Window"));
        measure(sabre, "distanceMinButton");
        // Only the last write is checked. Sabre 1's id is 0, so the hex opens with 13 zero bytes;
        // power mode 0 follows, then the mode, two zero ints and the three distances at bytes 29,
        // 33 and 37.
        int mark = measure(sabre, "distanceMaxButton");
        assertEquals(3.25f, value(sabre, "triggerDistance"));
        assertEquals(3.25f, value(sabre, "distanceMin"));
        assertEquals(3.25f, value(sabre, "distanceMax"));
        // Mode Window (2), then the three distances as floats (3.25 is 0x40500000).
        stubSaid(mark, "command 7 sabre 1 " + "0".repeat(26) + "00000000" + "00000002" + "0".repeat(16) + "40500000".repeat(3));
    }

    @Test
    void measureWindowPrintsAReadingASecondAndDetections() throws Exception {
        connect(SABRES);
        Container sabre = tab("Sabre 1");
        JFormattedTextField content = field(sabre, "measureContent", JFormattedTextField.class);
        int start = onEdt(() -> content.getText().length());
        long opened = System.currentTimeMillis();
        Window window = openMeasureWindow(sabre);
        assertEquals("Sabre 1 Measurement", ((javax.swing.JDialog) window).getTitle());
        String reading = String.format("%.2f meters (70, ZC:0", 3.25f);
        // Splitting on the reading gives more than three parts only when the reading appears at
        // least three times with text after the third, or four times.
        waitFor("three readings", () -> shown(content, start).split(java.util.regex.Pattern.quote(reading)).length > 3);
        // At one reading a second, three readings span about two seconds; 1900 ms allows for timer
        // slack.
        assertTrue(System.currentTimeMillis() - opened >= 1900);
        // The controller sends a Sabre 1 detection message, which the window prints.
        tellStub("sabre 1");
        waitFor("the detection", () -> shown(content, start).contains("*** Detected. ***"));
        edt(window::dispose);
    }

    @Test
    void measureWindowShowsNoTargetAndNotConnected() throws Exception {
        // Distance 0 means no target, so the window shows NA with the default signal 60.
        connect("--sabre", "1", "--distance", "0");
        Container sabre = tab("Sabre 1");
        JFormattedTextField content = field(sabre, "measureContent", JFormattedTextField.class);
        int start = onEdt(() -> content.getText().length());
        Window window = openMeasureWindow(sabre);
        waitFor("no target", () -> shown(content, start).contains("] NA (60, ZC:"));
        stopStub();
        waitFor("not connected", () -> shown(content, start).contains("]Not connected."));
        edt(window::dispose);
    }

    @Test
    void aSabreWhoseConfigCannotBeReadLosesOnlyItsOwnTab() throws Exception {
        // Read Config of sabre3 is refused, yet the receiver and Sabre 2 keep their tabs.
        connect("--receiver", "1", "--sabre", "2,3", "--unreadable", "sabre3");
        assertEquals(List.of("Camera", "Receiver 1", "Sabre 2"), tabTitles());
    }

    /** Presses Measure Window, which opens a modal dialog, and gives the dialog. */
    private static Window openMeasureWindow(Container sabre) throws Exception {
        // invokeLater keeps the test thread free while the modal dialog's event loop holds the
        // click.
        SwingUtilities.invokeLater(() -> find(sabre, JButton.class, "Measure Window").doClick());
        Window[] found = new Window[1];
        waitFor("the Measure window", () -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // Window.getWindows can still list dialogs from earlier tests that are no longer
                // showing.
                if (w instanceof SabreTab.MeasureWindow && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static String shown(JFormattedTextField content, int start) {
        // Only text added after start counts, so output left from earlier connections is skipped.
        return onEdt(() -> content.getText().substring(start));
    }

    private static float value(Object panel, String name) {
        // Values are compared as floats, whatever numeric type the field holds.
        return onEdt(() -> ((Number) field(panel, name, JFormattedTextField.class).getValue()).floatValue());
    }

    /** Presses a distance button; gives the stand-in's mark from before the press. */
    private static int measure(Container sabre, String button) throws Exception {
        // The mark is taken before the click, so the caller can also check the writes the button
        // causes.
        int mark = stubMark();
        edt(() -> field(sabre, button, JButton.class).doClick());
        stubSaid(mark, "command 28 sabre 1");
        return mark;
    }
}
