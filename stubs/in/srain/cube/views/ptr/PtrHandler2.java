// Stand-in for ultra-ptr (in.srain.cube.views.ptr, load-more variant): a PtrHandler that also handles a
// pull-up load-more.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Whether the content may be pulled up now (usually: it is scrolled to its end). */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** A load-more has started; call frame.refreshComplete() when the data is in. */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
