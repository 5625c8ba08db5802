/*
 * Runs the stub with two devices of each kind plus two Sabres and checks the Flash, LED, Receiver
 * and PIR tabs, along with the device side of Save Config and Outputs Off. Tab edits are checked
 * by waiting for the stub's printed command, whose payload ints() builds as hex. Load Defaults is
 * checked by the tab showing the default values again. Two tests change the stub's device list
 * through its standard input and check what Read Config and Find Devices then show.
 */
package com.norneren;

import static com.norneren.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import org.junit.jupiter.api.Test;

/**
 * Flash, LED, receiver and PIR tabs, two devices of each kind, and the device parts
 * of Save Config (Sabres too) and Outputs Off. Each tab acts on its second device, so a tab
 * that reaches the first one fails.
 */
class DeviceTabsTest {

    /**
     * Every test but the last connects with these options, so one stub process serves them all and
     * keeps device settings between them.
     */
    private static final String[] DEVICES = {"--receiver", "1,2", "--pir", "1,2", "--flash", "1,2", "--led", "1,2",
            "--sabre", "1,2", "--device-software-id", "0x0123", "--device-battery", "2.75"};

    @Test
    void flashTabShowsItsFlashAndSetsPowerFiresAndLoadsDefaults() throws Exception {
        connect(DEVICES);
        Container flash = tab("Flash 2");
        assertShowsItsOwnDevice(flash, 1);

        int mark = stubMark();
        select(flash, "powerUsage", 2);
        select(flash, "wirelessChannel", 4);
        // The wait matches the write that carries both choices: wireless id 1, channel 4, a 0,
        // then power usage index 2.
        stubSaid(mark, "command 7 flash 2 " + ints(1, 4, 0, 2));
        // Setting the slider to 12 shows as 1/8.
        slide(flash, "flashPower", 12);
        stubSaid(mark, "command 26 flash 2 " + ints(12));
        assertEquals("1/8", text(flash, "flashPowerText"));
        press(flash, "Test");
        stubSaid(mark, "command 25 flash 2");

        // Defaults put both combos back at index 0 and the power text at 1/1.
        press(flash, "Load Flash Defaults");
        stubSaid(mark, "command 9 flash 2");
        assertEquals(0, selected(flash, "powerUsage"));
        assertEquals(0, selected(flash, "wirelessChannel"));
        assertEquals("1/1", text(flash, "flashPowerText"));
    }

    @Test
    void ledTabShowsItsLedAndSetsPowerFiresAndLoadsDefaults() throws Exception {
        connect(DEVICES);
        Container led = tab("LED 2");
        assertShowsItsOwnDevice(led, 1);

        int mark = stubMark();
        select(led, "source", 0);
        // 5.0f travels as its IEEE 754 bits 0x40a00000, and 0x3f800000 is 1.0f.
        setValue(led, "onTime", 5.0f);
        // wireless id, channel, speed, power, delay, on time, off time, units, ramps, extends, source
        stubSaid(mark, "command 7 led 2 " + ints(1, 0, 0, 50, 0, 0x40a00000, 0x3f800000) + "00000000000000000000000000");
        slide(led, "ledPower", 80);
        stubSaid(mark, "command 26 led 2 " + ints(80));
        assertEquals("80%", text(led, "ledPowerText"));
        press(led, "Test");
        stubSaid(mark, "command 25 led 2");

        press(led, "Load LED Defaults");
        stubSaid(mark, "command 9 led 2");
        // Defaults move the source from index 0 to 2 and the on time from 5.0 to 1.00.
        assertEquals(2, selected(led, "source"));
        assertEquals("1.00", text(led, "onTime"));
        assertEquals("50%", text(led, "ledPowerText"));
    }

