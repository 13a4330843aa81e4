package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * The TransferEndEv informs the application that a call transfer
 * has completed or aborted.
 *
 * <pre>
 *  <P>Between TransferStartEv and TransferEndEv events:
 *    <Br><Tt>origCall = transferredCall
 *    <Br><Tt>destCall = finalCall
 *</pre>
 */
public interface CiscoTransferEndEv extends CiscoCallEv
{
  /**
   *  Get the Call object that was transferred.
   *
   * @return the Call object that was transferred
   */
  public Call getTransferredCall();

  /**
   *  Get the final Call used in the transfer.
   *
   * @return the final Call used in the transfer
   */
  public Call getFinalCall();

  /**
   *  Get the TerminalConnection that initiated the transfer. <br>
   *
   * @return the TerminalConnection that initiated the transfer
   *
   *  @see CiscoTransferEndEv#getTransferControllers
   */
  public TerminalConnection getTransferController();

  /**
   *  Get any TerminalConnections that are responsible for initiating the
   *  transfer
   *
   * @return the TerminalConnection array that initiated the transfer
   */
  public TerminalConnection[] getTransferControllers();

  /**
   *  Get the Address that initiated the transfer.
   *
   * @return the Address that initiated the transfer
   *
   */
  public Address getTransferControllerAddress();

  /**
   * Returns whether the transfer was successful.
   *
   * @return true if the transfer was successful, or false otherwise.
   */
  public boolean isSuccess();

  /**
   * The ID associated with this event object.
   */
  static final int ID = 1073754117;
}
