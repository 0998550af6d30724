/*
 * Carries one person record, with contact, location and profile fields and a list of HousesBean
 * entries, each of which holds house details and eleven role-specific name-and-phone sub-objects.
 * No method computes anything: every getter returns its field and every setter only assigns it, so
 * no call order is required. Keeping paired fields consistent, such as a numeric code and its
 * display label, or an id and its person object, is left to whoever fills the object. Every class
 * here implements Serializable, so the whole graph can go through Java serialization as long as
 * the list stored in houses is serializable too.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field therefore makes previously serialized instances unreadable. The
 * same holds for each nested class below.
 */
public class FangdongDeatilBeen implements Serializable {

    /**
     * source1, source2 and source3 are three independent String slots. Nothing here orders them,
     * requires one before another, or checks that they differ. Each stays null until its setter is
     * called.
     */
    private String source1;
    private String source2;
    private String source3;
    /**
     * Primitive int, so an instance that was never given an id reports 0. A caller cannot tell
     * "unset" from a real id of 0 without outside knowledge.
     */
    private int id;
    private int agentId;
    /**
     * Unlike id and agentId this identifier is a String, so it can be null or empty, and it may
     * carry non-numeric text that an int field could not hold.
     */
    private String privateGuestId;
    private String customerFlag;
    /**
     * landlordName and namePlus are stored separately. Setting one leaves the other untouched, and
     * nothing here combines them into a single display name.
     */
    private String landlordName;
    private String namePlus;
    /**
     * phone and phonePlus are two independent String values with no format check. Any text,
     * including null or an empty string, is accepted as given.
     */
    private String phone;
    private String phonePlus;
    private String sex;
    private String personId;
    /**
     * cityId is an int and cityIdLabel a String. Setting cityId to, say, 5 does not change
     * cityIdLabel, so the label keeps its earlier value, or null, until setCityIdLabel is called.
     * The district and block pairs below behave the same way.
     */
    private int cityId;
    private String cityIdLabel;
    private int districtId;
    private String districtIdLabel;
    private int blockId;
    private String blockIdLabel;
    /**
     * From here on, most attributes come as a String code plus a String label. Both halves are
     * free text and are set independently, so a code and its label can disagree if only one is
     * updated.
     */
    private String ageClass;
    private String ageClassLabel;
    private String maritalStatus;
    private String maritalStatusLabel;
    private String trafficType;
    private String trafficTypeLabel;
    private String professionClass;
    private String professionClassLabel;
    private String professionRank;
    private String professionRankLabel;
    /**
     * workCompany and infoSource have no label partner, unlike the coded fields around them. They
     * are stored exactly as given.
     */
    private String workCompany;
    private String infoSource;
    /**
     * Despite the name, buyHouseNumber is a String rather than a number. Arithmetic on it needs
     * parsing first, which can fail on null or non-digit text.
     */
    private String buyHouseNumber;
    private String buyHouseNumberLabel;
    private String runBizYears;
    private String runBizYearsLabel;
    /**
     * createTime is kept as an unparsed String. Any date format or ordering has to be handled by
     * callers, because this class neither validates nor converts it.
     */
    private String createTime;
    private String remark;
    /**
     * A plain int counter with no bounds. Nothing here increments it or stops a negative value
     * from being set, and it defaults to 0.
     */
    private int followupCount;
    /**
     * contactsName and contactsRelation form a second contact alongside the main name and phone
     * fields. They have no link to those fields or to each other.
     */
    private String contactsName;
    private String contactsRelation;
    private String weixinNum;
    private String detailAddress;
    private String landlinePhone;
    /**
     * Null until setHouses is called, so code that iterates getHouses() must handle null as well
     * as an empty list.
     */
    private List<HousesBean> houses;

    /**
     * Like every accessor in this class, this getter returns the field directly, with no
     * defaulting, trimming or copying.
     */
    public String getSource1() {
        return source1;
    }

    public void setSource1(String source1) {
        this.source1 = source1;
    }

    public String getSource2() {
        return source2;
    }

    public void setSource2(String source2) {
        this.source2 = source2;
    }

