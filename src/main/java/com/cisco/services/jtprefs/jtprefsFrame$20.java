/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame, the
 * same handler used by several sibling adapters.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$20 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$20(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
