/*
 * Sends one request to the controller over a network object and waits for one answer, then either
 * reports success or parses the answer's payload into a Config or a result object. Every public
 * method is synchronized, so exchanges never overlap. ask builds the frame and collects the
 * answer. fill runs a parsing lambda over the answer, and result turns an answer into a
 * CommResult. One Packet type serves both directions: the same settings helper puts each field
 * into a new request, or replaces each field from an answer in the same order. The wire order in
 * those helpers is therefore shared by every read and write of that device kind.
 */
package com.norneren;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The controller protocol. Every call sends one request and waits for its answer through network.
 *
 * A request is the command, the device kind, the device index, a two-byte payload length and the
 * payload. An answer is the command again, a status (0 when done, anything else when refused), a
 * two-byte length and the payload. Numbers travel big-endian: ints and floats as four bytes,
 * booleans as one byte, strings as a length byte and UTF-8 text. Source, source-ID and time-window
 * fields travel as single bytes and come back as signed bytes, so 254 ("Any") reads as -2.
 *
 * A device's config answer holds its readings first and then the same settings that its write
 * sends, so one method per device kind both writes and reads the settings.
 */
public class Comm {

    private final static Logger logger = Logger.getLogger(ScoutCam.class.getName());

    /**
     * How long an answer may take, in milliseconds.
     */
    private final int ANSWER_TIMEOUT = 1500;
    /**
     * Compared against the answer's second byte; any other status makes ask give null.
     */
    private final int STATUS_OK = 0;

    // Commands
    private final int CMD_PING = 1;
    /**
     * Each command goes out as the first request byte, and the answer must echo it back in its
     * first byte.
     */
    private final int CMD_WAKE = 2;
    private final int CMD_SOFTWARE_ID = 3;
    private final int CMD_FIND_DEVICES = 4;
    private final int CMD_FIND_DEVICES_EXTENDED = 5;
    private final int CMD_READ_CONFIG = 6;
    private final int CMD_WRITE_CONFIG = 7;
    private final int CMD_SAVE = 8;
    private final int CMD_LOAD_DEFAULTS = 9;
    private final int CMD_ACTIVATE = 10;
    private final int CMD_CLEAR_PICS = 11;
    private final int CMD_SET_TIMELAPSE = 12;
    private final int CMD_GET_TIMELAPSE = 13;
    private final int CMD_GET_DEFROST = 14;
    private final int CMD_READ_STATS = 15;
    private final int CMD_CLEAR_STATS = 16;
    private final int CMD_SCAN_START = 17;
    private final int CMD_SCAN_COMPLETE = 18;
    private final int CMD_SCAN_RESULTS = 19;
    private final int CMD_TX_PER_START = 20;
    private final int CMD_TX_PER_COMPLETE = 21;
    private final int CMD_REMOTE_RX_PER = 22;
    private final int CMD_RX_PER_START = 23;
    private final int CMD_RX_PER_RESULTS = 24;
    private final int CMD_FIRE = 25;
    private final int CMD_SET_POWER = 26;
    private final int CMD_LED_SET = 27;
    private final int CMD_MEASURE = 28;

    // Device kinds
    private final int CONTROLLER = 0;
    /**
     * Sent as the second request byte; CONTROLLER is used with index 0 for the controller's own
     * commands.
     */
    private final int FLASH = 1;
    private final int RECEIVER = 2;
    private final int PIR = 3;
    private final int LED = 4;
    private final int SABRE = 5;

    /**
     * The single connection used by every exchange; ask checks that it is connected before each
     * request.
     */
    private network net;

    public Comm(GuiEvent handler) {
        net = new network(handler);
    }

    public synchronized void close() {
        net.close();
    }

    /**
     * True for any accepted answer; the payload, if any, is ignored.
     */
    public synchronized boolean ping() {
        return ask(CMD_PING, CONTROLLER, 0, null) != null;
    }

    /**
     * The request payload is the single duration byte; r.i comes from the answer only when it
     * holds at least four bytes.
     */
    public synchronized CommResult wakeDevices(byte duration) {
        Packet p = new Packet();
        p.byteValue(duration);
        return result(ask(CMD_WAKE, CONTROLLER, 0, p));
    }

    /**
     * Fills softwareID, bootloaderID, hardwareID and softwareChecksum.
     */
    public synchronized CommResult getSoftwareID(Config cfg) {
        CommResult r = new CommResult();
        // The answer is four ints, 16 bytes, in this order; a shorter answer leaves the fields
        // read before it set.
        r.success = fill(CMD_SOFTWARE_ID, CONTROLLER, 0, null, p -> {
            cfg.softwareID = p.intValue(0);
            cfg.bootloaderID = p.intValue(0);
            cfg.hardwareID = p.intValue(0);
            cfg.softwareChecksum = p.intValue(0);
        });
        // Copied even when the fill failed, so r.i then shows whatever softwareID held before or
        // got from a partial answer.
        r.i = cfg.softwareID;
        return r;
    }

    /**
     * r.i is the first found-device mask.
     */
    public synchronized CommResult findDevices(byte duration) {
        // Same one-byte request as wakeDevices; only the command differs.
        Packet p = new Packet();
        p.byteValue(duration);
        return result(ask(CMD_FIND_DEVICES, CONTROLLER, 0, p));
    }

