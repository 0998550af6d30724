/*
 * Maps a response whose result holds two option lists, both made of id and name string pairs:
 * buildFloor entries, each carrying its own floor list, and flat sellStatus entries.
 */
package com.ralrolix.plus.been;

import java.util.List;

public class SearchCriteriaBean {
    /**
     * message : string
     * result : {"buildFloor":[{"floor":[{"id":"string","name":"string"}],"id":"string","name":"string"}],"sellStatus":[{"id":"string","name":"string"}]}
     * status : 0
     */

    public String message;
    public Data result;
    public int status;

    /**
     * Both lists stay null unless filled, and each BuildFloor's floor list is filled on its own,
     * so every level must be null-checked before iterating.
     */
    public static class Data {
        /**
         * buildFloor : [{"floor":[{"id":"string","name":"string"}],"id":"string","name":"string"}]
         * sellStatus : [{"id":"string","name":"string"}]
         */

        public List<BuildFloor> buildFloor;
        public List<SellStatus> sellStatus;

        public static class SellStatus {
            /**
             * id : string
             * name : string
             */

            public String id;
            public String name;
        }

        public static class BuildFloor {
            /**
             * floor : [{"id":"string","name":"string"}]
             * id : string
             * name : string
             */

            public List<Floor> floor;
            public String id;
            public String name;

            /**
             * Nested under BuildFloor, so each floor entry belongs to the building entry whose
             * list holds it.
             */
            public static class Floor {
                /**
                 * id : string
                 * name : string
                 */

                public String id;
                public String name;
            }
        }
    }
}
