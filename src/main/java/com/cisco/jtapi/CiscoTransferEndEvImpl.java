/*
 * Call event marking the end of a transfer. It adds a success flag to the transfer data held by
 * CiscoTransferEvImpl.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTransferEndEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

final class CiscoTransferEndEvImpl extends CiscoTransferEvImpl implements CiscoTransferEndEv {
	boolean success;

	CiscoTransferEndEvImpl(Call call, int metaCode, int cause, Call transferedCall, TerminalConnection transferControllers[],
			Address transferControllerAddress, TerminalConnection transferController, boolean success) {
		// Uses the base form that records call as the final call and transferedCall as the
		// transferred call.
		super("CiscoTransferEndEv", call, metaCode, cause, transferedCall, transferControllers, transferControllerAddress,
				transferController);
		this.success = success;
	}

	public final int getID() {
		return 0x40003005;
	}

	public final boolean isSuccess() {
		return success;
	}

}
