/*
 * Routes focus changes of a component to static jtprefsFrame handlers with the captured frame:
 * focusGained passes the event on, while focusLost drops it.
 */
package com.cisco.services.jtprefs;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class jtprefsFrame$7 implements FocusListener {
	private final jtprefsFrame frame;

	jtprefsFrame$7(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void focusGained(FocusEvent e) {
		jtprefsFrame.onFocusGained(this.frame, e);
	}

	public final void focusLost(FocusEvent e) {
		// The lost-focus event is not passed on; the handler instead receives a constant true.
		jtprefsFrame.onFocusLost(this.frame, true);
	}
}
