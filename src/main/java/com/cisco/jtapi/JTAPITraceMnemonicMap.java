package com.cisco.jtapi;

/**
 * The JTAPITraceMnemonicMap class is responsible for converting
 * trace messages from a TRACEMNEMONIC_* form to strings.
 * Class contains public static methods for performing conversion.
 */

public final class JTAPITraceMnemonicMap {
    
    /**
     * Unknown mnemonic
     */
    public static final int UNK = 1;

    /**
     * TIMEOUT
     */
    public static final int TIMEOUT = 2;

    /**
     * Invalid state exception
     */
    public static final int INVALID_STATE_EXCEPTION = 3;

    /**
     * Provider out of service exception
     */
    public static final int PROVIDER_OUT_OF_SERVICE_EXCEPTION = 4;

    /**
     * Converts input argument to its String representation. 
     * @param cause - int variable.
     * @return - a String variable that represents 
     * converted value.
     */
    public static final String mnemonicToString ( int cause ) {
	// The cases use the constant values above. TIMEOUT yields "TMOT". UNK (1) and any value
	// outside 2 to 4 fall through to "UNK".
	switch (cause) {
	case 2:
	    return "TMOT";
	case 3:
	    return "INVSE";
	case 4:
	    return "PROOSE";
	}
	
	return "UNK";
    }
}
