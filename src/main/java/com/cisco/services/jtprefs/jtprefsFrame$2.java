/*
 * Forwards componentShown to the static jtprefsFrame.onFirstComponentShown with the captured frame
 * and the event; hide, move and resize are ignored.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class jtprefsFrame$2 extends ComponentAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$2(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void componentShown(ComponentEvent e) {
		jtprefsFrame.onFirstComponentShown(this.frame, e);
	}
}
