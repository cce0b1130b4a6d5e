/*
 * Holds one string per period, from month1 through year3, plus forever, and ConfigBean.getPrice
 * returns it. The values stay strings, so turning them into amounts is left to callers, and any
 * period missing from the input reads as null.
 */
package com.zq.huolient.beans;

public class ConfigMemberInfoBean {
    private String month1;
    private String month2;
    private String month3;
    private String month6;
    private String year1;
    private String year2;
    private String year3;
    private String forever;

    public String getMonth1() {
        return month1;
    }

    public String getMonth2() {
        return month2;
    }

    public String getMonth3() {
        return month3;
    }

    public String getMonth6() {
        return month6;
    }

    public String getYear1() {
        return year1;
    }

    public String getYear2() {
        return year2;
    }

    public String getYear3() {
        return year3;
    }

    public String getForever() {
        return forever;
    }
}
