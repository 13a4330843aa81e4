/*
 * Reports the runtime class of one JCMPInt instance created when this class loads.
 */
package com.rsa.jsafe;

/**
 * @exclude
 */
public final class JCMPArithmeticClass
{
  private static final JCMPInt defaultInstance = new JCMPInt ();
  private static final Class defaultClass = defaultInstance.getClass ();

  /**
   * Returns the same cached Class object on every call.
   */
  public static final Class getDefaultClass ()
  {
    return defaultClass;
  }
}
