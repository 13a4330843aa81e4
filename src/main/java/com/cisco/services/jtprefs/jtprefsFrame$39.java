/*
 * Passes item events to jtprefsFrame.onSeventhItemStateChanged with the captured frame, the same
 * handler that a sibling item listener calls.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class jtprefsFrame$39 implements ItemListener {
	private final jtprefsFrame frame;

	jtprefsFrame$39(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		jtprefsFrame.onSeventhItemStateChanged(this.frame, e);
	}
}
