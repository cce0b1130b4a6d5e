/*
 * One task entry with id, name, pic, intro and url strings. id, name, pic and intro have setters,
 * so a caller can build or edit an item in code. url has only a getter, so an item built through
 * setters always has a null url.
 */
package com.zq.huolient.beans;

public class TaskItemBean {
    private String id;
    private String name;
    private String pic;
    private String intro;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }
}
