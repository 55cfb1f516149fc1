/*
 * Converts insurance values between codes and display labels: order status numbers, ID types, risk
 * codes, photo labels and amount labels. It also rounds money to two decimals. No method keeps
 * state, so the shared instance is only an access point.
 */
package com.torvavan.chezhen.util;

import java.text.DecimalFormat;

public class FHInsUtils {
	
	static FHInsUtils mInstance;
	
	/**
	 * Created on the first call and returned on every later one.
	 */
	public static FHInsUtils getInstance() {
		if (mInstance == null) {
			mInstance = new FHInsUtils();
		}
		return mInstance;
	}
	
	/**
	 * Some codes share a label (0 and 1, 2 and 20), and any code not listed, such as 7 or 9, falls
	 * through to the label after the switch.
	 */
	public String changeCode2Status(int status) {
		switch (status) {
		case 0:
			return "报价中";
		case 1:
			return "报价中";
		case 2:
			return "报价失败";
		case 3:
			return "报价成功待支付";
		case 4:
			return "支付成功";
		case 5:
			return "补齐影像";
		case 6:
			return "核保成功";
		case 8:
			return "核保成功，待退回多收保费";
		case 11:
			return "承保成功待配送";
		case 14:
			return "关闭";
		case 15:
			return "完成";
		case 17:
			return "核保中";
		case 18:
			return "承保政策限制";
		case 19:
			return "核保失败";
		case 20:
			return "报价失败";
		case 22:
			return "拒绝承保";
			
		default:
			break;
	}
		return "报价异常";
	}
	
	public String changeCode2IdcardType(String idCode) {
		// Calls equals on the argument, so idCode must not be null; anything other than "0" to "6"
		// gets the last label.
		return idCode.equals("0") ? "身份证" 
				: idCode.equals("1") ? "户口本"
				: idCode.equals("2") ? "驾照"
				: idCode.equals("3") ? "军官证/士兵证"
				: idCode.equals("4") ? "护照"
				: idCode.equals("5") ? "港澳回乡证/台胞证"
				: idCode.equals("6") ? "组织代码证" : "其他证件";
	}
	
	public String changeRiskCode2String(String code) {
		// Unknown risk codes return null instead of a label, so callers must check before display.
		return code.equals("VehicleDemageIns") ? "车辆损失险"
				: code.equals("ThirdPartyIns") ? "第三者责任险"
				: code.equals("DriverIns")  ? "司机责任险"
				: code.equals("PassengerIns") ? "乘客责任险"
				: code.equals("TheftIns") ? "全车盗抢险"
				: code.equals("GlassIns") ? "玻璃单独破碎险"
				: code.equals("CombustionIns") ? "自燃损失险"
				: code.equals("ScratchIns") ? "车身划痕险"
				: code.equals("WadingIns") ? "涉水损失险"
				: code.equals("GoodsOnVehicleIns") ? "车上货物责任险"  
				: code.equals("CompensationForMentalDistressIns") ? "精神损害抚慰金责任险"
				: code.equals("NcfClause") ? "不计免赔险"
				: code.equals("VehicleDemageMissedThirdPartyCla") ? "无法找到第三方特约险" : null;
	}
		
	public String getIDCodeType(String idCard) {
		// Photo label to type code; the codes are not consecutive, and any unlisted label returns
		// null.
		return idCard.equals("身份证正面照") ? "0" 
				: idCard.equals("身份证反面照") ? "1"
				: idCard.equals("行驶证正页照") ? "3"
				: idCard.equals("行驶证副页照") ? "4"
				: idCard.equals("发票正面照") ? "14"
				: idCard.equals("组织机构代码证") ? "27"
				: idCard.equals("车辆正面照片") ? "5"
				: idCard.equals("车辆正后照片") ? "6"
				: idCard.equals("车辆前左45度照片") ? "7"
				: idCard.equals("车辆前右45度照片") ? "8"
				: idCard.equals("车辆后左45度照片") ? "9"
				: idCard.equals("车辆后右45度照片") ? "10"
				: idCard.equals("带车架号照片") ? "11"
				: idCard.equals("铭牌") ? "12"
				: idCard.equals("其他资料1") ? "43"
				: idCard.equals("其他资料2") ? "47"
				: idCard.equals("其他资料3") ? "44" : null;
	}
	public String getGlassInsType(double code) {
		// The cast truncates toward zero, so 1.9 picks the first label, while 0, 3 or negative
		// values get the default label.
		int ctype = (int) code;
		String type = null;
		switch (ctype) {
		case 1:
			type = "国产";
			break;
		case 2:
			type = "进口";
			break;

		default:
			type = "投保";
			break;
		}
		return type;
	}
	
	public double getDouble(double money) {
		// Formats to two decimals and parses back: 12.3456 becomes "12.35", then 12.35; 0.5
		// formats as ".50", which parseDouble still reads as 0.5.
		DecimalFormat df = new DecimalFormat("#.00");
		String mMoney = df.format(money);
		return Double.parseDouble(mMoney);
	}
	
	/**
	 * 返回对应的值
	 */
	public int conversionToCount(String countConstant) {
		// Labels counted in 万 are ten-thousands, so "15万" gives 150000. The not-insured label and
		// any unmatched label leave 0. The glass labels give 1 and 2, the codes getGlassInsType
		// turns back into those labels.
		int count = 0;
		if (countConstant.equals("2000")) {
			count = 2000;
		} else if (countConstant.equals("5000")) {
			count = 5000;
		} else if (countConstant.equals("1万")) {
			count = 10000;
		} else if (countConstant.equals("2万")) {
			count = 20000;
		} else if (countConstant.equals("不投保")) {
			// 不投保时保持为0
		} else if (countConstant.equals("3万")) {
			count = 30000;
		} else if (countConstant.equals("4万")) {
			count = 40000;
		} else if (countConstant.equals("5万")) {
			count = 50000;
		} else if (countConstant.equals("10万")) {
			count = 100000;
		} else if (countConstant.equals("15万")) {
			count = 150000;
		} else if (countConstant.equals("20万")) {
			count = 200000;
		} else if (countConstant.equals("30万")) {
			count = 300000;
		} else if (countConstant.equals("50万")) {
			count = 500000;
		} else if (countConstant.equals("100万")) {
			count = 1000000;
		} else if (countConstant.equals("150万")) {
			count = 1500000;
		} else if (countConstant.equals("200万")) {
			count = 2000000;
		} else if (countConstant.equals("250万")) {
			count = 2500000;
		} else if (countConstant.equals("300万")) {
			count = 3000000;
		} else if (countConstant.equals("国产")) {
			count = 1;
		} else if (countConstant.equals("进口")) {
			count = 2;
		} else if (countConstant.equals("投保")) {
			count = 1;
		}
		return count;
	}
}
