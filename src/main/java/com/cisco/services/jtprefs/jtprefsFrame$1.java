/*
 * Forwards the window-closing event to the static jtprefsFrame.onWindowClosing, passing along the
 * frame captured at construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class jtprefsFrame$1 extends WindowAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$1(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void windowClosing(WindowEvent e) {
		jtprefsFrame.onWindowClosing(this.frame, e);
	}
}
