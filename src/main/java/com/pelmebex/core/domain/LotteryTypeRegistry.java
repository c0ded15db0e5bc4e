/*
 * Keeps three ordered lists of lottery keys, for national, local and high-frequency types, in one
 * shared instance, and uses them to pick and order LotteryInfo entries. loadFromCache fills the
 * lists from the "type" file when it exists and from built-in defaults otherwise. updateCache
 * checks that new server content parses and writes it to that file without changing the lists in
 * memory, so the change appears only after the next loadFromCache. filterByType needs a load
 * first, because the lists start null.
 */
package com.pelmebex.core.domain;

import android.content.Context;

import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩种信息列表。可由服务器返回的内容更新本地缓存；
 * 如果没有缓存，则使用硬编码在程序里的缺省列表。
 * 
 */
public class LotteryTypeRegistry {

    /**
     * Null until a load runs; filterByType reads it for "quanguo".
     */
    public ArrayList nationalTypes;

    public ArrayList localTypes;

    public ArrayList highFrequencyTypes;

    /**
     * Created eagerly, and the private constructor leaves every list null.
     */
    private static LotteryTypeRegistry instance = new LotteryTypeRegistry();

    public static LotteryTypeRegistry getInstance() {
        return instance;
    }

    private LotteryTypeRegistry() {
    }

    /**
     * All three arrays, "quanguo", "difang" and "gaopin", must be present, or getJSONArray throws
     * JSONException.
     */
    private static LotteryTypeRegistry parseTypes(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        LotteryTypeRegistry types = new LotteryTypeRegistry();
        types.nationalTypes = toStringList(obj.getJSONArray("quanguo"));
        types.localTypes = toStringList(obj.getJSONArray("difang"));
        types.highFrequencyTypes = toStringList(obj.getJSONArray("gaopin"));
        return types;
    }

    private static ArrayList toStringList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList(array.length());
        for (int i = 0, count = array.length(); i < count; ++i)
            list.add(array.getString(i));
        return list;
    }

    public static void updateCache(String content, Context context) {
        try {
            // Parsed only to validate the content, and the result is dropped. On failure nothing
            // is written, so the previous cache file stays.
            parseTypes(content);
        } catch (JSONException e1) {
            Logger.debug("misc", "Error trying parse type info loadded from network");
            Logger.debug("misc", content);
            e1.printStackTrace();
            return;
        }
        try {
            // Writes the raw text, which getBytes encodes with the platform default charset.
            CommonUtils.saveFile("type", content.getBytes());
        } catch (IOException e) {
            Logger.debug("misc", "Error trying to write cached content to file type");
            e.printStackTrace();
            return;
        }
        Logger.debug("misc", "Successfully updated cache file type");
    }

    /**
     * Used only when no cache file exists. The order of each array is the order in which
     * filterByType returns entries.
     */
    private void loadDefaults() {
        ArrayList nationalList = new ArrayList();
        ArrayList localList = new ArrayList();
        ArrayList highFrequencyList = new ArrayList();
        String[] typeNameOfNational = { "shuangseqiu", "daletou", "fucai3d", "fucai3dshijihao", "alveren", "xin3d",
                "xin3dshijihao", "pailie3", "pailie5", "n7xingcai", "n14changshengfucai", "renxuan9chang",
                "n4changjinqiucai", "n6changbanquanchang" };
        String[] typeNameOfLocal = { "huadong_fucai15x5", "huadong_dongfang6jia1", "beijing_ticai33x7",
                "shanghai_fucaitiantiancaixuan4", "jiangsu_ticai7weishu", "zhejiang_ticai6jia1", "zhejiang_ticai20x5",
                "fujian_fujian36x7", "fujian_ticai22x5", "fujian_ticai31x7", "guangdong_fucai36x7",
                "guangdong_fucai26x5", "guangdong_nanyuefengcaihaocai1", "shenzhen_shenzhenfengcai",
                "heilongjiang_ticai6jia1", "heilongjiang_fucai22x5", "heilongjiang_fucaip62",
                "heilongjiang_fucai36x7", "liaoning_fucai35x7", "hebei_yanzhaofengcai20x5",
                "hebei_yanzhaofengcaipailie7", "hebei_yanzhaofengcaipailie5", "hebei_yanzhaofengcaihaoyuncai2",
                "hebei_yanzhaofengcaihaoyuncai3", "henan_zhongyuanfengcai22x5", "hubei_chutianfengcai22x5",
                "shandong_qilufengcai23x5", "yunguichuantiantianle", "xinjiang_xinjiangfengcai25x7",
                "xinjiang_xinjiangfengcai18x7", "hainan_hainan4jia1" };
        String[] typeNameOfHighFrequency = { "shanghai_n11x5", "jiangxi_n11x5", "shandong_11yunduojin",
                "jiangxi_shishicai", "chongqing_shishicai", "shandong_shandongqunyinghui", "jilin_xinkuai3",
                "jiangsu_laokuai3", "chongqing_chongqing11x5", "chongqing_xingyunnongchang", "shanghai_shishile",
                "shandong_kuailepuke3", "beijing_kuaile8", "beijing_pkshi",
                "shanxi_yongtanduojin", "guangdong_n11x5", "guangdong_kuaileshifen", "guangxi_kuaileshifen",
                "guangxi_kuai3", "hunan_kuaileshifen", "hunan_xingyunsaiche", "hunan_n8x3", "anhui_lekuai3" };
        for (String name : typeNameOfNational)
            nationalList.add(name);
        for (String name : typeNameOfLocal)
            localList.add(name);
        for (String name : typeNameOfHighFrequency)
            highFrequencyList.add(name);
        nationalTypes = nationalList;
        highFrequencyTypes = highFrequencyList;
        localTypes = localList;
    }

    /**
     * 根据矩阵过滤出对应彩种信息
     */
    public ArrayList filterByType(String type, ArrayList matrixTypeList) {
        ArrayList typeNames;
        // 确定需要筛选那个彩种类型
        if ("quanguo".equals(type)) {
            typeNames = nationalTypes;

        } else if ("gaopin".equals(type)) {
            typeNames = highFrequencyTypes;

        } else if ("difang".equals(type)) {
            typeNames = localTypes;

        } else {
            // Any other type name throws an unchecked exception.
            throw new RuntimeException("Invalid type name:" + type);
        }

        // 过滤type筛选出需要的彩种信息
        HashMap map = new HashMap();
        for (LotteryInfo info : (ArrayList<LotteryInfo>) matrixTypeList)
            map.put(info.getKey(), info);

        ArrayList lotteryInfoList = new ArrayList();
        // Output follows the registry's order, not the input's, and keys absent from the input are
        // skipped. With the list [a, b, c] and input entries for c and a, the result is [a, c].
        for (String typeName : (ArrayList<String>) typeNames) {
            if (map.containsKey(typeName)) {
                lotteryInfoList.add(map.get(typeName));
            }
        }

        return lotteryInfoList;
    }

    public void loadFromCache(Context context) throws JSONException {
        byte[] content = CommonUtils.readFileBytes("type");
        // A missing file gives null here and falls back to the defaults; a file that is present
        // but malformed throws JSONException instead.
        if (content != null) {
            LotteryTypeRegistry registry = parseTypes(new String(content));
            nationalTypes = registry.nationalTypes;
            localTypes = registry.localTypes;
            highFrequencyTypes = registry.highFrequencyTypes;
        } else {
            loadDefaults();
        }
    }
}
