/*
 * Models a paged response as three nested layers. The outer object carries status, message and
 * totalElements alongside a ResultBeen, which holds the datas list and f_totalCount, and each
 * datas entry is a ResultBean row of mostly string fields. All three types are plain mutable beans
 * with getter and setter pairs and no logic, so values arrive only through the setters. The outer
 * class and both nested classes implement Serializable, so a whole response, rows included, can be
 * written as one object graph.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * 二手房  待勘记录
 */
public class DiakanjilluBeen implements Serializable {

    /**
     * result starts null, so reaching the rows takes two null checks: one on getResult() and then
     * one on getDatas().
     */
    private ResultBeen result;
    private int status;
    /**
     * message is typed Object, so it can hold any value. Because the class is Serializable,
     * whatever object is stored here must itself be serializable, or writing the bean throws
     * NotSerializableException.
     */
    private Object message;
    /**
     * totalElements here and f_totalCount in ResultBeen are set independently. Nothing keeps them
     * equal to each other or to datas.size().
     */
    private int totalElements;

    public ResultBeen getResult() {
        return result;
    }

    public void setResult(ResultBeen result) {
        this.result = result;
    }

    /**
     * status is a primitive int and reads 0 when never set, so a 0 cannot distinguish an unset
     * status from one explicitly set to 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * ResultBeen is the container and ResultBean the row type. The names differ by one letter, so
     * check which one a declaration uses. No serialVersionUID is declared in any of these classes,
     * so Java derives one from each class's shape. Adding, removing or retyping a field changes it
     * and makes previously serialized instances fail to deserialize.
     */
    public static class ResultBeen implements Serializable {
        private List<ResultBean> datas;
        /**
         * f_totalCount is a primitive int and reads 0 when never set, the same as an explicit
         * zero.
         */
        private int f_totalCount;

        /**
         * Returns the stored list itself, null until set, so a caller adding to or clearing it
         * alters this response directly.
         */
        public List<ResultBean> getDatas() {
            return datas;
        }

        public void setDatas(List<ResultBean> datas) {
            this.datas = datas;
        }

        public int getF_totalCount() {
            return f_totalCount;
        }

        public void setF_totalCount(int f_totalCount) {
            this.f_totalCount = f_totalCount;
        }
    }

    /**
     * All ResultBean fields are Strings except looknum, sfpk and sfpj. Callers that treat any
     * other value as a number must parse it themselves at the point of use.
     */
    public static class ResultBean implements Serializable {

        private String aczy;
        private String aczg;
        private String acdh;
        private String bz;
        private String dkrq;
        private String yjdk;
        private String brkname;
        private String khxm;
        private String qsws;
        private String khdj;
        private String khdh;
        /**
         * pkr here is a single String, unlike the list-typed pkr in DaikanxqBeen, so code reading
         * one bean's pkr cannot be reused for the other.
         */
        private String pkr;
        private String dkzt;
        private String shlp;
        private String shpkr;
        private String brkdep;
        private String wxyy;
        /**
         * looknum is a primitive int while islook is a String. The class does not relate the two,
         * so updating one never changes the other.
         */
        private int looknum;
        private String brknum;
        private String dktjsj;
        private String dklp;
        private String dkcs;
        private String bhyy;
        /**
         * dbid, hisid, shkhid and khbh are separate string fields. The bean enforces no uniqueness
         * or link among them, so any matching between rows is up to the caller.
         */
        private String dbid;
        private String shwy;
        private String ptr;
        private String shkhid;
        private String hfnr;
        private String hfrbm;
        private String hfrxm;
        private String hfsj;
        private String bbbhsj;
        private String khbh;
        private String hisid;
        private String scdk;
        private String tjlpsl;
        private String islook;
        private String dkbhts;
        /**
         * sfpk is int and defaults to 0, but sfpj is Integer and stays null when unset. getSfpj()
         * can therefore return null, and unboxing that result into an int throws
         * NullPointerException.
         */
        private int sfpk;
        private String tjsj;
        private Integer sfpj;

        public String getAczy() {
            return aczy;
        }

        public void setAczy(String aczy) {
            this.aczy = aczy;
        }

        public String getAczg() {
            return aczg;
        }

        public void setAczg(String aczg) {
            this.aczg = aczg;
        }

        public Integer getSfpj() {
            return sfpj;
        }

        public void setSfpj(Integer sfpj) {
            this.sfpj = sfpj;
        }

        public String getQsws() {
            return qsws;
        }

        public void setQsws(String qsws) {
            this.qsws = qsws;
        }

        public String getIslook() {
            return islook;
        }

        public void setIslook(String islook) {
            this.islook = islook;
        }

        public int getLooknum() {
            return looknum;
        }

