/*
 * Checks how the window reacts to lines the stub sends unasked, and tests the camera Stats window
 * and its clear, the channel scan chart and the wireless test dialog. Messages are pushed through
 * the stub's standard input, and pop-up windows are found by text they show.
 */
package com.norneren;

import static com.norneren.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;

/** Controller messages, camera Stats, wireless channel scan, wireless test. */
class MessagesStatsWirelessTest {

    /**
     * The scan and wireless tests below expect results derived from the 37 lost packets and these
     * fifteen channel levels.
     */
    private static final String[] RADIO = {"--receiver", "1", "--lost", "37",
        "--levels", "50,60,45,70,55,40,65,48,12,52,58,61,44,47,66"};

    @Test
    void detectionTurnsShutterRedAndDebugTextShowsAndIsKept() throws Exception {
        connect(RADIO);
        JButton shutter = field(app, "shutterButton", JButton.class);
        // The button must turn red and then turn back, so both waits are needed.
        tellStub("det");
        waitFor("the Shutter button to turn red", () -> onEdt(() -> Color.red.equals(shutter.getBackground())));
        waitFor("the Shutter button to turn back", () -> onEdt(() -> !Color.red.equals(shutter.getBackground())));

        tellStub("dbg battery low 42");
        JLabel debug = field(field(app, "configTab", ConfigTab.class), "debugLabel", JLabel.class);
        waitFor("the debug line", () -> onEdt(() -> debug.getText().endsWith(",battery low 42")));
        // The shutdown hook flushes the debug file; so does this.
        app.debugStream.flush();
        File file = new File(System.getProperty("user.home"), ".Norneren/Scout/ScoutDebug.txt");
        // The file must hold the label's exact text as one whole line.
        assertTrue(Files.readAllLines(file.toPath()).contains(onEdt(debug::getText)));
    }

    @Test
    void statsShowShotsSyncInsAndDefrosterAndClear() throws Exception {
        connect("--defrost", "--battery", "7.6", "--temp-lens", "12.5");
        // Two shutter presses and one detection give the 2 pictures and the 1 Sync In checked
        // below.
        press(app, "Shutter");
        press(app, "Shutter");
        int mark = stubMark();
        tellStub("det");
        stubSaid(mark, "sent SCOUTDET");

        Window stats = openStats("# pics: 2");
        // Values print with two decimals; Vin Max comes from --battery 7.6 and Lens Temp Min from
        // --temp-lens 12.5.
        for (String line : new String[] {"Sync In: 1", "Vin Max: 7.60", "Temp Max: 20.00", "Lens Temp Min: 12.50",
            "Out Humidity Max: 80.00", "In Temp Min: 18.00", "In Humidity Max: 40.00", "Heater Runtime: 0.00"}) {
            find(stats, JLabel.class, line);
        }
        mark = stubMark();
        JLabel pics = find(stats, JLabel.class, "# pics: 2");
        // Clicking the pictures label clears the stats, so a new Stats window shows zeros.
        edt(() -> pics.dispatchEvent(new MouseEvent(pics, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        stubSaid(mark, "command 16 controller 1");
        Window cleared = openStats("# pics: 0");
        find(cleared, JLabel.class, "Sync In: 0");
        edt(() -> {
            stats.dispose();
            cleared.dispose();
        });
    }

    @Test
    void scanShowsTheChartAndTheQuietestChannel() throws Exception {
        connect(RADIO);
        Container camera = tab("Camera");
        press(camera, "+ Wireless Settings");
        press(camera, "Scan");
        // Level 12, the lowest of the fifteen, sits at index 8, so channel 9 is best; both checks
        // fit the level minus 88, as 12 gives -76 and 50 gives -38.
        Window scan = window("Best channel is: 9");
        String[] levels = field(find(scan, ChartPanel.class, null), "valueLabels", String[].class);
        assertEquals("-76 db", levels[8]);
        assertEquals("-38 db", levels[0]);
        press(scan, "Okay");
        press(camera, "- Wireless Settings");
    }

    @Test
    void wirelessTestReportsTheLossOfOneTxAndOneRxRun() throws Exception {
        connect(RADIO);
        Window test = openWirelessTest();
        edt(() -> {
            field(app, "wirelessTestDevice", JComboBox.class).setSelectedItem("LED");
            field(app, "wirelessTestRetry", JFormattedTextField.class).setText("2");
        });
        int mark = stubMark();
        press(test, "Start");
        // 37 of 1000 packets is 3.70%.
        window("37/1000 packets lost (3.70% PER)");
        stubSaid(mark, "command 20 controller 1 040000000002");
        stubSaid(mark, "command 22 controller 1 04");

        // Opened again, one press still starts one run.
        edt(() -> test.setVisible(false));
        Window again = openWirelessTest();
        edt(() -> field(app, "wirelessTestMode", JComboBox.class).setSelectedItem("PER RX"));
        mark = stubMark();
        press(again, "Start");
        // Running... shows as soon as the press returns.
        assertEquals("Running...", onEdt(() -> field(app, "wirelessTestResultsLabel", JLabel.class).getText()));
        window("37/1000 packets lost (3.70% PER)");
        assertEquals(1, stubCount(mark, "command 23 controller 1 000000000000"));
        edt(() -> again.setVisible(false));
    }

    private static Window openStats(String firstLine) throws Exception {
        // The Camera tab is selected first, and the window is then found by its first line.
        tab("Camera");
        fileMenuItemWithCtrl("Stats");
        return window(firstLine);
    }

    private static Window openWirelessTest() throws Exception {
        fileMenuItemWithCtrl("Wireless");
        return window("Wireless Testing");
    }
}
