/*
 * Edits the JTAPI preference file through a Swing window of six tabs: trace levels, log
 * destinations, a call manager list of up to ten addresses, advanced timeouts, security settings
 * and the interface language. The constructor loads a JTAPIProperties object and a locale, builds
 * the components in buildUi, then copies the stored values into them and sets which inputs are
 * enabled. Check box and tab listeners keep dependent inputs dimmed or active, and Add and Remove
 * work on the call manager rows through the shared callManagers array, cmCount and focusedCmIndex.
 * OK copies the controls back into the properties, writes the file, sends a short message to a
 * local JTAPI notification port and ends the process; Cancel and closing the window end it without
 * writing. Choosing another language stores the choice in the locale and relabels the window,
 * recreating the trace and debug check boxes with their states kept.
 */
package com.cisco.services.jtprefs;

import com.cisco.jtapi.JTAPIProperties;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * All state lives in instance fields shared by the event handlers, so a handler sees whatever the
 * constructor and earlier handlers left behind. The frame owns one JTAPIProperties object for its
 * whole life; the load helpers read from it and the save helpers write into it, and it reaches
 * disk only through saveSettings.
 */
public class jtprefsFrame extends JFrame
{
    /**
     * Loaded once in the constructor, before buildUi reads the wakeup and queue stats flags from
     * it. Nothing reloads it later, so edits made in the window stay in memory until saveSettings
     * copies the controls in and writes the file.
     */
    private JTAPIProperties properties = new JTAPIProperties();
    /**
     * Target of properties.save: saveSettings writes it unchanged when os.name contains Windows
     * and with a "/" prepended when it contains Linux or SunOS.
     */
    private String propertiesPath = JTAPIProperties.getDefaultPath();
    /**
     * Found while building the trace boxes, by matching a box label against the translated
     * KEY_DEBUG text, and it stays 0 when no label matches. applyTraceFieldStates, changeLanguage
     * and onDebugBoxesToggled all index traceBoxes with it.
     */
    private int debugGroupIndex; // index of the trace box that controls the debug boxes
    /**
     * Row of the last clicked call manager field, 0 to 9, or -1 while no row has been clicked.
     * selectCmField sets it and removeCmAt reads it; a removal leaves it on the same row, so
     * pressing Remove again removes the entry that moved up into that row.
     */
    private int focusedCmIndex = -1;
    /**
     * Number of non-blank call manager entries. The constructor counts loaded entries that are not
     * the text "null", addCmFromInput adds one per accepted address and refuses new ones at 10,
     * and removeCmAt subtracts one only when the removed slot held text.
     */
    private int cmCount = 0;
    /**
     * Combo index of the active language, found by loadLanguages and updated by changeLanguage
     * before the locale is switched.
     */
    private int languageIndex = 0;
    private boolean initialized = false;
    private String[] traceGroupLabels; // these labels are translated copies of names
    private String[] debugLabels; // these labels are translated copies of names
    /**
     * Source of every translated string read through getString. initLocale creates it from the
     * directory returned by getJTPrefsDefaultPath, and changeLanguage switches its language and
     * saves it.
     */
    private JTAPILocaleProperties locale;
    /**
     * Layout template reused for each debug check box; only gridy changes from box to box, so rows
     * follow the order of getDebuggingNames(). changeLanguage reuses it when it rebuilds the
     * boxes.
     */
    GridBagConstraints debugConstraints;
    /**
     * Parallel to debugNames and debugStates. changeLanguage replaces these box objects with new
     * ones, so any reference kept to an old box stops matching what is on screen.
     */
    JCheckBox[] debugBoxes;
    /**
     * Same template idea as debugConstraints for the trace boxes, with a smaller left inset; gridy
     * is set per box in the constructor and in changeLanguage.
     */
    GridBagConstraints traceConstraints;
    /**
     * Parallel to traceNames and traceStates. saveSettings uses each box's current text as the
     * trace key it stores, so the label a box shows is also the key written for it.
     */
    JCheckBox[] traceBoxes;
    /**
     * Ten address slots, with "" marking an empty one. The rows cmField0 to cmField9 display them,
     * but the constructor packs the rows from the top while this array keeps each entry at its
     * loaded index. saveSettings blanks any slot shorter than 7 characters before storing the
     * array.
     */
    private String[] callManagers;
    private String[] traceNames; // these names are used for load/save
    private String[] debugNames; // these names are used for load/save
    /**
     * Language names offered in the combo; read from the locale in the constructor, before buildUi
     * needs them in loadLanguages.
     */
    private String[] languages;
    /**
     * Scratch reference that each method retitling or recolouring a section border reassigns
     * before use; it carries no state from one call to the next.
     */
    TitledBorder titledBorder;
    boolean[] traceStates; // this is for storing states while changing labels
    boolean[] debugStates; // this is for storing states while changing labels
    /**
     * Arms the warning dialog shown when the maximum number of log files field gains focus;
     * handleWarningFocus clears and resets it.
     */
    private boolean showWarning = true;
    // Buttons
    private JButton cancelButton;
    private JButton okButton;
    private JButton removeButton;
    private JButton addButton;
    // call manager list fields
    private JTextField cmField0;
    /**
     * The ten rows cmField0 to cmField9 are read-only and display the call manager list. A row
     * counts as free while its text is shorter than 7 characters, which is the length of the
     * shortest dotted address such as 1.1.1.1.
     */
    private JTextField cmField1;
    private JTextField cmField2;
    private JTextField cmField3;
    private JTextField cmField4;
    private JTextField cmField5;
    private JTextField cmField6;
    private JTextField cmField7;
    private JTextField cmField8;
    private JTextField cmField9;
    // check boxes
    private JCheckBox periodicWakeupCheck;
    private JCheckBox queueStatsCheck;
    private JCheckBox alarmCheck;
    private JCheckBox syslogCheck;
    private JCheckBox rotatingLogsCheck;
    private JCheckBox sameDirCheck;
    private JCheckBox javaConsoleCheck;
    private JComboBox languageCombo;
    // Labels
    private JLabel alarmSettingsLabel;
    private JLabel syslogSettingsLabel;
    private JLabel logSettingsLabel;
    private JLabel traceLevelsLabel;
    private JLabel debugLevelsLabel;
    private JLabel newCallManagerLabel;
    private JLabel selectLanguageLabel;
    // Container objects
    private JPanel mainPanel;
    private JPanel jtapiTracingPanel;
    private JPanel logDestinationPanel;
    private JPanel callManagersPanel;
    private JPanel advancedPanel;
    private JPanel languagePanel;
    private JPanel traceLevelsPanel;
    private JPanel debugLevelsPanel;
    private JPanel callManagerListPanel;
    // read-only text fields used as labels
    private JTextField ctiTimeoutLabel;
    /**
     * The label rows here are non-editable text fields with empty borders; the state helpers dim
     * them with setEnabled together with the inputs they describe.
     */
    private JTextField collectorLabel;
    private JTextField portLabel;
    private JTextField directoryNameLabel;
    private JTextField fileNameExtLabel;
    private JTextField fileNameBaseLabel;
    private JTextField hostNameLabel;
    private JTextField hostPortLabel;
    private JTextField postConditionTimeoutLabel;
    private JTextField maxLogSizeLabel;
    private JTextField maxLogFilesLabel;
    private JTextField openRequestTimeoutLabel;
    private JTextField retryIntervalLabel;
    private JTextField periodicWakeupLabel;
    private JTextField pathLabel;
    private JTextField queueThresholdLabel;
    private JTextField routeSelectLabel;
    private JTextField heartbeatLabel;
    private JTextField disconnectProgressLabel;
    private JTabbedPane tabs;
    // input fields
    private JTextField newCmField;
    private JTextField alarmPortField;
    private JTextField syslogCollectorField;
    private JTextField syslogPortField;
    private JTextField tracePathField;
    private JTextField traceDirectoryField;
    private JTextField fileNameBaseField;
    private JTextField fileNameExtensionField;
    private JTextField maxFilesField;
    private JTextField maxSizeField;
    private JTextField postConditionField;
    private JTextField periodicWakeupIntervalField;
    private JTextField progressDisconnectField;
    private JTextField queueThresholdField;
    private JTextField ctiTimeoutField;
    private JTextField providerOpenTimeoutField;
    private JTextField providerRetryField;
    private JTextField heartbeatField;
    private JTextField routeSelectField;
    private JTextField alarmHostField;
    // security
    private JPanel securityPanel;
    private JCheckBox secureConnectionCheck;
    /**
     * True only when the loaded security entry reported certificateStatus true. applyLocaleText
     * picks the status text from this flag alone, while the two security load methods also require
     * the certificate file to exist.
     */
    private boolean certificateUpdated;
    private JTextField certStatusLabel;
    private JTextField certUpdateField;
    private JTextField userNameField;
    private JTextField instanceIdField;
    private JTextField authCodeField;
    private JTextField tftpServerField;
    private JTextField capfServerField;
    private JTextField certPathField;
    private JTextField userNameLabel;
    private JTextField instanceIdLabel;
    private JTextField authStringLabel;
    private JTextField tftpServerLabel;
    private JTextField capfServerLabel;
    private JTextField certPathLabel;
    private JTextField traceLevelLabel;
    private JComboBox securityLevelCombo;
    private JCheckBox securityTracingCheck;
    private JTextField capfPortField;
    private JTextField capfPortLabel;
    private JTextField tftpPortField;
    private JTextField tftpPortLabel;