    /**
     * Fills both found-device masks, foundDevices1 and foundDevices2.
     */
    public synchronized CommResult findDevicesExtended(Config cfg, byte duration) {
        CommResult r = new CommResult();
        Packet request = new Packet();
        request.byteValue(duration);
        // Reads two ints, 8 bytes; r.success is false if the answer is shorter.
        r.success = fill(CMD_FIND_DEVICES_EXTENDED, CONTROLLER, 0, request, p -> {
            cfg.foundDevices1 = p.intValue(0);
            cfg.foundDevices2 = p.intValue(0);
        });
        r.i = cfg.foundDevices1;
        return r;
    }

    //================= Camera controller

    public synchronized boolean readConfig(Config cfg) {
        // The answer holds the readings, then the defrost block, then the same settings block that
        // writeConfig sends. The order here must match the controller exactly or every later field
        // shifts.
        return fill(CMD_READ_CONFIG, CONTROLLER, 0, null, p -> {
            cfg.softwareID = p.intValue(0);
            cfg.hardwareID = p.intValue(0);
            cfg.batVoltage = p.floatValue(0);
            cfg.repeaterBatVoltage = p.floatValue(0);
            cfg.elapsedPics = p.intValue(0);
            // The default is ignored while reading; the controller sends a length byte and that
            // many UTF-8 bytes.
            cfg.wifiVersion = p.text("");
            cfg.tlPicsElapsed = p.intValue(0);
            defrost(p, cfg);
            cameraSettings(p, cfg);
        });
    }

    public synchronized boolean writeConfig(Config cfg) {
        Packet p = new Packet();
        // Only the settings block is sent, which is why the read can end with the same helper
        // call.
        cameraSettings(p, cfg);
        return ask(CMD_WRITE_CONFIG, CONTROLLER, 0, p) != null;
    }

    public synchronized CommResult saveSettings() {
        return result(ask(CMD_SAVE, CONTROLLER, 0, null));
    }

    public synchronized CommResult loadDefaults() {
        return result(ask(CMD_LOAD_DEFAULTS, CONTROLLER, 0, null));
    }

    /**
     * shutter is a mask of outputs: 1 camera 1, 2 camera 2, 4, 8 and 16 aux 1 to 3; 0 turns them
     * off.
     */
    public synchronized CommResult activateShutter(int shutter) {
        return activate(CONTROLLER, 0, shutter);
    }

    public synchronized CommResult clearNumPics() {
        return result(ask(CMD_CLEAR_PICS, CONTROLLER, 0, null));
    }

    public synchronized CommResult setTimelapse(Config cfg, boolean start) {
        Packet p = new Packet();
        // In write mode timelapse puts each field and hands it back unchanged, so the cfg fields
        // keep their values. The start flag follows as one more byte.
        timelapse(p, cfg);
        p.flag(start);
        return result(ask(CMD_SET_TIMELAPSE, CONTROLLER, 0, p));
    }

    public synchronized CommResult getTimelapse(Config cfg) {
        CommResult r = new CommResult();
        r.success = fill(CMD_GET_TIMELAPSE, CONTROLLER, 0, null, p -> {
            // The answer repeats the time-lapse block and adds the elapsed count as an int where
            // the request had the start flag.
            timelapse(p, cfg);
            cfg.tlPicsElapsed = p.intValue(0);
        });
        return r;
    }

    public synchronized CommResult getDefrost(Config cfg) {
        CommResult r = new CommResult();
        r.success = fill(CMD_GET_DEFROST, CONTROLLER, 0, null, p -> defrost(p, cfg));
        return r;
    }

    public synchronized boolean readStats(Config cfg) {
        // The answer is 2 ints and 18 floats, 80 bytes in all; the fields are read in this order.
        return fill(CMD_READ_STATS, CONTROLLER, 0, null, p -> {
            cfg.statsNumShots = p.intValue(0);
            cfg.statsSyncIn = p.intValue(0);
            cfg.statsVinMax = p.floatValue(0);
            cfg.statsTempMin = p.floatValue(0);
            cfg.statsTempMax = p.floatValue(0);
            cfg.statsTempLensMin = p.floatValue(0);
            cfg.statsTempLensMax = p.floatValue(0);
            cfg.statsTempOutsideMin = p.floatValue(0);
            cfg.statsTempOutsideMax = p.floatValue(0);
            cfg.statsHumidityOutsideMin = p.floatValue(0);
            cfg.statsHumidityOutsideMax = p.floatValue(0);
            cfg.statsDewpointOutsideMin = p.floatValue(0);
            cfg.statsDewpointOutsideMax = p.floatValue(0);
            cfg.statsTempInsideMin = p.floatValue(0);
            cfg.statsTempInsideMax = p.floatValue(0);
            cfg.statsHumidityInsideMin = p.floatValue(0);
            cfg.statsHumidityInsideMax = p.floatValue(0);
            cfg.statsDewpointInsideMin = p.floatValue(0);
            cfg.statsDewpointInsideMax = p.floatValue(0);
            cfg.statsDefrostRuntime = p.floatValue(0);
        });
    }

