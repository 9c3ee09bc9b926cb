package cn.priridex.BVUltra.module.appointment.presenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.priridex.BVUltra.module.common.BasePresenter;

/** The zones to pick from (id to shown name), the ones a search keeps, and both as lists in one order. */
public class ChangeTimeZonePresenter extends BasePresenter {
    private final ChangeTimeZoneView view;
    private Map<String, String> timeZoneMap = new LinkedHashMap<>();
    private final Map<String, String> timeZoneMapNew = new LinkedHashMap<>();
    private final List<String> timeZoneIdList = new ArrayList<>();
    private final List<String> timeZoneNameList = new ArrayList<>();

    public ChangeTimeZonePresenter(ChangeTimeZoneView view) {
        this.view = view;
    }

    public void setTimeZoneMap(Map<String, String> map) {
        timeZoneMap = map;
        map2list(map);
    }

    public Map<String, String> getTimeZoneMap() {
        return timeZoneMap;
    }

    public Map<String, String> getTimeZoneMapNew() {
        return timeZoneMapNew;
    }

    /** Lists the map's ids and names in its order. */
    public void map2list(Map<String, String> map) {
        timeZoneIdList.clear();
        timeZoneNameList.clear();
        for (Map.Entry<String, String> zone : map.entrySet()) {
            timeZoneIdList.add(zone.getKey());
            timeZoneNameList.add(zone.getValue());
        }
    }

    public List<String> getTimeZoneIdList() {
        return timeZoneIdList;
    }

    public List<String> getTimeZoneNameList() {
        return timeZoneNameList;
    }
}
