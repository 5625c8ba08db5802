/*
 * Stores a camera's settings and readings as public fields, with fixed-size arrays of shutter,
 * time window, flash, LED, receiver, PIR and SABRE objects filled in by the constructor. read and
 * write move only the shutter timings and a version string through a Java properties file. Their
 * keys have the form "shutter<n><field>", with n counting from 1. clone returns a copy whose
 * shutter, time window, flash, receiver, PIR and SABRE arrays are new arrays. Each element of
 * those arrays is replaced by its own clone() result.
 */
package com.norneren;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * ScoutCam camera configuration class
 */

public class Config  implements Cloneable {
    /**
     * These counts size the arrays and bound every loop in the constructor, read, write and clone.
     * With 5 shutters, the keys run from shutter1 to shutter5.
     */
    public final int NUM_SHUTTERS = 5;
    public final int NUM_TIME_WINDOWS = 2;
    public final int NUM_FLASHES = 8;
    public final int NUM_RECEIVERS = 4;
    public final int NUM_PIR = 4;
    public final int NUM_SABRE = 4;
    public final int NUM_LEDS = 8;
    /**
     * wirelessScanResults holds two ints per channel, so 15 channels give 30 entries.
     */
    public final int NUM_WIRELESS_CHANNELS = 15;

    
    public float shutdownVoltage;
    public float wifiTimeout;

    // General
    public int serialNumber;            // Camera serial number
    public String version;              // Configuration version

    // Shutter
    public Shutter[] shutter = new Shutter[NUM_SHUTTERS];

    
    // Time windows
    public TimeWindow[] timeWindow;

    // Flash
    public FlashConfig[] flash;

    // Rx
    public RxConfig[] rx;

    // PIR config
    public PIRConfig[] pir;

    // LED config
    public LedConfig[] led;

    // SABRE config
    public SabreConfig[] sabre;

    public int elapsedPics;
    public float batVoltage;
    public int foundDevices1;
    public int foundDevices2;
    public int foundDevices3;
    public int foundDevices4;
    public int foundDevices5;
    public int foundDevices6;


    /**
     * The shutter array is already allocated by its field initializer, so here it only gets
     * filled. Every slot of every array gets an object, because read, write and clone dereference
     * each element without a null check.
     */
    public Config() {
        int ii;

        // Shutters 1..n
        for(ii=0; ii<NUM_SHUTTERS; ++ii) shutter[ii] = new Shutter();

        // Time windows
        timeWindow = new TimeWindow[NUM_TIME_WINDOWS];
        for(ii=0; ii<NUM_TIME_WINDOWS; ++ii) timeWindow[ii] = new TimeWindow();

        // Flash
        flash = new FlashConfig[NUM_FLASHES];
        for(ii=0; ii<NUM_FLASHES; ++ii) flash[ii] = new FlashConfig();

        // LED
        led = new LedConfig[NUM_LEDS];
        for(ii=0; ii<NUM_LEDS; ++ii) led[ii] = new LedConfig();
        
        // Rx
        rx = new RxConfig[NUM_RECEIVERS];
        for(ii=0; ii<NUM_RECEIVERS; ++ii) rx[ii] = new RxConfig();

        // PIR
        pir = new PIRConfig[NUM_PIR];
        for(ii=0; ii<NUM_PIR; ++ii) pir[ii] = new PIRConfig();

        // SABRE
        sabre = new SabreConfig[NUM_SABRE];
        for(ii=0; ii<NUM_SABRE; ++ii) sabre[ii] = new SabreConfig();

        // The Wi-Fi fields start with an empty key, channel 6 and security 0 instead of the Java
        // defaults.
        wifiKey = "";
        wifiChannel = 6;
        wifiSecurity = 0;
        
        wirelessScanResults = new int[2*NUM_WIRELESS_CHANNELS];
    }