    @Test
    void receiverTabShowsItsReceiverActivatesShowsItsStatsAndLoadsDefaults() throws Exception {
        connect(DEVICES);
        Container rx = tab("Receiver 2");
        assertShowsItsOwnDevice(rx, 1);

        int mark = stubMark();
        setValue(rx, "s1numPulses", 4);
        // The payload ends with this shot limit of 7 and these 4 pulses, each written as eight hex
        // digits.
        setValue(rx, "shotMax", 7);
        // wireless id, channel, speed, sensitivity, directional, five switches, shot limit, camera 1
        stubSaid(mark, "command 7 receiver 2 " + ints(1, 0, 0, 0, 0) + "0000000000" + ints(7, 60, 60) + "00" + ints(4));

        // Stats comes from the File menu opened with Ctrl held; its window shows Vin Max from
        // --device-battery 2.75.
        fileMenuItemWithCtrl("Stats");
        Window stats = window("Vin Max: 2.75");
        JLabel pics = onEdt(() -> findAll(stats, JLabel.class, null).stream()
                .filter(l -> l.getText().startsWith("# pics")).findFirst().get());
        // A click on the pictures label clears the device's stats, which shows below as command
        // 16.
        edt(() -> pics.dispatchEvent(new MouseEvent(pics, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
        stubSaid(mark, "command 16 receiver 2");
        edt(stats::dispose);
        // Clicks every Activate button on the tab; their outputs are 01, 04 and 08.
        for (AbstractButton activate : onEdt(() -> findAll(rx, AbstractButton.class, "Activate"))) {
            edt(activate::doClick);
        }
        for (String outputs : new String[] {"01", "04", "08"}) {
            stubSaid(mark, "command 10 receiver 2 " + outputs);
        }
        fileMenuItemWithCtrl("Stats");
        // After the clear, the three activations show as one picture and two aux.
        Window counted = window("# pics: 1");
        find(counted, JLabel.class, "# aux: 2");
        edt(counted::dispose);

        press(rx, "Load Receiver Defaults");
        stubSaid(mark, "command 9 receiver 2");
        // Defaults replace the 4 pulses and the limit of 7 with 1 and 10.
        assertEquals("1", text(rx, "s1numPulses"));
        assertEquals("10", text(rx, "shotMax"));
    }

    @Test
    void pirTabShowsItsPirActivatesAndLoadsDefaults() throws Exception {
        connect(DEVICES);
        Container pir = tab("PIR 2");
        assertShowsItsOwnDevice(pir, 1);

        int mark = stubMark();
        setValue(pir, "s1numPulses", 5);
        setValue(pir, "shotMax", 7);
        // wireless id, channel, speed, sensitivity, LED on, shot limit, camera 1
        stubSaid(mark, "command 7 pir 2 " + ints(1, 0, 0, 0) + "00" + ints(7, 60, 60) + "00" + ints(5));
        press(pir, "Activate");
        stubSaid(mark, "command 10 pir 2 01");

        press(pir, "Load PIR Defaults");
        stubSaid(mark, "command 9 pir 2");
        assertEquals("1", text(pir, "s1numPulses"));
        assertEquals("10", text(pir, "shotMax"));
    }

    @Test
    void readConfigShowsTheSecondReceiverItsOwnSettings() throws Exception {
        connect(DEVICES);
        Container rx = tab("Receiver 2");
        int mark = stubMark();
        setValue(rx, "s1numPulses", 3);
        stubSaid(mark, "command 7 receiver 2");
        // The devices start again from their defaults.
        tellStub("devices --receiver 1,2 --pir 1,2 --flash 1,2 --led 1,2");
        stubSaid(mark, "devices changed");

        // The 3 written before the reset must give way to the device's default of 1.
        press(app, "Read Config");
        assertEquals("1", text(rx, "s1numPulses"));
        assertEquals(1, selected(rx, "wirelessID"));
    }

    @Test
    void saveConfigAsksEachReceiverFlashLedAndSabreToKeepItsSettings() throws Exception {
        connect(DEVICES);
        int mark = stubMark();
        press(app, "Save Config");
        // Each wait scans all output since mark, so the order of the eight saves is not checked.
        for (String device : new String[] {"receiver 1", "receiver 2", "flash 1", "flash 2", "led 1", "led 2", "sabre 1", "sabre 2"}) {
            stubSaid(mark, "command 8 " + device);
        }
    }

    @Test
    void outputsOffTurnsReceiverShuttersAndLedsOff() throws Exception {
        connect(DEVICES);
        int mark = stubMark();
        press(app, "Outputs Off");
        // Receivers get output 00, while LEDs print as off.
        for (String line : new String[] {"command 10 receiver 1 00", "command 10 receiver 2 00", "led 1 off", "led 2 off"}) {
            stubSaid(mark, line);
        }
    }

    @Test
    void aDeviceWhoseConfigCannotBeReadLosesOnlyItsOwnTab() throws Exception {
        // Marks the second device of each kind unreadable, then gives the stub two of each kind
        // before Find Devices searches again.
        connect("--unreadable", "receiver2,pir2,flash2,led2");
        int mark = stubMark();
        tellStub("devices --receiver 1,2 --pir 1,2 --flash 1,2 --led 1,2");
        stubSaid(mark, "devices changed");
        press(app, "Find Devices");
        // Only the first device of each kind gets a tab, after Camera and in this order.
        assertEquals(List.of("Camera", "Receiver 1", "PIR 1", "Flash 1", "LED 1"), tabTitles());
    }

    /** The stand-in's device software id and battery, and the device's own wireless id. */
    private static void assertShowsItsOwnDevice(Container tab, int wirelessID) {
        // --device-software-id 0x0123 shows as 1.2.3.
        assertEquals("1.2.3", text(tab, "softwareVersion"));
        assertEquals("2.75", text(tab, "batVoltage"));
        assertEquals(wirelessID, selected(tab, "wirelessID"));
    }

    private static int selected(Object tab, String combo) {
        // Gives the index, so callers compare positions in the list rather than items.
        return onEdt(() -> field(tab, combo, JComboBox.class).getSelectedIndex());
    }

    private static void select(Object tab, String combo, int index) {
        edt(() -> field(tab, combo, JComboBox.class).setSelectedIndex(index));
    }

    /** Moves a slider and lets go of it, as the mouse does. */
    private static void slide(Object tab, String name, int value) {
        edt(() -> {
            JSlider slider = field(tab, name, JSlider.class);
            slider.setValue(value);
            // The release follows setValue as it would at the end of a drag; the tests then wait
            // for the power command.
            slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false));
        });
    }

    /** Ints as the stand-in prints them. */
    private static String ints(int... values) {
        StringBuilder s = new StringBuilder();
        for (int v : values) {
            // %08x pads each int to eight hex digits and prints negatives as 32-bit two's
            // complement, so ints(1, 4) gives 0000000100000004.
            s.append(String.format("%08x", v));
        }
        return s.toString();
    }
}
