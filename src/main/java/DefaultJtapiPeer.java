/*
 * Supplies the default JTAPI peer by inheriting everything from CiscoJtapiPeerImpl unchanged.
 */
import com.cisco.jtapi.CiscoJtapiPeerImpl;

/**
 * The peer that JtapiPeerFactory loads when no peer name is given. Its class file also marks
 * the folder that holds the settings (jtapi.ini).
 */
public class DefaultJtapiPeer extends CiscoJtapiPeerImpl
{
    public DefaultJtapiPeer()
    {
        super();
    }
}
