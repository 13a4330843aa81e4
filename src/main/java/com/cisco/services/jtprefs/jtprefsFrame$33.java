/*
 * Forwards key-release events to the static jtprefsFrame.onThirdKeyReleased with the captured
 * frame; key presses and typed keys are ignored.
 */
package com.cisco.services.jtprefs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class jtprefsFrame$33 extends KeyAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$33(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void keyReleased(KeyEvent e) {
		jtprefsFrame.onThirdKeyReleased(this.frame, e);
	}
}
