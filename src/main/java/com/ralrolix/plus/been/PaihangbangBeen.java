/*
 * Holds one row of a ranking list: the agent's name, department, rank text, picture and a time
 * code, each behind a getter and setter. agentId can be set but has no getter, so it is not read
 * back through this class.
 */
package com.ralrolix.plus.been;

/**
 * A ranking row of the workbench; time 1, 2 or 3 picks the medal shown.
 */
public class PaihangbangBeen {

    private int agentId;
    private String agentName;
    private String deptName;
    /**
     * ranking is text, so sorting rows by it compares characters, and "10" comes before "2".
     */
    private String ranking;
    private String pic;
    private int time;

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
