/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame;
 * other press and click events are ignored.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$13 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$13(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
