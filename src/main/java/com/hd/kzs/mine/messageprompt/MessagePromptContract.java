/*
 * Pairs the message-list presenter with its view. Item clicks pass from presenter to view, and the
 * view receives the whole accumulated list on each load.
 */
package com.hd.kzs.mine.messageprompt;

import android.support.v7.widget.RecyclerView;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.mine.messageprompt.model.MessageMo;

import java.util.List;

/**
 * 消息提醒Contract
 */
public interface MessagePromptContract {

    interface IMessagePresenter extends IBasePresenter {
        void recyclerItemClick(RecyclerView.ViewHolder v);
    }

    interface IMessageView extends IBaseView<IMessagePresenter> {

        /**
         * Receives the full list built up so far, not just the latest page.
         */
        void notifyData(List<MessageMo.ResultBean> messageADTOsBeen);

        void recyclerItemClick(RecyclerView.ViewHolder v);
    }
}
