package com.brirelin.policecall.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A friend of the user. nameLetter is the index letter of the name ("#" when it starts with no
 * letter) and namePinyin the name in pinyin, used to sort the list. Serializable because it is
 * passed to the chat and detail screens as the extra "FRIEND".
 */
@Entity
public class Friend implements Serializable {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String mobile;
    private String nameLetter;
    private String namePinyin;

    public Friend(Long id, String name, String mobile, String nameLetter, String namePinyin) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.nameLetter = nameLetter;
        this.namePinyin = namePinyin;
    }

    public Friend() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNameLetter() {
        return nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }
}
