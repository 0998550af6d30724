package com.ralrolix.plus.been;

import java.util.List;

/**
 * Option lists for the house filters: area, sale price, rent price, tags. Read from a raw body.
 */
public class AreaBeen {

    private int status;
    private List<String> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