    /**
     * Returns false if the file is missing or unreadable, and then no field changes. A missing key
     * falls back to its default: 1 pulse, 0.0 pre-trigger, and 500E-3 for both on and off time. A
     * malformed number throws NumberFormatException out of this method. Shutters parsed before
     * that point keep their new values, and version stays unchanged.
     */
    public boolean read(String fname) {
        int ii;
        Properties cfg = new Properties();


        try (FileInputStream in = new FileInputStream(fname)) {
            cfg.load(in);
        } catch (FileNotFoundException ex) {
            logger.log(Level.INFO, "File not found loading config : " + fname);
            return false;
        } catch (IOException ex) {
            logger.log(Level.INFO, "I/O exception loading config : " + fname);
            return false;
        }

        // Read the shutter settings
        for(ii=0; ii<NUM_SHUTTERS; ++ii){
            // For ii = 0 the key is "shutter1numPulses". This is the same key that write produces,
            // so a written file reads back into the same slots.
            shutter[ii].numPulses = Integer.parseInt(cfg.getProperty("shutter"+Integer.toString(ii+1)+"numPulses", "1"));
            shutter[ii].preTrigger = Float.parseFloat(cfg.getProperty("shutter"+Integer.toString(ii+1)+"preTrigger", "0.0"));
            // onTime and offTime are stored under the names tPulse1On and tPulse1Off in the file,
            // not under their field names.
            shutter[ii].onTime= Float.parseFloat(cfg.getProperty("shutter"+Integer.toString(ii+1)+"tPulse1On", "500E-3"));
            shutter[ii].offTime= Float.parseFloat(cfg.getProperty("shutter"+Integer.toString(ii+1)+"tPulse1Off", "500E-3"));
        }

        // Get the configuration version string
        version = cfg.getProperty("version", "");

        return true;
    }


    /**
     * Writes the "version" property and the shutter keys, and uses version_string as the header
     * comment too. Returns false if opening, storing or closing fails. Every failure is logged at
     * INFO level.
     */
    public boolean write(String fname, String version_string) {
        int ii;
        Properties cfg = new Properties();
        FileOutputStream out;


        try {
            // Opening creates or truncates the file before anything is stored. A later failure can
            // therefore leave the file empty or partly written.
            out = new FileOutputStream(fname);
        } catch (FileNotFoundException ex) {
            logger.log(Level.INFO, "File not found writing config: " + fname);
            return false;
        }

        // Set the version string
        cfg.setProperty("version", version_string);

        // Set the shutter times and the number of pulses
        for(ii=0; ii<NUM_SHUTTERS; ++ii) {
            cfg.setProperty("shutter"+Integer.toString(ii+1)+"numPulses",
                    Integer.toString(shutter[ii].numPulses));
            cfg.setProperty("shutter"+Integer.toString(ii+1)+"preTrigger",
                    Float.toString(shutter[ii].preTrigger));
            cfg.setProperty("shutter"+Integer.toString(ii+1)+"tPulse1On",
                    Float.toString(shutter[ii].onTime));
            cfg.setProperty("shutter"+Integer.toString(ii+1)+"tPulse1Off",
                    Float.toString(shutter[ii].offTime));
        }

        try {
            // Properties.store writes the header comment and a timestamp comment before the
            // key/value lines. Key order in the file is not fixed.
            cfg.store(out, version_string);
        } catch (FileNotFoundException ex) {
            logger.log(Level.INFO, "File not found storing config: " + fname);
            return false;
        } catch (IOException ex) {
            logger.log(Level.INFO, "I/O exception storing config: " + fname);
            try {
                // The stream is closed on this path as well, so a failed store does not leave the
                // file handle open.
                out.close();
            } catch (IOException closeEx) {
                // The store has failed already, and that is what the false below reports.
            }
            return false;
        }

        try {
            // A failure while closing still makes the method return false, even though store had
            // finished.
            out.close();
        } catch (FileNotFoundException ex) {
            logger.log(Level.INFO, "File not found closing config: " + fname);
            return false;
        } catch (IOException ex) {
            logger.log(Level.INFO, "I/O exception closing config: " + fname);
            return false;
        }

        return true;
    }

