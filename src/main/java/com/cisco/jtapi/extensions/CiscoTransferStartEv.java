package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * The TransferStartEv informs the application that a transfer has been
 * initiated. In the transfer, one call is conferenced or transferred
 * into the other.
 *
 * <pre>
 *  <P>Between TransferStartEv and TransferEndEv events:
 *    <Br><Tt>origCall = transferredCall
 *    <Br><Tt>destCall = finalCall
 *</pre>
 */
public interface CiscoTransferStartEv extends CiscoCallEv
{
  /**
   *  Get the Call object being transferred.
   *
   * @return the Call object being transferred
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
   *  @see CiscoTransferStartEv#getTransferControllers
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
   * The ID associated with this event object.
   */
  static final int ID = 1073754118;
}
