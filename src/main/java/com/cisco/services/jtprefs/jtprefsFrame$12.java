/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame, the
 * same handler that several sibling adapters use.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$12 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$12(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