    /**
     * super.clone copies every field shallowly. The array fields are then replaced with copies,
     * and each element with its clone, so changing the copy's shutter, time window, flash,
     * receiver, PIR or SABRE elements leaves the original untouched. Returns null only on
     * CloneNotSupportedException, which the Cloneable declaration rules out for this class itself.
     */
    @Override
    public Object clone() {
        try {
            Config c = (Config) super.clone();
            int ii;

            // Copy the arrays so the clone does not share them with the original
            c.shutter = c.shutter.clone();
            c.timeWindow = c.timeWindow.clone();
            c.flash = c.flash.clone();
            c.rx = c.rx.clone();
            c.pir = c.pir.clone();
            c.sabre = c.sabre.clone();

            // Shutters 1..n
            for(ii=0; ii<NUM_SHUTTERS; ++ii) c.shutter[ii] = (Shutter) c.shutter[ii].clone();

            // Time windows
            for(ii=0; ii<NUM_TIME_WINDOWS; ++ii) c.timeWindow[ii] = (TimeWindow) c.timeWindow[ii].clone();

            // Flash
            for(ii=0; ii<NUM_FLASHES; ++ii) c.flash[ii] = (FlashConfig) c.flash[ii].clone();

            // Rx
            for(ii=0; ii<NUM_RECEIVERS; ++ii) c.rx[ii] = (RxConfig) c.rx[ii].clone();

            // PIRconfig
            for(ii=0; ii<NUM_PIR; ++ii) c.pir[ii] = (PIRConfig) c.pir[ii].clone();

            // SABRE config
            for(ii=0; ii<NUM_SABRE; ++ii) c.sabre[ii] = (SabreConfig) c.sabre[ii].clone();

            return c;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }


    public int softwareID;
    public int bootloaderID;
    public int hardwareID;
    public int softwareChecksum;

    /**
     * The logger is obtained under the ScoutCam class name, so messages from read and write go to
     * that logger's handlers and level.
     */
    private static final Logger logger = Logger.getLogger(ScoutCam.class.getName());

    public float hp1Limit;
    public float hp2Limit;
    public long rtcStartTime;
    public long rtcEndTime;
    public int shotMax;
    public int shotTime;
    public int shotTimeout;
    public boolean shotLimitEnabled;
    public boolean infraredEnabled;
    public int infraredMode;
    public float cam1WakeTime;
    public int cam1WakeSource;
    public int cam1WakeSourceID;
    public float cam2WakeTime;
    public int cam2WakeSource;
    public int cam2WakeSourceID;
    public boolean cameraPowerEnabled;
    public boolean cameraPowerKill;
    public boolean ledDebug;
    public boolean flashReadyWait;
    public String softwareVersion;
    public String wifiKey;
    public int wifiChannel;
    public int wifiSecurity;
    public String wifiVersion;

    public int wirelessID;
    public int wirelessChannel;
    public int wirelessSpeed;

    public float repeaterBatVoltage;

    public boolean defrostPlaced;
    public boolean defrostEnabled;
    public float tempMicro;
    public float lensTemp;
    public float tempOutside;
    public float dewpointOutside;
    public float humidityOutside;
    public float tempInside;
    public float dewpointInside;
    public float humidityInside;

    public int statsNumShots;
    public int statsSyncIn;
    public float statsTempMin;
    public float statsTempMax;
    public float statsVinMax;
    public float statsTempLensMin,statsTempLensMax;
    public float statsTempOutsideMin,statsTempOutsideMax;
    public float statsHumidityOutsideMin,statsHumidityOutsideMax;
    public float statsDewpointOutsideMin,statsDewpointOutsideMax;
    public float statsTempInsideMin,statsTempInsideMax;
    public float statsHumidityInsideMin,statsHumidityInsideMax;
    public float statsDewpointInsideMin,statsDewpointInsideMax;
    public float statsDefrostRuntime;

    public float tlInterval;
    public int tlIntervalUnits;
    public int tlPicsTotal;
    public int tlPicsElapsed;
    public boolean tlOnTrigger;
    
    /**
     * The array is allocated by the constructor. Each field declared on a single line below holds
     * a separate counter.
     */
    public int[] wirelessScanResults;
    public int packetsLost,packetsSent;
}
