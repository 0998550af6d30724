/*
 * Holds a flat set of public string fields named by short abbreviations, with no accessors or
 * logic. Callers read and write the fields directly. Each value is kept exactly as text, and an
 * unset one is null.
 */
package com.ralrolix.plus.been;

public class BuildingMoreDetailBean {

    public String lpbm;
    public String zbcy;
    public String hs;
    public String zdmj;
    public String jfsj;
    public String lhl;
    public String wygs;
    public String wylx;
    public String rjl;
    public String slc;
    public String ysz;
    public String yszt;
    public String kpsj;
    public String zbsc;
    public String wyf;
    public String gjzd;
    public String jzmj;
    public String zbyl;
    public String zjqj;
    public String zlwy;
    public String zbdt;
    public String zjxx;
    public String hx;
    public String xmts;
    public String cqnx;
    public String jzlb;
    public String jj;
    public String kfs;
    public String szsq;
    public String jtwz;
    public String zbjg;
    public String rqf;
    public String zbjy;
}
