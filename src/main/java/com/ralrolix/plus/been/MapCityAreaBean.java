/*
 * Holds a list of city area entries, each a name, a count and a coordinate string from which
 * latitude and longitude are derived. setLatitudeAndLongitude does the parsing; the three-argument
 * constructor calls it once and each coordinate getter calls it again, so a coord replaced through
 * setCoord is picked up on the next getter call.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class MapCityAreaBean implements Serializable {

    /**
     * datas : null
     */

    private List<CityAreaBeanInfo> datas;

    public void setDatas(List<CityAreaBeanInfo> datas) {
        this.datas = datas;
    }

    public List<CityAreaBeanInfo> getDatas() {
        return datas;
    }


   /**
    * Non-static inner class, so each instance needs an enclosing MapCityAreaBean to be created.
    */
   public class CityAreaBeanInfo implements Serializable{

        /**
         * aName :司家浜
         * pCount : 378
         * coord : 121.54292,31.16798
         */

        private String aName;
        private int pCount;
        private String coord;
       private double latitude;
       private double longitude;

       public double getLatitude() {
           setLatitudeAndLongitude();
           return latitude;
       }

       public double getLongitude() {
           setLatitudeAndLongitude();
           return longitude;
       }

       public CityAreaBeanInfo() {

       }

       public CityAreaBeanInfo(String aName, int pCount, String coord) {
           this.aName = aName;
           this.pCount = pCount;
           this.coord = coord;
           // Parses coord right away; a null coord leaves both values at 0.0.
           setLatitudeAndLongitude();
       }

        public String getaName() {
            return aName;
        }

        public void setaName(String aName) {
            this.aName = aName;
        }

        public int getpCount() {
            return pCount;
        }

        public void setpCount(int pCount) {
            this.pCount = pCount;
        }

        public String getCoord() {
            return coord;
        }

        public void setCoord(String coord) {
            this.coord = coord;
        }

       /**
        * A null or empty coord, or one that does not split into exactly two parts, leaves latitude
        * and longitude at their previous values; after setCoord("") the getters still return the
        * last parsed pair.
        */
       public void setLatitudeAndLongitude() {
           if (coord != null && coord.length() > 0) {
               String[] strings = coord.split(",");
               if (strings.length == 2) {
                   latitude = Double.valueOf(strings[1]);
                   longitude = Double.valueOf(strings[0]);
               }
           }
       }
    }
}
