/*
 * Passes each action event to the static jtprefsFrame.onThirdActionPerformed, together with the
 * frame captured at construction, with no filtering of its own.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jtprefsFrame$23 implements ActionListener {
	private final jtprefsFrame frame;

	jtprefsFrame$23(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		jtprefsFrame.onThirdActionPerformed(this.frame, e);
	}
}
