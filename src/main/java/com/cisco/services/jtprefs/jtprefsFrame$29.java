/*
 * Forwards key-release events to the static jtprefsFrame.onFirstKeyReleased with the captured
 * frame; key presses and typed keys are ignored.
 */
package com.cisco.services.jtprefs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class jtprefsFrame$29 extends KeyAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$29(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void keyReleased(KeyEvent e) {
		jtprefsFrame.onFirstKeyReleased(this.frame, e);
	}
}
