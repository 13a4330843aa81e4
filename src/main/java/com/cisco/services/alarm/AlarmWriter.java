package com.cisco.services.alarm;

/**
 * An interface that defines how alarms are written, sent or otherwise
 * presented to the rest of the management system.
 *
 */
public interface AlarmWriter {
  /**
   * Sends the Alarm message to the rest of the system.
   * Null value for the message is an implementation decision as
   * to whether to send it, or just ignore it.
   *
   * @param alarmMessage The Alarm message to be sent.
   */
  public void send(String alarmMessage);

  /**
   * Enables shutdown of the interface, from which the messages are sent.
   */
  public void close();

  /**
   * Method to show whether the AlarmWriter is functional.
   * @return Whether the AlarmWriter is enabled.
   */
  public boolean getEnabled();

  /**
   * Used for minimal state change control.
   * @param enabled Whether the AlarmWriter should be enabled or disabled.
   */
  public void setEnabled(boolean enabled);

  /**
   * The name of the AlarmWriter.
   * 
   * @return The name of the AlarmWriter.
   */
  public String getName();

  /**
   * The description of what this AlarmWriter does.
   * 
   * @return The description of what this AlarmWriter does.
   */
  public String getDescription();
}
