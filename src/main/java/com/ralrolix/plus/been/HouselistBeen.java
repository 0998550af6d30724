/*
 * Models a list response of houses: a wrapper with a status, a message, a total count and a list
 * of ResultBean rows, each row holding one house's fields. Every member is private and is reached
 * through getters and setters that only read or assign the field, with no check, conversion or
 * copy, so the value set is the value read back, null included. Each row links eleven roles to
 * people twice, once as an int id and once as a nested bean with a name and a phone, and nothing
 * here keeps the two in step. Prices and areas are held as strings beside separate Label strings,
 * and this class never derives one from the other.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance, with its rows and person beans, can go through Java
 * object serialization; that only succeeds if the values stored in the Object-typed fields are
 * serializable too.
 */
public class HouselistBeen implements Serializable{

    /**
     * Primitive int, so it reads 0 when never set, and a caller cannot tell an absent status from
     * a real 0.
     */
    private int status;
    /**
     * Typed as Object, so any value fits; a caller must check the runtime type before casting, and
     * a wrong cast throws ClassCastException at the caller, not here.
     */
    private Object message;
    /**
     * Kept apart from the result list: nothing here ties it to the size of result, and each is set
     * on its own.
     */
    private int totalElements;
    /**
     * Null until setResult is called; a caller that iterates it has to treat null and an empty
     * list as different states.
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
     * Returns the stored list itself, so a change a caller makes to it is seen by this object and
     * by every other holder of that reference.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference, not a copy; passing null clears the rows.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One house row. Being a static nested class, it needs no enclosing HouselistBeen and can be
     * created and serialized on its own.
     */
    public static class ResultBean implements Serializable{

        /**
         * Primitive, so 0 when unset; separate from houseId, which is a nullable Integer, and from
         * code, which is a string.
         */
        private int id;
        private String code;
        private String houseFullName;
        private String unitName;
        private String buildingName;
        /**
         * floorNumber and propertyType read 0 when unset, and propertyTypeLabel is a separate
         * string that this class never computes from propertyType.
         */
        private int floorNumber;
        private int propertyType;
        private String propertyTypeLabel;
        private String coopTypeLabel;
        /**
         * Boxed Integer, so null means no value; int s = row.getHouseState() on a row where it was
         * never set unboxes null and throws NullPointerException.
         */
        private Integer houseState;
        private String houseStateLabel;
        private String myRoleLabel;
        /**
         * Boxed Boolean with three states, true, false and null; its accessors are getBan and
         * setBan, so a JavaBeans-style reader derives the property name ban from them, not isBan.
         */
        private Boolean isBan;

        /**
         * From here on most values, prices, areas and height among them, are strings, so a caller
         * doing arithmetic must parse them first, and a blank or non-numeric string fails in the
         * caller, not in this class.
         */
        private String cover;
        private String importantFlag;
        private String importantFlagLabel;
        private String height;
        /**
         * Each price has a raw form and a Label form, such as sellPrice and sellPriceLabel; their
         * setters are independent, so setting one leaves the other as it was.
         */
        private String sellPrice;
        private String rentPrice;
        private String sellPriceLabel;
        private String rentPriceLabel;
        private String insideImage;
        /**
         * The two unit-price labels have no raw unit-price field beside them in this class; they
         * are stored only as the strings given.
         */
        private String sellUnitPriceLabel;
        private String rentUnitPriceLabel;
        /**
         * totalArea, totalAreaLabel and actualArea are three independent strings; none is filled
         * or checked from the others.
         */
        private String totalArea;
        private String totalAreaLabel;
        private String actualArea;
        private String roomRate;
        private String rightState;
        private String rightLeftYear;
        /**
         * As an int it defaults to 0, so an unset row and an explicit 0 look the same through
         * getHaveSchoolTicket.
         */
        private int haveSchoolTicket;//是否有学区名额
        private String schoolName;
        private String address;
        /**
         * Role pairs start here: each role has an int id and a matching nested person bean, from
         * landlord to quicksell; ids default to 0 and beans to null, and setting one never updates
         * the other.
         */
        private int landlordId;
        private LandlordIdPersonBean landlordIdPerson;
        private int operatorId;
        private OperatorIdPersonBean operatorIdPerson;
        private int ownerId;
        private OwnerIdPersonBean ownerIdPerson;
        private int inputId;
        private InputIdPersonBean inputIdPerson;
        private int editorId;
        private EditorIdPersonBean editorIdPerson;
        private int assignorId;
        private AssignorIdPersonBean assignorIdPerson;
        private int keykeeperId;
        private KeykeeperIdPersonBean keykeeperIdPerson;
        private int replacerId;
        private ReplacerIdPersonBean replacerIdPerson;
        private int surveyId;
        private SurveyIdPersonBean surveyIdPerson;
        private int exclusiveId;
        private ExclusiveIdPersonBean exclusiveIdPerson;
        private int quicksellId;
        private QuicksellIdPersonBean quicksellIdPerson;
        /**
         * The search strings, like searchRentPrice and searchFeature further down, are stored as
         * given; no code in this class reads them.
         */
        private String searchArea;
        private String searchPrice;
        private String searchName;
        private int estateId;
        /**
         * shareUrl and sharePosition are plain strings with no format check, so any text, or null,
         * is kept.
         */
        private String shareUrl;
        private String sharePosition;
        /**
         * sellFlag and rentFlag are primitive ints, so an unset flag reads 0; this class gives no
         * meaning to any value of them.
         */
        private int sellFlag;
        private int rentFlag;
        private String houseTags;
        private String orient;
        /**
         * layoutId and layoutIdLabel are set separately, so the label can disagree with the id
         * without any error here.
         */
        private int layoutId;
        private String layoutIdLabel;
        /**
         * cityId is a primitive and reads 0 when unset, whereas districtId just below is an
         * Integer and reads null, so callers test the two differently.
         */
        private int cityId;
        private String yetai;
        private Integer districtId;//区Id
        private Integer houseId;//详情Id
        private String houseKey;//详情key
        private String facadeWidth;//门面宽度
        private String depth;//深度
        /**
         * Held as one string; this class does not split or parse it into two numbers.
         */
        private String coordinate;//经纬度
        private String videoUrl;
        private String searchRentPrice;
        private String searchFeature;
        /**
         * detailInfoCollect and photoCollect are typed Object, so their runtime type is whatever
         * was stored; readers must check it before casting, and serializing the row needs that
         * stored value to be serializable.
         */
        private Object detailInfoCollect;
        private Object photoCollect;