        public void setLooknum(int looknum) {
            this.looknum = looknum;
        }


        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getKhxm() {
            return khxm;
        }

        public void setKhxm(String khxm) {
            this.khxm = khxm;
        }

        public String getDkrq() {
            return dkrq;
        }

        public void setDkrq(String dkrq) {
            this.dkrq = dkrq;
        }

        public String getAcdh() {
            return acdh;
        }

        public void setAcdh(String acdh) {
            this.acdh = acdh;
        }

        public String getHfnr() {
            return hfnr;
        }

        public void setHfnr(String hfnr) {
            this.hfnr = hfnr;
        }

        public String getShlp() {
            return shlp;
        }

        public void setShlp(String shlp) {
            this.shlp = shlp;
        }

        public String getDkbhts() {
            return dkbhts;
        }

        public void setDkbhts(String dkbhts) {
            this.dkbhts = dkbhts;
        }

        public String getBrknum() {
            return brknum;
        }

        public void setBrknum(String brknum) {
            this.brknum = brknum;
        }

        public String getDktjsj() {
            return dktjsj;
        }

        public void setDktjsj(String dktjsj) {
            this.dktjsj = dktjsj;
        }

        public String getBrkname() {
            return brkname;
        }

        public void setBrkname(String brkname) {
            this.brkname = brkname;
        }

        public String getYjdk() {
            return yjdk;
        }

        public void setYjdk(String yjdk) {
            this.yjdk = yjdk;
        }

        public String getBbbhsj() {
            return bbbhsj;
        }

        public void setBbbhsj(String bbbhsj) {
            this.bbbhsj = bbbhsj;
        }

        public String getKhdj() {
            return khdj;
        }

        public void setKhdj(String khdj) {
            this.khdj = khdj;
        }

        public String getKhdh() {
            return khdh;
        }

        public void setKhdh(String khdh) {
            this.khdh = khdh;
        }

        public String getShwy() {
            return shwy;
        }

        public void setShwy(String shwy) {
            this.shwy = shwy;
        }

        public String getPkr() {
            return pkr;
        }

        public void setPkr(String pkr) {
            this.pkr = pkr;
        }

        public String getDkzt() {
            return dkzt;
        }

        public void setDkzt(String dkzt) {
            this.dkzt = dkzt;
        }

        public String getShkhid() {
            return shkhid;
        }

        public void setShkhid(String shkhid) {
            this.shkhid = shkhid;
        }

        public String getShpkr() {
            return shpkr;
        }

        public void setShpkr(String shpkr) {
            this.shpkr = shpkr;
        }

        public String getHisid() {
            return hisid;
        }

        public void setHisid(String hisid) {
            this.hisid = hisid;
        }

        public String getDbid() {
            return dbid;
        }

        public void setDbid(String dbid) {
            this.dbid = dbid;
        }

        public String getScdk() {
            return scdk;
        }

        public void setScdk(String scdk) {
            this.scdk = scdk;
        }

        public String getDkcs() {
            return dkcs;
        }

        public void setDkcs(String dkcs) {
            this.dkcs = dkcs;
        }

        public String getKhbh() {
            return khbh;
        }

        public void setKhbh(String khbh) {
            this.khbh = khbh;
        }


        public String getDklp() {
            return dklp;
        }

        public void setDklp(String dklp) {
            this.dklp = dklp;
        }


        public String getPtr() {
            return ptr;
        }

        public void setPtr(String ptr) {
            this.ptr = ptr;
        }


        public String getBhyy() {
            return bhyy;
        }

        public void setBhyy(String bhyy) {
            this.bhyy = bhyy;
        }

        public String getHfrbm() {
            return hfrbm;
        }

        public void setHfrbm(String hfrbm) {
            this.hfrbm = hfrbm;
        }

        public String getBrkdep() {
            return brkdep;
        }

        public void setBrkdep(String brkdep) {
            this.brkdep = brkdep;
        }

        public String getHfrxm() {
            return hfrxm;
        }

        public void setHfrxm(String hfrxm) {
            this.hfrxm = hfrxm;
        }

        public String getTjlpsl() {
            return tjlpsl;
        }

        public void setTjlpsl(String tjlpsl) {
            this.tjlpsl = tjlpsl;
        }

        public String getHfsj() {
            return hfsj;
        }

        public void setHfsj(String hfsj) {
            this.hfsj = hfsj;
        }

        public String getTjsj() {
            return tjsj;
        }

        public void setTjsj(String tjsj) {
            this.tjsj = tjsj;
        }

        public String getWxyy() {
            return wxyy;
        }

        public void setWxyy(String wxyy) {
            this.wxyy = wxyy;
        }

        public int getSfpk() {
            return sfpk;
        }

        public void setSfpk(int sfpk) {
            this.sfpk = sfpk;
        }
    }
}
