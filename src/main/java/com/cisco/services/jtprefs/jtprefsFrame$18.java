/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame,
 * sharing that handler with several sibling adapters.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$18 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$18(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