    public synchronized CommResult clearStats(Config cfg) {
        return result(ask(CMD_CLEAR_STATS, CONTROLLER, 0, null));
    }

    //================= Wireless scan and test

    public synchronized CommResult startWirelessScan() {
        return result(ask(CMD_SCAN_START, CONTROLLER, 0, null));
    }

    /**
     * r.i is above 0 once the scan is done.
     */
    public synchronized CommResult getWirelessScanComplete() {
        // Meant to be polled after startWirelessScan until r.i rises above 0.
        return result(ask(CMD_SCAN_COMPLETE, CONTROLLER, 0, null));
    }

    /**
     * Fills wirelessScanResults: two ints a channel, the channel number and then its level.
     */
    public synchronized CommResult getWirelessScanResults(Config cfg) {
        CommResult r = new CommResult();
        r.success = fill(CMD_SCAN_RESULTS, CONTROLLER, 0, null, p -> {
            // The array's length sets how many ints are read, so it must already be sized; a
            // 32-entry array takes 128 bytes, 16 channel pairs.
            for (int j = 0; j < cfg.wirelessScanResults.length; j++) {
                cfg.wirelessScanResults[j] = p.intValue(0);
            }
        });
        return r;
    }

    /**
     * device is the index in the list Receiver, Flash, PIR, CamBox, LED, Aux.
     */
    public synchronized CommResult wirelessStartTxPER(int device, boolean burst, int retry) {
        // The request is the device byte, the burst flag and the retry int, 6 bytes in all.
        return result(ask(CMD_TX_PER_START, CONTROLLER, 0, perRequest(device, burst, retry)));
    }

    /**
     * r.i is above 0 once the packets are sent.
     */
    public synchronized CommResult getWirelessTxPERComplete() {
        return result(ask(CMD_TX_PER_COMPLETE, CONTROLLER, 0, null));
    }

    /**
     * Fills packetsLost with what the device lost of the 1000 packets sent to it.
     */
    public synchronized CommResult getRemoteWirelessRxPERResults(Config cfg, int device) {
        Packet p = new Packet();
        // Only the device index is sent; the lost count comes back as the answer's first int.
        p.byteValue(device);
        CommResult r = result(ask(CMD_REMOTE_RX_PER, CONTROLLER, 0, p));
        // packetsLost changes only when the controller answered.
        if (r.success) {
            cfg.packetsLost = r.i;
        }
        return r;
    }

    public synchronized CommResult wirelessStartRxPER(int device, boolean burst, int retry) {
        return result(ask(CMD_RX_PER_START, CONTROLLER, 0, perRequest(device, burst, retry)));
    }

    /**
     * r.i is below 0 while the run goes on; once it is done r.i is 0 or more and packetsLost and
     * packetsSent are filled.
     */
    public synchronized CommResult getWirelessRxPERResults(Config cfg) {
        CommResult r = new CommResult();
        // Preset so that a missing or short answer reads as still running to a caller that polls.
        r.i = -1;
        r.success = fill(CMD_RX_PER_RESULTS, CONTROLLER, 0, null, p -> {
            int done = p.intValue(0);
            // A running answer may stop after its first int; the two counts are read only once
            // done is 0 or more.
            if (done >= 0) {
                cfg.packetsLost = p.intValue(0);
                cfg.packetsSent = p.intValue(0);
            }
            // Set last, so an answer that ends before both counts leaves r.i at -1 with success
            // false.
            r.i = done;
        });
        return r;
    }

    //================= Flash

    public synchronized boolean readFlashConfig(int id, Config cfg) {
        // id selects both the array entry and the index byte sent; the byte holds only id's low 8
        // bits.
        return fill(CMD_READ_CONFIG, FLASH, id, null, p -> {
            // Readings come first, then the settings block that writeFlashConfig sends.
            cfg.flash[id].softwareID = p.intValue(0);
            cfg.flash[id].batVoltage = p.floatValue(0);
            flashSettings(p, cfg.flash[id]);
        });
    }

    public synchronized boolean writeFlashConfig(int id, Config cfg) {
        Packet p = new Packet();
        // Reads the current values from cfg.flash[id] and puts them into the request in wire
        // order.
        flashSettings(p, cfg.flash[id]);
        return ask(CMD_WRITE_CONFIG, FLASH, id, p) != null;
    }

    public synchronized CommResult flashSaveConfig(int id) {
        return result(ask(CMD_SAVE, FLASH, id, null));
    }

    public synchronized CommResult flashLoadDefaults(int id) {
        return result(ask(CMD_LOAD_DEFAULTS, FLASH, id, null));
    }

    public synchronized CommResult flashFire(int id) {
        return result(ask(CMD_FIRE, FLASH, id, null));
    }

    /**
     * The level travels as a four-byte int.
     */
    public synchronized CommResult flashSetPowerLevel(int id, int level) {
        return setPower(FLASH, id, level);
    }

    //================= LED

    public synchronized boolean readLedConfig(int id, Config cfg) {
        // Same layout as the flash answer: two readings, then the LED settings block.
        return fill(CMD_READ_CONFIG, LED, id, null, p -> {
            cfg.led[id].softwareID = p.intValue(0);
            cfg.led[id].batVoltage = p.floatValue(0);
            ledSettings(p, cfg.led[id]);
        });
    }

