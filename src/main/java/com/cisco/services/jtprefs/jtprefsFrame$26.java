/*
 * Forwards componentShown to the static jtprefsFrame.onSixthComponentShown with the captured frame
 * and the event; hide, move and resize do nothing.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class jtprefsFrame$26 extends ComponentAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$26(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void componentShown(ComponentEvent e) {
		jtprefsFrame.onSixthComponentShown(this.frame, e);
	}
}
