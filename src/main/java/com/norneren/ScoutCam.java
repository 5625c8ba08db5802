/*
 * Runs the desktop window that sets up a camera controller and its wireless devices over the Comm
 * link. Every setting lives in one shared Config object, which the tabs copy in with GetConfig and
 * out with SetConfig. The camera tab sits at index 0, and manageTabs adds or removes receiver,
 * PIR, flash, LED and Sabre tabs from found-device bitmasks, one bit per device. A CommWatch
 * thread pings once a second and, when a connection appears, finds devices and reads their
 * settings on the event thread. GuiCallback writes device edits at once and wakes an ExecuteLoop
 * thread for general edits through WaitNotify; device configs are written only while their
 * configReadSuccess bit is set. A shutdown hook stops the threads, closes Comm and saves settings
 * under the user's home directory for the next start.
 */
package com.norneren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Main frame and owner of the application state: the shared Config model, the Comm link, one
 * prebuilt tab per possible device, the bitmasks that track shown and read devices, and the
 * background threads. CommWatch hands its tab and read work to the event thread with
 * invokeAndWait. The device read and write helpers look tabs up by their titles, so a title must
 * keep the form "Type n" with a decimal number after one space, or Integer.parseInt throws.
 */
public class ScoutCam extends javax.swing.JFrame {

    /**
     * Logged at startup and passed to scoutConfig.write, so each ScoutSettings.txt records the app
     * version that saved it.
     */
    private final String VERSION_STRING = "1.0.4";

    /**
     * Created in LoggerInit. It both feeds log records into the LogWindow and shows or hides that
     * window for the Log menu item, so it must exist before the menu can be used.
     */
    private WindowHandler lwHandler = null;
    /**
     * Filled from the os.name property in the constructor and only compared there, for the base
     * path choice.
     */
    private static String osName = "";
    /**
     * The one model object shared by every tab, Comm call and file read or write. Tabs push edits
     * in with GetConfig and show device values with SetConfig, so a read for one device overwrites
     * the fields the next tab will display.
     */
    public Config scoutConfig;
    public Comm scoutComm;
    private ConfigTab configTab;
    /**
     * These arrays are indexed by device number from 0, sized from the Config counts and filled
     * once in the constructor. manageTabs only inserts and removes these same instances, so a tab
     * keeps its widgets while it is hidden.
     */
    private RxTab[] rxTabs;
    private PIRTab[] pirTabs;
    private FlashTab[] flashTabs;
    private LedTab[] ledTabs;
    private SabreTab[] sabreTabs;
    private GuiCallback guiCallback;
    /**
     * cwThread runs CommWatch and executeThread runs ExecuteLoop, both started in the constructor
     * and interrupted by the shutdown hook. measureThread is set to null and only checked there
     * before it is interrupted.
     */
    private Thread cwThread, measureThread, executeThread;
    /**
     * Result of the last ping, written by CommWatch once a second. The buttons, the stats window
     * and GuiCallback read it to decide whether to send anything. It becomes true only after
     * CommWatch has finished its first device search and read, so commands are refused during that
     * setup.
     */
    private boolean talking;
    private File lastDir;
    /**
     * Hand-off between GuiCallback, which calls doNotify on a general change, and ExecuteLoop,
     * which blocks in doWait. It is created before executeThread starts because ExecuteLoop calls
     * doWait at once.
     */
    private WaitNotify monitor;
    /**
     * Set by the shutdown hook before it interrupts the threads, so ExecuteLoop, which returns
     * from doWait on interrupt, sees it and leaves its loop instead of writing again.
     */
    private boolean shutdown;
    /**
     * Raised as the last step of the constructor. Until then GuiCallback ignores change events, so
     * building and filling the tabs cannot trigger device writes.
     */
    private boolean startupComplete;
    /**
     * Starts false; scoutReadConfig is the only method that raises and lowers it, and every change
     * branch in GuiCallback checks it.
     */
    private boolean updateDisplayActive;
    private final float SCREEN_BAT_MIN = 6.3f;
    private final float SCREEN_BAT_MAX = 8.0925f;
    /**
     * One bit per device tab now in the pane, in the same bit layout as the found-device masks.
     * Only manageTabs sets and clears these bits, and it compares them with the found bits to
     * decide what to insert or remove.
     */
    private long flashTabsVisible = 0;
    private long rxTabsVisible = 0;
    private long pirTabsVisible = 0;
    private long ledTabsVisible = 0;
    private long sabreTabsVisible = 0;
    /**
     * Saved right after initComponents, before any detect event can turn the button red, so
     * shutterColorReset has the look-and-feel colour to restore.
     */
    private Color buttonDefaultColor;
    /**
     * Non-null while a colour reset is pending. GUI_EVENT_DETECT starts a reset only when this is
     * null, so a burst of detects within one second gives one red period rather than a pile of
     * threads.
     */
    Thread shutterColorResetThread;
    public static Logger logger = null;
    /**
     * Bitmask of devices whose config was read on the current connection, laid out like the device
     * masks (flash n is bit n, receiver n is bit 16+n and so on). Every config write path checks
     * the bit first and skips the device when it is clear. CommWatch resets it to 0 on each new
     * connection.
     */
    private int configReadSuccess = 0;
    /**
     * Same rule as configReadSuccess for Sabres only, bit n for Sabre n, kept apart because Sabres
     * have their own found-device mask.
     */
    private int sabreConfigReadSuccess = 0;
    /**
     * Passed as a byte to wakeDevices, findDevices and findDevicesExtended. The value is below
     * 127, so the byte cast keeps it unchanged.
     */
    private final int WAKE_DURATION = 125;
    private boolean debugFileOpened;
    /**
     * Opened on the first GUI_EVENT_DEBUG and left open for later events, then flushed and closed
     * by the shutdown hook. Non-null means the file is open.
     */
    PrintWriter debugStream = null;
    /**
     * Custom tab components that show an icon before the text. JTabbedPane still keeps the plain
     * title string given to insertTab, and the lookups in this class read that title, not the
     * label.
     */
    private JLabel cameraTabLabel;
    private JLabel flashTabLabel;
    private JLabel receiverTabLabel;
    private JLabel ledTabLabel;
    private JLabel sabreTabLabel;
    /**
     * Loaded from the classpath in the constructor and then replaced by scaled copies, so after
     * construction they hold the resized images.
     */
    private ImageIcon cameraIcon;
    private ImageIcon flashIcon;
    private ImageIcon receiverIcon;
    private ImageIcon pirIcon;
    private ImageIcon ledIcon;
    private ImageIcon sabreIcon;
    private ImageIcon connectedIcon;
    private ImageIcon disconnectedIcon;
    /**
     * Side in pixels of the square connected and disconnected icons, fixed rather than tied to the
     * font like the tab icons.
     */
    private final int CONNECTED_ICON_SIZE = 20;

    /**
     * One scan window reused for every scan. GUI_EVENT_WIRELESS_SCAN fills it with a waiting
     * message, and WirelessScan later clears and refills it with the chart.
     */
    final JFrame wirelessScanFrame = new JFrame();
    final JPanel wirelessScanPanel = new JPanel();
    final JLabel wirelessScanStats = new JLabel();
    private final int WIRELESS_SCAN_WIDTH = 600;
    private final int WIRELESS_SCAN_HEIGHT = 400;

    /** wireless functional test variables */
    final JFrame wirelessTestFrame = new JFrame();
    /**
     * The test window and its controls are fields reused on every open. CommWatch also checks
     * whether wirelessTestFrame is visible and sends no wake or find traffic while it is shown.
     */
    final JPanel wirelessTestPanel = new JPanel();
    final JLabel wirelessTestLabel = new JLabel();
    private final JLabel wirelessTestResultsLabel = new JLabel();
    private final JComboBox wirelessTestMode = new JComboBox();
    private final JLabel wirelessTestModeLabel = new JLabel();
    private final JComboBox wirelessTestDevice = new JComboBox();
    private final JLabel wirelessTestDeviceLabel = new JLabel();
    private final JFormattedTextField wirelessTestRetry = new JFormattedTextField();
    private final JLabel wirelessTestRetryLabel = new JLabel();
    private final JButton wirelessTestStart = new JButton();
    private final int WIRELESS_TEST_WIDTH = 600;
    private final int WIRELESS_TEST_HEIGHT = 400;

    /**
     * Builds the window in a fixed order: locale and UI defaults, widgets, logger, model and Comm,
     * icons, saved settings, device tabs, then the CommWatch and ExecuteLoop threads, the menu and
     * key listeners and finally the shutdown hook. Later steps rely on earlier ones, such as
     * logging after LoggerInit and ExecuteLoop after monitor exists.
     */
    public ScoutCam() {
        super("ScoutCam");

        // US English becomes the default so String.format and DecimalFormat print a dot as the
        // decimal mark, as in "Vin Max: 7.25", whatever the user's system locale is.
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);
        UIDefaults defaults = UIManager.getDefaults();
        // Must be set before initComponents and the tabs create any sliders, because UI delegates
        // read these defaults when a slider is built.
        defaults.put("Slider.thumbHeight", 25);
        defaults.put("Slider.thumbWidth", 25);

        initComponents();
        // initComponents has to run first, since shutterButton is null until it is created there.
        buttonDefaultColor = shutterButton.getBackground();
        updateDisplayActive = false;
        guiCallback = new GuiCallback();
        // Moves the tab area 20 pixels per wheel notch or arrow click instead of the scroll pane
        // default of 1.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);

        // Sets the static logger and attaches the window handler; every logger.log call below
        // would throw while logger is still null.
        LoggerInit();

        logger.log(Level.INFO, "ScoutCam version: " + VERSION_STRING);
        osName = System.getProperty("os.name");
        logger.log(Level.INFO, "Java path:  " + System.getProperty("java.home")
                + "   Vendor: " + System.getProperty("java.vendor")
                + "   Version: " + System.getProperty("java.version")
                + "   URL: " + System.getProperty("java.vendor.url"));
        logger.log(Level.INFO, "OS name: " + osName
                + "   OS arch: " + System.getProperty("os.arch")
                + "   OS version: " + System.getProperty("os.version")
                + "   # Processors: " + Runtime.getRuntime().availableProcessors()
                + "   Memory Avail: " + Runtime.getRuntime().maxMemory()
                + "   JVM Free Mem: " + Runtime.getRuntime().freeMemory()
                + "   JVM Mem use: " + Runtime.getRuntime().totalMemory());
        logger.log(Level.INFO, "Launched from: " + System.getProperty("user.dir"));

        // Tooltips stay up for 10000 ms, 10 seconds, before Swing hides them.
        ToolTipManager.sharedInstance().setDismissDelay(10000);
        shutdown = false;
        scoutConfig = new Config();
        // Comm receives the same callback object as the tabs, so anything it reports reaches
        // GuiCallback.event.
        scoutComm = new Comm(guiCallback);
        measureThread = null;

