// Stand-in for ultra-ptr (in.srain.cube.views.ptr, load-more variant): what a PtrFrameLayout asks before and
// tells when a pull-down refresh starts.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether the content may be pulled down now (usually: it is scrolled to its top). */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** A refresh has started; call frame.refreshComplete() when the data is in. */
    void onRefreshBegin(PtrFrameLayout frame);
}
