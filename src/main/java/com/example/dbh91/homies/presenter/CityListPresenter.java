/*
 * Provides a fixed catalogue of Chinese place names grouped under initial letters, held in two
 * independent forms: an embedded JSON payload in cityJson and a hand-built flat list in
 * getCityDate. getDate empties the shared static dateList, parses cityJson with org.json, descends
 * into map.list and walks its objects one by one, then returns dateList itself. getCityDate does
 * not read cityJson or dateList; each call builds a new list in which a one-letter header string
 * is followed by the names filed under it. Every member is static, so no instance and no call
 * order are required, and cityJson and dateList are the static state that persists between calls.
 */
package com.example.dbh91.homies.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields and no constructor logic, so callers reach everything through the class
 * name, for example CityListPresenter.getCityDate(). The two list builders differ in ownership:
 * getCityDate hands back a new list per call, while getDate hands back the one static dateList
 * that every call reuses.
 */
public class CityListPresenter {

    /**
     * A pretty-printed JSON object whose tabs and newlines are ordinary JSON whitespace and do not
     * change what the parser sees. Only the path map then list is read by getDate; the sibling
     * keys status, message, resultInt, resultString and ok are present but not consulted. The
     * field is public, static and not final, so any code can reassign it, and getDate parses
     * whatever string the field holds at the moment it runs. Renaming map or list in the payload
     * makes getJSONObject or getJSONArray throw JSONException, which getDate catches, leaving
     * dateList empty.
     */
    public static String cityJson = "{\n" +
            "\t\"status\": \"ok\",\n" +
            "\t\"message\": null,\n" +
            "\t\"resultInt\": null,\n" +
            "\t\"resultString\": null,\n" +
            "\t\"map\": {\n" +
            "\t\t\"list\": [{\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"阿克苏市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"阿拉尔市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"安阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"鞍山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"阿图什市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"阿里地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"阿勒泰市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"安康市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"安顺市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"安庆市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"阿坝藏族羌族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"阿拉善盟\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"A\",\n" +
            "\t\t\t\"name\": \"澳门特别行政区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"毕节地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"滨州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"百色市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"保山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"白沙黎族自治县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"保亭黎族苗族自治县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"本溪市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"白山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"宝鸡市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"白城市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"北海市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"巴中市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"北京市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"保定市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"包头市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"白银市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"巴彦淖尔市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"B\",\n" +
            "\t\t\t\"name\": \"博乐市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"承德市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"赤峰市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"楚雄彝族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"池州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"巢湖市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"昌都地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"滁州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"长春市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"常州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"潮州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"重庆市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"沧州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"昌江黎族自治县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"长治市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"常德市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"成都市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"长沙市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"郴州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"澄迈县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"C\",\n" +
            "\t\t\t\"name\": \"崇左市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"迪庆藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"儋州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"德宏傣族景颇族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"东方市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"东莞市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"东营市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"德阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"达州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"定西市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"德州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"大连市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"定安县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"大兴安岭地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"大同市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"丹东市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"大理白族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"D\",\n" +
            "\t\t\t\"name\": \"大庆市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"E\",\n" +
            "\t\t\t\"name\": \"鄂州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"E\",\n" +
            "\t\t\t\"name\": \"恩施土家族苗族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"E\",\n" +
            "\t\t\t\"name\": \"鄂尔多斯市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"防城港市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"阜康市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"阜阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"福州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"抚州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"佛山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"蚌埠市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"抚顺市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"呼伦贝尔市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"阜新市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"F\",\n" +
            "\t\t\t\"name\": \"呼和浩特市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"贵港市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"广州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"贵阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"果洛藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"甘孜藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"高雄市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"桂林市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"广安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"高雄县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"赣州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"邯郸市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"甘南藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"广元市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"G\",\n" +
            "\t\t\t\"name\": \"固原市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"红河哈尼族彝族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"淮北市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"黄山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"衡水市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"葫芦岛市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"菏泽市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"黄冈市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"亳州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"花莲县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"黄石市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"哈密市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"海口市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"和田市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"鹤壁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"衡阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"合肥市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"海西蒙古族藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"汉中市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"鹤岗市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"贺州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"淮安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"惠州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"哈尔滨市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"河源市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"杭州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"河池市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"黄南藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"海东地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"淮南市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"海南藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"湖州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"怀化市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"黑河市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"H\",\n" +
            "\t\t\t\"name\": \"海北藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"晋城市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"景德镇市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"嘉峪关市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"嘉义县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"邢台市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"济宁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"酒泉市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"晋中市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"荆门市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"基隆市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"荆州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"江门市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"济源市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"嘉义市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"焦作市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"金昌市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"济南市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"佳木斯市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"鸡市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"九江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"吉安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"吉林市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"金华市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"锦州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"J\",\n" +
            "\t\t\t\"name\": \"嘉兴市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"昌吉市　\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"开封市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"库尔勒市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"喀什市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"吐鲁番市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"昆明市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"克拉玛依市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"K\",\n" +
            "\t\t\t\"name\": \"奎屯市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"六安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"六盘水市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"兰州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"龙岩市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"林芝地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"丽水市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"辽阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"连云港市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"泸州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"凉山彝族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"娄底市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"拉萨市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"辽源市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"临汾市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"莱芜市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"乐山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"吕梁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"来宾市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"柳州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"聊城市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"临沂市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"乐东黎族自治县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"陵水黎族自治县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"洛阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"廊坊市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"丽江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"漯河市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"临高县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"陇南市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"临沧市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"L\",\n" +
            "\t\t\t\"name\": \"临夏回族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"苗栗县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"牡丹江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"眉山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"马鞍山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"米泉市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"梅州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"茂名市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"M\",\n" +
            "\t\t\t\"name\": \"绵阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"宁波市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南通市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南京市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南宁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"内江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南昌市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"宁德市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南投县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南平市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"怒江傈僳族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"南充市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"N\",\n" +
            "\t\t\t\"name\": \"那曲地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"平顶山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"澎湖县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"平凉市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"莆田市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"盘锦市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"濮阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"攀枝花市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"屏东县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"P\",\n" +
            "\t\t\t\"name\": \"萍乡市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"钦州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"曲靖市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"琼中黎族苗族自治县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"庆阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"青岛市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"黔南布依族苗族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"黔东南苗族侗族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"黔西南布依族苗族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"琼海市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"衢州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"潜江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"秦皇岛市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"齐齐哈尔市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"七台河市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"清远市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"忻州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Q\",\n" +
            "\t\t\t\"name\": \"泉州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"R\",\n" +
            "\t\t\t\"name\": \"日喀则地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"R\",\n" +
            "\t\t\t\"name\": \"日照市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"神农架林区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"双鸭山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"松原市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"四平市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"上饶市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"商丘市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"石河子市　\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"山南地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"沈阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"石嘴山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"三门峡市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"三亚市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"思茅市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"朔州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"商洛市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"苏州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"上海市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"十堰市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"韶关市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"汕头市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"宿迁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"石家庄市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"深圳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"宿州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"绥化市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"三明市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"遂宁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"S\",\n" +
            "\t\t\t\"name\": \"汕尾市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"泰州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"屯昌县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"泰安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"铜陵市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"铁岭市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"通化市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"铜川市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"图木舒克市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"塔城市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台北县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"唐山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台中县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台中市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"天门市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台北市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台南市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"铜仁地区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"通辽市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台南县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"太原市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"天水市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"天津市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"台东县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"T\",\n" +
            "\t\t\t\"name\": \"桃园县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"无锡市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"乌兰察布市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"芜湖市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"梧州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"武威市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"渭南市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"温州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"吴忠市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"文山壮族苗族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"威海市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"乌鲁木齐市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"五指山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"潍坊市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"五家渠市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"万宁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"乌海市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"乌苏市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"文昌市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"W\",\n" +
            "\t\t\t\"name\": \"武汉市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"咸阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"兴安盟\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"锡林郭勒盟\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"新竹县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"新竹市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"香港特别行政区\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"西安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"西双版纳傣族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"许昌市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"仙桃市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"新余市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"随州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"孝感市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"襄樊市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"咸宁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"信阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"新乡市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"厦门市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"宣城市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"西宁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"湘西土家族苗族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"徐州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"绍兴市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"湘潭市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"X\",\n" +
            "\t\t\t\"name\": \"邵阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"云林县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"永州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"营口市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"阳江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"宜昌市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"益阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"岳阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"宜兰县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"阳泉市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"雅安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"宜宾市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"运城市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"伊宁市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"银川市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"玉溪市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"延边朝鲜族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"玉林市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"伊春市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"盐城市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"扬州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"榆林市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"延安市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"玉树藏族自治州\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"鹰潭市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"宜春市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Y\",\n" +
            "\t\t\t\"name\": \"烟台市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"YF\",\n" +
            "\t\t\t\"name\": \"云浮市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"YJ\",\n" +
            "\t\t\t\"name\": \"揭阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"张家口市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"周口市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"自贡市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"珠海市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"驻马店市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"湛江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"肇庆市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"中卫市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"张掖市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"中山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"镇江市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"郑州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"朝阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"资阳市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"彰化县\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"昭通市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"漳州市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"枣庄市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"遵义市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"淄博市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"舟山市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"张家界市\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"code\": \"Z\",\n" +
            "\t\t\t\"name\": \"株洲市\"\n" +
            "\t\t}]\n" +
            "\t},\n" +
            "\t\"ok\": true\n" +
            "}";




