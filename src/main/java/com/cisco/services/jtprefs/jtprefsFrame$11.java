/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame;
 * several other adapters also route to that same handler.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$11 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$11(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
