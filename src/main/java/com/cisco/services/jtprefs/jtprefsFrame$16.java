/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame, the
 * same handler that several sibling adapters call.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$16 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$16(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
