/*
 * Enumerates background categories and builds their image address lists by filling the
 * MyConstant.timeBackground template. Each category carries a tab position, a display name, a
 * short name put into the address, and a count of images numbered from 1; getBgUrls maps a
 * position to a name, and getAllBackground maps a name to addresses.
 */
package com.zalrivo.signin.bean;

import com.zalrivo.signin.config.MyConstant;

import java.util.ArrayList;
import java.util.List;

public enum TimeBackground {
    ALL(0, "全部", "all", 26),
    PURE(1, "纯色", "blank", 5),
    BEAUTIFUL(2, "唯美", "aestheticism", 15),
    FLOWERS(3, "花海", "flower", 6);
    /**
     * 注释: 序号
     **/
    private int pos;
    private String name;
    private String sortName;
    private int num;
    private List<String> urls;


    TimeBackground(int pos, String name, String sortName, int num) {
        this.pos = pos;
        this.name = name;
        this.sortName = sortName;
        this.num = num;
    }

    public static TimeBackground fromType(String type) {
        for (TimeBackground background : TimeBackground.values()) {
            if (background.getName().equals(type)) {
                return background;
            }
        }
        // An unmatched name, including null, falls back to ALL.
        return ALL;
    }

    public static List<String> getAllBackground(String type) {
        List<String> list = new ArrayList<>();
        // type must not be null here; an unrecognised name goes to the else branch and, via
        // fromType, yields ALL's 26 addresses built with the short name all.
        if (type.equals("全部")) {
            for (TimeBackground background : MyConstant.timeBackgrounds) {
                if (!background.getName().equals("全部")) {
                    getSingleBackground(background, list);
                }
            }
        } else {
            list = getSingleBackground(TimeBackground.fromType(type), list);
        }
        return list;
    }

    public static List<String> getSingleBackground(TimeBackground timeBackground, List<String> list) {
        for (int i = 1; i <= timeBackground.getNum(); i++) {
            // For FLOWERS this adds 6 entries, with %type% set to flower and %n% running from 1 to
            // 6.
            list.add(MyConstant.timeBackground.replace("%type%", timeBackground.getSortName()).replace("%n%", "" + i));
        }
        return list;
    }


    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getSortName() {
        return sortName;
    }

    /**
     * The URLs of the category at tab position pos, e.g. 1 gives PURE's 5 and 0 (ALL) all 26.
     */
    public static List<String> getBgUrls(int pos) {
        // A position matching no category leaves this empty list as the result.
        List<String> list = new ArrayList<>();
        for (TimeBackground timeBackground : TimeBackground.values()) {
            if (timeBackground.getPos() == pos) {
                list = getAllBackground(timeBackground.getName());
            }
        }
        return list;
    }
}
