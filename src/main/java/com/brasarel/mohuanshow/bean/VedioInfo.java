/*
 * Serializable data holder for one video entry: identity and names, picture, preview and video
 * strings, counts for praise, downloads and collections, per-user flags, and a second group of
 * local file details (audio and video names, file name and path, time, local path). Every member
 * is a plain getter or setter over its own field with no checks or conversion, so any field may be
 * null, or 0 for the three long counts, until it is set.
 */
package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field makes previously serialized copies fail to deserialize.
 */
@SuppressWarnings("serial")
public class VedioInfo implements Serializable {

    /**
     * Field names keep their capital first letter; serialization records fields by these names, so
     * renaming a field changes the stored form even though the getters stay the same.
     */
    private String Id;
    private String Name;
    private String Pic;
    private String Preview;
    private String Video;
    private String AddTime;
    private String SortCode;
    private String Des;
    /**
     * Spelled ParaisedCount here and in its getter and setter; the counts are long while Size
     * stays a String, so this class does no arithmetic on size.
     */
    private long   ParaisedCount;
    /**
     * Held as a String, as is IsCollection, not a boolean; callers must compare the text
     * themselves.
     */
    private String IsPraised;
    private String Size;
    private long   DownCount;
    private String HeadIMG;
    private String NickName;
    private long   CollectionCount;
    private String IsCollection;

    /**
     * Fields from here down use lower camel case apart from UserName, and each has its own setter;
     * nothing here keeps localPath, filePath and fileName consistent with each other.
     */
    private String UserName;
    private String audioName;//音频
    private String vedioName;//视频
    private String fileName;
    private String filePath;
    private String time;
    private String localPath;

    public String getAddTime() {
        return AddTime;
    }

    public String getAudioName() {
        return audioName;
    }

    public long getCollectionCount() {
        return CollectionCount;
    }

    public String getDes() {
        return Des;
    }

    public long getDownCount() {
        return DownCount;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHeadIMG() {
        return HeadIMG;
    }

    public String getId() {
        return Id;
    }

    public String getIsCollection() {
        return IsCollection;
    }

    public String getIsPraised() {
        return IsPraised;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return Name;
    }

    public String getNickName() {
        return NickName;
    }

    public long getParaisedCount() {
        return ParaisedCount;
    }

    public String getPic() {
        return Pic;
    }

    public String getPreview() {
        return Preview;
    }

    public String getSize() {
        return Size;
    }

    public String getSortCode() {
        return SortCode;
    }

    public String getTime() {
        return time;
    }

    public String getUserName() {
        return UserName;
    }

    public String getVedioName() {
        return vedioName;
    }

    public String getVideo() {
        return Video;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setCollectionCount(long collectionCount) {
        CollectionCount = collectionCount;
    }

    public void setDes(String des) {
        Des = des;
    }

    public void setDownCount(long downCount) {
        DownCount = downCount;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeadIMG(String headIMG) {
        HeadIMG = headIMG;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsCollection(String isCollection) {
        IsCollection = isCollection;
    }

    public void setIsPraised(String isPraised) {
        IsPraised = isPraised;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setParaisedCount(long paraisedCount) {
        ParaisedCount = paraisedCount;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public void setPreview(String preview) {
        Preview = preview;
    }

    public void setSize(String size) {
        Size = size;
    }

    public void setSortCode(String sortCode) {
        SortCode = sortCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public void setVideo(String video) {
        Video = video;
    }
}
