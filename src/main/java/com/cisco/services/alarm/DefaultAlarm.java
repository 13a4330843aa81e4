package com.cisco.services.alarm;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This class implements a default Alarm format.  This basic format is used
 * for all Alarm objects created for each AlarmManager.
 *
 */
public class DefaultAlarm implements Alarm{

  private String facility;
  private String subFacility;
  private int severity = Alarm.NO_SEVERITY;
  private AlarmWriter alarmWriter;
  /**
   * Calendar from the last formatTime call, reused only while the clock reads the same
   * millisecond.
   */
  private GregorianCalendar cachedCalendar = new GregorianCalendar();

  private static final DateFormatSymbols dateFormatSymbols =
      new DateFormatSymbols();

  /**
   * Month abbreviations of the default locale, looked up once.
   */
  private static final String[] shortMonths =
    dateFormatSymbols.getShortMonths();

  /**
   * Zone label appended to every timestamp. It is computed once at class load, so later time zone
   * or DST changes are not reflected.
   */
  private static String zoneOffset; 
  
  static {
    String[][] zoneStrings = dateFormatSymbols.getZoneStrings();
    int hourMilliseconds = 3600000;
    int minuteMilliseconds = 60000;
    final String gmtPlus = "GMT+";
    final String gmtMinus = "GMT-";
    final String gmt = "GMT";
    Calendar cal = new GregorianCalendar();
    StringBuffer sb = new StringBuffer();
    String zoneId = cal.getTimeZone().getID();
    int zoneIndex = -1;
    for (int i = 0; i < zoneStrings.length; i++) {
      // Zone string rows hold the ID at [0], the short standard name at [2] and the short daylight
      // name at [4].
      if (zoneId.equalsIgnoreCase(zoneStrings[i][0])) {
        zoneIndex = i;
        break;
      }
    }
    if (zoneIndex == -1) {
      // The zone ID has no zone strings, so add '+' or '-' and the offset.
      int totalOffset = cal.get(cal.ZONE_OFFSET) + cal.get(cal.DST_OFFSET);

      // The sign is written first so the hour and minute steps below work on a non-negative
      // offset.
      if (totalOffset < 0) {
        sb.append(gmtMinus);
        totalOffset = - totalOffset;
      } else {
        sb.append(gmtPlus);
      }
      // Example: with no zone strings, an offset of -6 h gives "GMT-" + "6" + "00" = "GMT-600",
      // and +5:30 gives "GMT+530".
      int wholeHours = totalOffset / hourMilliseconds;
      switch (wholeHours) {
        case 0: sb.append('0'); // falls through
        case 1: sb.append('0');break;
        default: sb.append(wholeHours);
      }
      int minutes = totalOffset % hourMilliseconds / minuteMilliseconds;
      switch (minutes) {
        case 0: sb.append('0').append('0');break;
        case 1: sb.append('0');break;
        default: sb.append(minutes);
      }
    } else {
      // The daylight short name is used only if DST was in effect when the class loaded.
      if (cal.get(cal.DST_OFFSET) != 0) {
        sb.append(zoneStrings[zoneIndex][4]);
      } else {
        sb.append(zoneStrings[zoneIndex][2]);
      }
    }
    zoneOffset = sb.toString();
  }

  private final static String lineSeparator =
      System.getProperty("line.separator");

  /**
   * Constructor for creating alarm objects.
   * @param facility A String denoting a general category of functions
   * being described.
   * @param subFacility A String denoting a sub-category of the functions
   * being described by the defining facility.
   * @param severity One of the Alarm class' severity levels, indicating
   * the significance of the Alarm.
   * @param alarmWriter The object that records the message to the Alarm
   * output file.
   */
  public DefaultAlarm(
      String facility,
      String subFacility,
      int severity,
      AlarmWriter alarmWriter) {
    this.facility = facility;
    this.subFacility = subFacility;
    this.alarmWriter = alarmWriter;
    this.severity = severity;
  }

  /**
   * Sends the alarm message.
   * @param mnemonic A String that is the shorthand
   * label of the Alarm; meant to allow easy lookup of the
   * detailed description of the alarm, without having all the details
   * repeated in each individual alarm message.
   */
  public final void send(String mnemonic) {
    // Every send stamps the time when it is called, not when the alarm was created.
    dispatch(nonNullName(mnemonic), buildXml(mnemonic, null, formatTime()));
  }

  /**
   * Control for NULL mnemonic values.  If such is used, they are assigned
   * to a specific value.
   * @param name The incoming mnemonic.
   * @return The mnemonic that is to be used (UNK if null).
   */
  private String nonNullName(String name) {
    return (name==null? Alarm.UNKNOWN_MNEMONIC : name);
  }

