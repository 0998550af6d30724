/*
 * Holds the whole house detail answer as nested plain objects: top-level ids, flags, labels,
 * contacts and media links, then property and remark sections of name/value rows, agents grouped
 * by role, and photo groups that each hold several URLs. None of these classes has logic beyond
 * getters and setters, so every rule about the values lives with the code that reads them. Unset
 * ints read as 0 and unset objects and lists as null. Nested objects are reached in steps, so each
 * step of a chain such as getAgentList().getRoleAgentInfos() needs its own null check.
 */
package com.ralrolix.plus.activity.v22.been;

import java.util.List;

/**
 * Second-hand house detail (/mobile/secondHouse/getHouseDetail).
 */
public class RespHouseDetailBeen {

    /**
     * The only named canReport value. The class compares nothing itself, so readers test
     * getCanReport() against this constant; 0, which an unset field reads as, never matches it.
     */
    public static final int TYPE_CAN_REPORT = 1;

    /**
     * canReport equal to TYPE_CAN_REPORT: the user has not reported this house yet.
     */
    private int id;
    /**
     * id, houseId and estateId are three independent ints. ReqHouseDetailBeen.DataBean carries a
     * single id for the house, estate and report detail calls, so the caller chooses which of
     * these to send.
     */
    private int houseId;
    private int estateId;
    private int canReport;
    /**
     * houseType, daikanFlag and userType are bare ints with no named values here, so their meaning
     * lives with the code that reads them.
     */
    private int houseType;
    private int daikanFlag;
    private int userType;
    /**
     * Prices, area and the consult texts arrive as strings, so sorting them or doing arithmetic on
     * them needs parsing first, and a null is passed through unchecked.
     */
    private String propertyTypeLable;
    private String houseFullName;
    private String houseKey;
    /**
     * houseTags is one string, not a list; splitting it into separate tags is left to the reader.
     */
    private String houseTags;
    private String totalPriceLable;
    private String unitPriceLable;
    private String totalAreaLable;
    private String consultTimeInfo;
    private String consultCountInfo;
    private String rentalTitle;
    private String address;
    /**
     * coordinate is kept as a single string, so reading a position out of it is up to the caller.
     */
    private String coordinate;
    private String estateName;
    private String estateCountLabel;
    private String estateMinPrice;
    /**
     * Both phone numbers are plain strings; nothing here checks their format or whether they are
     * present.
     */
    private String editorPhoneNumber;
    private String landlordPhone;
    /**
     * videoUrl and cover are kept as strings; a null one is not replaced by any default here.
     */
    private String videoUrl;
    private String cover;
    private String shareUser;
    /**
     * These three nested objects are null until set, so callers check each one before reading its
     * list.
     */
    private HousePropertyInfoBean housePropertyInfo;
    private HouseRemarkInfoBean houseRemarkInfo;
    private AgentListBean agentList;
    /**
     * Holds groups of photo addresses; each group carries a name and its own list of URLs.
     */
    private List<PhotoCollectBean> photoCollect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public int getCanReport() {
        return canReport;
    }

