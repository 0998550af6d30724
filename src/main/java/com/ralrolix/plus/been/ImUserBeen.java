/*
 * Holds the customer of a conversation as an id, name and phone behind getter and setter pairs,
 * and implements Serializable.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * The customer behind an IM conversation.
 */
public class ImUserBeen implements Serializable {

    /**
     * Plain int, so an unset id reads as 0.
     */
    private int id;
    private String name;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
