/*
 * Carries one saved value of a city-service form field. It records the field and the service it
 * belongs to, the field's name and type, and the stored value with a separate display value. It
 * also holds a row id and row number, the publishing member, a state code and a list of saved
 * option values. It is a plain serializable bean with no logic.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 同城圈：服务分类 存储信息
 */
public class CityServiceSaveModel implements Serializable {

    /**
     * Fixed serialization id. For writeObject to succeed on a populated instance, the
     * TemplateOptionValSaveModel elements must also be Serializable.
     */
    private static final long serialVersionUID = 7233653227093744631L;
    private String id;
    private String service_two_id;// 服务二id
    private String field_id;// 字段id
    private String field_name;//字段名称
    /**
     * A string code; compare it with equals, as with the TYPE_* strings in CityServiceFieldModel.
     */
    private String field_type;//字段类型
    private String field_value;
    private String field_show_value;
    private String row_id;
    /**
     * An Integer wrapper that stays null until set.
     */
    private Integer row_num;// 行号
    private String member_id;// 发布人
    private String state;//1:插入 2：更新 3：锁定
    /**
     * Has no initializer, so getValList() returns null until setValList is called; the setter
     * keeps the passed list itself.
     */
    private List<TemplateOptionValSaveModel> valList;//多选


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_two_id() {
        return service_two_id;
    }

    public void setService_two_id(String service_two_id) {
        this.service_two_id = service_two_id;
    }

    public String getField_id() {
        return field_id;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public String getField_value() {
        return field_value;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }

    public Object getField_show_value() {
        return field_show_value;
    }

    public void setField_show_value(String field_show_value) {
        this.field_show_value = field_show_value;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public Integer getRow_num() {
        return row_num;
    }

    public void setRow_num(Integer row_num) {
        this.row_num = row_num;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<TemplateOptionValSaveModel> getValList() {
        return valList;
    }

    public void setValList(List<TemplateOptionValSaveModel> valList) {
        this.valList = valList;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getField_type() {
        return field_type;
    }

    public void setField_type(String field_type) {
        this.field_type = field_type;
    }
}
