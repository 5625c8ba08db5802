/*
 * Starts the app alone or against the scripted controller. It checks the opening window, the tab
 * list after connecting and after Find Devices, the single-instance warning, and settings carried
 * over to the next start. The device tabs follow the masks the controller reports, and the
 * controller's software id decides whether Sabres are asked about at all. The second copies made
 * in two tests are disposed, so later tests see one copy.
 */
package com.norneren;

import static com.norneren.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.List;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

/** Start, connect and reconnect, Find Devices, settings kept between runs. */
class StartAndConnectTest {

    @Test
    void startShowsCameraTabButtonsAndLogAndWarnsASecondCopy() throws Exception {
        start();
        // Stopping the controller leaves the app unconnected, showing only the startup layout.
        stopStub();
        assertFalse(connected());
        assertEquals("Camera", tabTitles().get(0));
        for (String button : new String[] {"Find Devices", "Read Config", "Save Config", "Shutter", "Outputs Off"}) {
            find(app, javax.swing.JButton.class, button);
        }

        edt(() -> find(app.getJMenuBar().getMenu(0), JMenuItem.class, "Log").doClick(0));
        waitFor("the log window", () -> onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                if ("Log Window".equals(f.getTitle()) && f.isShowing()) {
                    return true;
                }
            }
            return false;
        }));
        javax.swing.JMenu file = fileMenuWithCtrl();
        assertTrue(onEdt(() -> find(file, JMenuItem.class, "Stats").isVisible()
                && find(file, JMenuItem.class, "Wireless").isVisible()));
        // Closes the menu opened by fileMenuWithCtrl so it does not stay shown for the next steps.
        edt(() -> file.setPopupMenuVisible(false));

        // A second copy started in the same process is expected to warn about the first.
        ScoutCam.main(new String[0]);
        Window warning = window("Another instance is already running.");
        press(warning, "OK");
        closeOtherCopies();
    }

    @Test
    void connectsShowsTheControllerAndReconnects() throws Exception {
        connect("--software-id", "0x0123", "--battery", "7.25", "--receiver", "2", "--flash", "1", "--pir", "1");
        assertEquals(List.of("Camera", "Receiver 2", "PIR 1", "Flash 1"), tabTitles());
        Object camera = field(app, "configTab", ConfigTab.class);
        assertEquals("1.2.3", text(camera, "softwareVersion"));
        // Voltage is compared as a float, whatever numeric type the field holds.
        assertEquals(7.25f, onEdt(() -> ((Number) field(camera, "batVoltage", JFormattedTextField.class).getValue()).floatValue()));

        stopStub();
        connect("--software-id", "0x0123", "--battery", "7.25", "--receiver", "2", "--flash", "1", "--pir", "1");
        // The PIR tab, shown since the first connection, sends its edits to the new one.
        int mark = stubMark();
        // The PIR tab was built on the first connection; its write must still reach the controller
        // started anew.
        setValue(tab("PIR 1"), "shotMax", 7);
        stubSaid(mark, "command 7 pir 1");
    }

    @Test
    void findDevicesFollowsWhatTheControllerReports() throws Exception {
        connect("--receiver", "1", "--sabre", "1");
        assertEquals(List.of("Camera", "Receiver 1", "Sabre 1"), tabTitles());
        // The controller swaps its devices for these and prints "devices changed". Mark 0 searches
        // all of its output.
        tellStub("devices --pir 2 --led 1 --sabre 2");
        stubSaid(0, "devices changed");
        press(app, "Find Devices");
        // The receiver disappears and the new devices appear once Find Devices asks again.
        assertEquals(List.of("Camera", "PIR 2", "LED 1", "Sabre 2"), tabTitles());
    }

    @Test
    void findDevicesUsesTheFirstMaskBeforeSoftware0109() throws Exception {
        // Below software id 0x0109 only the first mask is asked for. That mask carries no Sabre
        // bits, so Sabre 1 gets no tab while LED 2 does.
        connect("--software-id", "0x0108", "--led", "2", "--sabre", "1");
        assertEquals(List.of("Camera", "LED 2"), tabTitles());
    }

    @Test
    void settingsSavedAtExitAreReadAtTheNextStart() throws Exception {
        start();
        ConfigTab camera = field(app, "configTab", ConfigTab.class);
        edt(() -> field(camera, "s1numPulses", JFormattedTextField.class).setValue(7));
        // Writes the settings file that the next start reads.
        call(app, "WriteConfig");
        assertTrue(new File(System.getProperty("user.home"), ".Norneren/Scout/ScoutSettings.txt").exists());

        // A new copy reads s1numPulses back as the first shutter's numPulses.
        ScoutCam next = onEdt(ScoutCam::new);
        assertEquals(7, next.scoutConfig.shutter[0].numPulses);
        press(window("Another instance is already running."), "OK");
        edt(next::dispose);
    }

    /**
     * Disposes every ScoutCam frame except app.
     */
    private static void closeOtherCopies() throws Exception {
        edt(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof ScoutCam && f != app) {
                    f.dispose();
                }
            }
        });
    }
}
