package com.ralrolix.plus.been;

/**
 * Request body of the invited-user totals: {parameter: loginName}.
 */
public class OssUpBeen extends BaseBeen {

    private String parameter;

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
