package com.cisco.services.alarm;

import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.UnconditionalTrace;

/**
 * <P>Creates Alarms for a facility and holds the AlarmWriter they
 * write to. </P>
 *
 * <P>The Alarm objects are created with a String value for each of the
 * following; a facility and subfacility.</P>
 *
 */
public class AlarmManager {

  private String facility;
  private AlarmWriter alarmWriter;
  private Trace logTrace;
  private UnconditionalTrace unconditionalTrace;
 
  /**
   * Constructor.  This supplies a facility value, to be used globally
   * by the Alarm creation methods.
   *
   * @param facility A String designating the facility present in the system.
   * 
   * @param writer the object used to write alarms to the Alarm output stream.
   * All alarms created using this AlarmManager will write to the same stream.
   */
  public AlarmManager(
      String facility,
      AlarmWriter writer,
      Trace logTrace,
      UnconditionalTrace unconditionalTrace) {
    this.facility = facility;
    alarmWriter = writer;
    this.logTrace = logTrace;
    this.unconditionalTrace = unconditionalTrace;
    // Reports the initial writer at construction. A null writer goes to the unconditional trace.
    reportAlarmWriter();
  }

  /**
   * Creates an Alarm with the given sub-facility and severity.
   *
   * @param subFacility The String designating the particular component within
   * a facility that is alarmed about.
   * @param severity One of the integer values of alarming levels used by the
   * AlarmManager.
   * @return Alarm  A default Alarm implementation.
   */
  public final Alarm createAlarm(String subFacility, int severity) {
    // Each alarm keeps the writer current at its creation. A later setAlarmWriter does not reach
    // alarms already created.
    return new DefaultAlarm(facility, subFacility, severity, alarmWriter);
  }

  /**
   * Convenience method to fetch the currently installed AlarmWriter object.
   *
   * @return The currently in-use AlarmWriter object.
   */
  public final AlarmWriter getAlarmWriter(){
    return alarmWriter;
  }

  /**
   * Method for replacing the AlarmWriter used by this AlarmManager.
   *
   * NOTE:  Null arguments are allowed.  Alarms created afterwards
   * are then not written.
   * NOTE:  The alarmWriter that is being replaced has its <tt>close()</tt>
   * method called.
   *
   * @param writer The new AlarmWriter object to be used
   * 
   */
  public final void setAlarmWriter(AlarmWriter writer) {
    if (alarmWriter != null) {
      // The old writer is closed before the new one is installed, even if the same object is
      // passed back in.
      alarmWriter.close();
      alarmWriter = null;
    }

    alarmWriter = writer;
    reportAlarmWriter();
  }

  private void reportAlarmWriter() {
    if (alarmWriter != null) {
      printTrace(
          logTrace,
          this + ": using AlarmWriter " + alarmWriter);
    } else {
      // A missing writer is always reported, through the unconditional trace rather than the log
      // trace.
      printTrace(
          unconditionalTrace,
          this + ": AlarmWriter is " + alarmWriter);
    }

  }

  private void printTrace(Trace trace, String message) {
    // Either trace may be null, and the message is then dropped.
    if (trace != null) {
      trace.println(message);
    }
  }

}