    public synchronized boolean writeLedConfig(int id, Config cfg) {
        Packet p = new Packet();
        ledSettings(p, cfg.led[id]);
        return ask(CMD_WRITE_CONFIG, LED, id, p) != null;
    }

    public synchronized CommResult ledSaveConfig(int id) {
        return result(ask(CMD_SAVE, LED, id, null));
    }

    public synchronized CommResult ledLoadDefaults(int id) {
        return result(ask(CMD_LOAD_DEFAULTS, LED, id, null));
    }

    public synchronized CommResult ledFire(int id) {
        return result(ask(CMD_FIRE, LED, id, null));
    }

    public synchronized CommResult ledSetPowerLevel(int id, int level) {
        return setPower(LED, id, level);
    }

    /**
     * Turns the LED on or off.
     */
    public synchronized CommResult ledSet(int id, boolean on) {
        Packet p = new Packet();
        // One byte, 1 for on and 0 for off.
        p.flag(on);
        return result(ask(CMD_LED_SET, LED, id, p));
    }

    //================= Receiver

    public synchronized boolean readRxConfig(int id, Config cfg) {
        // Same layout as the other devices: two readings, then the receiver settings block.
        return fill(CMD_READ_CONFIG, RECEIVER, id, null, p -> {
            cfg.rx[id].softwareID = p.intValue(0);
            cfg.rx[id].batVoltage = p.floatValue(0);
            rxSettings(p, cfg.rx[id]);
        });
    }

    public synchronized boolean writeRxConfig(int id, Config cfg) {
        Packet p = new Packet();
        rxSettings(p, cfg.rx[id]);
        return ask(CMD_WRITE_CONFIG, RECEIVER, id, p) != null;
    }

    public synchronized CommResult rxSaveConfig(int id) {
        return result(ask(CMD_SAVE, RECEIVER, id, null));
    }

    public synchronized CommResult rxLoadDefaults(int id) {
        return result(ask(CMD_LOAD_DEFAULTS, RECEIVER, id, null));
    }

    public synchronized CommResult rxActivateShutter(int id, int shutter) {
        return activate(RECEIVER, id, shutter);
    }

    public synchronized boolean rxReadStats(int id, Config cfg) {
        // The answer is 3 ints and 3 floats, 24 bytes.
        return fill(CMD_READ_STATS, RECEIVER, id, null, p -> {
            cfg.rx[id].statsNumShots = p.intValue(0);
            cfg.rx[id].statsNumAux = p.intValue(0);
            cfg.rx[id].statsSyncIn = p.intValue(0);
            cfg.rx[id].statsVinMax = p.floatValue(0);
            cfg.rx[id].statsTempMin = p.floatValue(0);
            cfg.rx[id].statsTempMax = p.floatValue(0);
        });
    }

    public synchronized CommResult rxClearStats(int id, Config cfg) {
        return result(ask(CMD_CLEAR_STATS, RECEIVER, id, null));
    }

    //================= PIR

    public synchronized boolean readPirConfig(int id, Config cfg) {
        // Same layout as the other devices: two readings, then the PIR settings block.
        return fill(CMD_READ_CONFIG, PIR, id, null, p -> {
            cfg.pir[id].softwareID = p.intValue(0);
            cfg.pir[id].batVoltage = p.floatValue(0);
            pirSettings(p, cfg.pir[id]);
        });
    }

    public synchronized boolean writePirConfig(int id, Config cfg) {
        Packet p = new Packet();
        pirSettings(p, cfg.pir[id]);
        return ask(CMD_WRITE_CONFIG, PIR, id, p) != null;
    }

    public synchronized CommResult pirLoadDefaults(int id) {
        return result(ask(CMD_LOAD_DEFAULTS, PIR, id, null));
    }

    public synchronized CommResult pirActivateShutter(int id, int shutter) {
        return activate(PIR, id, shutter);
    }

    //================= Sabre

    public synchronized boolean readSabreConfig(int id, Config cfg) {
        // The entry is looked up once, before the request; the lambda fills this same object.
        SabreConfig s = cfg.sabre[id];
        return fill(CMD_READ_CONFIG, SABRE, id, null, p -> {
            s.softwareID = p.intValue(0);
            s.batVoltage = p.floatValue(0);
            s.dcVoltage = p.floatValue(0);
            s.batPercent = p.floatValue(0);
            s.elapsedPics = p.intValue(0);
            s.currentPowerMode = p.intValue(0);
            // The wifi version is the only text among the readings; its length byte sets how far
            // the read moves before the settings start.
            s.wifiVersion = p.text("");
            sabreSettings(p, s);
        });
    }

    /**
     * With permasave the Sabre is then asked to keep the settings.
     */
    public synchronized boolean WriteSabreConfig(int id, Config cfg, boolean permasave) {
        Packet p = new Packet();
        sabreSettings(p, cfg.sabre[id]);
        // The save goes out only after the controller accepts the write.
        if (ask(CMD_WRITE_CONFIG, SABRE, id, p) == null) {
            return false;
        }
        // Without permasave this is true right away; otherwise the result depends on the second
        // exchange, the save.
        return !permasave || ask(CMD_SAVE, SABRE, id, null) != null;
    }

