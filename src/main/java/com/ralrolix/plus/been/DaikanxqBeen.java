/*
 * Holds one record as plain mutable state: scalar fields plus three lists of nested bean types,
 * each reached only through a getter and setter pair with no validation or derived values. The
 * code that fills the object decides every value. Any field it never sets stays null, or 0 for the
 * int ones. The nested HzrBean, TpurlBean and PkrBean types are static, so each can be created
 * without an outer instance and holds no link back to the record that lists it.
 */
package com.ralrolix.plus.been;

import java.util.List;

public class DaikanxqBeen {

    private String khxm;
    private String lp;
    private String dkbhts;
    /**
     * shjg, dkjg, ispk and qd are primitive int, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0. Check how the filling code encodes absence before treating 0 as
     * meaningful.
     */
    private int shjg;
    private String bbbhsj;
    private String wy;
    private String videourl;
    private String qdwhr;
    private int dkjg;
    /**
     * dh, dh1, dh2 and dh3 are four independent strings with no ordering or fallback between them.
     * Setting one leaves the others untouched.
     */
    private String dh;
    private String dkr;
    private String dh3;
    private String dh2;
    private String dh1;
    private String bz;
    private String sybhts;
    private String pknr;
    private int ispk;
    private int qd;
    private String wxyy;
    private String dkrq;
    /**
     * The three lists start null, not empty, so callers iterating hzr, tpurl or pkr must check for
     * null first.
     */
    private List<HzrBean> hzr;
    private List<TpurlBean> tpurl;
    private List<PkrBean> pkr;

    public String getWxyy() {
        return wxyy;
    }

    public void setWxyy(String wxyy) {
        this.wxyy = wxyy;
    }

    public String getDkrq() {
        return dkrq;
    }

    public void setDkrq(String dkrq) {
        this.dkrq = dkrq;
    }

    public String getKhxm() {
        return khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public String getDkbhts() {
        return dkbhts;
    }

    public void setDkbhts(String dkbhts) {
        this.dkbhts = dkbhts;
    }

    public int getShjg() {
        return shjg;
    }

    public void setShjg(int shjg) {
        this.shjg = shjg;
    }

    public String getBbbhsj() {
        return bbbhsj;
    }

    public void setBbbhsj(String bbbhsj) {
        this.bbbhsj = bbbhsj;
    }

    public String getWy() {
        return wy;
    }

    public void setWy(String wy) {
        this.wy = wy;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getQdwhr() {
        return qdwhr;
    }

    public void setQdwhr(String qdwhr) {
        this.qdwhr = qdwhr;
    }

    public int getDkjg() {
        return dkjg;
    }

    public void setDkjg(int dkjg) {
        this.dkjg = dkjg;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getDkr() {
        return dkr;
    }

    public void setDkr(String dkr) {
        this.dkr = dkr;
    }

    public String getDh3() {
        return dh3;
    }

    public void setDh3(String dh3) {
        this.dh3 = dh3;
    }

    public String getDh2() {
        return dh2;
    }

    public void setDh2(String dh2) {
        this.dh2 = dh2;
    }

    public String getDh1() {
        return dh1;
    }

    public void setDh1(String dh1) {
        this.dh1 = dh1;
    }

    /**
     * The getter returns the stored list itself and the setter keeps the caller's reference, so a
     * change made through either side shows up in this record.
     */
    public List<TpurlBean> getTpurl() {
        return tpurl;
    }

    public void setTpurl(List<TpurlBean> tpurl) {
        this.tpurl = tpurl;
    }

    public List<PkrBean> getPkr() {
        return pkr;
    }

    public void setPkr(List<PkrBean> pkr) {
        this.pkr = pkr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSybhts() {
        return sybhts;
    }

    public void setSybhts(String sybhts) {
        this.sybhts = sybhts;
    }

    public String getPknr() {
        return pknr;
    }

    public void setPknr(String pknr) {
        this.pknr = pknr;
    }

    public int getIspk() {
        return ispk;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }

    public int getQd() {
        return qd;
    }

    public void setQd(int qd) {
        this.qd = qd;
    }

    public List<HzrBean> getHzr() {
        return hzr;
    }

    public void setHzr(List<HzrBean> hzr) {
        this.hzr = hzr;
    }

    /**
     * HzrBean and PkrBean both carry jobnum, name and dep, but HzrBean has phone where PkrBean has
     * tel. They share no supertype, so one cannot be passed where the other is expected.
     */
    public static class HzrBean {

        private String jobnum;
        private String phone;
        private String name;
        private String dep;

        public String getJobnum() {
            return jobnum;
        }

        public void setJobnum(String jobnum) {
            this.jobnum = jobnum;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDep() {
            return dep;
        }

        public void setDep(String dep) {
            this.dep = dep;
        }
    }

    /**
     * TpurlBean wraps a single imgurl string, so tpurl is a list of objects rather than a list of
     * strings, and each entry is read through getImgurl.
     */
    public static class TpurlBean {

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }

    public static class PkrBean {

        private String tel;
        private String name;
        private String jobnum;
        private String dep;

        public String getJobnum() {
            return jobnum;
        }

        public void setJobnum(String jobnum) {
            this.jobnum = jobnum;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDep() {
            return dep;
        }

        public void setDep(String dep) {
            this.dep = dep;
        }
    }
}
