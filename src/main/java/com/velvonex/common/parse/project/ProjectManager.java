/*
 * A lazily created singleton with the same init-then-load order as ChannelManager. init stores the
 * Context; loadAllProjects then parses the asset, instantiates each listed class by reflection,
 * gives it its bean, runs initProject and stores it by name.
 */
package com.velvonex.common.parse.project;

import android.content.Context;

import com.google.gson.Gson;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each project listed in the asset project_config.json and keeps it under its name. The
 * channel must be loaded first: initProject takes it from ChannelManager.
 */
public class ProjectManager {

    private static volatile ProjectManager mProjectManager;
    /**
     * Keyed by the bean's name; a later entry with the same name replaces an earlier one.
     */
    private final Map<String, Project> mProjects = new HashMap<>();
    private Context mContext;

    public static ProjectManager init(Context context) {
        getInstance().mContext = context;
        return mProjectManager;
    }

    public static ProjectManager getInstance() {
        if (mProjectManager == null) {
            synchronized (ProjectManager.class) {
                if (mProjectManager == null) {
                    mProjectManager = new ProjectManager();
                }
            }
        }
        return mProjectManager;
    }

    /**
     * Calling this again creates fresh instances and replaces the earlier ones under the same
     * names.
     */
    public synchronized void loadAllProjects() {
        ProjectBeanList projectBeanList = new Gson().fromJson(ChannelConfigUtil.getInstance()
                .getConfigJson(mContext, "project_config.json").toString(), ProjectBeanList.class);
        for (ProjectBeanList.ProjectBean projectBean : projectBeanList.getProject()) {
            // Each project gets its own try, so a class that fails to load, cast or initialise is
            // logged and skipped while the rest still load.
            try {
                Project project = (Project) Class.forName(projectBean.getClassName()).newInstance();
                project.mProjectBean = projectBean;
                project.initProject();
                // The project is stored only after initProject returns, so a failed project is
                // absent and getProject gives null for its name.
                mProjects.put(projectBean.getName(), project);
                Log.d("ProjectManager load " + project);
            } catch (Exception e) {
                Log.e("ProjectManager can't load " + projectBean + ": " + e);
            }
        }
    }

    /**
     * The project loaded under this name, or null.
     */
    public Project getProject(String name) {
        return mProjects.get(name);
    }
}
