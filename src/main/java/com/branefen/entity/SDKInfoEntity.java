/*
 * Plain data holder for SDK session state, with public mutable fields and no behavior; only IsInit
 * and Ip get starting values.
 */
package com.branefen.entity;

/**
 * SDK信息实体类
 */
public class SDKInfoEntity {
    public SDKInfoEntity() {}

    /**
     * Boxed Boolean, so it can be set to null, and unboxing it then throws NullPointerException.
     */
    public Boolean IsInit=false;
    public int AppID;
    public String AppKey;
    public String DeviceNo;
    public long DeviceID;
    public int AppUserID;
    public String DeviceModel;
    public String IMEI;
    public String Ip = "0.0.0.0";
    public int AppSourceID;// 应用渠道号
    public int Status;
    public float Version;
}
