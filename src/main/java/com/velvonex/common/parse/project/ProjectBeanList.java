/*
 * The Gson target for that file: a top-level project array whose elements each hold a name and a
 * class_name.
 */
package com.velvonex.common.parse.project;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Asset project_config.json: each project the start loads, by name and class.
 */
public class ProjectBeanList {

    private List<ProjectBean> project;

    public List<ProjectBean> getProject() {
        return project;
    }

    public void setProject(List<ProjectBean> project) {
        this.project = project;
    }

    public static class ProjectBean {

        /**
         * name is the key ProjectManager stores the project under, so duplicate names leave only
         * the last one loaded.
         */
        private String name;
        /**
         * class_name must be fully qualified, because ProjectManager loads it with Class.forName.
         */
        @SerializedName("class_name")
        private String className;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        @Override
        public String toString() {
            return "ProjectBean{" + "name=" + name + ", " + "className=" + className + '}';
        }
    }
}
