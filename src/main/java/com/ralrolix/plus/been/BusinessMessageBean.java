/*
 * Holds one message record: sender name and avatar, a tag list, title and content, times kept as
 * strings, and integer ids, type and state codes. tagList starts as an empty ArrayList, so a fresh
 * instance has a non-null list, though any code that assigns the field can still set it to null.
 */
package com.ralrolix.plus.been;

import java.util.ArrayList;
import java.util.List;

public class BusinessMessageBean {
    public String nickName;
    public List<String> tagList = new ArrayList<>();

    public String createTime;
    public String title;
    public String content;
    public String userHeadPortrait;
    public String recommendPhone;
    public String id;
    /**
     * type, somhecId, msgId and the other int codes read 0 when unset, which cannot be told apart
     * from an explicit 0.
     */
    public int type;
    public int somhecId;
    public String ext;
    public int msgId;
    public String cityName;
    public String cmsDistrictName;

    /**
     * The times below, like createTime, are plain strings, so ordering messages by time needs
     * parsing first.
     */
    public int transferType;
    public int agentId;
    public String phone;
    public int privateDataId;
    public String remark;
    public String demandArea;
    public int creatorId;
    public String areaNames;
    public String disableReason;
    public String updateTime;

    public String entrustTypeName;
    public int privateType;
    public int opportunityType;
    public String demandBlock;
    public String demandCity;
    public String privateTime;
    public String firstDisposeTime;
    public String allocationTime;
    /**
     * 操作 状态
     * 0：待领取（待接收）1：已领取（已接收）2：已转推3：已垫佣
     */
    public int operateState;
    public int updaterId;

}
