/*
 * Collects bytes one at a time in a list so they can be appended in several chunks and later
 * returned as a single array.
 */
package com.ralrolix.plus.inter;

import java.util.ArrayList;

/**
 * Byte collection
 */
public class ByteGroup {
    private ArrayList<Byte> byteContainer = new ArrayList<>();

    /**
     * Unboxes the stored bytes into a new array, keeping the order in which they were added.
     */
    byte[] toBytes() {
        byte[] bytes = new byte[byteContainer.size()];
        for(int index = 0; index < byteContainer.size(); index ++) {
            bytes[index] = byteContainer.get(index);
        }
        return bytes;
    }

    /**
     * Returns this so that calls can be chained; a null array throws a NullPointerException in the
     * for-each loop.
     */
    ByteGroup addBytes(byte[] bytes) {
        for(byte aByte : bytes) {
            this.byteContainer.add(aByte);
        }
        return this;
    }

    public int size() {
        return byteContainer.size();
    }

}
