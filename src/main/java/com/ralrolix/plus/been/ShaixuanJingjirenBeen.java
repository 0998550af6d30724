/*
 * Models a two-level pick list. Each team has a name, a check flag and a list of agents, and each
 * agent has an id, a name and its own check flag.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * Teams and their agents for the manager filters (/mobile/manager/getTeamAndAgent); ischeck is the pick state.
 */
public class ShaixuanJingjirenBeen {

    public static class ResultBean {

        private String name;
        /**
         * The team flag and the agent flags are separate booleans, and setting one does not change
         * the others. Any select-all behaviour has to be written by the caller.
         */
        private boolean ischeck;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * id is an int and reads as 0 when absent, and both ischeck flags start false.
             */
            private int id;
            private String name;
            private boolean ischeck;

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

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }
        }
    }
}
