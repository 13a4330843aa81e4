/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol;

/**
 * One forwarding instruction: where calls go and under which condition (the type).
 */
public class CallControlForwarding
{
	private String destinationAddress;
	private int type;

	public CallControlForwarding(String destinationAddress, int type)
	{
		this.destinationAddress = destinationAddress;
		this.type = type;
	}

	public String getDestinationAddress()
	{
		return destinationAddress;
	}

	public int getType()
	{
		return type;
	}
}
