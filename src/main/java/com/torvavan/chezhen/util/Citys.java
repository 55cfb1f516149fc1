/*
 * Builds two JSON documents as text each time an instance is created: a list of 31 provinces, and
 * a list of city blocks for the same provinces in the same order. It also keeps a static sample
 * JSON reply for a vehicle insurance price inquiry. The constructor writes the province list into
 * one StringBuilder. It then runs a counted loop whose switch adds one city block per province
 * index, puts a comma before every block after the first, and closes the array in a last step. The
 * results go into the public fields province and city. Nothing is parsed or checked, so the text
 * must stay valid JSON, and city block k belongs to province entry k, so both lists must change
 * together.
 */
package com.torvavan.chezhen.util;

/**
 * The only behaviour is in the constructor, and callers read the public fields directly. Each new
 * instance runs the whole string build again and keeps its own pair of strings; the static info
 * field is the only state that instances share. The fields are public and not final, so any caller
 * can overwrite them after construction.
 */
public class Citys {
    /**
     * Set to the province JSON by the constructor. The empty-string initializer is only visible
     * while the constructor body runs, because Java runs field initializers before the constructor
     * body and the body always assigns this field. Entries appear in a fixed order, and position k
     * here belongs to city block k in the city field.
     */
    public String province = "";
    /**
     * A static sample reply, built once when the class is first initialized and shared by every
     * instance. It is an envelope with status 1 and code "0" around content, which holds carInfo,
     * carOwner, insureInfo and totals. Several keys are JSON null rather than absent, so a reader
     * must treat null and missing the same way. The figures agree: the five riskKinds premiums
     * 0+0+0+0+0.03 equal the bizInsureInfo premium 0.03, and the efc premium 0 plus taxFee 0 plus
     * lateFee 0 plus that 0.03 give the top-level amount 0.03. Because the field is not final, any
     * code can replace it.
     */
    public static String info = "{\n" +
                "    \"status\": 1,\n" +
                "    \"code\": \"0\",\n" +
                "    \"msg\": \"查询询价详情成功\",\n" +
                "    \"content\": {\n" +
                "        \"carInfo\": {\n" +
                "            \"isNew\": \"N\",\n" +
                "            \"price\": null,\n" +
                "            \"carLicenseNo\": \"粤AP3322\",\n" +
                "            \"vinCode\": \"LGBG122338Y585151\",\n" +
                "            \"engineNo\": \"472363B\",\n" +
                "            \"carProperty\": \"1\",\n" +
                "            \"propery\": null,\n" +
                "            \"registDate\": \"2011-06-20\",\n" +
                "            \"isTransferCar\": \"N\",\n" +
                "            \"transferDate\": null,\n" +
                "            \"vehicleName\": \"颐达DFL7160AC轿车\",\n" +
                "            \"vehicleId\": \"402880991134d503011191fb76310b4f\",\n" +
                "            \"modelLoads\": null,\n" +
                "            \"purpose\": \"0\",\n" +
                "            \"seat\": null,\n" +
                "            \"fullWeight\": null,\n" +
                "            \"drivingArea\": null\n" +
                "        },\n" +
                "        \"carOwner\": {\n" +
                "            \"name\": \"张三\",\n" +
                "            \"idcardType\": \"0\",\n" +
                "            \"idcardNo\": \"\",\n" +
                "            \"phone\": \"13000000000\"\n" +
                "        },\n" +
                "        \"applicant\": null,\n" +
                "        \"insured\": null,\n" +
                "        \"beneficiary\": null,\n" +
                "        \"insureInfo\": {\n" +
                "            \"efcInsureInfo\": {\n" +
                "                \"startDate\": \"2016-11-01\",\n" +
                "                \"endDate\": \"2017-10-31\",\n" +
                "                \"amount\": 0,\n" +
                "                \"premium\": 0\n" +
                "            },\n" +
                "            \"taxInsureInfo\": {\n" +
                "                \"isPaymentTax\": \"Y\",\n" +
                "                \"lateFee\": 0,\n" +
                "                \"taxFee\": 0\n" +
                "            },\n" +
                "            \"bizInsureInfo\": {\n" +
                "                \"startDate\": \"2016-11-01\",\n" +
                "                \"endDate\": \"2017-10-31\",\n" +
                "                \"premium\": 0.03,\n" +
                "                \"ncfPremium\": 0,\n" +
                "                \"riskKinds\": [\n" +
                "                    {\n" +
                "                        \"riskCode\": \"DriverIns\",\n" +
                "                        \"amount\": 10000,\n" +
                "                        \"premium\": 0,\n" +
                "                        \"notDeductible\": \"Y\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"riskCode\": \"GlassIns\",\n" +
                "                        \"amount\": 1,\n" +
                "                        \"premium\": 0,\n" +
                "                        \"notDeductible\": \"N\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"riskCode\": \"PassengerIns\",\n" +
                "                        \"amount\": 10000,\n" +
                "                        \"premium\": 0,\n" +
                "                        \"notDeductible\": \"Y\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"riskCode\": \"ThirdPartyIns\",\n" +
                "                        \"amount\": 200000,\n" +
                "                        \"premium\": 0,\n" +
                "                        \"notDeductible\": \"Y\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"riskCode\": \"VehicleDemageIns\",\n" +
                "                        \"amount\": 1,\n" +
                "                        \"premium\": 0.03,\n" +
                "                        \"notDeductible\": \"Y\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        },\n" +
                "        \"delivery\": null,\n" +
                "        \"amount\": 0.03,\n" +
                "        \"updateTime\": \"2016-10-31 14:47:48\",\n" +
                "        \"state\": 3,\n" +
                "        \"prvId\": \"20194419\"\n" +
                "    }\n" +
                "}";
    /**
     * Set to the city JSON by the constructor, after the loop has appended the closing brackets.
     * Its outer array key is "city", unlike the province document, which uses "content". Each
     * element of that array is an object whose one key, "content", holds that province's city
     * entries, so a reader goes city[k].content[j] to reach one city.
     */
    public String city = "";

