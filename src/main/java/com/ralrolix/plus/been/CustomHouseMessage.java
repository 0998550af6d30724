package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * The payload of a custom IM message: type 1 house card, 2 phone request, 3 accepted,
 * 4 refused; result holds the card JSON.
 */
public class CustomHouseMessage implements Serializable {

    private String type;
    private String result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
