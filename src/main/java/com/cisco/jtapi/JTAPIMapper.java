/*
 * Translates integer cause and call-state codes into other code values through static switch
 * tables, holding no state. getCallCtrlEvCause intercepts one input and passes every other to
 * getJtapiCause; 203 and 103, the only inputs getJtapiExceptionCauseFromCallCtlCause maps, are
 * both values getCallCtrlEvCause can return.
 */
package com.cisco.jtapi;

public class JTAPIMapper
{
  /**
   * Every input other than 203 and 103 gives 0.
   */
  public static final int getJtapiExceptionCauseFromCallCtlCause(int cause)
  {
    switch (cause)
    {
      case 203:
        return -1897005054;

      case 103:
        return -1897005055;
    }

    return 0;
  }
  
  /**
   * Because 17 is caught here, getCallCtrlEvCause(17) gives 203 rather than the 17 getJtapiCause
   * would return; getCallCtrlEvCause(6) falls through and gives 104.
   */
  public static final int getCallCtrlEvCause(int cause)
  {
    switch (cause)
    {
      case 17:
        return 203;
    }

    return getJtapiCause(cause);
  }

  /**
   * Unlisted codes, negatives included, default to 100, the same result as the first group; 18 and
   * 20 both give 18.
   */
  public static final int getJtapiCause(int cause)
  {
    switch (cause)
    {
      case 0:
      case 7:
      case 16:
      case 19:
      case 21:
      case 26:
      case 30:
      case 31:
      case 43:
      case 54:
      case 57:
      case 58:
      case 63:
      case 65:
      case 66:
      case 69:
      case 70:
      case 79:
      case 81:
      case 82:
      case 83:
      case 84:
      case 85:
      case 86:
      case 88:
      case 90:
      case 91:
      case 95:
      case 96:
      case 97:
      case 98:
      case 99:
      case 101:
      case 126:
      case 127:
    	  return 100;

      case 53:
      case 100:
      case 102:
      case 111:
        return 101;

      case 6:
        return 104;

      case 34:
      case 42:
      case 125:
        return 108;

      case 2:
      case 29:
      case 38:
      case 41:
        return 109;

      case 1:
      case 3:
      case 22:
      case 25:
      case 27:
      case 28:
        return 103;

      case 44:
      case 47:
      case 49:
      case 50:
        return 107;

      case 122:
      case 123:
        return 102;

      case 18:
      case 20:
        return 18;

      case 17:
    	  return 17;
    }

    return 100;
  }

  /**
   * Only 6, 7, 9, 11 and 13 are mapped; any other cause gives 0.
   */
  static final int mapMediaCause(int cause)
  {
    int retval = 0;
 
    switch (cause)
    {
      case 6:
	retval = 502;
        break;
      case 7:
	retval = 501;
	break;
      case 9:
	retval = 503;
      	break;
      case 11:
	retval = 504;
      	break;
      case 13:
	retval = 505;
      	break;
    }
	
    return retval;
  }

  static final int mapSpecialCause(int cause)
  {
    int retval = 0;
 
    switch (cause)
    {
      case 257:
	retval = 507;
        break;
    }
	
    return retval;
  }

  /**
   * Two pairs collapse (1 and 14 give 1, 8 and 10 give 8) and any unlisted state gives 0.
   */
  static final int mapCallState(int iccscs)
  {
    int retval = 0;
    
    switch (iccscs)
    {
      case 1:
      case 14:
	retval = 1;
        break;
      case 9:
	retval = 2;
        break;
      case 3:
	retval = 6;
    	break;
      case 6:
	retval = 3;
	break;
      case 17:
	retval = 17;
	break;
      case 8:
      case 10:
	retval = 8;
    	break;
      case 2:
	retval = 9;
        break;
    }

    return retval;
  }
}