    /**
     * Builds both documents in one pass with no input and no failure path. First it fills csb1
     * with the province list and stores it. Then it writes the city header into csb2, appends one
     * block per loop step, and stores the result. The order matters only within each builder,
     * because the two builders never touch each other. A worked shape for the city text: the
     * header, then block 0, then ",\n" plus block 1, and so on up to block 30, then "\n\n    ]\n}"
     * at step 31.
     */
    public Citys(){
        // Holds one city block at a time. Each case assigns it before appending it, which meets
        // Java's definite-assignment rule. The default branch never reads it, so it may hold the
        // previous block at that point without effect.
        String csb;
        // Declared outside the loop, and the for statement resets it to 0 before use. After the
        // loop it holds 32, but nothing reads it.
        int i =0;
        // Collects the compact province document. Entries are added one append at a time, so the
        // commas between them are part of each entry's text rather than added by a join.
        StringBuilder csb1 =new StringBuilder();
        // Collects the pretty-printed city document. The separators between blocks are appended by
        // the switch cases, not stored inside the blocks themselves.
        StringBuilder csb2 =new StringBuilder();
        // Opens the envelope and the content array, then adds index 0 (北京市, code 11) and index 1
        // (天津市, code 12). Every entry except the last ends with a comma inside its own literal,
        // because JSON forbids a trailing comma before the closing bracket. Each entry has the
        // string keys name, code and shortName, and no whitespace is written between tokens.
        csb1.append("{\"status\":1,\"code\":\"0\",\"msg\":\"获取省份信息成功\",\"content\":[{\"name\":\"北京市\",\"code\":\"11\",\"shortName\":\"京\"},{\"name\":\"天津市\",\"code\":\"12\",\"shortName\":\"津\"},");
        // Index 2 is 河北省 with code 13, and index 3 is 山西省 with code 14. Cases 2 and 3 of the city
        // loop match them with twelve entries each, carrying provinceId 13 and 14.
        csb1.append("{\"name\":\"河北省\",\"code\":\"13\",\"shortName\":\"冀\"},{\"name\":\"山西省\",\"code\":\"14\",\"shortName\":\"晋\"},");
        // Index 4 is 内蒙古自治区 with code 15. Case 4 supplies a single city entry with cityId 1508, so
        // that block's content array has length one.
        csb1.append("{\"name\":\"内蒙古自治区\",\"code\":\"15\",\"shortName\":\"蒙\"},");
        // Index 5 is 辽宁省 with code 21. Case 5 appends a block whose content array is empty, so a
        // lookup of cities for code 21 finds none, yet the block still takes position 5 and keeps
        // the later positions aligned.
        csb1.append("{\"name\":\"辽宁省\",\"code\":\"21\",\"shortName\":\"辽\"},");
        // Index 6 is 吉林省 with code 22. Case 6 holds nine entries, 2201 to 2208 and then 2224.
        csb1.append("{\"name\":\"吉林省\",\"code\":\"22\",\"shortName\":\"吉\"},");
        // Index 7 is 黑龙江省 with code 23. Case 7 holds fifteen entries, 2301 to 2312 and then 2327,
        // 2328 and 2329.
        csb1.append("{\"name\":\"黑龙江省\",\"code\":\"23\",\"shortName\":\"黑\"},");
        // Index 8 is 上海市 with code 31. Case 8 holds one entry whose cityId is also 31, the same
        // pattern as the entries for codes 11, 12 and 50.
        csb1.append("{\"name\":\"上海市\",\"code\":\"31\",\"shortName\":\"沪\"},");
        // Index 9 is 江苏省 with code 32, matched by case 9 with thirteen entries, 3201 to 3213.
        csb1.append("{\"name\":\"江苏省\",\"code\":\"32\",\"shortName\":\"苏\"},");
        // Index 10 is 浙江省 with code 33, matched by case 10 with eleven entries, 3301 to 3311.
        csb1.append("{\"name\":\"浙江省\",\"code\":\"33\",\"shortName\":\"浙\"},");
        // Index 11 is 安徽省 with code 34. Case 11 holds seventeen entries, including the six-digit
        // id 340181.
        csb1.append("{\"name\":\"安徽省\",\"code\":\"34\",\"shortName\":\"皖\"},");
        // Index 12 is 福建省 with code 35, matched by case 12 with ten entries, 3501 to 3510.
        csb1.append("{\"name\":\"福建省\",\"code\":\"35\",\"shortName\":\"闽\"},");
        // Index 13 is 江西省 with code 36, matched by case 13 with twelve entries, 3601 to 3612.
        csb1.append("{\"name\":\"江西省\",\"code\":\"36\",\"shortName\":\"赣\"},");
        // Index 14 is 山东省 with code 37. Case 14 holds twenty entries, 3701 to 3720.
        csb1.append("{\"name\":\"山东省\",\"code\":\"37\",\"shortName\":\"鲁\"},");
        // Index 15 is 河南省 with code 41. The codes jump from 37 to 41 while the index rises by one,
        // so a block is found by its position, not by arithmetic on the code. Case 15 holds twelve
        // entries.
        csb1.append("{\"name\":\"河南省\",\"code\":\"41\",\"shortName\":\"豫\"},");
        // Index 16 is 湖北省 with code 42. Case 16 holds seventeen entries, five of them with
        // six-digit cityIds.
        csb1.append("{\"name\":\"湖北省\",\"code\":\"42\",\"shortName\":\"鄂\"},");
        // Index 17 is 湖南省 with code 43. Case 17 holds fourteen entries, 4301 to 4313 and then
        // 4331.
        csb1.append("{\"name\":\"湖南省\",\"code\":\"43\",\"shortName\":\"湘\"},");
        // Index 18 is 广东省 with code 44. Case 18 holds twenty-three entries, the largest block in
        // the loop.
        csb1.append("{\"name\":\"广东省\",\"code\":\"44\",\"shortName\":\"粤\"},");
        // Index 19 is 广西壮族自治区 with code 45. Case 19 appends an empty content array, so no cities
        // exist for this code, but the position is kept.
        csb1.append("{\"name\":\"广西壮族自治区\",\"code\":\"45\",\"shortName\":\"桂\"},");
        // Index 20 is 海南省 with code 46. Case 20 holds five entries, three with four-digit ids and
        // two with six-digit ids.
        csb1.append("{\"name\":\"海南省\",\"code\":\"46\",\"shortName\":\"琼\"},");
        // Index 21 is 重庆市 with code 50. Case 21 holds one entry whose cityId is 50, equal to its
        // provinceId.
        csb1.append("{\"name\":\"重庆市\",\"code\":\"50\",\"shortName\":\"渝\"},");
        // Index 22 is 四川省 with code 51. Case 22 holds twenty entries, from 5101 to 5133 with gaps
        // in between.
        csb1.append("{\"name\":\"四川省\",\"code\":\"51\",\"shortName\":\"川\"},");
        // Index 23 is 贵州省 with code 52, matched by case 23 with nine entries.
        csb1.append("{\"name\":\"贵州省\",\"code\":\"52\",\"shortName\":\"贵\"},");
        // Index 24 is 云南省 with code 53, matched by case 24 with sixteen entries.
        csb1.append("{\"name\":\"云南省\",\"code\":\"53\",\"shortName\":\"云\"},");
        // Index 25 is 西藏自治区 with code 54, matched by case 25 with seven entries, 5401 and then
        // 5421 to 5426.
        csb1.append("{\"name\":\"西藏自治区\",\"code\":\"54\",\"shortName\":\"藏\"},");
        // Index 26 is 陕西省 with code 61. Case 26 holds three entries, 6101, 6103 and 6125.
        csb1.append("{\"name\":\"陕西省\",\"code\":\"61\",\"shortName\":\"陕\"},");
        // Index 27 is 甘肃省 with code 62. Case 27 appends an empty content array, the third empty
        // block after positions 5 and 19.
        csb1.append("{\"name\":\"甘肃省\",\"code\":\"62\",\"shortName\":\"甘\"},");
        // Index 28 is 青海省 with code 63, matched by case 28 with eight entries.
        csb1.append("{\"name\":\"青海省\",\"code\":\"63\",\"shortName\":\"青\"},");
        // Index 29 is 宁夏回族自治区 with code 64, matched by case 29 with five entries, 6401 to 6405.
        csb1.append("{\"name\":\"宁夏回族自治区\",\"code\":\"64\",\"shortName\":\"宁\"},");
        // Index 30 is 新疆维吾尔自治区 with code 65, the last entry, so its literal has no trailing comma.
        // A province added after it needs a comma put on this entry first, plus a new city case at
        // index 31 and a larger loop bound.
        csb1.append("{\"name\":\"新疆维吾尔自治区\",\"code\":\"65\",\"shortName\":\"新\"}");
        // Closes the content array and then the envelope object, in that order. With the 31
        // entries above, the finished content array has indices 0 to 30.
        csb1.append("]}");
        // Stores the finished text in the field. csb1 is not used again, so the builder is left to
        // be collected when the constructor returns.
        province =  csb1.toString();

        // Writes the city envelope header: status 1, code "0", a msg, and the opening of the
        // "city" array. That array stays open until the default branch appends its closing bracket
        // at the last loop step. The header ends with a newline and no comma, which is why block 0
        // is appended with no separator in front of it.
        csb2.append("{\n    \"status\": 1,\n    \"code\": \"0\",\n    \"msg\": \"获取城市信息成功\",\n    \"city\": [\n");

        // one block per province in the order of the province list, then the closing brackets
        for( i = 0; i<32;i++){


            // Each step of the surrounding loop picks exactly one branch. Values 0 to 30 each
            // append the block for the province at that index in the province list, and 31 falls
            // to default, which closes the array and the object. The bound 32 is therefore the 31
            // provinces plus one closing step. If the province count changes, the bound, the cases
            // and the province list must change together, or blocks will be misaligned or the
            // closing will be missing or doubled.
            switch(i){

                // Index 0 pairs with 北京市, code 11, the first province entry. This is the only case
                // that appends no comma before its block, because JSON forbids a comma before the
                // first array element.
                case 0:

                    // Seven entries, all with provinceId "11" and cityId "11", frameLength 0 and
                    // engineLength 99. The name 北京 occurs three times and the other four names
                    // differ, so cityId alone cannot tell these entries apart; only their position
                    // in the array does. The block starts with spaces rather than a tab and writes
                    // "content":[ with no space, but JSON ignores whitespace between tokens, so
                    // the parsed shape is the same as in the other blocks.
                    csb = "        {\n" +
                            "\t\t\"content\":[\n\t\t\n" +
                            "\t\t{\n" +
                            "            \"provinceId\": \"11\",\n" +
                            "            \"cityId\": \"11\",\n" +
                            "            \"cityName\": \"北京\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 99\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"11\",\n" +
                            "            \"cityId\": \"11\",\n" +
                            "            \"cityName\": \"北京出租\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 99\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"11\",\n" +
                            "            \"cityId\": \"11\",\n" +
                            "            \"cityName\": \"北京\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 99\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"11\",\n" +
                            "            \"cityId\": \"11\",\n" +
                            "            \"cityName\": \"北京\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 99\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"11\",\n" +
                            "            \"cityId\": \"11\",\n" +
                            "            \"cityName\": \"北京市(城区)\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 99\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"11\",\n" +
                            "            \"cityId\": \"11\",\n" +
                            "            \"cityName\": \"北京市(远郊区)\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 99\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"11\",\n" +
                            "            \"cityId\": \"11\",\n" +
                            "            \"cityName\": \"北京(警察)\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 99\n" +
                            "        }\n\t\t]\n\t}";



                    // Added straight after the header with no comma. After this call csb2 holds
                    // one complete array element, and every later case adds its comma in front of
                    // its own block.
                    csb2.append(csb);

                    // Ends step 0. Without it, control would fall into case 1, which would append
                    // ",\n" and the Tianjin block in the same step; step 1 would then add it
                    // again, giving a duplicate element and shifting every later block by one
                    // position.
                    break;

                // Index 1 pairs with 天津市, code 12. From here on each case writes a comma before
                // its block, so the array stays valid whichever case comes last before the closing
                // step.
                case 1:

                    // One entry with provinceId "12" and cityId "12", frameLength 0 and
                    // engineLength 6. The content array has one element, so a reader that takes
                    // element 0 here gets the only city.
                    csb = "\t{\n\t\t\"content\": [\n        {\n            \"provinceId\": \"12\",\n" +
                            "            \"cityId\": \"12\",\n" +
                            "            \"cityName\": \"天津\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 0,\n" +
                            "            \"engineLength\": 6\n" +
                            "        }\n    ]\n\t}";

                    // The comma separates this block from block 0. Here it is followed by a single
                    // newline, while most later cases add two and cases 2 and 3 add three. These
                    // are only whitespace differences, which a JSON parser ignores.
                    csb2.append(",\n");
                    // Appended after the separator, never before it. Reversing the two appends
                    // would give "}{" between blocks and a comma after the last block, and both
                    // break parsing.
                    csb2.append(csb);

                    // Stops step 1 from running the Hebei case as well; that would insert block 2
                    // at position 2 during step 1 and then insert it again at step 2.
                    break;

                    // Index 2 pairs with 河北省, code 13.
                    case 2:


                        // Twelve entries with provinceId "13" and cityIds 1301 to 1312 in order,
                        // each with frameLength 4 and engineLength 0. The last entry is the only
                        // one in the block without a comma after its closing brace, which keeps
                        // the inner content array valid.
                        csb = "\t{\n\t \"content\": [\n        {\n            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1301\",\n" +
                                "            \"cityName\": \"石家庄\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1302\",\n" +
                                "            \"cityName\": \"唐山\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1303\",\n" +
                                "            \"cityName\": \"秦皇岛\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1304\",\n" +
                                "            \"cityName\": \"邯郸\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1305\",\n" +
                                "            \"cityName\": \"邢台\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1306\",\n" +
                                "            \"cityName\": \"保定\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1307\",\n" +
                                "            \"cityName\": \"张家口\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1308\",\n" +
                                "            \"cityName\": \"承德\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1309\",\n" +
                                "            \"cityName\": \"沧州\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1310\",\n" +
                                "            \"cityName\": \"廊坊\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1311\",\n" +
                                "            \"cityName\": \"衡水\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"13\",\n" +
                                "            \"cityId\": \"1312\",\n" +
                                "            \"cityName\": \"沧州行署\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        }\n    ]\n\t}";

                        // The comma plus three newlines. The extra blank lines change only the
                        // layout of the text, not the parsed array.
                        csb2.append(",\n\n\n");
                        // Adds the Hebei block as element 2 of the city array, matching index 2 of
                        // the province list.
                        csb2.append(csb);

                    // Ends the Hebei step so that the Shanxi case at index 3 runs only in its own
                    // loop step.
                    break;

                // Index 3 pairs with 山西省, code 14.
                case 3:

                    // Twelve entries with provinceId "14": cityIds 1401 to 1411, then 1423, all
                    // with frameLength 6 and engineLength 0. The jump from 1411 to 1423 shows that
                    // ids are not consecutive, so code must look entries up by value rather than
                    // compute them from a count. The block starts with an extra tab and newline
                    // after the opening brace, which is whitespace only.
                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1401\",\n" +
                            "            \"cityName\": \"太原\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1402\",\n" +
                            "            \"cityName\": \"大同\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1403\",\n" +
                            "            \"cityName\": \"阳泉\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1404\",\n" +
                            "            \"cityName\": \"长治\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1405\",\n" +
                            "            \"cityName\": \"晋城\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1406\",\n" +
                            "            \"cityName\": \"朔州\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1407\",\n" +
                            "            \"cityName\": \"晋中\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1408\",\n" +
                            "            \"cityName\": \"运城\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1409\",\n" +
                            "            \"cityName\": \"忻州\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1410\",\n" +
                            "            \"cityName\": \"临汾\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1411\",\n" +
                            "            \"cityName\": \"吕梁\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        },\n" +
                            "        {\n" +
                            "            \"provinceId\": \"14\",\n" +
                            "            \"cityId\": \"1423\",\n" +
                            "            \"cityName\": \"雁北\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        }\n    ]\n\t\n\t}";
                        // Comma and three newlines in front of element 3, the same separator as
                        // the Hebei step.
                        csb2.append(",\n\n\n");
                        // Appends the Shanxi block. After this, csb2 holds elements 0 to 3,
                        // separated by commas.
                        csb2.append(csb);
                    // Ends step 3. A fall-through here would also add the Inner Mongolia block,
                    // giving two elements in one step and a misaligned array.
                    break;

                // Index 4 pairs with 内蒙古自治区, code 15.
                case 4:


                    // A single entry with provinceId "15" and cityId "1508", frameLength 6 and
                    // engineLength 0. The content array therefore has length one, although the id
                    // is not the first in its numeric range.
                    csb = "\t{\n\t \"content\": [\n        {\n            \"provinceId\": \"15\",\n" +
                            "            \"cityId\": \"1508\",\n" +
                            "            \"cityName\": \"巴彦淖尔盟\",\n" +
                            "            \"isenable\": 1,\n" +
                            "            \"frameLength\": 6,\n" +
                            "            \"engineLength\": 0\n" +
                            "        }\n    ]\n\t\n\t}";



                    // From this case on, most separators are a comma and two newlines.
                    csb2.append(",\n\n");
                    // Appends the one-entry block as element 4.
                    csb2.append(csb);

                    // Without it, control would run into case 5 and add an empty block at position
                    // 5 during step 4. Step 5 would then add another, leaving the array with 32
                    // elements and every later block one place too far along.
                    break;

                // Index 5 pairs with 辽宁省, code 21.
                case 5:


                    // A block whose content array is empty: the object is there but lists no
                    // cities. A reader that indexes content[0] without checking the length fails
                    // here, and in the same way at indices 19 and 27.
                    csb = "\t{\n\n\t \"content\": []\n\t\n\t}";
                    // The comma is still needed in front of an empty block, because the element
                    // itself takes a position in the array.
                    csb2.append(",\n\n");
                    // Appends the empty block as element 5, which keeps 吉林省 at index 6 lined up
                    // with its province entry.
                    csb2.append(csb);

                    // Ends step 5 before the Jilin case.
                    break;

                    // Index 6 pairs with 吉林省, code 22.
                    case 6:


                        // Nine entries with provinceId "22": cityIds 2201 to 2208, then 2224.
                        // Every entry has frameLength 4 and engineLength 0.
                        csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2201\",\n" +
                                "            \"cityName\": \"长春\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2202\",\n" +
                                "            \"cityName\": \"吉林\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2203\",\n" +
                                "            \"cityName\": \"四平\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2204\",\n" +
                                "            \"cityName\": \"辽源\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2205\",\n" +
                                "            \"cityName\": \"通化\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2206\",\n" +
                                "            \"cityName\": \"白山\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2207\",\n" +
                                "            \"cityName\": \"松原\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2208\",\n" +
                                "            \"cityName\": \"白城\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"22\",\n" +
                                "            \"cityId\": \"2224\",\n" +
                                "            \"cityName\": \"延边朝鲜族自治州\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 4,\n" +
                                "            \"engineLength\": 0\n" +
                                "        }\n    ]\n\n\t}";
                        // Comma and two newlines, separating element 5 from element 6.
                        csb2.append(",\n\n");
                        // Appends the Jilin block as element 6.
                        csb2.append(csb);

                        // Stops control from reaching the Heilongjiang case in the same step.
                        break;

                    // Index 7 pairs with 黑龙江省, code 23.
                    case 7:


                        // Fifteen entries with provinceId "23": cityIds 2301 to 2312, then 2327,
                        // 2328 and 2329. Every entry has frameLength 99 and engineLength 0; 99
                        // also appears in other blocks, sometimes for engineLength. What the
                        // lengths mean is left to the reader of this data, so a consumer must
                        // handle 0, 3, 4, 5, 6 and 99, the values that occur in the whole
                        // document.
                        csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2301\",\n" +
                                "            \"cityName\": \"哈尔滨\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2302\",\n" +
                                "            \"cityName\": \"齐齐哈尔\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2303\",\n" +
                                "            \"cityName\": \"鸡西\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2304\",\n" +
                                "            \"cityName\": \"鹤岗\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2305\",\n" +
                                "            \"cityName\": \"双鸭山\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2306\",\n" +
                                "            \"cityName\": \"大庆\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2307\",\n" +
                                "            \"cityName\": \"伊春\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2308\",\n" +
                                "            \"cityName\": \"佳木斯\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2309\",\n" +
                                "            \"cityName\": \"七台河\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2310\",\n" +
                                "            \"cityName\": \"牡丹江\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2311\",\n" +
                                "            \"cityName\": \"黑河\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2312\",\n" +
                                "            \"cityName\": \"绥化\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2327\",\n" +
                                "            \"cityName\": \"大兴安岭地区\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2328\",\n" +
                                "            \"cityName\": \"松花江地区\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"provinceId\": \"23\",\n" +
                                "            \"cityId\": \"2329\",\n" +
                                "            \"cityName\": \"农垦系统\",\n" +
                                "            \"isenable\": 1,\n" +
                                "            \"frameLength\": 99,\n" +
                                "            \"engineLength\": 0\n" +
                                "        }\n    ]\n\t\n\t}";

                        // Comma in front of element 7.
                        csb2.append(",\n\n");
                        // Appends the Heilongjiang block, bringing the array to eight elements.
                        csb2.append(csb);

                        // Ends step 7. Without it the Shanghai block would be appended early and
                        // then again at step 8.
                        break;


                        // Index 8 pairs with 上海市, code 31.
                        case 8:




                            // One entry whose provinceId and cityId are both "31", frameLength 0
                            // and engineLength 99. It has the same two length values as the
                            // Beijing entries.
                            csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"31\",\n" +
                                    "            \"cityId\": \"31\",\n" +
                                    "            \"cityName\": \"上海\",\n" +
                                    "            \"isenable\": 1,\n" +
                                    "            \"frameLength\": 0,\n" +
                                    "            \"engineLength\": 99\n" +
                                    "        }\n    ]\n\t\n\t}";

                            // Comma and two newlines in front of element 8.
                            csb2.append(",\n\n");
                            // Appends the Shanghai block as element 8.
                            csb2.append(csb);

                            // Ends step 8 before the Jiangsu case.
                            break;


                            // Index 9 pairs with 江苏省, code 32.
                            case 9:

                                // Thirteen entries with provinceId "32" and cityIds 3201 to 3213
                                // with no gaps. Every entry has frameLength 6 and engineLength 6,
                                // so this block sets both lengths to the same non-zero value
                                // throughout.
                                csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3201\",\n" +
                                        "            \"cityName\": \"南京\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3202\",\n" +
                                        "            \"cityName\": \"无锡\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3203\",\n" +
                                        "            \"cityName\": \"徐州\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3204\",\n" +
                                        "            \"cityName\": \"常州\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3205\",\n" +
                                        "            \"cityName\": \"苏州\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3206\",\n" +
                                        "            \"cityName\": \"南通\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3207\",\n" +
                                        "            \"cityName\": \"连云港\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3208\",\n" +
                                        "            \"cityName\": \"淮安\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3209\",\n" +
                                        "            \"cityName\": \"盐城\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3210\",\n" +
                                        "            \"cityName\": \"扬州\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3211\",\n" +
                                        "            \"cityName\": \"镇江\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3212\",\n" +
                                        "            \"cityName\": \"泰州\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"32\",\n" +
                                        "            \"cityId\": \"3213\",\n" +
                                        "            \"cityName\": \"宿迁\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        }\n    ]\n\t\n\t}";

                                // Comma in front of element 9.
                                csb2.append(",\n\n");
                                // Appends the Jiangsu block as element 9.
                                csb2.append(csb);

                                // Keeps the Zhejiang case from also running in step 9.
                                break;


                                // Index 10 pairs with 浙江省, code 33.
                                case 10:

                                    // Eleven entries with provinceId "33" and cityIds 3301 to
                                    // 3311, and the length pair is not the same across them. Most
                                    // have frameLength 6 and engineLength 0. The exceptions are
                                    // 3304 with 99 and 99, 3306 with 0 and 6, and 3307 with 3 and
                                    // 0. A consumer must read the two lengths per city, not assume
                                    // one value per province.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3301\",\n" +
                                            "            \"cityName\": \"杭州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3302\",\n" +
                                            "            \"cityName\": \"宁波\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3303\",\n" +
                                            "            \"cityName\": \"温州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3304\",\n" +
                                            "            \"cityName\": \"嘉兴\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 99\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3305\",\n" +
                                            "            \"cityName\": \"湖州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3306\",\n" +
                                            "            \"cityName\": \"绍兴\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3307\",\n" +
                                            "            \"cityName\": \"金华\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 3,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3308\",\n" +
                                            "            \"cityName\": \"衢州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3309\",\n" +
                                            "            \"cityName\": \"舟山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3310\",\n" +
                                            "            \"cityName\": \"台州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"33\",\n" +
                                            "            \"cityId\": \"3311\",\n" +
                                            "            \"cityName\": \"丽水\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma and two newlines in front of element 10.
                                    csb2.append(",\n\n");
                                    // Appends the Zhejiang block as element 10.
                                    csb2.append(csb);

                                    // Ends step 10 before the Anhui case.
                                    break;

                                // Index 11 pairs with 安徽省, code 34.
                                case 11:


                                    // Seventeen entries with provinceId "34": 3401 to 3408, then
                                    // 3410 to 3413, 3415 to 3418, and the six-digit 340181 last.
                                    // Ids 3409 and 3414 do not appear. Every entry has frameLength
                                    // 6. engineLength is 6 except for 3418 and 340181, which have
                                    // 0. Because ids vary in length, they must be compared as
                                    // whole strings, not as prefixes.
                                    csb = "\t{\n\n\t\"content\": [\n        {\n            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3401\",\n" +
                                            "            \"cityName\": \"合肥\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3402\",\n" +
                                            "            \"cityName\": \"芜湖\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3403\",\n" +
                                            "            \"cityName\": \"蚌埠\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3404\",\n" +
                                            "            \"cityName\": \"淮南\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3405\",\n" +
                                            "            \"cityName\": \"马鞍山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3406\",\n" +
                                            "            \"cityName\": \"淮北\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3407\",\n" +
                                            "            \"cityName\": \"铜陵\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3408\",\n" +
                                            "            \"cityName\": \"安庆\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3410\",\n" +
                                            "            \"cityName\": \"黄山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3411\",\n" +
                                            "            \"cityName\": \"滁州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3412\",\n" +
                                            "            \"cityName\": \"阜阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3413\",\n" +
                                            "            \"cityName\": \"宿州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3415\",\n" +
                                            "            \"cityName\": \"六安\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3416\",\n" +
                                            "            \"cityName\": \"亳州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3417\",\n" +
                                            "            \"cityName\": \"池州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"3418\",\n" +
                                            "            \"cityName\": \"宣城\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"34\",\n" +
                                            "            \"cityId\": \"340181\",\n" +
                                            "            \"cityName\": \"巢湖\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\n\t}";
                                    // Comma in front of element 11.
                                    csb2.append(",\n\n");
                                    // Appends the Anhui block as element 11.
                                    csb2.append(csb);

                                    // Ends step 11. A fall-through would add the Fujian block a
                                    // step early.
                                    break;

                                // Index 12 pairs with 福建省, code 35.
                                case 12:


                                    // Ten entries with provinceId "35" and cityIds 3501 to 3510.
                                    // Every entry has frameLength 6. engineLength is 0 for the
                                    // first two, 3501 and 3502, and 6 for the other eight.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3501\",\n" +
                                            "            \"cityName\": \"福州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3502\",\n" +
                                            "            \"cityName\": \"厦门\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3503\",\n" +
                                            "            \"cityName\": \"莆田\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3504\",\n" +
                                            "            \"cityName\": \"三明\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3505\",\n" +
                                            "            \"cityName\": \"泉州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3506\",\n" +
                                            "            \"cityName\": \"漳州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3507\",\n" +
                                            "            \"cityName\": \"南平\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3508\",\n" +
                                            "            \"cityName\": \"龙岩\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3509\",\n" +
                                            "            \"cityName\": \"宁德\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"35\",\n" +
                                            "            \"cityId\": \"3510\",\n" +
                                            "            \"cityName\": \"省直系统\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        }\n    ]\n\t\n\t}";
                                    // Comma and two newlines in front of element 12.
                                    csb2.append(",\n\n");
                                    // Appends the Fujian block as element 12.
                                    csb2.append(csb);

                                    // Ends step 12 before the Jiangxi case.
                                    break;
                                // Index 13 pairs with 江西省, code 36.
                                case 13:


                                    // Twelve entries with provinceId "36" and cityIds 3601 to
                                    // 3612, each with frameLength 0 and engineLength 6. The name
                                    // for 3612 contains a comma inside the JSON string. A parser
                                    // keeps it as one value, but splitting the raw text or the
                                    // name on commas would cut it in two.
                                    csb = "\t{\n\n\t \"content\": [\n        {\n            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3601\",\n" +
                                            "            \"cityName\": \"南昌\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3602\",\n" +
                                            "            \"cityName\": \"景德镇\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3603\",\n" +
                                            "            \"cityName\": \"萍乡\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3604\",\n" +
                                            "            \"cityName\": \"九江\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3605\",\n" +
                                            "            \"cityName\": \"新余\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3606\",\n" +
                                            "            \"cityName\": \"鹰潭\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3607\",\n" +
                                            "            \"cityName\": \"赣州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3608\",\n" +
                                            "            \"cityName\": \"吉安\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3609\",\n" +
                                            "            \"cityName\": \"宜春\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3610\",\n" +
                                            "            \"cityName\": \"抚州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3611\",\n" +
                                            "            \"cityName\": \"上饶\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"36\",\n" +
                                            "            \"cityId\": \"3612\",\n" +
                                            "            \"cityName\": \"南昌市,省直系统\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        }\n    ]\n\t}";

                                    // This separator is a comma and one newline, the only one
                                    // besides the Tianjin step with a single newline. The
                                    // difference is whitespace only.
                                    csb2.append(",\n");
                                    // Appends the Jiangxi block as element 13.
                                    csb2.append(csb);

                                    // Ends step 13 so that the Shandong case waits for its own
                                    // step.
                                    break;

                                // Index 14 pairs with 山东省, code 37.
                                case 14:

                                // Twenty entries with provinceId "37" and cityIds 3701 to 3720,
                                // each with frameLength 6. engineLength is 6 for 3701 to 3715, 0
                                // for 3716, 3717 and 3718, and 4 for 3719 and 3720. So one
                                // province uses three different engine lengths.
                                csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3701\",\n" +
                                        "            \"cityName\": \"济南\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3702\",\n" +
                                        "            \"cityName\": \"青岛\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3703\",\n" +
                                        "            \"cityName\": \"淄博\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3704\",\n" +
                                        "            \"cityName\": \"枣庄\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3705\",\n" +
                                        "            \"cityName\": \"东营\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3706\",\n" +
                                        "            \"cityName\": \"烟台\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3707\",\n" +
                                        "            \"cityName\": \"潍坊\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3708\",\n" +
                                        "            \"cityName\": \"济宁\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3709\",\n" +
                                        "            \"cityName\": \"泰安\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3710\",\n" +
                                        "            \"cityName\": \"威海\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3711\",\n" +
                                        "            \"cityName\": \"日照\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3712\",\n" +
                                        "            \"cityName\": \"莱芜\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3713\",\n" +
                                        "            \"cityName\": \"临沂\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3714\",\n" +
                                        "            \"cityName\": \"德州\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3715\",\n" +
                                        "            \"cityName\": \"聊城\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 6\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3716\",\n" +
                                        "            \"cityName\": \"滨州\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 0\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3717\",\n" +
                                        "            \"cityName\": \"菏泽\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 0\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3718\",\n" +
                                        "            \"cityName\": \"青岛市增补\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 0\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3719\",\n" +
                                        "            \"cityName\": \"潍坊市增补\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 4\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"provinceId\": \"37\",\n" +
                                        "            \"cityId\": \"3720\",\n" +
                                        "            \"cityName\": \"烟台市增补\",\n" +
                                        "            \"isenable\": 1,\n" +
                                        "            \"frameLength\": 6,\n" +
                                        "            \"engineLength\": 4\n" +
                                        "        }\n    ]\n\t\n\t}";
                                        // Comma in front of element 14.
                                        csb2.append(",\n\n");
                                        // Appends the Shandong block as element 14, after which
                                        // the array has fifteen elements.
                                        csb2.append(csb);
                                // Ends step 14 before the Henan case.
                                break;


                                // Index 15 pairs with 河南省, code 41.
                                case 15:

                                    // Twelve entries with provinceId "41". The length pairs vary:
                                    // 4101 has 99 and 0, 4102 has 99 and 99, 4103 has 6 and 99,
                                    // 4104 to 4117 have 6 and 0, and 419001 has 99 and 0. The ids
                                    // skip 4107, 4110, 4111 and 4113 to 4115, so a block can be
                                    // sparse within its range.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4101\",\n" +
                                            "            \"cityName\": \"郑州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4102\",\n" +
                                            "            \"cityName\": \"开封\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 99\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4103\",\n" +
                                            "            \"cityName\": \"洛阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 99\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4104\",\n" +
                                            "            \"cityName\": \"平顶山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4105\",\n" +
                                            "            \"cityName\": \"安阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4106\",\n" +
                                            "            \"cityName\": \"鹤壁\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4108\",\n" +
                                            "            \"cityName\": \"焦作\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4109\",\n" +
                                            "            \"cityName\": \"濮阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4112\",\n" +
                                            "            \"cityName\": \"三门峡\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4116\",\n" +
                                            "            \"cityName\": \"周口\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"4117\",\n" +
                                            "            \"cityName\": \"驻马店\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"41\",\n" +
                                            "            \"cityId\": \"419001\",\n" +
                                            "            \"cityName\": \"济源\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\n\t}";

                                    // Comma and two newlines in front of element 15.
                                    csb2.append(",\n\n");
                                    // Appends the Henan block as element 15.
                                    csb2.append(csb);

                                    // Ends step 15. Without it the Hubei block would be appended
                                    // twice.
                                    break;

                                // Index 16 pairs with 湖北省, code 42.
                                case 16:

                                    // Seventeen entries with provinceId "42": 4201 to 4203, 4205
                                    // to 4213, 4228, then the six-digit 429004, 429005, 429006 and
                                    // 429021. frameLength is 6 except for 429006 and 429021, which
                                    // have 5. engineLength is 0 throughout.
                                    csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4201\",\n" +
                                            "            \"cityName\": \"武汉\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4202\",\n" +
                                            "            \"cityName\": \"黄石\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4203\",\n" +
                                            "            \"cityName\": \"十堰\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4205\",\n" +
                                            "            \"cityName\": \"宜昌\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4206\",\n" +
                                            "            \"cityName\": \"襄阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4207\",\n" +
                                            "            \"cityName\": \"鄂州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4208\",\n" +
                                            "            \"cityName\": \"荆门\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4209\",\n" +
                                            "            \"cityName\": \"孝感\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4210\",\n" +
                                            "            \"cityName\": \"荆州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4211\",\n" +
                                            "            \"cityName\": \"黄冈\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4212\",\n" +
                                            "            \"cityName\": \"咸宁\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4213\",\n" +
                                            "            \"cityName\": \"随州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"4228\",\n" +
                                            "            \"cityName\": \"恩施土家族苗族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"429004\",\n" +
                                            "            \"cityName\": \"仙桃\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"429005\",\n" +
                                            "            \"cityName\": \"潜江\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"429006\",\n" +
                                            "            \"cityName\": \"天门\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 5,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"42\",\n" +
                                            "            \"cityId\": \"429021\",\n" +
                                            "            \"cityName\": \"神农架林区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 5,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\n\t}";

                                    // Comma in front of element 16.
                                    csb2.append(",\n\n");
                                    // Appends the Hubei block as element 16.
                                    csb2.append(csb);

                                    // Ends step 16 before the Hunan case.
                                    break;

                                // Index 17 pairs with 湖南省, code 43.
                                case 17:

                                    // Fourteen entries with provinceId "43": 4301 to 4313, then
                                    // 4331, each with frameLength 0 and engineLength 6. The name
                                    // for 4309 has a space before and after it inside the quotes.
                                    // A parser keeps those spaces, so an exact comparison with the
                                    // bare name does not match this entry.
                                    csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4301\",\n" +
                                            "            \"cityName\": \"长沙\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4302\",\n" +
                                            "            \"cityName\": \"株洲\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4303\",\n" +
                                            "            \"cityName\": \"湘潭\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4304\",\n" +
                                            "            \"cityName\": \"衡阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4305\",\n" +
                                            "            \"cityName\": \"邵阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4306\",\n" +
                                            "            \"cityName\": \"岳阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4307\",\n" +
                                            "            \"cityName\": \"常德\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4308\",\n" +
                                            "            \"cityName\": \"张家界\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4309\",\n" +
                                            "            \"cityName\": \" 益阳 \",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4310\",\n" +
                                            "            \"cityName\": \"郴州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4311\",\n" +
                                            "            \"cityName\": \"永州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4312\",\n" +
                                            "            \"cityName\": \"怀化\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4313\",\n" +
                                            "            \"cityName\": \"娄底\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"43\",\n" +
                                            "            \"cityId\": \"4331\",\n" +
                                            "            \"cityName\": \"湘西土家族苗族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        }\n    ]\n\n\t}";

                                    // Comma and two newlines in front of element 17.
                                    csb2.append(",\n\n");
                                    // Appends the Hunan block as element 17.
                                    csb2.append(csb);

                                    // Ends step 17 before the Guangdong case.
                                    break;

                                // Index 18 pairs with 广东省, code 44.
                                case 18:

                                    // Twenty-three entries with provinceId "44", all with
                                    // frameLength 6 and engineLength 6. They are 4401 to 4409,
                                    // 4412 to 4420, 4451 to 4453, then 440606 before 440605. That
                                    // last pair is not in ascending order, so code that assumes
                                    // sorted ids, for example a binary search, gets wrong answers
                                    // on this block.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4401\",\n" +
                                            "            \"cityName\": \"广州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4402\",\n" +
                                            "            \"cityName\": \"韶关\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4403\",\n" +
                                            "            \"cityName\": \"深圳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4404\",\n" +
                                            "            \"cityName\": \"珠海\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4405\",\n" +
                                            "            \"cityName\": \"汕头\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4406\",\n" +
                                            "            \"cityName\": \"佛山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4407\",\n" +
                                            "            \"cityName\": \"江门\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4408\",\n" +
                                            "            \"cityName\": \"湛江\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4409\",\n" +
                                            "            \"cityName\": \"茂名\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4412\",\n" +
                                            "            \"cityName\": \"肇庆\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4413\",\n" +
                                            "            \"cityName\": \"惠州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4414\",\n" +
                                            "            \"cityName\": \"梅州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4415\",\n" +
                                            "            \"cityName\": \"汕尾\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4416\",\n" +
                                            "            \"cityName\": \"河源\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4417\",\n" +
                                            "            \"cityName\": \"阳江\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4418\",\n" +
                                            "            \"cityName\": \"清远\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4419\",\n" +
                                            "            \"cityName\": \"东莞\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4420\",\n" +
                                            "            \"cityName\": \"中山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4451\",\n" +
                                            "            \"cityName\": \"潮州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4452\",\n" +
                                            "            \"cityName\": \"揭阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"4453\",\n" +
                                            "            \"cityName\": \"云浮\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"440606\",\n" +
                                            "            \"cityName\": \"顺德\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"44\",\n" +
                                            "            \"cityId\": \"440605\",\n" +
                                            "            \"cityName\": \"南海\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma in front of element 18.
                                    csb2.append(",\n\n");
                                    // Appends the Guangdong block as element 18.
                                    csb2.append(csb);

                                    // Ends step 18. A fall-through would add the empty Guangxi
                                    // block early and shift every later position by one.
                                    break;


                                // Index 19 pairs with 广西壮族自治区, code 45.
                                case 19:

                                    // An empty content array, written as "content":[] with no
                                    // space before the bracket. It has the same meaning as the
                                    // empty block at index 5.
                                    csb = "\t{\n\t\n\t\"content\":[]\n\t\n\t}";

                                    // The comma is needed even though this element lists nothing,
                                    // because it still takes position 19.
                                    csb2.append(",\n\n");
                                    // Appends the empty block as element 19, which keeps 海南省 at
                                    // index 20.
                                    csb2.append(csb);

                                    // Ends step 19 before the Hainan case.
                                    break;

                                // Index 20 pairs with 海南省, code 46.
                                case 20:

                                    // Five entries with provinceId "46": 4601, 4602 and 4606, then
                                    // the six-digit 469001 and 469002. Each has frameLength 6 and
                                    // engineLength 0.
                                    csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"46\",\n" +
                                            "            \"cityId\": \"4601\",\n" +
                                            "            \"cityName\": \"海口\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"46\",\n" +
                                            "            \"cityId\": \"4602\",\n" +
                                            "            \"cityName\": \"三亚\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"46\",\n" +
                                            "            \"cityId\": \"4606\",\n" +
                                            "            \"cityName\": \"洋浦开发区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"46\",\n" +
                                            "            \"cityId\": \"469001\",\n" +
                                            "            \"cityName\": \"五指山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"46\",\n" +
                                            "            \"cityId\": \"469002\",\n" +
                                            "            \"cityName\": \"琼海\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma and two newlines in front of element 20.
                                    csb2.append(",\n\n");
                                    // Appends the Hainan block as element 20.
                                    csb2.append(csb);

                                    // Ends step 20 before the Chongqing case.
                                    break;

                                // Index 21 pairs with 重庆市, code 50.
                                case 21:

                                    // One entry whose provinceId and cityId are both "50",
                                    // frameLength 6 and engineLength 0. The other entries whose
                                    // cityId equals their provinceId, those for 11 and 31, have
                                    // frameLength 0 instead, so the length values do not follow
                                    // from that id pattern.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"50\",\n" +
                                            "            \"cityId\": \"50\",\n" +
                                            "            \"cityName\": \"重庆\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\n\t}";



                                    // Comma in front of element 21.
                                    csb2.append(",\n\n");
                                    // Appends the Chongqing block as element 21.
                                    csb2.append(csb);

                                    // Ends step 21 before the Sichuan case.
                                    break;

                                // Index 22 pairs with 四川省, code 51.
                                case 22:

                                    // Twenty entries with provinceId "51": 5101, 5103 to 5111,
                                    // 5113 to 5120, then 5132 and 5133. 5102 and 5112 are not
                                    // present. Every entry has frameLength 6 and engineLength 0.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5101\",\n" +
                                            "            \"cityName\": \"成都\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5103\",\n" +
                                            "            \"cityName\": \"自贡\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5104\",\n" +
                                            "            \"cityName\": \"攀枝花\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5105\",\n" +
                                            "            \"cityName\": \"泸州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5106\",\n" +
                                            "            \"cityName\": \"德阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5107\",\n" +
                                            "            \"cityName\": \"绵阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5108\",\n" +
                                            "            \"cityName\": \"广元\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5109\",\n" +
                                            "            \"cityName\": \"遂宁\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5110\",\n" +
                                            "            \"cityName\": \"内江\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5111\",\n" +
                                            "            \"cityName\": \"乐山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5113\",\n" +
                                            "            \"cityName\": \"南充\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5114\",\n" +
                                            "            \"cityName\": \"眉山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5115\",\n" +
                                            "            \"cityName\": \"宜宾\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5116\",\n" +
                                            "            \"cityName\": \"广安\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5117\",\n" +
                                            "            \"cityName\": \"达州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5118\",\n" +
                                            "            \"cityName\": \"雅安\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5119\",\n" +
                                            "            \"cityName\": \"巴中\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5120\",\n" +
                                            "            \"cityName\": \"资阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5132\",\n" +
                                            "            \"cityName\": \"阿坝\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"51\",\n" +
                                            "            \"cityId\": \"5133\",\n" +
                                            "            \"cityName\": \"甘孜\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\n\t}";

                                    // Comma and two newlines in front of element 22.
                                    csb2.append(",\n\n");
                                    // Appends the Sichuan block as element 22.
                                    csb2.append(csb);

                                    // Ends step 22 before the Guizhou case.
                                    break;


                                // Index 23 pairs with 贵州省, code 52.
                                case 23:

                                    // Nine entries with provinceId "52": 5201 to 5206, then 5223,
                                    // 5226 and 5227. Each has frameLength 0 and engineLength 6.
                                    // Names are stored exactly as written, so a search by full
                                    // name must use the same text.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5201\",\n" +
                                            "            \"cityName\": \"贵阳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5202\",\n" +
                                            "            \"cityName\": \"六盘水\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5203\",\n" +
                                            "            \"cityName\": \"遵义\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5204\",\n" +
                                            "            \"cityName\": \"安顺\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5205\",\n" +
                                            "            \"cityName\": \"毕节\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5206\",\n" +
                                            "            \"cityName\": \"铜仁\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5223\",\n" +
                                            "            \"cityName\": \"黔西南布依族苗族自治\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5226\",\n" +
                                            "            \"cityName\": \"黔东南苗族侗族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"52\",\n" +
                                            "            \"cityId\": \"5227\",\n" +
                                            "            \"cityName\": \"黔南布依族苗族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 6\n" +
                                            "        }\n    ]\n\n\t}";

                                    // Comma in front of element 23.
                                    csb2.append(",\n\n");
                                    // Appends the Guizhou block as element 23.
                                    csb2.append(csb);

                                    // Ends step 23 before the Yunnan case.
                                    break;


                                // Index 24 pairs with 云南省, code 53.
                                case 24:

                                    // Sixteen entries with provinceId "53": 5301, 5303 to 5309,
                                    // then 5323, 5325, 5326, 5328, 5329, 5331, 5333 and 5334. Each
                                    // has frameLength 4 and engineLength 0.
                                    csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5301\",\n" +
                                            "            \"cityName\": \"昆明\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5303\",\n" +
                                            "            \"cityName\": \"曲靖\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5304\",\n" +
                                            "            \"cityName\": \"玉溪\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5305\",\n" +
                                            "            \"cityName\": \"保山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5306\",\n" +
                                            "            \"cityName\": \"昭通\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5307\",\n" +
                                            "            \"cityName\": \"丽江\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5308\",\n" +
                                            "            \"cityName\": \"普洱\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5309\",\n" +
                                            "            \"cityName\": \"临沧\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5323\",\n" +
                                            "            \"cityName\": \"楚雄\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5325\",\n" +
                                            "            \"cityName\": \"红河\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5326\",\n" +
                                            "            \"cityName\": \"文山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5328\",\n" +
                                            "            \"cityName\": \"西双版纳\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5329\",\n" +
                                            "            \"cityName\": \"大理\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5331\",\n" +
                                            "            \"cityName\": \"德宏\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5333\",\n" +
                                            "            \"cityName\": \"怒江\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"53\",\n" +
                                            "            \"cityId\": \"5334\",\n" +
                                            "            \"cityName\": \"迪庆\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma and two newlines in front of element 24.
                                    csb2.append(",\n\n");
                                    // Appends the Yunnan block as element 24.
                                    csb2.append(csb);

                                    // Ends step 24 before the Tibet case.
                                    break;

                                // Index 25 pairs with 西藏自治区, code 54.
                                case 25:

                                    // Seven entries with provinceId "54": 5401, then 5421 to 5426.
                                    // Both frameLength and engineLength are 0 for every entry. A
                                    // consumer that treats 0 as a length must handle a whole
                                    // province where neither value is above zero.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"54\",\n" +
                                            "            \"cityId\": \"5401\",\n" +
                                            "            \"cityName\": \"拉萨\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"54\",\n" +
                                            "            \"cityId\": \"5421\",\n" +
                                            "            \"cityName\": \"昌都\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"54\",\n" +
                                            "            \"cityId\": \"5422\",\n" +
                                            "            \"cityName\": \"山南\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"54\",\n" +
                                            "            \"cityId\": \"5423\",\n" +
                                            "            \"cityName\": \"日喀则\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"54\",\n" +
                                            "            \"cityId\": \"5424\",\n" +
                                            "            \"cityName\": \"那曲\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"54\",\n" +
                                            "            \"cityId\": \"5425\",\n" +
                                            "            \"cityName\": \"阿里\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"54\",\n" +
                                            "            \"cityId\": \"5426\",\n" +
                                            "            \"cityName\": \"林芝\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma in front of element 25.
                                    csb2.append(",\n\n");
                                    // Appends the Tibet block as element 25.
                                    csb2.append(csb);


                                    // Ends step 25 before the Shaanxi case.
                                    break;

                                // Index 26 pairs with 陕西省, code 61.
                                case 26:


                                    // Three entries with provinceId "61", each with a different
                                    // length pair: 6101 has 0 and 99, 6103 has 4 and 4, and 6125
                                    // has 4 and 99.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"61\",\n" +
                                            "            \"cityId\": \"6101\",\n" +
                                            "            \"cityName\": \"西安\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 99\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"61\",\n" +
                                            "            \"cityId\": \"6103\",\n" +
                                            "            \"cityName\": \"宝鸡\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 4\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"61\",\n" +
                                            "            \"cityId\": \"6125\",\n" +
                                            "            \"cityName\": \"杨凌\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 99\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma and two newlines in front of element 26.
                                    csb2.append(",\n\n");
                                    // Appends the Shaanxi block as element 26.
                                    csb2.append(csb);

                                    // Ends step 26. A fall-through would add the empty Gansu block
                                    // early and push Qinghai to position 29.
                                    break;


                                // Index 27 pairs with 甘肃省, code 62.
                                case 27:

                                    // An empty content array, the last of the three empty blocks.
                                    // Readers must expect zero-length content at indices 5, 19 and
                                    // 27.
                                    csb = "\t{\n\t\n\t\"content\":[]\n\t\n\t}";
                                    // Comma in front of element 27, needed because the empty
                                    // object still takes a position.
                                    csb2.append(",\n\n");
                                    // Appends the empty block as element 27, which keeps 青海省 at
                                    // index 28.
                                    csb2.append(csb);

                                    // Ends step 27 before the Qinghai case.
                                    break;


                                // Index 28 pairs with 青海省, code 63.
                                case 28:

                                    // Eight entries with provinceId "63": 6301, then 6321, 6322,
                                    // 6323 and 6325 to 6328. frameLength is 99 except for 6323,
                                    // which has 4. engineLength is 0 throughout.
                                    csb = "\t{\n\t\n\t \"content\": [\n        {\n            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6301\",\n" +
                                            "            \"cityName\": \"西宁\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6321\",\n" +
                                            "            \"cityName\": \"海东地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6322\",\n" +
                                            "            \"cityName\": \"海北藏族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6323\",\n" +
                                            "            \"cityName\": \"黄南藏族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 4,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6325\",\n" +
                                            "            \"cityName\": \"海南藏族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6326\",\n" +
                                            "            \"cityName\": \"果洛藏族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6327\",\n" +
                                            "            \"cityName\": \"玉树藏族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"63\",\n" +
                                            "            \"cityId\": \"6328\",\n" +
                                            "            \"cityName\": \"海西蒙古族藏族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 99,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma and two newlines in front of element 28.
                                    csb2.append(",\n\n");
                                    // Appends the Qinghai block as element 28.
                                    csb2.append(csb);

                                    // Ends step 28 before the Ningxia case.
                                    break;

                                // Index 29 pairs with 宁夏回族自治区, code 64.
                                case 29:

                                    // Five entries with provinceId "64" and cityIds 6401 to 6405,
                                    // each with frameLength 6 and engineLength 4.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"64\",\n" +
                                            "            \"cityId\": \"6401\",\n" +
                                            "            \"cityName\": \"银川\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 4\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"64\",\n" +
                                            "            \"cityId\": \"6402\",\n" +
                                            "            \"cityName\": \"石嘴山\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 4\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"64\",\n" +
                                            "            \"cityId\": \"6403\",\n" +
                                            "            \"cityName\": \"吴忠\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 4\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"64\",\n" +
                                            "            \"cityId\": \"6404\",\n" +
                                            "            \"cityName\": \"固原\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 4\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"64\",\n" +
                                            "            \"cityId\": \"6405\",\n" +
                                            "            \"cityName\": \"中卫\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 6,\n" +
                                            "            \"engineLength\": 4\n" +
                                            "        }\n    ]\n\n\t}";

                                    // Comma in front of element 29.
                                    csb2.append(",\n\n");
                                    // Appends the Ningxia block as element 29.
                                    csb2.append(csb);

                                    // Ends step 29 before the Xinjiang case.
                                    break;

                                // Index 30 pairs with 新疆维吾尔自治区, code 65, the last province entry
                                // and the last case that appends a city block.
                                case 30:

                                    // Sixteen entries with provinceId "65": 6501, 6502, 6521 to
                                    // 6523, 6527 to 6532, 6540, 6542, 6543, then the six-digit
                                    // 654003 and 659001. Each has frameLength 0 and engineLength
                                    // 0.
                                    csb = "\t{\n\t\n\t\"content\": [\n        {\n            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6501\",\n" +
                                            "            \"cityName\": \"乌鲁木齐\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6502\",\n" +
                                            "            \"cityName\": \"克拉玛依\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6521\",\n" +
                                            "            \"cityName\": \"吐鲁番地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6522\",\n" +
                                            "            \"cityName\": \"哈密地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6523\",\n" +
                                            "            \"cityName\": \"昌吉回族自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6527\",\n" +
                                            "            \"cityName\": \"博尔塔拉蒙古自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6528\",\n" +
                                            "            \"cityName\": \"巴音郭楞蒙古自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6529\",\n" +
                                            "            \"cityName\": \"阿克苏地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6530\",\n" +
                                            "            \"cityName\": \"克孜勒苏柯尔克孜自治\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6531\",\n" +
                                            "            \"cityName\": \"喀什地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6532\",\n" +
                                            "            \"cityName\": \"和田地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6540\",\n" +
                                            "            \"cityName\": \"伊犁哈萨克自治州\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6542\",\n" +
                                            "            \"cityName\": \"塔城地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"6543\",\n" +
                                            "            \"cityName\": \"阿勒泰地区\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"654003\",\n" +
                                            "            \"cityName\": \"奎屯\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"provinceId\": \"65\",\n" +
                                            "            \"cityId\": \"659001\",\n" +
                                            "            \"cityName\": \"石河子\",\n" +
                                            "            \"isenable\": 1,\n" +
                                            "            \"frameLength\": 0,\n" +
                                            "            \"engineLength\": 0\n" +
                                            "        }\n    ]\n\t\n\t}";

                                    // Comma and two newlines in front of element 30, the last
                                    // element, so no comma comes after it.
                                    csb2.append(",\n\n");
                                    // Appends the Xinjiang block. The array now holds elements 0
                                    // to 30, 31 in all, the same count as the province list.
                                    csb2.append(csb);

                                    // Needed even though default follows. Without it, step 30
                                    // would fall into default and close the array, and step 31
                                    // would close it again, leaving extra "]}" text after the end
                                    // of the document.
                                    break;

                    // Reached once, when the loop value is 31, because the loop stops before 32.
                    // It writes no comma, so element 30 stays the last one, with nothing trailing
                    // after it.
                    default:

                        // Closes the "city" array opened in the header, and then the envelope
                        // object. The newlines and spaces before the bracket are layout only.
                        csb2.append("\n\n    ]\n}");

                            // The last branch of the switch, so this break does not change the
                            // flow. It only keeps the same form as the cases if another branch is
                            // ever placed after it.
                            break;
            }

        }

        // Stores the finished city text. It is valid JSON only because each step from 0 to 31 ran
        // exactly once, in order.
        city = csb2.toString();

    }

}