    public synchronized CommResult SabreLoadDefaults(int id) {
        return result(ask(CMD_LOAD_DEFAULTS, SABRE, id, null));
    }

    public synchronized CommResult SabreActivateShutter(int id, int shutter) {
        return activate(SABRE, id, shutter);
    }

    public synchronized CommResult SabreClearNumPics(int id) {
        return result(ask(CMD_CLEAR_PICS, SABRE, id, null));
    }

    /**
     * The distance is above 0 for a target, 0 for none and negative when the Sabre did not answer.
     */
    public synchronized SabreMeasureResult SabreDistanceMeasure(int id) {
        SabreMeasureResult m = new SabreMeasureResult();
        // Preset so that a missing answer reads as negative.
        m.distance = -1;
        // The boolean from fill is not used; the caller learns of failure only through distance.
        fill(CMD_MEASURE, SABRE, id, null, p -> {
            float distance = p.floatValue(0);
            m.signalStrength = p.floatValue(0);
            m.zeroCounter = p.intValue(0);
            m.rainCounter = p.intValue(0);
            m.rc1 = p.intValue(0);
            m.rc2 = p.intValue(0);
            m.dcVoltage = p.floatValue(0);
            m.batVoltage = p.floatValue(0);
            m.batPercent = p.floatValue(0);
            // Assigned last, so an answer cut short keeps distance at -1 even though the fields
            // before the cut were filled.
            m.distance = distance;
        });
        return m;
    }

    //================= Settings, in the order they travel

    private void timelapse(Packet p, Config c) {
        // Each helper below reads and writes with the same calls: it puts each field into a
        // request, or replaces each field from an answer. Reordering a line changes both
        // directions at once.
        c.tlInterval = p.floatValue(c.tlInterval);
        c.tlIntervalUnits = p.intValue(c.tlIntervalUnits);
        c.tlPicsTotal = p.intValue(c.tlPicsTotal);
        c.tlOnTrigger = p.flag(c.tlOnTrigger);
    }

    private void defrost(Packet p, Config c) {
        // The defrost block is only read, inside readConfig and getDefrost.
        c.defrostPlaced = p.flag(c.defrostPlaced);
        c.tempMicro = p.floatValue(c.tempMicro);
        c.lensTemp = p.floatValue(c.lensTemp);
        c.tempOutside = p.floatValue(c.tempOutside);
        c.dewpointOutside = p.floatValue(c.dewpointOutside);
        c.humidityOutside = p.floatValue(c.humidityOutside);
        c.tempInside = p.floatValue(c.tempInside);
        c.dewpointInside = p.floatValue(c.dewpointInside);
        c.humidityInside = p.floatValue(c.humidityInside);
    }

    /**
     * The time-lapse settings come first, so the controller finds them at the start.
     */
    private void cameraSettings(Packet p, Config c) {
        timelapse(p, c);
        // In the wire order, the shot limits come right after the time-lapse block.
        c.shotMax = p.intValue(c.shotMax);
        c.shotTime = p.intValue(c.shotTime);
        c.shotTimeout = p.intValue(c.shotTimeout);
        c.shotLimitEnabled = p.flag(c.shotLimitEnabled);
        c.shutdownVoltage = p.floatValue(c.shutdownVoltage);
        // One shutter block per array entry, so the array lengths must match the controller's
        // count or the fields that follow shift.
        for (Shutter s : c.shutter) {
            shutter(p, s);
        }
        for (TimeWindow w : c.timeWindow) {
            window(p, w);
        }
        c.hp1Limit = p.floatValue(c.hp1Limit);
        c.hp2Limit = p.floatValue(c.hp2Limit);
        c.infraredEnabled = p.flag(c.infraredEnabled);
        c.infraredMode = p.intValue(c.infraredMode);
        c.cam1WakeTime = p.floatValue(c.cam1WakeTime);
        // Source fields pass through byteValue, so a value of 254 is stored back as -2 even on a
        // write.
        c.cam1WakeSource = p.byteValue(c.cam1WakeSource);
        c.cam1WakeSourceID = p.byteValue(c.cam1WakeSourceID);
        c.cam2WakeTime = p.floatValue(c.cam2WakeTime);
        c.cam2WakeSource = p.byteValue(c.cam2WakeSource);
        c.cam2WakeSourceID = p.byteValue(c.cam2WakeSourceID);
        c.cameraPowerEnabled = p.flag(c.cameraPowerEnabled);
        c.cameraPowerKill = p.flag(c.cameraPowerKill);
        c.ledDebug = p.flag(c.ledDebug);
        c.flashReadyWait = p.flag(c.flashReadyWait);
        // A one-byte length and the key's UTF-8 bytes; a null key goes out as length 0 but stays
        // null in cfg.
        c.wifiKey = p.text(c.wifiKey);
        c.wifiChannel = p.intValue(c.wifiChannel);
        c.wifiSecurity = p.intValue(c.wifiSecurity);
        c.wifiTimeout = p.floatValue(c.wifiTimeout);
        c.wirelessChannel = p.intValue(c.wirelessChannel);
        c.wirelessSpeed = p.intValue(c.wirelessSpeed);
        c.defrostEnabled = p.flag(c.defrostEnabled);
    }

