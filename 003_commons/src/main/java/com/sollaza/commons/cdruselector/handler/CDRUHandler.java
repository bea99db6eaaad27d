/*
 * Turns CDRU selector requests into Gson arrays by asking the shared CDRULoader for nodes and
 * serialising each node with toJson. The two parameterised lookups first pull key, selectType and
 * range out of a JSON request. They throw CDRUException when key is absent or JSON null. All four
 * loaders return an empty array when the loader yields null, and the relative-data loader also
 * numbers its nodes. The handler itself holds no state beyond its lazily created singleton.
 */
package com.sollaza.commons.cdruselector.handler;

import com.sollaza.commons.cdruselector.CDRUNode;
import com.sollaza.commons.cdruselector.exception.CDRUException;
import com.sollaza.commons.cdruselector.loader.CDRULoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class CDRUHandler {

    /**
     * Created on the first instance() call; the private constructor leaves instance() as the only
     * way to get one.
     */
    private static CDRUHandler singleton;

    private CDRUHandler() {
    }

    public static CDRUHandler instance() {
        if (singleton == null) {
            singleton = new CDRUHandler();
        }

        return singleton;
    }

    /**
     * @param params JSON object holding key, selectType and range
     * @throws CDRUException if key is missing or null
     */
    public JsonArray getRangeTreeNodes(JsonObject params) throws CDRUException {

        String key = null;
        String selectType = null;
        String range = null;

        // Only key is checked; selectType and range must also be present and non-null, or
        // getAsString fails before the loader is called.
        if (params.has("key") && !params.get("key").isJsonNull()) {

            key = params.get("key").getAsString();
            selectType = params.get("selectType").getAsString();
            range = params.get("range").getAsString();

            // Tree nodes for the given range, in the loader's order.
            List<CDRUNode> nodes = CDRULoader.instance().loadRangeTreeNodes(key,selectType,range);
            JsonArray rs = new JsonArray();

            // A null result from the loader gives an empty array rather than an error.
            if (nodes != null) {
                for (CDRUNode node : nodes) {
                    rs.add(node.toJson());
                }

            }
            return rs;
        } else {
            throw new CDRUException("展开节点时 key 参数为空");
        }
    }

    public JsonArray loadToSelectDatas(JsonObject params) throws CDRUException {

        String key = null;
        String selectType = null;
        String range = null;

        // Same key check as getRangeTreeNodes; selectType and range are read without a presence
        // check.
        if (params.has("key") && !params.get("key").isJsonNull()) {

            key = params.get("key").getAsString();
            selectType = params.get("selectType").getAsString();
            range = params.get("range").getAsString();

            List<CDRUNode> nodes = CDRULoader.instance().loadToSelectDatas(key,selectType,range);
            JsonArray rs = new JsonArray();

            if (nodes != null) {
                for (CDRUNode node : nodes) {
                    rs.add(node.toJson());
                }

            }
            return rs;
        } else {
            throw new CDRUException("查询备选数据时 key 参数为空");
        }
    }

    /**
     * Takes the raw value string with no validation; a null or empty list from the loader gives an
     * empty array.
     */
    public JsonArray loadSelectedDatas(String value) throws CDRUException {

        List<CDRUNode> nodes = CDRULoader.instance().loadSelectedDatas(value);
        JsonArray rs = new JsonArray();

        if (nodes != null) {
            for (CDRUNode node : nodes) {
                rs.add(node.toJson());
            }

        }
        return rs;
    }

    /**
     * Each returned node carries its 1-based position as "order".
     */
    public JsonArray loadRelativeDatas(String key) throws CDRUException {

        List<CDRUNode> nodes = CDRULoader.instance().loadRelativeDatas(key);
        JsonArray rs = new JsonArray();

        if (nodes != null) {

            // The loader's list order decides each position, so three nodes come back with order
            // 1, 2 and 3.
            for (int i=0;i<nodes.size();i++) {
                CDRUNode node = nodes.get(i);
                JsonObject nodeJson = node.toJson();
                // Added to the node's JSON copy on top of whatever fields toJson already wrote.
                nodeJson.addProperty("order",i+1);
                rs.add(nodeJson);
            }

        }
        return rs;
    }
}
