/*
 * Mirrors a reply that describes a company's departments and positions: data lists first-level
 * departments, each with its positions in gwName.euppos and its lower levels in children.
 * ChildrenBean nests itself, so one type serves the second and third levels, and nothing here
 * limits the depth. Client code can change only the check flag of a position.
 */
package com.hd.kzs.mine.duty.model;

import java.util.List;

/**
 * 企业的部门树（三级）和一级部门下的职位
 */
public class DutyMo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一级部门
     */
    public static class DataBean {
        private String name;
        private GwNameBean gwName;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public GwNameBean getGwName() {
            return gwName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * 二级和三级部门
         */
        public static class ChildrenBean {
            private String name;
            /**
             * Self-typed list; a caller walking it must stop on a null or empty children, since
             * nothing here ends the recursion.
             */
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }
        }

        public static class GwNameBean {
            private List<GwChildBean> euppos;

            public List<GwChildBean> getEuppos() {
                return euppos;
            }

            /**
             * 职位
             */
            public static class GwChildBean {
                private long id;//职位ID
                private String name;//职位名称
                /**
                 * Ties a position back to its department, so a caller can tell which department a
                 * chosen position belongs to.
                 */
                private long departmentId;//部门ID
                /**
                 * Client-side choice flag, not sent by the server.
                 */
                private boolean check;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public long getDepartmentId() {
                    return departmentId;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