    private void shutter(Packet p, Shutter s) {
        s.numPulses = p.intValue(s.numPulses);
        s.preTrigger = p.floatValue(s.preTrigger);
        s.onTime = p.floatValue(s.onTime);
        s.onTime2 = p.floatValue(s.onTime2);
        s.offTime = p.floatValue(s.offTime);
        s.offTime2 = p.floatValue(s.offTime2);
        s.finalOff = p.flag(s.finalOff);
        s.extendOnTime = p.flag(s.extendOnTime);
        s.extendOffTime = p.flag(s.extendOffTime);
        s.phpDuration = p.floatValue(s.phpDuration);
        s.phpInterval = p.floatValue(s.phpInterval);
        s.phpUnits = p.intValue(s.phpUnits);
        s.phpEnabled = p.flag(s.phpEnabled);
        s.source = p.byteValue(s.source);
        s.sourceID = p.byteValue(s.sourceID);
        // Each shutter ends with its own time window, ahead of the next shutter.
        window(p, s.timeWindow);
    }

    private void window(Packet p, TimeWindow w) {
        w.enabled = p.flag(w.enabled);
        // byteValue gives a sign-extended int, and the cast narrows it back to the byte field.
        w.onHour = (byte) p.byteValue(w.onHour);
        w.onMinute = (byte) p.byteValue(w.onMinute);
        w.onAmpm = (byte) p.byteValue(w.onAmpm);
        w.offHour = (byte) p.byteValue(w.offHour);
        w.offMinute = (byte) p.byteValue(w.offMinute);
        w.offAmpm = (byte) p.byteValue(w.offAmpm);
    }

    private void flashSettings(Packet p, FlashConfig f) {
        // Flash, LED, receiver, PIR and Sabre blocks all start with wireless ID, channel and speed
        // as three ints.
        f.wirelessID = p.intValue(f.wirelessID);
        f.wirelessChannel = p.intValue(f.wirelessChannel);
        f.wirelessSpeed = p.intValue(f.wirelessSpeed);
        f.powerMode = p.intValue(f.powerMode);
        f.power = p.intValue(f.power);
        // The flash has no shutter blocks, only its time windows after the power fields.
        for (TimeWindow w : f.timeWindow) {
            window(p, w);
        }
    }

    private void ledSettings(Packet p, LedConfig l) {
        l.wirelessID = p.intValue(l.wirelessID);
        l.wirelessChannel = p.intValue(l.wirelessChannel);
        l.wirelessSpeed = p.intValue(l.wirelessSpeed);
        l.power = p.intValue(l.power);
        l.preTrigger = p.floatValue(l.preTrigger);
        l.onTime = p.floatValue(l.onTime);
        l.offTime = p.floatValue(l.offTime);
        l.onMinutes = p.flag(l.onMinutes);
        l.offMinutes = p.flag(l.offMinutes);
        l.rampUpTime = p.floatValue(l.rampUpTime);
        l.rampDownTime = p.floatValue(l.rampDownTime);
        l.extendOnTime = p.flag(l.extendOnTime);
        l.extendOffTime = p.flag(l.extendOffTime);
        // The trigger source and its ID are single signed bytes, as for the shutter blocks.
        l.source = p.byteValue(l.source);
        l.sourceID = p.byteValue(l.sourceID);
        for (TimeWindow w : l.timeWindow) {
            window(p, w);
        }
    }

    private void rxSettings(Packet p, RxConfig r) {
        r.wirelessID = p.intValue(r.wirelessID);
        r.wirelessChannel = p.intValue(r.wirelessChannel);
        r.wirelessSpeed = p.intValue(r.wirelessSpeed);
        r.sensitivity = p.intValue(r.sensitivity);
        r.directional = p.intValue(r.directional);
        r.selective = p.flag(r.selective);
        r.flashReadyWait = p.flag(r.flashReadyWait);
        r.ledAlign = p.flag(r.ledAlign);
        r.ledOnTrigger = p.flag(r.ledOnTrigger);
        r.auxEnabled = p.flag(r.auxEnabled);
        r.shotMax = p.intValue(r.shotMax);
        r.shotTime = p.intValue(r.shotTime);
        r.shotTimeout = p.intValue(r.shotTimeout);
        r.shotLimitEnabled = p.flag(r.shotLimitEnabled);
        // Receiver and PIR blocks put shutters first and time windows after them.
        for (Shutter s : r.shutter) {
            shutter(p, s);
        }
        for (TimeWindow w : r.timeWindow) {
            window(p, w);
        }
    }

    private void pirSettings(Packet p, PIRConfig r) {
        r.wirelessID = p.intValue(r.wirelessID);
        r.wirelessChannel = p.intValue(r.wirelessChannel);
        r.wirelessSpeed = p.intValue(r.wirelessSpeed);
        r.sensitivity = p.intValue(r.sensitivity);
        r.ledOnTrigger = p.flag(r.ledOnTrigger);
        r.shotMax = p.intValue(r.shotMax);
        r.shotTime = p.intValue(r.shotTime);
        r.shotTimeout = p.intValue(r.shotTimeout);
        r.shotLimitEnabled = p.flag(r.shotLimitEnabled);
        for (Shutter s : r.shutter) {
            shutter(p, s);
        }
        for (TimeWindow w : r.timeWindow) {
            window(p, w);
        }
    }

