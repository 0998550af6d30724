/*
 * Holds one list response of houses in public fields: a status code, a message and a total count,
 * plus a result whose Data rows keep every value as a string.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class HotHouseListBean implements Serializable{

    public int status;
    public String message;
    public int totalElements;
    public Result result;

    public static class Result implements Serializable{
        public List<Data> data;

        public static class Data implements Serializable{
            public String houseNo;
            public String houseId;
            public String area;
            public String totalPrice;
            public String imageUrl;
            public String saleStatus;
        }
    }

}
