/*
 * Holds one page of message reminders with paging counters. Each entry has an id, a read flag and
 * a nested bean with title, text and post time. readStatus is the only field with a setter, so app
 * code can mark an entry read in place without loading the page again.
 */
package com.hd.kzs.mine.messageprompt.model;

import java.util.List;

/**
 * 消息提醒列表（一页），也作为离开消息页面时的刷新事件
 */
public class MessageMo {
    private List<ResultBean> sysMessageADTOs;
    private int totalPage;
    private int currentPage;

    public List<ResultBean> getSysMessageADTOs() {
        return sysMessageADTOs;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public static class ResultBean {
        private long id;//消息ID
        /**
         * setReadStatus changes this flag in place; the entry's id and text have no setters.
         */
        private int readStatus;//0 未读 1 已读
        private SysMessageTextADTOBean sysMessageTextADTO;

        public long getId() {
            return id;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public SysMessageTextADTOBean getSysMessageTextADTO() {
            return sysMessageTextADTO;
        }

        /**
         * Title, text and post time arrive in this nested bean rather than on the entry, so
         * reading them goes through getSysMessageTextADTO, which is null if the response omits it.
         */
        public static class SysMessageTextADTOBean {
            private String title;//标题
            private String message;//内容
            private String postTime;//时间

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public String getPostTime() {
                return postTime;
            }
        }
    }
}