    private void sabreSettings(Packet p, SabreConfig s) {
        s.wirelessID = p.intValue(s.wirelessID);
        s.wirelessChannel = p.intValue(s.wirelessChannel);
        s.wirelessSpeed = p.intValue(s.wirelessSpeed);
        s.wirelessAutoID = p.flag(s.wirelessAutoID);
        s.powerMode = p.intValue(s.powerMode);
        s.lidarMode = p.intValue(s.lidarMode);
        s.ioMode = p.intValue(s.ioMode);
        s.driveMode = p.intValue(s.driveMode);
        s.triggerDistance = p.floatValue(s.triggerDistance);
        s.distanceMin = p.floatValue(s.distanceMin);
        s.distanceMax = p.floatValue(s.distanceMax);
        s.xbsTimeout = p.floatValue(s.xbsTimeout);
        s.bulbRefresh = p.floatValue(s.bulbRefresh);
        s.bulbOff = p.floatValue(s.bulbOff);
        s.filterTime = p.floatValue(s.filterTime);
        s.detectPercent = p.floatValue(s.detectPercent);
        s.remoteWakeEnabled = p.flag(s.remoteWakeEnabled);
        s.remoteWakeSource = p.byteValue(s.remoteWakeSource);
        s.remoteWakeSourceID = p.byteValue(s.remoteWakeSourceID);
        s.remoteWakeTime = p.floatValue(s.remoteWakeTime);
        // The Sabre key is sent like the controller key, as a length byte and then UTF-8 text.
        s.wifiKey = p.text(s.wifiKey);
        s.wifiChannel = p.intValue(s.wifiChannel);
        s.wifiSecurity = p.intValue(s.wifiSecurity);
        s.wifiTimeout = p.floatValue(s.wifiTimeout);
        s.shotMax = p.intValue(s.shotMax);
        s.shotTime = p.intValue(s.shotTime);
        s.shotTimeout = p.intValue(s.shotTimeout);
        s.shotLimitEnabled = p.flag(s.shotLimitEnabled);
        for (Shutter t : s.shutter) {
            shutter(p, t);
        }
        for (TimeWindow w : s.timeWindow) {
            window(p, w);
        }
        // Sensitivity and everything after it follow the shutter and window arrays.
        s.sensitivity = p.intValue(s.sensitivity);
        s.hpAlwaysOn = p.flag(s.hpAlwaysOn);
        s.hpTimeout = p.floatValue(s.hpTimeout);
        s.ledBrightness = p.intValue(s.ledBrightness);
        s.ledOnTrigger = p.flag(s.ledOnTrigger);
        s.ledDebug = p.flag(s.ledDebug);
        s.shutdownVoltage = p.floatValue(s.shutdownVoltage);
        s.rainEnabled = p.flag(s.rainEnabled);
        s.rainTimeMax = p.floatValue(s.rainTimeMax);
        s.rainTimeDisabled = p.floatValue(s.rainTimeDisabled);
        s.rainTimeInc = p.floatValue(s.rainTimeInc);
        s.rainThreshold = p.intValue(s.rainThreshold);
        s.rainSigInf = p.intValue(s.rainSigInf);
        s.rainSigLimit = p.intValue(s.rainSigLimit);
        s.rainSensitivityAdjust = p.intValue(s.rainSensitivityAdjust);
        s.rainTimeout = p.floatValue(s.rainTimeout);
        s.pirMode = p.intValue(s.pirMode);
        s.pirSensitivity = p.intValue(s.pirSensitivity);
        s.pirWakeTime = p.floatValue(s.pirWakeTime);
    }

    //================= Transport

    /**
     * Sends the request and fills from the answer; false when there is no whole answer.
     */
    private boolean fill(int cmd, int kind, int id, Packet request, Consumer<Packet> filler) {
        // Fields the filler sets before an underflow stay set even though the call gives false.
        Packet p = ask(cmd, kind, id, request);
        if (p == null) {
            return false;
        }
        try {
            filler.accept(p);
            return true;
        } catch (BufferUnderflowException e) {
            logger.log(Level.INFO, "Short answer to command " + cmd + " for device " + kind + "/" + id);
            return false;
        }
    }

    private CommResult activate(int kind, int id, int shutter) {
        Packet p = new Packet();
        // The mask is one byte; for the controller, 3 fires camera 1 and camera 2 together.
        p.byteValue(shutter);
        return result(ask(CMD_ACTIVATE, kind, id, p));
    }

    private CommResult setPower(int kind, int id, int level) {
        Packet p = new Packet();
        p.intValue(level);
        return result(ask(CMD_SET_POWER, kind, id, p));
    }

    private Packet perRequest(int device, boolean burst, int retry) {
        Packet p = new Packet();
        p.byteValue(device);
        p.flag(burst);
        p.intValue(retry);
        return p;
    }

    /**
     * A successful result when there is an answer; r.i is the answer's first int, when it has one.
     */
    private CommResult result(Packet p) {
        CommResult r = new CommResult();
        if (p != null) {
            r.success = true;
            // Answers with fewer than four bytes still count as success, but r.i is not touched.
            if (p.buf.remaining() >= 4) {
                r.i = p.intValue(0);
            }
        }
        return r;
    }

