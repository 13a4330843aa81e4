/*
 * Passes item events to jtprefsFrame.onSeventhItemStateChanged with the captured frame; a sibling
 * listener routes to that same handler.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class jtprefsFrame$38 implements ItemListener {
	private final jtprefsFrame frame;

	jtprefsFrame$38(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		jtprefsFrame.onSeventhItemStateChanged(this.frame, e);
	}
}