    public String getSource3() {
        return source3;
    }

    public void setSource3(String source3) {
        this.source3 = source3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getPrivateGuestId() {
        return privateGuestId;
    }

    public void setPrivateGuestId(String privateGuestId) {
        this.privateGuestId = privateGuestId;
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public String getLandlordName() {
        return landlordName;
    }

    public void setLandlordName(String landlordName) {
        this.landlordName = landlordName;
    }

    public String getNamePlus() {
        return namePlus;
    }

    public void setNamePlus(String namePlus) {
        this.namePlus = namePlus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonePlus() {
        return phonePlus;
    }

    public void setPhonePlus(String phonePlus) {
        this.phonePlus = phonePlus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Returns the primitive value, so an unset city reads as 0 rather than null.
     */
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityIdLabel() {
        return cityIdLabel;
    }

    public void setCityIdLabel(String cityIdLabel) {
        this.cityIdLabel = cityIdLabel;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictIdLabel() {
        return districtIdLabel;
    }

    public void setDistrictIdLabel(String districtIdLabel) {
        this.districtIdLabel = districtIdLabel;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getBlockIdLabel() {
        return blockIdLabel;
    }

    public void setBlockIdLabel(String blockIdLabel) {
        this.blockIdLabel = blockIdLabel;
    }

    public String getAgeClass() {
        return ageClass;
    }

    public void setAgeClass(String ageClass) {
        this.ageClass = ageClass;
    }

    public String getAgeClassLabel() {
        return ageClassLabel;
    }

    public void setAgeClassLabel(String ageClassLabel) {
        this.ageClassLabel = ageClassLabel;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMaritalStatusLabel() {
        return maritalStatusLabel;
    }

    public void setMaritalStatusLabel(String maritalStatusLabel) {
        this.maritalStatusLabel = maritalStatusLabel;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    public String getTrafficTypeLabel() {
        return trafficTypeLabel;
    }

    public void setTrafficTypeLabel(String trafficTypeLabel) {
        this.trafficTypeLabel = trafficTypeLabel;
    }

    public String getProfessionClass() {
        return professionClass;
    }

    public void setProfessionClass(String professionClass) {
        this.professionClass = professionClass;
    }

    public String getProfessionClassLabel() {
        return professionClassLabel;
    }

    public void setProfessionClassLabel(String professionClassLabel) {
        this.professionClassLabel = professionClassLabel;
    }

    public String getProfessionRank() {
        return professionRank;
    }

    public void setProfessionRank(String professionRank) {
        this.professionRank = professionRank;
    }

    public String getProfessionRankLabel() {
        return professionRankLabel;
    }

    public void setProfessionRankLabel(String professionRankLabel) {
        this.professionRankLabel = professionRankLabel;
    }

    public String getWorkCompany() {
        return workCompany;
    }

    public void setWorkCompany(String workCompany) {
        this.workCompany = workCompany;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    /**
     * Returns the raw String code. Converting it to a count is the caller's job.
     */
    public String getBuyHouseNumber() {
        return buyHouseNumber;
    }

    public void setBuyHouseNumber(String buyHouseNumber) {
        this.buyHouseNumber = buyHouseNumber;
    }

    public String getBuyHouseNumberLabel() {
        return buyHouseNumberLabel;
    }

    public void setBuyHouseNumberLabel(String buyHouseNumberLabel) {
        this.buyHouseNumberLabel = buyHouseNumberLabel;
    }

    public String getRunBizYears() {
        return runBizYears;
    }

    public void setRunBizYears(String runBizYears) {
        this.runBizYears = runBizYears;
    }

    public String getRunBizYearsLabel() {
        return runBizYearsLabel;
    }

    public void setRunBizYearsLabel(String runBizYearsLabel) {
        this.runBizYearsLabel = runBizYearsLabel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reports whatever was last stored. The class never updates the count itself.
     */
    public int getFollowupCount() {
        return followupCount;
    }

    public void setFollowupCount(int followupCount) {
        this.followupCount = followupCount;
    }

    /**
     * Returns the stored list reference itself. Adding or removing entries through it changes this
     * object's houses in place.
     */
    public List<HousesBean> getHouses() {
        return houses;
    }

    /**
     * Keeps the caller's list reference without copying it. Later changes made through either
     * reference are visible through both, and passing null puts the field back into its unset
     * state.
     */
    public void setHouses(List<HousesBean> houses) {
        this.houses = houses;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsRelation() {
        return contactsRelation;
    }

    public void setContactsRelation(String contactsRelation) {
        this.contactsRelation = contactsRelation;
    }

    public String getWeixinNum() {
        return weixinNum;
    }

    public void setWeixinNum(String weixinNum) {
        this.weixinNum = weixinNum;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * landlinePhone is a third phone-like String, separate from phone and phonePlus, and is stored
     * without validation.
     */
    public String getLandlinePhone() {
        return landlinePhone;
    }

    public void setLandlinePhone(String landlinePhone) {
        this.landlinePhone = landlinePhone;
    }

    /**
     * Static nested, so instances can be created without an outer FangdongDeatilBeen. It holds no
     * reference back to the record whose list contains it. Its Serializable marker covers all of
     * its fields, including the eleven nested person types, which also implement Serializable.
     */
    public static class HousesBean implements Serializable{

        /**
         * This id and the districtId below are separate from the outer class's id and districtId
         * fields of the same names. Nothing here keeps them equal.
         */
        private int id;
        private int districtId;
        /**
         * houseKey, code and houseFullName are three independent String identifiers or names. None
         * is derived from another here.
         */
        private String houseKey;
        private String code;
        private String houseFullName;
        /**
         * unitName and buildingName are stored apart from houseFullName and address. Changing them
         * does not rebuild any combined name.
         */
        private String unitName;
        private String buildingName;
        /**
         * floorNumber is an int, so it reads as 0 when unset and accepts negative values without a
         * check.
         */
        private int floorNumber;
        /**
         * propertyType is an int, and its text counterpart propertyTypeLabel is declared much
         * further down. Setting one does not update the other.
         */
        private int propertyType;
        /**
         * facadeWidth, depth and height are Strings, not numbers. Any unit or numeric meaning has
         * to be parsed by the caller.
         */
        private String facadeWidth;
        private String depth;
        private String height;
        /**
         * sellPrice and rentPrice are ints, while the four price labels that follow are Strings.
         * For example, setSellPrice(500) leaves sellPriceLabel at its previous value, or null if
         * it was never set.
         */
        private int sellPrice;
        private int rentPrice;
        private String sellPriceLabel;
        private String rentPriceLabel;
        /**
         * Unit-price labels have no numeric partner in this class. They are display text only and
         * are never computed from a price and an area here.
         */
        private String sellUnitPriceLabel;
        private String rentUnitPriceLabel;
        private String totalAreaLabel;
        private String insideImage;
        /**
         * totalArea and actualArea are doubles defaulting to 0.0. totalAreaLabel is maintained
         * separately and is not formatted from totalArea.
         */
        private double totalArea;
        private double actualArea;
        /**
         * roomRate, rightState and rightLeftYear are kept as free-form Strings with no parsing or
         * range check.
         */
        private String roomRate;
        private String rightState;
        private String rightLeftYear;
        /**
         * haveSchoolTicket is an int rather than a boolean. Any value can be stored, and its
         * meaning is not defined by this class.
         */
        private int haveSchoolTicket;
        private String schoolName;
        private String address;
        /**
         * Each role below comes as an int id plus a person bean holding name and phone. The two
         * halves are set independently, so an id can be non-zero while its person field is still
         * null, or the reverse.
         */
        private int landlordId;
        private LandlordIdPersonBean landlordIdPerson;
        /**
         * Operator pair: an int id and a separate person bean. Neither setter touches the other
         * field.
         */
        private int operatorId;
        private OperatorIdPersonBean operatorIdPerson;
        /**
         * Owner pair, following the same independent id-plus-person pattern as the landlord
         * fields.
         */
        private int ownerId;
        private OwnerIdPersonBean ownerIdPerson;
        /**
         * inputId and editorId pairs follow the same pattern. Each person bean type is distinct
         * even though they share a shape.
         */
        private int inputId;
        private InputIdPersonBean inputIdPerson;
        private int editorId;
        private EditorIdPersonBean editorIdPerson;
        /**
         * Assignor and keykeeper pairs, each set on its own with no cross-checking.
         */
        private int assignorId;
        private AssignorIdPersonBean assignorIdPerson;
        private int keykeeperId;
        private KeykeeperIdPersonBean keykeeperIdPerson;
        /**
         * Replacer, survey, exclusive and quicksell pairs finish the eleven role slots, each with
         * its own distinct person bean type.
         */
        private int replacerId;
        private ReplacerIdPersonBean replacerIdPerson;
        private int surveyId;
        private SurveyIdPersonBean surveyIdPerson;
        private int exclusiveId;
        private ExclusiveIdPersonBean exclusiveIdPerson;
        private int quicksellId;
        private QuicksellIdPersonBean quicksellIdPerson;
        /**
         * The search fields are Strings that sit next to the real area, price and name fields.
         * Nothing here derives them from those fields.
         */
        private String searchArea;
        private String searchPrice;
        private String searchRentPrice;
        private String searchName;
        private String searchFeature;
        /**
         * estateId is an int and coordinate a plain String. Any latitude or longitude split is
         * left to callers.
         */
        private int estateId;
        private String coordinate;
        /**
         * shareUrl and sharePosition are stored as given, with no URL or format validation.
         */
        private String shareUrl;
        private String sharePosition;
        /**
         * sellFlag and rentFlag are independent ints, so both, one or neither can be non-zero at
         * once. The class does not enforce any combination.
         */
        private int sellFlag;
        private int rentFlag;
        /**
         * houseTags is one String, not a list. Any separator convention inside it is up to whoever
         * builds it.
         */
        private String houseTags;
        private String orient;
        /**
         * layoutId is a String here, unlike most other ids in this class, which are ints. It is
         * paired with layoutIdLabel and the two are set independently.
         */
        private String layoutId;
        private String layoutIdLabel;
        /**
         * photoCollect and detailInfoCollect are Strings with no defined format in this class.
         */
        private String photoCollect;
        private String detailInfoCollect;
        /**
         * importantFlag is a String code with a String label, not an int flag like sellFlag and
         * rentFlag.
         */
        private String importantFlag;
        private String importantFlagLabel;
        private String propertyTypeLabel;
        private String coopTypeLabel;
        /**
         * houseState is an int paired with houseStateLabel. As with the other pairs, changing the
         * number does not refresh the label.
         */
        private int houseState;
        private String houseStateLabel;
        /**
         * myRoleLabel is a label with no code or id partner anywhere in HousesBean.
         */
        private String myRoleLabel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDistrictId() {
            return districtId;
        }

        public void setDistrictId(int districtId) {
            this.districtId = districtId;
        }

        public String getHouseKey() {
            return houseKey;
        }

        public void setHouseKey(String houseKey) {
            this.houseKey = houseKey;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getHouseFullName() {
            return houseFullName;
        }

        public void setHouseFullName(String houseFullName) {
            this.houseFullName = houseFullName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public int getFloorNumber() {
            return floorNumber;
        }

        public void setFloorNumber(int floorNumber) {
            this.floorNumber = floorNumber;
        }

        public int getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(int propertyType) {
            this.propertyType = propertyType;
        }

        public String getFacadeWidth() {
            return facadeWidth;
        }

        public void setFacadeWidth(String facadeWidth) {
            this.facadeWidth = facadeWidth;
        }

        public String getDepth() {
            return depth;
        }

        public void setDepth(String depth) {
            this.depth = depth;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public int getSellPrice() {
            return sellPrice;
        }

        /**
         * Stores the value only. sellPriceLabel and sellUnitPriceLabel stay as they were, so a
         * displayed price can go stale if callers update only this field.
         */
        public void setSellPrice(int sellPrice) {
            this.sellPrice = sellPrice;
        }

        public int getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(int rentPrice) {
            this.rentPrice = rentPrice;
        }

        public String getSellPriceLabel() {
            return sellPriceLabel;
        }

        public void setSellPriceLabel(String sellPriceLabel) {
            this.sellPriceLabel = sellPriceLabel;
        }

        public String getRentPriceLabel() {
            return rentPriceLabel;
        }

        public void setRentPriceLabel(String rentPriceLabel) {
            this.rentPriceLabel = rentPriceLabel;
        }

        public String getSellUnitPriceLabel() {
            return sellUnitPriceLabel;
        }

        public void setSellUnitPriceLabel(String sellUnitPriceLabel) {
            this.sellUnitPriceLabel = sellUnitPriceLabel;
        }

        public String getRentUnitPriceLabel() {
            return rentUnitPriceLabel;
        }

        public void setRentUnitPriceLabel(String rentUnitPriceLabel) {
            this.rentUnitPriceLabel = rentUnitPriceLabel;
        }

        public String getTotalAreaLabel() {
            return totalAreaLabel;
        }

        public void setTotalAreaLabel(String totalAreaLabel) {
            this.totalAreaLabel = totalAreaLabel;
        }

        public String getInsideImage() {
            return insideImage;
        }

        public void setInsideImage(String insideImage) {
            this.insideImage = insideImage;
        }

        public double getTotalArea() {
            return totalArea;
        }

        /**
         * Does not touch totalAreaLabel or any unit-price label. Callers that show area text must
         * update that label separately.
         */
        public void setTotalArea(double totalArea) {
            this.totalArea = totalArea;
        }

        public double getActualArea() {
            return actualArea;
        }

        public void setActualArea(double actualArea) {
            this.actualArea = actualArea;
        }

        public String getRoomRate() {
            return roomRate;
        }

        public void setRoomRate(String roomRate) {
            this.roomRate = roomRate;
        }

        public String getRightState() {
            return rightState;
        }

        public void setRightState(String rightState) {
            this.rightState = rightState;
        }

        public String getRightLeftYear() {
            return rightLeftYear;
        }

        public void setRightLeftYear(String rightLeftYear) {
            this.rightLeftYear = rightLeftYear;
        }

        public int getHaveSchoolTicket() {
            return haveSchoolTicket;
        }

        /**
         * Accepts any int. No check limits it to particular values.
         */
        public void setHaveSchoolTicket(int haveSchoolTicket) {
            this.haveSchoolTicket = haveSchoolTicket;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getLandlordId() {
            return landlordId;
        }

        /**
         * Changing the landlord id leaves landlordIdPerson pointing at whatever person object was
         * set before, so callers that switch landlords should replace both.
         */
        public void setLandlordId(int landlordId) {
            this.landlordId = landlordId;
        }

        public LandlordIdPersonBean getLandlordIdPerson() {
            return landlordIdPerson;
        }

        /**
         * Stores the given bean reference without copying, and null is accepted. Edits made later
         * through the caller's reference show up here.
         */
        public void setLandlordIdPerson(LandlordIdPersonBean landlordIdPerson) {
            this.landlordIdPerson = landlordIdPerson;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
        }

        public OperatorIdPersonBean getOperatorIdPerson() {
            return operatorIdPerson;
        }

        public void setOperatorIdPerson(OperatorIdPersonBean operatorIdPerson) {
            this.operatorIdPerson = operatorIdPerson;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public OwnerIdPersonBean getOwnerIdPerson() {
            return ownerIdPerson;
        }

        public void setOwnerIdPerson(OwnerIdPersonBean ownerIdPerson) {
            this.ownerIdPerson = ownerIdPerson;
        }

        public int getInputId() {
            return inputId;
        }

        public void setInputId(int inputId) {
            this.inputId = inputId;
        }

        public InputIdPersonBean getInputIdPerson() {
            return inputIdPerson;
        }

        public void setInputIdPerson(InputIdPersonBean inputIdPerson) {
            this.inputIdPerson = inputIdPerson;
        }

        public int getEditorId() {
            return editorId;
        }

        public void setEditorId(int editorId) {
            this.editorId = editorId;
        }

        public EditorIdPersonBean getEditorIdPerson() {
            return editorIdPerson;
        }

        public void setEditorIdPerson(EditorIdPersonBean editorIdPerson) {
            this.editorIdPerson = editorIdPerson;
        }

        public int getAssignorId() {
            return assignorId;
        }

        public void setAssignorId(int assignorId) {
            this.assignorId = assignorId;
        }

        public AssignorIdPersonBean getAssignorIdPerson() {
            return assignorIdPerson;
        }

        public void setAssignorIdPerson(AssignorIdPersonBean assignorIdPerson) {
            this.assignorIdPerson = assignorIdPerson;
        }

        public int getKeykeeperId() {
            return keykeeperId;
        }

        public void setKeykeeperId(int keykeeperId) {
            this.keykeeperId = keykeeperId;
        }

        public KeykeeperIdPersonBean getKeykeeperIdPerson() {
            return keykeeperIdPerson;
        }

        public void setKeykeeperIdPerson(KeykeeperIdPersonBean keykeeperIdPerson) {
            this.keykeeperIdPerson = keykeeperIdPerson;
        }

        public int getReplacerId() {
            return replacerId;
        }

        public void setReplacerId(int replacerId) {
            this.replacerId = replacerId;
        }

        public ReplacerIdPersonBean getReplacerIdPerson() {
            return replacerIdPerson;
        }

        public void setReplacerIdPerson(ReplacerIdPersonBean replacerIdPerson) {
            this.replacerIdPerson = replacerIdPerson;
        }

        public int getSurveyId() {
            return surveyId;
        }

        public void setSurveyId(int surveyId) {
            this.surveyId = surveyId;
        }

        public SurveyIdPersonBean getSurveyIdPerson() {
            return surveyIdPerson;
        }

        public void setSurveyIdPerson(SurveyIdPersonBean surveyIdPerson) {
            this.surveyIdPerson = surveyIdPerson;
        }

        public int getExclusiveId() {
            return exclusiveId;
        }

        public void setExclusiveId(int exclusiveId) {
            this.exclusiveId = exclusiveId;
        }

        public ExclusiveIdPersonBean getExclusiveIdPerson() {
            return exclusiveIdPerson;
        }

        public void setExclusiveIdPerson(ExclusiveIdPersonBean exclusiveIdPerson) {
            this.exclusiveIdPerson = exclusiveIdPerson;
        }

        public int getQuicksellId() {
            return quicksellId;
        }

        /**
         * Quicksell id setter. Like the other role id setters, it does not look up or clear the
         * matching person bean.
         */
        public void setQuicksellId(int quicksellId) {
            this.quicksellId = quicksellId;
        }

        public QuicksellIdPersonBean getQuicksellIdPerson() {
            return quicksellIdPerson;
        }

        /**
         * Stores the reference directly. Passing null clears the quicksell person while
         * quicksellId keeps its value.
         */
        public void setQuicksellIdPerson(QuicksellIdPersonBean quicksellIdPerson) {
            this.quicksellIdPerson = quicksellIdPerson;
        }

        public String getSearchArea() {
            return searchArea;
        }

        public void setSearchArea(String searchArea) {
            this.searchArea = searchArea;
        }

        public String getSearchPrice() {
            return searchPrice;
        }

        public void setSearchPrice(String searchPrice) {
            this.searchPrice = searchPrice;
        }

        public String getSearchRentPrice() {
            return searchRentPrice;
        }

        public void setSearchRentPrice(String searchRentPrice) {
            this.searchRentPrice = searchRentPrice;
        }

        public String getSearchName() {
            return searchName;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public String getSearchFeature() {
            return searchFeature;
        }

        public void setSearchFeature(String searchFeature) {
            this.searchFeature = searchFeature;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSharePosition() {
            return sharePosition;
        }

        public void setSharePosition(String sharePosition) {
            this.sharePosition = sharePosition;
        }

        public int getSellFlag() {
            return sellFlag;
        }

        /**
         * sellFlag and rentFlag setters accept any int, and neither clears or adjusts the other.
         */
        public void setSellFlag(int sellFlag) {
            this.sellFlag = sellFlag;
        }

        public int getRentFlag() {
            return rentFlag;
        }

        public void setRentFlag(int rentFlag) {
            this.rentFlag = rentFlag;
        }

        public String getHouseTags() {
            return houseTags;
        }

        public void setHouseTags(String houseTags) {
            this.houseTags = houseTags;
        }

        public String getOrient() {
            return orient;
        }

        public void setOrient(String orient) {
            this.orient = orient;
        }

        public String getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(String layoutId) {
            this.layoutId = layoutId;
        }

        public String getLayoutIdLabel() {
            return layoutIdLabel;
        }

        public void setLayoutIdLabel(String layoutIdLabel) {
            this.layoutIdLabel = layoutIdLabel;
        }

        public String getPhotoCollect() {
            return photoCollect;
        }

        public void setPhotoCollect(String photoCollect) {
            this.photoCollect = photoCollect;
        }

        public String getDetailInfoCollect() {
            return detailInfoCollect;
        }

        public void setDetailInfoCollect(String detailInfoCollect) {
            this.detailInfoCollect = detailInfoCollect;
        }

        public String getImportantFlag() {
            return importantFlag;
        }

        public void setImportantFlag(String importantFlag) {
            this.importantFlag = importantFlag;
        }

        public String getImportantFlagLabel() {
            return importantFlagLabel;
        }

        public void setImportantFlagLabel(String importantFlagLabel) {
            this.importantFlagLabel = importantFlagLabel;
        }

        public String getPropertyTypeLabel() {
            return propertyTypeLabel;
        }

        public void setPropertyTypeLabel(String propertyTypeLabel) {
            this.propertyTypeLabel = propertyTypeLabel;
        }

        public String getCoopTypeLabel() {
            return coopTypeLabel;
        }

        public void setCoopTypeLabel(String coopTypeLabel) {
            this.coopTypeLabel = coopTypeLabel;
        }

        public int getHouseState() {
            return houseState;
        }

        public void setHouseState(int houseState) {
            this.houseState = houseState;
        }

        public String getHouseStateLabel() {
            return houseStateLabel;
        }

        public void setHouseStateLabel(String houseStateLabel) {
            this.houseStateLabel = houseStateLabel;
        }

        public String getMyRoleLabel() {
            return myRoleLabel;
        }

        public void setMyRoleLabel(String myRoleLabel) {
            this.myRoleLabel = myRoleLabel;
        }

        /**
         * Each of the eleven person classes that follow has exactly two String fields, name and
         * phone, and plain accessors. They are separate types, so a LandlordIdPersonBean cannot be
         * passed where an OwnerIdPersonBean is expected.
         */
        public static class LandlordIdPersonBean implements Serializable{

            /**
             * Both fields default to null. An instance created but never filled has neither a name
             * nor a phone.
             */
            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Holds the operator role's name and phone. Its shape matches every other person class
         * here, but it is its own type.
         */
        public static class OperatorIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Holds the owner role's name and phone, independent of the outer record's landlordName
         * and phone fields.
         */
        public static class OwnerIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the input role, stored without validation.
         */
        public static class InputIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the editor role, set independently of editorId.
         */
        public static class EditorIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the assignor role. Nothing here ties it to assignorId.
         */
        public static class AssignorIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the keykeeper role, set independently of keykeeperId.
         */
        public static class KeykeeperIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the replacer role, stored exactly as given.
         */
        public static class ReplacerIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the survey role, with the same two-field shape as the other person
         * classes.
         */
        public static class SurveyIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the exclusive role. It is serializable on its own and as part of
         * HousesBean.
         */
        public static class ExclusiveIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Name and phone for the quicksell role, the last of the eleven person types.
         */
        public static class QuicksellIdPersonBean implements Serializable{

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                // Assigns the phone as given, with no format check, the same as every other setter
                // in this file.
                this.phone = phone;
            }
        }
    }
}
