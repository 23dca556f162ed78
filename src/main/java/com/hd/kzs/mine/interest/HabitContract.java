/*
 * Defines the view and presenter pair for the habit screen. The presenter loads habit groups into
 * the view and, on update, reads the view's selections, keyed by group number, to send back.
 */
package com.hd.kzs.mine.interest;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.mine.interest.model.HabitMo;

import java.util.HashMap;
import java.util.List;

public interface HabitContract {
    interface IHabitView extends IBaseView<IHabitPresenter> {
        void setHabitList(List<HabitMo.HabitsBean> list);
        void noNetWorkShow();
        void updateSuccess(boolean isSuccess);
        HashMap<Integer, List<HabitMo.HabitsBean.RowBean>> getSelectHabits();
    }

    interface IHabitPresenter extends IBasePresenter {
        void updateHabit();
    }
}