    /**
     * Static, so one list is shared by every caller in the process. getDate clears and returns
     * this same instance instead of creating a new one, which means a reference obtained from an
     * earlier call is emptied in place by the next call rather than being left alone. Code that
     * needs to keep a snapshot across calls has to copy it before calling getDate again.
     */
    public static ArrayList<HashMap<String, String>> dateList = new ArrayList<>();

    /**
     * Gets its result by parsing cityJson into a JSONObject tree, descending to the map object and
     * its list array, and visiting each array element in payload order. The returned value is the
     * dateList field by reference, so two calls return the identical object. Any JSONException
     * raised while parsing or walking is caught inside, printed and swallowed, so the method
     * always returns normally and the caller gets no exception to tell success from failure; an
     * empty list is what a failed parse leaves behind.
     */
    public static ArrayList<HashMap<String, String>> getDate() {
        // Clearing first stops repeated calls from accumulating entries, and because nothing is
        // added between here and the return, the list the caller gets back is empty on both the
        // success path and the failure path. It also empties any list a caller kept from a
        // previous call, since that is this same object.
        dateList.clear();
        // One try block covers the parse and the whole loop, so an exception thrown while handling
        // element i abandons element i and every element after it; control passes to the catch and
        // then to the return, with no partial rollback needed because the list was cleared up
        // front.
        try {
            // Parses the entire string again on every call rather than caching the tree. The
            // JSONObject constructor throws JSONException if the text is not well-formed JSON or
            // its top level is not an object, which lands in the catch below.
            JSONObject jObject = new JSONObject(cityJson);
            // getJSONObject throws JSONException when the key is absent or its value is not a JSON
            // object. In the literal, map is an object whose one key is list, so this step
            // succeeds as long as cityJson keeps that shape.
            JSONObject map = jObject.getJSONObject("map");
            // Each element of list is an object with string fields code and name. Most codes are a
            // single capital letter, but two entries carry two-letter codes, YF and YJ, so any
            // code that groups by code has to allow for codes longer than one character.
            // getJSONArray throws JSONException if list is missing or is not an array.
            JSONArray arr = map.getJSONArray("list");
            // Walks indices 0 through arr.length() - 1 in the order the payload lists them, which
            // matches the code order A to Z used in the literal. If list were an empty array the
            // body would not run at all and dateList would be returned empty.
            for(int i = 0; i < arr.length(); i++) {

                // getJSONObject(i) throws JSONException if element i is not a JSON object; the
                // outer catch absorbs that, and elements after i are not visited.
                JSONObject item = arr.getJSONObject(i);

                HashMap<String,String> showItems = new HashMap<>();
                


            }
        }catch(JSONException e){
            // The trace goes to standard error and nothing is rethrown, so execution continues to
            // the return with dateList still empty from the clear above.
            e.printStackTrace();
        }

        // Returned by reference, so a caller that adds to or removes from the result is changing
        // the static field itself, and the next getDate call wipes those changes when it clears
        // the list.
        return dateList;
    }

