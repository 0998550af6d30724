/*
 * Wraps a datas list of DatasBean rows, each a plain mutable bean with getter and setter pairs and
 * no logic. Both types implement Serializable without a serialVersionUID. Changing DatasBean's
 * fields therefore changes the derived version and breaks reading back earlier serialized data.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class ForecastDetailEntity implements Serializable {

    /**
     * datas is null until setDatas is called, and the getter hands back the stored list itself
     * rather than a copy.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * hfrbm:回访部门
         */

        private String hfrbm;
        /**
         * yy, sp and tjlp are free-standing strings with no format checks, so any text, including
         * empty or null, is kept as given.
         */
        private String yy;
        private String sp;
        /**
         * sfpk, shzt and khzt are primitive int and read 0 when never set, while zt is a String.
         * The class does not keep zt and shzt in step.
         */
        private int sfpk;
        /**
         * hzr and pkr are single Strings here, not the List types that DaikanxqBeen uses under the
         * same names.
         */
        private String hzr;
        private String tjlp;
        private String pkr;
        private String shpkr;
        private int shzt;
        private String dkgj;
        private String dksj;
        /**
         * hfrgh, hfr and hfrbm are separate fields with no shared structure, so setting one does
         * not fill the others.
         */
        private String hfrgh;
        private String hfsj;
        //审核状态
        private String zt;
        //带客人
        private String dkr;

        private String hfr;//回访人
        private String hfnr;
        private String bpkly;//不配勘理由

        public String getHfrbm() {
            return hfrbm;
        }

        public void setHfrbm(String hfrbm) {
            this.hfrbm = hfrbm;
        }

        public String getSp() {
            return sp;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public int getKhzt() {
            return khzt;
        }

        public void setKhzt(int khzt) {
            this.khzt = khzt;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        /**
         * bz, khzt and shtp are declared after the accessors that use them. Java resolves fields
         * regardless of position, so moving these lines changes nothing.
         */
        private String bz;
        private int khzt;
        private String shtp;

        public String getTjlp() {
            return tjlp;
        }

        public void setTjlp(String tjlp) {
            this.tjlp = tjlp;
        }

        public String getHfnr() {
            return hfnr;
        }

        public void setHfnr(String hfnr) {
            this.hfnr = hfnr;
        }

        public String getHzr() {
            return hzr;
        }

        public void setHzr(String hzr) {
            this.hzr = hzr;
        }

        public String getYy() {
            return yy;
        }

        public void setYy(String yy) {
            this.yy = yy;
        }

        public String getDkgj() {
            return dkgj;
        }

        public void setDkgj(String dkgj) {
            this.dkgj = dkgj;
        }

        public String getShtp() {
            return shtp;
        }

        public void setShtp(String shtp) {
            this.shtp = shtp;
        }

        public String getPkr() {
            return pkr;
        }

        public void setPkr(String pkr) {
            this.pkr = pkr;
        }

        public String getBpkly() {
            return bpkly;
        }

        /**
         * The value passes through unchanged, and nothing ties it to sfpk.
         */
        public void setBpkly(String bpkly) {
            this.bpkly = bpkly;
        }

        public String getHfrgh() {
            return hfrgh;
        }

        public void setHfrgh(String hfrgh) {
            this.hfrgh = hfrgh;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getDkr() {
            return dkr;
        }

        public void setDkr(String dkr) {
            this.dkr = dkr;
        }

        public String getHfsj() {
            return hfsj;
        }

        public void setHfsj(String hfsj) {
            this.hfsj = hfsj;
        }

        public String getShpkr() {
            return shpkr;
        }

        public void setShpkr(String shpkr) {
            this.shpkr = shpkr;
        }

        public String getHfr() {
            return hfr;
        }

        public void setHfr(String hfr) {
            this.hfr = hfr;
        }

        public int getSfpk() {
            return sfpk;
        }

        public void setSfpk(int sfpk) {
            this.sfpk = sfpk;
        }

        public String getDksj() {
            return dksj;
        }

        public void setDksj(String dksj) {
            this.dksj = dksj;
        }

        public int getShzt() {
            return shzt;
        }

        public void setShzt(int shzt) {
            this.shzt = shzt;
        }
    }
}