    public void setCanReport(int canReport) {
        this.canReport = canReport;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getDaikanFlag() {
        return daikanFlag;
    }

    public void setDaikanFlag(int daikanFlag) {
        this.daikanFlag = daikanFlag;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPropertyTypeLable() {
        return propertyTypeLable;
    }

    public void setPropertyTypeLable(String propertyTypeLable) {
        this.propertyTypeLable = propertyTypeLable;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public void setHouseFullName(String houseFullName) {
        this.houseFullName = houseFullName;
    }

    public String getHouseKey() {
        return houseKey;
    }

    public void setHouseKey(String houseKey) {
        this.houseKey = houseKey;
    }

    public String getHouseTags() {
        return houseTags;
    }

    public void setHouseTags(String houseTags) {
        this.houseTags = houseTags;
    }

    public String getTotalPriceLable() {
        return totalPriceLable;
    }

    public void setTotalPriceLable(String totalPriceLable) {
        this.totalPriceLable = totalPriceLable;
    }

    public String getUnitPriceLable() {
        return unitPriceLable;
    }

    public void setUnitPriceLable(String unitPriceLable) {
        this.unitPriceLable = unitPriceLable;
    }

    public String getTotalAreaLable() {
        return totalAreaLable;
    }

    public void setTotalAreaLable(String totalAreaLable) {
        this.totalAreaLable = totalAreaLable;
    }

    public String getConsultTimeInfo() {
        return consultTimeInfo;
    }

    public void setConsultTimeInfo(String consultTimeInfo) {
        this.consultTimeInfo = consultTimeInfo;
    }

    public String getConsultCountInfo() {
        return consultCountInfo;
    }

    public void setConsultCountInfo(String consultCountInfo) {
        this.consultCountInfo = consultCountInfo;
    }

    public String getRentalTitle() {
        return rentalTitle;
    }

    public void setRentalTitle(String rentalTitle) {
        this.rentalTitle = rentalTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getEstateCountLabel() {
        return estateCountLabel;
    }

    public void setEstateCountLabel(String estateCountLabel) {
        this.estateCountLabel = estateCountLabel;
    }

    public String getEstateMinPrice() {
        return estateMinPrice;
    }

    public void setEstateMinPrice(String estateMinPrice) {
        this.estateMinPrice = estateMinPrice;
    }

    public String getEditorPhoneNumber() {
        return editorPhoneNumber;
    }

    public void setEditorPhoneNumber(String editorPhoneNumber) {
        this.editorPhoneNumber = editorPhoneNumber;
    }

    public String getLandlordPhone() {
        return landlordPhone;
    }

    public void setLandlordPhone(String landlordPhone) {
        this.landlordPhone = landlordPhone;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getShareUser() {
        return shareUser;
    }

    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    /**
     * Returns the stored object itself, not a copy, so edits made through it change this detail.
     */
    public HousePropertyInfoBean getHousePropertyInfo() {
        return housePropertyInfo;
    }

    public void setHousePropertyInfo(HousePropertyInfoBean housePropertyInfo) {
        this.housePropertyInfo = housePropertyInfo;
    }

    public HouseRemarkInfoBean getHouseRemarkInfo() {
        return houseRemarkInfo;
    }

    public void setHouseRemarkInfo(HouseRemarkInfoBean houseRemarkInfo) {
        this.houseRemarkInfo = houseRemarkInfo;
    }

    public AgentListBean getAgentList() {
        return agentList;
    }

    public void setAgentList(AgentListBean agentList) {
        this.agentList = agentList;
    }

    /**
     * Returns the stored list itself. Both the list and each group's urls list may be null when
     * never set.
     */
    public List<PhotoCollectBean> getPhotoCollect() {
        return photoCollect;
    }

    public void setPhotoCollect(List<PhotoCollectBean> photoCollect) {
        this.photoCollect = photoCollect;
    }

    /**
     * Wraps the property section's rows. Its row type has the same two fields as the remark
     * section's row type, yet they are separate classes, so a list of one cannot be assigned to
     * the other.
     */
    public static class HousePropertyInfoBean {

        private List<InfoListBean> infoList;

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBean> infoList) {
            this.infoList = infoList;
        }

        /**
         * One property row: a name and a value string, both kept as given with no check.
         */
        public static class InfoListBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Wraps the remark section's rows, built the same way as the property section but with its own
     * row class.
     */
    public static class HouseRemarkInfoBean {

        private List<InfoListBeanX> infoList;

        public List<InfoListBeanX> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBeanX> infoList) {
            this.infoList = infoList;
        }

        /**
         * One remark row, field for field the same as InfoListBean but a distinct type.
         */
        public static class InfoListBeanX {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Holds the agents as a list grouped by role rather than as one flat list of people.
     */
    public static class AgentListBean {

        private List<RoleAgentInfosBean> roleAgentInfos;

        public List<RoleAgentInfosBean> getRoleAgentInfos() {
            return roleAgentInfos;
        }

        public void setRoleAgentInfos(List<RoleAgentInfosBean> roleAgentInfos) {
            this.roleAgentInfos = roleAgentInfos;
        }

        /**
         * One role entry: the role's name and the details of the agent filling it, which may be
         * null.
         */
        public static class RoleAgentInfosBean {

            private String name;
            private AgentDetailBean agentDetail;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public AgentDetailBean getAgentDetail() {
                return agentDetail;
            }

            public void setAgentDetail(AgentDetailBean agentDetail) {
                this.agentDetail = agentDetail;
            }

            /**
             * Agent contact details, all plain strings with no format checks.
             */
            public static class AgentDetailBean {

                private String userName;
                private String deptName;
                private String avatar;
                private String phoneNumber;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getDeptName() {
                    return deptName;
                }

                public void setDeptName(String deptName) {
                    this.deptName = deptName;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }
            }
        }
    }

    /**
     * Unlike PhotoSubBeen, which pairs a name with one address, each PhotoCollectBean pairs a name
     * with a whole list of URLs.
     */
    public static class PhotoCollectBean {

        private String name;
        private List<String> urls;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list itself; an empty or null list gives the group no URLs.
         */
        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
