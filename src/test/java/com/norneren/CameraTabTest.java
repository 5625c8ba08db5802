/*
 * Drives the shared window's Camera tab against a stub controller started with fixed readings,
 * checking what the tab shows and what the controller then holds. camera() reconnects only when
 * the stub has died or ran with other options, so controller state such as the picture count
 * carries over between tests. Edits run on the Swing event thread, and a test then waits for the
 * stub to print the matching command before it reads the controller back through the program's own
 * Comm.
 */
package com.norneren;

import static com.norneren.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

/** The Camera tab against the controller: Read Config, edits, Save, outputs. */
class CameraTabTest {

    /**
     * Option names with their values, with --defrost standing alone; the tests expect these
     * readings back, such as 0x2a shown as "2a".
     */
    private static final String[] CONTROLLER = {"--battery", "7.31", "--repeater", "6.9", "--hardware-id", "0x2a",
        "--wifi-version", "2.1", "--defrost", "--temp-outside", "3.5"};

    private static ConfigTab camera() throws Exception {
        connect(CONTROLLER);
        return field(app, "configTab", ConfigTab.class);
    }

    /** What the controller holds now, read through the program's own Comm. */
    private static Config controller() {
        Config c = new Config();
        // Fails the test if the read fails, so callers only get a Config whose read succeeded.
        assertTrue(app.scoutComm.readConfig(c));
        return c;
    }

    private static Number value(ConfigTab camera, String name) {
        // Cast to Number because callers need intValue or floatValue, depending on the field.
        return onEdt(() -> (Number) field(camera, name, JFormattedTextField.class).getValue());
    }

    private static void written() throws Exception {
        // The mark is taken only now, so only a write printed after this call ends the wait.
        stubSaid(stubMark(), "command 7 controller");
    }

    @Test
    void readConfigShowsTheControllersReadingsAndCount() throws Exception {
        ConfigTab camera = camera();
        assertEquals(7.31f, value(camera, "batVoltage").floatValue());
        assertEquals(6.9f, value(camera, "repeaterBatVoltage").floatValue());
        assertEquals("2a", text(camera, "hardwareID"));
        assertEquals("2.1", text(camera, "wifiVersion"));

        // Compared with the controller's own count rather than a fixed number, because the count
        // may carry over from earlier tests.
        press(app, "Shutter");
        press(app, "Read Config");
        int pics = controller().elapsedPics;
        assertTrue(pics > 0);
        assertEquals(Integer.toString(pics), text(camera, "elapsedPics"));
    }

    @Test
    void anEditReachesTheControllerAndReadsBack() throws Exception {
        ConfigTab camera = camera();
        int mark = stubMark();
        // The mark is taken before all the edits, so a write from any of them ends the wait below.
        setValue(camera, "shotMax", 25);
        edt(() -> field(camera, "s1source", JComboBox.class).setSelectedIndex(2));
        edt(() -> field(camera, "s2sourceID", JComboBox.class).setSelectedIndex(2));
        edt(() -> field(camera, "pwrCam1WakeSource", JComboBox.class).setSelectedIndex(3));
        stubSaid(mark, "command 7 controller");

        Config held = controller();
        assertEquals(25, held.shotMax);
        // Index 2 is Any, and 254 read as a signed byte is -2.
        assertEquals(-2, held.shutter[0].source, "Any travels as 254");
        assertEquals(2, held.shutter[1].sourceID, "ID: 3 stays ID: 3");
        assertEquals(-2, held.cam1WakeSource, "camera 1 wakes on Any");

        press(app, "Read Config");
        assertEquals(25, value(camera, "shotMax").intValue());
        assertEquals(2, (int) onEdt(() -> field(camera, "s1source", JComboBox.class).getSelectedIndex()));
        assertEquals(2, (int) onEdt(() -> field(camera, "s2sourceID", JComboBox.class).getSelectedIndex()));
        assertEquals(3, (int) onEdt(() -> field(camera, "pwrCam1WakeSource", JComboBox.class).getSelectedIndex()));

        // Index 4 of the second shutter's ID combo is its Any entry.
        edt(() -> field(camera, "s2sourceID", JComboBox.class).setSelectedIndex(4));
        written();
        assertEquals(-2, controller().shutter[1].sourceID, "shutter 2's ID: Any travels as 254");
    }

    @Test
    void anOutOfRangeShotLimitIsPutRightBeforeItIsSent() throws Exception {
        ConfigTab camera = camera();
        // The field itself corrects 5000 to 1000, and that corrected value is what gets written.
        setValue(camera, "shotMax", 5000);
        assertEquals(1000, value(camera, "shotMax").intValue());
        written();
        assertEquals(1000, controller().shotMax);
    }

