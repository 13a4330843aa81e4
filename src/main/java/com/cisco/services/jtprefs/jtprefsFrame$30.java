/*
 * Forwards mouse-release events to the static jtprefsFrame.onThirdMouseReleased with the captured
 * frame; the other mouse callbacks do nothing.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$30 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$30(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onThirdMouseReleased(this.frame, e);
	}
}
