/*
 * Mirrors the habit reply: habits holds groups, each with a display name and a row list of habits.
 * Each RowBean carries the received chosen state in choiceFlag and a separate client-side check
 * flag, and client code can change both; nothing here keeps the two in step.
 */
package com.hd.kzs.mine.interest.model;

import java.util.List;

/**
 * 习惯分组（habitType 1 用餐 2 口味 3 菜系）
 */
public class HabitMo {
    private List<HabitsBean> habits;

    public List<HabitsBean> getHabits() {
        return habits;
    }

    public static class HabitsBean {
        private String habitName;//分组名称
        private List<RowBean> row;

        public String getHabitName() {
            return habitName;
        }

        public List<RowBean> getRow() {
            return row;
        }

        public static class RowBean {
            private int id;//习惯ID
            private String habitName;//习惯名称
            private int choiceFlag;//1 已选
            /**
             * Lets a row be matched to its group by type rather than by the group's position in
             * habits.
             */
            private int habitType;//所属分组类型
            /**
             * Client-side choice flag, not sent by the server.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getHabitName() {
                return habitName;
            }

            public int getChoiceFlag() {
                return choiceFlag;
            }

            public void setChoiceFlag(int choiceFlag) {
                this.choiceFlag = choiceFlag;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public int getHabitType() {
                return habitType;
            }
        }
    }
}
