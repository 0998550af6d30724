package com.ralrolix.plus.been;

/**
 * A raw answer read with Gson: status, message and a string result (an uploaded path, an id).
 */
public class ToppicBeen {

    private int status;
    private String message;
    private String result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
