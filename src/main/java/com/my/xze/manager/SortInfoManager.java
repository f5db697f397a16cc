/*
 * Serves the creation tools bundled in assets/sort_info.data (a SortInfo whose sorts are the tools).
 * A tool's id is its promptId: WorkFragment's shortcuts and recent-use cells look tools up by it,
 * among these and the year-end tools of assets/sort_year_end.data (HomeFragment's pager).
 * A tool's type is the index of its WorkFragment category (1 职场 … 5 管理).
 */
package com.my.xze.manager;

import com.google.gson.Gson;
import com.my.writing.XzeApplication;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.utils.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortInfoManager {
    private static SortInfoManager instance;
    private final List<SortInfo> sortInfos = new ArrayList<>();
    private final List<SortInfo> yearEndInfos = new ArrayList<>();

    private SortInfoManager() {
        read("sort_info.data", sortInfos);
        read("sort_year_end.data", yearEndInfos);
    }

    private static void read(String file, List<SortInfo> into) {
        String json = FileUtil.readJson(XzeApplication.getInstance(), file);
        SortInfo info = new Gson().fromJson(json, SortInfo.class);
        if (info != null && info.sorts != null) {
            into.addAll(info.sorts);
        }
    }

    public static synchronized SortInfoManager getInstance() {
        if (instance == null) {
            instance = new SortInfoManager();
        }
        return instance;
    }

    public List<SortInfo> getSortInfos() {
        return sortInfos;
    }

    public SortInfo getSortInfo(String id) {
        for (List<SortInfo> infos : Arrays.asList(sortInfos, yearEndInfos)) {
            for (SortInfo info : infos) {
                if (id.equals(info.promptId)) {
                    return info;
                }
            }
        }
        return null;
    }
}
