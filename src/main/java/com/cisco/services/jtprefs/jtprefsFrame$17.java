/*
 * Forwards mouse-release events to jtprefsFrame.onFirstMouseReleased with the captured frame;
 * other mouse events fall through to the adapter's no-ops.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$17 extends MouseAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$17(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent e) {
		jtprefsFrame.onFirstMouseReleased(this.frame, e);
	}
}
