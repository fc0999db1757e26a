package com.dorvilin.cyjx.market.service.model.gsonmodel.personal;

import java.io.Serializable;

/**
 * 个人信息gson实体类
 */
public class BasicPersonalInfo implements Serializable {

    /**
     * Gson fills these fields by name, so renaming a field stops its JSON key from mapping.
     */
    public BasicPersonalInfo$BasicPersonalUserInfo userinfo;

    public BasicPersonalInfo$BasicPersonalReport report;
}
