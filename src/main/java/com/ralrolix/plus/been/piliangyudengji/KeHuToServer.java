/*
 * A customer carries an int id, name, phone, gender and a list of companions (PeitongBeen), each a
 * name, phone and relation to the customer. Both classes are Serializable, and ptrL is an
 * ArrayList, so a whole customer with its companions can be handed between screens in one piece.
 */
package com.ralrolix.plus.been.piliangyudengji;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer as sent with a pre-registration or a viewing; id -1 for one not yet in the system.
 */
public class KeHuToServer implements Serializable {

    /**
     * Left unset, id is 0, not -1.
     */
    private int id;
    private String name;
    private String phone;
    private String gender;
    /**
     * Starts as an empty list, so getPtrL gives null only after setPtrL(null); callers can add
     * companions straight away.
     */
    private List<PeitongBeen> ptrL = new ArrayList<>();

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

    /**
     * gender is write-only here: it has a setter but no getter.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<PeitongBeen> getPtrL() {
        return ptrL;
    }

    public void setPtrL(List<PeitongBeen> ptrL) {
        this.ptrL = ptrL;
    }

    public static class PeitongBeen implements Serializable {

        private String name;
        private String phone;
        /**
         * The companion's relation to the customer, as free text; nothing here checks it.
         */
        private String relatCustomer;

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

        public String getRelatCustomer() {
            return relatCustomer;
        }

        public void setRelatCustomer(String relatCustomer) {
            this.relatCustomer = relatCustomer;
        }
    }
}
