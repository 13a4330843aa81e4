/*
 * Mutable holder for one call participant's number, name, presentation flags, endpoint type, state
 * and partition, compared by value.
 */
package com.cisco.jtapi;

public final class JTAPICCNParticipantInfo {
    public String modifiedNumber;
    public String name;
    public String number;
    public boolean namePI;
    public boolean numberPI;
    public int endpointType;
    public int state;
    public String partition;

    public JTAPICCNParticipantInfo( String modifiedNumber, String number, String name, boolean numberPI, boolean namePI, int endpointType, int state, String partition )
    {
        this.modifiedNumber = modifiedNumber;
        this.number = number;
        this.name = name;
        this.numberPI = numberPI;
        this.namePI = namePI;
        this.endpointType = endpointType;
        this.state = state;
        this.partition = partition;
    }

    final public boolean equals( Object other )
    {
        if( other != null && other instanceof JTAPICCNParticipantInfo ) {
            final JTAPICCNParticipantInfo otherParticipantInfo = (JTAPICCNParticipantInfo) other;
            boolean result = false;
            // The ternary binds the partition check only to its non-null branch. When this.number
            // is null, this step needs only the other number to be null, and partitions are not
            // compared.
            result = ( this.number == null ? otherParticipantInfo.number == null : this.number.equals( otherParticipantInfo.number ) && ( this.partition == null ? otherParticipantInfo.partition == null : this.partition.equals(otherParticipantInfo.partition) ) );
            if( result ) {
                result = ( this.name == null ? otherParticipantInfo.name == null : this.name.equals( otherParticipantInfo.name ) );
                if( result ) {
                    // modifiedNumber and state never take part in equality.
                    result = (this.endpointType == otherParticipantInfo.endpointType && this.numberPI == otherParticipantInfo.numberPI && this.namePI == otherParticipantInfo.namePI );
                }
            }
            return( result );
        }
        else
            return( false );
    }

    //------------------------
    final public int hashCode()
    {
        // Hashes the number alone, or returns 1 when it is null. Equal objects always have equal
        // numbers, so this stays consistent with equals.
        return( this.number != null ? this.number.hashCode() : 1 );
    }
}
