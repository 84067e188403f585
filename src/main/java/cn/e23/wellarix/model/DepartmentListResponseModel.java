/*
 * Models a department list response: an int code and a DataBean holding a hot list of
 * DepartmentsBean, plus lists, a list of titled ListsBean groups that each carry their own
 * DepartmentsBean list. DepartmentsBean extends the index library's BaseIndexPinyinBean, and
 * getTarget gives that library the title as the text to index, so the beans can feed its index
 * bar.
 */
package cn.e23.wellarix.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * 涉事部门列表
 */
public class DepartmentListResponseModel implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both fields hold DepartmentsBean, but as separate lists; either one is null when its key
         * is absent.
         */
        private List<DepartmentsBean> hot;
        private List<ListsBean> lists;

        public List<DepartmentsBean> getHot() {
            return hot;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setHot(List<DepartmentsBean> hot) {
            this.hot = hot;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public static class ListsBean {

            private List<DepartmentsBean> departments;
            private String title;

            public List<DepartmentsBean> getDepartments() {
                return departments;
            }

            public String getTitle() {
                return title;
            }

            public void setDepartments(List<DepartmentsBean> departments) {
                this.departments = departments;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Nested directly in the response rather than inside DataBean, so both hot and each ListsBean
     * refer to DepartmentListResponseModel.DepartmentsBean.
     */
    public static class DepartmentsBean extends BaseIndexPinyinBean {

        /**
         * Every field is a String, including against, agree and lynum, so any arithmetic on them
         * needs parsing first.
         */
        private String against;
        private String agree;
        private String catid;
        private String first;
        private String id;
        private String ishot;
        private String lynum;
        private String title;

        public String getAgainst() {
            return against;
        }

        public String getAgree() {
            return agree;
        }

        public String getCatid() {
            return catid;
        }

        public String getFirst() {
            return first;
        }

        public String getId() {
            return id;
        }

        public String getIshot() {
            return ishot;
        }

        public String getLynum() {
            return lynum;
        }

        public String getTitle() {
            return title;
        }

        public void setAgainst(String against) {
            this.against = against;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public void setLynum(String lynum) {
            this.lynum = lynum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The index library reads this as the text to index; it returns title unchanged, so a null
         * title reaches the library as null.
         */
        @Override
        public String getTarget() {
            return title;
        }
    }
}
