/*
 * Serializable record of public, directly assigned fields for one customer entry: contact details,
 * property and room identifiers, several date strings, int status codes, and a boolean flag that
 * starts false.
 */
package com.ralrolix.plus.been.piliangyudengji;

import java.io.Serializable;

public class ForecastEntity implements Serializable {

	/**
	 * Fixed serial id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 3910885243023582466L;
    public String name;
	public String phone;
	public String createTime;
	public String status;
	public String buildName;
	public String deadlines;
	public String roomNum;
	public String code;
	public String distribId;
	public String houseName;
	public String codeUrl;
	public String houseId;
	public String lookResult;
	public String rcheckdate;
	public boolean isAllowApply;

	public int propertyType;
	public int totalCount;
	public String dateBanka;
	public String dateRengou;
	public String dateQianyue;
	public String dateDaikan;
	public String dateJieyong;
	public int jrStatus;
	public int custInvLevel;
	public int forbidStatus;

	public boolean statusRelativeLayoutTag = false;
    public int layoutID;
}
