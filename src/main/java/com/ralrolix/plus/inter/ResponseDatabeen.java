package com.ralrolix.plus.inter;

/**
 * The envelope of every answer: status 0 ok, 403 session gone, 5001 WeChat not bound,
 * anything else refused with message. result holds the payload.
 */
public class ResponseDatabeen<T> {

    private int status;
    private String message;
    private int totalElements;
    private T result;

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

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
