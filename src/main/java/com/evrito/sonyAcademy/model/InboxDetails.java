/*
 * Models one inbox row that Gson fills from JSON through @SerializedName keys. It carries message
 * fields such as subject, read status, dates, types, sender, attachment, photo and counts, and
 * person fields such as student, father, employee and master ids. Two members have no JSON key:
 * fileName, set through setFileName, and dateLogVisibility, a View visibility constant. Most
 * members are plain getters and setters, but getDate and getFileType are not simple mirrors of a
 * field of their own name.
 */
package com.evrito.sonyAcademy.model;

import android.net.Uri;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InboxDetails {

    /**
     * Keys differ in case across fields (Sid, Srno, Empid) and must match the JSON exactly,
     * because Gson's name matching is case-sensitive.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Subject")
    @Expose
    private String subject;
    /**
     * A Boolean, so a row with no ReadStatus holds null, which is distinct from false.
     */
    @SerializedName("ReadStatus")
    @Expose
    private Boolean readStatus;
    @SerializedName("MsgDate")
    @Expose
    private String msgDate;
    @SerializedName("MsgType")
    @Expose
    private String msgType;
    @SerializedName("SenderType")
    @Expose
    private String senderType;
    @SerializedName("OtherType")
    @Expose
    private String otherType;
    @SerializedName("OtherName")
    @Expose
    private String otherName;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Heading")
    @Expose
    private String Heading;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("AttatchFile")
    @Expose
    private String attatchFile;
    /**
     * MsgCount and Unread are separate counts, and only Unread has a default.
     */
    @SerializedName("MsgCount")
    @Expose
    private Integer MsgCount;
    /**
     * Starts at 0 because the implicit no-argument constructor runs this initializer before Gson
     * fills the fields. A missing Unread key therefore reads as 0, while an explicit JSON null
     * still sets it to null.
     */
    @SerializedName("Unread")
    @Expose
    private Integer Unread = 0;

    @SerializedName("OtherId")
    @Expose
    private String OtherId;
    @SerializedName("Date")
    @Expose
    private String Date;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Sid")
    @Expose
    private String Sid;
    @SerializedName("Srno")
    @Expose
    private String Srno;
    @SerializedName("StuName")
    @Expose
    private String StuName;
    @SerializedName("FatherName")
    @Expose
    private String FatherName;
    @SerializedName("MobileNo")
    @Expose
    private String MobileNo;
    @SerializedName("Image")
    @Expose
    private String Image;
    @SerializedName("Ename")
    @Expose
    private String Ename;
    @SerializedName("Father")
    @Expose
    private String Father;
    String fileName;
    @SerializedName("Empid")
    @Expose
    private String Empid;
    @SerializedName("MasterId")
    @Expose
    private Integer MasterId;

    public String getOtherId() {
        return OtherId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Boolean getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getOtherType() {
        return otherType;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getAttatchFile() {
        return attatchFile;
    }

    public void setAttatchFile(String attatchFile) {
        this.attatchFile = attatchFile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the same Type field as getType, so the two getters are interchangeable.
     */
    public String getFileType() {
        return Type;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getUnread() {
        return Unread;
    }

    public void setUnread(Integer unread) {
        Unread = unread;
    }

    public void setOtherId(String otherId) {
        OtherId = otherId;
    }

    /**
     * Substitutes an empty string for a null Date, so callers can display or compare the result
     * without a null check. For example, a row whose JSON lacks Date yields "".
     */
    public String getDate() {
        return Date == null ? "" : Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public Uri getFile_URI() {
        return null;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getEname() {
        return Ename;
    }

    public void setEname(String ename) {
        Ename = ename;
    }

    public String getFather() {
        return Father;
    }

    public void setFather(String father) {
        Father = father;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEmpid() {
        return Empid;
    }

    public void setEmpid(String empid) {
        Empid = empid;
    }

    public Integer getMasterId() {
        return MasterId;
    }

    public void setMasterId(Integer masterId) {
        MasterId = masterId;
    }

    public Integer getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(Integer msgCount) {
        MsgCount = msgCount;
    }

    public int dateLogVisibility = View.GONE;
}
