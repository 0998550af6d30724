/*
 * Holds one district marker for the map in the nested ResultBean: a name, a coordinate string and
 * an estate count, each with a getter and setter and no logic between them.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * Districts with their estate counts on the second-hand map (/mobile/usedProperty/getDistricts).
 */
public class ErshouLoupanMapBeen {

    public static class ResultBean implements Serializable {

        private String districtName;
        /**
         * Kept as one String; nothing here splits it into separate numbers, so that parsing falls
         * to the caller.
         */
        private String coordinate;
        /**
         * Plain int, so an unset count reads as 0.
         */
        private int estateCount;

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public int getEstateCount() {
            return estateCount;
        }

        public void setEstateCount(int estateCount) {
            this.estateCount = estateCount;
        }
    }
}