    @Test
    void saveConfigSaysSaveOkOrSaveFailed() throws Exception {
        camera();
        // Null text finds the first radio button, the one connected() reads; its text shows the
        // save result.
        JRadioButton indicator = find(app, JRadioButton.class, null);
        JButton save = find(app, JButton.class, "Save Config");
        int mark = stubMark();
        // Clicking and reading in one event-thread call reads the text as soon as the click's
        // listeners return.
        assertEquals("Save OK", onEdt(() -> {
            save.doClick();
            return indicator.getText();
        }));
        assertTrue(stubSaid(mark, "command 8 controller").contains("controller 1"));

        // Without the stub the save fails; stopStub clears it, so the next connect starts a new
        // process.
        stopStub();
        assertEquals("Save failed", onEdt(() -> {
            save.doClick();
            return indicator.getText();
        }));
    }

    @Test
    void shutterOutputsOffAndActivateButtonsDriveTheOutputs() throws Exception {
        ConfigTab camera = camera();
        int mark = stubMark();
        press(app, "Shutter");
        // The values are hex, and the five single outputs below are distinct bits; Shutter's 03 is
        // 01 and 02 together.
        stubSaid(mark, "command 10 controller 1 03");
        press(app, "Outputs Off");
        stubSaid(mark, "command 10 controller 1 00");
        String[] buttons = {"fireCamera1", "fireCamera2", "aux1Button", "aux2Button", "aux3Button"};
        String[] outputs = {"01", "02", "04", "08", "10"};
        for (int i = 0; i < buttons.length; i++) {
            String button = buttons[i];
            edt(() -> field(camera, button, JButton.class).doClick());
            stubSaid(mark, "command 10 controller 1 " + outputs[i]);
        }
    }

    @Test
    void clearZeroesThePicturesAndLoadDefaultsReadsTheControllerAgain() throws Exception {
        ConfigTab camera = camera();
        press(app, "Shutter");
        press(app, "Read Config");
        assertNotEquals("0", text(camera, "elapsedPics"));
        press(camera, "Clear");
        assertEquals("0", text(camera, "elapsedPics"));
        assertEquals(0, controller().elapsedPics);

        // Writing 77 first lets the reload to 60 be seen in both the field and the controller.
        setValue(camera, "shotTime", 77);
        written();
        press(camera, "Load ScoutCam Defaults");
        assertEquals(60, value(camera, "shotTime").intValue());
        assertEquals(60, controller().shotTime);
    }

    @Test
    void timelapseStartsAndReadShowsItsPictures() throws Exception {
        ConfigTab camera = camera();
        setValue(camera, "tlInterval", 0.3f);
        edt(() -> field(camera, "tlIntervalUnits", JComboBox.class).setSelectedIndex(0));
        // Asking for two pictures gives the poll below an exact count to stop at.
        setValue(camera, "tlPicsTotal", 2);
        written();
        edt(() -> field(camera, "tlStart", JButton.class).doClick());
        // Each 50 ms poll presses Read again until the tab shows 2, and the test fails after 30
        // seconds.
        waitFor("two time-lapse pictures", () -> {
            edt(() -> field(camera, "tlRead", JButton.class).doClick());
            return value(camera, "tlPicsElapsed").intValue() == 2;
        });
    }

    @Test
    void defrosterReadingsShowAndReadAgain() throws Exception {
        ConfigTab camera = camera();
        assertTrue(onEdt(() -> field(camera, "outsideTemp", JFormattedTextField.class).isVisible()));
        assertEquals(3.5f, value(camera, "outsideTemp").floatValue());
        JCheckBox enabled = field(camera, "defrostEnabled", JCheckBox.class);
        // The window outlives each test and doClick toggles, so the box is clicked only when it is
        // off.
        edt(() -> {
            if (!enabled.isSelected()) {
                enabled.doClick();
            }
        });
        int mark = stubMark();
        edt(() -> field(camera, "defrostRead", JButton.class).doClick());
        stubSaid(mark, "command 14 controller");
        assertEquals(3.5f, value(camera, "outsideTemp").floatValue());
    }

    @Test
    void wifiKeyTurnsRedOutsideEightTo63Characters() throws Exception {
        ConfigTab camera = camera();
        JTextField key = field(camera, "wifiKey", JTextField.class);
        // "short" has 5 characters, which is below 8; "long enough" has 11.
        edt(() -> key.setText("short"));
        assertEquals(Color.red, onEdt(key::getBackground));
        edt(() -> key.setText("long enough"));
        assertEquals(Color.white, onEdt(key::getBackground));
    }
}
