/*
 * Pairs a call manager ID with a call leg ID in a plain Serializable holder and prints both fields
 * on separate lines. Unlike the ProtocolElement types, it has no serializable field list and no
 * no-argument constructor.
 */
package com.cisco.cti.protocol;

import java.io.Serializable;

/** ClientCallHandle structure definition.
 */
public final class ClientCallHandle implements Serializable {
    // Constructors

    /**
     * Constructs a ClientCallHandle
     * @param callManagerIDArg
     * @param callLegIDArg
     */
    public ClientCallHandle(int callManagerIDArg, int callLegIDArg) {
        this.callManagerID = callManagerIDArg;
        this.callLegID = callLegIDArg;
    }
    // Public Fields
    public int callManagerID;
    public int callLegID;
    /**
     * Static, so it is read once per class load from the system property and is never part of the
     * serialized state.
     */
    private static final String lineSeparator = System.getProperty("line.separator");
    /** Describes this handle.
     * @return string form of this ClientCallHandle
     */
    public String toString() {
        // Builds the text by appending to one buffer; with IDs 1 and 7 the result is the class
        // name, then " {CallManagerId=1", a line separator, "CallLegId=7", another line separator,
        // and a closing brace.
        StringBuffer clientCallHandleBuffer = new StringBuffer();
        clientCallHandleBuffer.append(ClientCallHandle.class.getName());
        clientCallHandleBuffer.append(" {");
        clientCallHandleBuffer.append("CallManagerId=");
        clientCallHandleBuffer.append(this.callManagerID);
        clientCallHandleBuffer.append(lineSeparator);
        clientCallHandleBuffer.append("CallLegId=");
        clientCallHandleBuffer.append(this.callLegID);
        clientCallHandleBuffer.append(lineSeparator);
        clientCallHandleBuffer.append("}");

        return clientCallHandleBuffer.toString();
    }
}
