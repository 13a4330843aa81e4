package com.rsa.asn1;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * ASN.1 Container for parsing UTCTime
 * <BR>
 */

public class UTCTimeContainer extends GenTimeContainer
{

	/**
	 * A null time leaves the container without data or theTime.
	 */
	public UTCTimeContainer(int special, boolean needsEncoding, int expectedTag, Date time)
	{
		super(special, needsEncoding, expectedTag, 5888);

		//
		//Set up the data and initialize the data
		//

		if (time == null) {
			return;
		}

		theTime = time;
		// The text is built from the date in GMT, so the default time zone does not affect the
		// encoding.
		Calendar theCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		theCal.setTime(time);
		data = GenTimeContainer.createTimeArray(theCal, 2, false);
		dataOffset = 0;
		dataLen = data.length;
		state |= 0x20000;

	}

	final int postDecode(ASN1Template baseTemplate, int newOffset, byte[] data, int offset, int len) throws ASN_Exception
	{
		//
		// UTCTime uses a two-digit year
		//
		return super.postDecodeWithLength(baseTemplate, newOffset, data, offset, len, 2);
	}

	/**
	 * Reads YYMMDDhhmm, optional ss, then 'Z' or a +/-hhmm offset, and stores the result in
	 * theTime as GMT. Null data returns without setting theTime.
	 */
	protected final void createDate(int yearWidth) throws ASN_Exception
	{
		if (data == null) {
			return;
		}

		int curOffset = dataOffset;
		int maxOffset = dataOffset + dataLen;
		int year, month, day, hour, minute, second;
		second = 0;

		//
		//Find the year
		//

		year = getValueFromArray(curOffset, yearWidth);
		curOffset += yearWidth;
		// Two-digit years below y2kCutoff map to 2000-2099 and the rest to 1900-1999. With a
		// cutoff of 50, 49 becomes 2049 and 50 becomes 1950.
		if (year < 100) {
			if (year < y2kCutoff) {
				year = year + 100;
			}
			year += 1900;
		}

		//
		//Get the month
		//

		month = getValueFromArray(curOffset, 2);
		curOffset += 2;

		//
		//Get the day
		//

		day = getValueFromArray(curOffset, 2);
		curOffset += 2;

		//
		//Get the hour
		//

		hour = getValueFromArray(curOffset, 2);
		curOffset += 2;

		//
		//Get the minute
		//

		minute = getValueFromArray(curOffset, 2);
		curOffset += 2;

		//
		//If there's a seconds field, get it
		//

		if ((data[curOffset] >= '0') && (data[curOffset] <= '9')) {
			// Seconds are read only when the next byte is a digit, otherwise they stay 0.
			second = getValueFromArray(curOffset, 2);
			curOffset += 2;
		}

		//
		//See if it has a time offset
		//

		boolean hasOffset;
		hasOffset = false;

		if ((data[curOffset] == '+') || (data[curOffset] == '-')) {

			//
			//Determine whether it was positive or negative
			//

			boolean positive;
			positive = false;
			// A '+' offset is subtracted and a '-' offset added, which brings the fields to GMT.
			// For example, 1200+0130 becomes 1030.
			if (data[curOffset] == '-') {
				positive = true;
			}
			curOffset++;

			//
			//Get the hour offset
			//

			int hourCorr, minuteCorr;
			hourCorr = getValueFromArray(curOffset, 2);
			if (!positive) {
				hourCorr = -hourCorr;
			}
			curOffset += 2;

			//
			//Get the minute offset
			//

			minuteCorr = getValueFromArray(curOffset, 2);
			if (!positive) {
				minuteCorr = -minuteCorr;
			}
			curOffset += 2;

			//
			//Apply the minute correction
			//

			minute += minuteCorr;
			if (minute > 60) {
				hour += + 1;
				minute -= 60;
			}

			if (minute < 0) {
				hour--;
				minute += 60;
			}

			//
			//Apply the hour correction
			//

			hour += hourCorr;
			// Day can reach 0 or pass the end of the month here. The lenient default Calendar
			// below rolls it into the adjacent month.
			if (hour >= 24) {
				day ++;
				hour -= 24;
			}

			if (hour < 0) {
				day--;
				hour += 24;
			}

			//
			//Indicate that a time offset was found
			//

			hasOffset = true;
		}

		//
		//The time must end with 'Z' or carry an offset
		//

		if ( ((curOffset < maxOffset) && (data[curOffset] == 'Z')) || (hasOffset) ) {

			//
			//Set up the calendar in Greenwich Mean Time
			//

			Calendar theCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			theCal.set(Calendar.YEAR, year);
			// Months are 1-based in the text but 0-based in Calendar.
			theCal.set(Calendar.MONTH, month-1);
			theCal.set(Calendar.DAY_OF_MONTH, day);
			theCal.set(Calendar.HOUR_OF_DAY, hour);
			theCal.set(Calendar.MINUTE, minute);
			theCal.set(Calendar.SECOND, second);
			// Clears the milliseconds left over from the current time, so the same text always
			// gives the same Date.
			theCal.set(Calendar.MILLISECOND, 0);

			theTime = theCal.getTime();


		} else {
			// Also thrown when the text ends right after the time fields with no 'Z' or offset.
			throw new ASN_Exception("UTCTime encoding is invalid: last character should be the characterZ, or one of the characters + or -, followed by hhmm, where hh is hour amd mm is minutes.");
		}
	}

	public final boolean sameType(ASN1Container c)
	{
		if (c instanceof UTCTimeContainer) {
			return true;
		}

		return false;
	}

	public final ASN1Container getBlankCopy()
	{
		return new UTCTimeContainer(special, true, optionTag, null);
   }
}
