/*
 * Each ResultBean describes one estate by an int id and its name, property types, district, block
 * and trade area, held in plain fields with getters and setters; the outer class has no fields.
 */
package com.ralrolix.plus.been;

/**
 * Second-hand estates to pick for a viewing (/mobile/usedProperty/getEstateList).
 */
public class LoupanBeen {

    public static class ResultBean {

        /**
         * The id is an int and reads 0 until set.
         */
        private int id;
        private String name;
        /**
         * Property types sit in one string as given; nothing here splits it into separate types.
         */
        private String propertyTypes;
        private String districtName;
        /**
         * District, block and trade-area names are independent strings; no link between them is
         * checked.
         */
        private String blockName;
        private String tradeAreaName;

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

        public String getPropertyTypes() {
            return propertyTypes;
        }

        public void setPropertyTypes(String propertyTypes) {
            this.propertyTypes = propertyTypes;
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

        public String getTradeAreaName() {
            return tradeAreaName;
        }

        public void setTradeAreaName(String tradeAreaName) {
            this.tradeAreaName = tradeAreaName;
        }
    }
}
