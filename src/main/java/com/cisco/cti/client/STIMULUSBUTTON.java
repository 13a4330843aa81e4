/*
 * Integer codes identifying a function button. Values run without gaps from 1 to 0x11, then jump
 * to 0x21 for five generic application buttons.
 */
package com.cisco.cti.client;

/**
 * Stimulus button types to indicate which function button.
 * <BR> - Used in Device Status structures
 */
public interface STIMULUSBUTTON {
	public static final int LASTNUMBERREDIAL	= 1;

	public static final int SPEEDDIAL	= 2;

	public static final int HOLD		= 3;

	public static final int TRANSFER	= 4;

	public static final int FORWARDALL	= 5;

	public static final int FORWARDBUSY	= 6;

	public static final int FORWARDNOANSWER	= 7;

	public static final int DISPLAY		= 8;

	public static final int LINE		= 9;

	/**
	 * From here the values are written in hex: 0x0A is 10, which continues the run after LINE at
	 * 9.
	 */
	public static final int T120CHAT	= 0x0A;

	public static final int T120WHITEBOARD	= 0x0B;

	public static final int T120APPLICATIONSHARING	= 0x0C;

	public static final int T120FILETRANSFER	= 0x0D;

	public static final int VIDEO		= 0x0E;

	public static final int VOICEMAIL	= 0x0F;

	public static final int ANSWERRELEASE	= 0x10;

	public static final int AUTOANSWER	= 0x11;

	/**
	 * The generic application buttons start at 0x21 (33); no constants are defined for 0x12
	 * through 0x20.
	 */
	public static final int GENERICAPPB1	= 0x21;

	public static final int GENERICAPPB2	= 0x22;

	public static final int GENERICAPPB3	= 0x23;

	public static final int GENERICAPPB4	= 0x24;

	public static final int GENERICAPPB5	= 0x25;

} /* interface STIMULUSBUTTON */
