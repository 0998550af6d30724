/*
 * Holds a reply with message text, a total count, a status code and a list of Result entries, each
 * giving a user id, phone, IM account, name and disName. Both types are Serializable and are read
 * through public fields.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class CaseCourtBean implements Serializable{

    public String message;
    public int totalElements;
    public int status;
    public List<Result> result;
    public static class Result implements Serializable{
        public String userId;
        public String phone;
        public String imAccount;
        public String name;
        public String disName;

    }

}
