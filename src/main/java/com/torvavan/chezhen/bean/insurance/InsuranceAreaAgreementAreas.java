/*
 * Holds one province's code, display name and list of cities as a plain bean with no checks;
 * setCitys stores the given list and getCitys returns that same reference.
 */
package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**保险省市区列表
 */
public class InsuranceAreaAgreementAreas {

	private String province;
	private String provinceName;
	private List<AreaAgreementAreasCity> citys;

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return province;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setCitys(List<AreaAgreementAreasCity> citys) {
		this.citys = citys;
	}

	public List<AreaAgreementAreasCity> getCitys() {
		return citys;
	}
}
