/*
 * Carries a list-style response: status, message and totalElements describe the reply, and result
 * holds ResultBean entries, each one house with its id, type, area, layout and tags. Every numeric
 * field is boxed, so each stays null until set, and reading one into an int before then throws
 * NullPointerException.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class ShanghuHouseBeen implements Serializable {

    

    private Integer status; 
    private String message; 
    /**
     * Stored separately from result, and nothing here makes it equal result.size().
     */
    private Integer totalElements; 
    private List<ResultBean> result; 

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getTotalElements() {
        return this.totalElements;
    }

    public void setTotalElements(Integer totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object,
     * and it is null until setResult runs.
     */
    public List<ResultBean> getResult() {
        return this.result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so entries can be built and serialized without an outer
     * ShanghuHouseBeen.
     */
    public static class ResultBean implements Serializable { 

        private Integer houseId; 
        private Integer propertyType; 
        /**
         * The label is stored independently of propertyType and is not looked up from it here, and
         * the same holds for totalAreaLable and totalArea.
         */
        private String propertyTypeLable; 
        private Double totalArea; 
        private String totalAreaLable; 
        private String layoutName; 
        private String orient; 
        private String houseFullName; 
        /**
         * All tags sit in one String rather than a list, so any splitting into separate tags is
         * left to the caller.
         */
        private String houseTags; 

        public Integer getHouseId() {
            return this.houseId;
        }

        public void setHouseId(Integer houseId) {
            this.houseId = houseId;
        }

        public Integer getPropertyType() {
            return this.propertyType;
        }

        public void setPropertyType(Integer propertyType) {
            this.propertyType = propertyType;
        }

        public String getPropertyTypeLable() {
            return this.propertyTypeLable;
        }

        public void setPropertyTypeLable(String propertyTypeLable) {
            this.propertyTypeLable = propertyTypeLable;
        }

        public Double getTotalArea() {
            return this.totalArea;
        }

        public void setTotalArea(Double totalArea) {
            this.totalArea = totalArea;
        }

        public String getTotalAreaLable() {
            return this.totalAreaLable;
        }

        public void setTotalAreaLable(String totalAreaLable) {
            this.totalAreaLable = totalAreaLable;
        }

        public String getLayoutName() {
            return this.layoutName;
        }

        public void setLayoutName(String layoutName) {
            this.layoutName = layoutName;
        }

        public String getOrient() {
            return this.orient;
        }

        public void setOrient(String orient) {
            this.orient = orient;
        }

        public String getHouseFullName() {
            return this.houseFullName;
        }

        public void setHouseFullName(String houseFullName) {
            this.houseFullName = houseFullName;
        }

        public String getHouseTags() {
            return this.houseTags;
        }

        public void setHouseTags(String houseTags) {
            this.houseTags = houseTags;
        }
    }
}
