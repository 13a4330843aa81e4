package com.rsa.jsafe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;

/**
   The <code>JA_X962Random_V0</code> class is the <i>Algae</i>
   implementation of the X9.62 pseudo-random number generator.
 */
public class JA_X962Random_V0
  extends JSAFE_SecureRandom
  implements JA_AlgaeChainDigestRandom
{
  /**
   * 20 bytes, the size of a SHA-1 state; nextBlock adds each output block into this value to
   * advance the generator.
   */
  private byte[] XKEY = {
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };

  private byte[] XVAL = {
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
    (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };

  private byte[]     XSEED         = new byte[128];
  private static final int [] paddingTable = { 84 };

  // Algae algorithms
  private JA_SHA1      theStream;
  // state flag
  /* seed() invoked => 1
   * instantiation, no seed yet => 2
   */
  private int           initFlag;

  // extra Seed stuff
  /**
   * The maximum size of an extra seed, in bytes.
   */
  protected static final int maxExtraSeed() { return 128;  }
  /**
   * The minimum size of an extra seed, in bytes.
   */
  protected static final int minExtraSeed() { return 20; }
  private  boolean           extraSeedFlag;
  private  int               extraSeedLen;
  private  boolean           checkSeedFlag; 

  // for padding
  private byte[] padBuffer = new byte [44];

  // use as an integer modulus
  private JCMPInt         jcmpQ;
  /**
   * A 20-byte big-endian value that hashAndReduce uses as the modulus for reducing each digest.
   */
  private static final byte[] modulus = { (byte) -78, (byte) 13, (byte) -80, (byte) -79, 
                                          (byte) 1,   (byte) -33, (byte) 12, (byte) 102, 
                                          (byte) 36,  (byte) -4, (byte) 19, (byte) -110, 
                                          (byte) 186, (byte) 85, (byte) -9, (byte) 125, 
                                          (byte) 87,  (byte) 116, (byte) -127, (byte) 229 };
  private JCMPInt         valueToReduce;
  private JCMPInt         reducedValue;
  
  private transient ObfuscatorItem obfuscatorItem;
    
/**
   Construct a <code>JA_X962Random_V0</code> object.
*/
public JA_X962Random_V0()
{
  extraSeedFlag    = false;
  checkSeedFlag    = false;
}

/**
 * Instantiate this object. No parameters are accepted; if supplied
 * with one or more integers, a
 * <code>JSAFE_InvalidParameterException</code> is thrown.
 *
 * @param ip Must be <code>null</code> or empty.
 *
 * @exception JSAFE_InvalidParameterException
 *   Thrown if <code>ip</code> does not contain exactly zero integers.
 *
 */
public final void setInstantiationParameters (int[] ip)
  throws JSAFE_InvalidParameterException
{
  // A null array and an empty array are treated the same; any integer at all is rejected.
  if (ip == null || ip.length == 0)
    initialize();
  else 
    throw new JSAFE_InvalidParameterException
      ("Wrong Number of Parameters: expected None.");
}

/* general class initialization */
private void initialize()
  throws JSAFE_InvalidParameterException
{
  // Instantiate algorithms
  theStream = new JA_SHA1();

  // State 2 means no seed is pending, so nextBlock leaves XKEY as it is.
  initFlag  = 2;

  theStream.digestInit();
  
  jcmpQ = new JCMPInt();
  
  // The modulus is loaded once here; hashAndReduce then calls setValue only on valueToReduce.
  jcmpQ.setValue(modulus, 0, modulus.length);
  
  valueToReduce = new JCMPInt();
  reducedValue  = new JCMPInt();

  extraSeedFlag  = false;
  checkSeedFlag  = false;
}



/**
 * Not currently implemented.
 *
 * @return <code>null</code>.
 */
public final int[] getAlgorithmParameters ()
{
  return getInstantiationParameters();
}

/**
 * Not currently implemented.
 *
 * @return <code>null</code>.
 */
public final int[] getInstantiationParameters ()
{
  return null;
}

/**
 * Obtain a string representation of the algorithm associated with this
 * JSAFE_SecureRandom object.  The returned String is not localized, and may
 * safely be compared with another String using equalsIgnoreCase().
 *
 * @return <code>String</code> representation of the algorithm.
 */
public final String getAlgorithm()
{
  return "X962Random_V0";
}

/**
 * Not currently implemented.
 *
 * @return <code>null</code>.
 */
public final JA_AlgaeDigest getDigestObject()
{
  return null;
}

/**
 * Not currently implemented.
 *
 * @return <code>null</code>.
 */
public final byte[] getOddConstant()
{
  return null;
}

/**
 * Seed the <code>JA_X962Random_V0</code> with a specified array of seed
 * bytes.
 *
 * @param seedMaterial
 *   An array of seed bytes.
 *
 */
public final void seed (byte[] seedMaterial)
{
  if (seedMaterial == null) return;
  
  try{
    theStream.digestUpdate(seedMaterial,0,seedMaterial.length);
    // The flag is set only after the update returns, so an update that throws leaves the state
    // unchanged.
    initFlag  = 1;
    // The final padding completes the digest, so the first nextBlock after this call reads the
    // finished hash into XKEY.
    theStream.digestAddFinalPad();
    
  } catch(JSAFE_Exception e){;}
}

/**
 * Seed the <code>JA_X962Random_V0</code> with a specified array of extra
 * seed bytes.
 *
 * @param extraSeedMaterial
 *   An array of seed bytes.
 *
 * @exception JSAFE_InputException
 *   Thrown if called more than once, or if the length of
 *   <code>extraSeedMaterial</code> is out of limits.
 *
 */
public final void extraSeed (byte[] extraSeedMaterial)
  throws JSAFE_InputException
{
  // this may only be called once
  //
  // extraSeedMaterial may range in length from minExtraSeed()-maxExtraSeed()
  // it should contain a random 'seed' from a random 'source', such as heat
  // reading, chip reading, mouse movement event ...

  if (extraSeedFlag == true) {
    throw new JSAFE_InputException
      ("Can call extraSeed method only once.");
  }

  if (checkSeedFlag == true) {
    throw new JSAFE_InputException
      ("Cannot call extraSeed method after generating random bytes.");
  }

  // The flag is set before the length check, so a call rejected for its length still uses up the
  // single permitted call.
  extraSeedFlag = true;

  if (extraSeedMaterial.length > maxExtraSeed() ||
      extraSeedMaterial.length < minExtraSeed()) {
    throw new JSAFE_InputException
      ("Invalid extraSeed length, must be within limits.");
  }

  deobfuscate();

  extraSeedLen = extraSeedMaterial.length;
  int padding = paddingTable[0];

  System.arraycopy(extraSeedMaterial, 0, XSEED, 0, extraSeedMaterial.length);

  obfuscate();
}

/**
 * Autoseed the <code>JA_X962Random_V0</code>.
 */
public final void autoseed ()
{
  SecureRandom sysRandom = new SecureRandom(new byte[4]);
  // SHA-1 seed length is 20 bytes
  byte[] newSeed = SecureRandom.getSeed(20); 
  // Twenty bytes is one SHA-1 state, the length XKEY takes from the seed digest.
  this.seed(newSeed);
  // safety: pollute Java's copy ... 
  JSAFE_Obfuscator.C(newSeed);
  sysRandom.setSeed(newSeed);
}

/**
 * Fill the passed byte array with strings of random bytes.
 *
 * @param block
 *   The byte array filled with random bytes.
 * @param offset
 *   The position in the block to begin filling.
 * @param len
 *   The number of random bytes to write.
 *
 */
public final void generateRandomBytes (byte[] block, int offset, int len)
{
  deobfuscate();

  int             offset2     = offset;
  int             myLen       = len;

  int seedLen       = extraSeedLen;
  int weed          = paddingTable[0];

  int             rr;
  JA_SHA1        fastStream  = theStream; // reduce field access time

  // Output is produced in 20-byte blocks, and only the last one may be shorter; for len 50 the
  // blocks are 20, 20 and 10.
  while (myLen > 0) {
    // everytime we get here, someone call us to create 'len' amount
    // of bytes, there is no limit

    rr = nextBlock(fastStream,myLen,seedLen,weed,     // call new 'guts' routine
	       initFlag,   block, offset2);           //   to save field access time
    offset2 += 20;
    myLen -= rr;
    // After the first block, state 0 keeps later blocks from reloading XKEY out of the seed
    // digest.
    initFlag = 0;
  }

   // back to the instantiated, not newly seeded state
   initFlag   = 2;

   obfuscate();
}

// produces one block of at most 20 bytes and advances XKEY
private int nextBlock(JA_SHA1 fastStream,int myLen,
		  int seedLen,int weed,
		  int         state,
		  byte[]       block,
		  int offset)
{

  int rr;

  rr         = (myLen < 20) ? myLen : 20;
  
  if(state == 1 ){
    // This runs only on the first block after seed(), replacing XKEY with the digest of the seed
    // material.
    fastStream.getState(XKEY,0);
    state = 2;
  }

  // fill in the XVAL array with the proper value        
  System.arraycopy(XKEY,0,XVAL,0,20);

  // optional XOR input
  if (extraSeedFlag == true) {
    
    int trr = (seedLen < 20) ? seedLen : 20;
    
    // At most the first 20 bytes of XSEED are mixed in per block; the remaining bytes shift down
    // by 20.
    for (int kk = 0; kk < 20 && kk < seedLen; kk++) {
      XVAL[kk] = (byte) (XVAL[kk] ^ (byte) XSEED[kk]);
    }
    // pack down the XSEED for the next run
    int tkk = 20;
    while (tkk < seedLen) {
      XSEED[tkk - 20] = XSEED[tkk];
      tkk++;
    }
    seedLen -= trr;
  }
    
  // digest the XVAL array into block
  byte[] xval0 = hashAndReduce(XVAL);

  // write to the output
  System.arraycopy(xval0, 0, block, offset, rr);

  // increment XKEY
  int w = 1;
  // Adds XKEY, the output block and 1 as 160-bit big-endian numbers, keeping the low 160 bits. For
  // example, last bytes 0xFF and 0x00 give 0x100, which stores 0x00 and carries 1.
  for (int kk = 19; kk >= 0; kk--) {
    w = w + ((XKEY[kk]    & 0xff) + 
	     (xval0[kk]   & 0xff));
    XKEY[kk] = (byte) w;
    w >>>= 8;
  }

  return rr;
}

//
// Input must be between 20 and 64 bytes long
//
private byte[] hashAndReduce(byte[] input) {
  try {
    byte[] result0 = new byte[20];
    JA_SHA1 sha1 = new JA_SHA1();
    sha1.digestInit();
    sha1.digestUpdate(input, 0, input.length);
    // 64 minus the input length pads a 20-byte XVAL with the 44 bytes of padBuffer to exactly one
    // 64-byte SHA-1 block. getState then reads the chaining value without the final SHA-1 padding,
    // and an input over 64 bytes gives a negative length.
    sha1.digestUpdate(padBuffer, 0, 64-input.length);
    sha1.getState(result0, 0);
    valueToReduce.setValue(result0, 0, result0.length);
    valueToReduce.modReduce(jcmpQ, reducedValue);    
    // A fixed length of 20 keeps leading zero bytes, so callers can always copy 20 bytes and run
    // the carry loop over 20.
    return reducedValue.toFixedLenOctetString(20);
  } catch (JSAFE_Exception e) { ; }
   finally {
    // The intermediate integers are cleared on every path, including after an exception.
    valueToReduce.clearSensitiveData();
    reducedValue.clearSensitiveData();
  }
  // Reached only if a JSAFE_Exception was caught; the caller then gets 20 zero bytes.
  return new byte[20];
}

private void writeObject(ObjectOutputStream oos) throws IOException {
  deobfuscateSensitive();
  oos.defaultWriteObject();
  obfuscateSensitive();
}

private void readObject(ObjectInputStream ois) throws IOException {
  try {
    ois.defaultReadObject();
  } catch(Exception ex){
    // Any failure during deserialization is reported as a plain IOException.
    throw new IOException();
  }
  afterRead();
}


private void deobfuscateSensitive() {
  if (obfuscatorItem == null) return;
  obfuscatorItem.deobfuscate();
}

private void obfuscateSensitive() {
  if (obfuscatorItem == null) return;
  obfuscatorItem.obfuscate();
}

private void afterRead() {
}

/**
 * @exclude
 */
public final void obfuscate()
{
}

/**
 * @exclude
 */
public final void deobfuscate()
{
}

/**
 * @exclude
 */
public final Object clone()
  throws CloneNotSupportedException
{
  JA_X962Random_V0 copy = new JA_X962Random_V0();

  copy.extraSeedFlag   = extraSeedFlag;
  copy.checkSeedFlag   = checkSeedFlag;
  copy.extraSeedLen    = extraSeedLen;
  copy.XKEY            = (byte[]) XKEY.clone();
  copy.XSEED           = (byte[]) XSEED.clone();

  // These fields stay null until the object is instantiated, so each one is cloned only if
  // present.
  if (theStream != null) copy.theStream = (JA_SHA1) theStream.clone();
  copy.initFlag        = initFlag;  

  if (jcmpQ != null)     copy.jcmpQ = (JCMPInt) jcmpQ.clone();
  
  if (valueToReduce != null)     
    copy.valueToReduce = (JCMPInt) valueToReduce.clone();

  if (reducedValue != null)     
    copy.reducedValue  = (JCMPInt) reducedValue.clone();
  
  return copy;
}

/**
 * @exclude
 */
public final void clearSensitiveData()
{
   if (theStream != null) { theStream.clearSensitiveData(); }
   obfuscatorItem = null;
}

/**
 * @exclude
 */
public static final void main(String[] args)
{
  byte myArray[] = new byte[128];
  JA_X962Random_V0 stream = new JA_X962Random_V0();
  try { stream.initialize(); } catch (Exception e) { e.printStackTrace(); }

  byte[] myOtherArray =
    { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00  };

  stream.generateRandomBytes(myArray, 0, 128);
  int l = 0;
  for(int i = 0; i < 16 ; i++) {
    for(int j = 0; j < 8; j++) {
      // Adding 256 maps a negative byte to 0..255, so each value prints as one to two hex digits
      // in 16 rows of 8.
      System.out.print((Integer.toHexString((int)(myArray[l] < 0 ? myArray[l]+256 : myArray[l]))) + " ");
      l++;
    }               
    System.out.println();
  }         
}
}
