/*
 * Holds an id, name, status and a Boolean ban that getBan returns as null until set.
 */
package com.ralrolix.plus.been;

public class TypesBeen {
    public String id;
    public String name;
    private Boolean ban;
    public int status;

    public Boolean getBan() {
        return ban;
    }

    public void setBan(Boolean ban) {
        this.ban = ban;
    }
}
