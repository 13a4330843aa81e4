/*
 * Forwards componentShown to the static jtprefsFrame.onFourthComponentShown with the captured
 * frame and the event; the other component events are ignored.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class jtprefsFrame$21 extends ComponentAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$21(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void componentShown(ComponentEvent e) {
		jtprefsFrame.onFourthComponentShown(this.frame, e);
	}
}
