/*
 * Holds a response wrapper made of an int status, a message of any type, a total count and a list
 * of ResultBean rows. Each row is a flat record of 27 String fields and two int fields, read and
 * written through plain accessors. Both classes implement Serializable, so a whole response, rows
 * included, can go through Java serialization, as long as the list object and the message value
 * are serializable too. totalElements is set on its own, and nothing here ties it to the size of
 * result.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and any field
 * change breaks reading instances serialized earlier.
 */
public class KeHuBaoBeiBean implements Serializable {

    /**
     * Primitive int, so a response whose status was never set reads as 0.
     */
    private int status;
    /**
     * Object, so any value fits; for serialization it must hold a Serializable value or null.
     */
    private Object message;
    /**
     * Independent of result: a response can hold totalElements 50 with a result list of 10 rows,
     * or 0 with rows present, and nothing here reconciles the two.
     */
    private int totalElements;
    /**
     * Null until set, so callers must check before iterating. The list object assigned must itself
     * be serializable for the outer object to serialize.
     */
    private List<ResultBean> result;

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
     * Returns the stored list, not a copy, so edits through it change this response.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable in its own right, which the outer class needs because its
     * list holds these rows.
     */
    public static class ResultBean implements Serializable {

        /**
         * Every String field from here on is null until set and keeps its text as given; no
         * accessor trims, parses or validates it.
         */
        private String aczy;
        private String aczg;
        private String tjsj;
        private String bz;
        private String khxm;
        private String lp;
        private String acdh;
        private String shlp;
        private String brknum;
        private String brkname;
        private String yjdk;
        private String scdksj;
        private String khdj;
        /**
         * 代表报备保护
         */
        private String bbbhsj;
        /**
         * 报备状态
         */
        private String bbzt;
        private String shwy;
        private String khdh;
        private String pkr;
        private String brkdep;
        private String shkhid;
        private String dbid;
        private String dksj;
        private String khbh;
        private String ptr;
        private String acxm;
        private String qsws;
        private String bhjzsk;
        /**
         * 带看保护点
         */
        private int dkbhmr;
        /**
         * 报备保护点
         */
        private int bbbhmr;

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

        public String getTjsj() {
            return tjsj;
        }

        public void setTjsj(String tjsj) {
            this.tjsj = tjsj;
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

        public String getLp() {
            return lp;
        }

        public void setLp(String lp) {
            this.lp = lp;
        }

        public String getAcdh() {
            return acdh;
        }

        public void setAcdh(String acdh) {
            this.acdh = acdh;
        }

        public String getShlp() {
            return shlp;
        }

        public void setShlp(String shlp) {
            this.shlp = shlp;
        }

        public String getBrknum() {
            return brknum;
        }

        public void setBrknum(String brknum) {
            this.brknum = brknum;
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

        public String getScdksj() {
            return scdksj;
        }

        public void setScdksj(String scdksj) {
            this.scdksj = scdksj;
        }

        public String getKhdj() {
            return khdj;
        }

        public void setKhdj(String khdj) {
            this.khdj = khdj;
        }

        public String getBbbhsj() {
            return bbbhsj;
        }

        public void setBbbhsj(String bbbhsj) {
            this.bbbhsj = bbbhsj;
        }

        public String getBbzt() {
            return bbzt;
        }

        public void setBbzt(String bbzt) {
            this.bbzt = bbzt;
        }

        public String getShwy() {
            return shwy;
        }

        public void setShwy(String shwy) {
            this.shwy = shwy;
        }

        public String getKhdh() {
            return khdh;
        }

        public void setKhdh(String khdh) {
            this.khdh = khdh;
        }

        public String getPkr() {
            return pkr;
        }

        public void setPkr(String pkr) {
            this.pkr = pkr;
        }

        public String getBrkdep() {
            return brkdep;
        }

        public void setBrkdep(String brkdep) {
            this.brkdep = brkdep;
        }

        public String getShkhid() {
            return shkhid;
        }

        public void setShkhid(String shkhid) {
            this.shkhid = shkhid;
        }

        public String getDbid() {
            return dbid;
        }

        public void setDbid(String dbid) {
            this.dbid = dbid;
        }

        public String getDksj() {
            return dksj;
        }

        public void setDksj(String dksj) {
            this.dksj = dksj;
        }

        public String getKhbh() {
            return khbh;
        }

        public void setKhbh(String khbh) {
            this.khbh = khbh;
        }

        public String getPtr() {
            return ptr;
        }

        public void setPtr(String ptr) {
            this.ptr = ptr;
        }

        public String getAcxm() {
            return acxm;
        }

        public void setAcxm(String acxm) {
            this.acxm = acxm;
        }

        public String getQsws() {
            return qsws;
        }

        public void setQsws(String qsws) {
            this.qsws = qsws;
        }

        public String getBhjzsk() {
            return bhjzsk;
        }

        public void setBhjzsk(String bhjzsk) {
            this.bhjzsk = bhjzsk;
        }

        /**
         * Unlike the String fields, this is a primitive int, so an unset value reads as 0 rather
         * than null; the same holds for bbbhmr.
         */
        public int getDkbhmr() {
            return dkbhmr;
        }

        public void setDkbhmr(int dkbhmr) {
            this.dkbhmr = dkbhmr;
        }

        public int getBbbhmr() {
            return bbbhmr;
        }

        public void setBbbhmr(int bbbhmr) {
            this.bbbhmr = bbbhmr;
        }
    }
}
