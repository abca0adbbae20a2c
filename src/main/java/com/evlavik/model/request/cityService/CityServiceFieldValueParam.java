/*
 * Serializable value for one template field, keyed by fieldid, holding either free text in
 * fieldval or chosen options in optionid.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 一个模板字段的值：选择类（2、3、4）填 optionid，图片（7）为文件名以“|”相连，其余填 fieldval
 */
public class CityServiceFieldValueParam implements Serializable {

	private static final long serialVersionUID = -3876239609752865348L;

	private String fieldid;//字段id
	private String fieldval;//字段值
	/**
	 * A list, so one field can carry several chosen option ids; it is null when none are sent.
	 */
	private List<String> optionid;//选中的选项id

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getFieldval() {
		return fieldval;
	}

	public void setFieldval(String fieldval) {
		this.fieldval = fieldval;
	}

	public List<String> getOptionid() {
		return optionid;
	}

	public void setOptionid(List<String> optionid) {
		this.optionid = optionid;
	}
}
