package com.cisco.services.alarm;

/**
 * Interface defining an Alarm.
 */
public interface Alarm {

  /**
   * Highest severity level
   */
  public static final int EMERGENCIES = 0;
  /**
   * There is an Error condition that requires immediate attention
   */
  public static final int ALERTS = 1;
  /**
   * There is a Condition which requires attention as soon as possible.
   */
  public static final int CRITICAL = 2;
  /**
   * Minor fault messages. Mostly self-recovering net may temporarily go
   * partially down
   */
  public static final int ERROR = 3;
  /**
   * Warning conditions precursor to error conditions
   */
  public static final int WARNING = 4;
  /**
   * No error but significant condition to be brought to attention
   */
  public static final int NOTIFICATION = 5;
  /**
   * Non-error, simple information
   */
  public static final int INFORMATIONAL = 6;
  /**
   * Debugging traces out
   */
  public static final int DEBUGGING = 7;
  
  /**
   * Range of the severity levels.
   */
  public static final int LOWEST_LEVEL = 0;
  /**
   * Numbers grow as importance falls: 0 is the most severe and 7 the least. HIGHEST_LEVEL is the
   * numeric top, not the most severe.
   */
  public static final int HIGHEST_LEVEL = 7;
  /**
   * Outside the 0..7 range. DefaultAlarm writes an empty Sev attribute for it.
   */
  public static final int NO_SEVERITY = -1;
  
  /**
   * Name that DefaultAlarm.nonNullName substitutes for a null mnemonic.
   */
  public static final String UNKNOWN_MNEMONIC = "UNK";

  /**
   * Sends the alarm.
   *
   * @param mnemonic a string identifier for the alarm type
   */
  public void send(String mnemonic);

  /**
   * Sends the alarm and parameter list.
   *
   * @param mnemonic a string identifier for the alarm type
   * @param parameterName A string identifying the parameter
   * @param value The parameter value (String)
   */
  public void send(String mnemonic, String parameterName, String value);

  /**
   * Sends the alarm and parameter list.
   *
   * @param mnemonic a string identifier for the alarm type
   * @param parameterList The list of parameters to be added to the alarm
   */
  public void send(String mnemonic, ParameterList parameterList);

  /**
   * Accessor for the alarm facility String.
   *
   * @return facility The facility String.
   */
  public String getFacility();

  /**
   * Accessor for the alarm subfacility String.
   *
   * @return The subfacility String.
   */
  public String getSubFacility();

  /**
   * Accessor for the alarm severity.
   *
   * @return The severity level.
   */
  public int getSeverity();
}
