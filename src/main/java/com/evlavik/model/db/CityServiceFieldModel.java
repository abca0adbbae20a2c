/*
 * Describes one input field of a city-service category form. It holds the field's name, a
 * field_type code matched against the TYPE_* string constants, and yes/no flags stored as "1"/"2"
 * strings. It also holds ordering, a length limit and a list of option models. There is no logic
 * beyond getters and setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 同城圈：服务分类字段维护信息
 */
public class CityServiceFieldModel implements Serializable {

    /**
     * Fixed serialization id; changing it breaks reading instances serialized under the old id.
     */
    private static final long serialVersionUID = -2440373627353414323L;

    /**
     * Type codes are the strings "0" to "7", so compare field_type with equals, for example
     * TYPE_FILE.equals(field_type), not with == or as a number.
     */
    public static final String TYPE_SINGLE_TEXT = "0";//单行文本
    public static final String TYPE_MULTI_TEXT = "1";//多行文本
    public static final String TYPE_SINGLE_SELECT = "2";//单选
    public static final String TYPE_OPTION_SELECT = "3";//下拉单选（参数型）
    public static final String TYPE_BATCH_SELECT = "4";//多选
    public static final String TYPE_RIQI = "5";//日期
    public static final String TYPE_DATE = "6";//日期与时间
    public static final String TYPE_FILE = "7";//文件

    private String id;
    private String templateid;
    private String service_two_id;// 对应服务类别二id
    private String field_name;// 字段名称
    private String field_type;// 字段类别（见 TYPE_* 常量）
    /**
     * is_required, is_show and is_search start null, not at their stated default of 2, until they
     * are set.
     */
    private String is_required;// 是否必填（1：是，2：否） 默认2
    private String is_show;// 是否在列表显示（1：是，2：否） 默认2
    private String is_search;// 是否在可搜索字段（1：是，2：否） 默认2
    private String state;//1:插入 2：更新 3：锁定
    private String city_code;//城市编码
    private Integer sort_num;// 排序
    /**
     * max_length and sort_num are Integer wrappers that stay null until set; unboxing them while
     * unset throws NullPointerException.
     */
    private Integer max_length;// 最大允许输入长度
    /**
     * Has no initializer, unlike the image list in CityCircleModel, so getValList() returns null
     * until setValList is called. setValList keeps the given list itself.
     */
    private List<CityServiceFieldOptionModel> valList;//选项列表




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

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public Integer getMax_length() {
        return max_length;
    }

    public void setMax_length(Integer max_length) {
        this.max_length = max_length;
    }

    public Integer getSort_num() {
        return sort_num;
    }

    public void setSort_num(Integer sort_num) {
        this.sort_num = sort_num;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_search() {
        return is_search;
    }

    public void setIs_search(String is_search) {
        this.is_search = is_search;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<CityServiceFieldOptionModel> getValList() {
        return valList;
    }

    public void setValList(List<CityServiceFieldOptionModel> valList) {
        this.valList = valList;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }
}
