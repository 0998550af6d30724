/*
 * Only the nested ResultBean carries data, one row of the second-hand list. Identity is numeric:
 * id and houseType are ints, while price, area and property type arrive as ready-made label
 * strings, so the bean needs no formatting but also offers no numbers to sort or compare on.
 */
package com.ralrolix.plus.been;

/**
 * Second-hand house list rows (/mobile/secondHouse/list).
 */
public class ErHouseBeen {

    public static class ResultBean {

        /**
         * id and houseType default to 0 when unset, so 0 cannot be told apart from a missing
         * value.
         */
        private int id;
        private int houseType;
        /**
         * cover is kept as the string the response gave; no URL is built or checked here.
         */
        private String cover;
        /**
         * importantFlag is a string, not a boolean, so a test for it compares text.
         */
        private String importantFlag;
        private String propertyTypeLable;
        private String houseFullName;
        /**
         * The three Lable fields hold text rather than numbers; sorting by totalPriceLable
         * compares strings, so "90" comes after "100".
         */
        private String totalPriceLable;
        private String unitPriceLable;
        private String totalAreaLable;
        private String districtName;
        private String blockName;
        /**
         * houseTags is a single string, not a list; splitting it into tags is left to whoever
         * reads it.
         */
        private String houseTags;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHouseType() {
            return houseType;
        }

        public void setHouseType(int houseType) {
            this.houseType = houseType;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getImportantFlag() {
            return importantFlag;
        }

        public void setImportantFlag(String importantFlag) {
            this.importantFlag = importantFlag;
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

        public String getTotalPriceLable() {
            return totalPriceLable;
        }

        public void setTotalPriceLable(String totalPriceLable) {
            this.totalPriceLable = totalPriceLable;
        }

        public String getUnitPriceLable() {
            return unitPriceLable;
        }

        public void setUnitPriceLable(String unitPriceLable) {
            this.unitPriceLable = unitPriceLable;
        }

        public String getTotalAreaLable() {
            return totalAreaLable;
        }

        public void setTotalAreaLable(String totalAreaLable) {
            this.totalAreaLable = totalAreaLable;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        public String getHouseTags() {
            return houseTags;
        }

        public void setHouseTags(String houseTags) {
            this.houseTags = houseTags;
        }
    }
}