        String basepath = "";
        // The directory that holds the running jar or class folder is worked out first, but the
        // branch below then sets basepath to an empty string.
        CodeSource codeSource = ScoutCam.class.getProtectionDomain().getCodeSource();
        try {
            File jarFile = new File(codeSource.getLocation().toURI().getPath());
            basepath = jarFile.getParentFile().getPath();
        } catch (URISyntaxException ex) {
            Logger.getLogger(ScoutCam.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Both branches give an empty basepath, so the File paths below resolve against the
        // working directory and the getResource paths against this class's package on the
        // classpath.
        if (osName.contains("Mac") || osName.contains("MAC")) {
            basepath = "";
        } else {
            basepath = "";
        }
        
        logger.log(Level.INFO, "Base directory: " + basepath);
        // Three window icon files of different sizes, so the platform can pick the one that best
        // fits title bar, taskbar or switcher.
        File imgs = new File(basepath + "icons/icons.png");
        File imgm = new File(basepath + "icons/iconm.png");
        File imgl = new File(basepath + "icons/iconl.png");
        
        // createImageIcon looks each path up on the classpath and returns null when it is missing.
        cameraIcon =  createImageIcon(basepath + "icons/camera.png");
        flashIcon = createImageIcon(basepath + "icons/flash.png");
        receiverIcon = createImageIcon(basepath + "icons/receiver.png");
        pirIcon = createImageIcon(basepath + "icons/pir.png");
        ledIcon = createImageIcon(basepath + "icons/led.png");
        sabreIcon = createImageIcon(basepath + "icons/sabre.png");
        connectedIcon = createImageIcon(basepath + "icons/connected.png");
        disconnectedIcon = createImageIcon(basepath + "icons/disconnected.png");
        
        // Tab icons are scaled to the tab font's line height so they match the text. For example,
        // a 16 pixel font height gives 16 by 16 icons. SCALE_SMOOTH trades speed for quality,
        // which matters little for eight small images built once.
        FontMetrics fm = getFontMetrics(tabs.getFont());
        Image image = cameraIcon.getImage();
        Image newimg = image.getScaledInstance(fm.getHeight(), fm.getHeight(), java.awt.Image.SCALE_SMOOTH);
        cameraIcon = new ImageIcon(newimg);
        image = flashIcon.getImage();
        newimg = image.getScaledInstance(fm.getHeight(), fm.getHeight(), java.awt.Image.SCALE_SMOOTH);
        flashIcon = new ImageIcon(newimg);
        image = receiverIcon.getImage();
        newimg = image.getScaledInstance(fm.getHeight(), fm.getHeight(), java.awt.Image.SCALE_SMOOTH);
        receiverIcon = new ImageIcon(newimg);
        image = pirIcon.getImage();
        newimg = image.getScaledInstance(fm.getHeight(), fm.getHeight(), java.awt.Image.SCALE_SMOOTH);
        pirIcon = new ImageIcon(newimg);
        image = ledIcon.getImage();
        newimg = image.getScaledInstance(fm.getHeight(), fm.getHeight(), java.awt.Image.SCALE_SMOOTH);
        ledIcon = new ImageIcon(newimg);
        image = sabreIcon.getImage();
        newimg = image.getScaledInstance(fm.getHeight(), fm.getHeight(), java.awt.Image.SCALE_SMOOTH);
        sabreIcon = new ImageIcon(newimg);
        // The connection icons use the fixed CONNECTED_ICON_SIZE instead, so they stay 20 by 20
        // whatever the font.
        image = connectedIcon.getImage();
        newimg = image.getScaledInstance(CONNECTED_ICON_SIZE, CONNECTED_ICON_SIZE, java.awt.Image.SCALE_SMOOTH);
        connectedIcon = new ImageIcon(newimg);
        image = disconnectedIcon.getImage();
        newimg = image.getScaledInstance(CONNECTED_ICON_SIZE, CONNECTED_ICON_SIZE, java.awt.Image.SCALE_SMOOTH);
        disconnectedIcon = new ImageIcon(newimg);

        // Each tab label shows its icon left of the text with a 5 pixel gap. The labels are used
        // as tab components, so the title passed to insertTab stays plain text for lookups.
        cameraTabLabel = new JLabel("Camera");
        cameraTabLabel.setIcon(cameraIcon);
        cameraTabLabel.setIconTextGap(5);
        cameraTabLabel.setHorizontalTextPosition(JLabel.RIGHT);
        flashTabLabel = new JLabel("Flash");
        flashTabLabel.setIcon(flashIcon);
        flashTabLabel.setIconTextGap(5);
        flashTabLabel.setHorizontalTextPosition(JLabel.RIGHT);
        ledTabLabel = new JLabel("LED");
        ledTabLabel.setIcon(ledIcon);
        ledTabLabel.setIconTextGap(5);
        ledTabLabel.setHorizontalTextPosition(JLabel.RIGHT);
        sabreTabLabel = new JLabel("Sabre");
        sabreTabLabel.setIcon(sabreIcon);
        sabreTabLabel.setIconTextGap(5);
        sabreTabLabel.setHorizontalTextPosition(JLabel.RIGHT);
        receiverTabLabel = new JLabel("Receiver");
        receiverTabLabel.setIcon(receiverIcon);
        flashTabLabel.setIconTextGap(5);
        flashTabLabel.setHorizontalTextPosition(JLabel.RIGHT);

        // If any of the three reads throws, none of the setIconImages calls run and all three
        // windows keep the platform icon. The failure is only logged.
        ArrayList<Image> icons = new ArrayList<Image>();
        try {
            icons.add(ImageIO.read(imgs));
            icons.add(ImageIO.read(imgm));
            icons.add(ImageIO.read(imgl));
            this.setIconImages(icons);
            wirelessScanFrame.setIconImages(icons);
            wirelessTestFrame.setIconImages(icons);
        } catch (IOException ex) {
            logger.log(Level.INFO, "Failed to read icons");
        }

        // Bundled defaults are read first. ReadConfig then reads ScoutSettings.txt into the same
        // object when it exists, so saved values are applied after the defaults.
        scoutConfig.read(basepath + "config/default.txt");
        ReadConfig();

        // One tab object is made for every possible device, by the counts in scoutConfig, whether
        // or not the device is present. manageTabs later shows only the found ones by putting
        // these instances into the pane.
        configTab = new ConfigTab(guiCallback, scoutComm);
        rxTabs = new RxTab[scoutConfig.NUM_RECEIVERS];
        for (int k = 0; k < scoutConfig.NUM_RECEIVERS; k++) {
            rxTabs[k] = new RxTab(guiCallback, scoutComm, k);
        }
        pirTabs = new PIRTab[scoutConfig.NUM_PIR];
        for (int k = 0; k < scoutConfig.NUM_PIR; k++) {
            pirTabs[k] = new PIRTab(guiCallback, scoutComm, k);
        }
        flashTabs = new FlashTab[scoutConfig.NUM_FLASHES];
        for (int k = 0; k < scoutConfig.NUM_FLASHES; k++) {
            flashTabs[k] = new FlashTab(guiCallback, scoutComm, k);
        }
        ledTabs = new LedTab[scoutConfig.NUM_LEDS];
        for (int k = 0; k < scoutConfig.NUM_LEDS; k++) {
            ledTabs[k] = new LedTab(guiCallback, scoutComm, k);
        }
        sabreTabs = new SabreTab[scoutConfig.NUM_SABRE];
        for (int k = 0; k < scoutConfig.NUM_SABRE; k++) {
            sabreTabs[k] = new SabreTab(guiCallback, scoutComm, k);
        }

        // Only the camera tab goes in now, at index 0. Every tab loop in manageTabs starts at
        // index 1, so the camera tab is never treated as a device tab.
        tabs.insertTab("Camera", null, configTab, null, 0);
        tabs.setTabComponentAt(0, cameraTabLabel);
        tabs.setSelectedIndex(0);

        // Height becomes 80% of the screen, for example 864 pixels on a 1080 pixel high screen,
        // while the width from pack is kept. The window is then centred.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle bounds = getBounds();
        bounds.height = (int) (screenSize.height * 0.8);
        setBounds(bounds);
        setLocationRelativeTo(null);

        // CommWatch loops until it is interrupted, so from here on the connection state and device
        // tabs can change without user action.
        cwThread = new Thread(new CommWatch());
        cwThread.start();

        // monitor must be assigned before executeThread starts, because ExecuteLoop calls
        // monitor.doWait as its first step.
        monitor = new WaitNotify();
        executeThread = new Thread(new ExecuteLoop());
        executeThread.start();
        // The Wireless and Stats items start hidden. The menu listener shows them only when
        // Control is held as the File menu opens.
        wirelessWindowItem.setVisible(false);
        statsWindowItem.setVisible(false);
        fileMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // menuSelected runs each time the menu opens, so visibility follows the Control
                // key state at that moment.
                if (ctrlPressed) {
                    wirelessWindowItem.setVisible(true);
                    statsWindowItem.setVisible(true);
                } else {
                    wirelessWindowItem.setVisible(false);
                    statsWindowItem.setVisible(false);
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {
                System.out.println("menuDeselected");
            }

            @Override
            public void menuCanceled(MenuEvent e) {
                System.out.println("menuCanceled");
            }

        });
        // The dispatcher sees key events for every focused window before normal handling, so
        // Control is tracked whatever component has focus.
        KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        m.addKeyEventDispatcher(new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent ke) {
                switch (ke.getID()) {
                    case KeyEvent.KEY_PRESSED:
                        if (ke.getKeyCode() == KeyEvent.VK_CONTROL) {
                            ctrlPressed = true;
                        }
                        break;

                    case KeyEvent.KEY_RELEASED:
                        if (ke.getKeyCode() == KeyEvent.VK_CONTROL) {
                            ctrlPressed = false;
                        }
                        break;
                }
                // Returning false lets each key event go on to its normal target, so typing and
                // shortcuts still work.
                return false;
            }
        });
        // From here on GuiCallback acts on change events, because every tab object now exists.
        startupComplete = true;

        // Runs on JVM exit, including the System.exit that EXIT_ON_CLOSE does when the window is
        // closed. The order matters: flag, interrupts, bounded joins, closing Comm, then saving
        // files, so no worker is using Comm when it closes.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                // Must come before the interrupts: ExecuteLoop returns from doWait when
                // interrupted and then checks this flag to exit instead of writing.
                shutdown = true;
                cwThread.interrupt();
                executeThread.interrupt();
                if (measureThread != null) {
                    measureThread.interrupt();
                }
                try {
                    // Each join waits at most 1000 ms, so a thread stuck in a Comm call delays
                    // exit by a bounded time instead of blocking it.
                    cwThread.join(1000);
                } catch (InterruptedException e) {
                }
                try {
                    executeThread.join(1000);
                } catch (InterruptedException e) {
                }
                // WriteConfig needs only the tab and model objects and writes local files, so it
                // still works after Comm is closed.
                scoutComm.close();
                WriteConfig();
                if (debugStream != null) {
                    debugStream.flush();
                    debugStream.close();
                    debugStream = null;
                }
            }
        }));
    }
    
    
    /**
     * Resolves path with Class.getResource, so a relative path is looked up under this class's
     * package and a leading slash starts from the classpath root. A missing resource gives null
     * after a message on standard error.
     */
    protected static ImageIcon createImageIcon(String path) 
        {
            URL imgURL = ScoutCam.class.getResource(path);
            if (imgURL == null) {
                System.err.println("Couldn't find file: " + path);
                return null;
            }
            else
                return new ImageIcon(imgURL);
        }

    /**
     * Creates the top-row buttons, the connection indicator, the tabbed pane inside a scroll pane
     * and the File menu. It wires each widget to its handler method and lays them out with
     * GroupLayout. pack at the end sizes the frame from the preferred sizes.
     */
    private void initComponents() {

        commActive = new javax.swing.JRadioButton();
        readConfigButton = new javax.swing.JButton();
        writeConfigButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabs = new javax.swing.JTabbedPane();
        shutterButton = new javax.swing.JButton();
        outputsOffButton = new javax.swing.JButton();
        findDevicesButton = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        logWindow = new javax.swing.JCheckBoxMenuItem();
        statsWindowItem = new javax.swing.JMenuItem();
        wirelessWindowItem = new javax.swing.JMenuItem();

        // EXIT_ON_CLOSE calls System.exit, which runs the shutdown hook, so closing the window
        // saves settings.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // pack uses this 690 by 600 preferred size; the constructor later replaces the height with
        // 80% of the screen height.
        setPreferredSize(new java.awt.Dimension(690, 600));

        commActive.setText("Connected:");
        commActive.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

        readConfigButton.setText("Read Config");
        readConfigButton.setMaximumSize(new java.awt.Dimension(101, 30));
        readConfigButton.setPreferredSize(new java.awt.Dimension(110, 30));
        readConfigButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readConfigButtonActionPerformed(evt);
            }
        });

        writeConfigButton.setText("Save Config");
        writeConfigButton.setMaximumSize(new java.awt.Dimension(101, 30));
        writeConfigButton.setPreferredSize(new java.awt.Dimension(110, 30));
        writeConfigButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                writeConfigButtonActionPerformed(evt);
            }
        });

        tabs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabsStateChanged(evt);
            }
        });
        // Tabs sit inside a scroll pane, so tall device panels can scroll within the window.
        jScrollPane1.setViewportView(tabs);

        shutterButton.setText("Shutter");
        shutterButton.setMaximumSize(new java.awt.Dimension(75, 30));
        shutterButton.setPreferredSize(new java.awt.Dimension(75, 30));
        shutterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shutterButtonActionPerformed(evt);
            }
        });

        outputsOffButton.setText("Outputs Off");
        outputsOffButton.setMaximumSize(new java.awt.Dimension(75, 30));
        outputsOffButton.setPreferredSize(new java.awt.Dimension(75, 30));
        outputsOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputsOffButtonActionPerformed(evt);
            }
        });

        findDevicesButton.setText("Find Devices");
        findDevicesButton.setMaximumSize(new java.awt.Dimension(101, 30));
        findDevicesButton.setPreferredSize(new java.awt.Dimension(110, 30));
        findDevicesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findDevicesButtonActionPerformed(evt);
            }
        });

        fileMenu.setText("File");

        logWindow.setText("Log");
        logWindow.setMargin(new java.awt.Insets(5, 0, 5, 0));
        logWindow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logWindowActionPerformed(evt);
            }
        });
        fileMenu.add(logWindow);

        statsWindowItem.setText("Stats");
        statsWindowItem.setMargin(new java.awt.Insets(5, 0, 5, 0));
        statsWindowItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statsWindowItemActionPerformed(evt);
            }
        });
        fileMenu.add(statsWindowItem);

        wirelessWindowItem.setText("Wireless");
        wirelessWindowItem.setMargin(new java.awt.Insets(5, 0, 5, 0));
        wirelessWindowItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wirelessWindowItemActionPerformed(evt);
            }
        });
        fileMenu.add(wirelessWindowItem);

        jMenuBar1.add(fileMenu);

        setJMenuBar(jMenuBar1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the five buttons sit left to right with related gaps. A gap that can grow
        // up to Short.MAX_VALUE pushes the connection indicator to the right edge with a 31 pixel
        // margin, and the scroll pane spans the full width below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(findDevicesButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(readConfigButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(writeConfigButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shutterButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outputsOffButton, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(commActive)
                .addGap(31, 31, 31))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        // Vertically there is a 6 pixel top gap, then a row of 30 pixel buttons aligned on their
        // text baselines, then the scroll pane. The pane prefers 537 pixels and takes all extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(readConfigButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(writeConfigButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(shutterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(commActive)
                    .addComponent(outputsOffButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(findDevicesButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE))
        );

        pack();
    }

    private void logWindowActionPerformed(java.awt.event.ActionEvent evt) {
        // The check state drives the window. When the user closes the LogWindow itself, it
        // unchecks this item, so the two stay in step.
        if (logWindow.isSelected()) {
            lwHandler.setVisible(true);
        } else {
            lwHandler.setVisible(false);
        }
    }                                         

    private void readConfigButtonActionPerformed(java.awt.event.ActionEvent evt) {
        logger.log(Level.INFO, "readConfigButtonActionPerformed");
        scoutReadConfig();
    }                                                

    /**
     * The device settings save is sent only when connected and the main write worked. The
     * receiver, flash, LED and Sabre configs are then written with permasave true either way.
     * Their write methods skip devices whose configReadSuccess bit is clear.
     */
    private void writeConfigButtonActionPerformed(java.awt.event.ActionEvent evt) {
        logger.log(Level.INFO, "writeConfigButtonActionPerformed");
        boolean success = scoutWriteConfig();
        if (talking && success) {
            CommResult r = scoutComm.saveSettings();
            success = r.success;
        } else {
            logger.log(Level.INFO, "writeConfigButtonActionPerformed:  Not connected.");
        }
        if (success) {
            commActive.setText("Save OK");
        } else {
            commActive.setText("Save failed");
        }
        ScoutWriteRxConfig(true);
        ScoutWriteFlashConfig(true);
        ScoutWriteLedConfig(true);
        ScoutWriteSabreConfig(true);
        // The label resets after 1 s; the sleep runs on its own thread, so the window does not
        // freeze, and the label is set on the event thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {

                }
                SwingUtilities.invokeLater(() -> commActive.setText("Connected:"));
            }
        }).start();
    }                                                 

    private void tabsStateChanged(javax.swing.event.ChangeEvent evt) {                                  
    }                                 

    /**
     * Sends activateShutter with argument 3 only while connected. The result is logged and not
     * shown to the user.
     */
    private void shutterButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        if (talking) {
            CommResult r = scoutComm.activateShutter(3);
            if (r.success) {
                logger.log(Level.INFO, "Shutter button pressed, comm successful");
            } else {
                logger.log(Level.INFO, "Shutter button pressed, comm NOT successful");
            }
        } else {

            logger.log(Level.INFO, "Shutter button pressed when not connected");
        }
    }                                             

    /**
     * Outputs Off sends activateShutter with argument 0 to the controller, then turns off each
     * receiver and LED whose bit is set in previousDevices. Each per-device result goes unchecked.
     */
    private void outputsOffButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        if (talking) {
            CommResult r = scoutComm.activateShutter(0);
            if (r.success) {
                logger.log(Level.INFO, "Outputs Off button pressed, comm successful");
            } else {
                logger.log(Level.INFO, "outputs Off button pressed, comm NOT successful");
            }
            // Receiver k matches bit 16+k, for example receiver 0 at 0x10000 and receiver 1 at
            // 0x20000; the mask shifts left once per device.
            long mask = DEVICE_RX_MASK;
            for (int k = 0; k < scoutConfig.NUM_RECEIVERS; k++) {
                if ((previousDevices & mask) != 0) {
                    scoutComm.rxActivateShutter(k, 0);
                }
                mask <<= 1;
            }
            // LEDs start at bit 24, so LED 0 is 0x1000000 and LED 2 is 0x4000000.
            mask = DEVICE_LED_MASK;
            for (int k = 0; k < scoutConfig.NUM_LEDS; k++) {
                if ((previousDevices & mask) != 0) {
                    scoutComm.ledSet(k, false);
                }
                mask <<= 1;
            }
        } else {
            logger.log(Level.INFO, "Outputs Off button pressed when not connected");
        }
    }                                                

    /**
     * Same discovery sequence as CommWatch runs on connect, but on the event thread, so the window
     * does not respond during the wake, the 150 ms pause, the searches and the config reads that
     * manageTabs does.
     */
    private void findDevicesButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        scoutComm.wakeDevices((byte) WAKE_DURATION);
        try {
            Thread.sleep(150);
        } catch (Exception e) {
        }
        scoutComm.getSoftwareID(scoutConfig);
        // Controllers reporting 0x0109 or higher use findDevicesExtended, which fills
        // foundDevices1 and foundDevices2 in the model. Lower IDs use findDevices, whose result
        // gives only the first mask, so 0 is passed for Sabres and any Sabre tabs are removed.
        if (scoutConfig.softwareID >= 0x0109) {
            scoutComm.findDevicesExtended(scoutConfig, (byte) WAKE_DURATION);
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
            manageTabs(scoutConfig.foundDevices1, scoutConfig.foundDevices2);
        } else {
            CommResult r = scoutComm.findDevices((byte) WAKE_DURATION);
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
            manageTabs(r.i, 0);
        }
    }                                                 

    /**
     * Shows stats for the selected tab. For the camera tab it adds the lens, inside and outside
     * readings only when a defroster is placed. For a receiver tab it reads that tab's receiver.
     * If not connected or the read fails, no window opens.
     */
    private void statsWindowItemActionPerformed(java.awt.event.ActionEvent evt) {                                                
        // The plain title at the selected index decides which stats to show, so a receiver tab
        // must keep a title such as "Receiver 2".
        String currentTab = tabs.getTitleAt(tabs.getSelectedIndex());
        if (currentTab.toLowerCase().contains("camera")) {
            // A new frame and new labels are built on each open; nothing is reused between stats
            // windows.
            final JFrame statsFrame = new JFrame();
            JPanel stats = new JPanel();
            JLabel numShots = new JLabel();
            JLabel syncIn = new JLabel();
            JLabel tempMin = new JLabel();
            JLabel tempMax = new JLabel();
            JLabel vinMax = new JLabel();
            JLabel tempLensMin = new JLabel();
            JLabel tempLensMax = new JLabel();
            JLabel tempOutsideMin = new JLabel();
            JLabel tempOutsideMax = new JLabel();
            JLabel humidityMin = new JLabel();
            JLabel humidityMax = new JLabel();
            JLabel dewpointMin = new JLabel();
            JLabel dewpointMax = new JLabel();
            JLabel tempInsideMin = new JLabel();
            JLabel tempInsideMax = new JLabel();
            JLabel humidityInsideMin = new JLabel();
            JLabel humidityInsideMax = new JLabel();
            JLabel dewpointInsideMin = new JLabel();
            JLabel dewpointInsideMax = new JLabel();
            JLabel defrostRuntime = new JLabel();

            // clicking the shot count clears the stats
            numShots.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (talking) {
                        scoutComm.clearStats(scoutConfig);
                    }
                }
            });
            // Short-circuit evaluation means readStats is only called when connected. If either
            // test fails, the frame is never shown and the empty labels are dropped.
            if (talking && scoutComm.readStats(scoutConfig)) {
                numShots.setText(String.format("# pics: %d", scoutConfig.statsNumShots));
                syncIn.setText(String.format("Sync In: %d", scoutConfig.statsSyncIn));
                vinMax.setText(String.format("Vin Max: %.2f", scoutConfig.statsVinMax));
                tempMin.setText(String.format("Temp Min: %.2f", scoutConfig.statsTempMin));
                tempMax.setText(String.format("Temp Max: %.2f", scoutConfig.statsTempMax));

                // A vertical BoxLayout with a 40 pixel empty border. Each 10 pixel filler between
                // rows can stretch sideways but not downward, so rows stay evenly spaced.
                stats.setLayout(new BoxLayout(stats, BoxLayout.PAGE_AXIS));
                stats.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));
                Dimension minSize = new Dimension(5, 10);
                Dimension prefSize = new Dimension(5, 10);
                Dimension maxSize = new Dimension(Short.MAX_VALUE, 10);
                stats.add(numShots);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(syncIn);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(vinMax);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(tempMin);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(tempMax);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                // The lens, outside, inside and heater rows are added only when the model says a
                // defroster is placed. Otherwise the window ends after Temp Max.
                if (scoutConfig.defrostPlaced) {
                    tempLensMin.setText(String.format("Lens Temp Min: %.2f", scoutConfig.statsTempLensMin));
                    tempLensMax.setText(String.format("Lens Temp Max: %.2f", scoutConfig.statsTempLensMax));
                    tempOutsideMin.setText(String.format("Out Temp Min: %.2f", scoutConfig.statsTempOutsideMin));
                    tempOutsideMax.setText(String.format("Out Temp Max: %.2f", scoutConfig.statsTempOutsideMax));
                    humidityMin.setText(String.format("Out Humidity Min: %.2f", scoutConfig.statsHumidityOutsideMin));
                    humidityMax.setText(String.format("Out Humidity Max: %.2f", scoutConfig.statsHumidityOutsideMax));
                    dewpointMin.setText(String.format("Out Dewpoint Min: %.2f", scoutConfig.statsDewpointOutsideMin));
                    dewpointMax.setText(String.format("OutDewpoint Max: %.2f", scoutConfig.statsDewpointOutsideMax));
                    defrostRuntime.setText(String.format("Heater Runtime: %.2f", scoutConfig.statsDefrostRuntime));
                    tempInsideMin.setText(String.format("In Temp Min: %.2f", scoutConfig.statsTempInsideMin));
                    tempInsideMax.setText(String.format("In Temp Max: %.2f", scoutConfig.statsTempInsideMax));
                    humidityInsideMin.setText(String.format("In Humidity Min: %.2f", scoutConfig.statsHumidityInsideMin));
                    humidityInsideMax.setText(String.format("In Humidity Max: %.2f", scoutConfig.statsHumidityInsideMax));
                    dewpointInsideMin.setText(String.format("In Dewpoint Min: %.2f", scoutConfig.statsDewpointInsideMin));
                    dewpointInsideMax.setText(String.format("In Dewpoint Max: %.2f", scoutConfig.statsDewpointInsideMax));

                    stats.add(tempLensMin);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(tempLensMax);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(tempOutsideMin);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(tempOutsideMax);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(humidityMin);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(humidityMax);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(dewpointMin);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(dewpointMax);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(tempInsideMin);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(tempInsideMax);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(humidityInsideMin);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(humidityInsideMax);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(dewpointInsideMin);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(dewpointInsideMax);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                    stats.add(defrostRuntime);
                    stats.add(new Box.Filler(minSize, prefSize, maxSize));
                }

                statsFrame.add(stats);
                statsFrame.pack();
                statsFrame.setLocationRelativeTo(null);
                statsFrame.setVisible(true);
            }
        } else if (currentTab.toLowerCase().contains("receiver")) {
            // The cast holds because manageTabs puts only rxTabs entries under "Receiver n"
            // titles. rxID selects which receiver's stats to read and clear.
            final int rx = ((RxTab) tabs.getSelectedComponent()).rxID;
            final JFrame statsFrame = new JFrame();
            JPanel stats = new JPanel();
            JLabel numShots = new JLabel();
            JLabel syncIn = new JLabel();
            JLabel tempMin = new JLabel();
            JLabel tempMax = new JLabel();
            JLabel vinMax = new JLabel();
            JLabel numAux = new JLabel();

            // clicking the shot count clears the receiver stats
            numShots.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (talking) {
                        scoutComm.rxClearStats(rx, scoutConfig);
                    }
                }
            });
            // Like the camera case, nothing opens when disconnected or when rxReadStats returns
            // false.
            if (talking && scoutComm.rxReadStats(rx, scoutConfig)) {
                numShots.setText(String.format("# pics: %d", scoutConfig.rx[rx].statsNumShots));
                numAux.setText(String.format("# aux: %d", scoutConfig.rx[rx].statsNumAux));
                syncIn.setText(String.format("Sync In: %d", scoutConfig.rx[rx].statsSyncIn));
                vinMax.setText(String.format("Vin Max: %.2f", scoutConfig.rx[rx].statsVinMax));
                tempMin.setText(String.format("Temp Min: %.2f", scoutConfig.rx[rx].statsTempMin));
                tempMax.setText(String.format("Temp Max: %.2f", scoutConfig.rx[rx].statsTempMax));

                stats.setLayout(new BoxLayout(stats, BoxLayout.PAGE_AXIS));
                stats.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));
                Dimension minSize = new Dimension(5, 10);
                Dimension prefSize = new Dimension(5, 10);
                Dimension maxSize = new Dimension(Short.MAX_VALUE, 10);
                stats.add(numShots);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(numAux);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(syncIn);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(vinMax);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(tempMin);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));
                stats.add(tempMax);
                stats.add(new Box.Filler(minSize, prefSize, maxSize));

                statsFrame.add(stats);
                statsFrame.pack();
                statsFrame.setLocationRelativeTo(null);
                statsFrame.setVisible(true);
            }
        }
    }                                               

    private final int TOP_INSETS = 10;
    private final int RIGHT_INSETS = 0;
    private final int LEFT_INSETS = 5;
    /**
     * Each open rebuilds the test window from the reused fields: resets texts and models, rewires
     * the Start button and lays out the panel again before showing the frame.
     */
    private void wirelessWindowItemActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        GridBagConstraints c = new GridBagConstraints();
        wirelessTestLabel.setText("Wireless Testing");
        wirelessTestLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        wirelessTestResultsLabel.setText("Ready");
        wirelessTestResultsLabel.setPreferredSize(new Dimension(WIRELESS_TEST_WIDTH, 30));
        wirelessTestResultsLabel.setHorizontalTextPosition(JLabel.CENTER);
        wirelessTestModeLabel.setText("Test:");
        // Mode index order matters: the Start listener maps index 0 to 3 to these four entries.
        // The device index is passed to Comm as a number, so this list order must match what Comm
        // expects.
        wirelessTestMode.setModel(new DefaultComboBoxModel<>(new String[]{"PER TX", "PER TX Burst", "PER RX", "PER RX Burst"}));
        wirelessTestDeviceLabel.setText("Device:");
        wirelessTestDevice.setModel(new DefaultComboBoxModel<>(new String[]{"Receiver", "Flash", "PIR", "CamBox", "LED", "Aux"}));
        wirelessTestRetryLabel.setText("Retry:");
        wirelessTestRetry.setPreferredSize(new Dimension(100, 25));
        wirelessTestRetry.setMinimumSize(wirelessTestRetry.getPreferredSize());
        // The "#0" format restricts the field to whole numbers. The listener still parses getText
        // with Integer.parseInt, so the field starts at "0".
        wirelessTestRetry.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        wirelessTestRetry.setText("0");
        wirelessTestStart.setText("Start");
        // The frame and its widgets are fields that are reused each time the menu item is chosen,
        // so the listener of an earlier open is taken off before the new one is added.
        for (ActionListener l : wirelessTestStart.getActionListeners()) {
            wirelessTestStart.removeActionListener(l);
        }
        wirelessTestStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Modes 0 and 1 start a TX test and modes 2 and 3 an RX test. The boolean argument
                // is false for the plain mode and true for its Burst entry. Start stays disabled
                // until the matching poller thread enables it again.
                if (wirelessTestMode.getSelectedIndex() == 0) {
                    wirelessTestResultsLabel.setText("Running...");
                    scoutComm.wirelessStartTxPER(wirelessTestDevice.getSelectedIndex(), false, Integer.parseInt(wirelessTestRetry.getText()));
                    wirelessTestStart.setEnabled(false);
                    Thread txPERThread = new Thread(new WirelessTxPER());
                    txPERThread.start();
                } else if (wirelessTestMode.getSelectedIndex() == 1) {
                    wirelessTestResultsLabel.setText("Running...");
                    wirelessTestStart.setEnabled(false);
                    scoutComm.wirelessStartTxPER(wirelessTestDevice.getSelectedIndex(), true, Integer.parseInt(wirelessTestRetry.getText()));
                    Thread txPERThread = new Thread(new WirelessTxPER());
                    txPERThread.start();
                } else if (wirelessTestMode.getSelectedIndex() == 2) {
                    wirelessTestResultsLabel.setText("Running...");
                    wirelessTestStart.setEnabled(false);
                    scoutComm.wirelessStartRxPER(wirelessTestDevice.getSelectedIndex(), false, Integer.parseInt(wirelessTestRetry.getText()));
                    Thread rxPERThread = new Thread(new WirelessRxPER());
                    rxPERThread.start();
                } else if (wirelessTestMode.getSelectedIndex() == 3) {
                    wirelessTestResultsLabel.setText("Running...");
                    wirelessTestStart.setEnabled(false);
                    scoutComm.wirelessStartRxPER(wirelessTestDevice.getSelectedIndex(), true, Integer.parseInt(wirelessTestRetry.getText()));
                    Thread rxPERThread = new Thread(new WirelessRxPER());
                    rxPERThread.start();
                }
            }
        });
        // Enabled again on every open, so a window hidden after a failure can start a new test.
        wirelessTestStart.setEnabled(true);

        // removeAll stops repeated opens from adding the same widgets twice to the reused panel.
        wirelessTestPanel.removeAll();
        wirelessTestPanel.setLayout(new GridBagLayout());
        wirelessTestPanel.setPreferredSize(new Dimension(WIRELESS_TEST_WIDTH, WIRELESS_TEST_HEIGHT));
        Dimension minSize = new Dimension(5, 10);
        Dimension prefSize = new Dimension(5, 10);
        Dimension maxSize = new Dimension(Short.MAX_VALUE, 10);
        // Every cell gets a 10 pixel top and 5 pixel left inset. weightx 1 spreads extra width
        // between the columns.
        c.insets = new Insets(TOP_INSETS, LEFT_INSETS, RIGHT_INSETS, 0);
        c.weighty = 0;
        c.weightx = 1;
        c.anchor = GridBagConstraints.CENTER;
        // The title spans both columns. Each row below puts a right-aligned label in column 0 and
        // a left-aligned control in column 1, and Start and the result line span four columns,
        // centred.
        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy = 0;
        wirelessTestPanel.add(wirelessTestLabel, c);
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        wirelessTestPanel.add(wirelessTestModeLabel, c);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 1;
        wirelessTestPanel.add(wirelessTestMode, c);
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 2;
        wirelessTestPanel.add(wirelessTestDeviceLabel, c);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 2;
        wirelessTestPanel.add(wirelessTestDevice, c);
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 3;
        wirelessTestPanel.add(wirelessTestRetryLabel, c);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 3;
        wirelessTestPanel.add(wirelessTestRetry, c);
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = 4;
        c.gridx = 0;
        c.gridy = 4;
        wirelessTestPanel.add(wirelessTestStart, c);
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = 4;
        c.gridx = 0;
        c.gridy = 5;
        wirelessTestPanel.add(wirelessTestResultsLabel, c);
        wirelessTestFrame.add(wirelessTestPanel);
        wirelessTestFrame.pack();
        wirelessTestFrame.revalidate();
        wirelessTestFrame.repaint();
        wirelessTestFrame.setLocationRelativeTo(null);
        wirelessTestFrame.setVisible(true);
    }                                

    /**
     * Polls the RX test every 500 ms until it completes, the check fails or the sleep is
     * interrupted. On completion the loss rate is lost over sent times 100; for example, 25 lost
     * of 1000 sent shows "25/1000 packets lost (2.50% PER)". With 0 sent, float division gives NaN
     * or Infinity rather than an exception.
     */
    private class WirelessRxPER implements Runnable {

        @Override
        public void run() {
            while (true) {
                CommResult r = scoutComm.getWirelessRxPERResults(scoutConfig);
                if (r.i >= 0) {

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            wirelessTestResultsLabel.setText(String.format("%d/%d packets lost (%.2f%% PER)",
                                    scoutConfig.packetsLost, scoutConfig.packetsSent,
                                    (float) scoutConfig.packetsLost / scoutConfig.packetsSent * 100.0f));
                            wirelessTestStart.setEnabled(true);
                        }
                    });
                    break;
                } else if (!r.success) {
                    logger.log(Level.INFO, "Failed to check if the RX PER results are complete");
                    wirelessTestResultsLabel.setText("Failed reading.");
                    wirelessTestStart.setEnabled(true);
                    wirelessTestFrame.setVisible(false);
                    break;
                }
                try {
                    // The 500 ms pause spaces out the status checks. An interrupt ends polling,
                    // re-enables Start and hides the window.
                    Thread.sleep(500);
                } catch (Exception e) {
                    wirelessTestStart.setEnabled(true);
                    wirelessTestFrame.setVisible(false);
                    break;
                }
            }
        }

    }

    /**
     * Polls the TX test every 500 ms. Once complete it waits 1.5 s, then asks the remote device
     * selected in the window for its receive results. The rate is computed over a fixed 1000
     * packets; for example, 37 lost shows "37/1000 packets lost (3.70% PER)". If that last read
     * fails the label stays at "Complete".
     */
    private class WirelessTxPER implements Runnable {

        @Override
        public void run() {
            while (true) {
                CommResult r = scoutComm.getWirelessTxPERComplete();
                if (r.i > 0) {
                    logger.log(Level.INFO, "TX PER complete");
                    wirelessTestResultsLabel.setText("Complete");
                    try {
                        Thread.sleep(1500);
                    } catch (Exception e) {
                    }
                    // The device index is read from the combo box at completion time, so changing
                    // the selection during a test changes which device is asked.
                    r = scoutComm.getRemoteWirelessRxPERResults(scoutConfig, wirelessTestDevice.getSelectedIndex());
                    if (r.success) {
                        wirelessTestResultsLabel.setText(String.format("%d/%d packets lost (%.2f%% PER)",
                                scoutConfig.packetsLost, 1000,
                                (float) scoutConfig.packetsLost / 1000.0f * 100.0f));
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            wirelessTestStart.setEnabled(true);
                        }
                    });

                    break;
                } else if (!r.success) {
                    logger.log(Level.INFO, "Failed to check if the TX PER results are complete");
                    wirelessTestFrame.setVisible(false);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            wirelessTestResultsLabel.setText("Failed reading.");
                            wirelessTestStart.setEnabled(true);
                        }
                    });
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    // An interrupted sleep hides the window and re-enables Start on the event
                    // thread.
                    wirelessTestFrame.setVisible(false);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            wirelessTestStart.setEnabled(true);
                        }
                    });
                    break;
                }
            }
        }

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Nimbus is used only when installed; otherwise the default look and feel stays. Any
            // failure is logged and start-up goes on.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ScoutCam.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(ScoutCam.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ScoutCam.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ScoutCam.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new ScoutCam().setVisible(true);
            }
        });
    }

    /**
     * Reads lastDir from ScoutApp.txt and the last device settings from ScoutSettings.txt under
     * ~/.Norneren/Scout. A missing file is logged, and the defaults stay in place.
     */
    private void ReadConfig() {
        // Both files sit in a .Norneren/Scout folder under user.home, the same folder WriteConfig
        // and the debug file use.
        String configPath = System.getProperty("user.home") + File.separator + ".Norneren"
                + File.separator + "Scout" + File.separator;
        String configFile = configPath + "ScoutApp.txt";
        String lastSettings = configPath + "ScoutSettings.txt";
        logger.log(Level.INFO, "config home dir: " + configPath);

        Properties config = new Properties();
        // try-with-resources closes the stream even if load throws. A missing or unreadable file
        // leaves config empty.
        try (FileInputStream in = new FileInputStream(configFile)) {
            config.load(in);
        } catch (FileNotFoundException ex) {
            logger.log(Level.INFO, "Could not find config file for read: " + configFile);
        } catch (IOException ex) {
            logger.log(Level.INFO, "I/O exception opening config file: " + configFile);
        }
        // Falls back to the home directory when the file or its lastDir key is missing. lastDir is
        // assigned nowhere else in this class.
        lastDir = new File(config.getProperty("lastDir", System.getProperty("user.home")));
        // The settings file is read only when it exists, so a first run keeps the bundled
        // defaults.
        if (Files.exists(Paths.get(lastSettings))) {
            scoutConfig.read(lastSettings);
        }
    }

    /**
     * Runs from the shutdown hook. It writes ScoutApp.txt and ScoutSettings.txt under
     * ~/.Norneren/Scout, which ReadConfig reads on the next start.
     */
    private void WriteConfig() {
        Properties config = new Properties();
        String configPath = System.getProperty("user.home") + File.separator + ".Norneren"
                + File.separator + "Scout" + File.separator;
        String configFile = configPath + "ScoutApp.txt";
        FileOutputStream out = null;
        // Copies the camera tab's current values into the model first, so unsaved edits go into
        // ScoutSettings.txt.
        configTab.GetConfig(scoutConfig);

        // A failed directory create is only logged. The FileOutputStream below then fails too, so
        // out stays null and the properties are skipped, but scoutConfig.write is still attempted.
        if (Files.notExists(Paths.get(configPath))) {
            try {
                Files.createDirectories(Paths.get(configPath));
            } catch (IOException ex) {
                logger.log(Level.INFO, "Could not create app data directory: " + configPath);
            }
        }

        try {
            out = new FileOutputStream(configFile);
        } catch (FileNotFoundException ex) {
            logger.log(Level.INFO, "Could not find config file for write: " + configFile);
        }
        if (out != null) {
            config.setProperty("lastDir", lastDir.getAbsolutePath());

            try {
                // Properties.store writes the comment line and a timestamp line before the key,
                // with backslashes and other special characters escaped.
                config.store(out, "Scout App last settings");
            } catch (FileNotFoundException ex) {
                logger.log(Level.INFO, "Could not find config file for write: " + configFile);
            } catch (IOException ex) {
                logger.log(Level.INFO, "I/O exception for config file for write: " + configFile);
            }
            try {
                out.close();
            } catch (FileNotFoundException ex) {
                logger.log(Level.INFO, "Could not find config file for write/close: " + configFile);
            } catch (IOException ex) {
                logger.log(Level.INFO, "I/O exception for config file for write/close: " + configFile);
            }
        }
        scoutConfig.write(configPath + "ScoutSettings.txt", VERSION_STRING);
    }

    /**
     * Runs once a second until interrupted. It tracks the connection through ping and, on the
     * change from disconnected to connected, finds devices, rebuilds the tabs and reads all
     * configs. It updates the connection indicator on every pass.
     */
    private class CommWatch implements Runnable {

        @Override
        public void run() {
            // Counts passes; every 60th pass, about a minute, sends a findDevices refresh while
            // connected and no wireless test window is open, then resets the count.
            int sleepCounter = 0;
            while (true) {
                try {
                    sleepCounter++;
                    if (sleepCounter >= 60) {
                        if (talking && !wirelessTestFrame.isVisible()) {
                            scoutComm.findDevices((byte) WAKE_DURATION);
                            try {
                                Thread.sleep(10);
                            } catch (Exception e) {
                            }
                        }
                        sleepCounter = 0;
                    }
                    // The set-up block below runs only on the false-to-true change, not on every
                    // successful ping.
                    boolean talkingNow = scoutComm.ping();
                    // On a new connection the tabs are built and read on the event thread, as Find
                    // Devices and Read Config build and read them, so the two never run at once.
                    if (talkingNow && !talking) {
                        logger.log(Level.INFO, "CommWatch: Established communication");
                        // Clearing both read masks means no device is written on this connection
                        // until its config has been read again.
                        configReadSuccess = 0;
                        sabreConfigReadSuccess = 0;
                        if (wirelessTestFrame.isVisible() == false) {
                            scoutComm.wakeDevices((byte) WAKE_DURATION);
                            try {
                                // Waits 200 ms after the wake before the software ID query; the
                                // Find Devices button waits 150 ms.
                                Thread.sleep(200);
                            } catch (Exception e) {
                            }
                            scoutComm.getSoftwareID(scoutConfig);
                            if (scoutConfig.softwareID >= 0x0109) {
                                scoutComm.findDevicesExtended(scoutConfig, (byte) WAKE_DURATION);
                                try {
                                    Thread.sleep(50);
                                } catch (Exception e) {
                                }
                                // invokeAndWait makes this thread wait until the tabs are rebuilt,
                                // so the scoutReadConfig below sees the new tabs. If manageTabs
                                // throws, the InvocationTargetException reaches the outer catch
                                // and CommWatch stops.
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    @Override
                                    public void run() {
                                        manageTabs(scoutConfig.foundDevices1, scoutConfig.foundDevices2);
                                    }
                                });
                            } else {
                                CommResult r = scoutComm.findDevices((byte) WAKE_DURATION);
                                try {
                                    Thread.sleep(50);
                                } catch (Exception e) {
                                }
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    @Override
                                    public void run() {
                                        manageTabs(r.i, 0);
                                    }
                                });
                            }
                        }
                        // Runs even when the device search was skipped for an open wireless test
                        // window. It then reads the camera config and the devices of tabs already
                        // shown.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                scoutReadConfig();
                            }
                        });

                        // Masks to 16 bits and prints four hex digits, so a software ID of 265
                        // logs as "Controller version: 0109".
                        logger.log(Level.INFO, String.format("Controller version: %04X", scoutConfig.softwareID & 0xffff));
                    }
                    // Assigned only after the set-up above, so while it runs talking is still
                    // false and the buttons treat the link as down.
                    talking = talkingNow;
                    // The indicator is updated on the event thread on every pass, whether or not
                    // the state changed.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (talking) {
                                commActive.setIcon(connectedIcon);
                            } else {
                                commActive.setIcon(disconnectedIcon);
                            }
                            commActive.setSelected(talking);
                        }
                    });
                    // An interrupt during this sleep, or in any earlier sleep that rethrows, ends
                    // the loop through the catch below.
                    Thread.sleep(1000);
                } catch (InterruptedException | InvocationTargetException e) {
                    logger.log(Level.INFO, "CommWatch: Exiting" + e.getMessage());
                    break;
                }
            }
        }
    }

    private class UpdateIcon extends ImageIcon {
    }

    /**
     * Polls the scan every 500 ms until it completes, the check fails or the sleep is interrupted.
     * When complete it fetches the results and builds a bar chart on the event thread, replacing
     * the waiting message in the reused scan window.
     */
    private class WirelessScan implements Runnable {

        @Override
        public void run() {
            while (true) {
                CommResult r = scoutComm.getWirelessScanComplete();
                if (r.i > 0) {
                    float refLevel = 83;
                    int rssiOffset = -88;

                    r = scoutComm.getWirelessScanResults(scoutConfig);
                    if (r.success) {

                        logger.log(Level.INFO, "Wireless scan complete.");
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {

                                double[] values = new double[scoutConfig.NUM_WIRELESS_CHANNELS];
                                String[] names = new String[scoutConfig.NUM_WIRELESS_CHANNELS];
                                String[] valueLabels = new String[scoutConfig.NUM_WIRELESS_CHANNELS];
                                ChartPanel cp;
                                int bestChannel = 0;
                                float bestChannelValue = -100;
                                // Channel j+1 uses wirelessScanResults[1 + 2j], the odd indices.
                                // The label adds rssiOffset and the bar is 1 minus the raw value
                                // over refLevel; for example, a raw 20 shows "-68 db" with a bar
                                // of 1 - 20/83, about 0.76. The best channel has the highest bar,
                                // which is the lowest raw value, and the strict comparison keeps
                                // the first channel on a tie.
                                for (int j = 0; j < scoutConfig.NUM_WIRELESS_CHANNELS; j++) {
                                    names[j] = Integer.toString(j + 1);
                                    valueLabels[j] = String.format("%d db", rssiOffset + scoutConfig.wirelessScanResults[1 + j * 2]);
                                    values[j] = 1.0f - ((float) scoutConfig.wirelessScanResults[1 + j * 2]) / refLevel;
                                    if (values[j] > bestChannelValue) {
                                        bestChannel = j + 1;
                                        bestChannelValue = (float) values[j];
                                    }
                                }
                                cp = new ChartPanel(values, names, valueLabels, "");
                                wirelessScanStats.setText(String.format("Best channel is: %d", bestChannel));
                                wirelessScanStats.setPreferredSize(new Dimension(WIRELESS_SCAN_WIDTH, 24));
                                wirelessScanStats.setAlignmentX(Component.CENTER_ALIGNMENT);

                                // Removes the waiting message that GUI_EVENT_WIRELESS_SCAN put in
                                // the reused panel before adding the chart.
                                wirelessScanPanel.removeAll();
                                wirelessScanPanel.setLayout(new BoxLayout(wirelessScanPanel, BoxLayout.Y_AXIS));
                                wirelessScanPanel.setPreferredSize(new Dimension(WIRELESS_SCAN_WIDTH, WIRELESS_SCAN_HEIGHT));
                                Dimension minSize = new Dimension(5, 10);
                                Dimension prefSize = new Dimension(5, 10);
                                Dimension maxSize = new Dimension(Short.MAX_VALUE, 10);
                                JButton okayButton = new JButton("Okay");
                                // The Okay button only hides the frame, which is reused by the
                                // next scan.
                                okayButton.addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent evt) {
                                        wirelessScanFrame.setVisible(false);
                                    }
                                });
                                wirelessScanPanel.add(new Box.Filler(minSize, prefSize, maxSize));

                                wirelessScanPanel.add(cp);
                                wirelessScanPanel.add(new Box.Filler(minSize, prefSize, maxSize));
                                wirelessScanPanel.add(wirelessScanStats);
                                wirelessScanPanel.add(new Box.Filler(minSize, prefSize, maxSize));
                                wirelessScanPanel.add(okayButton);
                                wirelessScanPanel.add(new Box.Filler(minSize, prefSize, maxSize));
                                wirelessScanFrame.add(wirelessScanPanel);
                                wirelessScanFrame.pack();
                                wirelessScanFrame.revalidate();
                                wirelessScanFrame.repaint();
                                wirelessScanFrame.setLocationRelativeTo(null);
                                wirelessScanFrame.setVisible(true);
                            }
                        });
                    } else {
                        logger.log(Level.INFO, "Failed to read wireless scan results.");
                        // A failed results read or status check hides the waiting window; the
                        // failure shows only in the log.
                        wirelessScanFrame.setVisible(false);
                    }
                    break;
                } else if (!r.success) {
                    logger.log(Level.INFO, "Failed to check if the scan results are complete");
                    wirelessScanFrame.setVisible(false);
                    break;

                }
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    wirelessScanFrame.setVisible(false);
                    break;
                }
            }
        }

    }

    /**
     * Single entry point for events from the tabs and Comm. Device change events write that device
     * at once, but only when its read bit is set; a failed write clears the device's bits and
     * calls manageTabs, which removes its tab. The general change event instead wakes ExecuteLoop.
     * Change events are ignored during start-up and while scoutReadConfig is filling the tabs.
     */
    public class GuiCallback implements GuiEvent {

        @Override
        public void event(GuiEventType event, String source, int data) {
            if (event == GuiEventType.GUI_EVENT_CHANGE) {
                if (startupComplete && !updateDisplayActive) {
                    // The general change writes nothing here; it wakes ExecuteLoop, which waits
                    // until changes stop for a second before writing once.
                    monitor.doNotify();
                }
            } else if (event == GuiEventType.GUI_EVENT_FLASH_CHANGE) {
                if (startupComplete && !updateDisplayActive) {
                    logger.log(Level.INFO, "User changed flash config item");
                    // data is the flash number and flash n uses bit n, so flash 2 checks 0x4. The
                    // write-back clears the same bit in configReadSuccess and previousDevices.
                    if ((configReadSuccess & (1 << data)) > 0) {
                        flashTabs[data].GetConfig(scoutConfig);
                        if (!scoutComm.writeFlashConfig(data, scoutConfig)) {
                            configReadSuccess &= ~(1 << data);
                            // The cast to long makes the shift and its inverse 64-bit, so the AND
                            // cannot sign-extend into the upper bits of previousDevices.
                            previousDevices &= ~(((long) 1) << data);
                            flashTabs[data].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                }
            } else if (event == GuiEventType.GUI_EVENT_LED_CHANGE) {
                if (startupComplete && !updateDisplayActive) {
                    logger.log(Level.INFO, "User changed LED config item");
                    // LED n uses bit 24+n, so data 1 checks 0x2000000.
                    if ((configReadSuccess & (DEVICE_LED_MASK << data)) > 0) {
                        ledTabs[data].GetConfig(scoutConfig);
                        if (!scoutComm.writeLedConfig(data, scoutConfig)) {
                            configReadSuccess &= ~(DEVICE_LED_MASK << data);
                            previousDevices &= ~(DEVICE_LED_MASK << data);
                            ledTabs[data].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                }
            } else if (event == GuiEventType.GUI_EVENT_SABRE_CHANGE) {
                if (startupComplete && !updateDisplayActive) {
                    logger.log(Level.INFO, "User changed Sabre config item");
                    if ((sabreConfigReadSuccess & (DEVICE_SABRE_MASK << data)) > 0) {
                        sabreTabs[data].GetConfig(scoutConfig);
                        // An edit sends the Sabre config with permasave false; only the Save
                        // Config button path passes true.
                        if (!scoutComm.WriteSabreConfig(data, scoutConfig, false)) {
                            sabreConfigReadSuccess &= ~(DEVICE_SABRE_MASK << data);
                            previousSabreDevices &= ~(DEVICE_SABRE_MASK << data);
                            sabreTabs[data].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                }
            } else if (event == GuiEventType.GUI_EVENT_RX_CHANGE) {
                if (startupComplete && !updateDisplayActive) {
                    logger.log(Level.INFO, "User changed receiver config item");
                    // Receiver n uses bit 16+n, so data 3 checks 0x80000.
                    if ((configReadSuccess & (DEVICE_RX_MASK << data)) > 0) {
                        rxTabs[data].GetConfig(scoutConfig);
                        if (!scoutComm.writeRxConfig(data, scoutConfig)) {
                            previousDevices &= ~(DEVICE_RX_MASK << data);
                            configReadSuccess &= ~(DEVICE_RX_MASK << data);
                            rxTabs[data].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                }
            } else if (event == GuiEventType.GUI_EVENT_PIR_CHANGE) {
                if (startupComplete && !updateDisplayActive) {
                    logger.log(Level.INFO, "User changed PIR config item");
                    // PIR n uses bit 20+n, so data 0 checks 0x100000.
                    if ((configReadSuccess & (DEVICE_PIR_MASK << data)) > 0) {
                        pirTabs[data].GetConfig(scoutConfig);
                        if (!scoutComm.writePirConfig(data, scoutConfig)) {
                            previousDevices &= ~(DEVICE_PIR_MASK << data);
                            configReadSuccess &= ~(DEVICE_PIR_MASK << data);
                            pirTabs[data].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                }
            } else if (event == GuiEventType.GUI_EVENT_DEBUG) {
                // On first use the folder is created if needed and ScoutDebug.txt is opened.
                // PrintWriter(String) creates the file or empties an existing one, so each run
                // starts a fresh debug file. Each line is the LocalDateTime ISO text, a comma and
                // the source string, also passed to the camera tab.
                if (debugStream == null) {
                    String debugPath = System.getProperty("user.home") + File.separator + ".Norneren"
                            + File.separator + "Scout" + File.separator;
                    String debugFile = debugPath + "ScoutDebug.txt";

                    if (Files.notExists(Paths.get(debugPath))) {
                        try {
                            Files.createDirectories(Paths.get(debugPath));
                        } catch (IOException ex) {
                            logger.log(Level.INFO, "Could not create debug data directory: " + debugPath);
                        }
                    }

                    try {
                        debugStream = new PrintWriter(debugFile);
                    } catch (FileNotFoundException ex) {
                        logger.log(Level.INFO, "Could not find debug file for write: " + debugFile);
                    }
                    if (debugStream != null) {
                        LocalDateTime ldt = LocalDateTime.now();
                        String s = ldt + "," + source;
                        debugStream.println(s);
                        configTab.setDebug(s);
                    }
                } else {
                    LocalDateTime ldt = LocalDateTime.now();
                    String s = ldt + "," + source;
                    debugStream.println(s);
                    configTab.setDebug(s);
                }
            } else if (event == GuiEventType.GUI_EVENT_DETECT) {
                // Turns the shutter button red for one second per detect; further detects during
                // that second neither extend nor restart it.
                if (shutterColorResetThread == null) {
                    shutterButton.setBackground(Color.red);
                    shutterColorResetThread = new Thread(new shutterColorReset());
                    shutterColorResetThread.start();
                }
            } else if (event == GuiEventType.GUI_EVENT_SABRE_DETECT) {
                // source must start with the Sabre's decimal number followed by a comma; for
                // example, "2,..." gives 2. A source without a comma makes substring throw. The
                // mark is shown only for a Sabre whose config was read.
                String idString = source.substring(0, source.indexOf(','));
                int id = Integer.parseInt(idString);
                if ((sabreConfigReadSuccess & (DEVICE_SABRE_MASK << id)) > 0) {
                    sabreTabs[id].setDetected("*** Detected. ***\r\n");
                }
            } else if (event == GuiEventType.GUI_EVENT_READ_CONFIG) {
                // Reads the camera config and then the flash, LED, receiver and Sabre configs in
                // that order.
                scoutReadConfig();
                ScoutReadFlashConfig();
                ScoutReadLedConfig();
                ScoutReadRxConfig();
                ScoutReadSabreConfig();
            } else if (event == GuiEventType.GUI_EVENT_START_TIMELAPSE) {
                // Asks the controller to start a timelapse using the model's values; the result is
                // only logged.
                CommResult r = scoutComm.setTimelapse(scoutConfig, true);
                if (r.success) {
                    logger.log(Level.INFO, "started timelapse");
                } else {
                    logger.log(Level.INFO, "Could not start timelapse.");
                }
            } else if (event == GuiEventType.GUI_EVENT_READ_TIMELAPSE) {
                // After a successful read the camera tab is refreshed from the model.
                CommResult r = scoutComm.getTimelapse(scoutConfig);
                if (r.success) {
                    configTab.SetConfig(scoutConfig);
                    logger.log(Level.INFO, "read timelapse");
                } else {
                    logger.log(Level.INFO, "Could not read timelapse.");
                }
            } else if (event == GuiEventType.GUI_EVENT_READ_DEFROST) {
                CommResult r = scoutComm.getDefrost(scoutConfig);
                if (r.success) {
                    configTab.SetConfig(scoutConfig);
                    logger.log(Level.INFO, "read defroster");
                } else {
                    logger.log(Level.INFO, "Could not read defroster.");
                }
            } else if (event == GuiEventType.GUI_EVENT_BIND_EXCEPTION) {
                // Shown over the camera tab as a warning dialog; the app keeps running.
                JOptionPane.showMessageDialog(configTab, "Another instance is already running.", "Trouble ahead!",
                        JOptionPane.WARNING_MESSAGE);
            } else if (event == GuiEventType.GUI_EVENT_WIRELESS_SCAN) {
                // If the scan starts, the reused window first shows a bold "Scanning... Please
                // Wait..." message, then WirelessScan polls in its own thread and replaces it with
                // the chart.
                CommResult r = scoutComm.startWirelessScan();
                if (r.success) {
                    logger.log(Level.INFO, "Starting wireless scan");
                    wirelessScanPanel.removeAll();
                    wirelessScanStats.setText("Scanning... Please Wait...");
                    wirelessScanStats.setFont(new Font("SansSerif", Font.BOLD, 20));
                    wirelessScanStats.setPreferredSize(new Dimension(WIRELESS_SCAN_WIDTH, 24));
                    wirelessScanStats.setVerticalAlignment(JLabel.CENTER);
                    wirelessScanStats.setHorizontalAlignment(JLabel.CENTER);
                    wirelessScanStats.setAlignmentX(Component.CENTER_ALIGNMENT);
                    wirelessScanPanel.setLayout(new BoxLayout(wirelessScanPanel, BoxLayout.Y_AXIS));
                    wirelessScanPanel.setPreferredSize(new Dimension(WIRELESS_SCAN_WIDTH, WIRELESS_SCAN_HEIGHT));
                    Dimension minSize = new Dimension(5, 10);
                    Dimension prefSize = new Dimension(5, 10);
                    Dimension maxSize = new Dimension(Short.MAX_VALUE, 10);
                    wirelessScanPanel.add(new Box.Filler(minSize, prefSize, maxSize));
                    wirelessScanPanel.add(wirelessScanStats);
                    wirelessScanPanel.add(new Box.Filler(minSize, prefSize, maxSize));
                    wirelessScanPanel.add(new Box.Filler(minSize, prefSize, maxSize));

                    wirelessScanFrame.add(wirelessScanPanel);
                    wirelessScanFrame.pack();
                    wirelessScanFrame.setLocationRelativeTo(null);
                    wirelessScanFrame.setVisible(true);

                    Thread scanThread = new Thread(new WirelessScan());
                    scanThread.start();
                } else {
                    logger.log(Level.INFO, "Could not start wireless scan.");
                }
            }
        }

    }

    /**
     * Waits one second, restores the saved button colour and clears shutterColorResetThread so the
     * next detect can start a new red period. If interrupted it returns before either step.
     */
    private class shutterColorReset implements Runnable {

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            shutterButton.setBackground(buttonDefaultColor);
            shutterColorResetThread = null;
        }

    }

    public class MonitorObject {
    }

    /**
     * Debounce between GuiCallback and ExecuteLoop. doNotify sets the signal and resets timeout to
     * 1000 ms; doWait blocks until signalled, then counts timeout down in 10 ms sleeps. Any notify
     * during the countdown sets it back to 1000, so the wait ends only a second after the last
     * notify. For example, edits at 0 s and 0.6 s let ExecuteLoop run once at about 1.6 s.
     */
    public class WaitNotify {

        /**
         * Private lock object used only for wait and notify, so no other code can contend for it.
         */
        MonitorObject myMonitorObject = new MonitorObject();
        boolean wasSignalled = false;
        /**
         * Remaining quiet time in milliseconds, set to 1000 by doNotify and counted down by
         * doWait.
         */
        int timeout;

        //This method called by thread A
        public void doWait() {
            synchronized (myMonitorObject) {
                while (!wasSignalled) {
                    try {
                        myMonitorObject.wait();
                    } catch (InterruptedException ex) {
                        logger.log(Level.INFO, "doWait exiting");
                        return;
                    }
                }
            }
            // The countdown runs outside the lock so doNotify is never blocked while the waiter
            // sleeps.
            while (timeout > 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ex) {
                    logger.log(Level.INFO, "doWait2 exiting");
                    return;
                }
                timeout -= 10;
            }

            //Clear the signal and carry on.
            wasSignalled = false;
        }

        //This method called by thread B
        public void doNotify() {
            // Set before taking the lock, so an edit during the countdown restarts the one-second
            // quiet period.
            timeout = 1000;
            synchronized (myMonitorObject) {
                wasSignalled = true;
                myMonitorObject.notify();
            }
        }
    }

    /**
     * Each wake writes the camera config and, only if that write succeeds, the receiver, flash and
     * LED configs, all with permasave false.
     */
    private class ExecuteLoop implements Runnable {

        @Override
        public void run() {
            while (true) {
                monitor.doWait();
                if (shutdown) {
                    break;
                }
                if (scoutWriteConfig()) {
                    ScoutWriteRxConfig(false);
                    ScoutWriteFlashConfig(false);
                    ScoutWriteLedConfig(false);
                }
            }
        }
    }

    private class ExecuteWrite implements Runnable {

        @Override
        public void run() {
            scoutWriteConfig();
        }
    }

    /**
     * The "Scout" logger accepts all levels and hands records to the window handler, whose own
     * level comes from LogManager or defaults to INFO. Records also still reach the parent
     * handlers as usual.
     */
    private void LoggerInit() {
        lwHandler = new WindowHandler();
        logger = Logger.getLogger("Scout");
        lwHandler.setFormatter(new SimpleFormatter());
        logger.addHandler(lwHandler);
        logger.setLevel(Level.ALL);
    }

    /**
     * Handler that writes formatted log records into a LogWindow and lets the Log menu show or
     * hide that window.
     */
    class WindowHandler extends Handler {

        private LogWindow window = null;
        private Formatter formatter = null;
        private Level level = null;
        private WindowHandler handler = null;

        private WindowHandler() {
            LogManager manager = LogManager.getLogManager();
            String className = getClass().getName();

            // The level is read from the LogManager property named after this class with ".level"
            // added; when it is not set, INFO is used.
            String level = manager.getProperty(className + ".level");
            setLevel(level != null ? Level.parse(level) : Level.INFO);

            // window is always null at this point in the constructor, so each handler creates its
            // own hidden LogWindow.
            if (window == null) {
                window = new LogWindow("Log Window");
            }
        }

        public synchronized WindowHandler getInstance() {
            if (handler == null) {
                handler = new WindowHandler();
            }
            return handler;
        }

        @Override
        public void publish(LogRecord record) {
            String message = null;
            if (!isLoggable(record)) {
                return;
            }
            // Formats with the SimpleFormatter set in LoggerInit and appends the text to the
            // window.
            message = getFormatter().format(record);
            window.showInfo(message);
        }

        @Override
        public void close() {
            // Unchecks the Log menu item so it matches the window when the handler is closed.
            logWindow.setSelected(false);
        }

        @Override
        public void flush() {
        }

        public void setVisible(boolean vis) {
            window.setVisible(vis);
        }
    }

    /**
     * Log viewer window, 300 by 300 and hidden at first, with a read-only scrolling text area.
     * Closing it unchecks the Log menu item so the two stay in step.
     */
    class LogWindow extends JFrame implements WindowListener {

        private JTextArea textArea = new JTextArea();

        public LogWindow(String name) {
            super(name);
            setSize(300, 300);
            add(new JScrollPane(textArea));
            setVisible(false);
            addWindowListener(this);
            textArea.setEditable(false);
        }

        public void showInfo(String data) {
            // Text is only appended, so the area grows with every record for the whole session.
            textArea.append(data);
            this.validate();
        }

        @Override
        public void windowOpened(WindowEvent e) {
        }

        @Override
        public void windowClosing(WindowEvent e) {
            logWindow.setSelected(false);

        }

        @Override
        public void windowClosed(WindowEvent e) {
            logWindow.setSelected(false);
        }

        @Override
        public void windowIconified(WindowEvent e) {
        }

        @Override
        public void windowDeiconified(WindowEvent e) {
        }

        @Override
        public void windowActivated(WindowEvent e) {
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
        }
    }

    /**
     * Copies the camera tab into the model and writes it through Comm. The boolean result decides
     * whether ExecuteLoop writes the devices and whether Save Config sends saveSettings.
     */
    private boolean scoutWriteConfig() {
        boolean success = false;
        configTab.GetConfig(scoutConfig);
        success = scoutComm.writeConfig(scoutConfig);
        if (!success) {
            logger.log(Level.INFO, "scoutWriteConfig: Failed to write config");
        } else {
            logger.log(Level.INFO, "scoutWriteConfig: Successful");
        }
        return success;
    }

    /**
     * updateDisplayActive is true while the tabs are filled so GuiCallback does not treat the
     * filling as user edits, which would write the half-filled tab back over what was read. The
     * device reads that follow run whether or not the main read worked.
     */
    private void scoutReadConfig() {
        updateDisplayActive = true;
        // On failure configSet on the camera tab is cleared and the tab keeps its old values. The
        // device reads below still run.
        if (scoutComm.readConfig(scoutConfig)) {
            configTab.SetConfig(scoutConfig);
            logger.log(Level.INFO, "scoutReadConfig: Successful");
        } else {
            logger.log(Level.INFO, "scoutReadConfig: Failed to read config");
            configTab.configSet = false;
        }
        ScoutReadFlashConfig();
        ScoutReadLedConfig();
        ScoutReadRxConfig();
        ScoutReadSabreConfig();
        // Every shown PIR is read too, so Read Config and a PIR's Load Defaults show what it holds,
        // and after a new connection its edits are sent again.
        long mask = DEVICE_PIR_MASK;
        // PIR j uses bit 20+j. Only PIR tabs now shown are read. A success sets the read bit,
        // while a failure leaves the bits and the tab as they were, unlike the other device types.
        for (int j = 0; j < scoutConfig.NUM_PIR; j++) {
            if ((pirTabsVisible & mask) > 0 && scoutComm.readPirConfig(j, scoutConfig)) {
                configReadSuccess |= mask;
                pirTabs[j].SetConfig(scoutConfig);
            }
            mask <<= 1;
        }
        updateDisplayActive = false;
    }

    /**
     * Start bits of each device type in the first found-device mask: flashes from bit 0, receivers
     * from 16, PIRs from 20, LEDs from 24. For example, the second receiver is 0x10000 shifted
     * once, 0x20000.
     */
    private final long FLASH_TABS_START = 1;
    private final long DEVICE_RX_MASK = 0x10000;
    private final long DEVICE_PIR_MASK = 0x100000;
    private final long DEVICE_LED_MASK = 0x1000000;
    /**
     * Sabre bits start at 0 but live in the separate Sabre masks, so this value never meets the
     * flash bits.
     */
    public final long DEVICE_SABRE_MASK = 0x01;

    /**
     * Both start with the low 28 bits set, so before the first manageTabs call every slot in bits
     * 0 to 27 counts as present.
     */
    private long previousDevices = 0x0FFFFFFF;
    private long previousSabreDevices = 0x0FFFFFFF;

    /**
     * Rebuilds the device tabs from two found-device bitmasks. Bits 0-15 of devices are flashes
     * (from FLASH_TABS_START), bits 16-19 receivers (DEVICE_RX_MASK), bits 20-23 PIRs
     * (DEVICE_PIR_MASK) and bits 24 and up LEDs (DEVICE_LED_MASK). Bits from 0 in sabreDevices are
     * Sabres. A tab is inserted only when its bit is set and its visible bit is clear, and removed
     * only when its bit is clear and its visible bit is set, so calling this again with the same
     * masks changes nothing.
     */
    private void manageTabs(long devices, long sabreDevices) {
        long mask;
        mask = FLASH_TABS_START;

        int k;
        String title, idString;
        int id;

        // previousDevices and previousSabreDevices are stored first so the read-failure branches below
        // can clear bits in them. Callers pass them back in later to redo the tabs after a failed
        // write.
        previousDevices = devices;
        previousSabreDevices = sabreDevices;
        logger.log(Level.INFO, "Manage tabs with devices: " + Long.toString(devices));
        // Receiver j tests bit 16+j. A found receiver without a tab is inserted and read; a lost
        // receiver with a tab has it removed by title.
        mask = DEVICE_RX_MASK;
        for (int j = 0; j < scoutConfig.NUM_RECEIVERS; j++) {
            if ((devices & mask) > 0) {
                if ((rxTabsVisible & mask) == 0) {
                    int insertLocation = -1;
                    // Receiver titles are "Receiver " plus a number, nine characters then the
                    // digits. The new tab goes right after the first receiver tab whose number is
                    // lower. For example, with Camera, Receiver 1 and Receiver 3, adding receiver
                    // 2 puts it at index 2, between them.
                    for (k = 1; k < tabs.getTabCount(); k++) {
                        String title2 = tabs.getTitleAt(k);
                        if (title2.contains("Receiver")) {
                            String idString2 = tabs.getTitleAt(k).substring(9);
                            int id2 = Integer.parseInt(idString2) - 1;
                            if (j > id2) {
                                //insert here
                                logger.log(Level.INFO, "**** Inserting ID1 " + Integer.toString(j + 1) + "rxTabsVisible: " + Long.toString(rxTabsVisible));
                                tabs.insertTab("Receiver " + Integer.toString(j + 1), null, rxTabs[j], null, k + 1);
                                JLabel r = new JLabel("Receiver " + Integer.toString(j + 1));
                                r.setIcon(receiverIcon);
                                r.setIconTextGap(5);
                                r.setHorizontalTextPosition(JLabel.RIGHT);
                                tabs.setTabComponentAt(k + 1, r);
                                insertLocation = k + 1;
                                break;
                            }
                        }
                    }
                    if (insertLocation < 0) {
                        logger.log(Level.INFO, "**** Inserting ID2 " + Integer.toString(j + 1) + "rxTabsVisible: " + Long.toString(rxTabsVisible));
                        // With no lower-numbered receiver tab, the new one goes at index 1,
                        // straight after the camera tab.
                        tabs.insertTab("Receiver " + Integer.toString(j + 1), null, rxTabs[j], null, 1);
                        JLabel r = new JLabel("Receiver " + Integer.toString(j + 1));
                        r.setIcon(receiverIcon);
                        r.setIconTextGap(5);
                        r.setHorizontalTextPosition(JLabel.RIGHT);
                        tabs.setTabComponentAt(1, r);
                        insertLocation = 1;
                    }
                    // The tab is inserted before its config is read. On a failed read it is
                    // removed again by the index insertLocation where it was put, and its bits are cleared in
                    // configReadSuccess and previousDevices so later writes skip it.
                    if (scoutComm.readRxConfig(j, scoutConfig)) {
                        rxTabs[j].SetConfig(scoutConfig);
                        configReadSuccess |= mask;
                        rxTabsVisible |= mask;
                    } else {
                        logger.log(Level.INFO, "Failed to read receiver config while inserting tab");
                        rxTabs[j].configSet = false;
                        configReadSuccess &= ~mask;
                        previousDevices &= ~mask;
                        tabs.remove(insertLocation);
                        rxTabsVisible &= ~mask;
                    }
                }
            } else if ((rxTabsVisible & mask) > 0) {
                // Lookup is by exact title, case ignored. Removing clears the visible and read
                // bits and the tab's configSet.
                for (k = 1; k < tabs.getTabCount(); k++) {
                    if (tabs.getTitleAt(k).equalsIgnoreCase("Receiver " + Integer.toString(j + 1))) {
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "rxTabsVisible: " + Long.toString(rxTabsVisible) + "named: " + tabs.getTitleAt(k));
                        rxTabsVisible &= ~mask;
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "rxTabsVisible: " + Long.toString(rxTabsVisible) + "named: " + tabs.getTitleAt(k));
                        try {
                            configReadSuccess &= ~mask;
                            rxTabs[j].configSet = false;
                            tabs.remove(k);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Tried removing receiver tab but an exception occured." );
                        }
                    }
                }
            }
            mask <<= 1;
        }

        // PIR j tests bit 20+j. Titles are "PIR " plus a number, so the digits start at index 4.
        mask = DEVICE_PIR_MASK;
        for (int j = 0; j < scoutConfig.NUM_PIR; j++) {
            if ((devices & mask) > 0) {
                if ((pirTabsVisible & mask) == 0) {
                    int insertLocation = -1;
                    for (k = 1; k < tabs.getTabCount(); k++) {
                        String title2 = tabs.getTitleAt(k);
                        if (title2.contains("PIR")) {
                            String idString2 = tabs.getTitleAt(k).substring(4);
                            int id2 = Integer.parseInt(idString2) - 1;
                            // The new tab goes before the first PIR tab with a higher number. For
                            // example, with PIR 1 and PIR 3 shown, PIR 2 goes at PIR 3's index.
                            if (id2 > j) {
                                //insert here
                                logger.log(Level.INFO, "**** Inserting ID1 " + Integer.toString(j + 1) + "pirTabsVisible: " + Long.toString(pirTabsVisible));
                                tabs.insertTab("PIR " + Integer.toString(j + 1), null, pirTabs[j], null, k);
                                JLabel r = new JLabel("PIR " + Integer.toString(j + 1));
                                r.setIcon(pirIcon);
                                r.setIconTextGap(5);
                                r.setHorizontalTextPosition(JLabel.RIGHT);
                                tabs.setTabComponentAt(k, r);
                                insertLocation = k;
                                break;
                            }
                        }
                    }
                    if (insertLocation < 0) {
                        logger.log(Level.INFO, "**** Inserting ID2 " + Integer.toString(j + 1) + "pirTabsVisible: " + Long.toString(pirTabsVisible));
                        // With no higher-numbered PIR tab it is added at the end of the pane. When
                        // no device tabs exist yet, the loop order places PIRs after receivers and
                        // before flashes, LEDs and Sabres.
                        tabs.insertTab("PIR " + Integer.toString(j + 1), null, pirTabs[j], null, tabs.getTabCount());
                        JLabel r = new JLabel("PIR " + Integer.toString(j + 1));
                        r.setIcon(pirIcon);
                        r.setIconTextGap(5);
                        r.setHorizontalTextPosition(JLabel.RIGHT);
                        tabs.setTabComponentAt(tabs.getTabCount() - 1, r);
                        insertLocation = tabs.getTabCount() - 1;
                    }
                    if (scoutComm.readPirConfig(j, scoutConfig)) {
                        pirTabs[j].SetConfig(scoutConfig);
                        configReadSuccess |= mask;
                        pirTabsVisible |= mask;
                    } else {
                        logger.log(Level.INFO, "Failed to read PIR config while inserting tab");
                        pirTabs[j].configSet = false;
                        configReadSuccess &= ~mask;
                        previousDevices &= ~mask;
                        tabs.remove(insertLocation);
                        pirTabsVisible &= ~mask;
                    }
                }
            } else if ((pirTabsVisible & mask) > 0) {
                for (k = 1; k < tabs.getTabCount(); k++) {
                    if (tabs.getTitleAt(k).equalsIgnoreCase("PIR " + Integer.toString(j + 1))) {
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "pirTabsVisible: " + Long.toString(pirTabsVisible) + "named: " + tabs.getTitleAt(k));
                        pirTabsVisible &= ~mask;
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "pirTabsVisible: " + Long.toString(pirTabsVisible) + "named: " + tabs.getTitleAt(k));
                        try {
                            configReadSuccess &= ~mask;
                            pirTabs[j].configSet = false;
                            tabs.remove(k);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Tried removing receiver tab but an exception occured." );
                        }
                    }
                }
            }
            mask <<= 1;
        }

        // Flash j tests bit j from FLASH_TABS_START. Titles are "Flash " plus a number, so the
        // digits start at index 6. Placement follows the PIR rule: before the first higher number,
        // or at the end.
        mask = FLASH_TABS_START;
        for (int j = 0; j < scoutConfig.NUM_FLASHES; j++) {
            int insertLocation;
            if ((devices & mask) > 0) {
                if ((flashTabsVisible & mask) == 0) {
                    insertLocation = -1;
                    for (k = 1; k < tabs.getTabCount(); k++) {
                        title = tabs.getTitleAt(k);
                        if (title.contains("Flash")) {
                            idString = tabs.getTitleAt(k).substring(6);
                            id = Integer.parseInt(idString) - 1;
                            if (id > j) {
                                //insert here
                                logger.log(Level.INFO, "**** Inserting ID1 " + Integer.toString(j + 1) + "flashTabsVisible: " + Long.toString(flashTabsVisible));
                                tabs.insertTab("Flash " + Integer.toString(j + 1), null, flashTabs[j], null, k);
                                JLabel fl = new JLabel("Flash " + Integer.toString(j + 1));
                                fl.setIcon(flashIcon);
                                fl.setIconTextGap(5);
                                fl.setHorizontalTextPosition(JLabel.RIGHT);
                                tabs.setTabComponentAt(k, fl);
                                insertLocation = k;
                                break;
                            }
                        }
                    }
                    if (insertLocation < 0) {
                        logger.log(Level.INFO, "**** Inserting ID2 " + Integer.toString(j + 1) + "flashTabsVisible: " + Long.toString(flashTabsVisible));
                        tabs.insertTab("Flash " + Integer.toString(j + 1), null, flashTabs[j], null, tabs.getTabCount());
                        JLabel fl = new JLabel("Flash " + Integer.toString(j + 1));
                        fl.setIcon(flashIcon);
                        fl.setIconTextGap(5);
                        fl.setHorizontalTextPosition(JLabel.RIGHT);
                        tabs.setTabComponentAt(tabs.getTabCount() - 1, fl);
                        insertLocation = tabs.getTabCount() - 1;
                    }
                    if (scoutComm.readFlashConfig(j, scoutConfig)) {
                        flashTabs[j].SetConfig(scoutConfig);
                        configReadSuccess |= mask;
                        flashTabsVisible |= mask;
                    } else {
                        logger.log(Level.INFO, "Failed to read flash config while inserting tab");
                        flashTabs[j].configSet = false;
                        configReadSuccess &= ~mask;
                        previousDevices &= ~mask;
                        tabs.remove(insertLocation);
                        flashTabsVisible &= ~mask;
                    }
                }
            } else if ((flashTabsVisible & mask) > 0) {
                for (k = 1; k < tabs.getTabCount(); k++) {
                    if (tabs.getTitleAt(k).equalsIgnoreCase("Flash " + Integer.toString(j + 1))) {
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "flashTabsVisible: " + Long.toString(flashTabsVisible) + "named: " + tabs.getTitleAt(k));
                        flashTabsVisible &= ~mask;
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "flashTabsVisible: " + Long.toString(flashTabsVisible) + "named: " + tabs.getTitleAt(k));
                        try {
                            // For j below 31, 1 << j equals mask, so this clears the same bit as
                            // the other types' removal branches.
                            configReadSuccess &= ~(1 << j);
                            flashTabs[j].configSet = false;
                            tabs.remove(k);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Tried removing tab but an exception occured."
                            );
                        }
                    }
                }
            }
            mask <<= 1;
        }

        // LED j tests bit 24+j. Titles are "LED " plus a number, so the digits start at index 4,
        // and placement follows the PIR rule.
        mask = DEVICE_LED_MASK;
        for (int j = 0; j < scoutConfig.NUM_LEDS; j++) {
            if ((devices & mask) > 0) {
                if ((ledTabsVisible & mask) == 0) {
                    int insertLocation = -1;
                    for (k = 1; k < tabs.getTabCount(); k++) {
                        String title2 = tabs.getTitleAt(k);
                        if (title2.contains("LED")) {
                            String idString2 = tabs.getTitleAt(k).substring(4);
                            int id2 = Integer.parseInt(idString2) - 1;
                            if (id2 > j) {
                                //insert here
                                logger.log(Level.INFO, "**** Inserting ID1 " + Integer.toString(j + 1) + "ledTabsVisible: " + Long.toString(ledTabsVisible));
                                tabs.insertTab("LED " + Integer.toString(j + 1), null, ledTabs[j], null, k);
                                JLabel r = new JLabel("LED " + Integer.toString(j + 1));
                                r.setIcon(ledIcon);
                                r.setIconTextGap(5);
                                r.setHorizontalTextPosition(JLabel.RIGHT);
                                tabs.setTabComponentAt(k, r);
                                insertLocation = k;
                                break;
                            }
                        }
                    }
                    if (insertLocation < 0) {
                        logger.log(Level.INFO, "**** Inserting ID2 " + Integer.toString(j + 1) + "ledTabsVisible: " + Long.toString(ledTabsVisible));
                        tabs.insertTab("LED " + Integer.toString(j + 1), null, ledTabs[j], null, tabs.getTabCount());
                        JLabel r = new JLabel("LED " + Integer.toString(j + 1));
                        r.setIcon(ledIcon);
                        r.setIconTextGap(5);
                        r.setHorizontalTextPosition(JLabel.RIGHT);
                        tabs.setTabComponentAt(tabs.getTabCount() - 1, r);
                        insertLocation = tabs.getTabCount() - 1;
                    }
                    if (scoutComm.readLedConfig(j, scoutConfig)) {
                        ledTabs[j].SetConfig(scoutConfig);
                        configReadSuccess |= mask;
                        ledTabsVisible |= mask;
                    } else {
                        logger.log(Level.INFO, "Failed to read LED config while inserting tab");
                        ledTabs[j].configSet = false;
                        configReadSuccess &= ~mask;
                        previousDevices &= ~mask;
                        tabs.remove(insertLocation);
                        ledTabsVisible &= ~mask;
                    }
                }
            } else if ((ledTabsVisible & mask) > 0) {
                for (k = 1; k < tabs.getTabCount(); k++) {
                    if (tabs.getTitleAt(k).equalsIgnoreCase("LED " + Integer.toString(j + 1))) {
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "pirTabsVisible: " + Long.toString(ledTabsVisible) + "named: " + tabs.getTitleAt(k));
                        ledTabsVisible &= ~mask;
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "pirTabsVisible: " + Long.toString(ledTabsVisible) + "named: " + tabs.getTitleAt(k));
                        try {
                            configReadSuccess &= ~mask;
                            ledTabs[j].configSet = false;
                            tabs.remove(k);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Tried removing LED tab but an exception occured." );
                        }
                    }
                }
            }
            mask <<= 1;
        }

        // Sabre j tests bit j of sabreDevices. The search matches "Sabre " with its space and
        // reads the digits from index 6.
        mask = DEVICE_SABRE_MASK;
        for (int j = 0; j < scoutConfig.NUM_SABRE; j++) {
            // Sabres are tracked in sabreDevices, sabreConfigReadSuccess and previousSabreDevices, separate
            // from the first mask.
            if ((sabreDevices & mask) > 0) {
                if ((sabreTabsVisible & mask) == 0) {
                    int insertLocation = -1;
                    for (k = 1; k < tabs.getTabCount(); k++) {
                        String title2 = tabs.getTitleAt(k);
                        if (title2.contains("Sabre ")) {
                            String idString2 = tabs.getTitleAt(k).substring(6);
                            int id2 = Integer.parseInt(idString2) - 1;
                            if (id2 > j) {
                                //insert here
                                logger.log(Level.INFO, "**** Inserting ID1 " + Integer.toString(j + 1) + "sabreTabsVisible: " + Long.toString(sabreTabsVisible));
                                tabs.insertTab("Sabre " + Integer.toString(j + 1), null, sabreTabs[j], null, k);
                                JLabel r = new JLabel("Sabre " + Integer.toString(j + 1));
                                r.setIcon(sabreIcon);
                                r.setIconTextGap(5);
                                r.setHorizontalTextPosition(JLabel.RIGHT);
                                tabs.setTabComponentAt(k, r);
                                insertLocation = k;
                                break;
                            }
                        }
                    }
                    if (insertLocation < 0) {
                        logger.log(Level.INFO, "**** Inserting ID2 " + Integer.toString(j + 1) + "sabreTabsVisible: " + Long.toString(sabreTabsVisible));
                        tabs.insertTab("Sabre " + Integer.toString(j + 1), null, sabreTabs[j], null, tabs.getTabCount());
                        JLabel r = new JLabel("Sabre " + Integer.toString(j + 1));
                        r.setIcon(sabreIcon);
                        r.setIconTextGap(5);
                        r.setHorizontalTextPosition(JLabel.RIGHT);
                        tabs.setTabComponentAt(tabs.getTabCount() - 1, r);
                        insertLocation = tabs.getTabCount() - 1;
                    }
                    // A failed read clears the Sabre's bits in sabreConfigReadSuccess and
                    // previousSabreDevices, not in the first masks.
                    if (scoutComm.readSabreConfig(j, scoutConfig)) {
                        sabreTabs[j].SetConfig(scoutConfig);
                        sabreConfigReadSuccess |= mask;
                        sabreTabsVisible |= mask;
                    } else {
                        logger.log(Level.INFO, "Failed to read Sabre config while inserting tab");
                        sabreTabs[j].configSet = false;
                        sabreConfigReadSuccess &= ~mask;
                        previousSabreDevices &= ~mask;
                        tabs.remove(insertLocation);
                        sabreTabsVisible &= ~mask;
                    }
                }
            } else if ((sabreTabsVisible & mask) > 0) {
                for (k = 1; k < tabs.getTabCount(); k++) {
                    if (tabs.getTitleAt(k).equalsIgnoreCase("Sabre " + Integer.toString(j + 1))) {
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "sabreTabsVisible: " + Long.toString(sabreTabsVisible) + "named: " + tabs.getTitleAt(k));
                        sabreTabsVisible &= ~mask;
                        logger.log(Level.INFO, "**** removing ID " + Integer.toString(j + 1) + "sabreTabsVisible: " + Long.toString(sabreTabsVisible) + "named: " + tabs.getTitleAt(k));
                        try {
                            sabreConfigReadSuccess &= ~mask;
                            sabreTabs[j].configSet = false;
                            tabs.remove(k);
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Tried removing Sabre tab but an exception occured."
                            );
                        }
                    }
                }
            }
            mask <<= 1;
        }
    }

    /**
     * Walks the flash tabs by title and writes each flash whose read bit is set. With permasave,
     * flashSaveConfig follows each successful write. Failures only clear bits during the walk, and
     * a single manageTabs afterwards removes their tabs, so tab indices do not shift mid-loop.
     */
    private void ScoutWriteFlashConfig(boolean permasave) {
        int k;
        String title, idString;
        int id;
        boolean updateTabs = false;
        for (k = 1; k < tabs.getTabCount(); k++) {
            title = tabs.getTitleAt(k);
            if (title.contains("Flash")) {
                // Takes the digits after "Flash " and converts them to a 0-based id; for example,
                // "Flash 4" gives id 3 and bit 0x8.
                idString = title.substring(6);
                id = Integer.parseInt(idString) - 1;
                if ((configReadSuccess & (1 << id)) > 0) {
                    flashTabs[id].GetConfig(scoutConfig);
                    if (!scoutComm.writeFlashConfig(id, scoutConfig)) {
                        configReadSuccess &= ~(1 << id);
                        previousDevices &= ~(((long) 1) << id);
                        updateTabs = true;
                    } else {
                        if (permasave) {
                            scoutComm.flashSaveConfig(id);
                        }
                    }
                }
            }
        }
        if (updateTabs) {
            manageTabs(previousDevices, previousSabreDevices);
        }
    }

    /**
     * Reads every flash that has a tab. A success sets its read bit and refreshes the tab; a
     * failure clears its bits and configSet and flags a rebuild. The single manageTabs at the end
     * then removes the failed tabs.
     */
    private void ScoutReadFlashConfig() {
        int k;
        String title, idString;
        int id;
        boolean updateTabs = false;
        for (k = 1; k < tabs.getTabCount(); k++) {
            title = tabs.getTitleAt(k);
            if (title.contains("Flash")) {
                idString = title.substring(6);
                id = Integer.parseInt(idString) - 1;
                flashTabs[id].GetConfig(scoutConfig);
                if (scoutComm.readFlashConfig(id, scoutConfig)) {
                    configReadSuccess |= 1 << id;
                    flashTabs[id].SetConfig(scoutConfig);
                } else {
                    configReadSuccess &= ~(1 << id);
                    previousDevices &= ~(((long) 1) << id);
                    flashTabs[id].configSet = false;
                    updateTabs = true;
                }
            }
        }
        if (updateTabs) {
            manageTabs(previousDevices, previousSabreDevices);
        }
    }

    /**
     * Runs only when the pane has a receiver tab. The inner loop uses bits in configReadSuccess,
     * not the tab index, to pick receivers. A failed write clears the previousDevices bit and
     * calls manageTabs at once, whose removal branch clears the read bit. With permasave,
     * rxSaveConfig follows each successful write.
     */
    private void ScoutWriteRxConfig(boolean permasave) {
        long mask;
        int k;

        for (k = 0; k < tabs.getTabCount(); k++) {
            String title = tabs.getTitleAt(k);
            if (title.contains("Receiver")) {
                mask = DEVICE_RX_MASK;
                for (int j = 0; j < scoutConfig.NUM_RECEIVERS; j++) {
                    if ((configReadSuccess & mask) > 0) {
                        rxTabs[j].GetConfig(scoutConfig);
                        if (!scoutComm.writeRxConfig(j, scoutConfig)) {
                            previousDevices &= ~mask;
                            rxTabs[j].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        } else {
                            if (permasave) {
                                scoutComm.rxSaveConfig(j);
                            }
                        }
                    }
                    mask <<= 1;
                }
            }
        }
    }

    /**
     * Reads receivers whose bit is set in previousDevices, and only when at least one receiver tab
     * exists. A failure clears the bits and calls manageTabs right away, which removes that tab.
     */
    private void ScoutReadRxConfig() {
        long mask;
        int k;

        for (k = 0; k < tabs.getTabCount(); k++) {
            String title = tabs.getTitleAt(k);
            if (title.contains("Receiver")) {
                mask = DEVICE_RX_MASK;
                for (int j = 0; j < scoutConfig.NUM_RECEIVERS; j++) {
                    if ((previousDevices & mask) > 0) {
                        if (scoutComm.readRxConfig(j, scoutConfig)) {
                            configReadSuccess |= mask;
                            rxTabs[j].SetConfig(scoutConfig);
                        } else {
                            configReadSuccess &= ~mask;
                            previousDevices &= ~mask;
                            rxTabs[j].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                    mask <<= 1;
                }
                // One pass reads every present device.
                break;
            }
        }
    }

    /**
     * Same pattern as the receiver write, for LEDs from bit 24. With permasave, ledSaveConfig
     * follows each successful write.
     */
    private void ScoutWriteLedConfig(boolean permasave) {
        long mask;
        int k;

        for (k = 0; k < tabs.getTabCount(); k++) {
            String title = tabs.getTitleAt(k);
            if (title.contains("LED")) {
                mask = DEVICE_LED_MASK;
                for (int j = 0; j < scoutConfig.NUM_LEDS; j++) {
                    if ((configReadSuccess & mask) > 0) {
                        ledTabs[j].GetConfig(scoutConfig);
                        boolean status = scoutComm.writeLedConfig(j, scoutConfig);
                        if (!status) {
                            previousDevices &= ~mask;
                            ledTabs[j].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        } else {
                            if (permasave) {
                                scoutComm.ledSaveConfig(j);
                            }
                        }
                    }
                    mask <<= 1;
                }
            }
        }
    }

    /**
     * Same pattern as the receiver read, for LEDs from bit 24, checked against previousDevices.
     */
    private void ScoutReadLedConfig() {
        long mask;
        int k;

        for (k = 0; k < tabs.getTabCount(); k++) {
            String title = tabs.getTitleAt(k);
            if (title.contains("LED")) {
                mask = DEVICE_LED_MASK;
                for (int j = 0; j < scoutConfig.NUM_LEDS; j++) {
                    if ((previousDevices & mask) > 0) {
                        if (scoutComm.readLedConfig(j, scoutConfig)) {
                            configReadSuccess |= mask;
                            ledTabs[j].SetConfig(scoutConfig);
                        } else {
                            configReadSuccess &= ~mask;
                            previousDevices &= ~mask;
                            ledTabs[j].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                    mask <<= 1;
                }
                // One pass reads every present device.
                break;
            }
        }
    }

    /**
     * Same pattern with the Sabre masks, but permasave goes straight into WriteSabreConfig instead
     * of a separate save call. A failure clears the previousSabreDevices bit and calls manageTabs.
     */
    private void ScoutWriteSabreConfig(boolean permasave) {
        long mask;
        int k;

        for (k = 0; k < tabs.getTabCount(); k++) {
            String title = tabs.getTitleAt(k);
            if (title.contains("Sabre")) {
                mask = DEVICE_SABRE_MASK;
                for (int j = 0; j < scoutConfig.NUM_SABRE; j++) {
                    if ((sabreConfigReadSuccess & mask) > 0) {
                        sabreTabs[j].GetConfig(scoutConfig);
                        boolean status = scoutComm.WriteSabreConfig(j, scoutConfig, permasave);
                        if (!status) {
                            previousSabreDevices &= ~mask;
                            sabreTabs[j].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                    mask <<= 1;
                }
            }
        }
    }

    /**
     * Reads Sabres whose bit is set in previousSabreDevices, only when a Sabre tab exists. A
     * failure clears both Sabre bits and calls manageTabs right away.
     */
    private void ScoutReadSabreConfig() {
        long mask;
        int k;

        for (k = 0; k < tabs.getTabCount(); k++) {
            String title = tabs.getTitleAt(k);
            if (title.contains("Sabre")) {
                mask = DEVICE_SABRE_MASK;
                for (int j = 0; j < scoutConfig.NUM_SABRE; j++) {
                    if ((previousSabreDevices & mask) > 0) {
                        if (scoutComm.readSabreConfig(j, scoutConfig)) {
                            sabreConfigReadSuccess |= mask;
                            sabreTabs[j].SetConfig(scoutConfig);
                        } else {
                            sabreConfigReadSuccess &= ~mask;
                            previousSabreDevices &= ~mask;
                            sabreTabs[j].configSet = false;
                            manageTabs(previousDevices, previousSabreDevices);
                        }
                    }
                    mask <<= 1;
                }
                // One pass reads every present device.
                break;
            }
        }
    }

    /**
     * Set and cleared by the global key dispatcher and read by the File menu listener to decide
     * whether the Wireless and Stats items show.
     */
    private boolean ctrlPressed;

    // Variables declaration - do not modify                     
    private javax.swing.JRadioButton commActive;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JButton findDevicesButton;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Its check state is kept in step with the LogWindow by logWindowActionPerformed and by the
     * window's own close events.
     */
    private javax.swing.JCheckBoxMenuItem logWindow;
    private javax.swing.JButton outputsOffButton;
    private javax.swing.JButton readConfigButton;
    private javax.swing.JButton shutterButton;
    private javax.swing.JMenuItem statsWindowItem;
    /**
     * Index 0 holds the camera tab. The device helpers find every other tab by its plain title
     * string, so titles act as lookup keys.
     */
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JMenuItem wirelessWindowItem;
    private javax.swing.JButton writeConfigButton;
    // End of variables declaration                   
}
