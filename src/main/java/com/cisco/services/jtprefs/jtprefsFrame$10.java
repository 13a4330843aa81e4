/*
 * Forwards componentShown to the static jtprefsFrame.onThirdComponentShown, passing the captured
 * frame and the event, and ignores the other component events.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class jtprefsFrame$10 extends ComponentAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$10(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void componentShown(ComponentEvent e) {
		jtprefsFrame.onThirdComponentShown(this.frame, e);
	}
}
