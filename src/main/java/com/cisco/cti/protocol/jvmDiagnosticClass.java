package com.cisco.cti.protocol;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds a signature string from the names of this class's public fields.
 */
public class jvmDiagnosticClass {

	public String one;
	public int two;
	public String three;

	static Class cachedClass = null;

	/**
	 * Returns the concatenated names of the public fields declared in this class.
	 */
	final public static String getSignature() {
		Class cls = cachedClass == null ? classForName("com.cisco.cti.protocol.jvmDiagnosticClass") : cachedClass;
		// getDeclaredFields returns fields in no guaranteed order, so the result can differ
		// between JVMs. For example, it is "onetwothree" only when declaration order is kept.
		Field[] fields = cls.getDeclaredFields();

		String result = new String();

		for (int j = 0, i = 0; i < fields.length; i++) {
			int modifiers = fields[i].getModifiers();
			if (Modifier.isPublic(modifiers)) result += fields[i].getName();
		}

		return result;
	}

	/**
	 * Finds the named class.
	 * @param className the name of the class being sought.  Never use
	 * anything other than fully qualified classnames.
	 */
	private static final Class classForName(String className) {

		try {
			// Stores the class so later getSignature calls skip the lookup.
			cachedClass = Class.forName(className);
			return cachedClass;
		}
		catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
