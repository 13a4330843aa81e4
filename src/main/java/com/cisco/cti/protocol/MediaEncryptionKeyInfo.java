/*
 * Holds media encryption key data: algorithm ID, key and salt lengths with their byte arrays, an
 * MKI flag, a key derivation rate and a security indicator. It has only the implicit constructor,
 * so callers set the public fields directly. toString deliberately prints none of these values.
 */
package com.cisco.cti.protocol;

public final class MediaEncryptionKeyInfo
   extends ProtocolElement
{
   // Fields
   public int  algorithmID;
   public int  keyLength;
   public int  saltLength;
   /**
    * key and salt are separate arrays from keyLength and saltLength. Nothing in this class checks
    * that an array's length matches its length field.
    */
   public byte[] key;
   public byte[] salt;
   public int  isMKIPresent;
   public int  keyDerivationRate;
   public int  securityIndicator;

	/**
	 * Uses a two-space prefix, so the closing brace is indented on its own line.
	 */
	public final String toString()
	{
		return describe("  ");
	} 
	
	/**
	 * Builds only the class name, an opening brace, the platform line separator, the prefix and a
	 * closing brace. For example, with the prefix "  " the text is the class name and " {", then a
	 * new line holding two spaces and "}". No field value, including key or salt, ever appears in
	 * the text.
	 */
	private String describe(String prefix)
	{
		String newline = System.getProperty("line.separator");
		Class thisClass = getClass(); 
		StringBuffer buffer = new StringBuffer();
		buffer.append(thisClass.getName());
		buffer.append(" {");
		buffer.append(newline);
		buffer.append(prefix);
		buffer.append("}");
		return buffer.toString();
	}   

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class mediaEncryptionKeyInfoClass;
   /**
    * Computed once when the class initializes and returned to every instance.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(mediaEncryptionKeyInfoClass == null ? (mediaEncryptionKeyInfoClass = loadClass("com.cisco.cti.protocol.MediaEncryptionKeyInfo")) : mediaEncryptionKeyInfoClass);

   private static final Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException exception)
      {
         throw new NoClassDefFoundError(exception.getMessage());
      }
   }
}
