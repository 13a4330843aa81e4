/*
 * Passes every item selection or deselection event to the static
 * jtprefsFrame.onFifthItemStateChanged, together with the frame captured at construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class jtprefsFrame$24 implements ItemListener {
	private final jtprefsFrame frame;

	jtprefsFrame$24(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		jtprefsFrame.onFifthItemStateChanged(this.frame, e);
	}
}