    /**
     * Order matters here. initLocale must run before languages is read and before buildUi, because
     * buildUi calls loadLanguages and reads locale strings; properties.load must also precede
     * buildUi, which reads the wakeup and queue stats flags. The trace and debug boxes are created
     * only after buildUi has made the panels that hold them.
     */
    public jtprefsFrame()
    {
        // The list has a fixed size of ten throughout the class, matching the ten display rows;
        // every slot starts as "" so length checks never meet null.
        callManagers = new String[10];
        for (int i = 0; i < 10; i++) {
            callManagers[i] = "";
        }
        initLocale();
        languages = locale.getAvailableLanguages();
        properties.load();
        buildUi();
        // Both templates keep gridx 0, span two columns and fill horizontally; the loops below
        // only set gridy, so each box takes its own row in panel order.
        debugConstraints = new GridBagConstraints();
        traceConstraints = new GridBagConstraints();
        debugConstraints.gridx = 0;
        debugConstraints.gridwidth = 2;
        debugConstraints.ipadx = 269;
        debugConstraints.ipady = 0;
        debugConstraints.fill = GridBagConstraints.HORIZONTAL;
        debugConstraints.insets = new Insets(10, 50, 0, 50);
        debugConstraints.anchor = GridBagConstraints.EAST;
        traceConstraints.gridx = 0;
        traceConstraints.gridwidth = 2;
        traceConstraints.ipadx = 269;
        traceConstraints.ipady = 0;
        traceConstraints.fill = GridBagConstraints.HORIZONTAL;
        traceConstraints.insets = new Insets(10, 30, 0, 50);
        traceConstraints.anchor = GridBagConstraints.EAST;
        // traceNames fixes how many trace boxes there are, but each box is labelled and looked up
        // with traceGroupLabels at the same position, so the stored key of a trace level is its
        // translated label. initLocale builds three such labels.
        traceNames = properties.getTraceNames();
        traceStates = new boolean[traceNames.length];
        traceBoxes = new JCheckBox[traceNames.length];
        for (int vi = 0; vi < traceNames.length; vi++) {
            traceConstraints.gridy = vi;
            traceBoxes[vi] = new JCheckBox(traceGroupLabels[vi]);
            traceBoxes[vi].setSelected(
                properties.getTraceValue(traceGroupLabels[vi]));
            // traceStates mirrors the starting selection so changeLanguage can restore it after it
            // recreates the boxes.
            traceStates[vi] = properties.getTraceValue(traceGroupLabels[vi]);
            traceBoxes[vi].setBackground(new Color(255, 255, 255));
            traceLevelsPanel.add(traceBoxes[vi], traceConstraints);
            // The debug group is found by comparing translated text, not by position. On a match
            // the nested loop builds one debug box per debugging name, each enabled only while the
            // debug trace box is already checked.
            if (traceGroupLabels[vi].equals(locale.getString("KEY_DEBUG"))) {
                debugGroupIndex = vi;
                debugNames = properties.getDebuggingNames();
                debugStates = new boolean[debugNames.length];
                debugBoxes = new JCheckBox[debugNames.length];
                for (int vj = 0; vj < debugNames.length; vj++) {
                    debugConstraints.gridy = vj;
                    debugBoxes[vj] = new JCheckBox(debugNames[vj]);
                    debugBoxes[vj].setBackground(new Color(255, 255, 255));
                    debugBoxes[vj].setEnabled(traceBoxes[debugGroupIndex]
                        .isSelected());
                    debugBoxes[vj].setSelected(
                        properties.getDebuggingValue(debugNames[vj]));
                    debugStates[vj] = properties.getDebuggingValue(
                            debugNames[vj]);
                    debugLevelsPanel.add(debugBoxes[vj], debugConstraints);
                }
            }
        }
        // Relabels the controls in the current language before values are filled in. It also sets
        // the certificate status text from certificateUpdated, which is still false here;
        // loadSecurityFields sets that text again at the end.
        applyLocaleText();
        // Runs while rotatingLogsCheck still has its unchecked default, so the log file inputs
        // start disabled until updateLogFieldStates recomputes them further down. It must follow
        // the trace loop because it attaches a listener to traceBoxes[debugGroupIndex].
        applyTraceFieldStates();
        applySyslogFieldStates();
        // Runs before loadAlarmFields sets the alarm box, so the alarm inputs start disabled;
        // loadAlarmFields recomputes their state once the stored flag is applied.
        updateAlarmFieldStates();
        String callManagerList[] = properties.getServices();
        if (callManagerList.length > 0) {
            for (int cmIndex = 0; cmIndex < callManagerList.length; cmIndex++) {
                // A literal "null" in any letter case counts as no entry: it is not counted, its
                // slot becomes "", and writing "" into the first free row leaves that row free.
                if (!(callManagerList[cmIndex].equalsIgnoreCase("null"))) {
                    callManagers[cmIndex] = callManagerList[cmIndex];
                    cmCount++;
                } else {
                    callManagers[cmIndex] = "";
                }
                // put the entry into the first free field
                if (cmField0.getText().length() < 7) {
                    // The chain tests the rows in order 0 to 9 and writes into the first one
                    // holding fewer than 7 characters; when all ten are taken the entry is only
                    // reported on standard output.
                    cmField0.setText(callManagers[cmIndex]);
                } else if (cmField1.getText().length() < 7) {
                    cmField1.setText(callManagers[cmIndex]);
                } else if (cmField2.getText().length() < 7) {
                    cmField2.setText(callManagers[cmIndex]);
                } else if (cmField3.getText().length() < 7) {
                    cmField3.setText(callManagers[cmIndex]);
                } else if (cmField4.getText().length() < 7) {
                    cmField4.setText(callManagers[cmIndex]);
                } else if (cmField5.getText().length() < 7) {
                    cmField5.setText(callManagers[cmIndex]);
                } else if (cmField6.getText().length() < 7) {
                    cmField6.setText(callManagers[cmIndex]);
                } else if (cmField7.getText().length() < 7) {
                    cmField7.setText(callManagers[cmIndex]);
                } else if (cmField8.getText().length() < 7) {
                    cmField8.setText(callManagers[cmIndex]);
                } else if (cmField9.getText().length() < 7) {
                    cmField9.setText(callManagers[cmIndex]);
                } else {
                    System.out.println("No Space to Put CM IP");
                }
                // Each row is enabled only while it holds at least 7 characters; the states are
                // recomputed after every placement, so they match the rows once the loop ends.
                cmField0.setEnabled(cmField0.getText().length() >= 7);
                cmField1.setEnabled(cmField1.getText().length() >= 7);
                cmField2.setEnabled(cmField2.getText().length() >= 7);
                cmField3.setEnabled(cmField3.getText().length() >= 7);
                cmField4.setEnabled(cmField4.getText().length() >= 7);
                cmField5.setEnabled(cmField5.getText().length() >= 7);
                cmField6.setEnabled(cmField6.getText().length() >= 7);
                cmField7.setEnabled(cmField7.getText().length() >= 7);
                cmField8.setEnabled(cmField8.getText().length() >= 7);
                cmField9.setEnabled(cmField9.getText().length() >= 7);
            } // end of for ()
        }
        // Relies on buildUi having already set the wakeup and queue stats boxes from the
        // properties; it copies their state into the enabled flags of the matching inputs and
        // fills the numeric fields.
        loadAdvancedFields();
        loadAlarmFields();
        // setSelected fires the syslog item listener when the state actually changes;
        // updateSyslogFieldStates is called again below once the collector and port are filled, so
        // the final state does not depend on that event.
        syslogCheck.setSelected(properties.getUseSyslog());
        syslogCollectorField.setText(properties.getSyslogCollector());
        // Concatenating with "" turns the numeric port into field text; saveSettings passes the
        // text back unparsed.
        syslogPortField.setText("" + properties.getSyslogCollectorUDPPort());
        titledBorder = (TitledBorder)syslogSettingsLabel.getBorder();
        titledBorder.setTitle(locale.getString("KEY_SYSLOG_SETTING"));
        titledBorder = (TitledBorder)logSettingsLabel.getBorder();
        titledBorder.setTitle(locale.getString("KEY_LOG_FILE_SETTING"));
        updateSyslogFieldStates();
        javaConsoleCheck.setSelected(properties.getUseJavaConsoleTrace());
        rotatingLogsCheck.setSelected(properties.getUseFileTrace());
        // The stored count is clamped to 2..1000 for display, the same bounds saveSettings applies
        // on writing; a stored 0 shows 2 and a stored 5000 shows 1000.
        int maxFiles = properties.getNumTraceFiles();
        if (maxFiles < 2) {
            maxFiles = 2;
        } // end of if ()
        else if (maxFiles > 1000) {
            maxFiles = 1000;
        } // end of else ()
        maxFilesField.setText(String.valueOf(maxFiles));
        // The stored size is in bytes and the field shows whole megabytes clamped to 1..100:
        // 10485760 shows 10, while 500000 divides down to 0 and shows 1. saveSettings multiplies
        // the field back by 1024*1024 without clamping.
        int maxSize = properties.getTraceFileSize() / 1048576;
        if (maxSize < 1) {
            maxSize = 1;
        } // end of if ()
        else if (maxSize > 100) {
            maxSize = 100;
        } // end of else ()
        maxSizeField.setText(String.valueOf(maxSize));
        sameDirCheck.setSelected(properties.getUseSameDir());
        tracePathField.setText(properties.getTracePath());
        traceDirectoryField.setText(properties.getTraceDirectory());
        fileNameBaseField.setText(properties.getFileNameBase());
        fileNameExtensionField.setText(properties.getFileNameExtension());
        // Shown as decimal text; saveSettings reads it back with Integer.parseInt, so it must stay
        // numeric for the save to complete.
        postConditionField.setText(Integer.toString(
                properties.getJtapiPostConditionTimeout()));
        // This value travels as a string in both directions, with no numeric parsing on save.
        progressDisconnectField.setText(
            properties.getUseProgressAsDisconnectedCauses());
        titledBorder = (TitledBorder)logSettingsLabel.getBorder();
        titledBorder.setTitle(locale.getString("KEY_LOG_FILE_SETTING"));
        // Now that rotatingLogsCheck reflects the stored flag, the log file inputs, labels and
        // section title are recomputed from it.
        updateLogFieldStates();
        // Last step: fills the security tab and its trace level combo, overwriting the certificate
        // status text applyLocaleText set earlier.
        loadSecurityFields();
    }
    /**
     * Creates the components first, then lays out six tabs in a fixed order: tracing, log
     * destination, call managers, advanced, security, language. applyLocaleText retitles the tabs
     * by index 0 to 5, so that order must be kept. English texts set here are replaced by
     * applyLocaleText when the constructor calls it.
     */
    private void buildUi()
    {
        this.mainPanel = new JPanel();
        this.tabs = new JTabbedPane();
        this.jtapiTracingPanel = new JPanel();
        this.traceLevelsLabel = new JLabel();
        this.debugLevelsLabel = new JLabel();
        this.traceLevelsPanel = new JPanel();
        this.debugLevelsPanel = new JPanel();

        this.logDestinationPanel = new JPanel();
        this.alarmCheck = new JCheckBox();
        this.syslogCheck = new JCheckBox();
        this.rotatingLogsCheck = new JCheckBox();
        this.javaConsoleCheck = new JCheckBox();
        this.syslogPortField = new JTextField();
        this.syslogCollectorField = new JTextField();
        this.alarmHostField = new JTextField();
        this.alarmPortField = new JTextField();
        this.alarmSettingsLabel = new JLabel();
        this.syslogSettingsLabel = new JLabel();
        this.logSettingsLabel = new JLabel();
        this.tracePathField = new JTextField();
        this.traceDirectoryField = new JTextField();
        this.fileNameBaseField = new JTextField();
        this.fileNameExtensionField = new JTextField();
        this.maxFilesField = new JTextField();
        this.maxSizeField = new JTextField();
        this.sameDirCheck = new JCheckBox();
        this.pathLabel = new JTextField();
        this.hostNameLabel = new JTextField();
        this.hostPortLabel = new JTextField();
        this.collectorLabel = new JTextField();
        this.portLabel = new JTextField();
        this.maxLogFilesLabel = new JTextField();
        this.fileNameExtLabel = new JTextField();
        this.fileNameBaseLabel = new JTextField();
        this.directoryNameLabel = new JTextField();
        this.maxLogSizeLabel = new JTextField();

        this.callManagersPanel = new JPanel();
        this.newCallManagerLabel = new JLabel();
        this.newCmField = new JTextField();
        this.callManagerListPanel = new JPanel();
        this.cmField0 = new JTextField();
        this.cmField1 = new JTextField();
        this.cmField9 = new JTextField();
        this.cmField8 = new JTextField();
        this.cmField7 = new JTextField();
        this.cmField6 = new JTextField();
        this.cmField5 = new JTextField();
        this.cmField4 = new JTextField();
        this.cmField3 = new JTextField();
        this.cmField2 = new JTextField();

        this.advancedPanel = new JPanel();
        this.periodicWakeupCheck = new JCheckBox();
        // The wakeup and queue stats boxes take their stored state here, before their item
        // listeners are attached further down, so no toggle event fires for it; loadAdvancedFields
        // applies the matching enabled states instead.
        this.periodicWakeupCheck.setSelected(
            properties.getPeriodicWakeupEnabled());
        this.periodicWakeupIntervalField = new JTextField();
        this.queueThresholdField = new JTextField();
        this.ctiTimeoutField = new JTextField();
        this.providerOpenTimeoutField = new JTextField();
        this.routeSelectField = new JTextField();
        this.providerRetryField = new JTextField();
        this.heartbeatField = new JTextField();
        this.queueStatsCheck = new JCheckBox();
        this.queueStatsCheck.setSelected(properties.getQueueStatsEnabled());
        this.retryIntervalLabel = new JTextField();
        this.heartbeatLabel = new JTextField();
        this.routeSelectLabel = new JTextField();
        this.openRequestTimeoutLabel = new JTextField();
        this.ctiTimeoutLabel = new JTextField();
        this.queueThresholdLabel = new JTextField();
        this.periodicWakeupLabel = new JTextField();
        this.postConditionTimeoutLabel = new JTextField();
        this.disconnectProgressLabel = new JTextField();
        this.postConditionField = new JTextField();
        this.progressDisconnectField = new JTextField();

        this.securityPanel = new JPanel();
        this.secureConnectionCheck = new JCheckBox();
        this.certificateUpdated = false;
        this.certStatusLabel = new JTextField();
        this.certUpdateField = new JTextField();
        this.userNameField = new JTextField();
        this.instanceIdField = new JTextField();
        this.authCodeField = new JTextField();
        this.tftpServerField = new JTextField();
        this.capfServerField = new JTextField();
        this.certPathField = new JTextField();
        this.userNameLabel = new JTextField();
        this.instanceIdLabel = new JTextField();
        this.authStringLabel = new JTextField();
        this.tftpServerLabel = new JTextField();
        this.capfServerLabel = new JTextField();
        this.certPathLabel = new JTextField();
        this.traceLevelLabel = new JTextField();
        this.securityLevelCombo = new JComboBox();
        this.securityTracingCheck = new JCheckBox();
        this.capfPortField = new JTextField();
        this.capfPortLabel = new JTextField();
        this.tftpPortField = new JTextField();
        this.tftpPortLabel = new JTextField();

        this.languagePanel = new JPanel();
        this.languageCombo = new JComboBox();
        // Fills the language combo before its item listener is added further down, so the initial
        // selection made there does not reach changeLanguage.
        this.loadLanguages();

        this.selectLanguageLabel = new JLabel();
        this.addButton = new JButton();
        this.removeButton = new JButton();
        this.okButton = new JButton();
        this.cancelButton = new JButton();

        this.getContentPane().setLayout(new GridBagLayout());

        // The title joins translated text with the JTAPI library version string; applyLocaleText
        // rebuilds it the same way after a language change.
        this.setTitle(locale.getString("KEY_JTAPI_PREF") + " " +
        		(new CiscoJtapiVersion()).getVersion() + " " +
        		locale.getString("KEY_RELEASE"));
        // Dispose is the close operation, but the windowClosing listener below calls exitOnClose,
        // which ends the whole process without saving.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exitOnClose(e);
            }
        });

        this.mainPanel.setLayout(new GridBagLayout());
        this.mainPanel.setPreferredSize(new Dimension(600, 650));
        this.mainPanel.setMinimumSize(new Dimension(500, 700));
        this.mainPanel.setAlignmentY((float)0.0);
        this.mainPanel.setAlignmentX((float)0.0);
        this.mainPanel.setAutoscrolls(true);

    	this.tabs.setPreferredSize(new Dimension(520, 560));
        this.tabs.setMinimumSize(new Dimension(500, 560));
        this.tabs.setAlignmentX((float)0.0);
        this.tabs.setAutoscrolls(true);
        this.jtapiTracingPanel.setLayout(new GridBagLayout());
        this.jtapiTracingPanel.setPreferredSize(new Dimension(580, 461));
        this.jtapiTracingPanel.setMinimumSize(new Dimension(500, 400));
        // JTabbedPane shows a tab's panel when that tab is selected, which fires componentShown;
        // the shown handlers use this to enable Add and Remove only for the call manager tab.
        this.jtapiTracingPanel.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                onTracingTabShown(e);
            }
        });

        this.traceLevelsLabel.setText("Trace Levels");
        this.traceLevelsLabel.setForeground(Color.black);
        this.jtapiTracingPanel.add(this.traceLevelsLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 70, 0, 382), 0, 0));

        this.debugLevelsLabel.setText("Debug Levels");
        this.debugLevelsLabel.setForeground(Color.black);
        this.jtapiTracingPanel.add(this.debugLevelsLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(15, 80, 0, 369), 0, 0));

        this.traceLevelsPanel.setLayout(new GridBagLayout());
        this.traceLevelsPanel.setBorder(new LineBorder(Color.black));
        this.traceLevelsPanel.setBackground(new Color(255, 255, 255));
        this.traceLevelsPanel.setPreferredSize(new Dimension(150, 102));
        this.traceLevelsPanel.setMinimumSize(new Dimension(150, 102));
        this.traceLevelsPanel.setAutoscrolls(true);
        this.jtapiTracingPanel.add(this.traceLevelsPanel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(3, 20, 0, 15), 340, 13));

        this.debugLevelsPanel.setLayout(new GridBagLayout());
        this.debugLevelsPanel.setBorder(new LineBorder(Color.black));
        this.debugLevelsPanel.setBackground(new Color(255, 255, 255));
        this.debugLevelsPanel.setPreferredSize(new Dimension(150, 202));
        this.debugLevelsPanel.setMinimumSize(new Dimension(150, 202));
        this.debugLevelsPanel.setAutoscrolls(true);
        this.jtapiTracingPanel.add(this.debugLevelsPanel,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(3, 20, 46, 15), 340, 23));
        this.tabs.addTab("JTAPI Tracing", this.jtapiTracingPanel);

        this.logDestinationPanel.setLayout(new GridBagLayout());
        this.logDestinationPanel.setAutoscrolls(true);
        this.logDestinationPanel.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                onLogDestinationTabShown(e);
            }
        });
        this.alarmCheck.setFont(new Font("Dialog", 1, 11));
        this.alarmCheck.setText("Enable Alarm Settings");
        // Each change of the alarm box re-enables or dims the alarm host and port inputs and
        // recolours the section title.
        this.alarmCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                onAlarmToggled(e);
            }
        });
        this.logDestinationPanel.add(this.alarmCheck,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 70, 0, 0), 44, 0));

        this.syslogCheck.setFont(new Font("Dialog", 1, 11));
        this.syslogCheck.setText("Use Syslog");
        this.syslogCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                onSyslogToggled(e);
            }
        });
        this.logDestinationPanel.add(this.syslogCheck,
            new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 40, 0, 95), 44, 0));

        this.rotatingLogsCheck.setFont(new Font("Dialog", 1, 11));
        this.rotatingLogsCheck.setText("Use Rotating Log Files");
        this.rotatingLogsCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                onLogFieldsToggled(e);
            }
        });
        this.logDestinationPanel.add(this.rotatingLogsCheck,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(22, 90, 0, 23), 0, 0));

        this.javaConsoleCheck.setFont(new Font("Dialog", 1, 11));
        this.javaConsoleCheck.setText("Use Java Console");
        this.logDestinationPanel.add(this.javaConsoleCheck,
            new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(22, 60, 0, 75), 8, 0));

        // Starting text for the syslog port; the constructor replaces it with the stored port.
        this.syslogPortField.setText("514");
        this.syslogPortField.setHorizontalAlignment(SwingConstants.LEFT);
        this.syslogPortField.setMinimumSize(new Dimension(22, 20));
        this.logDestinationPanel.add(this.syslogPortField,
            new GridBagConstraints(2, 2, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 50, 43, 75), 15, 0));

        this.syslogCollectorField.setHorizontalAlignment(SwingConstants.LEFT);
        this.syslogCollectorField.setPreferredSize(new Dimension(22, 20));
        this.syslogCollectorField.setMinimumSize(new Dimension(22, 20));
        this.logDestinationPanel.add(this.syslogCollectorField,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(26, 30, 0, 75), 38, 0));
        this.logDestinationPanel.add(this.alarmHostField,
            new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(26, 180, 37, 0), 76, 0));
        this.logDestinationPanel.add(this.alarmPortField,
            new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 180, 43, 0), 76, 0));

        this.alarmSettingsLabel.setFont(new Font("Dialog", 1, 11));
        this.alarmSettingsLabel.setBorder(new TitledBorder(null,
        		"Alarm Service Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        		new Font("Dialog", 1, 12), new Color(0, 0, 0)));
        this.logDestinationPanel.add(this.alarmSettingsLabel,
            new GridBagConstraints(0, 1, 2, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(6, 30, 24, 90), 230, 74));
        this.syslogSettingsLabel.setBorder(new TitledBorder(null,
        		"Syslog Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        		new Font("Dialog", 1, 12), new Color(0, 0, 0)));
        this.logDestinationPanel.add(this.syslogSettingsLabel,
            new GridBagConstraints(1, 1, 2, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(6, 20, 24, 55), 180, 74));

        this.logSettingsLabel.setFont(new Font("Dialog", 1, 11));
        this.logSettingsLabel.setBorder(new TitledBorder(null,
        		"Log File Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        		new Font("Dialog", 1, 12), new Color(0, 0, 0)));
        this.logDestinationPanel.add(this.logSettingsLabel,
            new GridBagConstraints(0, 4, 3, 7, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(16, 20, 11, 25), 470, 234));

        // Starting texts for the trace path, directory, base and extension; the constructor
        // overwrites all four with stored values.
        this.tracePathField.setText(".");
        this.tracePathField.setHorizontalAlignment(SwingConstants.LEFT);
        this.tracePathField.setPreferredSize(new Dimension(120, 21));
        this.tracePathField.setMinimumSize(new Dimension(120, 21));
        this.logDestinationPanel.add(this.tracePathField,
            new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 50, 0, 95), 0, -1));

        this.traceDirectoryField.setHorizontalAlignment(SwingConstants.LEFT);
        this.traceDirectoryField.setPreferredSize(new Dimension(120, 21));
        this.traceDirectoryField.setMinimumSize(new Dimension(120, 21));
        this.logDestinationPanel.add(this.traceDirectoryField,
            new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 50, 0, 95), 0, 0));

        this.fileNameBaseField.setText("CiscoJtapi");
        this.fileNameBaseField.setHorizontalAlignment(SwingConstants.LEFT);
        this.fileNameBaseField.setPreferredSize(new Dimension(120, 21));
        this.fileNameBaseField.setMinimumSize(new Dimension(120, 21));
        this.logDestinationPanel.add(this.fileNameBaseField,
            new GridBagConstraints(1, 9, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 50, 0, 95), 0, 0));

        this.fileNameExtensionField.setText("log");
        this.fileNameExtensionField.setHorizontalAlignment(SwingConstants.LEFT);
        this.fileNameExtensionField.setPreferredSize(new Dimension(120, 21));
        this.fileNameExtensionField.setMinimumSize(new Dimension(120, 21));
        this.logDestinationPanel.add(this.fileNameExtensionField,
            new GridBagConstraints(1, 10, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 50, 30, 95), 0, 0));

        // The starting 2 equals the lower bound of the clamp. Focus changes on this field go
        // through handleWarningFocus, which can open the warning dialog.
        this.maxFilesField.setText("2");
        this.logDestinationPanel.add(this.maxFilesField,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(36, 70, 0, 0), 19, 0));
        this.maxFilesField.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                handleWarningFocus(e);
            }

            // Temporary focus losses, which Swing reports when another window such as the warning
            // dialog takes focus, are skipped so they do not re-arm the warning and reopen it.
            public void focusLost(FocusEvent e)
            {
                if (!e.isTemporary()) {
                    handleWarningFocus(e);
                }
            }
        });

        // The action listener leads to an empty handler; the value is read only when saveSettings
        // runs.
        this.maxSizeField.setText("1");
        this.maxSizeField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                maxSizeField_actionPerformed(e);
            }
        });
        this.logDestinationPanel.add(this.maxSizeField,
            new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 70, 0, 0), 19, 0));

        this.sameDirCheck.setFont(new Font("Dialog", 1, 11));
        this.sameDirCheck.setText("Use the Same Directory         ");
        this.sameDirCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.logDestinationPanel.add(this.sameDirCheck,
            new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(19, 70, 0, 60), 49, -4));

        this.pathLabel.setEditable(false);
        this.pathLabel.setFont(new Font("Dialog", 1, 12));
        this.pathLabel.setText("Path");
        this.pathLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.pathLabel.setPreferredSize(new Dimension(160, 18));
        this.pathLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.pathLabel.setMinimumSize(new Dimension(160, 18));
        this.logDestinationPanel.add(this.pathLabel,
            new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 70, 2, 80), 50, 0));

        this.hostNameLabel.setEditable(false);
        this.hostNameLabel.setFont(new Font("Dialog", 1, 12));
        this.hostNameLabel.setText("Host Name");
        this.hostNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.hostNameLabel.setPreferredSize(new Dimension(64, 18));
        this.hostNameLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.hostNameLabel.setMinimumSize(new Dimension(64, 18));
        this.logDestinationPanel.add(this.hostNameLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(26, 90, 2, 90), 16, 0));

        this.hostPortLabel.setEditable(false);
        this.hostPortLabel.setFont(new Font("Dialog", 1, 12));
        this.hostPortLabel.setText("Host Port");
        this.hostPortLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.hostPortLabel.setPreferredSize(new Dimension(64, 18));
        this.hostPortLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.hostPortLabel.setMinimumSize(new Dimension(64, 18));
        this.hostPortLabel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                hostPortLabel_actionPerformed(e);
            }
        });
        this.logDestinationPanel.add(this.hostPortLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 90, 0, 90), 16, 0));

        this.collectorLabel.setEditable(false);
        this.collectorLabel.setFont(new Font("Dialog", 1, 12));
        this.collectorLabel.setText("Collector");
        this.collectorLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.collectorLabel.setPreferredSize(new Dimension(62, 18));
        this.collectorLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.collectorLabel.setMinimumSize(new Dimension(62, 18));
        this.logDestinationPanel.add(this.collectorLabel,
            new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(26, 30, 2, 145), 28, 0));

        this.portLabel.setEditable(false);
        this.portLabel.setFont(new Font("Dialog", 1, 12));
        this.portLabel.setText("Port");
        this.portLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.portLabel.setPreferredSize(new Dimension(52, 18));
        this.portLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.portLabel.setMinimumSize(new Dimension(52, 18));
        this.logDestinationPanel.add(this.portLabel,
            new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 30, 0, 135), 48, 0));

        this.maxLogFilesLabel.setEditable(false);
        this.maxLogFilesLabel.setFont(new Font("Dialog", 1, 12));
        this.maxLogFilesLabel.setText("Maximum Number Of Log Files");
        this.maxLogFilesLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.maxLogFilesLabel.setPreferredSize(new Dimension(160, 18));
        this.maxLogFilesLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.maxLogFilesLabel.setMinimumSize(new Dimension(160, 18));
        this.logDestinationPanel.add(this.maxLogFilesLabel,
            new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(36, 70, 3, 40), 90, 0));

        this.fileNameExtLabel.setEditable(false);
        this.fileNameExtLabel.setFont(new Font("Dialog", 1, 12));
        this.fileNameExtLabel.setText("File Name Extension");
        this.fileNameExtLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.fileNameExtLabel.setPreferredSize(new Dimension(160, 18));
        this.fileNameExtLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.fileNameExtLabel.setMinimumSize(new Dimension(160, 18));
        this.logDestinationPanel.add(this.fileNameExtLabel,
            new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 70, 33, 80), 50, 0));

        this.fileNameBaseLabel.setEditable(false);
        this.fileNameBaseLabel.setFont(new Font("Dialog", 1, 12));
        this.fileNameBaseLabel.setText("File Name Base");
        this.fileNameBaseLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.fileNameBaseLabel.setPreferredSize(new Dimension(160, 18));
        this.fileNameBaseLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.fileNameBaseLabel.setMinimumSize(new Dimension(160, 18));
        this.logDestinationPanel.add(this.fileNameBaseLabel,
            new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 70, 3, 80), 50, 0));

        this.directoryNameLabel.setEditable(false);
        this.directoryNameLabel.setFont(new Font("Dialog", 1, 12));
        this.directoryNameLabel.setText("Directory Name Base");
        this.directoryNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.directoryNameLabel.setPreferredSize(new Dimension(160, 18));
        this.directoryNameLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.directoryNameLabel.setMinimumSize(new Dimension(160, 18));
        this.logDestinationPanel.add(this.directoryNameLabel,
            new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 70, 3, 80), 50, 0));

        this.maxLogSizeLabel.setEditable(false);
        this.maxLogSizeLabel.setFont(new Font("Dialog", 1, 12));
        this.maxLogSizeLabel.setText("Maximum Log File Size (MB)");
        this.maxLogSizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.maxLogSizeLabel.setPreferredSize(new Dimension(160, 18));
        this.maxLogSizeLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.maxLogSizeLabel.setMinimumSize(new Dimension(160, 18));
        this.logDestinationPanel.add(this.maxLogSizeLabel,
            new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 70, 3, 40), 90, 0));
        this.tabs.addTab("Log Destination", this.logDestinationPanel);

        this.callManagersPanel.setLayout(new GridBagLayout());
        this.callManagersPanel.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                onCallManagersTabShown(e);
            }
        });

        this.newCallManagerLabel.setText("New Call Manager:");
        this.newCallManagerLabel.setToolTipText("Add the IP Address of Call Manager");
        this.newCallManagerLabel.setForeground(Color.black);
        this.callManagersPanel.add(this.newCallManagerLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(30, 30, 54, 0), 0, 0));
        this.callManagersPanel.add(this.newCmField,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(30, 15, 50, 215), 116, 0));

        this.callManagerListPanel.setLayout(new GridBagLayout());
        this.callManagerListPanel.setBorder(new TitledBorder(null, "List Of Call Managers", TitledBorder.DEFAULT_JUSTIFICATION,
        		TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10), new Color(0, 0, 0)));
        this.callManagerListPanel.setBackground(new Color(255, 255, 255));
        // Rows are read-only; clicking one calls selectCmField, and that is the only place
        // focusedCmIndex is set, so Remove acts only on a clicked row.
        this.cmField0.setEditable(false);
        this.cmField0.setBackground(new Color(255, 255, 255));
        this.cmField0.setDisabledTextColor(new Color(255, 255, 255));
        this.cmField0.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField0.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField0,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 10, 0, 10), 396, 0));

        this.cmField1.setEditable(false);
        this.cmField1.setBackground(new Color(255, 255, 255));
        this.cmField1.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField1,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));

        this.cmField9.setEditable(false);
        this.cmField9.setBackground(new Color(255, 255, 255));
        this.cmField9.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField9.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField9,
            new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 39, 10), 396, 0));

        this.cmField8.setEditable(false);
        this.cmField8.setBackground(new Color(255, 255, 255));
        this.cmField8.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField8.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField8,
            new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));

        this.cmField7.setEditable(false);
        this.cmField7.setBackground(new Color(255, 255, 255));
        this.cmField7.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField7.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField7,
            new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));

        this.cmField6.setEditable(false);
        this.cmField6.setBackground(new Color(255, 255, 255));
        this.cmField6.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField6.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField6,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));

        this.cmField5.setEditable(false);
        this.cmField5.setBackground(new Color(255, 255, 255));
        this.cmField5.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField5.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField5,
            new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));

        this.cmField4.setEditable(false);
        this.cmField4.setBackground(new Color(255, 255, 255));
        this.cmField4.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField4.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField4,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));

        this.cmField3.setEditable(false);
        this.cmField3.setBackground(new Color(255, 255, 255));
        this.cmField3.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField3.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField3,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));

        this.cmField2.setEditable(false);
        this.cmField2.setBackground(new Color(255, 255, 255));
        this.cmField2.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.cmField2.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectCmField(e);
            }
        });
        this.callManagerListPanel.add(this.cmField2,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(9, 10, 0, 10), 396, 0));
        this.callManagersPanel.add(this.callManagerListPanel,
            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 30, 0, 37), -10, -26));
        this.tabs.addTab("CallManagers", null, this.callManagersPanel, "List of call managers.");

        this.advancedPanel.setLayout(new GridBagLayout());
        this.advancedPanel.setPreferredSize(new Dimension(475, 531));
        this.advancedPanel.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                onAdvancedTabShown(e);
            }
        });

        this.periodicWakeupCheck.setPreferredSize(new Dimension(190, 25));
        this.periodicWakeupCheck.setText("Enable Periodic Wakeup ");
        this.periodicWakeupCheck.setMaximumSize(new Dimension(190, 25));
        this.periodicWakeupCheck.setMinimumSize(new Dimension(190, 25));
        this.periodicWakeupCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                onPeriodicWakeupToggled(e);
            }
        });
        this.advancedPanel.add(this.periodicWakeupCheck,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(20, 150, 0, 0), 40, 0));

        // Starting numbers for the advanced fields; loadAdvancedFields replaces them with the
        // stored values.
        this.periodicWakeupIntervalField.setText("21");
        this.periodicWakeupIntervalField.setBorder(new LineBorder(Color.black));
        this.periodicWakeupIntervalField.setAutoscrolls(false);
        this.advancedPanel.add(this.periodicWakeupIntervalField,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 80, 0, 85), 84, 0));

        this.queueThresholdField.setHorizontalAlignment(SwingConstants.LEFT);
        this.queueThresholdField.setPreferredSize(new Dimension(16, 19));
        this.queueThresholdField.setBorder(new LineBorder(Color.black));
        this.advancedPanel.add(this.queueThresholdField,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 80, 0, 85), 84, 0));

        this.ctiTimeoutField.setText("30");
        this.ctiTimeoutField.setPreferredSize(new Dimension(16, 19));
        this.ctiTimeoutField.setBorder(new LineBorder(Color.black));
        this.advancedPanel.add(this.ctiTimeoutField,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 80, 0, 85), 84, 0));

        this.providerOpenTimeoutField.setText("200");
        this.providerOpenTimeoutField.setPreferredSize(new Dimension(16, 19));
        this.providerOpenTimeoutField.setBorder(new LineBorder(Color.black));
        this.advancedPanel.add(this.providerOpenTimeoutField,
            new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 80, 0, 85), 84, 0));

        this.routeSelectField.setText("5000");
        this.routeSelectField.setPreferredSize(new Dimension(16, 19));
        this.routeSelectField.setBorder(new LineBorder(Color.black));
        this.routeSelectField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                routeSelectField_actionPerformed(e);
            }
        });
        this.advancedPanel.add(this.routeSelectField,
            new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 80, 0, 85), 84, 0));

        this.providerRetryField.setText("30");
        this.providerRetryField.setBorder(new LineBorder(Color.black));
        this.advancedPanel.add(this.providerRetryField,
            new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 80, 0, 85), 84, 0));

        this.heartbeatField.setText("30");
        this.heartbeatField.setBorder(new LineBorder(Color.black));
        this.advancedPanel.add(this.heartbeatField,
            new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 80, 0, 85), 84, 0));

        this.queueStatsCheck.setText("Enable Queue Stats");
        this.queueStatsCheck.setPreferredSize(new Dimension(190, 25));
        this.queueStatsCheck.setMaximumSize(new Dimension(190, 25));
        this.queueStatsCheck.setMinimumSize(new Dimension(190, 25));
        this.queueStatsCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                onQueueStatsToggled(e);
            }
        });
        this.advancedPanel.add(this.queueStatsCheck,
            new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 65, 0, 225), 50, 0));

        this.retryIntervalLabel.setEditable(false);
        this.retryIntervalLabel.setFont(new Font("Dialog", 1, 12));
        this.retryIntervalLabel.setText("Provider Retry Interval (sec)");
        this.retryIntervalLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.retryIntervalLabel.setPreferredSize(new Dimension(176, 19));
        this.retryIntervalLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.retryIntervalLabel.setMinimumSize(new Dimension(176, 19));
        this.advancedPanel.add(this.retryIntervalLabel,
            new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 65, 0, 215), 74, 0));

        this.heartbeatLabel.setEditable(false);
        this.heartbeatLabel.setFont(new Font("Dialog", 1, 12));
        this.heartbeatLabel.setText("Server Heartbeat Interval (sec)");
        this.heartbeatLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.heartbeatLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.heartbeatLabel.setMinimumSize(new Dimension(260, 19));
        this.advancedPanel.add(this.heartbeatLabel,
            new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 145, 0, 215), 74, 0));

        this.routeSelectLabel.setEditable(false);
        this.routeSelectLabel.setFont(new Font("Dialog", 1, 12));
        this.routeSelectLabel.setText("Route Select Timeout (ms)");
        this.routeSelectLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.routeSelectLabel.setPreferredSize(new Dimension(176, 19));
        this.routeSelectLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        this.routeSelectLabel.setMinimumSize(new Dimension(176, 19));
        this.advancedPanel.add(this.routeSelectLabel,
            new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 65, 0, 215), 74, 0));

        openRequestTimeoutLabel.setEditable(false);
        openRequestTimeoutLabel.setFont(new Font("Dialog", 1, 12));
        openRequestTimeoutLabel.setText("Provider Open Request Timeout (sec)");
        openRequestTimeoutLabel.setHorizontalAlignment(SwingConstants.LEFT);
        openRequestTimeoutLabel.setPreferredSize(new Dimension(260, 19));
        openRequestTimeoutLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        openRequestTimeoutLabel.setMinimumSize(new Dimension(260, 19));
        this.advancedPanel.add(openRequestTimeoutLabel,
            new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 145, 0, 215), 74, 0));

        ctiTimeoutLabel.setEditable(false);
        ctiTimeoutLabel.setFont(new Font("Dialog", 1, 12));
        ctiTimeoutLabel.setText("CTI Request Timeout (sec)");
        ctiTimeoutLabel.setHorizontalAlignment(SwingConstants.LEFT);
        ctiTimeoutLabel.setPreferredSize(new Dimension(176, 19));
        ctiTimeoutLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        ctiTimeoutLabel.setMinimumSize(new Dimension(176, 19));
        this.advancedPanel.add(ctiTimeoutLabel,
            new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 65, 0, 215), 74, 0));

        queueThresholdLabel.setEditable(false);
        queueThresholdLabel.setFont(new Font("Dialog", 1, 12));
        queueThresholdLabel.setText("Queue Size Threshold");
        queueThresholdLabel.setHorizontalAlignment(SwingConstants.LEFT);
        queueThresholdLabel.setPreferredSize(new Dimension(176, 19));
        queueThresholdLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        queueThresholdLabel.setMinimumSize(new Dimension(176, 19));
        this.advancedPanel.add(queueThresholdLabel,
            new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 65, 0, 215), 74, 0));

        periodicWakeupLabel.setEditable(false);
        periodicWakeupLabel.setFont(new Font("Dialog", 1, 12));
        periodicWakeupLabel.setText("Periodic Wakeup Interval (sec)");
        periodicWakeupLabel.setHorizontalAlignment(SwingConstants.LEFT);
        periodicWakeupLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        periodicWakeupLabel.setMinimumSize(new Dimension(176, 19));
        this.advancedPanel.add(periodicWakeupLabel,
            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 60, 0, 215), 74, 0));

        postConditionTimeoutLabel.setEditable(false);
        postConditionTimeoutLabel.setFont(new Font("Dialog", 1, 12));
        postConditionTimeoutLabel.setText("JTAPI Post Condition Timeout (sec)");
        postConditionTimeoutLabel.setHorizontalAlignment(SwingConstants.LEFT);
        postConditionTimeoutLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        postConditionTimeoutLabel.setMinimumSize(new Dimension(320, 19));
        this.advancedPanel.add(postConditionTimeoutLabel,
            new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 155, 0, 215), 29, 0));

        disconnectProgressLabel.setEditable(false);
        disconnectProgressLabel.setFont(new Font("Dialog", 1, 12));
        disconnectProgressLabel.setText("Use Progress As Disconnect");
        disconnectProgressLabel.setHorizontalAlignment(SwingConstants.LEFT);
        disconnectProgressLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        disconnectProgressLabel.setMinimumSize(new Dimension(320, 19));
        this.advancedPanel.add(disconnectProgressLabel,
            new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(21, 155, 32, 215), 29, 0));

        postConditionField.setText("0");
        postConditionField.setPreferredSize(new Dimension(20, 19));
        postConditionField.setBorder(new LineBorder(Color.black));
        this.advancedPanel.add(postConditionField,
            new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(31, 80, 0, 85), 84, 0));

        progressDisconnectField.setText("15");
        progressDisconnectField.setBorder(new LineBorder(Color.black));
        progressDisconnectField.setPreferredSize(new Dimension(20, 19));
        this.advancedPanel.add(progressDisconnectField,
            new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(31, 80, 32, 85), 84, 0));
        this.tabs.addTab("Advanced", this.advancedPanel);

        this.securityPanel.setLayout(new GridBagLayout());
        this.securityPanel.setPreferredSize(new Dimension(475, 531));
        this.securityPanel.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                onSecurityTabShown(e);
            }
        });

        userNameLabel.setEditable(false);
        userNameLabel.setFont(new Font("Dialog", 1, 10));
        userNameLabel.setText("User Name");
        userNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        userNameLabel.setPreferredSize(new Dimension(176, 19));
        userNameLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        userNameLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(userNameLabel,
            new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        userNameField.setBorder(new LineBorder(Color.black));
        userNameField.setFont(new Font("Dialog", 1, 10));
        this.securityPanel.add(userNameField,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        instanceIdLabel.setEditable(false);
        instanceIdLabel.setFont(new Font("Dialog", 1, 10));
        instanceIdLabel.setText("Instance ID");
        instanceIdLabel.setHorizontalAlignment(SwingConstants.LEFT);
        instanceIdLabel.setPreferredSize(new Dimension(176, 19));
        instanceIdLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        instanceIdLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(instanceIdLabel,
            new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        instanceIdField.setPreferredSize(new Dimension(16, 19));
        instanceIdField.setFont(new Font("Dialog", 1, 10));
        instanceIdField.setBorder(new LineBorder(Color.black));
        // Leaving the instance id field reloads the security entry stored for the typed user name
        // and instance id.
        instanceIdField.addFocusListener(new IIDFocusLister());
        this.securityPanel.add(instanceIdField,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        authStringLabel.setEditable(false);
        authStringLabel.setFont(new Font("Dialog", 1, 10));
        authStringLabel.setText("Authentication String");
        authStringLabel.setHorizontalAlignment(SwingConstants.LEFT);
        authStringLabel.setPreferredSize(new Dimension(176, 19));
        authStringLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        authStringLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(authStringLabel,
            new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        authCodeField.setPreferredSize(new Dimension(16, 19));
        authCodeField.setFont(new Font("Dialog", 1, 10));
        authCodeField.setBorder(new LineBorder(Color.black));
        this.securityPanel.add(authCodeField,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        tftpServerLabel.setEditable(false);
        tftpServerLabel.setFont(new Font("Dialog", 1, 10));
        tftpServerLabel.setText("TFTP Server IP-Address");
        tftpServerLabel.setHorizontalAlignment(SwingConstants.LEFT);
        tftpServerLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        tftpServerLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(tftpServerLabel,
            new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        tftpServerField.setPreferredSize(new Dimension(16, 19));
        tftpServerField.setFont(new Font("Dialog", 1, 10));
        tftpServerField.setBorder(new LineBorder(Color.black));
        this.securityPanel.add(tftpServerField,
            new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        tftpPortLabel.setEditable(false);
        tftpPortLabel.setFont(new Font("Dialog", 1, 10));
        tftpPortLabel.setText("TFTP Server Port(Default:69)");
        tftpPortLabel.setHorizontalAlignment(SwingConstants.LEFT);
        tftpPortLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        tftpPortLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(tftpPortLabel,
            new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        tftpPortField.setPreferredSize(new Dimension(16, 19));
        tftpPortField.setFont(new Font("Dialog", 1, 10));
        tftpPortField.setBorder(new LineBorder(Color.black));
        // Ports 69 and 3804 match the defaults named in the labels; the security load methods
        // restore them when no entry is stored.
        tftpPortField.setText("69");
        this.securityPanel.add(tftpPortField,
            new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        capfServerLabel.setEditable(false);
        capfServerLabel.setFont(new Font("Dialog", 1, 10));
        capfServerLabel.setText("CAPF Server IP-Address");
        capfServerLabel.setHorizontalAlignment(SwingConstants.LEFT);
        capfServerLabel.setPreferredSize(new Dimension(176, 19));
        capfServerLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        capfServerLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(capfServerLabel,
            new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        capfServerField.setPreferredSize(new Dimension(16, 19));
        capfServerField.setFont(new Font("Dialog", 1, 10));
        capfServerField.setBorder(new LineBorder(Color.black));
        this.securityPanel.add(capfServerField,
            new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        capfPortLabel.setEditable(false);
        capfPortLabel.setFont(new Font("Dialog", 1, 10));
        capfPortLabel.setText("CAPF Server Port(Default:3804)");
        capfPortLabel.setHorizontalAlignment(SwingConstants.LEFT);
        capfPortLabel.setPreferredSize(new Dimension(176, 19));
        capfPortLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        capfPortLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(capfPortLabel,
            new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        capfPortField.setPreferredSize(new Dimension(16, 19));
        capfPortField.setFont(new Font("Dialog", 1, 10));
        capfPortField.setBorder(new LineBorder(Color.black));
        capfPortField.setText("3804");
        this.securityPanel.add(capfPortField,
            new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        certPathLabel.setEditable(false);
        certPathLabel.setFont(new Font("Dialog", 1, 10));
        certPathLabel.setText("Certificate Path");
        certPathLabel.setHorizontalAlignment(SwingConstants.LEFT);
        certPathLabel.setPreferredSize(new Dimension(176, 19));
        certPathLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        certPathLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(certPathLabel,
            new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        certPathField.setPreferredSize(new Dimension(16, 19));
        certPathField.setFont(new Font("Dialog", 1, 10));
        certPathField.setBorder(new LineBorder(Color.black));
        this.securityPanel.add(certPathField,
            new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        certStatusLabel.setEditable(false);
        certStatusLabel.setFont(new Font("Dialog", 1, 10));
        certStatusLabel.setText("Certificate  Update Status");
        certStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        certStatusLabel.setPreferredSize(new Dimension(176, 19));
        certStatusLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        certStatusLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(certStatusLabel,
            new GridBagConstraints(0, 11, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        this.certificateUpdated = false;
        certUpdateField.setEditable(false);
        certUpdateField.setFont(new Font("Dialog", 1, 10));
        // Stays at this text until loadSecurityFields checks the stored status and the certificate
        // file.
        certUpdateField.setText("Not Updated");
        certUpdateField.setBorder(new LineBorder(Color.black));
        this.securityPanel.add(certUpdateField,
            new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 104, 0));

        secureConnectionCheck.setFont(new Font("Dialog", 1, 10));
        secureConnectionCheck.setText("Enable Secure Connection");
        queueStatsCheck.setPreferredSize(new Dimension(190, 25));
        queueStatsCheck.setMaximumSize(new Dimension(190, 25));
        queueStatsCheck.setMinimumSize(new Dimension(190, 25));
        this.securityPanel.add(secureConnectionCheck,
            new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 100, 0));

        securityTracingCheck.setFont(new Font("Dialog", 1, 10));
        securityTracingCheck.setText("Enable Security Tracing");
        securityTracingCheck.setPreferredSize(new Dimension(190, 25));
        securityTracingCheck.setMaximumSize(new Dimension(190, 25));
        securityTracingCheck.setMinimumSize(new Dimension(190, 25));
        this.securityPanel.add(securityTracingCheck,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 0), 0, 0));

        traceLevelLabel.setEditable(false);
        traceLevelLabel.setFont(new Font("Dialog", 1, 10));
        traceLevelLabel.setText("Select Trace Level");
        traceLevelLabel.setHorizontalAlignment(SwingConstants.LEFT);
        traceLevelLabel.setPreferredSize(new Dimension(176, 19));
        traceLevelLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        traceLevelLabel.setMinimumSize(new Dimension(176, 19));
        this.securityPanel.add(traceLevelLabel,
            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(10, 60, 0, 215), 74, 0));

        // Left empty here; loadSecurityLevels inserts its three entries at the end of the
        // constructor.
        securityLevelCombo.setFont(new Font("Dialog", 1, 10));
        this.securityPanel.add(securityLevelCombo,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(5, 50, 0, 85), 40, 0));
        this.tabs.addTab("Security", this.securityPanel);

        this.languagePanel.setLayout(new GridBagLayout());
        this.languagePanel.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                onLanguageTabShown(e);
            }
        });
        // Each item event of the combo calls changeLanguage; its comparison with the locale's
        // current language decides whether anything is rebuilt.
        this.languageCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                onLanguageChanged(e);
            }
        });
        this.languagePanel.add(this.languageCombo,
            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(13, 20, 295, 67), 268, 0));

        this.selectLanguageLabel.setText("Select Language");
        this.selectLanguageLabel.setForeground(Color.black);
        this.languagePanel.add(this.selectLanguageLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(70, 30, 0, 0), 0, 0));
        this.tabs.addTab("Language      ", this.languagePanel);
        this.mainPanel.add(this.tabs,
            new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(12, 14, 0, 27), 40, -80));

        this.addButton.setText("Add");
        // The buttons act on mouseClicked and on Enter or Space key presses; the action listeners
        // added to OK and Cancel lead to empty handlers.
        this.addButton.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                onAddClicked(e);
            }
        });
        this.addButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                addCmOnKey(e);
            }
        });
        this.mainPanel.add(this.addButton,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(18, 80, 16, 0), 0, 3));
        this.removeButton.setText("Remove");
        this.removeButton.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                onRemoveClicked(e);
            }
        });
        this.removeButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                removeCmOnKey(e);
            }
        });
        this.mainPanel.add(this.removeButton,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(18, 23, 16, 0), 0, 3));
        this.okButton.setText("OK");
        this.okButton.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                onSaveClicked(e);
            }
        });
        this.okButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                saveOnKey(e);
            }
        });
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        this.mainPanel.add(this.okButton,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(18, 29, 16, 0), 0, 3));
        this.cancelButton.setText("Cancel");
        this.cancelButton.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                onCancelClicked(e);
            }
        });
        this.cancelButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                exitOnKey(e);
            }
        });
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        this.mainPanel.add(this.cancelButton,
            new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            		new Insets(18, 29, 16, 0), 0, 3));
        this.getContentPane().add(this.mainPanel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        			new Insets(0, 0, 0, 0), -29, -94));

        // pack sizes the frame from the preferred sizes and padding set above.
        this.pack();
    }
    /** Reloads the security settings for the user and instance id that were typed in. */
    private class IIDFocusLister implements FocusListener
    {
    	public void focusGained(FocusEvent e)
    	{
    	}
    	/**
    	 * Loading replaces the authentication string, servers, ports and path with the stored
    	 * ones, so edits to those fields are lost whenever focus leaves the instance id field.
    	 * When nothing is stored, the typed user and id stay and the rest reset to blanks and
    	 * default ports.
    	 */
    	public void focusLost(FocusEvent e)
    	{
    		loadSecurityForInstance(userNameField.getText(), instanceIdField.getText());
    	}
    }
    // key codes 10 and 32 are Enter and Space
    private void exitOnKey(KeyEvent event)
    {
        // Ends the process without saving, like a Cancel click.
        if ((event.getKeyCode() == KeyEvent.VK_ENTER) || (event.getKeyCode() == KeyEvent.VK_SPACE)) {
            System.exit(0);
        }
    }
    private void removeCmOnKey(KeyEvent event)
    {
        if ((event.getKeyCode() == KeyEvent.VK_ENTER) || (event.getKeyCode() == KeyEvent.VK_SPACE)) {
            removeCmAt();
        }
    }
    private void addCmOnKey(KeyEvent event)
    {
        if ((event.getKeyCode() == KeyEvent.VK_ENTER) || (event.getKeyCode() == KeyEvent.VK_SPACE)) {
            addCmFromInput();
        }
    }
    /**
     * Enter or Space on OK saves and exits just as a click does.
     */
    private void saveOnKey(KeyEvent event)
    {
        if ((event.getKeyCode() == KeyEvent.VK_ENTER) || (event.getKeyCode() == KeyEvent.VK_SPACE)) {
            saveSettings();
        }
    }
    private void maxSizeField_actionPerformed(ActionEvent event)
    {
    }
    /**
     * Single selection: every row is reset to white, then the row that was clicked turns grey and
     * its position becomes focusedCmIndex. A click on an empty row selects it as well.
     */
    private void selectCmField(MouseEvent event)
    {
        // deselect all
        cmField0.setBackground(new Color(255, 255, 255));
        cmField1.setBackground(new Color(255, 255, 255));
        cmField2.setBackground(new Color(255, 255, 255));
        cmField3.setBackground(new Color(255, 255, 255));
        cmField4.setBackground(new Color(255, 255, 255));
        cmField5.setBackground(new Color(255, 255, 255));
        cmField6.setBackground(new Color(255, 255, 255));
        cmField7.setBackground(new Color(255, 255, 255));
        cmField8.setBackground(new Color(255, 255, 255));
        cmField9.setBackground(new Color(255, 255, 255));
        // select the right one
        if (event.getSource().equals(cmField0)) {
            cmField0.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 0;
        }
        if (event.getSource().equals(cmField1)) {
            cmField1.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 1;
        }
        if (event.getSource().equals(cmField2)) {
            cmField2.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 2;
        }
        if (event.getSource().equals(cmField3)) {
            cmField3.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 3;
        }
        if (event.getSource().equals(cmField4)) {
            cmField4.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 4;
        }
        if (event.getSource().equals(cmField5)) {
            cmField5.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 5;
        }
        if (event.getSource().equals(cmField6)) {
            cmField6.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 6;
        }
        if (event.getSource().equals(cmField7)) {
            cmField7.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 7;
        }
        if (event.getSource().equals(cmField8)) {
            cmField8.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 8;
        }
        if (event.getSource().equals(cmField9)) {
            cmField9.setBackground(new Color(200, 200, 200));
            focusedCmIndex = 9;
        }
    }
    /** Shows the warning once each time focus is gained; losing focus re-arms it. */
    private void handleWarningFocus(FocusEvent event)
    {
        // The else branch sees only permanent losses, since the focusLost listener drops temporary
        // ones.
        if (event.getID() == FocusEvent.FOCUS_GAINED) {
            if (showWarning) {
                // A null parent centres the dialog on the screen instead of over this frame; the
                // call blocks until the dialog is closed.
                JOptionPane.showMessageDialog(null,
                    locale.getString("KEY_MSG_BODY"),
                    locale.getString("KEY_WARNING"),
                    JOptionPane.ERROR_MESSAGE);
                showWarning = false;
            } // end of if ()
        } // end of if ()
        else {
            showWarning = true;
        }
    }
    private void hostPortLabel_actionPerformed(ActionEvent event)
    {
    }
    private void routeSelectField_actionPerformed(ActionEvent event)
    {
    }
    private void onSyslogToggled(ItemEvent event)
    {
        updateSyslogFieldStates();
    }
    private void onLogFieldsToggled(ItemEvent event)
    {
        updateLogFieldStates();
    }
    private void onAlarmToggled(ItemEvent event)
    {
        updateAlarmFieldStates();
    }
    private void onLanguageChanged(ItemEvent event)
    {
        changeLanguage();
    }
    private void onSaveClicked(MouseEvent event)
    {
        saveSettings();
    }
    /**
     * Copies the controls into properties, writes the file, notifies JTAPI and exits.
     * Integer.parseInt throws NumberFormatException on text such as "" or "abc" in the parsed
     * fields; that leaves the method before the file is written, and the setters already called
     * have only changed the in-memory properties.
     */
    private void saveSettings()
    {
        // trace levels are stored under the check box labels, debug levels under debugNames
        for (int vi = 0; vi < traceNames.length; vi++) {
            properties.setTraceValue(traceBoxes[vi].getText(),
                traceBoxes[vi].isSelected());
        }
        for (int vi = 0; vi < debugNames.length; vi++) {
            properties.setDebuggingValue(debugNames[vi],
                debugBoxes[vi].isSelected());
        }
        // call managers
        addCmFromInput();
        // addCmFromInput runs first, so a valid address still sitting in the new call manager
        // field is added before the list is stored. This loop then blanks every slot shorter than
        // 7 characters, keeping the array at ten slots with its gaps.
        for (int vi = 0; vi < 10; vi++) { // purifying list of call managers
            if (callManagers[vi].length() < 7) {
                callManagers[vi] = "";
            } // end of if ()
        }
        properties.setServices(callManagers);
        properties.setUseJavaConsoleTrace(javaConsoleCheck.isSelected());
        properties.setUseFileTrace(rotatingLogsCheck.isSelected());
        // The field holds megabytes: "5" becomes 5*1024*1024 = 5242880 bytes.
        properties.setTraceFileSize(Integer.parseInt(maxSizeField.getText(), 10)
            * 1024 * 1024);
        // Clamped to 2..1000 as on load: "1" stores 2 and "1500" stores 1000. The field is parsed
        // up to three times, with the same result each time.
        if (Integer.parseInt(maxFilesField.getText(), 10) > 1000) {
            properties.setNumTraceFiles(1000);
        } // end of if ()
        else if (Integer.parseInt(maxFilesField.getText(), 10) < 2) {
            properties.setNumTraceFiles(2);
        } // end of if ()
        else {
            properties.setNumTraceFiles(Integer.parseInt(maxFilesField.getText(),
                10));
        }
        properties.setUseSameDir(sameDirCheck.isSelected());
        properties.setTracePath(tracePathField.getText());
        properties.setTraceDirectory(traceDirectoryField.getText());
        properties.setFileNameBase(fileNameBaseField.getText());
        properties.setFileNameExtension(fileNameExtensionField.getText());
        properties.setUseSyslog(syslogCheck.isSelected());
        properties.setSyslogCollector(syslogCollectorField.getText());
        properties.setSyslogCollectorUDPPort(syslogPortField.getText());
        properties.setJtapiPostConditionTimeout(Integer.parseInt(
                postConditionField.getText()));
        properties.setUseProgressAsDisconnectedCauses(
            progressDisconnectField.getText());
        saveAdvancedFields();
        saveAlarmFields();
        saveSecurityFields();
        // Sets the notification port to the value the same object already reports, before
        // notifyJtapi reads it again.
        properties.setJTAPINotificationPort(properties
            .getJTAPINotificationPort());
        // The file is written only when os.name contains Windows, Linux or SunOS, with "/"
        // prefixed to propertiesPath for the last two. On any other system nothing is written, yet
        // notifyJtapi and System.exit still run.
        StringBuffer buf = new StringBuffer();
        buf.append(System.getProperties().getProperty("os.name"));
        if (buf.toString().indexOf("Windows") != -1) {
            properties.save(propertiesPath);
            System.out.println("Properties Saved in " + propertiesPath);
        } // end of if ()
        else if ((buf.toString().indexOf("Linux") != -1)
            || (buf.toString().indexOf("SunOS") != -1)) {
            properties.save("/" + propertiesPath);
            System.out.println("Properties Saved in /" + propertiesPath);
        } // end of else ()
        // Notification follows the write, and System.exit(0) then ends the process, so a completed
        // save never returns to the window.
        notifyJtapi();
        System.exit(0);
    }
    private void onCancelClicked(MouseEvent event)
    {
        // Exits without writing; every change made in the window is discarded.
        System.exit(0);
    }
    private void onRemoveClicked(MouseEvent event)
    {
        removeCmAt();
    }
    private void onAddClicked(MouseEvent event)
    {
        addCmFromInput();
    }
    // Add and Remove are only available on the CallManagers tab
    private void onTracingTabShown(ComponentEvent event)
    {
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }
    private void onLogDestinationTabShown(ComponentEvent event)
    {
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }
    private void onAdvancedTabShown(ComponentEvent event)
    {
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }
    private void onSecurityTabShown(ComponentEvent event)
    {
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }
    private void onLanguageTabShown(ComponentEvent event)
    {
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }
    private void onCallManagersTabShown(ComponentEvent event)
    {
        removeButton.setEnabled(true);
        addButton.setEnabled(true);
    }
    private void onQueueStatsToggled(ItemEvent event)
    {
        // Label and field for the queue threshold follow the queue stats box on each toggle.
        queueThresholdLabel.setEnabled(queueStatsCheck.isSelected());
        queueThresholdField.setEnabled(queueStatsCheck.isSelected());
    }
    /**
     * Enables the interval label and field while periodic wakeup is checked; the label receives
     * the same value twice.
     */
    private void onPeriodicWakeupToggled(ItemEvent event)
    {
        periodicWakeupLabel.setEnabled(periodicWakeupCheck.isSelected());
        periodicWakeupIntervalField.setEnabled(
            periodicWakeupCheck.isSelected());
        periodicWakeupLabel.setEnabled(periodicWakeupCheck.isSelected());
    }
    private void okButton_actionPerformed(ActionEvent event)
    {
    }
    private void cancelButton_actionPerformed(ActionEvent event)
    {
    }
    private void exitOnClose(WindowEvent event)
    {
        System.exit(0);
    }
    /**
     * Builds the frame, whose constructor loads the properties and locale and fills the controls,
     * then shows it; the save and exit paths end the process with System.exit.
     */
    public static final void main(String[] args)
    {
        jtprefsFrame frame = new jtprefsFrame();
        frame.show();
    }
    /**
     * The combo index equals the stored trace level: error at 0, debug at 1, detailed at 2, and
     * saveSecurityFields stores the selected index back. A stored level outside 0..2 makes
     * setSelectedIndex throw IllegalArgumentException. It is called once, so these entries keep
     * the language active at startup.
     */
    private void loadSecurityLevels()
    {
    	securityLevelCombo.insertItemAt(locale.getString("KEY_SEC_ERROR"),0);
        securityLevelCombo.insertItemAt(locale.getString("KEY_SEC_DEBUG"),1);
        securityLevelCombo.insertItemAt(locale.getString("KEY_SEC_DETAILED"),2);
        int traceLevel = properties.getSecurityTracelevel();
        securityLevelCombo.setSelectedIndex(traceLevel);
        securityLevelCombo.setVisible(true);
    }
    /**
     * If the locale's KEY_LANGUAGE text is not in the list, setSelectedItem leaves the selection
     * on the first added item, and the search below then gives languageIndex 0.
     */
    private void loadLanguages()
    {
        String currentLanguage = locale.getString("KEY_LANGUAGE");
        for (int i = 0; i < languages.length; i++) {
            languageCombo.addItem(languages[i]);
        }
        languageCombo.setSelectedItem(currentLanguage);
        for (int i = 0; i < languages.length; i++) {
            if (languageCombo.getSelectedItem().toString().equals(languages[i])) {
                languageIndex = i;
                break;
            }
        }
        languageCombo.setSelectedIndex(languageIndex);
        languageCombo.setVisible(true);
    }
    /**
     * Rebuilds the translated label arrays from the current locale; changeLanguage calls it again
     * after switching language. Trace labels follow the order warning, informational, debug and
     * are paired by position with getTraceNames(). If creating the locale throws, the error is
     * printed and the labels are read from whatever locale already holds.
     */
    private void initLocale()
    {
        try {
            locale = new JTAPILocaleProperties(getJTPrefsDefaultPath());
        } catch (Exception e) {
            System.out.println(
                "Could Not Find Language Name Properties File : Please Check Path"
                    + e.getMessage());
            e.printStackTrace();
        }
        traceGroupLabels = new String[3];
        traceGroupLabels[0] = locale.getString("KEY_WARNING");
        traceGroupLabels[1] = locale.getString("KEY_INFORMATIONAL");
        traceGroupLabels[2] = locale.getString("KEY_DEBUG");
        debugLabels = new String[6];
        debugLabels[0] = locale.getString("KEY_JTAPI_DEBUGGING");
        debugLabels[1] = locale.getString("KEY_JTAPIIMPL_DEBUGGING");
        debugLabels[2] = locale.getString("KEY_CTI_DEBUGGING");
        debugLabels[3] = locale.getString("KEY_CTIIMPL_DEBUGGING");
        debugLabels[4] = locale.getString("KEY_PROTOCOL_DEBUGGING");
        debugLabels[5] = locale.getString("KEY_MISC_DEBUGGING");
    }
    /**
     * Ties the log file inputs to rotatingLogsCheck and attaches the listener that enables the
     * debug boxes from the debug trace box. It is called once, from the constructor, and each call
     * adds one more listener; changeLanguage attaches its own listener to the replacement box.
     */
    private void applyTraceFieldStates()
    {
        // state is enabled / disabled depending rotating log file check box
        tracePathField.setEnabled(rotatingLogsCheck.isSelected());
        traceDirectoryField.setEnabled(rotatingLogsCheck.isSelected());
        fileNameBaseField.setEnabled(rotatingLogsCheck.isSelected());
        fileNameExtensionField.setEnabled(rotatingLogsCheck.isSelected());
        maxFilesField.setEnabled(rotatingLogsCheck.isSelected());
        maxSizeField.setEnabled(rotatingLogsCheck.isSelected());
        sameDirCheck.setEnabled(rotatingLogsCheck.isSelected());
        maxLogFilesLabel.setEnabled(rotatingLogsCheck.isSelected());
        maxLogSizeLabel.setEnabled(rotatingLogsCheck.isSelected());
        pathLabel.setEnabled(rotatingLogsCheck.isSelected());
        directoryNameLabel.setEnabled(rotatingLogsCheck.isSelected());
        fileNameBaseLabel.setEnabled(rotatingLogsCheck.isSelected());
        fileNameExtLabel.setEnabled(rotatingLogsCheck.isSelected());
        traceBoxes[debugGroupIndex].addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent event)
            {
                onDebugBoxesToggled(event);
            }
        });
    }
    /**
     * Inputs and labels follow syslogCheck, and the section's border title turns black when
     * enabled and (102, 102, 103) when disabled; updateSyslogFieldStates gives the same result.
     */
    private void applySyslogFieldStates()
    {
        boolean state = syslogCheck.isSelected();
        syslogCollectorField.setEnabled(state);
        syslogPortField.setEnabled(state);
        collectorLabel.setEnabled(state);
        portLabel.setEnabled(state);
        syslogSettingsLabel.setEnabled(state);
        if (state == false) {
            Color color = new Color(102, 102, 103);
            titledBorder = (TitledBorder)syslogSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        } // end of if ()
        else {
            Color color = new Color(0, 0, 0);
            titledBorder = (TitledBorder)syslogSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        }
    }
    /**
     * Enabled states come from check boxes that buildUi set before their listeners existed, so no
     * toggle event applied them. Numbers are written with Integer.toString and read back by
     * saveAdvancedFields with Integer.parseInt.
     */
    private void loadAdvancedFields()
    {
        periodicWakeupLabel.setEnabled(periodicWakeupCheck.isSelected());
        periodicWakeupIntervalField.setEnabled(periodicWakeupCheck.isSelected());
        queueThresholdLabel.setEnabled(queueStatsCheck.isSelected());
        queueThresholdField.setEnabled(queueStatsCheck.isSelected());
        periodicWakeupIntervalField.setText(
            Integer.toString(properties.getPeriodicWakeupInterval()));
        queueThresholdField.setText(
            Integer.toString(properties.getQueueSizeThreshold()));
        ctiTimeoutField.setText(
            Integer.toString(properties.getCtiRequestTimeout()));
        providerOpenTimeoutField.setText(
            Integer.toString(properties.getProviderOpenRequestTimeout()));
        providerRetryField.setText(
            Integer.toString(properties.getProviderRetryInterval()));
        heartbeatField.setText(
            Integer.toString(properties.getDesiredServerHeartbeatInterval()));
        routeSelectField.setText(
            Integer.toString(properties.getRouteSelectTimeout()));
    }
    /**
     * Loads the default security entry. An empty table resets the tab to blanks with TFTP port 69
     * and CAPF port 3804. The casts expect securityOption and certificateStatus as Boolean and the
     * remaining keys as String.
     */
    private void loadSecurityFields()
    {
        securityTracingCheck.setSelected(properties.getSecurityTraceEnable());
        System.out.println(
            "getting setung enabled setting setting="
                + properties.getSecurityTraceEnable());
        loadSecurityLevels();
        Hashtable ht = properties.getSecurityPropertyForInstance();
        if (!ht.isEmpty()) {
            Boolean temp = (Boolean)ht.get("securityOption");
            secureConnectionCheck.setSelected(temp.booleanValue());
            temp = (Boolean)ht.get("certificateStatus");
            certificateUpdated = temp.booleanValue();
            userNameField.setText((String)ht.get("user"));
            instanceIdField.setText((String)ht.get("instanceID"));
            authCodeField.setText((String)ht.get("AuthCode"));
            tftpServerField.setText((String)ht.get("TFTP"));
            capfServerField.setText((String)ht.get("CAPF"));
            certPathField.setText((String)ht.get("CertPath"));
            tftpPortField.setText((String)ht.get("TFTPPort"));
            capfPortField.setText((String)ht.get("CAPFPort"));
            // check if we have a certificate here.
            String filename = (String)ht.get("CertPath")
        	+ properties.getClientCertStore() + "-" + (String)ht.get("user") +
        	"-" + (String)ht.get("instanceID");
            File f = new File(filename);
            if( certificateUpdated && f.exists())
            	certUpdateField.setText(locale.getString("KEY_UPDATED").trim());
            else
            	certUpdateField.setText(locale.getString("KEY_NOT_UPDATED").trim());
        } else {
            secureConnectionCheck.setSelected(false);
            certificateUpdated = false;
            certUpdateField.setText(locale.getString("KEY_NOT_UPDATED").trim());
            userNameField.setText("");
            instanceIdField.setText("");
            authCodeField.setText("");
            tftpServerField.setText("");
            capfServerField.setText("");
            certPathField.setText("");
            tftpPortField.setText("69");
            capfPortField.setText("3804");
        }
    }
    /**
     * Same steps as loadSecurityFields, but for the typed user and instance id and without
     * touching the security tracing options. When nothing is stored, the user and instance id
     * fields keep what was typed while the other fields reset to blanks and default ports.
     */
    private void loadSecurityForInstance(String user, String instanceId)
    {
        Hashtable ht = properties.getSecurityPropertyForInstance(user, instanceId);
        if (!ht.isEmpty()) {
            Boolean temp = (Boolean)ht.get("securityOption");
            secureConnectionCheck.setSelected(temp.booleanValue());
            temp = (Boolean)ht.get("certificateStatus");
            certificateUpdated = temp.booleanValue();
            userNameField.setText((String)ht.get("user"));
            instanceIdField.setText((String)ht.get("instanceID"));
            authCodeField.setText((String)ht.get("AuthCode"));
            tftpServerField.setText((String)ht.get("TFTP"));
            capfServerField.setText((String)ht.get("CAPF"));
            certPathField.setText((String)ht.get("CertPath"));
            tftpPortField.setText((String)ht.get("TFTPPort"));
            capfPortField.setText((String)ht.get("CAPFPort"));
            tftpPortField.setText((String)ht.get("TFTPPort"));
            capfPortField.setText((String)ht.get("CAPFPort"));
            // check if we have a certificate here.
            String filename = (String)ht.get("CertPath")
        	+ properties.getClientCertStore() + "-" + (String)ht.get("user") +
        	"-" + (String)ht.get("instanceID");
            // Same file test as in loadSecurityFields: certificateStatus true and the file C
            // followed by S-U-I present on disk.
            File f = new File(filename);
            if( certificateUpdated && f.exists())
            	certUpdateField.setText(locale.getString("KEY_UPDATED").trim());
            else
            	certUpdateField.setText(locale.getString("KEY_NOT_UPDATED").trim());
        } else {
        	secureConnectionCheck.setSelected(false);
            certificateUpdated = false;
            certUpdateField.setText(locale.getString("KEY_NOT_UPDATED").trim());
            authCodeField.setText("");
            tftpServerField.setText("");
            capfServerField.setText("");
            certPathField.setText("");
            tftpPortField.setText("69");
            capfPortField.setText("3804");
        }
    }
    private void addCmFromInput()
    {
        int count = this.cmCount;
        if (count == 10) {
            System.out.println("Please Increment Call Manager Count = " + count);
            return;
        }
        if (newCmField.getText() != null
            && newCmField.getText().length() <= 15
            && newCmField.getText().length() >= 7) {
            int i;
            // if the node is already in the list, don't do anything
            for (i = 0; i < count; i++) {
                // The duplicate scan covers slots 0 to cmCount-1 and compares exact text, so the
                // same address with a leading space counts as new.
                if (callManagers[i].equals(newCmField.getText())) {
                    newCmField.setText("");
                    return;
                }
            }
            // otherwise, add new node's name to the end of the list
            if (i == count) {
                // After a full scan i equals count, so the entry goes into callManagers[cmCount],
                // while on screen it takes the first row with fewer than 7 characters. With two
                // entries loaded, for example, it becomes callManagers[2] and fills the third row.
                callManagers[i] = newCmField.getText();
                if (cmField0.getText().length() < 7) {
                    cmField0.setText(callManagers[i]);
                    cmField0.setEnabled(true);
                } else if (cmField1.getText().length() < 7) {
                    cmField1.setText(callManagers[i]);
                    cmField1.setEnabled(true);
                } else if (cmField2.getText().length() < 7) {
                    cmField2.setText(callManagers[i]);
                    cmField2.setEnabled(true);
                } else if (cmField3.getText().length() < 7) {
                    cmField3.setText(callManagers[i]);
                    cmField3.setEnabled(true);
                } else if (cmField4.getText().length() < 7) {
                    cmField4.setText(callManagers[i]);
                    cmField4.setEnabled(true);
                } else if (cmField5.getText().length() < 7) {
                    cmField5.setText(callManagers[i]);
                    cmField5.setEnabled(true);
                } else if (cmField6.getText().length() < 7) {
                    cmField6.setText(callManagers[i]);
                    cmField6.setEnabled(true);
                } else if (cmField7.getText().length() < 7) {
                    cmField7.setText(callManagers[i]);
                    cmField7.setEnabled(true);
                } else if (cmField8.getText().length() < 7) {
                    cmField8.setText(callManagers[i]);
                    cmField8.setEnabled(true);
                } else if (cmField9.getText().length() < 7) {
                    cmField9.setText(callManagers[i]);
                    cmField9.setEnabled(true);
                } else {
                    System.out.println("No Space to Put CM IP");
                }
                this.cmCount++;
            }
            newCmField.setText("");
            return;
        }
        newCmField.setText("");
    }
    /**
     * Same logic as refreshAlarmFieldStates; the alarm check box listener and the constructor call
     * this one.
     */
    private void updateAlarmFieldStates()
    {
        boolean state = alarmCheck.isSelected();
        alarmHostField.setEnabled(state);
        alarmPortField.setEnabled(state);
        hostNameLabel.setEnabled(state);
        hostPortLabel.setEnabled(state);
        alarmSettingsLabel.setEnabled(state);
        if (state == false) {
            Color color = new Color(102, 102, 103);
            titledBorder = (TitledBorder)alarmSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        } else {
            Color color = new Color(0, 0, 0);
            titledBorder = (TitledBorder)alarmSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        }
    }
    /**
     * Removes the selected slot from both the array and the rows, shifting later entries up by one
     * and blanking the last. Nothing happens until a row has been clicked. cmCount drops only when
     * the array slot held text, and never below 0.
     */
    private void removeCmAt()
    {
        int i = 0;
        if (focusedCmIndex < 0) {
            return;
        }
        boolean removed = callManagers[focusedCmIndex].length() > 0;
        // shift the remaining call managers up by one
        for (i = focusedCmIndex; i < 9; i++) {
            // With index 2 removed from a, b, c, d the array reads a, b, d, and the line after the
            // loop clears the tenth slot.
            callManagers[i] = callManagers[i + 1];
        }
        callManagers[i] = "";
        if (cmCount > 0 && removed) {
            cmCount--;
        }
        // cases fall through to shift every following field up
        switch (focusedCmIndex) {
            // With row 2 selected, rows a, b, c, d become a, b, d and an empty row; row 9 matches
            // no case, and cmField9 is cleared below in every case.
            case 0:
                cmField0.setText(cmField1.getText());
            case 1:
                cmField1.setText(cmField2.getText());
            case 2:
                cmField2.setText(cmField3.getText());
            case 3:
                cmField3.setText(cmField4.getText());
            case 4:
                cmField4.setText(cmField5.getText());
            case 5:
                cmField5.setText(cmField6.getText());
            case 6:
                cmField6.setText(cmField7.getText());
            case 7:
                cmField7.setText(cmField8.getText());
            case 8:
                cmField8.setText(cmField9.getText());
                break;
            default:
                break;
        }
        cmField9.setText("");
    }
    /** Tells a running JTAPI on this machine that the preferences changed. */
    private void notifyJtapi()
    {
        // A port of 0 or below turns notification off. Otherwise it connects to localhost on that
        // port, writes the bytes of "jtpref" in the platform default charset and closes; a
        // connection or write error only prints a message, so saving does not stop when no JTAPI
        // is listening.
        int clientport = properties.getJTAPINotificationPort();
        Socket jtapiClientSocket = null;
        OutputStream os = null;
        if (clientport <= 0) {
            return;
        }
        try {
            jtapiClientSocket = new Socket("localhost", clientport);
            os = jtapiClientSocket.getOutputStream();
            os.write("jtpref".getBytes());
            os.flush();
        } catch (Exception e) {
            System.out.println("Unable to contact JTAPI");
        } finally {
            // Exceptions thrown while closing either the socket or its stream are ignored.
            try {
                if (jtapiClientSocket != null) {
                    jtapiClientSocket.close();
                } // end of if ()
                if (os != null) {
                    os.close();
                } // end of if ()
            } catch (Exception e) {
            } // end of try-catch
        }
    }
    /**
     * Stores the tracing flag and the combo index as the level, then passes the security tab
     * fields to setSecurityPropertyForInstance together with the user and instance id. Port values
     * are passed as text, unparsed.
     */
    private void saveSecurityFields()
    {
        properties.setSecurityTraceEnable(securityTracingCheck.isSelected());
        System.out.println(
            "saving security enabled setting setting="
                + securityTracingCheck.isSelected());
        properties.setSecurityTracelevel(securityLevelCombo.getSelectedIndex());
        System.out.println(
            "saving security enabled setting value="
                + securityLevelCombo.getSelectedIndex());
        boolean secureConnection = secureConnectionCheck.isSelected();
        String user = userNameField.getText();
        String instanceId = instanceIdField.getText();
        String authCode = authCodeField.getText();
        String tftpServer = tftpServerField.getText();
        String capfServer = capfServerField.getText();
        String certPath = certPathField.getText();
        String capfServerPort = capfPortField.getText();
        String tftpServerPort = tftpPortField.getText();
        properties.setSecurityPropertyForInstance(
            user,
            instanceId,
            authCode,
            tftpServer,
            tftpServerPort,
            capfServer,
            capfServerPort,
            certPath,
            secureConnection);
    }
    /**
     * For each numeric setting it parses the field, skips the value -1, sets the value, reads it
     * back and sets the read value again. Wakeup interval and queue threshold are written only
     * while their boxes are checked, but the two enable flags are always written. A non-numeric
     * field throws NumberFormatException and stops saveSettings.
     */
    private void saveAdvancedFields()
    {
        boolean periodicWakeupEnabledTemp = periodicWakeupCheck.isSelected();
        properties.setPeriodicWakeupEnabled(periodicWakeupEnabledTemp);
        if (periodicWakeupEnabledTemp == true) {
            int temp = Integer.parseInt(periodicWakeupIntervalField.getText());
            if (temp != -1) {
                properties.setPeriodicWakeupInterval(temp);
                temp = properties.getPeriodicWakeupInterval();
                properties.setPeriodicWakeupInterval(temp);
            }
        }
        boolean queueStatsEnabledTemp = queueStatsCheck.isSelected();
        properties.setQueueStatsEnabled(queueStatsEnabledTemp);
        if (queueStatsEnabledTemp == true) {
            int temp = Integer.parseInt(queueThresholdField.getText(), 10);
            if (temp != -1) {
                properties.setQueueSizeThreshold(temp);
                temp = properties.getQueueSizeThreshold();
                properties.setQueueSizeThreshold(temp);
            }
        }
        int temp = Integer.parseInt(ctiTimeoutField.getText());
        if (temp != -1) {
            properties.setCtiRequestTimeout(temp);
            temp = properties.getCtiRequestTimeout();
            properties.setCtiRequestTimeout(temp);
        }
        int openReqTimeout = Integer.parseInt(providerOpenTimeoutField.getText());
        if (openReqTimeout != -1) {
            properties.setProviderOpenRequestTimeout(openReqTimeout);
            openReqTimeout = properties.getProviderOpenRequestTimeout();
            properties.setProviderOpenRequestTimeout(openReqTimeout);
        }
        int providerRetry = Integer.parseInt(providerRetryField.getText());
        if (providerRetry != -1) {
            properties.setProviderRetryInterval(providerRetry);
            providerRetry = properties.getProviderRetryInterval();
            properties.setProviderRetryInterval(providerRetry);
        }
        int heartbeat = Integer.parseInt(heartbeatField.getText());
        if (heartbeat != -1) {
            properties.setDesiredServerHeartbeatInterval(heartbeat);
            heartbeat = properties.getDesiredServerHeartbeatInterval();
            properties.setDesiredServerHeartbeatInterval(heartbeat);
        }
        int routeSelect = Integer.parseInt(routeSelectField.getText());
        if (routeSelect != -1) {
            properties.setRouteSelectTimeout(routeSelect);
            routeSelect = properties.getRouteSelectTimeout();
            properties.setRouteSelectTimeout(routeSelect);
        }
    }
    /**
     * Always stores the alarm flag; host and port are written only while the box is checked. The
     * port goes through the same parse, skip -1, set and read-back steps as the advanced fields,
     * and the host is written again when its getter returns non-null.
     */
    private void saveAlarmFields()
    {
	    boolean alarmServiceEnabledTemp = alarmCheck.isSelected();
		properties.setUseAlarmService(alarmServiceEnabledTemp);
		if (alarmServiceEnabledTemp == true) {
			int temp = Integer.parseInt(alarmPortField.getText());
			if (temp != -1) {
				properties.setAlarmServicePort(temp);
				temp = properties.getAlarmServicePort();
				properties.setAlarmServicePort(temp);
			}
			String host = alarmHostField.getText();
			properties.setAlarmServiceHostname(host);
			host = properties.getAlarmServiceHostname();
			if (host != null) {
				properties.setAlarmServiceHostname(host);
			}
		}
    }
    /**
     * Runs only when the combo selection differs, ignoring case, from the locale's current
     * KEY_LANGUAGE. It saves the check states, removes the old boxes, stores the new language in
     * the locale, reloads label arrays and texts, then builds new trace and debug boxes and
     * restores the saved states. traceNames and debugNames are blanked before being fetched again
     * from properties.
     */
    private void changeLanguage()
    {
        // get selection of the ComboBox
        if (!(locale.getString("KEY_LANGUAGE").equalsIgnoreCase(
            languageCombo.getSelectedItem().toString()))) {
            // save trace & debug trace selection
            for (int vi = 0; vi < traceNames.length; vi++) {
                // States are saved by position, so the rebuilt box at the same index gets the same
                // selection back.
                traceStates[vi] = traceBoxes[vi].isSelected();
                traceLevelsPanel.remove(traceBoxes[vi]);
                traceNames[vi] = "";
            }
            for (int vi = 0; vi < debugNames.length; vi++) {
                debugStates[vi] = debugBoxes[vi].isSelected();
                debugLevelsPanel.remove(debugBoxes[vi]);
                debugNames[vi] = "";
            }
            // change the language
            String language = languageCombo.getSelectedItem().toString();
            // languageIndex and the locale change together; locale.save stores the choice before
            // initLocale rereads the label arrays.
            languageIndex = languageCombo.getSelectedIndex();
            locale.setLanguage(language);
            locale.save();
            initLocale();
            applyLocaleText();
            traceNames = properties.getTraceNames();
            for (int vi = 0; vi < traceNames.length; vi++) {
                traceConstraints.gridy = vi;
                traceBoxes[vi] = new JCheckBox(traceGroupLabels[vi]);
                traceBoxes[vi].setSelected(traceStates[vi]);
                traceBoxes[vi].setBackground(new Color(255, 255, 255));
                traceLevelsPanel.add(traceBoxes[vi], traceConstraints);
                if (traceGroupLabels[vi].equals(locale.getString("KEY_DEBUG"))) {
                    debugGroupIndex = vi;
                    debugNames = properties.getDebuggingNames();
                    debugBoxes = new JCheckBox[debugNames.length];
                    // The debug trace box gets its saved state back; the debug boxes are then
                    // enabled from that same saved state rather than by reading the new box.
                    traceBoxes[debugGroupIndex].setSelected(traceStates[vi]);
                    for (int vj = 0; vj < debugNames.length; vj++) {
                        debugConstraints.gridy = vj;
                        // Rebuilt boxes show debugLabels text, while the constructor labels them
                        // with debugNames. saveSettings keys debug values on debugNames either way.
                        debugBoxes[vj] = new JCheckBox(debugLabels[vj]);
                        debugBoxes[vj].setBackground(new Color(255, 255, 255));
                        debugBoxes[vj].setEnabled(traceStates[debugGroupIndex]);
                        debugBoxes[vj].setSelected(debugStates[vj]);
                        debugLevelsPanel.add(debugBoxes[vj], debugConstraints);
                    }
                }
            }
            // The old box and its listener were removed, so a new listener is attached here;
            // onDebugBoxesToggled reads debugGroupIndex and debugBoxes, which by now point at the
            // new objects.
            traceBoxes[debugGroupIndex].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent event)
                {
                    onDebugBoxesToggled(event);
                }
            });
        }
    }
    /**
     * Sets translated text on the labelled controls. Tab titles are set by index, so indices 0 to
     * 5 must follow the addTab order in buildUi. Values are trimmed except the parts of the window
     * title and the select-language label.
     */
    private void applyLocaleText()
    {
        this.setTitle(
            locale.getString("KEY_JTAPI_PREF")
                + " "
                + new CiscoJtapiVersion().getVersion()
                + " "
                + locale.getString("KEY_RELEASE"));
        tabs.setTitleAt(0, locale.getString("KEY_JTAPI_TRACE").trim());
        tabs.setTitleAt(1, locale.getString("KEY_LOG_DESTINATION").trim());
        tabs.setTitleAt(2, locale.getString("KEY_CALLMANAGER").trim());
        tabs.setTitleAt(3, locale.getString("KEY_ADVANCED").trim());
        tabs.setTitleAt(4, locale.getString("KEY_SECURITY").trim());
        tabs.setTitleAt(5, locale.getString("KEY_LANGUAGE_NAME").trim());
        traceLevelsLabel.setText(locale.getString("KEY_TRACE_LEVELS").trim());
        debugLevelsLabel.setText(locale.getString("KEY_DEBUG_LEVELS").trim());
        addButton.setText(locale.getString("KEY_ADD").trim());
        removeButton.setText(locale.getString("KEY_REMOVE").trim());
        okButton.setText(locale.getString("KEY_OK").trim());
        cancelButton.setText(locale.getString("KEY_CANCEL").trim());
        javaConsoleCheck.setText(locale.getString("KEY_USE_JAVA_CONSOLE").trim());
        rotatingLogsCheck.setText(locale.getString("KEY_USE_RT_LOG_FILE").trim());
        javaConsoleCheck.setText(locale.getString("KEY_USE_JAVA_CONSOLE").trim());
        rotatingLogsCheck.setText(locale.getString("KEY_USE_RT_LOG_FILE").trim());
        maxLogFilesLabel.setText(locale.getString("KEY_MAX_NM_LOG_FILE").trim());
        maxLogSizeLabel.setText(locale.getString("KEY_MAX_NM_LOG_FILE_SZ").trim());
        pathLabel.setText(locale.getString("KEY_PATH").trim());
        directoryNameLabel.setText(locale.getString("KEY_DIR_NAME_BASE").trim());
        fileNameBaseLabel.setText(locale.getString("KEY_FILE_NAME_BASE").trim());
        fileNameExtLabel.setText(locale.getString("KEY_FILE_NAME_EXT").trim());
        newCallManagerLabel.setText(locale.getString("KEY_NEW_CALLMANAGER").trim());
        sameDirCheck.setText(locale.getString("KEY_USE_SAME_DIR").trim());
        syslogCheck.setText(locale.getString("KEY_USE_SYSLOG").trim());
        collectorLabel.setText(locale.getString("KEY_COLLECTOR").trim());
        portLabel.setText(locale.getString("KEY_PORT_NM").trim());
        periodicWakeupCheck.setText(locale.getString("KEY_EN_PERIODIC_WKUP").trim());
        traceLevelLabel.setText(locale.getString("KEY_SEC_TRACE_LEVEL").trim());
        securityTracingCheck.setText(locale.getString("KEY_SEC_TRACE_ENABLED").trim());
        secureConnectionCheck.setText(locale.getString("KEY_JTAPI_SECURITY_OPTION").trim());
        certStatusLabel.setText(locale.getString("KEY_JTAPI_CERTIFICATE_STATUS").trim());
        // The status text depends on certificateUpdated alone, so on the constructor's call it
        // shows not updated, until loadSecurityFields also checks the file.
        if(certificateUpdated)
        	certUpdateField.setText(locale.getString("KEY_UPDATED").trim());
        else
        	certUpdateField.setText(locale.getString("KEY_NOT_UPDATED").trim());
        userNameLabel.setText(locale.getString("KEY_JTAPI_USER_NAME").trim());
        instanceIdLabel.setText(locale.getString("KEY_JTAPI_USER_INSTANCE_ID").trim());
        authStringLabel.setText(locale.getString("KEY_JTAPI_AUTHERIZATION_CODE").trim());
        tftpServerLabel.setText(locale.getString("KEY_JTAPI_TFTP_SERVER").trim());
        tftpPortLabel.setText(locale.getString("KEY_JTAPI_TFTP_SERVER_PORT").trim());
        capfServerLabel.setText(locale.getString("KEY_JTAPI_CAPF_SERVER").trim());
        capfPortLabel.setText(locale.getString("KEY_JTAPI_CAPF_SERVER_PORT").trim());
        certPathLabel.setText(locale.getString("KEY_JTAPI_CERTIFICATE_PATH").trim());
        periodicWakeupLabel.setText(locale.getString("KEY_PERIODIC_WKUP_INVL").trim());
        queueStatsCheck.setText(locale.getString("KEY_EN_QUEUE_STAT").trim());
        queueThresholdLabel.setText(locale.getString("KEY_QUEUE_SZ_THRESHOLD").trim());
        ctiTimeoutLabel.setText(locale.getString("KEY_CTI_REQ_TIMEOUT").trim());
        heartbeatLabel.setText(locale.getString("KEY_SRV_HTBT_INTVL").trim());
        openRequestTimeoutLabel.setText(locale.getString("KEY_PROVIDER_OPEN_TIMEOUT").trim());
        retryIntervalLabel.setText(locale.getString("KEY_PROVIDER_RETRY_INTVL").trim());
        routeSelectLabel.setText(locale.getString("KEY_ROUTE_SELECT_TIMEOUT").trim());
        alarmCheck.setText(locale.getString("KEY_ENABLE_ALARM_SERVICE").trim());
        hostNameLabel.setText(locale.getString("KEY_HOST_NAME").trim());
        hostPortLabel.setText(locale.getString("KEY_HOST_PORT").trim());
        titledBorder = (TitledBorder)alarmSettingsLabel.getBorder();
        titledBorder.setTitle(locale.getString("KEY_ALARM_SRV_SETTING").trim());
        titledBorder = (TitledBorder)syslogSettingsLabel.getBorder();
        titledBorder.setTitle(locale.getString("KEY_SYSLOG_SETTING").trim());
        titledBorder = (TitledBorder)logSettingsLabel.getBorder();
        titledBorder.setTitle(locale.getString("KEY_LOG_FILE_SETTING").trim());
        traceLevelsLabel.setText(locale.getString("KEY_TRACE_LEVELS").trim());
        selectLanguageLabel.setText(locale.getString("KEY_SELECT_LANGUAGE"));
        postConditionTimeoutLabel.setText(locale.getString("KEY_JTAPI_POSTCONDITION_TIMEOUT").trim());
        disconnectProgressLabel.setText(locale.getString("KEY_USE_PROGRESS_AS_DISCONNECTED_ENABLED").trim());
    }
    /**
     * Enables each debug box while the debug trace box is checked and disables it otherwise; the
     * loop length comes from getDebuggingNames() at call time and must match the length of
     * debugBoxes.
     */
    private void onDebugBoxesToggled(ItemEvent event)
    {
        int length = properties.getDebuggingNames().length;
        for (int i = 0; i < length; i++) {
            debugBoxes[i].setEnabled(traceBoxes[debugGroupIndex].isSelected());
        }
    }
    /** this is for displaying Alarm Settings */
    private void loadAlarmFields()
    {
        // Host and port are filled only when the service is enabled; otherwise the fields keep
        // their empty starting text, and saveAlarmFields reads them only after the box has been
        // checked.
        boolean alarmEnabled = properties.getUseAlarmService();
        alarmCheck.setSelected(alarmEnabled);
        if (alarmEnabled) {
            alarmHostField.setText(properties.getAlarmServiceHostname());
			alarmPortField.setText(String.valueOf(properties.getAlarmServicePort()));
		}
        refreshAlarmFieldStates();
    }
    /**
     * Identical to updateAlarmFieldStates: inputs and labels follow alarmCheck, and the border
     * title is black when enabled and (102, 102, 103) when disabled.
     */
    private void refreshAlarmFieldStates()
    {
        boolean state = alarmCheck.isSelected();
        alarmHostField.setEnabled(state);
        alarmPortField.setEnabled(state);
        hostNameLabel.setEnabled(state);
        hostPortLabel.setEnabled(state);
        alarmSettingsLabel.setEnabled(state);
        if (state == false) {
            Color color = new Color(102, 102, 103);
            titledBorder = (TitledBorder)alarmSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        } // end of if ()
        else {
            Color color = new Color(0, 0, 0);
            titledBorder = (TitledBorder)alarmSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        } // end of else ()
    }
    /**
     * Called by the syslog check box listener and by the constructor after the syslog values are
     * loaded; same result as applySyslogFieldStates.
     */
    private void updateSyslogFieldStates()
    {
        boolean state = syslogCheck.isSelected();
        syslogCollectorField.setEnabled(state);
        syslogPortField.setEnabled(state);
        collectorLabel.setEnabled(state);
        portLabel.setEnabled(state);
        syslogSettingsLabel.setEnabled(state);
        if (state == false) {
            Color color = new Color(102, 102, 103);
            titledBorder = (TitledBorder)syslogSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        } else {
            Color color = new Color(0, 0, 0);
            titledBorder = (TitledBorder)syslogSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        }
    }
    /**
     * Enables the log file inputs, labels and same-directory box while rotatingLogsCheck is
     * checked, recolours the section title, and also sets the enabled flag of the tracing tab
     * panel.
     */
    private void updateLogFieldStates()
    {
        boolean state = rotatingLogsCheck.isSelected();
        jtapiTracingPanel.setEnabled(state);
        sameDirCheck.setEnabled(state);
        pathLabel.setEnabled(state);
        directoryNameLabel.setEnabled(state);
        fileNameBaseLabel.setEnabled(state);
        fileNameExtLabel.setEnabled(state);
        maxLogFilesLabel.setEnabled(state);
        maxLogSizeLabel.setEnabled(state);
        tracePathField.setEnabled(state);
        traceDirectoryField.setEnabled(state);
        fileNameBaseField.setEnabled(state);
        fileNameExtensionField.setEnabled(state);
        maxFilesField.setEnabled(state);
        maxSizeField.setEnabled(state);
        logSettingsLabel.setEnabled(state);
        if (state == false) {
            Color color = new Color(102, 102, 103);
            titledBorder = (TitledBorder)logSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        } else {
            Color color = new Color(0, 0, 0);
            titledBorder = (TitledBorder)logSettingsLabel.getBorder();
            titledBorder.setTitleColor(color);
        }
    }
    /** Returns the directory that holds DefaultJtapiPeer.class, or "" if it is not found. */
    public static final String getJTPrefsDefaultPath()
    {
        String marker = "DefaultJtapiPeer.class";
        // The system class loader looks for the marker class file on the class path; a null URL
        // means it was not found, and the empty string is returned.
        URL jtapiUrl = ClassLoader.getSystemResource(marker);
        if (jtapiUrl != null) {
            return pathFromUrl(jtapiUrl);
        } // end of if ()
        return "";
    }
    /**
     * Strips the first matching prefix and its paired suffix from the URL's file part, then cuts
     * after the last paired terminator. A jar file part
     * file:/opt/lib/x.jar!/DefaultJtapiPeer.class matches file:/, leaves opt/lib/x.jar and returns
     * opt/lib/; a directory file part /opt/classes/DefaultJtapiPeer.class matches / and returns
     * opt/classes/. The leading slash is dropped in both.
     */
    private static final String pathFromUrl(URL jtapiUrl)
    {
        String path = "";
        // The three arrays are parallel and tried in order, so /ZIP and /FILE are checked before
        // the plain / prefix, which would also match them.
        String[] prefixes =
            {
                "/ZIP", "/FILE",
                "file:/", "/",
            };
        String[] suffixes =
            {
                "/+/DefaultJtapiPeer.class",
                "/+/DefaultJtapiPeer.class",
                "!/DefaultJtapiPeer.class",
                "DefaultJtapiPeer.class",
            };
        String[] terminators =
            {
                "\\", "\\",
                "/", "/",
            };
        try {
            String jtapiPath = jtapiUrl.getFile();
            int length = jtapiPath.length();
            for (int i = 0; i < prefixes.length; i++) {
                if (jtapiPath.startsWith(prefixes[i])) {
                    // If the suffix is longer than what follows the prefix, substring throws and
                    // the catch returns the still empty path; if no terminator occurs, lastIndexOf
                    // gives -1 and the result is "".
                    path = jtapiPath.substring(prefixes[i].length(), length - suffixes[i].length());
                    return path.substring(0, path.lastIndexOf(terminators[i]) + 1);
                } // end of if ()
            }
            // No prefix matched, so path is still the empty string.
            return path;
        } catch (Exception ex) {
            return path;
        }
    }
}
