/*
 * Memo entity stored through LitePal, with static helpers that query memos by their createDate
 * string. isMemoDate, getMemoByDate and getMemosByDate(long) match createDate by exact string
 * equality, so stored dates must use the same text form that callers pass; getMemosByDate(long)
 * builds that form as yyyy-MM-dd. The query helpers catch every exception and return false, null
 * or an empty list instead of throwing.
 */
package com.zalrivo.signin.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MemoBean extends BaseLitePalSupport {
    /**
     * Defaults to -1 on an instance built with new.
     */
    private long id = -1;

    public String getTieTuUri() {
        return tieTuUri;
    }

    public void setTieTuUri(String tieTuUri) {
        this.tieTuUri = tieTuUri;
    }

    private String tieTuUri;

    public Boolean getCode() {
        return isCode;
    }

    public void setCode(Boolean code) {
        isCode = code;
    }

    public Boolean getSecret() {
        return isSecret;
    }

    public void setSecret(Boolean secret) {
        isSecret = secret;
    }

    /**
     * Boolean wrappers, so both stay null until set; unboxing a getter result without a null check
     * can throw.
     */
    private Boolean isCode;
    private Boolean isSecret;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private String type;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    private String background;

    public MemoBean() {

    }

    public MemoBean(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private String title;
    private String content;
    private int color;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * 注释: 查询某日期是否有备忘录
     **/
    public static boolean isMemoDate(String date) {
        try {
            // The false argument skips loading associated models; only whether any row matches
            // matters here.
            List<MemoBean> memoBeans = LitePal.where("createDate = ?", date).find(MemoBean.class,false);
            if (memoBeans.size()>0){
               return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
    /**
     * 注释: 按日期倒序查询全部备忘录
     **/
    public static List<MemoBean> getMemos() {
        List<MemoBean> memoBeanList = null;
        try {
            // Sorting is on the createDate text, so descending order is chronological only when
            // every date has the same zero-padded layout such as yyyy-MM-dd.
            memoBeanList=LitePal.order("createDate desc").find(MemoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null if the query throws, unlike the ArrayList defaults in the getMemosByDate
        // methods.
        return memoBeanList;
    }

    /**
     * 注释: 根据日期查询备忘录
     **/
    public static MemoBean getMemoByDate(String createDate) {
        MemoBean memoBean = null;
        try {
            // Returns null when no memo has that exact date string.
            memoBean=LitePal.where("createDate = ?", createDate).order("createDate desc").findFirst(MemoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoBean;
    }

    public static List<MemoBean> getMemosByDate(long createDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
         format.format(createDate);
        List<MemoBean> memoBeanList = new ArrayList<>();
        try {
            // SimpleDateFormat uses the default time zone, so the same millisecond value can map
            // to different dates on devices in different zones; SQLite treats == like =.
            memoBeanList = LitePal.where("createDate == ?", format.format(createDate)).find(MemoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoBeanList;
    }

    /**
     * 注释: 查询全部备忘录
     **/
    public static List<MemoBean> getMemosByDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<MemoBean> memoBeanList = new ArrayList<>();
        try {
            // Despite the name this returns every memo, with no date filter and no ordering.
            memoBeanList = LitePal.findAll(MemoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoBeanList;
    }
}
