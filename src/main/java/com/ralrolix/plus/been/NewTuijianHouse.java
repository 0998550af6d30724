package com.ralrolix.plus.been;

/**
 * A recommended new-house project sent with a viewing revisit.
 */
public class NewTuijianHouse {

    private String premiseId;
    private String premiseName;

    public void setPremiseId(String premiseId) {
        this.premiseId = premiseId;
    }

    public void setPremiseName(String premiseName) {
        this.premiseName = premiseName;
    }
}
