/*
 * Serves the creation tools bundled in assets/sort_info.data (a SortInfo whose sorts are the tools).
 * A tool's id is its promptId: WorkFragment's shortcuts and recent-use cells look tools up by it.
 * A tool's type is the index of its WorkFragment category (1 职场 … 5 管理).
 */
package com.my.xze.manager;

import com.google.gson.Gson;
import com.my.writing.XzeApplication;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SortInfoManager {
    private static SortInfoManager instance;
    private final List<SortInfo> sortInfos = new ArrayList<>();

    private SortInfoManager() {
        String json = FileUtil.readJson(XzeApplication.getInstance(), "sort_info.data");
        SortInfo info = new Gson().fromJson(json, SortInfo.class);
        if (info != null && info.sorts != null) {
            sortInfos.addAll(info.sorts);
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
        for (SortInfo info : sortInfos) {
            if (id.equals(info.promptId)) {
                return info;
            }
        }
        return null;
    }
}
