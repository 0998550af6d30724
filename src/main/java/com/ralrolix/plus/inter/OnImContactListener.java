/*
 * Single-method listener that receives a result as a type string and a data string.
 */
package com.ralrolix.plus.inter;

public interface OnImContactListener {
    void onResult(String type, String data);
}
