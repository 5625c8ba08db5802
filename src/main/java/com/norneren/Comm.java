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
    private final int STATUS_OK = 0;

    // Commands
    private final int CMD_PING = 1;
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
    private final int FLASH = 1;
    private final int RECEIVER = 2;
    private final int PIR = 3;
    private final int LED = 4;
    private final int SABRE = 5;

    private network net;

    public Comm(GuiEvent handler) {
        net = new network(handler);
    }

    public synchronized void close() {
        net.close();
    }

    public synchronized boolean ping() {
        return ask(CMD_PING, CONTROLLER, 0, null) != null;
    }

    public synchronized CommResult wakeDevices(byte duration) {
        Packet p = new Packet();
        p.b(duration);
        return result(ask(CMD_WAKE, CONTROLLER, 0, p));
    }

    /**
     * Fills softwareID, bootloaderID, hardwareID and softwareChecksum.
     */
    public synchronized CommResult getSoftwareID(Config cfg) {
        CommResult r = new CommResult();
        r.success = fill(CMD_SOFTWARE_ID, CONTROLLER, 0, null, p -> {
            cfg.softwareID = p.i(0);
            cfg.bootloaderID = p.i(0);
            cfg.hardwareID = p.i(0);
            cfg.softwareChecksum = p.i(0);
        });
        r.i = cfg.softwareID;
        return r;
    }

    /**
     * r.i is the first found-device mask.
     */
    public synchronized CommResult findDevices(byte duration) {
        Packet p = new Packet();
        p.b(duration);
        return result(ask(CMD_FIND_DEVICES, CONTROLLER, 0, p));
    }

    /**
     * Fills both found-device masks, foundDevices1 and foundDevices2.
     */
    public synchronized CommResult findDevicesExtended(Config cfg, byte duration) {
        CommResult r = new CommResult();
        Packet request = new Packet();
        request.b(duration);
        r.success = fill(CMD_FIND_DEVICES_EXTENDED, CONTROLLER, 0, request, p -> {
            cfg.foundDevices1 = p.i(0);
            cfg.foundDevices2 = p.i(0);
        });
        r.i = cfg.foundDevices1;
        return r;
    }

    //================= Camera controller

    public synchronized boolean readConfig(Config cfg) {
        return fill(CMD_READ_CONFIG, CONTROLLER, 0, null, p -> {
            cfg.softwareID = p.i(0);
            cfg.hardwareID = p.i(0);
            cfg.batVoltage = p.f(0);
            cfg.repeaterBatVoltage = p.f(0);
            cfg.elapsedPics = p.i(0);
            cfg.wifiVersion = p.s("");
            cfg.tlPicsElapsed = p.i(0);
            defrost(p, cfg);
            cameraSettings(p, cfg);
        });
    }

    public synchronized boolean writeConfig(Config cfg) {
        Packet p = new Packet();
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
        timelapse(p, cfg);
        p.z(start);
        return result(ask(CMD_SET_TIMELAPSE, CONTROLLER, 0, p));
    }

    public synchronized CommResult getTimelapse(Config cfg) {
        CommResult r = new CommResult();
        r.success = fill(CMD_GET_TIMELAPSE, CONTROLLER, 0, null, p -> {
            timelapse(p, cfg);
            cfg.tlPicsElapsed = p.i(0);
        });
        return r;
    }

    public synchronized CommResult getDefrost(Config cfg) {
        CommResult r = new CommResult();
        r.success = fill(CMD_GET_DEFROST, CONTROLLER, 0, null, p -> defrost(p, cfg));
        return r;
    }

    public synchronized boolean readStats(Config cfg) {
        return fill(CMD_READ_STATS, CONTROLLER, 0, null, p -> {
            cfg.statsNumShots = p.i(0);
            cfg.statsSyncIn = p.i(0);
            cfg.statsVinMax = p.f(0);
            cfg.statsTempMin = p.f(0);
            cfg.statsTempMax = p.f(0);
            cfg.statsTempLensMin = p.f(0);
            cfg.statsTempLensMax = p.f(0);
            cfg.statsTempOutsideMin = p.f(0);
            cfg.statsTempOutsideMax = p.f(0);
            cfg.statsHumidityOutsideMin = p.f(0);
            cfg.statsHumidityOutsideMax = p.f(0);
            cfg.statsDewpointOutsideMin = p.f(0);
            cfg.statsDewpointOutsideMax = p.f(0);
            cfg.statsTempInsideMin = p.f(0);
            cfg.statsTempInsideMax = p.f(0);
            cfg.statsHumidityInsideMin = p.f(0);
            cfg.statsHumidityInsideMax = p.f(0);
            cfg.statsDewpointInsideMin = p.f(0);
            cfg.statsDewpointInsideMax = p.f(0);
            cfg.statsDefrostRuntime = p.f(0);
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
        return result(ask(CMD_SCAN_COMPLETE, CONTROLLER, 0, null));
    }

    /**
     * Fills wirelessScanResults: two ints a channel, the channel number and then its level.
     */
    public synchronized CommResult getWirelessScanResults(Config cfg) {
        CommResult r = new CommResult();
        r.success = fill(CMD_SCAN_RESULTS, CONTROLLER, 0, null, p -> {
            for (int j = 0; j < cfg.wirelessScanResults.length; j++) {
                cfg.wirelessScanResults[j] = p.i(0);
            }
        });
        return r;
    }

    /**
     * device is the index in the list Receiver, Flash, PIR, CamBox, LED, Aux.
     */
    public synchronized CommResult wirelessStartTxPER(int device, boolean burst, int retry) {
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
        p.b(device);
        CommResult r = result(ask(CMD_REMOTE_RX_PER, CONTROLLER, 0, p));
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
        r.i = -1;
        r.success = fill(CMD_RX_PER_RESULTS, CONTROLLER, 0, null, p -> {
            int done = p.i(0);
            if (done >= 0) {
                cfg.packetsLost = p.i(0);
                cfg.packetsSent = p.i(0);
            }
            r.i = done;
        });
        return r;
    }

    //================= Flash

    public synchronized boolean readFlashConfig(int id, Config cfg) {
        return fill(CMD_READ_CONFIG, FLASH, id, null, p -> {
            cfg.flash[id].softwareID = p.i(0);
            cfg.flash[id].batVoltage = p.f(0);
            flashSettings(p, cfg.flash[id]);
        });
    }

    public synchronized boolean writeFlashConfig(int id, Config cfg) {
        Packet p = new Packet();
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

    public synchronized CommResult flashSetPowerLevel(int id, int level) {
        return setPower(FLASH, id, level);
    }

    //================= LED

    public synchronized boolean readLedConfig(int id, Config cfg) {
        return fill(CMD_READ_CONFIG, LED, id, null, p -> {
            cfg.led[id].softwareID = p.i(0);
            cfg.led[id].batVoltage = p.f(0);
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
        p.z(on);
        return result(ask(CMD_LED_SET, LED, id, p));
    }

    //================= Receiver

    public synchronized boolean readRxConfig(int id, Config cfg) {
        return fill(CMD_READ_CONFIG, RECEIVER, id, null, p -> {
            cfg.rx[id].softwareID = p.i(0);
            cfg.rx[id].batVoltage = p.f(0);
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
        return fill(CMD_READ_STATS, RECEIVER, id, null, p -> {
            cfg.rx[id].statsNumShots = p.i(0);
            cfg.rx[id].statsNumAux = p.i(0);
            cfg.rx[id].statsSyncIn = p.i(0);
            cfg.rx[id].statsVinMax = p.f(0);
            cfg.rx[id].statsTempMin = p.f(0);
            cfg.rx[id].statsTempMax = p.f(0);
        });
    }

    public synchronized CommResult rxClearStats(int id, Config cfg) {
        return result(ask(CMD_CLEAR_STATS, RECEIVER, id, null));
    }

    //================= PIR

    public synchronized boolean readPirConfig(int id, Config cfg) {
        return fill(CMD_READ_CONFIG, PIR, id, null, p -> {
            cfg.pir[id].softwareID = p.i(0);
            cfg.pir[id].batVoltage = p.f(0);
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
        SabreConfig s = cfg.sabre[id];
        return fill(CMD_READ_CONFIG, SABRE, id, null, p -> {
            s.softwareID = p.i(0);
            s.batVoltage = p.f(0);
            s.dcVoltage = p.f(0);
            s.batPercent = p.f(0);
            s.elapsedPics = p.i(0);
            s.currentPowerMode = p.i(0);
            s.wifiVersion = p.s("");
            sabreSettings(p, s);
        });
    }

    /**
     * With permasave the Sabre is then asked to keep the settings.
     */
    public synchronized boolean WriteSabreConfig(int id, Config cfg, boolean permasave) {
        Packet p = new Packet();
        sabreSettings(p, cfg.sabre[id]);
        if (ask(CMD_WRITE_CONFIG, SABRE, id, p) == null) {
            return false;
        }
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
        m.distance = -1;
        fill(CMD_MEASURE, SABRE, id, null, p -> {
            float distance = p.f(0);
            m.signalStrength = p.f(0);
            m.zeroCounter = p.i(0);
            m.rainCounter = p.i(0);
            m.rc1 = p.i(0);
            m.rc2 = p.i(0);
            m.dcVoltage = p.f(0);
            m.batVoltage = p.f(0);
            m.batPercent = p.f(0);
            m.distance = distance;
        });
        return m;
    }

    //================= Settings, in the order they travel

    private void timelapse(Packet p, Config c) {
        c.tlInterval = p.f(c.tlInterval);
        c.tlIntervalUnits = p.i(c.tlIntervalUnits);
        c.tlPicsTotal = p.i(c.tlPicsTotal);
        c.tlOnTrigger = p.z(c.tlOnTrigger);
    }

    private void defrost(Packet p, Config c) {
        c.defrostPlaced = p.z(c.defrostPlaced);
        c.tempMicro = p.f(c.tempMicro);
        c.lensTemp = p.f(c.lensTemp);
        c.tempOutside = p.f(c.tempOutside);
        c.dewpointOutside = p.f(c.dewpointOutside);
        c.humidityOutside = p.f(c.humidityOutside);
        c.tempInside = p.f(c.tempInside);
        c.dewpointInside = p.f(c.dewpointInside);
        c.humidityInside = p.f(c.humidityInside);
    }

    /**
     * The time-lapse settings come first, so the controller finds them at the start.
     */
    private void cameraSettings(Packet p, Config c) {
        timelapse(p, c);
        c.shotMax = p.i(c.shotMax);
        c.shotTime = p.i(c.shotTime);
        c.shotTimeout = p.i(c.shotTimeout);
        c.shotLimitEnabled = p.z(c.shotLimitEnabled);
        c.shutdownVoltage = p.f(c.shutdownVoltage);
        for (Shutter s : c.shutter) {
            shutter(p, s);
        }
        for (TimeWindow w : c.timeWindow) {
            window(p, w);
        }
        c.hp1Limit = p.f(c.hp1Limit);
        c.hp2Limit = p.f(c.hp2Limit);
        c.infraredEnabled = p.z(c.infraredEnabled);
        c.infraredMode = p.i(c.infraredMode);
        c.cam1WakeTime = p.f(c.cam1WakeTime);
        c.cam1WakeSource = p.b(c.cam1WakeSource);
        c.cam1WakeSourceID = p.b(c.cam1WakeSourceID);
        c.cam2WakeTime = p.f(c.cam2WakeTime);
        c.cam2WakeSource = p.b(c.cam2WakeSource);
        c.cam2WakeSourceID = p.b(c.cam2WakeSourceID);
        c.cameraPowerEnabled = p.z(c.cameraPowerEnabled);
        c.cameraPowerKill = p.z(c.cameraPowerKill);
        c.ledDebug = p.z(c.ledDebug);
        c.flashReadyWait = p.z(c.flashReadyWait);
        c.wifiKey = p.s(c.wifiKey);
        c.wifiChannel = p.i(c.wifiChannel);
        c.wifiSecurity = p.i(c.wifiSecurity);
        c.wifiTimeout = p.f(c.wifiTimeout);
        c.wirelessChannel = p.i(c.wirelessChannel);
        c.wirelessSpeed = p.i(c.wirelessSpeed);
        c.defrostEnabled = p.z(c.defrostEnabled);
    }

    private void shutter(Packet p, Shutter s) {
        s.numPulses = p.i(s.numPulses);
        s.preTrigger = p.f(s.preTrigger);
        s.onTime = p.f(s.onTime);
        s.onTime2 = p.f(s.onTime2);
        s.offTime = p.f(s.offTime);
        s.offTime2 = p.f(s.offTime2);
        s.finalOff = p.z(s.finalOff);
        s.extendOnTime = p.z(s.extendOnTime);
        s.extendOffTime = p.z(s.extendOffTime);
        s.phpDuration = p.f(s.phpDuration);
        s.phpInterval = p.f(s.phpInterval);
        s.phpUnits = p.i(s.phpUnits);
        s.phpEnabled = p.z(s.phpEnabled);
        s.source = p.b(s.source);
        s.sourceID = p.b(s.sourceID);
        window(p, s.timeWindow);
    }

    private void window(Packet p, TimeWindow w) {
        w.enabled = p.z(w.enabled);
        w.onHour = (byte) p.b(w.onHour);
        w.onMinute = (byte) p.b(w.onMinute);
        w.onAmpm = (byte) p.b(w.onAmpm);
        w.offHour = (byte) p.b(w.offHour);
        w.offMinute = (byte) p.b(w.offMinute);
        w.offAmpm = (byte) p.b(w.offAmpm);
    }

    private void flashSettings(Packet p, FlashConfig f) {
        f.wirelessID = p.i(f.wirelessID);
        f.wirelessChannel = p.i(f.wirelessChannel);
        f.wirelessSpeed = p.i(f.wirelessSpeed);
        f.powerMode = p.i(f.powerMode);
        f.power = p.i(f.power);
        for (TimeWindow w : f.timeWindow) {
            window(p, w);
        }
    }

    private void ledSettings(Packet p, LedConfig l) {
        l.wirelessID = p.i(l.wirelessID);
        l.wirelessChannel = p.i(l.wirelessChannel);
        l.wirelessSpeed = p.i(l.wirelessSpeed);
        l.power = p.i(l.power);
        l.preTrigger = p.f(l.preTrigger);
        l.onTime = p.f(l.onTime);
        l.offTime = p.f(l.offTime);
        l.onMinutes = p.z(l.onMinutes);
        l.offMinutes = p.z(l.offMinutes);
        l.rampUpTime = p.f(l.rampUpTime);
        l.rampDownTime = p.f(l.rampDownTime);
        l.extendOnTime = p.z(l.extendOnTime);
        l.extendOffTime = p.z(l.extendOffTime);
        l.source = p.b(l.source);
        l.sourceID = p.b(l.sourceID);
        for (TimeWindow w : l.timeWindow) {
            window(p, w);
        }
    }

    private void rxSettings(Packet p, RxConfig r) {
        r.wirelessID = p.i(r.wirelessID);
        r.wirelessChannel = p.i(r.wirelessChannel);
        r.wirelessSpeed = p.i(r.wirelessSpeed);
        r.sensitivity = p.i(r.sensitivity);
        r.directional = p.i(r.directional);
        r.selective = p.z(r.selective);
        r.flashReadyWait = p.z(r.flashReadyWait);
        r.ledAlign = p.z(r.ledAlign);
        r.ledOnTrigger = p.z(r.ledOnTrigger);
        r.auxEnabled = p.z(r.auxEnabled);
        r.shotMax = p.i(r.shotMax);
        r.shotTime = p.i(r.shotTime);
        r.shotTimeout = p.i(r.shotTimeout);
        r.shotLimitEnabled = p.z(r.shotLimitEnabled);
        for (Shutter s : r.shutter) {
            shutter(p, s);
        }
        for (TimeWindow w : r.timeWindow) {
            window(p, w);
        }
    }

    private void pirSettings(Packet p, PIRConfig r) {
        r.wirelessID = p.i(r.wirelessID);
        r.wirelessChannel = p.i(r.wirelessChannel);
        r.wirelessSpeed = p.i(r.wirelessSpeed);
        r.sensitivity = p.i(r.sensitivity);
        r.ledOnTrigger = p.z(r.ledOnTrigger);
        r.shotMax = p.i(r.shotMax);
        r.shotTime = p.i(r.shotTime);
        r.shotTimeout = p.i(r.shotTimeout);
        r.shotLimitEnabled = p.z(r.shotLimitEnabled);
        for (Shutter s : r.shutter) {
            shutter(p, s);
        }
        for (TimeWindow w : r.timeWindow) {
            window(p, w);
        }
    }

    private void sabreSettings(Packet p, SabreConfig s) {
        s.wirelessID = p.i(s.wirelessID);
        s.wirelessChannel = p.i(s.wirelessChannel);
        s.wirelessSpeed = p.i(s.wirelessSpeed);
        s.wirelessAutoID = p.z(s.wirelessAutoID);
        s.powerMode = p.i(s.powerMode);
        s.lidarMode = p.i(s.lidarMode);
        s.ioMode = p.i(s.ioMode);
        s.driveMode = p.i(s.driveMode);
        s.triggerDistance = p.f(s.triggerDistance);
        s.distanceMin = p.f(s.distanceMin);
        s.distanceMax = p.f(s.distanceMax);
        s.xbsTimeout = p.f(s.xbsTimeout);
        s.bulbRefresh = p.f(s.bulbRefresh);
        s.bulbOff = p.f(s.bulbOff);
        s.filterTime = p.f(s.filterTime);
        s.detectPercent = p.f(s.detectPercent);
        s.remoteWakeEnabled = p.z(s.remoteWakeEnabled);
        s.remoteWakeSource = p.b(s.remoteWakeSource);
        s.remoteWakeSourceID = p.b(s.remoteWakeSourceID);
        s.remoteWakeTime = p.f(s.remoteWakeTime);
        s.wifiKey = p.s(s.wifiKey);
        s.wifiChannel = p.i(s.wifiChannel);
        s.wifiSecurity = p.i(s.wifiSecurity);
        s.wifiTimeout = p.f(s.wifiTimeout);
        s.shotMax = p.i(s.shotMax);
        s.shotTime = p.i(s.shotTime);
        s.shotTimeout = p.i(s.shotTimeout);
        s.shotLimitEnabled = p.z(s.shotLimitEnabled);
        for (Shutter t : s.shutter) {
            shutter(p, t);
        }
        for (TimeWindow w : s.timeWindow) {
            window(p, w);
        }
        s.sensitivity = p.i(s.sensitivity);
        s.hpAlwaysOn = p.z(s.hpAlwaysOn);
        s.hpTimeout = p.f(s.hpTimeout);
        s.ledBrightness = p.i(s.ledBrightness);
        s.ledOnTrigger = p.z(s.ledOnTrigger);
        s.ledDebug = p.z(s.ledDebug);
        s.shutdownVoltage = p.f(s.shutdownVoltage);
        s.rainEnabled = p.z(s.rainEnabled);
        s.rainTimeMax = p.f(s.rainTimeMax);
        s.rainTimeDisabled = p.f(s.rainTimeDisabled);
        s.rainTimeInc = p.f(s.rainTimeInc);
        s.rainThreshold = p.i(s.rainThreshold);
        s.rainSigInf = p.i(s.rainSigInf);
        s.rainSigLimit = p.i(s.rainSigLimit);
        s.rainSensitivityAdjust = p.i(s.rainSensitivityAdjust);
        s.rainTimeout = p.f(s.rainTimeout);
        s.pirMode = p.i(s.pirMode);
        s.pirSensitivity = p.i(s.pirSensitivity);
        s.pirWakeTime = p.f(s.pirWakeTime);
    }

    //================= Transport

    /**
     * Sends the request and fills from the answer; false when there is no whole answer.
     */
    private boolean fill(int cmd, int kind, int id, Packet request, Consumer<Packet> filler) {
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
        p.b(shutter);
        return result(ask(CMD_ACTIVATE, kind, id, p));
    }

    private CommResult setPower(int kind, int id, int level) {
        Packet p = new Packet();
        p.i(level);
        return result(ask(CMD_SET_POWER, kind, id, p));
    }

    private Packet perRequest(int device, boolean burst, int retry) {
        Packet p = new Packet();
        p.b(device);
        p.z(burst);
        p.i(retry);
        return p;
    }

    /**
     * A successful result when there is an answer; r.i is the answer's first int, when it has one.
     */
    private CommResult result(Packet p) {
        CommResult r = new CommResult();
        if (p != null) {
            r.success = true;
            if (p.buf.remaining() >= 4) {
                r.i = p.i(0);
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
        if (!net.isConnected()) {
            return null;
        }
        try {
            // Drops what is left of an earlier answer that came too late.
            byte[] stale = new byte[256];
            int count;
            while ((count = net.rxReadyCount()) > 0) {
                if (net.read(stale, 0, Math.min(count, stale.length)) <= 0) {
                    return null;
                }
            }
            byte[] body = request == null ? new byte[0] : request.bytes();
            byte[] data = new byte[5 + body.length];
            data[0] = (byte) cmd;
            data[1] = (byte) kind;
            data[2] = (byte) index;
            data[3] = (byte) (body.length >> 8);
            data[4] = (byte) body.length;
            System.arraycopy(body, 0, data, 5, body.length);
            if (!net.write(data, data.length)) {
                return null;
            }
            long deadline = System.currentTimeMillis() + ANSWER_TIMEOUT;
            byte[] head = receive(4, deadline);
            if (head == null) {
                logger.log(Level.INFO, "No answer to command " + cmd);
                return null;
            }
            byte[] answer = receive(((head[2] & 0xff) << 8) | (head[3] & 0xff), deadline);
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
        byte[] data = new byte[len];
        int got = 0;
        while (got < len) {
            int count = net.rxReadyCount();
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

        int i(int v) {
            if (reading) {
                return buf.getInt();
            }
            buf.putInt(v);
            return v;
        }

        float f(float v) {
            if (reading) {
                return buf.getFloat();
            }
            buf.putFloat(v);
            return v;
        }

        /**
         * Gives back the value as the controller holds it, a signed byte, also when writing.
         */
        int b(int v) {
            if (reading) {
                return buf.get();
            }
            buf.put((byte) v);
            return (byte) v;
        }

        boolean z(boolean v) {
            return b(v ? 1 : 0) != 0;
        }

        String s(String v) {
            if (reading) {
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
            return Arrays.copyOf(buf.array(), buf.position());
        }
    }
}
