/*
 * Carries one search answer split into two sides, sale and rent, each with its own count and its
 * own list of house rows. The two row types have the same six fields but are distinct classes. A
 * sale list therefore cannot be passed where a rent list is expected unless each row is copied
 * across.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * Second-hand search hits for sale and for rent (/mobile/secondHouse/searchSecondList).
 */
public class SearcherHouseBeen {

    /**
     * sellTotal and rentTotal are stored apart from the lists, and nothing here ties them to the
     * list sizes. A total can differ from the number of rows held, for example 40 against a list
     * of 10.
     */
    private int sellTotal;
    private int rentTotal;
    private List<SellHouseListBean> sellHouseList;
    private List<RentHouseListBean> rentHouseList;

    public int getSellTotal() {
        return sellTotal;
    }

    public void setSellTotal(int sellTotal) {
        this.sellTotal = sellTotal;
    }

    public int getRentTotal() {
        return rentTotal;
    }

    public void setRentTotal(int rentTotal) {
        this.rentTotal = rentTotal;
    }

    /**
     * Both list getters return the stored reference, not a copy, and return null until the
     * matching setter runs.
     */
    public List<SellHouseListBean> getSellHouseList() {
        return sellHouseList;
    }

    public void setSellHouseList(List<SellHouseListBean> sellHouseList) {
        this.sellHouseList = sellHouseList;
    }

    public List<RentHouseListBean> getRentHouseList() {
        return rentHouseList;
    }

    public void setRentHouseList(List<RentHouseListBean> rentHouseList) {
        this.rentHouseList = rentHouseList;
    }

    /**
     * One sale hit: an int id, plus the cover picture, type, full name, area and price kept as
     * text.
     */
    public static class SellHouseListBean {

        private int id;
        private String cover;
        /**
         * The Lable fields are Strings, so area and price here cannot be summed or compared
         * numerically without parsing first.
         */
        private String propertyTypeLable;
        private String houseFullName;
        private String totalAreaLable;
        private String totalPriceLable;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getPropertyTypeLable() {
            return propertyTypeLable;
        }

        public void setPropertyTypeLable(String propertyTypeLable) {
            this.propertyTypeLable = propertyTypeLable;
        }

        public String getHouseFullName() {
            return houseFullName;
        }

        public void setHouseFullName(String houseFullName) {
            this.houseFullName = houseFullName;
        }

        public String getTotalAreaLable() {
            return totalAreaLable;
        }

        public void setTotalAreaLable(String totalAreaLable) {
            this.totalAreaLable = totalAreaLable;
        }

        public String getTotalPriceLable() {
            return totalPriceLable;
        }

        public void setTotalPriceLable(String totalPriceLable) {
            this.totalPriceLable = totalPriceLable;
        }
    }

    /**
     * Matches SellHouseListBean field for field. A change to one class is not reflected in the
     * other, so keep both in step if the answer shape changes.
     */
    public static class RentHouseListBean {

        private int id;
        private String cover;
        private String propertyTypeLable;
        private String houseFullName;
        private String totalAreaLable;
        private String totalPriceLable;

        /**
         * id is an int, so a row without one reads as 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getPropertyTypeLable() {
            return propertyTypeLable;
        }

        public void setPropertyTypeLable(String propertyTypeLable) {
            this.propertyTypeLable = propertyTypeLable;
        }

        public String getHouseFullName() {
            return houseFullName;
        }

        public void setHouseFullName(String houseFullName) {
            this.houseFullName = houseFullName;
        }

        public String getTotalAreaLable() {
            return totalAreaLable;
        }

        public void setTotalAreaLable(String totalAreaLable) {
            this.totalAreaLable = totalAreaLable;
        }

        public String getTotalPriceLable() {
            return totalPriceLable;
        }

        public void setTotalPriceLable(String totalPriceLable) {
            this.totalPriceLable = totalPriceLable;
        }
    }
}