    /**
     * Builds a flat list meant for index-style display: a one-letter string starts a group and
     * every following string belongs to that group until the next one-letter string or the end of
     * the list. It is assembled from literals on each call and reads neither cityJson nor
     * dateList, so its contents do not change if cityJson is reassigned. The result holds 22
     * headers and 393 names, 415 elements in all, with the headers in alphabetical order and no I,
     * O, U or V group. Each header's index follows from the previous one: next header index =
     * header index + 1 + that group's name count.
     */
    public static ArrayList<String> getCityDate(){

        // A new ArrayList on every call, so two calls return distinct objects with equal contents
        // and a caller may sort, filter or edit its copy without affecting later calls. Every
        // header added below is a single ASCII capital letter and every name has at least two
        // characters, so testing length() == 1 on an element is enough to tell a header from a
        // name.
        ArrayList<String> date = new ArrayList<>();
        // The A header sits at index 0. Its 13 names occupy indices 1 to 13, so by the rule above
        // the B header lands at 0 + 1 + 13 = 14. Within a group the names keep the order of these
        // add calls and are not sorted, so finding a particular name inside a group means scanning
        // from the header to the next header.
        date.add("A");
        date.add("阿克苏市");
        date.add("阿拉尔市");
        date.add("安阳市");
        date.add("鞍山市");
        date.add("阿图什市");
        date.add("阿里地区");
        date.add("阿勒泰市");
        date.add("安康市");
        date.add("安顺市");
        date.add("安庆市");
        date.add("阿坝藏族羌族自治州");
        date.add("阿拉善盟");
        date.add("澳门特别行政区");

        // The B header is at index 14, and list.indexOf("B") returns 14 because no name equals a
        // bare letter. Its 18 names fill indices 15 to 32, so the C header follows at 14 + 1 + 18
        // = 33.
        date.add("B");
        date.add("毕节地区");
        date.add("滨州市");
        date.add("百色市");
        date.add("保山市");
        date.add("白沙黎族自治县");
        date.add("保亭黎族苗族自治县");
        date.add("本溪市");
        date.add("白山市");
        date.add("宝鸡市");
        date.add("白城市");
        date.add("北海市");
        date.add("巴中市");
        date.add("北京市");
        date.add("保定市");
        date.add("包头市");
        date.add("白银市");
        date.add("巴彦淖尔市");
        date.add("博乐市");

        // The C header is at index 33. Its 20 names run from 34 to 53, giving the D header at 33 +
        // 1 + 20 = 54; this is the first group large enough to reach a fiftieth element.
        date.add("C");
        date.add("承德市");
        date.add("赤峰市");
        date.add("楚雄彝族自治州");
        date.add("池州市");
        date.add("巢湖市");
        date.add("昌都地区");
        date.add("滁州市");
        date.add("长春市");
        date.add("常州市");
        date.add("潮州市");
        date.add("重庆市");
        date.add("沧州市");
        date.add("昌江黎族自治县");
        date.add("长治市");
        date.add("常德市");
        date.add("成都市");
        date.add("长沙市");
        date.add("郴州市");
        date.add("澄迈县");
        date.add("崇左市");

        // The D header is at index 54. Its 17 names fill 55 to 71, so the E header is at 54 + 1 +
        // 17 = 72.
        date.add("D");
        date.add("迪庆藏族自治州");
        date.add("儋州市");
        date.add("德宏傣族景颇族自治州");
        date.add("东方市");
        date.add("东莞市");
        date.add("东营市");
        date.add("德阳市");
        date.add("达州市");
        date.add("定西市");
        date.add("德州市");
        date.add("大连市");
        date.add("定安县");
        date.add("大兴安岭地区");
        date.add("大同市");
        date.add("丹东市");
        date.add("大理白族自治州");
        date.add("大庆市");

        // The E header is at index 72. Only three names follow, at 73, 74 and 75, making this the
        // second-smallest group, and the F header lands at 72 + 1 + 3 = 76.
        date.add("E");
        date.add("鄂州市");
        date.add("恩施土家族苗族自治州");
        date.add("鄂尔多斯市");

        // The F header is at index 76. Its 12 names fill 77 to 88, so the G header is at 76 + 1 +
        // 12 = 89. Group membership here comes purely from which header precedes a name, not from
        // anything computed on the name itself.
        date.add("F");
        date.add("防城港市");
        date.add("阜康市");
        date.add("阜阳市");
        date.add("福州市");
        date.add("抚州市");
        date.add("佛山市");
        date.add("蚌埠市");
        date.add("抚顺市");
        date.add("呼伦贝尔市");
        date.add("阜新市");
        date.add("呼和浩特市");
        date.add("云浮市");

        // The G header is at index 89. Its 14 names occupy 90 to 103, placing the H header at 89 +
        // 1 + 14 = 104.
        date.add("G");
        date.add("贵港市");
        date.add("广州市");
        date.add("贵阳市");
        date.add("果洛藏族自治州");
        date.add("甘孜藏族自治州");
        date.add("高雄市");
        date.add("桂林市");
        date.add("广安市");
        date.add("高雄县");
        date.add("赣州市");
        date.add("邯郸市");
        date.add("甘南藏族自治州");
        date.add("广元市");
        date.add("固原市");

        date.add("H");
        date.add("红河哈尼族彝族自治州");
        date.add("淮北市");
        date.add("黄山市");
        date.add("衡水市");
        date.add("葫芦岛市");
        date.add("菏泽市");
        date.add("黄冈市");
        date.add("亳州市");
        date.add("花莲县");
        date.add("黄石市");
        date.add("哈密市");
        date.add("海口市");
        date.add("和田市");
        date.add("鹤壁市");
        date.add("衡阳市");
        date.add("合肥市");
        date.add("海西蒙古族藏族自治州");
        date.add("汉中市");
        date.add("鹤岗市");
        date.add("贺州市");
        date.add("淮安市");
        date.add("惠州市");
        date.add("哈尔滨市");
        date.add("河源市");
        date.add("杭州市");
        date.add("河池市");
        date.add("黄南藏族自治州");
        date.add("海东地区");
        date.add("淮南市");
        date.add("海南藏族自治州");
        date.add("湖州市");
        date.add("怀化市");
        date.add("黑河市");
        date.add("海北藏族自治州");

        // The J header is at index 139. Its 26 names fill 140 to 165, so the K header is at 139 +
        // 1 + 26 = 166.
        date.add("J");
        date.add("晋城市");
        date.add("景德镇市");
        date.add("嘉峪关市");
        date.add("嘉义县");
        date.add("邢台市");
        date.add("济宁市");
        date.add("酒泉市");
        date.add("晋中市");
        date.add("荆门市");
        date.add("基隆市");
        date.add("荆州市");
        date.add("江门市");
        date.add("济源市");
        date.add("嘉义市");
        date.add("焦作市");
        date.add("金昌市");
        date.add("济南市");
        date.add("佳木斯市");
        // At two characters this is the shortest name in the list, which is why the length() == 1
        // test still separates headers from names without ambiguity.
        date.add("鸡市");
        date.add("九江市");
        date.add("吉安市");
        date.add("吉林市");
        date.add("金华市");
        date.add("锦州市");
        date.add("嘉兴市");
        date.add("揭阳市");

        // The K header is at index 166. Its 8 names fill 167 to 174, so the L header is at 166 + 1
        // + 8 = 175.
        date.add("K");
        date.add("昌吉市");
        date.add("开封市");
        date.add("库尔勒市");
        date.add("喀什市");
        date.add("吐鲁番市");
        date.add("昆明市");
        date.add("克拉玛依市");
        date.add("奎屯市");

        // The L header is at index 175. Its 31 names, the second-largest group, run from 176 to
        // 206, placing the M header at 175 + 1 + 31 = 207.
        date.add("L");
        date.add("六安市");
        date.add("六盘水市");
        date.add("兰州市");
        date.add("龙岩市");
        date.add("林芝地区");
        date.add("丽水市");
        date.add("辽阳市");
        date.add("连云港市");
        date.add("泸州市");
        date.add("凉山彝族自治州");
        date.add("娄底市");
        date.add("拉萨市");
        date.add("辽源市");
        date.add("临汾市");
        date.add("莱芜市");
        date.add("乐山市");
        date.add("吕梁市");
        date.add("来宾市");
        date.add("柳州市");
        date.add("聊城市");
        date.add("临沂市");
        date.add("乐东黎族自治县");
        date.add("陵水黎族自治县");
        date.add("洛阳市");
        date.add("廊坊市");
        date.add("丽江市");
        date.add("漯河市");
        date.add("临高县");
        date.add("陇南市");
        date.add("临沧市");
        date.add("临夏回族自治州");

        // The M header is at index 207. Its 8 names fill 208 to 215, so the N header is at 207 + 1
        // + 8 = 216.
        date.add("M");
        date.add("苗栗县");
        date.add("牡丹江市");
        date.add("眉山市");
        date.add("马鞍山市");
        date.add("米泉市");
        date.add("梅州市");
        date.add("茂名市");
        date.add("绵阳市");

        // The N header is at index 216. Its 13 names fill 217 to 229. No O header is added, so the
        // next header is P at 216 + 1 + 13 = 230, and a lookup for O returns -1.
        date.add("N");
        date.add("宁波市");
        date.add("南通市");
        date.add("南京市");
        date.add("南宁市");
        date.add("内江市");
        date.add("南昌市");
        date.add("宁德市");
        date.add("南投县");
        date.add("南平市");
        date.add("南阳市");
        date.add("怒江傈僳族自治州");
        date.add("南充市");
        date.add("那曲地区");

        // The P header is at index 230. Its 9 names fill 231 to 239, so the Q header is at 230 + 1
        // + 9 = 240.
        date.add("P");
        date.add("平顶山市");
        date.add("澎湖县");
        date.add("平凉市");
        date.add("莆田市");
        date.add("盘锦市");
        date.add("濮阳市");
        date.add("攀枝花市");
        date.add("屏东县");
        date.add("萍乡市");

        // The Q header is at index 240. Its 17 names fill 241 to 257, so the R header is at 240 +
        // 1 + 17 = 258.
        date.add("Q");
        date.add("钦州市");
        date.add("曲靖市");
        date.add("琼中黎族苗族自治县");
        date.add("庆阳市");
        date.add("青岛市");
        date.add("黔南布依族苗族自治州");
        date.add("黔东南苗族侗族自治州");
        date.add("黔西南布依族苗族自治州");
        date.add("琼海市");
        date.add("衢州市");
        date.add("潜江市");
        date.add("秦皇岛市");
        date.add("齐齐哈尔市");
        date.add("七台河市");
        date.add("清远市");
        date.add("忻州市");
        date.add("泉州市");

        // The R header is at index 258. With just two names, at 259 and 260, this is the smallest
        // group, and the S header follows at 258 + 1 + 2 = 261. A scan for the end of this group
        // stops as soon as it meets that one-letter S string.
        date.add("R");
        date.add("日喀则地区");
        date.add("日照市");

        // The S header is at index 261. Its 28 names fill 262 to 289, so the T header is at 261 +
        // 1 + 28 = 290.
        date.add("S");
        date.add("神农架林区");
        date.add("双鸭山市");
        date.add("松原市");
        date.add("四平市");
        date.add("上饶市");
        date.add("商丘市");
        date.add("石河子市");
        date.add("山南地区");
        date.add("沈阳市");
        date.add("石嘴山市");
        date.add("三门峡市");
        date.add("三亚市");
        date.add("思茅市");
        date.add("朔州市");
        date.add("商洛市");
        date.add("苏州市");
        date.add("上海市");
        date.add("十堰市");
        date.add("韶关市");
        date.add("汕头市");
        date.add("宿迁市");
        date.add("石家庄市");
        date.add("深圳市");
        date.add("宿州市");
        date.add("绥化市");
        date.add("三明市");
        date.add("遂宁市");
        date.add("汕尾市");

        // The T header is at index 290. Its 25 names fill 291 to 315. No U or V header is added,
        // so the next header is W at 290 + 1 + 25 = 316, and lookups for U or V return -1.
        date.add("T");
        date.add("泰州市");
        date.add("屯昌县");
        date.add("泰安市");
        date.add("铜陵市");
        date.add("台州市");
        date.add("铁岭市");
        date.add("通化市");
        date.add("铜川市");
        date.add("图木舒克市");
        date.add("塔城市");
        date.add("台北县");
        date.add("唐山市");
        date.add("台中县");
        date.add("台中市");
        date.add("天门市");
        date.add("台北市");
        date.add("台南市");
        date.add("铜仁地区");
        date.add("通辽市");
        date.add("台南县");
        date.add("太原市");
        date.add("天水市");
        date.add("天津市");
        date.add("台东县");
        date.add("桃园县");

        // The W header is at index 316. Its 19 names fill 317 to 335, so the X header is at 316 +
        // 1 + 19 = 336.
        date.add("W");
        date.add("无锡市");
        date.add("乌兰察布市");
        date.add("芜湖市");
        date.add("梧州市");
        date.add("武威市");
        date.add("渭南市");
        date.add("温州市");
        date.add("吴忠市");
        date.add("文山壮族苗族自治州");
        date.add("威海市");
        date.add("乌鲁木齐市");
        date.add("五指山市");
        date.add("潍坊市");
        date.add("五家渠市");
        date.add("万宁市");
        date.add("乌海市");
        date.add("乌苏市");
        date.add("文昌市");
        date.add("武汉市");

        // The X header is at index 336. Its 25 names fill 337 to 361, so the Y header is at 336 +
        // 1 + 25 = 362.
        date.add("X");
        date.add("咸阳市");
        date.add("兴安盟");
        date.add("锡林郭勒盟");
        date.add("新竹县");
        date.add("新竹市");
        date.add("香港特别行政区");
        date.add("西安市");
        date.add("西双版纳傣族自治州");
        date.add("许昌市");
        date.add("仙桃市");
        date.add("新余市");
        date.add("随州市");
        date.add("孝感市");
        date.add("襄樊市");
        date.add("咸宁市");
        date.add("信阳市");
        date.add("新乡市");
        date.add("厦门市");
        date.add("宣城市");
        date.add("西宁市");
        date.add("湘西土家族苗族自治州");
        date.add("徐州市");
        date.add("绍兴市");
        date.add("湘潭市");
        date.add("邵阳市");

        // The Y header is at index 362. Its 28 names fill 363 to 390, so the Z header is at 362 +
        // 1 + 28 = 391. This list has no two-letter headers, so the names that cityJson tags YF
        // and YJ sit here under plain Y, at indices 389 and 390.
        date.add("Y");
        date.add("云林县");
        date.add("永州市");
        date.add("营口市");
        date.add("阳江市");
        date.add("宜昌市");
        date.add("益阳市");
        date.add("岳阳市");
        date.add("宜兰县");
        date.add("阳泉市");
        date.add("雅安市");
        date.add("宜宾市");
        date.add("运城市");
        date.add("伊宁市");
        date.add("银川市");
        date.add("玉溪市");
        date.add("延边朝鲜族自治州");
        date.add("玉林市");
        date.add("伊春市");
        date.add("盐城市");
        date.add("扬州市");
        date.add("榆林市");
        date.add("延安市");
        date.add("玉树藏族自治州");
        date.add("鹰潭市");
        date.add("宜春市");
        date.add("烟台市");
        // In cityJson this name carries code YF rather than Y; here its group is decided only by
        // the Y header above it.
        date.add("云浮市");
        // In cityJson this name carries code YJ; like the entry before it, it is filed under the
        // single-letter Y header in this list.
        date.add("揭阳市");

        // The Z header is at index 391, the last header. Its 23 names fill 392 to 414, so the list
        // ends at index 414 with a size of 391 + 1 + 23 = 415.
        date.add("Z");
        date.add("张家口市");
        date.add("周口市");
        date.add("自贡市");
        date.add("珠海市");
        date.add("驻马店市");
        date.add("湛江市");
        date.add("肇庆市");
        date.add("中卫市");
        date.add("张掖市");
        date.add("中山市");
        date.add("镇江市");
        date.add("郑州市");
        date.add("朝阳市");
        date.add("资阳市");
        date.add("彰化县");
        date.add("昭通市");
        date.add("漳州市");
        date.add("枣庄市");
        date.add("遵义市");
        date.add("淄博市");
        date.add("舟山市");
        date.add("张家界市");
        date.add("株洲市");
        // Returns the caller-owned list. No closing marker follows the last Z name, so code that
        // reads a group should stop at either the next one-letter string or the end of the list;
        // stopping only at the next header would run past index 414 for the Z group.
        return date;
    }

}
