package com.cisco.services.alarm;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stores an alarms parameter list which can be used
 * to store information about the alarm, the parameters
 * could be things like layer, call id, portid etc.
 * Parameters stored are strings and stored in a
 * hashtable.
 *
 **/

public class ParameterList
{
    /**
     * Construct an empty parameter list. The
     * list stores parameter name/parameter value string pairs.
     **/

    public ParameterList()
    {
	// Hashtable rejects null names and values with NullPointerException. A repeated name replaces
	// the earlier value.
	parameters = new Hashtable();
    }

    /**
     * Construct a parameter list and store the parameter
     * name and value argument.
     **/
    
    public ParameterList(String parameter, String value)
    {
	this();
	parameters.put(parameter,value);
    }    

    /**
     * Add a parameter to the list.
     * @param parameter Name of the parameter.
     * @param value Value associated with the parameter.
     **/

    public final void addParameter(String parameter, String value)
    {	
	parameters.put(parameter,value);
    }

    /**
     * Remove a parameter from the list.
     * @param parameter Name of the parameter to be removed.
     **/

    public final void removeParameter(String parameter)
    {
	parameters.remove(parameter);
    }

    /**
     * Remove all parameters from the list.
     **/

    public final void removeAllParameters()
    {
	parameters.clear();
    }

    /**
     * Get the names of all parameters in the list.
     * @return Array of strings containing the parameter names.
     **/

    public final String[] getParameterNames()
    {
	// The order follows the Hashtable's key enumeration, not the insertion order.
	String[] parametersOut = new String[parameters.size()];
	int currentPosition = 0;
	String currentElement;

	Enumeration e = parameters.keys();

	while(e.hasMoreElements())
	{
	    currentElement = (String) e.nextElement();
	    parametersOut[currentPosition++] = currentElement;
	}

	return parametersOut;
    }

    /**
     * Get the value associated with a parameter name.
     * @param parameter Name of the parameter whose value
     * must be returned.
     * @return Value associated with the parameter, null if undefined.
     **/

    public final String getParameterValue(String parameter)
    {
	return (String) parameters.get(parameter);
    }
    
    /**
     * An empty list yields "<ParamList></ParamList>". Each entry becomes <Param Name="n"
     * Value="v"></Param>, with its order following the key enumeration.
     */
    private void writeXml(StringBuffer parameterList)
    {
	parameterList.append("<ParamList>");

	if (parameters.isEmpty() == true)
	{
	    parameterList.append("</ParamList>");
	}
	else
	{
	    String currentParameter;
	    String currentValue;
	    
	    Enumeration e = parameters.keys();

	    while(e.hasMoreElements())
	    {
		currentParameter = (String) e.nextElement();
		currentValue = (String) parameters.get(currentParameter);

		parameterList.append("<Param Name=\"");
		parameterList.append(escape(currentParameter));
		parameterList.append("\" Value=\"");
		parameterList.append(escape(currentValue));
		parameterList.append("\">");
		parameterList.append("</Param>");
	    }
	    
	    parameterList.append("</ParamList>");
	}
    }

    /**
     * Escape characters that have a meaning in XML attribute values.
     **/

    private static String escape(String text)
    {
	// Each input character is replaced once, so output is never escaped twice. For example, a"b&c
	// becomes a&quot;b&amp;c. Apostrophes pass through, which is harmless because the attributes
	// are double-quoted.
	StringBuffer escaped = new StringBuffer();

	for (int i = 0; i < text.length(); i++)
	{
	    char current = text.charAt(i);

	    switch (current)
	    {
	    case '&':
		escaped.append("&amp;");
		break;
	    case '<':
		escaped.append("&lt;");
		break;
	    case '>':
		escaped.append("&gt;");
		break;
	    case '"':
		escaped.append("&quot;");
		break;
	    default:
		escaped.append(current);
		break;
	    }
	}

	return escaped.toString();
    }

    /**
     * Convert the parameterlist to XML format.
     * @return String representation of XML.
     **/

     public final String toString()
     {
	 // toString returns the XML form, so string concatenation of a list embeds XML.
	 StringBuffer buffer = new StringBuffer();
	 
	 writeXml(buffer);
	 
	 return buffer.toString();
     }

    private Hashtable parameters;
}
