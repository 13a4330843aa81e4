/*
 * Runs TerminalImpl.openDevice on a separate thread so the caller is not blocked while the device
 * opens. The thread name combines a fixed prefix with the terminal name. Any exception from the
 * open is caught and only written to the debug trace, so the starter never sees a failure. Start
 * and end are traced the same way.
 */
package com.cisco.jtapi;

/**
 * Thread that opens the device of a terminal.
 */
class OpenRequestThread extends Thread {
    String terminalName;
    private final TerminalImpl terminal;

    OpenRequestThread(TerminalImpl term, String name)
	{
		super("OpenRequestThread"+name);
		terminal = term;
		terminalName = name;
	}

	public final void run()
	{
		if(ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug(
										   "["+this+"] Started "
										   );
		}
		try {
			terminal.openDevice();
		} catch (Exception ex) {
			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug("OpenRequestThread:caught exception in opening the device ");
			}
		}
		if(ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug(
										   "["+this+"] Ended "
										   );
		}
	}
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(terminalName).append(" : OpenRequestThread");
        return(sb.toString());
    }
}
