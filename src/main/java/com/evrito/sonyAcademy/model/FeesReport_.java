/*
 * One student's fee line as parsed by Gson, with identity and contact as strings and amounts as
 * Double. No amount is computed from the others here.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesReport_ {

    /**
     * Sid is a String, so a JSON number such as 42 is read as "42".
     */
    @SerializedName("Sid")
    @Expose
    private String sid;
    @SerializedName("Student")
    @Expose
    private String student;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("StuImage")
    @Expose
    private String stuImage;
    /**
     * The amounts are boxed Double: absent or null values stay null, and a whole number such as
     * 1500 reads as 1500.0.
     */
    @SerializedName("TotalFees")
    @Expose
    private Double totalFees;
    @SerializedName("Deposit")
    @Expose
    private Double deposit;
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("Balance")
    @Expose
    private Double balance;

    public String getSid() {
        return sid;
    }

    public String getStudent() {
        return student;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStuImage() {
        return stuImage;
    }

    public Double getTotalFees() {
        return totalFees;
    }

    public Double getDeposit() {
        return deposit;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getBalance() {
        return balance;
    }

}
