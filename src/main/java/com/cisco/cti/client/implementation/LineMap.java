package com.cisco.cti.client.implementation;

import com.cisco.cti.util.Map;
import com.cisco.cti.util.PartitionDN;

import java.util.Hashtable;

final class LineMap {

    /**
     * This map holds line to handle. getLine looks it up in reverse, by value.
     */
    protected Map         map;
    /**
     * This table is keyed by PartitionDN(name, partition). A second line with the same name and
     * partition replaces the first here.
     */
    protected Hashtable   nameHash;
        
    /**
     * This check is unsynchronized and looks at map only, not nameHash.
     */
    final boolean isEmpty() {
        return (map.isEmpty());
    }
        
    /**
     * Adds a line to map.
     *
     * @param line    <code>Line</code>.
     * @param handle  handle of the line
     */
    final synchronized void addLine (Line line, LineHandle handle) {
        map.put(line, handle);
        PartitionDN partDN = new PartitionDN(line.getName(), line.getPartition());
        nameHash.put(partDN, line);
    }
        
    /**
     * given a handle, gets the line.
     *
     * @param handle  handle of the line
     * @return  line matching the key
     */
    final synchronized Line getLine (LineHandle handle) {
        return ((Line)map.getByValue(handle));
    }
        
    /**
     * given a line, removes it from the hash table
     *
     * @param line          the line to remove from the hash table. 
     */
    final synchronized void removeLine (Line line) {
        map.removeByKey(line);
        // The key is rebuilt from the line's current name and partition. If either changed after
        // addLine, the old nameHash entry stays behind.
        PartitionDN partDN = new PartitionDN(line.getName(), line.getPartition());
        nameHash.remove(partDN);
    }

    LineMap() {
        map = new Map();
        nameHash = new Hashtable();
    }
}