  /**
   * Sends the alarm message with one parameter.
   * @param mnemonic A String that is the shorthand
   * label of the Alarm; meant to allow easy lookup of the
   * detailed description of the alarm, without having all the details
   * repeated in each individual alarm message.
   * @param field A String that should be the name of the parameter field for
   * the alarm.
   * @param value A String containing the value associated with
   * the field.
   */
  public final void send(String mnemonic, String field, String value) {
    // Wraps the single field/value pair in a one-entry ParameterList.
    dispatch(nonNullName(mnemonic),
        buildXml(mnemonic, new ParameterList(field, value), formatTime()));
  }

  /**
   * Sends the alarm message with a parameter list.
   * @param mnemonic A String that is the shorthand
   * label of the Alarm; meant to allow easy lookup of the
   * detailed description of the alarm, without having all the details
   * repeated in each individual alarm message.
   * @param parameterList A set of parameterName/value String pairs to be
   * added to the message
   */
  public final void send(String mnemonic, ParameterList parameterList) {
    dispatch(nonNullName(mnemonic),
        buildXml(mnemonic, parameterList, formatTime()));
  }

  /**
   * Convenience method for sending the alarm out to the AlarmWriter.  Checks
   * for the presence of the AlarmWriter.
   */
  private void dispatch(String mnemonic, String xml) {
    // With no writer the XML is still built, then dropped.
    if (alarmWriter != null) {
      alarmWriter.send(xml);
    }
  }

  /**
   * Accessor for the Alarm's facility.
   * @return The string of the facility associated with the Alarm object.
   */
  public final String getFacility(){
    return facility;
  }

  /**
   * Accessor for the Alarm's sub-facility.
   * @return The string of the sub-facility associated with the Alarm object.
   */
  public final String getSubFacility(){
    return subFacility;
  }

  /**
   * Accessor for the Alarm's severity.
   * @return The int value of the severity associated with the Alarm object.
   */
  public final int getSeverity(){
    return severity;
  }

  /**
   * Convenience method to build the XML string of the alarm, e.g.:
   * <Avvid:Alarm xmlns:Avvid="Avvid" Name="ComponentError"
   * Fac="ProgrammerError" Subfac="ProgramName" Sev="4"
   * Time="Dec 08 12:44:37.123 GMT-06">
   * ...parameters...
   * </Avvid:Alarm>
   */
  private String buildXml(String mnemonic,
      ParameterList parameterList,
      String time) {
    StringBuffer xmlString = new StringBuffer();

    xmlString.append("<Avvid:Alarm xmlns:Avvid=\"Avvid\" Name=\"");
    xmlString.append(mnemonic);
    xmlString.append("\" Fac=\"");
    xmlString.append(facility);
    xmlString.append("\" Subfac=\"");
    xmlString.append(subFacility);
    xmlString.append("\" Sev=\"");
    // NO_SEVERITY leaves the Sev attribute empty
    if (severity != Alarm.NO_SEVERITY) {
      xmlString.append(severity);
    }
    xmlString.append("\" Time=\"");
    xmlString.append(time);
    xmlString.append("\">");
    if (parameterList != null) {
      xmlString.append(parameterList.toString());
    }
    xmlString.append("</Avvid:Alarm>");
    // Each alarm ends with the platform line separator, one alarm per line for the writer.
    xmlString.append(lineSeparator);

    return xmlString.toString();
  }

  private String formatTime() {
    StringBuffer time = new StringBuffer();
    GregorianCalendar c;
    // Reuses the cached calendar only when the clock still reads the same millisecond. Otherwise a
    // fresh calendar becomes the cache.
    if (System.currentTimeMillis() ==  cachedCalendar.getTime().getTime()) {
      c = cachedCalendar;
    } else {
      c = new GregorianCalendar();
      cachedCalendar = c;
    }
    // Format: Sep 11 09:35:27.367 GMT-06
    time.append(shortMonths[c.get(c.MONTH)])
      .append(' ');

    // Day, hour, minute and second are padded to two digits, for example 9 becomes "09".
    int day = c.get(c.DATE);
    if (day < 10) {
      time.append('0');
    }
    time.append(day)
      .append(' ');

    int hour = c.get(c.HOUR_OF_DAY);
    if (hour < 10) {
      time.append('0');
    }
    time.append(hour)
      .append(':');

    int minutes = c.get(c.MINUTE);
    if (minutes < 10) {
      time.append('0');
    }
    time.append(minutes)
      .append(':');

    int seconds = c.get(c.SECOND);
    if (seconds < 10) {
      time.append('0');
    }
    time.append(seconds)
      .append('.');

    // Milliseconds come from the epoch time and are padded to three digits: 7 gives "007" and 45
    // gives "045".
    int millis = (int) (c.getTime().getTime() % 1000);
    if (millis < 10) {
      time.append("00");
    } else if (millis < 100) {
      time.append('0');
    }
    time.append(millis)
      .append(' ')
      .append(zoneOffset);

    return time.toString();
  }

}
