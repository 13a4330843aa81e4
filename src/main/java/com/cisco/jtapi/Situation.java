/*
 * Base for named situations that each hold an event array. The constructor sets defaults, then
 * calls the subclass's initEvents, and sizes the processed flags to the events only if initialized
 * is still true.
 */
package com.cisco.jtapi;

abstract class Situation
{
  String situationName;
  Event[] events;
  boolean[] processed;
  Event[][] eventGroups;
  Class situationClass;
  boolean initialized;
  Situation()
  {
    situationName = "UNDEFINED";
    events = null;
    processed = null;
    eventGroups = null;
    situationClass = null;

    initialized = true;
    initEvents();
    if (initialized)
      processed = new boolean[this.events.length];
  }

  abstract void initEvents();

  /**
   * The checks go in order: terminate first, then deadSituation, then processedUntil == -1. For
   * example, (false, true, 5) gives STUCK and (false, false, -1) gives BEGINNING.
   */
  public final String toString(boolean terminate, boolean deadSituation, int processedUntil)
  {
    StringBuffer buff = new StringBuffer();
    buff.append("Situation \'").append(this.situationName).append("\': ");
    String str = null;
    if (terminate)
      str = "DONE";
    else if (deadSituation)
      str = "STUCK";
    else if (processedUntil == -1)
      str = "BEGINNING";
    else
      str = "PROCESSING";
    buff.append(str);
    return buff.toString();
  }

}
