/*
 * Holds a list of map building entries, each with a name, a coordinate string, a price, a width
 * and a packed proStr string. Latitude and longitude are not stored when coord is set: getLatitude
 * and getLongitude re-parse coord on every call, and getProStrList splits proStr on demand, so
 * both views follow the strings as they stand at call time.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapBuildingBean implements Serializable {


    /**
     * datas : null
     */

    private List<MapBuildingBeanInfo> datas;

    public void setDatas(List<MapBuildingBeanInfo> datas) {
        this.datas = datas;
    }

    public List<MapBuildingBeanInfo> getDatas() {
        return datas;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing MapBuildingBean to be created.
     */
    public class MapBuildingBeanInfo implements Serializable {
        /**
         * name : 周浦(上海)佘家浜
         * coord : 121.54292,31.16798
         * proStr : 紫江世博家园_2,瑞宁国际大厦_4,华祺名城_196,世博星光名城_8,佘山一品青藤居_18,世博东城苑_52,盛达新城虹_8
         */

        private String name;
        private String coord;
        private String proStr;
        private String price;
        private int width;
        private double latitude;
        public double getLatitude() {
            setLatitudeAndLongitude();
            return latitude;
        }

        public double getLongitude() {
            setLatitudeAndLongitude();
            return longitude;
        }

        private double longitude;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProStr() {
            return proStr;
        }

        public void setProStr(String proStr) {
            this.proStr = proStr;
        }

        public String getCoord() {
            return coord;
        }

        public void setCoord(String coord) {
            this.coord = coord;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Builds a new list on each call, empty when proStr is null or empty. Each comma-separated
         * piece is split on ':'; for example "A:2,,B:4" yields ["A","2"] and ["B","4"], the empty
         * middle piece is skipped, and a piece with no ':' becomes a one-element array.
         */
        public List<String[]> getProStrList() {
            List<String[]> strls = new ArrayList<>();
            if (proStr != null && proStr.length() > 0) {
                String[] str = proStr.split(",");
                if (str != null && str.length > 0) {
                    for (String string : str) {
                        if (string != null && string.length() > 0) {
                            strls.add(string.split(":"));
                        }
                    }
                }
            }
            return strls;
        }

        /**
         * coord must be non-null here because length() is called on it directly. The first part
         * becomes longitude and the second latitude, so "121.54292,31.16798" gives longitude
         * 121.54292 and latitude 31.16798. Any other part count leaves the previous values, 0.0 at
         * first, and a non-numeric part throws NumberFormatException.
         */
        public void setLatitudeAndLongitude() {
            if (coord.length() > 0) {
                String[] strings = coord.split(",");
                if (strings.length == 2) {
                    latitude = Double.valueOf(strings[1]);
                    longitude = Double.valueOf(strings[0]);
                }
            }
        }
    }
}