        /**
         * Both dates are kept as strings with no parsing or ordering check, so an end date earlier
         * than the start date is stored as given.
         */
        private String startTime;//有效日期
        private String entTime;//失效日期

        /**
         * The accessors below only read or assign their field and validate nothing; for example
         * setCityId(-1) stores -1 and getCityId then returns -1.
         */
        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getYetai() {
            return yetai;
        }

        public void setYetai(String yetai) {
            this.yetai = yetai;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEntTime() {
            return entTime;
        }

        public void setEntTime(String entTime) {
            this.entTime = entTime;
        }

        /**
         * Can return null when no district was set, so compare with null before unboxing to int.
         */
        public Integer getDistrictId() {
            return districtId;
        }

        public void setDistrictId(Integer districtId) {
            this.districtId = districtId;
        }

        /**
         * Nullable like districtId; a row can carry a houseId and a houseKey that this class never
         * checks against each other.
         */
        public Integer getHouseId() {
            return houseId;
        }

        public void setHouseId(Integer houseId) {
            this.houseId = houseId;
        }

        public String getHouseKey() {
            return houseKey;
        }

        public void setHouseKey(String houseKey) {
            this.houseKey = houseKey;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSearchRentPrice() {
            return searchRentPrice;
        }

        public void setSearchRentPrice(String searchRentPrice) {
            this.searchRentPrice = searchRentPrice;
        }

        public String getSearchFeature() {
            return searchFeature;
        }

        public void setSearchFeature(String searchFeature) {
            this.searchFeature = searchFeature;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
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

        public Integer getHouseState() {
            return houseState;
        }

        public void setHouseState(Integer houseState) {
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
         * Returns the Boolean as stored, so if (row.getBan()) unboxes it and throws
         * NullPointerException when the value is null.
         */
        public Boolean getBan() {
            return isBan;
        }

        /**
         * The parameter is named ban, not isBan, so the field can be assigned without this. and
         * nothing is shadowed.
         */
        public void setBan(Boolean ban) {
            isBan = ban;
        }

        /**
         * Returns 0 for a row whose id was never set, the same as a row whose id really is 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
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

        public String getInsideImage() {
            return insideImage;
        }

        public void setInsideImage(String insideImage) {
            this.insideImage = insideImage;
        }

        public String getTotalArea() {
            return totalArea;
        }

        public void setTotalArea(String totalArea) {
            this.totalArea = totalArea;
        }

        public String getActualArea() {
            return actualArea;
        }

        public void setActualArea(String actualArea) {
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

        /**
         * Returns the raw int; this class attaches no meaning to any value other than what the
         * field's comment gives.
         */
        public int getHaveSchoolTicket() {
            return haveSchoolTicket;
        }

        public void setHaveSchoolTicket(int haveSchoolTicket) {
            this.haveSchoolTicket = haveSchoolTicket;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        /**
         * Returns only the int field; it does not look at the person bean, so it can be nonzero
         * while getLandlordIdPerson returns null.
         */
        public int getLandlordId() {
            return landlordId;
        }

        public void setLandlordId(int landlordId) {
            this.landlordId = landlordId;
        }

        /**
         * Returns the stored bean reference, so calling setName or setPhone on the result changes
         * the person held by this row.
         */
        public LandlordIdPersonBean getLandlordIdPerson() {
            return landlordIdPerson;
        }

        /**
         * Accepts null, which clears the landlord person and leaves landlordId unchanged.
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

        /**
         * Like every role getter, returns null when no person was set, so check before calling
         * getName or getPhone on the result.
         */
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

        /**
         * Stores the reference given; the same bean set on two rows is then shared, and a change
         * through one row shows in the other.
         */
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

        /**
         * Returns whatever bean was last set, independent of assignorId.
         */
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

        /**
         * No lookup by replacerId happens here; the bean is only what setReplacerIdPerson stored.
         */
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

        /**
         * Returns the stored exclusive person bean or null, with no link to exclusiveId.
         */
        public ExclusiveIdPersonBean getExclusiveIdPerson() {
            return exclusiveIdPerson;
        }

        public void setExclusiveIdPerson(ExclusiveIdPersonBean exclusiveIdPerson) {
            this.exclusiveIdPerson = exclusiveIdPerson;
        }

        public int getQuicksellId() {
            return quicksellId;
        }

        public void setQuicksellId(int quicksellId) {
            this.quicksellId = quicksellId;
        }

        public QuicksellIdPersonBean getQuicksellIdPerson() {
            return quicksellIdPerson;
        }

        /**
         * Last role setter; like the others it stores the reference as given, null included, and
         * leaves quicksellId alone.
         */
        public void setQuicksellIdPerson(QuicksellIdPersonBean quicksellIdPerson) {
            this.quicksellIdPerson = quicksellIdPerson;
        }

        /**
         * Returns the stored string as is; an unset search area reads null, not an empty string.
         */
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

        public String getSearchName() {
            return searchName;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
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

        /**
         * Returns 0 when the flag was never set.
         */
        public int getSellFlag() {
            return sellFlag;
        }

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

        public int getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public String getLayoutIdLabel() {
            return layoutIdLabel;
        }

        public void setLayoutIdLabel(String layoutIdLabel) {
            this.layoutIdLabel = layoutIdLabel;
        }

        /**
         * Returns the Object as stored; a caller expecting a List, for example, must check
         * instanceof List before casting.
         */
        public Object getPhotoCollect() {
            return photoCollect;
        }

        public void setPhotoCollect(Object photoCollect) {
            this.photoCollect = photoCollect;
        }

        /**
         * Same rule as getPhotoCollect: the caller must check the runtime type before casting.
         */
        public Object getDetailInfoCollect() {
            return detailInfoCollect;
        }

        public void setDetailInfoCollect(Object detailInfoCollect) {
            this.detailInfoCollect = detailInfoCollect;
        }

        /**
         * Name and phone for the landlord role. The same two-string shape repeats in each person
         * bean below, but each is its own type, so a LandlordIdPersonBean cannot be stored in
         * operatorIdPerson or any other role field.
         */
        public static class LandlordIdPersonBean implements Serializable{

            private String name;
            private String phone;

            /**
             * Null until setName is called; code that builds display text from it should handle
             * null.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Kept as a String, so characters such as a leading 0 or a + sign stay as given, which
             * an int or long field would lose.
             */
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Held by operatorIdPerson; being static, it can be built without a ResultBean instance.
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
         * Held by ownerIdPerson; ownerId in the row is set separately and is not read from this
         * bean.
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
         * Held by inputIdPerson; both of its fields start as null.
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
         * Held by editorIdPerson; its setters accept null and any text without checks.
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
         * Held by assignorIdPerson; serializable with the row because both of its fields are
         * strings.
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
         * Held by keykeeperIdPerson; same name and phone shape as the other person beans.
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
         * Held by replacerIdPerson; no link to replacerId is kept inside it.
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
         * Held by surveyIdPerson; name and phone can be set in either order.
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
         * Held by exclusiveIdPerson; null name or phone is stored as given.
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
         * Held by quicksellIdPerson, the last of the eleven role beans in ResultBean.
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

            /**
             * Stores the phone string exactly as passed, with no format or length check.
             */
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

    }
}