    /**
     * Sends one request and waits up to ANSWER_TIMEOUT for its whole answer. Gives null when not
     * connected, when the answer is missing, short or for another command, or when the controller
     * refuses the request.
     */
    private synchronized Packet ask(int cmd, int kind, int index, Packet request) {
        // When the connection is down nothing is sent and no bytes are drained.
        if (!net.isConnected()) {
            return null;
        }
        try {
            // Drops what is left of an earlier answer that came too late.
            byte[] stale = new byte[256];
            int count;
            // Reads at most 256 bytes per pass until the network reports nothing waiting, so the
            // next header read starts at a fresh answer.
            while ((count = net.rxReadyCount()) > 0) {
                if (net.read(stale, 0, Math.min(count, stale.length)) <= 0) {
                    return null;
                }
            }
            // The frame is five header bytes and then the payload; a request without a Packet
            // sends length 0.
            byte[] body = request == null ? new byte[0] : request.bytes();
            byte[] data = new byte[5 + body.length];
            data[0] = (byte) cmd;
            data[1] = (byte) kind;
            data[2] = (byte) index;
            // The length goes out big-endian; a 300-byte payload gives 1 and 44.
            data[3] = (byte) (body.length >> 8);
            data[4] = (byte) body.length;
            System.arraycopy(body, 0, data, 5, body.length);
            if (!net.write(data, data.length)) {
                return null;
            }
            // One deadline covers both the header and the payload, so the whole answer must arrive
            // within 1500 ms of the send.
            long deadline = System.currentTimeMillis() + ANSWER_TIMEOUT;
            byte[] head = receive(4, deadline);
            if (head == null) {
                logger.log(Level.INFO, "No answer to command " + cmd);
                return null;
            }
            // The payload is read before the command and status are checked, so a refused answer
            // is consumed and not left as stale input. Header bytes 1 and 44 mean 300 bytes.
            byte[] answer = receive(((head[2] & 0xff) << 8) | (head[3] & 0xff), deadline);
            // head[1] is a signed byte; it matches STATUS_OK only when it is 0.
            if (answer == null || head[0] != (byte) cmd || head[1] != STATUS_OK) {
                logger.log(Level.INFO, "Command " + cmd + " for device " + kind + "/" + index + " not done");
                return null;
            }
            return new Packet(answer);
        } catch (RuntimeException e) {
            // The connection went away while it was used.
            logger.log(Level.INFO, "Command " + cmd + ": " + e);
            return null;
        }
    }

    /**
     * Reads len bytes once they have arrived, so a read never waits on the socket.
     */
    private byte[] receive(int len, long deadline) {
        // A len of 0 returns an empty array at once without polling.
        byte[] data = new byte[len];
        int got = 0;
        while (got < len) {
            int count = net.rxReadyCount();
            // Reads only what the network reports as ready, up to what is still missing, so each
            // read has data waiting.
            if (count > 0) {
                int n = net.read(data, got, Math.min(count, len - got));
                if (n <= 0) {
                    return null;
                }
                got += n;
            } else if (System.currentTimeMillis() > deadline || !net.isConnected()) {
                return null;
            } else {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller before giving up.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        return data;
    }

    /**
     * The payload of a request or an answer. Each method writes the value it is given, or, for an
     * answer, gives the next value read instead.
     */
    private static class Packet {
        /**
         * A request buffer holds 1024 bytes; an answer buffer wraps exactly the received payload.
         */
        private final ByteBuffer buf;
        private final boolean reading;

        Packet() {
            buf = ByteBuffer.allocate(1024);
            reading = false;
        }

        Packet(byte[] answer) {
            buf = ByteBuffer.wrap(answer);
            reading = true;
        }

        /**
         * In read mode v is ignored; each getInt moves four bytes and throws
         * BufferUnderflowException past the end, which fill catches.
         */
        int intValue(int v) {
            if (reading) {
                return buf.getInt();
            }
            buf.putInt(v);
            return v;
        }

        float floatValue(float v) {
            if (reading) {
                return buf.getFloat();
            }
            buf.putFloat(v);
            return v;
        }

        /**
         * Gives back the value as the controller holds it, a signed byte, also when writing.
         */
        int byteValue(int v) {
            if (reading) {
                // A received 0xFE comes back as -2 because get returns a signed byte.
                return buf.get();
            }
            buf.put((byte) v);
            return (byte) v;
        }

        boolean flag(boolean v) {
            // Writes 1 or 0; any nonzero byte reads as true.
            return byteValue(v ? 1 : 0) != 0;
        }

        String text(String v) {
            if (reading) {
                // The length byte is read unsigned, 0 to 255, before that many bytes of text.
                byte[] text = new byte[buf.get() & 0xff];
                buf.get(text);
                return new String(text, StandardCharsets.UTF_8);
            }
            byte[] text = (v == null ? "" : v).getBytes(StandardCharsets.UTF_8);
            buf.put((byte) text.length);
            buf.put(text);
            return v;
        }

        byte[] bytes() {
            // Only the bytes written so far, up to the buffer's position, go into the frame.
            return Arrays.copyOf(buf.array(), buf.position());
        }
    }
}
