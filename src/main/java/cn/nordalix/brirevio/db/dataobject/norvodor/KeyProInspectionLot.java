/*
 * Holds one inspection lot's stored columns and builds id lists from its two comma-separated area
 * strings when they are asked for. area_ids becomes a flat list of ids. area_path_and_ids becomes
 * one id array per comma part; getPathsIds merges these arrays without duplicates, and
 * getPathsRootIds keeps the first id of each. The parsed results are cached in fields on the first
 * call and reflect the string value at that moment; later setter calls leave the cached values
 * unchanged.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyProInspectionLot {

    private Long id;
    private Long project_id;
    private String name;
    private String desc;
    private String area_ids;
    private String area_path_and_ids;
    private Long update_at;
    private Long delete_at;

    // 非数据库字段：从数据库字段area_ids划分每个部分的area id，即list
    private List<Long> areaIdsList = null;
    public List<Long> getAreaIdsList() {
        if (areaIdsList == null) generateAreaIdsList();
        return areaIdsList;
    }

    /**
     * Splits on commas and skips empty pieces, so "3,,5" yields [3, 5]; a piece that is not a
     * number makes Long.valueOf throw NumberFormatException.
     */
    private void generateAreaIdsList() {
        if (null == area_ids || area_ids.isEmpty()) {
            areaIdsList = Collections.emptyList();
            return;
        }

        String[] srcAreaIds = area_ids.split(",");
        areaIdsList = new ArrayList<>();
        for (String id : srcAreaIds) {
            if (id.length() > 0) areaIdsList.add(Long.valueOf(id));
        }
    }

    // 非数据库字段 从数据库字段area_path_and_ids划分每个部分的area id，即2维数组，一列为该分部的根区域，最后一列为所选取的分部区域（如果是根区域则与第一列重复）
    private Long[][] areaPathsNodeIdArray = null;
    public Long[][] getAreaPathsNodeIdArray() {
        if (areaPathsNodeIdArray == null) generateAreaPathsNodeIdArray();
        return areaPathsNodeIdArray;
    }

    private void generateAreaPathsNodeIdArray() {
        if (null == area_path_and_ids || area_path_and_ids.isEmpty()) {
            areaPathsNodeIdArray = new Long[0][0];
            return;
        }

        String[] parts = area_path_and_ids.split(",");
        areaPathsNodeIdArray = new Long[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            // Each part must start with one character before its ids: "/1/4/,/2/" splits into
            // "/1/4/" and "/2/", which become [1, 4] and [2] because split drops the trailing
            // empty segment.
            String path = parts[i].substring(1); //去掉开头的/
            String[] pathArray = path.split("\\/");

            Long[] idArray = new Long[pathArray.length];
            areaPathsNodeIdArray[i] = idArray;

            for (int j = 0; j < pathArray.length; j++) {
                // A segment that is not a number, such as the empty one a part like "/" produces,
                // throws NumberFormatException.
                idArray[j] = Long.valueOf(pathArray[j]);
            }
        }
    }

    // 非数据库字段 area_path_and_ids划分后每个部分中所有节点的id，且去除重复
    List<Long> areaPathsIds = null;
    /**
     * Builds the path array if needed, then caches the distinct ids across all paths; paths [1, 4]
     * and [1, 5] give 1, 4 and 5 in HashSet iteration order, not path order.
     */
    public List<Long> getPathsIds() {
        if (areaPathsNodeIdArray == null) generateAreaPathsNodeIdArray();

        if (areaPathsIds == null) {
            Set<Long> rawPathsIdsSet = new HashSet<>();
            if (areaPathsNodeIdArray.length > 0) {
                for (int i = 0; i < areaPathsNodeIdArray.length; i++) {
                    Long[] pathsNodeIdArray = areaPathsNodeIdArray[i];
                    if (pathsNodeIdArray.length > 0){
                        for (int j = 0; j < pathsNodeIdArray.length; j++) {
                            rawPathsIdsSet.add(pathsNodeIdArray[j]);
                        }
                    }
                }
            }

            areaPathsIds = new ArrayList<>(rawPathsIdsSet);
        }

        return areaPathsIds;
    }

    // 非数据库字段 area_path_and_ids划分后每个部分的根区域id
    public List<Long> getPathsRootIds() {
        if (areaPathsNodeIdArray == null) generateAreaPathsNodeIdArray();

        // Rebuilt on every call and not deduplicated, so paths [1, 4] and [1, 5] give [1, 1].
        List<Long> rootIdsList = new ArrayList<>();
        if (areaPathsNodeIdArray.length > 0) {
            for (int i = 0; i < areaPathsNodeIdArray.length; i++) {
                Long[] pathsNodeIdArray = areaPathsNodeIdArray[i];
                if (pathsNodeIdArray.length > 0) rootIdsList.add(pathsNodeIdArray[0]);
            }
        }

        return rootIdsList;
    }


    public KeyProInspectionLot() {}

    public KeyProInspectionLot(Long id) {
        this.id = id;
    }

    public KeyProInspectionLot(Long id, Long project_id, String name, String desc, String area_ids, String area_path_and_ids, Long update_at, Long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.name = name;
        this.desc = desc;
        this.area_ids = area_ids;
        this.area_path_and_ids = area_path_and_ids;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getArea_ids() {
        return this.area_ids;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public String getArea_path_and_ids() {
        return this.area_path_and_ids;
    }

    public void setArea_path_and_ids(String area_path_and_ids) {
        this.area_path_and_ids = area_path_and_ids;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

}
