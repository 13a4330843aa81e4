/*
 * Keeps a many-to-many relation between keys and values in two Hashtables that mirror each other:
 * keyToValues maps each key to a VectorLight of its values, and valueToKeys maps each value to a
 * VectorLight of its keys. Every public method is synchronized on the MultiMap and also locks the
 * inner vectors it touches. map adds one pair to both sides, the remove methods take pairs out of
 * both sides, and size, isEmpty and keys describe keys only.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

class MultiMap
{

    MultiMap()
    {
        keyToValues = new Hashtable();
        valueToKeys = new Hashtable();
    }

    public final synchronized boolean isEmpty()
    {
        return keyToValues.isEmpty();
    }

    public final synchronized int size()
    {
        return keyToValues.size();
    }

    public final synchronized boolean containsKey(Object key)
    {
        return keyToValues.containsKey(key);
    }

    public final synchronized Enumeration keys()
    {
        return keyToValues.keys();
    }

    /**
     * Maps the key to the value; returns the key if it was not mapped before, otherwise null.
     */
    public final synchronized Object map(Object key, Object value)
    {
        // Example: map(A,x) returns A and gives A->[x], x->[A]; map(A,y) returns null and gives
        // A->[x,y], y->[A]; map(B,x) returns B and gives x->[A,B]; repeating map(A,x) changes
        // nothing and returns null.
        Object addedKey = null;
        if(keyToValues.containsKey(key))
        {
            VectorLight values = (VectorLight)keyToValues.get(key);
            synchronized(values)
            {
                // A pair already present is skipped on both sides, so neither vector gains a
                // duplicate.
                if(!values.contains(value))
                {
                    values.addElement(value);
                    if(valueToKeys.containsKey(value))
                    {
                        VectorLight keys = (VectorLight)valueToKeys.get(value);
                        synchronized(keys)
                        {
                            if(!keys.contains(key))
                                keys.addElement(key);
                        }
                    } else
                    {
                        VectorLight newKeys = new VectorLight();
                        newKeys.addElement(key);
                        valueToKeys.put(value, newKeys);
                    }
                }
            }
        } else
        {
            VectorLight newValues = new VectorLight();
            newValues.addElement(value);
            keyToValues.put(key, newValues);
            addedKey = key;
            if(valueToKeys.containsKey(value))
            {
                VectorLight keys = (VectorLight)valueToKeys.get(value);
                synchronized(keys)
                {
                    if(!keys.contains(key))
                        keys.addElement(key);
                }
            } else
            {
                VectorLight newKeys = new VectorLight();                
                newKeys.addElement(key);
                valueToKeys.put(value, newKeys);
            }
        }
        return addedKey;
    }

    public final synchronized Object[] getKeysForObject(Object value)
    {
        // Returns null, not an empty array, when the value is unknown or its key vector is empty,
        // so callers must check for null.
        Object result[] = null;
        if(valueToKeys.containsKey(value))
        {
            VectorLight keys = (VectorLight)valueToKeys.get(value);
            synchronized(keys)
            {
                int i = keys.size();
                if(i > 0)
                {
                    result = new Object[i];
                    keys.copyInto(result);
                }
            }
        }
        return result;
    }

    /**
     * Collects the keys mapped to value whose value vector has exactly one element, that is, keys
     * that would be left empty if value were removed; for A->[x] and B->[x,y], asking for x gives
     * [A]. An unknown value gives an empty vector.
     */
    public final synchronized VectorLight getKeysWithSingleMap(Object value)
    {
        VectorLight result = new VectorLight();
        if(valueToKeys.containsKey(value))
        {
            VectorLight keys = (VectorLight)valueToKeys.get(value);
            synchronized(keys)
            {
                for(Enumeration enumeration = keys.elements(); enumeration.hasMoreElements();)
                {
                    Object key = enumeration.nextElement();
                    VectorLight values = (VectorLight)keyToValues.get(key);
                    synchronized(values)
                    {
                        if(values.size() == 1)
                            result.addElement(key);
                    }
                }

            }
        }
        return result;
    }

    /**
     * Removes the value from all keys; returns the keys that are left without values.
     */
    public final synchronized VectorLight removeElement(Object value)
    {
        // For A->[x] and B->[x,y], removeElement(x) drops A entirely, leaves B->[y] and returns
        // [A]; an unknown value returns an empty vector.
        VectorLight removedKeys = new VectorLight();
        if(valueToKeys.containsKey(value))
        {
            VectorLight keys = (VectorLight)valueToKeys.get(value);
            synchronized(keys)
            {
                if(!keys.isEmpty())
                {
                    for(Enumeration enumeration = keys.elements(); enumeration.hasMoreElements();)
                    {
                        Object key = enumeration.nextElement();
                        VectorLight values = (VectorLight)keyToValues.get(key);
                        if(values != null)
                        {
                            synchronized(values)
                            {
                                values.removeElement(value);
                                if(values.isEmpty())
                                {
                                    keyToValues.remove(key);
                                    removedKeys.addElement(key);
                                }
                            }
                        }
                    }

                }
            }
            // The reverse entry is dropped last, after every key vector has let go of value.
            valueToKeys.remove(value);
        }
        return removedKeys;
    }

    /**
     * Removes a single key-value pair from both tables, deleting either side's entry once its
     * vector becomes empty; a pair that is not mapped leaves everything unchanged.
     */
    public final synchronized void removeKey(Object key, Object value)
    {
        if(keyToValues.containsKey(key))
        {
            VectorLight values = (VectorLight)keyToValues.get(key);
            synchronized(values)
            {
                if(!values.isEmpty())
                {
                    values.removeElement(value);
                    if(values.isEmpty())
                        keyToValues.remove(key);
                }
            }
        }
        if(valueToKeys.containsKey(value))
        {
            VectorLight keys = (VectorLight)valueToKeys.get(value);
            synchronized(keys)
            {
                if(!keys.isEmpty())
                {
                    keys.removeElement(key);
                    if(keys.isEmpty())
                        valueToKeys.remove(value);
                }
            }
        }
    }

    public final synchronized void removeKey(Object key)
    {
        // Drops the key with all its values, then scans every reverse vector to take the key out;
        // reverse entries emptied this way stay in valueToKeys, where getKeysForObject then
        // reports null for them.
        if(keyToValues.containsKey(key))
        {
            keyToValues.remove(key);
            for(Enumeration enumeration = valueToKeys.elements(); enumeration.hasMoreElements();)
            {
                VectorLight keys = (VectorLight)enumeration.nextElement();
                synchronized(keys)
                {
                    if(keys.contains(key))
                        keys.removeElement(key);
                }
            }

        }
    }

    /**
     * Forward index from each key to its VectorLight of values; valueToKeys below is the reverse
     * index from each value to its keys.
     */
    Hashtable keyToValues;
    Hashtable valueToKeys;
}
