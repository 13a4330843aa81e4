/*
 * Base for time elements whose content is ASCII digits. createTimeArray builds that text for
 * encoding. After decoding, postDecodeWithLength hands the text to the subclass's createDate,
 * which reads its numbers into theTime with getValueFromArray. yearWidth, two or four, is passed
 * along so one body serves both year forms.
 */
package com.rsa.asn1;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

/**
 * A time, as text: the year, then MMDDhhmm[ss], then Z or an offset. Subclasses set the year's
 * width and read the text into theTime.
 */
public abstract class GenTimeContainer extends ASN1Container
{
    protected Date theTime;
    /**
     * Two-digit years below it are in the 2000s, the others in the 1900s.
     */
    protected int y2kCutoff = 50;

    protected GenTimeContainer(int special, boolean needsEncoding, int expectedTag, int type)
    {
        super(special, needsEncoding, expectedTag, type);
    }

    /**
     * Returns the time as text ending in Z, the year in yearWidth digits.
     *
     * @param time The time, in GMT.
     * @param withMillis True to add the milliseconds as a fraction of the second.
     */
    static byte[] createTimeArray(Calendar time, int yearWidth, boolean withMillis)
    {
        // The year is always formatted with four digits, and substring then drops 4 - yearWidth of
        // them from the front: yearWidth 2 keeps only the last two year digits, 4 keeps all.
        // Calendar months start at 0, hence the + 1.
        String text = String.format("%04d%02d%02d%02d%02d%02d", time.get(Calendar.YEAR),
            time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY),
            time.get(Calendar.MINUTE), time.get(Calendar.SECOND)).substring(4 - yearWidth);
        if (withMillis) {
            // Milliseconds always take three digits, so 5 ms gives ".005", placed before the Z.
            text += String.format(".%03d", time.get(Calendar.MILLISECOND));
        }
        return (text + "Z").getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Returns the decimal number in digits characters of data at offset.
     *
     * @exception ASN_Exception If they are not all digits within the data.
     */
    protected int getValueFromArray(int offset, int digits) throws ASN_Exception
    {
        int value = 0;
        for (int i = offset; i < offset + digits; i++) {
            // offset indexes data itself, not relative to dataOffset; a position past dataOffset +
            // dataLen fails like a non-digit, so short text is never read past its end.
            if (i >= dataOffset + dataLen || data[i] < '0' || data[i] > '9') {
                throw new ASN_Exception("Invalid time encoding.");
            }
            value = value * 10 + (data[i] - '0');
        }
        return value;
    }

    /**
     * Takes the decoded text and reads it into theTime, the year in yearWidth digits.
     */
    int postDecodeWithLength(ASN1Template template, int newOffset, byte[] data, int offset, int len,
        int yearWidth) throws ASN_Exception
    {
        // The base decoding runs first, since createDate reads the text through data, dataOffset
        // and dataLen.
        newOffset = super.postDecode(template, newOffset, data, offset, len);
        createDate(yearWidth);
        return newOffset;
    }

    /**
     * Reads the text in data into theTime.
     *
     * @exception ASN_Exception If the text is not a valid time.
     */
    protected abstract void createDate(int yearWidth) throws ASN_Exception;
}
