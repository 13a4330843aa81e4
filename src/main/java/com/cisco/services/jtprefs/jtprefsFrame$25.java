/*
 * Forwards componentShown to the static jtprefsFrame.onFifthComponentShown with the captured frame
 * and the event; the other component events are ignored.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class jtprefsFrame$25 extends ComponentAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$25(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void componentShown(ComponentEvent e) {
		jtprefsFrame.onFifthComponentShown(this.frame, e);
	}
}
