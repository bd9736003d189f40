/*
 * Serializable data holder for one item in the sleep-aid module, with getters and setters whose
 * names mirror the snake_case fields and a toString that prints every field. Nothing is validated
 * or derived; each setter stores its argument as given, and the object stays mutable after
 * construction.
 */
package com.zalrivo.signin.bean;

import java.io.Serializable;

/**
 * 描述: 助眠模块，数据实体类
 **/
public class SleepSourceBean implements Serializable {
    /**
     * String fields stay null until set, and toString then prints them as 'null'.
     */
    private String dir_img;
    /**
     * duration, parent_id, resource_id and sort default to 0, which a caller cannot tell apart
     * from an explicitly stored zero.
     */
    private int duration;
    private String file_path;
    private String icon_select_img;
    private String icon_unselect_img;
    /**
     * is_dir, is_mix and is_vip are int flags, not booleans, so checks compare against numbers and
     * any int value is accepted.
     */
    private int is_dir;
    private int is_mix;
    private int is_vip;
    private String name;
    private int parent_id;
    private int resource_id;
    private int sort;
    /**
     * The one boolean field; it defaults to false and its getter follows the JavaBean is-prefix
     * style.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter shares the field name, so this. is needed to assign the field rather than the
     * parameter.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getDir_img() {
        return dir_img;
    }

    public void setDir_img(String dir_img) {
        this.dir_img = dir_img;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getIcon_select_img() {
        return icon_select_img;
    }

    public void setIcon_select_img(String icon_select_img) {
        this.icon_select_img = icon_select_img;
    }

    public String getIcon_unselect_img() {
        return icon_unselect_img;
    }

    public void setIcon_unselect_img(String icon_unselect_img) {
        this.icon_unselect_img = icon_unselect_img;
    }

    public int getIs_dir() {
        return is_dir;
    }

    public void setIs_dir(int is_dir) {
        this.is_dir = is_dir;
    }

    public int getIs_mix() {
        return is_mix;
    }

    public void setIs_mix(int is_mix) {
        this.is_mix = is_mix;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getResource_id() {
        return resource_id;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order, quoting the string ones.
        return "SleepSourceBean{" +
                "dir_img='" + dir_img + '\'' +
                ", duration=" + duration +
                ", file_path='" + file_path + '\'' +
                ", icon_select_img='" + icon_select_img + '\'' +
                ", icon_unselect_img='" + icon_unselect_img + '\'' +
                ", is_dir=" + is_dir +
                ", is_mix=" + is_mix +
                ", is_vip=" + is_vip +
                ", name='" + name + '\'' +
                ", parent_id=" + parent_id +
                ", resource_id=" + resource_id +
                ", sort=" + sort +
                ", isSelected=" + isSelected +
                '}';
    }
}
