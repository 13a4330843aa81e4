/*
 * Places one test call between two addresses and prints what the observers see. main builds a
 * provider from the default peer and attaches a printing observer to each address. It then
 * connects from the caller's first terminal, answers at the first terminal connection of the
 * called party, disconnects the caller and shuts the provider down. One-second sleeps pace the
 * steps instead of waiting for events, so each step assumes the one before it finished in time.
 */
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.events.CallEv;

/**
 * Opens a provider, calls from one served address to another, answers at the far end, hangs
 * up, and prints the events that the call observers of both addresses receive.
 *
 *     java -cp target/classes example/MakeCall.java [provider [from [to]]]
 *
 * The defaults fit the stand-in server and its model: "localhost;login=jtapiuser;passwd=jtapipassword",
 * 1001 and 1002.
 */
public class MakeCall
{
    public static void main(String[] args) throws Exception
    {
        String providerString = args.length > 0 ? args[0] : "localhost;login=jtapiuser;passwd=jtapipassword";
        String from = args.length > 1 ? args[1] : "1001";
        String to = args.length > 2 ? args[2] : "1002";

        Provider provider = JtapiPeerFactory.getJtapiPeer(null).getProvider(providerString);
        Address fromAddress = provider.getAddress(from);
        Address toAddress = provider.getAddress(to);
        fromAddress.addCallObserver(printer(from));
        toAddress.addCallObserver(printer(to));
        // The lines open now; give them time to come in service.
        Thread.sleep(1000);

        Call call = provider.createCall();
        // JTAPI returns the originating connection first and the destination connection second,
        // and the answer and disconnect steps below depend on that order.
        Connection[] connections = call.connect(fromAddress.getTerminals()[0], fromAddress, to);
        Thread.sleep(1000);
        // If the called side has no terminal connection yet, ringing[0] throws.
        TerminalConnection[] ringing = connections[1].getTerminalConnections();
        ringing[0].answer();
        Thread.sleep(1000);
        connections[0].disconnect();
        Thread.sleep(1000);
        provider.shutdown();
    }

    /** An observer that prints each event with the address it observes. */
    static CallControlCallObserver printer(final String name)
    {
        return new CallControlCallObserver() {
            public void callChangedEvent(CallEv[] events)
            {
                for (int i = 0; i < events.length; i++)
                    System.out.println(name + ": " + events[i]);
            }
        };
    }
}
