/*
 * Passes every item selection or deselection event to the static
 * jtprefsFrame.onSixthItemStateChanged, together with the frame captured at construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class jtprefsFrame$27 implements ItemListener {
	private final jtprefsFrame frame;

	jtprefsFrame$27(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		jtprefsFrame.onSixthItemStateChanged(this.frame, e);
	}
}
