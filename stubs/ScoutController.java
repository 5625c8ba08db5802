/*
 * Stand-in for the camera-trigger controller and its wireless devices, for trying ScoutCam without
 * hardware. It is not the controller's firmware: it answers ScoutCam's protocol (see Comm) with
 * what it was sent, what happened since it started and the readings given by its options.
 *
 * Run:  java stubs/ScoutController.java [options]
 *   --software-id N         controller software id (default 0x0109; below it ScoutCam uses findDevices)
 *   --hardware-id N         controller hardware id (default 0x21)
 *   --flash L --receiver L --pir L --led L --sabre L
 *                           present devices, numbered as their tabs, e.g. --receiver 1,2 (default none)
 *   --unreadable L          found devices that refuse to have their config read, e.g. sabre1,receiver2
 *   --battery V             controller battery voltage (default 7.4)
 *   --repeater V            repeater battery voltage (none unless given)
 *   --defrost               a defroster is there, with --temp-micro, --temp-lens, --temp-outside,
 *                           --humidity-outside, --temp-inside, --humidity-inside (defaults 20, 15, 5, 80, 18, 40)
 *   --wifi-version T        WiFi module version (default 1.0)
 *   --device-software-id N  software id of every device (default 0x0105)
 *   --device-battery V      device battery voltage (default 3.0)
 *   --dc-voltage V          Sabre DC voltage (default 12.0); --battery-percent P (default 80)
 *   --distance M            what a Sabre measures, in meters; 0 is no target (default 2.5)
 *   --signal S              Sabre signal strength (default 60)
 *   --levels L              15 channel levels for the wireless scan (default 40 each)
 *   --lost N                packets lost in a wireless test, of 1000 (default 0)
 * Lines typed on standard input send messages to ScoutCam: "det" a detection, "dbg TEXT" a debug
 * text, "sabre N" a detection by Sabre N; "devices --receiver 2 ..." changes the devices present.
 * Every command it answers is printed.
 */

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ScoutController {

    static final int FIND_PORT = 24871;
    static final int TCP_PORT = 24872;
    static final int MESSAGE_PORT = 24868;

    static final String[] KINDS = {"controller", "flash", "receiver", "pir", "led", "sabre"};
    static final int CONTROLLER = 0, FLASH = 1, RECEIVER = 2, PIR = 3, LED = 4, SABRE = 5;
    /** Where each kind's devices start in the found-device masks. */
    static final int[] MASK_BIT = {0, 0, 16, 20, 24, 0};

    // Settings as they travel, in the order Comm sends them
    static final String WINDOW = " z0 b1 b0 b0 b10 b0 b1";
    static final String SHUTTER = " i1 f0 f0.5 f0 f0.5 f0 z0 z0 z0 f0 f0 i0 z0 b254 b254" + WINDOW;
    static final String SHOTS = " i10 i60 i60 z0";
    static final String CAMERA = "f10 i0 i100 z0" + SHOTS + " f6" + SHUTTER.repeat(5) + WINDOW.repeat(2)
            + " f0 f0 z0 i0 f0 b254 b254 f0 b254 b254 z0 z0 z0 z0 sscoutcam i6 i0 f300 i0 i0 z0";
    static final String FLASH_SETTINGS = "i0 i0 i0 i0 i21" + WINDOW.repeat(2);
    static final String LED_SETTINGS = "i0 i0 i0 i50 f0 f1 f1 z0 z0 f0 f0 z0 z0 b254 b254" + WINDOW.repeat(2);
    static final String RX_SETTINGS = "i0 i0 i0 i0 i0 z0 z0 z0 z0 z0" + SHOTS + SHUTTER.repeat(3) + WINDOW.repeat(2);
    static final String PIR_SETTINGS = "i0 i0 i0 i0 z0" + SHOTS + SHUTTER + WINDOW.repeat(2);
    static final String SABRE_SETTINGS = "i0 i0 i0 z0 i0 i0 i0 i0 f2 f0.5 f10 f0 f0 f0 f0 f50 z0 b254 b254 f0 sscoutcam i6 i0 f300"
            + SHOTS + SHUTTER + WINDOW.repeat(2) + " i0 z0 f0 i0 z0 z0 f0 z0 f0 f0 f0 i0 i0 i0 i0 f0 i0 i0 f0";
    static final String[] SETTINGS = {CAMERA, FLASH_SETTINGS, RX_SETTINGS, PIR_SETTINGS, LED_SETTINGS, SABRE_SETTINGS};

    /** Byte offsets in the settings: the time-lapse block, flash and LED power, Sabre power mode. */
    static final int TIMELAPSE_SIZE = 13, FLASH_POWER = 16, LED_POWER = 12, SABRE_POWER_MODE = 13;

    static final Map<String, String> options = new HashMap<>();
    static final Map<Integer, Device> devices = new HashMap<>();
    static InetAddress program;

    // Controller state
    static int pics, statsShots, statsSyncIn, tlElapsed;
    static boolean tlRunning;
    static long tlNext, scanDone, txDone, rxDone;
    static double defrostHours;
    static long defrostSince = System.currentTimeMillis();

    static class Device {
        byte[] defaults, settings, saved;
        int shots, aux;
        boolean on;
    }

    public static void main(String[] args) throws Exception {
        parse(args);
        add(CONTROLLER, "1");
        addDevices();
        Thread input = new Thread(ScoutController::readInput);
        input.setDaemon(true);
        input.start();
        Thread timelapse = new Thread(ScoutController::runTimelapse);
        timelapse.setDaemon(true);
        timelapse.start();

        DatagramSocket finder = new DatagramSocket(null);
        finder.setReuseAddress(true);
        finder.bind(new InetSocketAddress(FIND_PORT));
        byte[] buf = new byte[64];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            finder.receive(packet);
            if (!new String(buf, 0, packet.getLength(), StandardCharsets.US_ASCII).startsWith("FINDSCOUT")) {
                continue;
            }
            System.out.println("FINDSCOUT from " + packet.getAddress().getHostAddress());
            try (Socket socket = new Socket(packet.getAddress(), TCP_PORT)) {
                program = packet.getAddress();
                System.out.println("connected");
                serve(socket);
            } catch (IOException e) {
                System.out.println("connection ended: " + e.getMessage());
            }
        }
    }

    static void parse(String[] args) {
        for (int a = 0; a < args.length; a++) {
            String name = args[a].substring(2);
            boolean flag = a + 1 >= args.length || args[a + 1].startsWith("--");
            options.put(name, flag ? "" : args[++a]);
        }
    }

    static void addDevices() {
        for (int kind = FLASH; kind <= SABRE; kind++) {
            add(kind, options.getOrDefault(KINDS[kind], ""));
        }
    }

    static void add(int kind, String list) {
        for (String n : list.split(",")) {
            if (!n.isBlank()) {
                int index = Integer.parseInt(n.trim()) - 1;
                Device d = new Device();
                d.defaults = pack(SETTINGS[kind]);
                // Each device starts on its own wireless id, its number on the controller.
                if (kind != CONTROLLER) {
                    ByteBuffer.wrap(d.defaults).putInt(0, index);
                }
                d.settings = d.defaults.clone();
                devices.put(kind * 256 + index, d);
            }
        }
    }

    /** Packs values written as a type letter and a value: i int, f float, b byte, z boolean, s text. */
    static byte[] pack(String spec) {
        ByteBuffer b = ByteBuffer.allocate(1024);
        for (String t : spec.trim().split(" +")) {
            String v = t.substring(1);
            switch (t.charAt(0)) {
                case 'i': b.putInt(Integer.parseInt(v)); break;
                case 'f': b.putFloat(Float.parseFloat(v)); break;
                case 'b': case 'z': b.put((byte) Integer.parseInt(v)); break;
                default: b.put((byte) v.length()).put(v.getBytes(StandardCharsets.UTF_8));
            }
        }
        return Arrays.copyOf(b.array(), b.position());
    }

    static void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        while (true) {
            int cmd = in.read();
            if (cmd < 0) {
                System.out.println("connection closed");
                return;
            }
            int kind = in.readUnsignedByte();
            int index = in.readUnsignedByte();
            byte[] request = new byte[in.readUnsignedShort()];
            in.readFully(request);
            ByteBuffer answer = ByteBuffer.allocate(1024);
            boolean done;
            synchronized (devices) {
                done = answer(cmd, kind, index, ByteBuffer.wrap(request), answer);
            }
            System.out.println("command " + cmd + " " + KINDS[Math.min(kind, SABRE)] + " " + (index + 1)
                    + (done ? "" : " refused") + (request.length > 0 ? " " + hex(request) : ""));
            byte[] reply = new byte[4 + answer.position()];
            reply[0] = (byte) cmd;
            reply[1] = (byte) (done ? 0 : 1);
            reply[2] = (byte) (answer.position() >> 8);
            reply[3] = (byte) answer.position();
            System.arraycopy(answer.array(), 0, reply, 4, answer.position());
            out.write(reply);
            out.flush();
        }
    }

    /** Carries out one command; false refuses it. */
    static boolean answer(int cmd, int kind, int index, ByteBuffer req, ByteBuffer ans) {
        Device d = devices.get(kind * 256 + index);
        if (d == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        switch (cmd) {
            case 1: // ping
            case 2: // wake devices
                return true;
            case 3: // software id, bootloader id, hardware id, checksum
                ans.putInt(number("software-id", 0x0109)).putInt(1).putInt(number("hardware-id", 0x21)).putInt(0);
                return true;
            case 4: // find devices
                ans.putInt(mask(FLASH) | mask(RECEIVER) | mask(PIR) | mask(LED));
                return true;
            case 5: // find devices, both masks
                ans.putInt(mask(FLASH) | mask(RECEIVER) | mask(PIR) | mask(LED)).putInt(mask(SABRE));
                return true;
            case 6: // read config: readings, then settings
                if (Arrays.asList(options.getOrDefault("unreadable", "").split(",")).contains(KINDS[kind] + (index + 1))) {
                    return false;
                }
                readings(kind, d, ans);
                ans.put(d.settings);
                return true;
            case 7: // write config
                d.settings = Arrays.copyOf(req.array(), req.remaining());
                return true;
            case 8: // save
                d.saved = d.settings.clone();
                return true;
            case 9: // load defaults
                d.settings = d.defaults.clone();
                if (kind == CONTROLLER) {
                    tlRunning = false;
                }
                return true;
            case 10: // activate outputs
                int outputs = req.get() & 0xff;
                if ((outputs & 3) != 0) {
                    d.shots++;
                    if (kind == CONTROLLER) {
                        pics++;
                        statsShots++;
                    }
                } else if (outputs != 0) {
                    d.aux++;
                }
                return true;
            case 11: // clear pictures
                if (kind == CONTROLLER) {
                    pics = 0;
                } else {
                    d.shots = 0;
                }
                return true;
            case 12: // set time-lapse, then start or stop it
                req.get(d.settings, 0, TIMELAPSE_SIZE);
                tlRunning = req.get() != 0;
                tlElapsed = 0;
                tlNext = now + interval(d);
                return true;
            case 13: // read time-lapse
                ans.put(d.settings, 0, TIMELAPSE_SIZE).putInt(tlElapsed);
                return true;
            case 14: // read defroster
                defrost(ans);
                return true;
            case 15: // read statistics
                if (kind == CONTROLLER) {
                    ans.putInt(statsShots).putInt(statsSyncIn).putFloat(real("battery", 7.4f));
                    ans.putFloat(reading("temp-micro")).putFloat(reading("temp-micro"));
                    // The readings do not change, so each lowest and highest is the reading.
                    float[] values = {reading("temp-lens"), reading("temp-outside"), reading("humidity-outside"),
                            dewpoint(reading("temp-outside"), reading("humidity-outside")), reading("temp-inside"),
                            reading("humidity-inside"), dewpoint(reading("temp-inside"), reading("humidity-inside"))};
                    for (float value : values) {
                        ans.putFloat(value).putFloat(value);
                    }
                    ans.putFloat((float) defrostRuntime());
                } else {
                    ans.putInt(d.shots).putInt(d.aux).putInt(statsSyncIn).putFloat(real("device-battery", 3.0f));
                    ans.putFloat(reading("temp-micro")).putFloat(reading("temp-micro"));
                }
                return true;
            case 16: // clear statistics
                if (kind == CONTROLLER) {
                    statsShots = 0;
                    statsSyncIn = 0;
                    defrostHours = 0;
                    defrostSince = now;
                } else {
                    d.shots = 0;
                    d.aux = 0;
                }
                return true;
            case 17: // start the wireless channel scan
                scanDone = now + 2000;
                return true;
            case 18: // is the scan done
                ans.putInt(scanDone != 0 && now >= scanDone ? 1 : 0);
                return true;
            case 19: // scan results: channel number and level for each channel
                if (scanDone == 0 || now < scanDone) {
                    return false;
                }
                String[] levels = options.getOrDefault("levels", "").split(",");
                for (int j = 0; j < 15; j++) {
                    ans.putInt(j + 1).putInt(j < levels.length && !levels[j].isBlank() ? Integer.parseInt(levels[j].trim()) : 40);
                }
                return true;
            case 20: // start sending test packets
                txDone = now + 1500;
                return true;
            case 21: // are they sent
                ans.putInt(txDone != 0 && now >= txDone ? 1 : 0);
                return true;
            case 22: // what the device lost of the 1000 packets
            case 24: // results of receiving test packets from a device
                if (cmd == 24) {
                    ans.putInt(rxDone != 0 && now >= rxDone ? 0 : -1);
                    if (rxDone == 0 || now < rxDone) {
                        return true;
                    }
                }
                ans.putInt(number("lost", 0));
                if (cmd == 24) {
                    ans.putInt(1000);
                }
                return true;
            case 23: // start receiving test packets from a device
                rxDone = now + 1500;
                return true;
            case 25: // fire
                d.shots++;
                return true;
            case 26: // set the power level
                if (kind != FLASH && kind != LED) {
                    return false;
                }
                ByteBuffer.wrap(d.settings).putInt(kind == FLASH ? FLASH_POWER : LED_POWER, req.getInt());
                return true;
            case 27: // LED on or off
                if (kind != LED) {
                    return false;
                }
                d.on = req.get() != 0;
                System.out.println("led " + (index + 1) + (d.on ? " on" : " off"));
                return true;
            case 28: // measure a distance
                if (kind != SABRE) {
                    return false;
                }
                float distance = real("distance", 2.5f);
                ans.putFloat(distance).putFloat(real("signal", 60)).putInt(distance == 0 ? ++d.aux : d.aux).putInt(0).putInt(0).putInt(0);
                ans.putFloat(real("dc-voltage", 12)).putFloat(real("device-battery", 3.0f)).putFloat(real("battery-percent", 80));
                return true;
            default:
                return false;
        }
    }

    static void readings(int kind, Device d, ByteBuffer ans) {
        if (kind == CONTROLLER) {
            ans.putInt(number("software-id", 0x0109)).putInt(number("hardware-id", 0x21));
            ans.putFloat(real("battery", 7.4f)).putFloat(real("repeater", -1)).putInt(pics);
            text(ans, options.getOrDefault("wifi-version", "1.0"));
            ans.putInt(tlElapsed);
            defrost(ans);
        } else {
            ans.putInt(number("device-software-id", 0x0105)).putFloat(real("device-battery", 3.0f));
            if (kind == SABRE) {
                ans.putFloat(real("dc-voltage", 12)).putFloat(real("battery-percent", 80)).putInt(d.shots);
                ans.putInt(ByteBuffer.wrap(d.settings).getInt(SABRE_POWER_MODE));
                text(ans, options.getOrDefault("wifi-version", "1.0"));
            }
        }
    }

    static void defrost(ByteBuffer ans) {
        ans.put((byte) (options.containsKey("defrost") ? 1 : 0));
        ans.putFloat(reading("temp-micro")).putFloat(reading("temp-lens")).putFloat(reading("temp-outside"));
        ans.putFloat(dewpoint(reading("temp-outside"), reading("humidity-outside"))).putFloat(reading("humidity-outside"));
        ans.putFloat(reading("temp-inside")).putFloat(dewpoint(reading("temp-inside"), reading("humidity-inside")));
        ans.putFloat(reading("humidity-inside"));
    }

    static float reading(String name) {
        float[] defaults = {20, 15, 5, 80, 18, 40};
        String[] names = {"temp-micro", "temp-lens", "temp-outside", "humidity-outside", "temp-inside", "humidity-inside"};
        return real(name, defaults[Arrays.asList(names).indexOf(name)]);
    }

    /** Magnus formula. */
    static float dewpoint(float temp, float humidity) {
        double g = Math.log(humidity / 100.0) + 17.62 * temp / (243.12 + temp);
        return (float) (243.12 * g / (17.62 - g));
    }

    /** Hours that the enabled defroster has run since the statistics were cleared. */
    static double defrostRuntime() {
        long now = System.currentTimeMillis();
        byte[] camera = devices.get(0).settings;
        if (options.containsKey("defrost") && camera[camera.length - 1] != 0) {
            defrostHours += (now - defrostSince) / 3600000.0;
        }
        defrostSince = now;
        return defrostHours;
    }

    static int mask(int kind) {
        int mask = 0;
        for (int key : devices.keySet()) {
            if (key / 256 == kind) {
                mask |= 1 << (MASK_BIT[kind] + key % 256);
            }
        }
        return mask;
    }

    static long interval(Device controller) {
        ByteBuffer tl = ByteBuffer.wrap(controller.settings);
        long[] unit = {1000, 60000, 3600000};
        return (long) (tl.getFloat(0) * unit[Math.max(0, Math.min(2, tl.getInt(4)))]);
    }

    /** Takes a picture each time-lapse interval until the total is reached. */
    static void runTimelapse() {
        while (true) {
            synchronized (devices) {
                Device controller = devices.get(0);
                if (tlRunning && System.currentTimeMillis() >= tlNext) {
                    pics++;
                    statsShots++;
                    tlElapsed++;
                    tlRunning = tlElapsed < ByteBuffer.wrap(controller.settings).getInt(8);
                    tlNext = System.currentTimeMillis() + Math.max(100, interval(controller));
                    System.out.println("time-lapse picture " + tlElapsed);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void readInput() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
             DatagramSocket socket = new DatagramSocket()) {
            String line;
            while ((line = in.readLine()) != null) {
                String message;
                if (line.startsWith("det")) {
                    synchronized (devices) {
                        statsSyncIn++;
                    }
                    message = "SCOUTDET:1";
                } else if (line.startsWith("dbg ")) {
                    message = "SCOUTDBG:" + line.substring(4);
                } else if (line.startsWith("devices")) {
                    // The devices now present, given as on the command line.
                    synchronized (devices) {
                        devices.keySet().removeIf(key -> key >= 256);
                        for (String kind : KINDS) {
                            options.remove(kind);
                        }
                        parse(line.substring(7).trim().isEmpty() ? new String[0] : line.substring(7).trim().split(" +"));
                        addDevices();
                    }
                    System.out.println("devices changed");
                    continue;
                } else if (line.startsWith("sabre ")) {
                    message = "SABRE2DET:" + (Integer.parseInt(line.substring(6).trim()) - 1) + "," + real("distance", 2.5f);
                } else {
                    System.out.println("unknown input: " + line);
                    continue;
                }
                if (program == null) {
                    System.out.println("not connected");
                    continue;
                }
                byte[] data = message.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, program, MESSAGE_PORT));
                System.out.println("sent " + message);
            }
        } catch (IOException e) {
            System.out.println("input: " + e.getMessage());
        }
    }

    static int number(String name, int fallback) {
        String v = options.get(name);
        return v == null ? fallback : Integer.decode(v);
    }

    static float real(String name, float fallback) {
        String v = options.get(name);
        return v == null ? fallback : Float.parseFloat(v);
    }

    static void text(ByteBuffer b, String s) {
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        b.put((byte) t.length).put(t);
    }

    static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte v : data) {
            s.append(String.format("%02x", v));
        }
        return s.toString();
    }
}
