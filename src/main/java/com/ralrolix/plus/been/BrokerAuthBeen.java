/*
 * Carries location, authority text, numeric result, interval and state codes, refresh and join
 * flags, and a user id. Every field is public, so callers can read or write it directly or through
 * the accessors, which only assign or return and do no checking.
 */
package com.ralrolix.plus.been;

public class BrokerAuthBeen {

    /**
     * The join accessors read and write the isJoin field but drop its is prefix, so JavaBeans
     * introspection names the property join while the field is isJoin.
     */
    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    /**
     * The valid accessors are the only other boolean pair declared ahead of the fields. Field
     * order has no effect on how they work.
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String province;
    public String city;
    public String authority;
    /**
     * The int codes default to 0 when unset, so an unset authResult, interval or contState reads
     * the same as an explicit 0.
     */
    public int authResult;
    public int interval;
    /**
     * Boolean flags default to false when unset.
     */
    public boolean needRefresh;
    public String userId;
    public int contState;
    public boolean isJoin;
    public boolean valid;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public int getAuthResult() {
        return authResult;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getContState() {
        return contState;
    }

    public void setContState(int contState) {
        this.contState = contState;
    }
}
