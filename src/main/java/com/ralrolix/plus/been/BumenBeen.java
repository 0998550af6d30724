/*
 * Holds one department's two lists: the agents in it and the departments listed with it, each
 * DeptListBean giving a deptId, a parentId and a name. Nothing here links the two lists or builds
 * a tree from parentId, and either list stays null if never set.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * A department: its agents and its sub-departments.
 */
public class BumenBeen {

    private List<AgentlistBean> agentlist;
    private List<DeptListBean> deptList;

    public List<AgentlistBean> getAgentlist() {
        return agentlist;
    }

    public void setAgentlist(List<AgentlistBean> agentlist) {
        this.agentlist = agentlist;
    }

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DeptListBean> deptList) {
        this.deptList = deptList;
    }

    /**
     * Serializable, unlike the outer class and DeptListBean, so a single agent can be put in an
     * Intent extra or Bundle on its own.
     */
    public static class AgentlistBean implements Serializable {

        /**
         * userId is an int, so an unset value reads as 0 rather than null.
         */
        private int userId;
        private String userName;
        private String phonenumber;
        private String loginName;
        private String deptName;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }

    /**
     * deptId and parentId are plain ints that default to 0 when unset, so 0 cannot be told apart
     * from a missing value.
     */
    public static class DeptListBean {

        private int deptId;
        private int parentId;
        private String deptName;

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
