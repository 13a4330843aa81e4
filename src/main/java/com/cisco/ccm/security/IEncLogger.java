/*
 * Three severity levels through which CCMEncryption reports its outcome.
 */
package com.cisco.ccm.security;

/**
 * Receives the log messages of <code>CCMEncryption</code>.
 */
public interface IEncLogger {

	public void fatal(String str);

	public void info(String str);

	public void debug(String str);
}
