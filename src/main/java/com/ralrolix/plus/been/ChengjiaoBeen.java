/*
 * Holds a reply envelope: an integer status, a message typed Object, a total element count and a
 * list of ResultBean rows, each made of nine abbreviated string fields. All fields are private, so
 * every read and write goes through the accessors, which only assign or return the stored
 * reference.
 */
package com.ralrolix.plus.been;

import java.util.List;

public class ChengjiaoBeen {

    private int status;
    /**
     * message is typed Object, so it may hold any value a mapper produces, or null. Callers check
     * its type before casting.
     */
    private Object message;
    /**
     * totalElements is set apart from result, so nothing here keeps it equal to result.size().
     */
    private int totalElements;
    /**
     * result is null until set, and getResult returns this list itself rather than a copy.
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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * All nine row fields are strings kept as raw text and are null when unset. The accessors
     * appear in a different order from the fields, which has no effect.
     */
    public static class ResultBean {

        private String rq;
        private String rgsj;
        private String lpmc;
        private String zt;
        private String qysj;
        private String cxsj;
        private String shwy;
        private String shlp;
        private String zdr;

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public String getZdr() {
            return zdr;
        }

        public void setZdr(String zdr) {
            this.zdr = zdr;
        }

        public String getShwy() {
            return shwy;
        }

        public void setShwy(String shwy) {
            this.shwy = shwy;
        }

        public String getCxsj() {
            return cxsj;
        }

        public void setCxsj(String cxsj) {
            this.cxsj = cxsj;
        }

        public String getLpmc() {
            return lpmc;
        }

        public void setLpmc(String lpmc) {
            this.lpmc = lpmc;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getShlp() {
            return shlp;
        }

        public void setShlp(String shlp) {
            this.shlp = shlp;
        }

        public String getRgsj() {
            return rgsj;
        }

        public void setRgsj(String rgsj) {
            this.rgsj = rgsj;
        }

        public String getQysj() {
            return qysj;
        }

        public void setQysj(String qysj) {
            this.qysj = qysj;
        }
    }
}
