/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame; the
 * other mouse callbacks do nothing.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$19 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$19(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
