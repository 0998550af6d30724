/*
 * Holds a count and a list of records in plain fields, so a response can be mapped onto them and
 * passed around whole. LookAffirmEntity wraps f_totalCount and datas, and each LookQrEntityInfo
 * element carries a flat set of strings and numbers plus two nested lists, ptList and pkList.
 * Nothing here computes or checks anything: each getter returns its field as stored and each
 * setter overwrites it, so null, empty or zero values pass straight through to callers. All three
 * classes implement Serializable, so an instance can be written with Java serialization as long as
 * every nested object it reaches is Serializable too.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * f_totalCount is kept apart from datas and nothing ties the two together, so the count can differ
 * from datas.size(); code that shows totals or pages through records must read each one on its
 * own.
 */
public class LookAffirmEntity implements Serializable {


    /**
     * f_totalCount : 0
     * datas : null
     */

    private int f_totalCount;
    /**
     * Stays null until setDatas runs or a mapper fills it, and the sample above shows null as a
     * value it can take, so callers must check it before iterating.
     */
    private List<LookQrEntityInfo> datas;

    /**
     * Returns the stored count as is; it reads 0 both when zero was set and when nothing set it.
     */
    public int getF_totalCount() {
        return f_totalCount;
    }

    public void setF_totalCount(int f_totalCount) {
        this.f_totalCount = f_totalCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * this entity.
     */
    public List<LookQrEntityInfo> getDatas() {
        return datas;
    }

    /**
     * Stores the reference as given; passing null clears the list, and later changes to the
     * caller's list show through here.
     */
    public void setDatas(List<LookQrEntityInfo> datas) {
        this.datas = datas;
    }

    /**
     * Static nested, so an element can be created without an enclosing LookAffirmEntity, which is
     * what filling datas element by element needs.
     */
    public static class LookQrEntityInfo implements Serializable {

        /**
         * Each public field also has a getter and setter below; both routes touch the same field,
         * so a direct assignment and a setter call have the same effect and neither does any
         * checking.
         */
        public String lookId;
        public String conId;
        /**
         * Primitive fields such as f_sex, yjDate, f_submitDisCount, status and followCount read as
         * 0 when never set, so 0 cannot be told apart from an absent value.
         */
        public int f_sex;
        public long yjDate;
        public String f_brokerPhone;
        public String conPhone;
        public String f_proPeriod;
        public String cardNo;
        public String f_customerPhone;
        public String f_customerName;
        public String f_premisesName;
        public String imgUrl;
        public String f_disRecordId;
        public String f_brokerName;
        public String f_auditTime;
        public int f_submitDisCount;
        public String f_distriName;
        /**
         * Kept as text exactly as received, like f_auditTime; no parsing or formatting happens in
         * this class, so any format rules live with the caller.
         */
        public String uploadTime;
        public String sysno;
        /**
         * A String rather than a boolean, so any check on it compares text; the class does no
         * conversion.
         */
        public String isOver;
        public String property;
        public int status;
        public String uname;
        public int followCount;
        public String remark;
        public String dkphone;
        public String utel;
        public String f_prsId;
        /**
         * These eight fields are private and reachable only through their accessors further down,
         * unlike the public fields above; their setters likewise store the value unchanged.
         */
        private String zt;
        private String hisid;
        private String cstid;
        private String scdk;
        private String dkcs;
        private String wyid;
        private String dkrq;
        private String bhyy;


        public String conName;
        /**
         * Both lists start null and are stored and returned as the same references, with no
         * copying and no null-to-empty conversion, so callers must null-check before iterating.
         */
        private List<HezuoBeen> ptList;
        private List<PkListBean> pkList;

        public long getYjDate() {
            return yjDate;
        }

        public void setYjDate(long yjDate) {
            this.yjDate = yjDate;
        }

        public int getF_sex() {
            return f_sex;
        }

        public void setF_sex(int f_sex) {
            this.f_sex = f_sex;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getConId() {
            return conId;
        }

        public void setConId(String conId) {
            this.conId = conId;
        }

        public int getFollowCount() {
            return this.followCount;
        }

        public void setFollowCount(int followCount){
            this.followCount = followCount;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getF_customerPhone() {
            return f_customerPhone;
        }

        public void setF_customerPhone(String f_customerPhone) {
            this.f_customerPhone = f_customerPhone;
        }

        public String getF_customerName() {
            return f_customerName;
        }

        public void setF_customerName(String f_customerName) {
            this.f_customerName = f_customerName;
        }

        public String getF_distriName() {
            return f_distriName;
        }

        public void setF_distriName(String f_distriName) {
            this.f_distriName = f_distriName;
        }

        public String getF_premisesName() {
            return f_premisesName;
        }

        public void setF_premisesName(String f_premisesName) {
            this.f_premisesName = f_premisesName;
        }

        public String getF_auditTime() {
            return f_auditTime;
        }

        public void setF_auditTime(String f_auditTime) {
            this.f_auditTime = f_auditTime;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getF_brokerPhone() {
            return f_brokerPhone;
        }

        public void setF_brokerPhone(String f_brokerPhone) {
            this.f_brokerPhone = f_brokerPhone;
        }

        public String getLookId() {
            return lookId;
        }

        public void setLookId(String lookId) {
            this.lookId = lookId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getSysno() {
            return sysno;
        }

        public void setSysno(String sysno) {
            this.sysno = sysno;
        }

        public String getConPhone() {
            return conPhone;
        }

        public void setConPhone(String conPhone) {
            this.conPhone = conPhone;
        }

        public int getF_submitDisCount() {
            return f_submitDisCount;
        }

        public void setF_submitDisCount(int f_submitDisCount) {
            this.f_submitDisCount = f_submitDisCount;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getIsOver() {
            return isOver;
        }

        public void setIsOver(String isOver) {
            this.isOver = isOver;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getF_brokerName() {
            return f_brokerName;
        }

        public void setF_brokerName(String f_brokerName) {
            this.f_brokerName = f_brokerName;
        }

        public String getConName() {
            return conName;
        }

        public void setConName(String conName) {
            this.conName = conName;
        }

        public String getF_disRecordId() {
            return f_disRecordId;
        }

        public void setF_disRecordId(String f_disRecordId) {
            this.f_disRecordId = f_disRecordId;
        }

        public String getF_prsId() {
            return f_prsId;
        }

        public void setF_prsId(String f_prsId) {
            this.f_prsId = f_prsId;
        }

        public String getF_proPeriod() {
            return f_proPeriod;
        }

        public void setF_proPeriod(String f_proPeriod) {
            this.f_proPeriod = f_proPeriod;
        }

        public String getUtel() {
            return utel;
        }

        public void setUtel(String utel) {
            this.utel = utel;
        }

        public String getDkphone() {
            return dkphone;
        }

        public void setDkphone(String dkphone) {
            this.dkphone = dkphone;
        }

        public List<HezuoBeen> getPtList() {
            return ptList;
        }

        public void setPtList(List<HezuoBeen> ptList) {
            this.ptList = ptList;
        }

        public List<PkListBean> getPkList() {
            return pkList;
        }

        public void setPkList(List<PkListBean> pkList) {
            this.pkList = pkList;
        }

        public String getCstid() {
            return cstid;
        }

        public void setCstid(String cstid) {
            this.cstid = cstid;
        }

        public String getWyid() {
            return wyid;
        }

        public void setWyid(String wyid) {
            this.wyid = wyid;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getHisid() {
            return hisid;
        }

        public void setHisid(String hisid) {
            this.hisid = hisid;
        }

        public String getScdk() {
            return scdk;
        }

        public void setScdk(String scdk) {
            this.scdk = scdk;
        }

        public String getDkrq() {
            return dkrq;
        }

        public void setDkrq(String dkrq) {
            this.dkrq = dkrq;
        }

        public String getBhyy() {
            return bhyy;
        }

        public void setBhyy(String bhyy) {
            this.bhyy = bhyy;
        }

        public String getDkcs() {
            return dkcs;
        }

        public void setDkcs(String dkcs) {
            this.dkcs = dkcs;
        }


        /**
         * A non-static inner class, so each instance is tied to an enclosing LookQrEntityInfo and
         * must be created from one, as in outer.new PkListBean(); Java serialization of a
         * PkListBean therefore also writes that enclosing record.
         */
        public class PkListBean implements Serializable {
            /**
             * A plain phone and name pair; neither setter checks its argument, so either can be
             * null.
             */
            private String phone;
            private String name;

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
        }

    }
}
